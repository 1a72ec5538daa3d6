/*
 * Feeds a RecyclerView with one row per CltData record, showing its code, its date in Thai form,
 * and its check-in and check-out times. Each bind clears the time cells and sets their tap
 * handlers to open CltDetailActivity for the record's LTID. It then fills the date and any times
 * present, logging parse failures. No handler is set on the code cell, and no database access is
 * made.
 */
package com.tordanor.ltms.database;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.ltms.CltDetailActivity;
import com.tordanor.ltms.Model.CltData;
import com.tordanor.ltms.R;
import com.tordanor.ltms.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CltListAdapter extends RecyclerView.Adapter<CltListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CltData> item_list;
    private List<CltData> CltDataListFull;
    private List<CltData> CltDataList;
    private Utility utility;
    private int datasize;
    private SimpleDateFormat formatTime;
    private SimpleDateFormat formatDateTime;
    private SimpleDateFormat formatDmy;

    public CltListAdapter(Context context, ArrayList<CltData> itemList){
        super();
        this.formatTime = new SimpleDateFormat("HH:mm");
        // Pattern for the stored stamps; formatTime then keeps only the clock part, so a stored
        // time of 17:40:00 is shown as OUT:17:40.
        this.formatDateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        this.formatDmy = new SimpleDateFormat("dd/MM/yyyy");
        this.context = context;
        this.item_list = itemList;
        this.datasize = item_list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cltlist_items, null);
        return new ViewHolder(view);
    }

    // Formats the date in Thai with the year in the Buddhist era (+543)
    private String getDateThai(String dt) throws ParseException {
        // Parses the stored stamp and formats it as weekday, day, month name and year in the Thai
        // locale. It then splits on spaces and adds 543 to the fourth part, so a year part of 2000
        // comes out as 2543; this relies on that format giving four space-separated parts. A stamp
        // not matching the pattern throws ParseException to onBindViewHolder.
        Date date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(dt);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE dd MMMM yyyy", new Locale("th", "TH"));
        String tdate = sdf.format(date);
        int yth = 543 + Integer.parseInt(tdate.split(" ")[3]);
        return tdate.split(" ")[0] + " " + tdate.split(" ")[1] + " " + tdate.split(" ")[2] + " "+yth;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        try {
                String bucode = item_list.get(position).getBucode();
                // An empty code shows the placeholder Check instead.
                if (bucode.equals("")) {
                    holder.txtbucode.setText("Check");
                } else {
                    holder.txtbucode.setText(bucode);
                }

                holder.txtchkin.setText("");
                holder.txtchkin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDetailActivity(item_list.get(position).getLtid());
                    }
                });

                holder.txtchkout.setText("");
                holder.txtchkout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        startDetailActivity(item_list.get(position).getLtid());
                    }
                });

                // Set after the time cells are cleared and their click listeners set, so a date
                // that fails to parse leaves none of the previous row's in a recycled holder.
                holder.txtdate.setText(getDateThai(item_list.get(position).getLtdate()));

                // Only non-empty stamps are parsed; an empty one leaves the cell blank from the
                // clearing above.
                if (!item_list.get(position).getLtstime().equals("")) {
                    Date dchkin = formatDateTime.parse(item_list.get(position).getLtstime());
                    holder.txtchkin.setText("IN:" + formatTime.format(dchkin));
                }
                if (!item_list.get(position).getLtetime().equals("")) {
                    Date dchkout = formatDateTime.parse(item_list.get(position).getLtetime());
                    holder.txtchkout.setText("OUT:" + formatTime.format(dchkout));
                }

        } catch (ParseException e) {
            // Logged and swallowed so one bad stamp does not stop the row from being shown; the
            // colour lines below still run.
            Log.e("Exp. onBindViewHolder",  e.getLocalizedMessage());
        }
            holder.txtchkin.setTextColor(Color.parseColor("#1E8449"));
            holder.txtchkout.setTextColor(Color.parseColor("#A93226"));
            holder.txtbucode.setBackgroundColor(Color.parseColor("#D7DBDD"));
    }


    @Override
    public int getItemCount() {
        return item_list.size();
    }

    /**
     * Opens the detail screen with the record's LTID under the extra key LTID; both time cells
     * share it.
     */
    private void startDetailActivity(String ltid){
        Intent i = new Intent(context, CltDetailActivity.class);
        i.putExtra("LTID", ltid);
        context.startActivity(i);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txtchkin;
        public TextView txtchkout;
        public TextView txtbucode;
        public TextView txtdate;

        /**
         * Looks up the four cells once per inflated row.
         */
        public ViewHolder(@NonNull View itemView){
            super(itemView);

            txtbucode = itemView.findViewById(R.id.item_listview_txtbucode);
            txtdate = itemView.findViewById(R.id.item_listview_txtdate);
            txtchkin = itemView.findViewById(R.id.item_listview_txtchkin);
            txtchkout = itemView.findViewById(R.id.item_listview_txtchkout);
        }
    }

}
