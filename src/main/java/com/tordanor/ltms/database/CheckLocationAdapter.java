/*
 * Feeds a RecyclerView with one row per CltData record, showing its code cell and its check-in and
 * check-out times. Tapping the code cell looks up the record's SLTID through DBAdapter and hands
 * it to the hosting CheckLocationActivity, together with either the stored check coordinates and
 * the marker "L" or the code itself. Tapping either time cell opens CltDetailActivity for the
 * record's LTID. The code-cell handler casts the context, so the adapter must be created with a
 * CheckLocationActivity for those taps to work.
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

import com.tordanor.ltms.CheckLocationActivity;
import com.tordanor.ltms.CltDetailActivity;
import com.tordanor.ltms.Model.CltData;
import com.tordanor.ltms.R;
import com.tordanor.ltms.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckLocationAdapter extends RecyclerView.Adapter<CheckLocationAdapter.ViewHolder> {

    private Context context;
    private ArrayList<CltData> item_list;
    private List<CltData> CltDataListFull;
    private List<CltData> CltDataList;
    private Utility utility;
    private int datasize;
    private SimpleDateFormat formatTime;
    private SimpleDateFormat formatDateTime;
    private SimpleDateFormat formatDmy;
    private DBAdapter dbAdapter;
    private long sltid;

    /**
     * The list is kept as passed in, not copied, so getItemCount follows later changes to it; the
     * owner must notify the adapter after changing it.
     */
    public CheckLocationAdapter(Context context, ArrayList<CltData> itemList){
        super();
        this.formatTime = new SimpleDateFormat("HH:mm");
        // Must match the stored start and end stamps; formatTime then keeps only the clock part,
        // so a stored time of 08:05:30 is shown as IN : 08:05.
        this.formatDateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        this.formatDmy = new SimpleDateFormat("dd/MM/yyyy");
        this.context = context;
        this.item_list = itemList;
        this.datasize = item_list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chklc_list_items, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

        try {

            String bucode = item_list.get(position).getBucode();
            // An empty code marks a record without one: the cell then reads Check-in in black, and
            // the tap handler below sends coordinates instead of a code.
            if (!bucode.equals("")){
                holder.txtbucode.setText(bucode);
                holder.txtbucode.setTextColor(Color.BLUE);
            }else{
                holder.txtbucode.setText("Check-in");
                holder.txtbucode.setTextColor(Color.BLACK);
            }

            holder.txtbucode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String q;
                    dbAdapter = new DBAdapter(context);
                    // Looks up the SLTID of the CLT row with this record's LTID on each tap,
                    // through a fresh DBAdapter; the result is kept in the sltid field and passed
                    // to the activity.
                    q = "SELECT SLTID FROM CLT WHERE LTID = " + item_list.get(position).getLtid() + " ";
                    sltid = dbAdapter.querySltid(q);
                    ((CheckLocationActivity)context).setSltid(sltid);
                    // bucode is the value captured when the row was bound, not re-read from the
                    // list at tap time.
                    if (bucode.equals("")) {
                        ((CheckLocationActivity) context).setCklat(item_list.get(position).getCklat());
                        ((CheckLocationActivity) context).setCklng(item_list.get(position).getCklng());
                        ((CheckLocationActivity)context).setTextAtcp("L");
                    }else{
                        ((CheckLocationActivity)context).setTextAtcp(bucode);
                    }
                }
            });

            // Cleared on every bind because holders are recycled and a time is only written below
            // when a stamp exists; without this, a row with no stamp would show another row's
            // time.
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

            // A stamp that fails to parse jumps to the catch, so any time cell not yet filled
            // keeps the blank text set above.
            if (!item_list.get(position).getLtstime().equals("")) {
                Date dchkin = formatDateTime.parse(item_list.get(position).getLtstime());
                holder.txtchkin.setText("IN : " + formatTime.format(dchkin));
            }
            if (!item_list.get(position).getLtetime().equals("")) {
                Date dchkout = formatDateTime.parse(item_list.get(position).getLtetime());
                holder.txtchkout.setText("OUT : " + formatTime.format(dchkout));
            }

        } catch (ParseException e) {
            Log.e("Exp. onBindViewHolder",  e.getLocalizedMessage());
        }

            // Outside the try so the colours and the tag are applied even when a stamp fails to
            // parse.
            holder.txtchkin.setTextColor(Color.parseColor("#008F0E"));
            holder.txtchkout.setTextColor(Color.parseColor("#A93226"));
            holder.txtbucode.setBackgroundColor(Color.parseColor("#D7DBDD"));

            holder.txtbucode.setTag(item_list.get(position).getSltid());
    }


    @Override
    public int getItemCount() {
        return item_list.size();
    }

    /**
     * Both time cells open the same detail screen, passing the record's LTID under the extra key
     * LTID.
     */
    private void startDetailActivity(String ltid){
        Intent i = new Intent(context, CltDetailActivity.class);
        i.putExtra("LTID", ltid);
        context.startActivity(i);
    }

    /**
     * Holds the three text views found once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
        public TextView txtchkin;
        public TextView txtchkout;
        public TextView txtbucode;

        public ViewHolder(@NonNull View itemView){
            super(itemView);

            txtbucode = itemView.findViewById(R.id.item_listview_txtbucode);
            txtchkin = itemView.findViewById(R.id.item_listview_txtchkin);
            txtchkout = itemView.findViewById(R.id.item_listview_txtchkout);
        }
    }
}
