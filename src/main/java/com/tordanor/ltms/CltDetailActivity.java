/*
 * Shows one CLT record, chosen by the LTID intent extra, on a read-only detail screen. onCreate
 * reads the extra and binds the views, and only then calls bindData, which writes into those
 * views. bindData loads the matching rows through DBAdapter and fills the screen from the first
 * row only. A row whose BUID is "0" is shown as a check-in, with its own coordinates and note. Any
 * other row is shown by its business-unit code, and its coordinates come from a second DBAdapter
 * lookup. The back button and the device back key both just finish the activity.
 */
package com.tordanor.ltms;

import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;
import com.tordanor.ltms.Model.BbuData;
import com.tordanor.ltms.Model.CltData;
import com.tordanor.ltms.database.DBAdapter;
import com.tordanor.ltms.util.Utility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CltDetailActivity extends AppCompatActivity{
    private Utility utility;
    private ImageView btnback;
    private TextView txtbudesc, txtbucode, txtltdate, txtltstime, txtltetime, txtlat, txtlng,txtrecnote;
    private LinearLayout linearrecnote;
    private String ltid,userid, buid;
    private DBAdapter dbAdapter;
    private BbuData buLatLng;
    /**
     * Replaced by the query result in bindData. Only index 0 is ever read.
     */
    private ArrayList<CltData> cltData = new ArrayList<CltData>();
    /**
     * Times are stored as "yyyy/MM/dd HH:mm:ss" (formatDateTime) and shown as "HH:mm"
     * (formatTime).
     */
    private SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private ImageView imgchkin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clt_detail);
        userid = Prefs.getString("USERID","");
        // Precondition: the activity must be started with extras holding "LTID". getExtras()
        // returns null when no extras were sent.
        ltid = getIntent().getExtras().getString("LTID");
        utility=new Utility(this);
        bindWidget();
        bindData();
        setWidgetListener();
    }

    private void bindData() {
        try {
            dbAdapter=new DBAdapter(getApplicationContext());
            // sqlEscapeString wraps ltid in quotes and escapes its quotes. Sorting by LTDATE makes
            // index 0 the row with the earliest date.
            String condsql = "SELECT  * FROM CLT  WHERE (LTID =" + DatabaseUtils.sqlEscapeString(ltid) + ")  ORDER BY LTDATE";
            cltData = dbAdapter.queryCltData(condsql);
            // Precondition: at least one row matches. For example, a start time of "2023/05/10
            // 08:30:00" is shown as ": 08:30".
            Date itemstimest = formatDateTime.parse(cltData.get(0).getLtstime());
            txtltstime.setText(": "+formatTime.format(itemstimest));
            // Placeholder kept when no end time is stored. An empty end time means the record has
            // no end yet.
            txtltetime.setText(":");
            if (cltData.get(0).getLtetime().equals("") == false) {
                Date itemstimee = formatDateTime.parse(cltData.get(0).getLtetime());
                txtltetime.setText(": " + formatTime.format(itemstimee));
            }

            // BUID "0" marks a check-in: coordinates and note come from the CLT row itself, and
            // the note row is shown.
            if (cltData.get(0).getBuid().equals("0")) {
                imgchkin.setImageResource(R.drawable.checkin);
                txtbucode.setText("Check-in");
                txtbudesc.setText(cltData.get(0).getCkdesc());
                txtlat.setText(cltData.get(0).getCklat());
                txtlng.setText(cltData.get(0).getCklng());
                linearrecnote.setVisibility(View.VISIBLE);
                txtrecnote.setText(cltData.get(0).getRecnote());
            } else {
                imgchkin.setImageResource(R.drawable.imgbu);
                txtbucode.setText(cltData.get(0).getBucode());
                txtbudesc.setText(cltData.get(0).getBudesc());
                // Business-unit rows carry no coordinates of their own, so they are looked up by
                // BUCODE. The note row is hidden for them.
                buLatLng = dbAdapter.queryBuLatLong(cltData.get(0).getBucode());
                txtlat.setText(buLatLng.getBULAT());
                txtlng.setText(buLatLng.getBULNG());
                linearrecnote.setVisibility(View.GONE);
            }
            txtltdate.setText(getDateThai(cltData.get(0).getLtdate()));
            txtltstime.setTextColor(Color.parseColor("#1E8449"));
            txtltetime.setTextColor(Color.parseColor("#A93226"));
        }
        catch (ParseException e) {
            Log.e("ParseException", e.getLocalizedMessage());
        }
    }

    private void setWidgetListener() {
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BackPressResult();
            }
        });
    }

    private void bindWidget() {
        btnback=findViewById(R.id.btnback);
        txtltdate = findViewById(R.id.txtltdate);
        txtltstime = findViewById(R.id.txtltstime);
        txtltetime = findViewById(R.id.txtltetime);
        txtbucode=findViewById(R.id.txtbucode);
        txtbudesc=findViewById(R.id.txtbudesc);
        txtlat=findViewById(R.id.txtlat);
        txtlng=findViewById(R.id.txtlng);
        txtrecnote=findViewById(R.id.txtrecnote);
        imgchkin = findViewById(R.id.imgchkin);
        linearrecnote = findViewById(R.id.linearrecnote);
    }

    // Func.condition Back pressed event on device
    @Override
    public void onBackPressed() {
        BackPressResult();
    }

    // Func. Back pressed result
    private void BackPressResult() {
        finish();
    }

    /**
     * Parses a stored timestamp and formats it in the th_TH locale as weekday, day, month name and
     * year, split on spaces. Only the first three tokens are returned, so the year is dropped.
     */
    private String getDateThai(String indate) throws ParseException
    {
        SimpleDateFormat dateformatEn = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = dateformatEn.parse(indate);
        DateFormat formatter = new SimpleDateFormat("EEEE dd MMMM yyyy", new Locale("th", "TH"));
        String thaiDate = formatter.format(date);
        String[] arrdate = thaiDate.split(" ");
        // The fourth token must parse as an integer. Otherwise NumberFormatException is thrown,
        // which is not a ParseException and so is not caught in bindData.
        Integer.parseInt(arrdate[3]);
        return arrdate[0] + " " + arrdate[1] + " " + arrdate[2];
    }
}
