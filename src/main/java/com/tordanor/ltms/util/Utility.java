package com.tordanor.ltms.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.tordanor.ltms.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Messages shown to the user, the distance between two points, and today's date in Thai.
 */
public class Utility {
    private Context context;
    private String titlewarnning = "ข้อความแจ้งให้ทราบ";

    public Utility(Context context) {
        this.context = context;
    }

    public void Toast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showDialogInfo(String msg) {
        showDialogInfo(msg, "0");
    }

    /**
     * Type "1" marks a completed action and shows the check icon, any other type the warning icon.
     */
    public void showDialogInfo(String msg, String type) {
        new AlertDialog.Builder(context)
                .setIcon(type.equals("1") ? R.mipmap.chkin_ico : R.mipmap.warning_ico)
                .setTitle(titlewarnning)
                .setMessage(msg)
                .setPositiveButton("OK", null)
                .show();
    }

    /**
     * Great-circle distance between two points in degrees: kilometres for unit "K", else miles.
     */
    public Double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return unit.equals("K") ? km : km / 1.609344;
    }

    /**
     * Today as weekday, day, month and the Buddhist-era year, e.g. "วันพฤหัสบดี 17 ธันวาคม 2569".
     */
    public static String dateThai() {
        Calendar today = Calendar.getInstance();
        String dayMonth = new SimpleDateFormat("EEEE dd MMMM", new Locale("th", "TH")).format(today.getTime());
        return dayMonth + " " + (today.get(Calendar.YEAR) + 543);
    }
}
