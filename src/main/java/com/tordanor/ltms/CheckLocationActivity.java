/*
 * Runs the daily check-in screen. It lists the signed-in user's records for today from a local
 * database. It lets the user either check in at a business unit chosen by code, within a set
 * distance of that unit, or confirm a free location with a note. onCreate reads the user from
 * preferences and starts server requests that copy units, tracking rows and today's records into
 * local tables, and the list is rebound once those records are stored. Both dialogs first call
 * getLocation, which fills the shared position fields that later checks and saves read. A confirm
 * button builds objCltData and objCtraData, then starts an AsyncTask that posts them and, when the
 * server's status is not "0", writes them locally and refreshes the list.
 */
package com.tordanor.ltms;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.tordanor.ltms.Model.BbuData;
import com.tordanor.ltms.Model.CltData;
import com.tordanor.ltms.Model.CtraData;
import com.tordanor.ltms.Model.ResultStatus;
import com.tordanor.ltms.database.CheckLocationAdapter;
import com.tordanor.ltms.database.DBAdapter;
import com.tordanor.ltms.database.GridViewAdapter;
import com.tordanor.ltms.restful.ApiClient;
import com.tordanor.ltms.restful.ApiInterface;
import com.tordanor.ltms.util.GPSTracker;
import com.tordanor.ltms.util.GlobalVariable;
import com.tordanor.ltms.util.Utility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CheckLocationActivity extends AppCompatActivity {
    /**
     * Reassigned by bindData and by each server callback. The save tasks and getLatLong use
     * whichever instance was assigned last. bindData runs from onCreate through initialApp before
     * any dialog can open, so it is never null by the time a button is tapped.
     */
    private DBAdapter dbAdapter;
    private Utility utility;
    
    /**
     * latitude, longitude, confirmaddress and locationText are only written by getLocation, from
     * indexes 0 to 3 of the GPSTracker result. currentDate keeps the yyyy/MM/dd day of onCreate so
     * onResume can spot a change of day. saveClt is "1" or "0" and is shared by both save tasks.
     */
    private String userid, emcode,emname,mImei,mNo,recStatus, latitude, longitude,confirmaddress,locationText,saveClt,currentDate,appversion;
    /**
     * Zero means a free location confirm with no parent record: grid item 1 sets it to 0 before
     * opening the dialog. A non-zero value makes showDialogConfirmLc first check the distance to
     * cklat and cklng. The value is also sent to the server as a string and passed to
     * insertConfirmLc.
     */
    private long sltid;

    public long getSltid(){return sltid;}
    public void setSltid(long id){sltid = id;}

    /**
     * Coordinates of an earlier check-in, kept as strings. showDialogConfirmLc rejects "0.0" or
     * empty values before parsing them, because Double.valueOf("") would throw.
     */
    private String cklat,cklng;
    public String getCklat(){return cklat;}
    public void setCklat(String lat){cklat = lat;}
    public String getCklng(){return cklng;}
    public void setCklng(String lng){cklng = lng;}
    
    private TextView txttoday,txtemcode,txtemname;

    private RecyclerView recyclerviewchklc;
    private CheckLocationAdapter mAdapter;

    private GridView gridviewbtn;
    private GridViewAdapter adapterViewAndroid;

    private AutoCompleteTextView atcpDept;

    private ImageView imglogout;
    private List<BbuData> listBuData;
    private CltData objCltData;
    private CtraData objCtraData;
    private BbuData buLatLng;
    private ProgressDialog progressDialog;

    /**
     * Thai-language texts for the GPS-off warning dialog and the logout dialog title.
     */
    private String gpswarnningmsg = "คุณยังไม่ได้เปิด GPS\n"
            + "คุณต้องการเปิดใช้งานหรือไม่?",
            setgpsmsg = "ไปที่การตั้งค่า GPS",btncancelmsg = "ยกเลิก",titlegpsmsg = "แจ้งเตือน การเปิด GPS",titlewarnning = "ข้อความแจ้งให้ทราบ";
    /**
     * Shown in place of an empty coordinate by setTextBuLatLng.
     */
    private String nullLatLng = "-";
    /**
     * Records are written in this shape, and loadCltData parses server ltdate values with it. A
     * value not in yyyy/MM/dd HH:mm:ss makes parse throw ParseException.
     */
    private SimpleDateFormat formatYmdTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private SimpleDateFormat formatTime = new SimpleDateFormat("HH:mm:ss");
    private SimpleDateFormat formatDmy = new SimpleDateFormat("dd/MM/yyyy");
    private SimpleDateFormat formatYmd = new SimpleDateFormat("yyyy/MM/dd");

    /**
     * Replaced as a whole by each bindData call. The server callbacks declare their own local
     * lists of the same name, which leave this field unchanged.
     */
    private ArrayList<CltData> arrList = new ArrayList<>();

    private String ctrafail = "ไม่สามารถบันทึกข้อมูลได้(ctra)\nกรุณาตรวจสอบหรือติดต่อAdmin",mbctraFail = "ไม่สามารถบันทึกข้อมูลได้(mbctra)\nกรุณาตรวจสอบหรือติดต่อAdmin",
            saveSms = "บันทึกข้อมูลเรียบร้อยแล้ว",cltfail = "ไม่สามารถบันทึกข้อมูลได้(clt)\nกรุณาตรวจสอบหรือติดต่อAdmin",mbcltFail = "ไม่สามารถบันทึกข้อมูลได้(mbclt)\nกรุณาตรวจสอบหรือติดต่อAdmin";

    /**
     * Both check-in paths compare the computed distance with this value and refuse when it is
     * larger. For example, a distance of 0.312 is greater than 0.3, so the refusal dialog shows
     * "(0.312)".
     */
    private Double chkDist = 0.3;//กิโลเมตร ระยะ 300 เมตร ถึงจะ checkin,Update ได้

    /**
     * Placed between the refusal text and the distance, which is formatted with %.3f.
     */
    private String msgDist = "\nเนื่องจากอยู่ไกลกว่า 300 เมตร\n";


    /**
     * Parallel to gridViewImageId. The clicked position picks the action in setWidgetListener: 0
     * opens the unit check-in, 1 the location confirm and 2 the report list, so reordering here
     * must also reorder that switch.
     */
    String[] gridViewString = {
            "IN - OUT", "Check-in" ,"Report"

    } ;

    int[] gridViewImageId = {
            R.mipmap.chkin_ico,
            R.mipmap.chklc_ico,
            R.mipmap.report_ico
    };

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkin);

        // The preferences are read before any network call because getCtraData and loadCltData
        // send userid, and the saved records carry the TRAMNO and TRAMIME values.
        userid = Prefs.getString("USERID", "");
        emcode = Prefs.getString("UNAME", "");
        emname = Prefs.getString("EMNAME", "");
        mNo = Prefs.getString("TRAMNO", "");
        mImei = Prefs.getString("TRAMIME", "");
        appversion = getResources().getString(R.string.layout_main_version);//ตัวแปร กำหนด version ของ apk
        utility = new Utility(this);
        // Must follow setContentView, since it looks up views in the inflated layout, and must
        // come before the setText calls on txtemname and txtemcode.
        bindWidgets();

        Calendar calendar = Calendar.getInstance();
        Date dateToday = calendar.getTime();
        // Kept so that onResume can log the user out once the day changes while the screen stays
        // open.
        currentDate = formatYmd.format(dateToday);
        txtemname.setText(emname);
        txtemcode.setText(emcode);

        // These three requests are queued and return at once. Their results arrive later on
        // callbacks, so units fetched by getBBU may not yet be in the dropdown when the first
        // check-in dialog opens.
        getStatusUser();
        getBBU();//ดึงหน่วยงาน พร้อมละติจูด ลองจิจูด เก็บลงเครื่อง
        getCtraData();

        // onResume calls this again right after onCreate, so each return to the screen fetches
        // today's records again and reattaches the grid listeners.
        initialApp();

        hideSoftKeyboard();

    }

    private void initialApp() {
        // The request is only queued here. bindData shows the rows already stored locally at once,
        // and the callback calls bindData again after the server rows are inserted.
        loadCltData();
        bindData();
        setWidgetListener();
    }

    private void bindData(){
            // currentDate is yyyy/MM/dd, so joining its three parts gives the eight-digit yyyyMMdd
            // form that CLTDATE is compared with.
            String[] arrDate = currentDate.split("/");
            String cltDate = arrDate[0] +  arrDate[1] + arrDate[2];

            recyclerviewchklc.setLayoutManager(new LinearLayoutManager(this));

            dbAdapter = new DBAdapter(this);
            // Selects the current user's rows for today, newest LTDATE first. userid is quoted by
            // sqlEscapeString, and the eight-digit date is placed unquoted.
            String sql = "SELECT  * FROM CLT  WHERE (LTUSER =" + DatabaseUtils.sqlEscapeString(userid) + ") AND (CLTDATE = " + cltDate + ")  ORDER BY LTDATE DESC";
            arrList = dbAdapter.queryCltData(sql);

            // A fresh adapter is built on every call rather than updating the old one, so any
            // scroll position in the list resets.
            mAdapter = new CheckLocationAdapter(this, arrList);
            recyclerviewchklc.setAdapter(mAdapter);

    }

    private void setWidgetListener(){

        try {
            // The GPS provider is checked on each click, not once here, so turning GPS on in
            // settings takes effect without restarting the screen.
            final LocationManager mlocManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

            adapterViewAndroid = new GridViewAdapter(getApplicationContext(), gridViewString, gridViewImageId);
            gridviewbtn.setAdapter(adapterViewAndroid);
            gridviewbtn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    switch (i) {
                        case 0:
                            // Both location actions need the GPS provider on. If it is off, the
                            // user is sent to the settings prompt and must tap the item again
                            // afterwards.
                            if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                showDialogCheckin("");
                            }
                            else{
                                showGPSDisabledAlertToUser();
                            }
                            break;
                        case 1:
                            if (mlocManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                // Clears any id left over from an earlier flow, so that the
                                // confirm dialog skips the distance check against cklat and cklng.
                                setSltid(0);
                                showDialogConfirmLc();
                            }
                            else{
                                showGPSDisabledAlertToUser();
                            }
                            break;
                        case 2:
                            // Opens the report list without expecting a result, so
                            // onActivityResult is not reached from here.
                            Intent intentInOut = new Intent(getApplicationContext(), CltListActivity.class);
                            startActivity(intentInOut);
                            break;
                    }
                }
            });
        }
        catch (Exception er){
            Log.e("setWidgetListener",er.getMessage());
        }


        // Set outside the try block, so the logout icon still works even if the grid setup throws.
        imglogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogLogOut();
            }
        });

    }//setWidgetListener

    /**
     * Starts RefreshLocation with the typed unit code. After the position is re-read, the check-in
     * dialog reopens with that code filled in. A code of exactly "L" or "C" is taken as
     * RefreshLocation's own marker instead.
     */
    public void setTextAtcp(String location){
        new RefreshLocation(CheckLocationActivity.this).execute(location);
    }

    public void showGPSDisabledAlertToUser(){
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(this);
        // The dialog cannot be dismissed with the back key. The positive button opens the system
        // location settings, and the negative one only closes the dialog.
        alertDialogBuilder.setMessage(gpswarnningmsg)
                .setCancelable(false)
                .setTitle(titlegpsmsg)
                .setIcon(R.mipmap.warning_ico)
                .setPositiveButton(setgpsmsg,
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton(btncancelmsg,
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                });
        android.app.AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    public void showSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so calling it while the keyboard is already
        // shown can hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard of the latest check-in dialog's unit field, and leaves it hidden
        // when it already is.
        View field = atcpDept != null ? atcpDept : getWindow().getDecorView();
        // Before the first check-in dialog exists, atcpDept is null and the window's decor view
        // supplies the token.
        imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
    }

    private void bindWidgets() {
        
        imglogout = findViewById(R.id.imglogout);
        txtemcode = findViewById(R.id.txtemcode);
        txtemname = findViewById(R.id.txtemname);
        
        recyclerviewchklc = findViewById(R.id.recyclerviewchklc);

        gridviewbtn = findViewById(R.id.gridview_btn);

// Only builds the placeholder text, with "-" for both values.
setTextBuLatLng("","");

        txttoday = findViewById(R.id.txttoday);
        // The header shows today's date as formatted by Utility.dateThai.
        txttoday.setText(Utility.dateThai());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        switch(item.getItemId()){
            // The toolbar's up arrow closes this screen.
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode){
            // Request code 1 matches the code Logout passes when it starts MainActivity. The list
            // is rebound only when the result is OK and the RELISTACT extra is true.
            case (1) :
                Boolean relist = data.getBooleanExtra("RELISTACT", false);
                if (resultCode == RESULT_OK && relist) {
                    bindData();
                }
                break;
        }
    }

    /**
     * Runs synchronously. It is called on the main thread by both dialogs and on a background
     * thread by RefreshLocation. Whatever it stores is what the next confirm click saves, so a
     * refresh between opening a dialog and confirming it changes the saved position.
     */
    public void getLocation() {

        GPSTracker gt = new GPSTracker(getApplicationContext());
        String[] foundLocation = gt.FindLocation();
        latitude = foundLocation[0];
        longitude = foundLocation[1];
        confirmaddress = foundLocation[2];
        locationText = foundLocation[3];
    }

    /**
     * When sltid is zero, no distance rule applies and any position that is not "0.0" can be
     * saved. When it is not zero, the current position must lie within chkDist of the earlier
     * check-in before the dialog opens.
     */
    public void showDialogConfirmLc(){
        final Button btnsend, btnrefresh, btncancel;
        final EditText edtrecnote;
        getLocation();
        if (getSltid() != 0)
        {

            // Empty or "0.0" coordinates for the earlier record end the flow with an info dialog,
            // and no confirm dialog is shown.
            if (getCklat().equals("0.0") || getCklng().equals("0.0") || getCklat().equals("") || getCklng().equals(""))
            {
                utility.showDialogInfo("ไม่พบ Latitude หรือ Longitude \n ของ Check-in นี้");
                return;
            }
            else
            {
                // The current position from getLocation is compared with the parent record. For
                // example, a distance of 0.45 exceeds 0.3, so the dialog refuses and shows
                // "(0.450)".
                Double dist = utility.distance(Double.valueOf(latitude),Double.valueOf(longitude),Double.valueOf(getCklat()), Double.valueOf(getCklng()),"K");
                if (dist > chkDist)
                {
                    utility.showDialogInfo("ไม่สามารถ Check in ได้" + msgDist + "(" + String.format("%.3f", dist) + ")");
                    return;
                }
            }
        }

        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the AlertDialog owns the view through setView.
        View dialogView = inflater.inflate(R.layout.layout_confirm_location, null);
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setView(dialogView);

        TextView txtmsg = dialogView.findViewById(R.id.txtmsg);
        edtrecnote = dialogView.findViewById(R.id.edtrecnote);
        btncancel = dialogView.findViewById(R.id.btncancel);
        btnsend = dialogView.findViewById(R.id.btnconfirm);

        btnsend.setText("Confirm");
        btncancel.setText("Cancel");

        txtmsg.setText(locationText);

        // The listeners are attached after show on the same main-thread turn, so they are in place
        // before any tap can be handled.
        final android.app.AlertDialog dialog = alertDialog.create();

        dialog.show();
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "0.0" counts as a missing fix here. The dialog stays open
                // so the user can try again.
                if (latitude.equals("0.0") || longitude.equals("0.0")) {
                    utility.showDialogInfo("ไม่พบ Latitude หรือ Longitude \n ที่อยู่ปัจจุบัน กรุณาลองใหม่");
                    return;
                }
                try {
                    Calendar calendar = Calendar.getInstance();
                    Date dateToday = calendar.getTime();
                    // This local currentDate shadows the field, so the day that onResume compares
                    // against is left unchanged.
                    String currentDate = formatYmd.format(dateToday);
                    String currentDateTime = formatYmdTime.format(dateToday);

                    String[] arrDate = currentDate.split("/");
                    // From yyyy/MM/dd, the date becomes the eight-digit yyyyMMdd and the month
                    // becomes the six-digit yyyyMM.
                    currentDate = arrDate[0] + arrDate[1] + arrDate[2];
                    String currentMonth = arrDate[0] + arrDate[1];

                    // The arguments are positional, in the same order as getCtraData copies server
                    // rows: start and modify time, latitude, longitude, number, IME value, user,
                    // three location fields, three unit fields, modifier, modify date and day.
                    // Here the address goes into the location description, and the unit fields
                    // stay empty.
                    objCtraData = new CtraData
                            (currentDateTime,
                                    currentDateTime,
                                    latitude,
                                    longitude,
                                    mNo,
                                    mImei,
                                    userid,
                                    "",
                                    "",
                                    confirmaddress,
                                    "",
                                    "",
                                    "",
                                    userid,
                                    currentDateTime,
                                    currentDate);

                    // buid is "0" because a free location has no unit. The typed note travels in
                    // recnote.
                    objCltData = new CltData
                            ("",//ltid
                                    userid,//ltuser
                                    currentDateTime,//ltdate
                                    currentDateTime,//ltstime
                                    currentDateTime,//ltetime
                                    "",//lcid
                                    "",//lccode
                                    confirmaddress,//lcdesc
                                    "0",//buid
                                    "",//bucode
                                    "",//budesc
                                    userid,//modifyby
                                    currentDateTime,//modifydate
                                    currentDate,//cltdate
                                    currentMonth,//cltmonth
                                    latitude,//cklat
                                    longitude,//cklng
                                    confirmaddress,//ckdesc
                                    "",//chklcid
                                    edtrecnote.getText().toString());//recnote

                    // The task reads objCltData and objCtraData when it runs, so both must be
                    // assigned before execute, as they are just above.
                    new RetrofitConfirmLC().execute(CheckLocationActivity.this);
                }
                catch (Exception er) {
                    Log.e("DlgConfirmLc err", er.getMessage());
                }

                // Runs even when building the records threw, so the dialog closes whether or not a
                // save was started.
                dialog.dismiss();
            }

        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }

        });

        btnrefresh = dialogView.findViewById(R.id.btnrefresh);
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed first. RefreshLocation with "L" re-reads the position and
                // opens a new confirm dialog, so the note typed here is lost while sltid keeps its
                // value.
                dialog.dismiss();
                new RefreshLocation(CheckLocationActivity.this).execute("L");
            }

        });
    }

    /**
     * bucode fills the unit field when it is longer than one character. The empty string opens a
     * blank field.
     */
    public void showDialogCheckin(String bucode) {
        final Button btnsend,btncancel;

        getLocation();

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.layout_checkin, null);
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
        alertDialog.setView(dialogView);

        // The field now points at this dialog's view. hideSoftKeyboard and
        // RetrofitCheckInOut.onPostExecute later use it through this reference.
        atcpDept = dialogView.findViewById(R.id.atcpDept);
        // setFilters replaces any filters already on the field, leaving only the upper-case
        // filter.
        atcpDept.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        TextView txtmsg = dialogView.findViewById(R.id.txtmsg);
        btncancel = dialogView.findViewById(R.id.btncancel);
        btnsend = dialogView.findViewById(R.id.btnconfirm);

        // Builds the dropdown from listBuData, which stays empty until getBBU's asynchronous
        // response has filled it. buLatLng is also reset here to an empty BbuData.
        bindAutoComplete(dialogView);//ค้นหาละติจูด ลองจิจูด สาขา

        btnsend.setText("Confirm");
        btncancel.setText("Cancel");

        txtmsg.setText(locationText);
        // A single-character code is not filled in, so the user starts from an empty field.
        if(bucode.length()>1) {
            atcpDept.setText(bucode);
        }
        atcpDept.requestFocus();
        // The field is focused first so that the forced keyboard opens for it.
        showSoftKeyboard();

        final android.app.AlertDialog dialog = alertDialog.create();

        dialog.show();
        btnsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length check is what rejects an empty field. buLatLng has already been set
                // by bindAutoComplete when the dialog was built.
                if (atcpDept.length() == 0 || atcpDept.getText().equals("") || buLatLng == null) {
                    utility.Toast("กรุณาระบุหน่วยงาน");
                } else {
                    // An empty BULAT means no unit has been resolved for the current text, either
                    // because the field was never picked from the dropdown or because an edit
                    // reset it. The typed code is then looked up locally before anything else.
                    if(buLatLng.getBULAT().equals("")) {
                        getLatLong(atcpDept.getText().toString());
                        setTextBuLatLng(buLatLng.getBULAT(), buLatLng.getBULNG());
                        if (buLatLng.getBULAT().equals("")) {
                            utility.showDialogInfo("ไม่พบ Latitude หรือ Longitude \n ของหน่วยงาน");
                            return;
                        }
                    }

                    // The unit's position must be known before the device's own position is
                    // checked, so the messages appear in that order.
                    if (latitude.equals("0.0") || longitude.equals("0.0"))
                    {
                        utility.showDialogInfo("ไม่พบ Latitude หรือ Longitude \n ที่อยู่ปัจจุบัน กรุณาลองใหม่");
                        return;
                    } else {
                        // Both positions are parsed from strings and compared with chkDist. For
                        // example, a result of 0.2 passes, while 0.31 is refused and the dialog
                        // stays open.
                        Double dist = utility.distance(Double.valueOf(latitude), Double.valueOf(longitude), Double.valueOf(buLatLng.getBULAT()), Double.valueOf(buLatLng.getBULNG()), "K");
                        if (dist > chkDist) {
                            utility.showDialogInfo("ไม่สามารถ Check in ได้" + msgDist + "(" + String.format("%.3f", dist) + ")");
                            return;
                        }
                    }

                    try {
                        Calendar calendar = Calendar.getInstance();
                        Date dateToday = calendar.getTime();
                        String currentDate = formatYmd.format(dateToday);
                        String currentDateTime = formatYmdTime.format(dateToday);

                        String[] arrDate = currentDate.split("/");
                        currentDate = arrDate[0] + arrDate[1] + arrDate[2];
                        String currentMonth = arrDate[0] + arrDate[1];

                        // Unlike the free-location confirm, the location fields stay empty and the
                        // resolved unit's id, code and description fill the unit slots.
                        objCtraData = new CtraData
                                (currentDateTime,
                                        currentDateTime,
                                        latitude,
                                        longitude,
                                        mNo,
                                        mImei,
                                        userid,
                                        "",
                                        "",
                                        "",
                                        buLatLng.getBUID(),
                                        buLatLng.getBUCODE(),
                                        buLatLng.getLOCDESC(),
                                        userid,
                                        currentDateTime,
                                        currentDate);

                        // ckdesc still carries the device address from getLocation, and recnote is
                        // empty because this dialog has no note field.
                        objCltData = new CltData
                                ("",//ltid
                                        userid,//ltuser
                                        currentDateTime,//ltdate
                                        currentDateTime,//ltstime
                                        currentDateTime,//ltetime
                                        "",//lcid
                                        "",//lccode
                                        "",//lcdesc
                                        buLatLng.getBUID(),//buid
                                        buLatLng.getBUCODE(),//bucode
                                        buLatLng.getLOCDESC(),//budesc
                                        userid,//modifyby
                                        currentDateTime,//modifydate
                                        currentDate,//cltdate
                                        currentMonth,//cltmonth
                                        latitude,//cklat
                                        longitude,//cklng
                                        confirmaddress,//ckdesc
                                        "",//chklcid
                                        "");//recnote

                        new RetrofitCheckInOut().execute(CheckLocationActivity.this);
                    } catch (Exception er) {
                        Log.e("DlgConfirmCheckin err", er.getMessage());
                    }

                    // Reached only after a save was started or building the records threw. Each
                    // earlier return keeps the dialog open so the user can correct the code.
                    dialog.dismiss();
                    hideSoftKeyboard();
                }


            }

        });

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hideSoftKeyboard();
            }

        });

        Button  btnrefresh = dialogView.findViewById(R.id.btnrefresh);
        btnrefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                hideSoftKeyboard();
                // Passes the current text, possibly empty, so the reopened dialog keeps the code
                // when it is longer than one character.
                setTextAtcp(atcpDept.getText().toString());
            }

        });
    }

    private void showDialogLogOut(){
        // The message includes the app version string from resources.
        String msg = "คุณต้องการออกจากระบบ \n("+ getResources().getString(R.string.layout_main_version) +") ใช่หรือไม่?";

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setIcon(R.mipmap.question_ico)
                .setTitle(titlewarnning)
                .setMessage(msg)
                .setPositiveButton(GlobalVariable.textYES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Logout();

                    }
                }).setNegativeButton(GlobalVariable.textNO, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
        dialog.show();

        // Looked up after show, since the message view exists only once the dialog has been shown.
        TextView textView = dialog.findViewById(android.R.id.message);
        textView.setTextSize(GlobalVariable.textsizemsg);

    }

    private void Logout(){
        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // Only USERID and EMNAME are removed. UNAME, TRAMNO and TRAMIME stay in preferences.
        Prefs.edit().remove("USERID").commit();
        Prefs.edit().remove("EMNAME").commit();

        // Opens MainActivity and closes this screen. It is used both by the logout button and by
        // the automatic logouts in onResume and getStatusUser.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivityForResult(intent, 1);
        finish();
    }

    //ดึงหน่วยงานทั้งหมดเก็บไว้ในฐานข้อมูลเครื่อง
    private void getBBU() {
        // Asks the server for all units with an empty argument. Each returned row is copied into
        // the local table and the list is kept for the dropdown.
        ApiInterface apiService = ApiClient.getBBUData().create(ApiInterface.class);
        Call<List<BbuData>> call = apiService.postBBUData("");
        call.enqueue(new Callback<List<BbuData>>() {
            @Override
            public void onResponse(Call<List<BbuData>> call, Response<List<BbuData>> response) {
                // Assigned even when the body is null. bindAutoComplete checks for null before
                // reading it.
                listBuData = response.body();
                if (listBuData != null && listBuData.size() > 0) {
                    dbAdapter = new DBAdapter(getApplicationContext());

                    for (int i = 0; i< listBuData.size(); i++){
                        // Each field is copied one by one into a new BbuData before being stored.
                        // The twelve arguments follow the getter order shown.
                        BbuData objBbu = new BbuData(listBuData.get(i).getBUID(),
                                listBuData.get(i).getBUCODE(),
                                listBuData.get(i).getLOCDESC(),
                                listBuData.get(i).getENGDESC(),
                                listBuData.get(i).getBUADDR1(),
                                listBuData.get(i).getBUADDR2(),
                                listBuData.get(i).getBUADDR3(),
                                listBuData.get(i).getBUTEL(),
                                listBuData.get(i).getRECNOTE(),
                                listBuData.get(i).getRECSTATUS(),
                                listBuData.get(i).getBULAT(),
                                listBuData.get(i).getBULNG());
                        dbAdapter.insertBuData(objBbu);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<BbuData>> call, Throwable t) {
                Log.e("getUser onFailure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Fetches this user's tracking rows and inserts each into the local table. An empty or null
     * body stores nothing, and a failure is only logged.
     */
    private void getCtraData() {

        ApiInterface apiService = ApiClient.getCtraData().create(ApiInterface.class);
        Call<List<CtraData>> call = apiService.postCtraData(userid);
        call.enqueue(new Callback<List<CtraData>>() {
            @Override
            public void onResponse(Call<List<CtraData>> call, Response<List<CtraData>> response) {
                List<CtraData> arrList = response.body();
                if (arrList != null && arrList.size() > 0) {
                    dbAdapter = new DBAdapter(getApplicationContext());

                    for (int i = 0; i< arrList.size(); i++){
                        CtraData objCtra = new CtraData
                                (arrList.get(i).getTrasdate(),
                                        arrList.get(i).getTramdate(),
                                        arrList.get(i).getTramlat(),
                                        arrList.get(i).getTramlng(),
                                        arrList.get(i).getTramno(),
                                        arrList.get(i).getTramime(),
                                        arrList.get(i).getUserid(),
                                        arrList.get(i).getLcid(),
                                        arrList.get(i).getLccode(),
                                        arrList.get(i).getLcdesc(),
                                        arrList.get(i).getBuid(),
                                        arrList.get(i).getBucode(),
                                        arrList.get(i).getBudesc(),
                                        arrList.get(i).getModifyby(),
                                        arrList.get(i).getModifydate(),
                                        arrList.get(i).getCtradate());
                        dbAdapter.insertCtraData(objCtra);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CtraData>> call, Throwable t) {
                Log.e("getCtraData onFailure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Fetches this user's records from the server, stores each one locally under the day derived
     * from its ltdate, then rebinds the list. A row whose ltdate does not parse stops the loop:
     * rows already inserted stay, but bindData is skipped.
     */
    private void loadCltData() {

        ApiInterface apiService = ApiClient.getCltData().create(ApiInterface.class);
        Call<List<CltData>> call = apiService.postCltData(userid);
        call.enqueue(new Callback<List<CltData>>() {
            @Override
            public void onResponse(Call<List<CltData>> call, Response<List<CltData>> response) {
                List<CltData> arrList = response.body();
                if (arrList != null && arrList.size() > 0) {

                    dbAdapter = new DBAdapter(getApplicationContext());

                    try {
                        for (int i = 0; i < arrList.size(); i++) {

                            // ltdate must be in yyyy/MM/dd HH:mm:ss form. Its day part becomes the
                            // eight-digit key passed to insertCltData.
                            String dateTime = arrList.get(i).getLtdate();
                            Date date = formatYmdTime.parse(dateTime);
                            String mydate = formatYmd.format(date);
                            String[] arrDate = mydate.split("/");
                            String currentDate = arrDate[0] +  arrDate[1] + arrDate[2];

                            CltData objClt =
                                    new CltData(arrList.get(i).getLtid(),
                                            arrList.get(i).getLtuser(),
                                            arrList.get(i).getLtdate(),
                                            arrList.get(i).getLtstime(),
                                            arrList.get(i).getLtetime(),
                                            arrList.get(i).getLcid(),
                                            arrList.get(i).getLccode(),
                                            arrList.get(i).getLcdesc(),
                                            arrList.get(i).getBuid(),
                                            arrList.get(i).getBucode(),
                                            arrList.get(i).getBudesc(),
                                            arrList.get(i).getModifyby(),
                                            arrList.get(i).getModifydate(),
                                            arrList.get(i).getCltdate(),
                                            arrList.get(i).getCltmonth(),
                                            arrList.get(i).getCklat(),
                                            arrList.get(i).getCklng(),
                                            arrList.get(i).getCkdesc(),
                                            arrList.get(i).getLtid(),
                                            arrList.get(i).getRecnote());
                            dbAdapter.insertCltData(objClt, currentDate, true);
                        }
                        bindData();
                    } catch (Exception er) {
                        Log.e("loadCltData err", er.getLocalizedMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<List<CltData>> call, Throwable t) {
                Log.e("getCltData onFailure", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * The key is matched without regard to case. "YMD", "DMY" and "TIME" select yyyy/MM/dd,
     * dd/MM/yyyy and HH:mm:ss, and any other key keeps the full yyyy/MM/dd HH:mm:ss. For example,
     * a value ending in 08:05:09 with key "time" gives "08:05:09". A parse failure returns the
     * empty string.
     */
    private String setFormatDateTimeX(String dateTime, String formatDate) {

        Date date = null;
        String mydate = "";
        try {
            date = formatYmdTime.parse(dateTime);
            mydate = formatYmdTime.format(date);
            if(formatDate.toUpperCase().equals("YMD")){
                mydate = formatYmd.format(date);
            }
            else if(formatDate.toUpperCase().equals("DMY")){
                mydate = formatDmy.format(date);
            }
            else if(formatDate.toUpperCase().equals("TIME")){
                mydate = formatTime.format(date);
            }
        } catch (ParseException parseEr) {
            Log.e("ParseException", parseEr.getLocalizedMessage());
        }
        return mydate;
    }

    private void bindAutoComplete(View view){
        // Get a reference for the AutoCompleteTextView in the layout
        final AutoCompleteTextView atcpDept = view.findViewById(R.id.atcpDept);
        // Each new dialog starts with an empty unit, so a unit resolved in an earlier dialog is
        // not reused.
        buLatLng = new BbuData();

        List<String> listBuCode = new ArrayList<String>();
        // The dropdown offers unit codes only, in server order. While getBBU has not answered, the
        // list is empty.
        for(int i =0; listBuData != null && i<listBuData.size();i++){
            listBuCode.add(listBuData.get(i).getBUCODE());
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line,listBuCode);

        // Set the adapter to the AutoCompleteTextView
        atcpDept.setAdapter(adapter);
        // Suggestions start after one typed character.
        atcpDept.setThreshold(1);

        atcpDept.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The GO key only shows the typed text in a toast and does not look up or save
                // anything.
                if(actionId == EditorInfo.IME_ACTION_GO){
                    Toast.makeText(getBaseContext(), atcpDept.getText(), Toast.LENGTH_SHORT).show();
                    handled = true;
                }
                return handled;
            }
        });

        // Picking a suggestion resolves the unit and runs the same position and distance checks as
        // the confirm button. It only reports problems, and the save happens only through Confirm.
        atcpDept.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                String selection = (String)parent.getItemAtPosition(position);
                getLatLong(selection);
                hideSoftKeyboard();
                if(buLatLng.getBULAT().equals("")) {
                    utility.showDialogInfo("ไม่พบ Latitude หรือ Longitude \n ของหน่วยงาน");
                    return;
                } else if (latitude.equals("0.0") || longitude.equals("0.0")) {
                    utility.showDialogInfo("ไม่พบ Latitude หรือ Longitude \n ที่อยู่ปัจจุบัน กรุณาลองใหม่");
                } else {
                    Double dist = utility.distance(Double.valueOf(latitude), Double.valueOf(longitude), Double.valueOf(buLatLng.getBULAT()), Double.valueOf(buLatLng.getBULNG()), "K");
                    if (dist > chkDist) {
                        utility.showDialogInfo("ไม่สามารถ Check in ได้" + msgDist + "(" + String.format("%.3f", dist) + ")");
                        return;
                    }
                }
            }
        });

        // Any change to the text resets the resolved unit to empty. This forces a fresh lookup on
        // Confirm, so a stale unit is not saved after the code has been edited.
        atcpDept.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                buLatLng = new BbuData("","","","","");
                setTextBuLatLng("", "");
            }
        });
    }

    private void getLatLong(String searchText){
        // Looks up the unit by the given code in the local table filled by getBBU, using the
        // dbAdapter set by bindData.
        buLatLng = dbAdapter.queryBuLatLong(searchText);
        setTextBuLatLng(buLatLng.getBULAT(), buLatLng.getBULNG());
    }

    /**
     * Builds "Lat: x , Lng: y", using "-" for an empty value. For example, ("", "100.5") gives
     * "Lat: - , Lng: 100.5".
     */
    private void setTextBuLatLng(String lat, String lng){
        String line = "Lat: ";
        line += lat.equals("")? nullLatLng:lat;
        line += " , Lng: ";
        line += lng.equals("")? nullLatLng:lng;
    }

    @Override
    protected void onResume(){
        super.onResume();
        Calendar cdRe = Calendar.getInstance();
        Date dateTodayRe = cdRe.getTime();
        String currentDateRe = formatYmd.format(dateTodayRe);

        // If the day has changed since onCreate, the user is logged out. Otherwise today's records
        // are reloaded.
        if(!currentDate.equals(currentDateRe)){
            Logout();
        }else{
            initialApp();
            // Stores the same day string again, since the check above has already shown that it
            // matches.
            currentDate = formatYmd.format(dateTodayRe);
        }

    }

    /**
     * Reads USERID from preferences again, independently of the field. A first status other than
     * "A" logs the user out, while an empty or null body and any failure leave the user signed in.
     */
    private void getStatusUser() {
        try{
            final String userId = Prefs.getString("USERID","");
            recStatus= "";

            ApiInterface apiService = ApiClient.getActiveUser().create(ApiInterface.class);
            Call<List<ResultStatus>> call = apiService.postChkActiveUser(userId);
            call.enqueue(new Callback<List<ResultStatus>>() {
                @Override
                public void onResponse(Call<List<ResultStatus>> call, Response<List<ResultStatus>> response) {
                    List<ResultStatus> resultStatus = response.body();
                    if (resultStatus != null && resultStatus.size() > 0) {
                        recStatus = resultStatus.get(0).getStatusID().toString();
                        if(!recStatus.equals("A")){//NOT Active
                            Logout();
                        }
                    }
                        else{
                            recStatus = "";
                        }
                }

                @Override
                public void onFailure(Call<List<ResultStatus>> call, Throwable t) {
                    Log.e("chkActiveUser onFailure", String.valueOf(t.getMessage()));
                }
            });
        }
        catch (Exception er)
        {
            Log.e("chkActiveUser",er.getMessage());
        }
    }

    /**
     * An inner class, so doInBackground can call the activity's getLocation and onPostExecute can
     * open its dialogs. The spinner cannot be cancelled, which keeps the user from acting until
     * the new position is stored.
     */
    public class RefreshLocation extends AsyncTask<String, Void, String> {
        private ProgressDialog mProgressDialog;

        public RefreshLocation(CheckLocationActivity activity) {

            mProgressDialog = new ProgressDialog(activity);
            mProgressDialog.setMessage("กำลังค้นหาตำแหน่ง...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);

        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // getLocation runs off the main thread here, and its fields are read on the main
            // thread in onPostExecute.
            getLocation();
            // execute must be given exactly one string. It is passed through unchanged to choose
            // the dialog that reopens.
            return params[0];
        }

        @Override
        protected void onPostExecute(String result) {
            // "L" reopens the location confirm and "C" a blank check-in. Anything else becomes the
            // prefilled unit code, which is only shown when it is longer than one character.
            if(result.equals("L")) {
                showDialogConfirmLc();
            }
            else if (result.equals("C")){
                    showDialogCheckin("");
                }
            else {
                showDialogCheckin(result);
            }
            // The spinner is closed after the new dialog has been shown.
            mProgressDialog.dismiss();
        }

    }

    /**
     * Posts the free-location record with the server call blocking on a background thread. Status
     * "0" counts as failure. Otherwise the record is stored locally, and the local row then takes
     * the server's SLTID. A null or empty body throws inside the try and counts as failure.
     */
    private class RetrofitConfirmLC extends AsyncTask<Context, Void, String> {
        private String TAG = RetrofitConfirmLC.class.getSimpleName();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The shared progressDialog field is overwritten, so only the latest task's spinner
            // can be closed through it.
            progressDialog = new ProgressDialog(CheckLocationActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage("กำลังบันทึกข้อมูล....");
            progressDialog.setTitle("");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // show it
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Context... params) {
            ApiInterface apiService = ApiClient.insertConfirmLc().create(ApiInterface.class);
            // The positional order must match ApiInterface.postInsertConfrimLc. sltid is sent as
            // its decimal string, so a free-location confirm sends "0".
            Call<List<ResultStatus>> calllt = apiService.postInsertConfrimLc(objCltData.getBuid(),objCltData.getBucode(),objCltData.getBudesc(),objCltData.getLtdate(),objCltData.getLtstime(),objCltData.getLtetime(),objCltData.getLtuser(),objCltData.getCltdate(),objCltData.getCltmonth(),objCtraData.getTramdate(),objCtraData.getTramno(),objCtraData.getTramime(),objCltData.getCklat(),objCltData.getCklng(),objCltData.getCkdesc(),String.valueOf(getSltid()),objCltData.getRecnote());
            try {
                Response<List<ResultStatus>> response = calllt.execute();
                List<ResultStatus> _arrStatus = response.body();

                if(_arrStatus.get(0).getStatusID().equals("0")){
                    saveClt = "0";
                }
                else {
                    // insertConfirmLc returns the local row key, and 0 is treated as failure. The
                    // server's id is only written after a non-zero key.
                    long returnedKeyLt = dbAdapter.insertConfirmLc(objCltData, objCtraData, objCltData.getCltdate(), getSltid());
                    if(returnedKeyLt != 0){//บันทึกลง แม่ จะ เอา sltid ไป แก้ไข กับ ลูก
                        saveClt = "1";
                        // The server id is quoted with sqlEscapeString, and the local key is a
                        // number placed directly into the statement.
                        String udcltlt = "UPDATE CLT SET SLTID = " + DatabaseUtils.sqlEscapeString(_arrStatus.get(0).getSltid().toString()) + " WHERE LTID = " + returnedKeyLt + " ";
                        dbAdapter.execute(udcltlt);
                    }
                    else{
                        saveClt = "0";
                    }
                }
            }
            catch (Exception err){
                saveClt = "0";
                Log.e("insertInOutData Err",String.valueOf(err.getMessage()));
            }
            return saveClt;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The field saveClt is tested, not result, and both hold the same value. On success
            // the list is rebound and a saved toast shows. Any failure shows the mbclt failure
            // text.
            if (saveClt.equals("1")){
                bindData();
                utility.Toast(saveSms);
            }
            else{
                utility.Toast(mbcltFail);
            }
            progressDialog.dismiss();
        }

    }

    /**
     * Posts a unit check-in following the same pattern as RetrofitConfirmLC, but without a parent
     * id. The server's returned SLTID is handed straight to insertInOut, whose boolean decides
     * success.
     */
    private class RetrofitCheckInOut extends AsyncTask<Context, Void, String> {
        private String TAG = RetrofitCheckInOut.class.getSimpleName();
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CheckLocationActivity.this);
            progressDialog.setMax(100);
            progressDialog.setMessage("กำลังบันทึกข้อมูล....");
            progressDialog.setTitle("");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // show it
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Context... params) {
            ApiInterface apiService = ApiClient.insertInOut().create(ApiInterface.class);

            // The positional order must match ApiInterface.postInsertInOut. The unit fields come
            // from the resolved buLatLng that was copied into objCltData.
            Call<List<ResultStatus>> calllt = apiService.postInsertInOut(objCltData.getBuid(),objCltData.getBucode(),objCltData.getBudesc(),objCltData.getLtdate(),objCltData.getLtstime(),objCltData.getLtetime(),objCltData.getLtuser(),objCltData.getCltdate(),objCltData.getCltmonth(),objCtraData.getTramdate(),objCtraData.getTramno(),objCtraData.getTramime(),objCltData.getCklat(),objCltData.getCklng(),objCltData.getCkdesc());
            try {
                Response<List<ResultStatus>> response = calllt.execute();
                List<ResultStatus> _arrStatus = response.body();

                // A null or empty body throws on get(0). The catch below maps that to "0".
                if(_arrStatus.get(0).getStatusID().equals("0")){
                    saveClt = "0";
                }
                else {
                    Boolean  retstatus = dbAdapter.insertInOut(objCltData, objCtraData, objCltData.getCltdate(), _arrStatus.get(0).getSltid().toString());
                    if(retstatus){
                        saveClt = "1";
                    }
                    else{
                        saveClt = "0";
                    }
                }
            }
            catch (Exception err){
                saveClt = "0";
                Log.e("insertInOutData Err",String.valueOf(err.getMessage()));
            }
            return saveClt;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Clears the field of the dialog that has already been dismissed. Through its
            // TextWatcher, this also resets buLatLng to an empty unit.
            atcpDept.setText("");
            // The result is shown the same way as for the location confirm: the list is rebound
            // and a toast appears on success, otherwise the mbclt failure text is shown.
            if (saveClt.equals("1")){
                bindData();
                utility.Toast(saveSms);
            }
            else{
                utility.Toast(mbcltFail);
            }
            progressDialog.dismiss();
        }

    }
}
