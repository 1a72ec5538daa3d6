/*
 * Drives CheckLocationActivity, CltListActivity and CltDetailActivity under Robolectric against
 * the LtmsServer that LtmsTestBase starts for each test, logging in as EMP001 through the login
 * form first. Tests steer the device's fix with moveTo or loseFix and tap grid items or list rows.
 * They then use waitFor to run the main looper until server answers have reached the local tables,
 * the list or a dialog. Results are checked in the views, in the local tables read through
 * DBAdapter, and in the server's own records fetched back with synchronous Retrofit calls. Grid
 * item 0 opens the IN-OUT dialog, item 1 the check-in dialog, and item 2 starts the report screen.
 */
package com.tordanor.ltms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pixplicity.easyprefs.library.Prefs;
import com.tordanor.ltms.Model.CltData;
import com.tordanor.ltms.Model.CtraData;
import com.tordanor.ltms.database.DBAdapter;
import com.tordanor.ltms.restful.ApiClient;
import com.tordanor.ltms.restful.ApiInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each test starts from LtmsTestBase's state: a new server, the fixed device id, location
 * permission granted, GPS on and a fix at NEAR_LAT, about 78 m north of BKK01.
 */
public class CheckLocationActivityTest extends LtmsTestBase {
    /**
     * Text of the toast shown once a record is saved; waitForToast waits for exactly this string.
     */
    private static final String SAVED = "บันทึกข้อมูลเรียบร้อยแล้ว";
    /**
     * Compared with assertEquals against the whole dialog message, so its spaces and newline must
     * match exactly.
     */
    private static final String NO_FIX = "ไม่พบ Latitude หรือ Longitude \n ที่อยู่ปัจจุบัน กรุณาลองใหม่";

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static RecyclerView list(CheckLocationActivity activity) {
        return activity.findViewById(R.id.recyclerviewchklc);
    }

    /** The listed row of that code. */
    private static View rowOf(CheckLocationActivity activity, String code) {
        // Binds each position afresh through row(), so it finds a row even when the RecyclerView
        // has not laid it out.
        for (int i = 0; i < list(activity).getAdapter().getItemCount(); i++) {
            if (text(row(list(activity), i), R.id.item_listview_txtbucode).equals(code)) {
                return row(list(activity), i);
            }
        }
        // Throws instead of returning null, so a missing row fails at the lookup rather than later
        // with a NullPointerException.
        throw new AssertionError("no row " + code);
    }

    /** The row as the list lays it out on the screen shows its code, IN and OUT on one line each. */
    private static void assertLaidOutOnOneLineEach(RecyclerView list, int i) {
        // Lets pending main-looper work run so the layout manager has attached and measured its
        // children. findViewByPosition returns only attached views, and a TextView that was never
        // laid out reports 0 lines.
        ShadowLooper.idleMainLooper();
        View row = list.getLayoutManager().findViewByPosition(i);
        for (int id : new int[] {R.id.item_listview_txtbucode, R.id.item_listview_txtchkin, R.id.item_listview_txtchkout}) {
            // The text itself is the failure message, so a failure shows which text wrapped.
            assertEquals(text(row, id), 1, ((TextView) row.findViewById(id)).getLineCount());
        }
    }

    private static void waitForRows(CheckLocationActivity activity, int count) {
        // The adapter stays null until the activity sets one, so the null check comes first. The
        // count must match exactly, not merely reach the value.
        waitFor(() -> list(activity).getAdapter() != null && list(activity).getAdapter().getItemCount() == count);
    }

    private static CharSequence dialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage();
    }

    private static void waitForToast(String text) {
        // Matches only the newest toast.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        // Resetting means a later wait for the same text needs a new toast and cannot pass on this
        // one.
        ShadowToast.reset();
    }

    /** Logs EMP001 in and waits for the server's units to reach the local BBU table. */
    private CheckLocationActivity loginWithUnits() {
        CheckLocationActivity activity = login("EMP001", "pass001");
        DBAdapter db = new DBAdapter(app);
        // The unit list downloaded after login is stored asynchronously. Polling until BKK01's
        // latitude reads 13.7563, the value of BKK01_LAT, ensures distance checks have a unit to
        // compare against.
        waitFor(() -> "13.7563".equals(db.queryBuLatLong("BKK01").getBULAT()));
        return activity;
    }

    private static AlertDialog tapGrid(CheckLocationActivity activity, int item) {
        // After the reset, getLatestAlertDialog returns only a dialog this tap opened, or null
        // when the tap opened none, as with item 2, which starts an activity.
        ShadowAlertDialog.reset();
        ((GridView) activity.findViewById(R.id.gridview_btn)).performItemClick(null, item, 0);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** IN-OUT with that unit code typed, then Confirm. */
    private static AlertDialog inOut(CheckLocationActivity activity, String code) {
        AlertDialog dialog = tapGrid(activity, 0);
        ((AutoCompleteTextView) dialog.findViewById(R.id.atcpDept)).setText(code);
        dialog.findViewById(R.id.btnconfirm).performClick();
        return dialog;
    }

    /** Check-in with that note, then Confirm. */
    private static void checkIn(AlertDialog dialog, String note) {
        ((TextView) dialog.findViewById(R.id.edtrecnote)).setText(note);
        dialog.findViewById(R.id.btnconfirm).performClick();
        // Returns only after the save succeeded, so callers need not wait for the toast
        // themselves.
        waitForToast(SAVED);
    }

    /** The dialog that a tap on a listed code or a Refresh reopens after the new fix. */
    private static AlertDialog reopened(View tapped) {
        ShadowAlertDialog.reset();
        tapped.performClick();
        // The dialog appears only after a new fix arrives asynchronously. Requiring a showing
        // dialog that has btnrefresh tells the IN-OUT or check-in dialog apart from message
        // dialogs such as a distance refusal.
        waitFor(() -> {
            AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
            return latest != null && latest.isShowing() && latest.findViewById(R.id.btnrefresh) != null;
        });
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<CltData> serverRecords() throws Exception {
        // Runs synchronously on the test thread. User id 1001 is the one EMP001's records are
        // stored under, as the first test shows.
        return ApiClient.getCltData().create(ApiInterface.class).postCltData("1001").execute().body();
    }

    @Test
    public void todaysListMergesTheServersRecordsUnderTheHeader() throws Exception {
        Date now = new Date();
        // Same pattern as the ltdate values posted by the app. substring(11, 16) picks HH:mm: for
        // a time of 08:05:30 it yields "08:05".
        String time = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(now);
        String day = new SimpleDateFormat("yyyyMMdd").format(now);
        // Posts an open in-out record, with the same start and end time and a foreign tramime,
        // straight to the server before login, so only the login download can bring it to the
        // screen. cltmonth is the first six characters of yyyyMMdd.
        ApiClient.insertInOut().create(ApiInterface.class).postInsertInOut("12", "CNX01", "สาขาเชียงใหม่", time, time,
                time, "1001", day, day.substring(0, 6), time, "", "other-device", "18.7883", "98.9853", "").execute();

        CheckLocationActivity activity = login("EMP001", "pass001");
        waitForRows(activity, 1);
        DBAdapter db = new DBAdapter(app);
        // The CTRA table fills asynchronously after login. Its single record keeps the tramime it
        // was posted with, not this device's id.
        waitFor(() -> db.queryCtraData("1001").size() == 1);
        assertEquals("other-device", db.queryCtraData("1001").get(0).getTramime());

        View row = row(list(activity), 0);
        assertEquals("CNX01", text(row, R.id.item_listview_txtbucode));
        assertEquals("IN : " + time.substring(11, 16), text(row, R.id.item_listview_txtchkin));
        // An empty OUT column shows that the record still counts as open.
        assertEquals("", text(row, R.id.item_listview_txtchkout));
        assertEquals("สมชาย ใจดี", text(activity.getWindow().getDecorView(), R.id.txtemname));
        assertEquals("EMP001", text(activity.getWindow().getDecorView(), R.id.txtemcode));
        String dayMonth = new SimpleDateFormat("EEEE dd MMMM", new Locale("th", "TH")).format(now);
        // Only the prefix is compared. Utility.dateThai appends the Buddhist-era year after the
        // space.
        assertTrue(text(activity.getWindow().getDecorView(), R.id.txttoday).startsWith(dayMonth + " "));
    }

    @Test
    public void unitsAreStoredAndOfferedByTheUnitField() {
        CheckLocationActivity activity = loginWithUnits();

        ListAdapter offered = ((AutoCompleteTextView) tapGrid(activity, 0).findViewById(R.id.atcpDept)).getAdapter();
        List<Object> codes = new ArrayList<>();
        for (int i = 0; i < offered.getCount(); i++) {
            codes.add(offered.getItem(i));
        }
        // Exact order matters, so it checks the unit field's suggestions one by one.
        assertEquals(List.of("BKK01", "CNX01", "HKT01"), codes);
        assertEquals("สาขาภูเก็ต", new DBAdapter(app).queryBuLatLong("HKT01").getLOCDESC());
    }

    /**
     * Native graphics mode lets TextViews measure real text, which the one-line check in this test
     * depends on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void inOutStoresTheInTimeThenTheOutTimeAndSendsTheDevice() throws Exception {
        CheckLocationActivity activity = loginWithUnits();

        inOut(activity, "BKK01");
        waitForToast(SAVED);
        waitForRows(activity, 1);
        // The first IN-OUT on a unit opens a record with an IN time and an empty OUT.
        assertEquals("BKK01", text(row(list(activity), 0), R.id.item_listview_txtbucode));
        assertTrue(text(row(list(activity), 0), R.id.item_listview_txtchkin).startsWith("IN : "));
        assertEquals("", text(row(list(activity), 0), R.id.item_listview_txtchkout));

        inOut(activity, "BKK01");
        waitForToast(SAVED);
        // A second IN-OUT on the same unit fills the OUT column of that row. The count check on
        // the next line shows no second row was added.
        waitFor(() -> text(row(list(activity), 0), R.id.item_listview_txtchkout).startsWith("OUT : "));
        assertEquals(1, list(activity).getAdapter().getItemCount());
        assertLaidOutOnOneLineEach(list(activity), 0);
        assertEquals(1, serverRecords().size());
        // The server still holds one record for the unit, now with an end time.
        assertTrue(serverRecords().get(0).getLtetime().length() > 0);

        List<CtraData> sent = ApiClient.getCtraData().create(ApiInterface.class).postCtraData("1001").execute().body();
        // One CTRA record per confirmed IN-OUT, each sent with this device's ANDROID_ID.
        assertEquals(2, sent.size());
        assertEquals(DEVICE_ID, sent.get(0).getTramime());
    }

    @Test
    public void inOutRefusesFarAwayMissingAndUnknownUnitsAndAsksForGps() throws Exception {
        CheckLocationActivity activity = loginWithUnits();

        // 0.0045 degrees of latitude is about 0.500 km, computed as 0.0045 × π/180 × 6371. That is
        // beyond the 300 m limit, and the message shows the distance in km to three decimals.
        moveTo(BKK01_LAT + 0.0045, BKK01_LNG);
        inOut(activity, "BKK01");
        assertEquals("ไม่สามารถ Check in ได้\nเนื่องจากอยู่ไกลกว่า 300 เมตร\n(0.500)", dialogMessage());

        // GPS stays enabled but has no last known location, so this case differs from the GPS-off
        // case below.
        loseFix();
        AlertDialog noFix = inOut(activity, "BKK01");
        assertEquals(NO_FIX, dialogMessage());
        // The IN-OUT dialog stays open after the refusal, so the user can retry without retyping
        // the code.
        assertTrue(noFix.isShowing());

        // An empty code is refused with a toast before any location is checked.
        inOut(activity, "");
        assertEquals("กรุณาระบุหน่วยงาน", ShadowToast.getTextOfLatestToast());

        inOut(activity, "XYZ99");
        assertEquals("ไม่พบ Latitude หรือ Longitude \n ของหน่วยงาน", dialogMessage());

        setGps(false);
        tapGrid(activity, 0);
        // With GPS off, the prompt appears as soon as the grid item is tapped, before any dialog
        // asks for a code.
        assertEquals("คุณยังไม่ได้เปิด GPS\nคุณต้องการเปิดใช้งานหรือไม่?", dialogMessage());
        // None of the refused attempts reached the server.
        assertTrue(serverRecords().isEmpty());
    }

    @Test
    public void checkInStoresTheLocationWithTheNoteUnderTheServersId() throws Exception {
        CheckLocationActivity activity = loginWithUnits();
        loseFix();
        AlertDialog noFix = tapGrid(activity, 1);
        // The check-in dialog refuses Confirm without a fix and stays open.
        noFix.findViewById(R.id.btnconfirm).performClick();
        assertEquals(NO_FIX, dialogMessage());
        assertTrue(noFix.isShowing());
        noFix.dismiss();
        moveTo(NEAR_LAT, BKK01_LNG);

        checkIn(tapGrid(activity, 1), "พบลูกค้า");
        waitForRows(activity, 1);

        // A check-in has no unit, so its row shows "Check-in" in the code column.
        assertEquals("Check-in", text(row(list(activity), 0), R.id.item_listview_txtbucode));
        CltData stored = new DBAdapter(app).queryCltData("SELECT * FROM CLT").get(0);
        CltData sent = serverRecords().get(0);
        assertEquals("0", stored.getBuid());
        assertEquals("พบลูกค้า", stored.getRecnote());
        // The local copy keeps the server's LTID as its SLTID, tying it to the server record. Both
        // copies use BUID "0" for check-ins.
        assertEquals(sent.getLtid(), stored.getSltid());
        assertEquals("0", sent.getBuid());
        assertEquals("พบลูกค้า", sent.getRecnote());
    }

    @Test
    public void tappingAListedCodeReopensItsDialogAndConfirmsACheckInOnlyNearby() throws Exception {
        CheckLocationActivity activity = loginWithUnits();
        inOut(activity, "BKK01");
        waitForToast(SAVED);
        checkIn(tapGrid(activity, 1), "แรก");
        waitForRows(activity, 2);
        View checkInRow = rowOf(activity, "Check-in");
        View unitRow = rowOf(activity, "BKK01");

        // Tapping a unit row's code reopens the IN-OUT dialog with that code already filled in.
        AlertDialog unitDialog = reopened(unitRow.findViewById(R.id.item_listview_txtbucode));
        assertEquals("BKK01", text(unitDialog.getWindow().getDecorView(), R.id.atcpDept));
        unitDialog.dismiss();

        // Moves 0.01 degrees, about 1.1 km, north of NEAR_LAT, where the first check-in was made.
        moveTo(NEAR_LAT + 0.01, BKK01_LNG);
        ShadowAlertDialog.reset();
        checkInRow.findViewById(R.id.item_listview_txtbucode).performClick();
        // This tap produces a refusal message, not a dialog with btnrefresh, so it waits for the
        // message instead of using reopened().
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(dialogMessage()).startsWith("ไม่สามารถ Check in ได้"));

        // 0.001 degrees is about 111 m from NEAR_LAT, close enough for the reopened check-in
        // dialog to save.
        moveTo(NEAR_LAT + 0.001, BKK01_LNG);
        checkIn(reopened(checkInRow.findViewById(R.id.item_listview_txtbucode)), "ที่สอง");
        assertEquals(2, serverRecords().size());
        // The server gains a second check-in record with its own note and an end time.
        assertEquals("ที่สอง", serverRecords().get(1).getRecnote());
        assertTrue(serverRecords().get(1).getLtetime().length() > 0);
        waitForRows(activity, 2);
        // The list still shows two rows, and the local check-in row now carries the second note.
        assertEquals("ที่สอง", new DBAdapter(app).queryCltData("SELECT * FROM CLT WHERE BUID = '0'").get(0).getRecnote());
    }

    @Test
    public void refreshTakesANewFixAndReopensBothDialogs() {
        CheckLocationActivity activity = loginWithUnits();
        AlertDialog inOut = tapGrid(activity, 0);
        ((AutoCompleteTextView) inOut.findViewById(R.id.atcpDept)).setText("BKK01");

        // About 200 m north of BKK01, so the refreshed message must show the new latitude rather
        // than NEAR_LAT.
        moveTo(13.7581, BKK01_LNG);
        AlertDialog reopened = reopened(inOut.findViewById(R.id.btnrefresh));
        assertTrue(text(reopened.getWindow().getDecorView(), R.id.txtmsg).contains("13.7581"));
        // Refresh keeps the unit code the user typed.
        assertEquals("BKK01", text(reopened.getWindow().getDecorView(), R.id.atcpDept));
        reopened.dismiss();

        AlertDialog confirm = tapGrid(activity, 1);
        moveTo(13.7592, BKK01_LNG);
        reopened = reopened(confirm.findViewById(R.id.btnrefresh));
        assertTrue(text(reopened.getWindow().getDecorView(), R.id.txtmsg).contains("13.7592"));
        // The note field shows that Refresh reopened the check-in dialog, not the IN-OUT one.
        assertNotNull(reopened.findViewById(R.id.edtrecnote));
    }

    @Test
    public void tappingATimeOpensTheRecordsDetail() {
        CheckLocationActivity activity = loginWithUnits();
        inOut(activity, "BKK01");
        waitForToast(SAVED);
        checkIn(tapGrid(activity, 1), "หมายเหตุ");
        waitForRows(activity, 2);

        rowOf(activity, "BKK01").findViewById(R.id.item_listview_txtchkin).performClick();
        CltDetailActivity unit = Robolectric.buildActivity(CltDetailActivity.class, nextStarted(CltDetailActivity.class)).setup().get();
        View unitView = unit.getWindow().getDecorView();
        assertEquals("BKK01", text(unitView, R.id.txtbucode));
        assertEquals("สำนักงานใหญ่ กรุงเทพฯ", text(unitView, R.id.txtbudesc));
        // The detail shows BKK01's own coordinates, not the device's fix at NEAR_LAT.
        assertEquals("13.7563", text(unitView, R.id.txtlat));
        assertEquals("100.5018", text(unitView, R.id.txtlng));
        // Unit records hide the note section; the check-in's detail below shows it.
        assertEquals(View.GONE, unit.findViewById(R.id.linearrecnote).getVisibility());

        rowOf(activity, "Check-in").findViewById(R.id.item_listview_txtchkout).performClick();
        CltDetailActivity checkIn = Robolectric.buildActivity(CltDetailActivity.class, nextStarted(CltDetailActivity.class)).setup().get();
        View checkInView = checkIn.getWindow().getDecorView();
        assertEquals("Check-in", text(checkInView, R.id.txtbucode));
        assertEquals(String.valueOf(NEAR_LAT), text(checkInView, R.id.txtlat));
        assertEquals("หมายเหตุ", text(checkInView, R.id.txtrecnote));
        assertEquals(View.VISIBLE, checkIn.findViewById(R.id.linearrecnote).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theReportListsTheUsersRecordsNewestFirstAndOpensTheirDetail() throws Exception {
        // 86,400,000 ms is 24 hours, which puts the server record a day before the one saved
        // today.
        String yesterday = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 86400000L));
        // The first ten characters, yyyy/MM/dd, with the slashes removed give yyyyMMdd.
        String day = yesterday.substring(0, 10).replace("/", "");
        ApiClient.insertInOut().create(ApiInterface.class).postInsertInOut("12", "CNX01", "", yesterday, yesterday,
                yesterday, "1001", day, day.substring(0, 6), yesterday, "", DEVICE_ID, "18.7883", "98.9853", "").execute();
        CheckLocationActivity activity = loginWithUnits();
        inOut(activity, "BKK01");
        waitForToast(SAVED);
        DBAdapter db = new DBAdapter(app);
        // A local HKT01 record that the count of user 1001's rows, awaited on the next line, does
        // not include. The report's two rows show it is left out.
        db.insertCltData(new CltData("", "1002", yesterday, yesterday, "", "", "", "", "13", "HKT01", "", "1002",
                yesterday, day, "", "", "", "", "99", ""), day, true);
        waitFor(() -> db.queryCltData("SELECT * FROM CLT WHERE LTUSER = '1001'").size() == 2);

        tapGrid(activity, 2);
        CltListActivity report = Robolectric.buildActivity(CltListActivity.class, nextStarted(CltListActivity.class)).setup().get();
        RecyclerView rows = report.findViewById(R.id.recyclerviewcltlist);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Today's BKK01 record comes before yesterday's CNX01 one, matching the LTDATE DESC order.
        assertEquals("BKK01", text(row(rows, 0), R.id.item_listview_txtbucode));
        assertEquals("CNX01", text(row(rows, 1), R.id.item_listview_txtbucode));
        assertLaidOutOnOneLineEach(rows, 1);

        row(rows, 1).findViewById(R.id.item_listview_txtchkin).performClick();
        String ltid = db.queryCltData("SELECT * FROM CLT WHERE BUCODE = 'CNX01'").get(0).getLtid();
        // The detail screen receives the tapped record's LTID as the "LTID" extra.
        assertEquals(ltid, nextStarted(CltDetailActivity.class).getStringExtra("LTID"));
    }

    @Test
    public void theScreenAndItsUnitDialogOutliveAServerAnsweringAnError() {
        Intent started = logInWithTheForm("EMP001", "pass001");
        // BASE_URL is static, so every later call goes to an unknown path. startDevice sets the
        // URL again before each test, so the change does not carry over.
        ApiClient.BASE_URL += "down/";
        CheckLocationActivity activity = Robolectric.buildActivity(CheckLocationActivity.class, started).setup().get();

        AlertDialog inOut = tapGrid(activity, 0);
        assertTrue(inOut.isShowing());
        // No unit list could be downloaded, so the unit field offers nothing, yet the dialog still
        // opens.
        assertEquals(0, ((AutoCompleteTextView) inOut.findViewById(R.id.atcpDept)).getAdapter().getCount());
        long answered = System.currentTimeMillis() + 1000;
        // Runs the looper for about a second so late error answers are delivered before the
        // activity is checked.
        waitFor(() -> System.currentTimeMillis() > answered);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void logoutAsksWithTheVersionThenReturnsToTheForm() {
        CheckLocationActivity activity = login("EMP001", "pass001");

        activity.findViewById(R.id.imglogout).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message includes the app's version string.
        assertTrue(dialogMessage().toString().contains(activity.getString(R.string.layout_main_version)));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Logout clears USERID asynchronously, then EMNAME, and returns to MainActivity with the
        // username field still filled in.
        waitFor(() -> Prefs.getString("USERID", "").isEmpty());
        assertEquals("", Prefs.getString("EMNAME", ""));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(MainActivity.class)).setup().get();
        assertEquals("EMP001", text(main.getWindow().getDecorView(), R.id.edtusername));
    }

    @Test
    public void resumingOnALaterDayLogsOut() throws Exception {
        ActivityController<CheckLocationActivity> screen = openCheckIn("EMP001", "pass001");
        Field openedOn = CheckLocationActivity.class.getDeclaredField("currentDate");
        openedOn.setAccessible(true);
        // The private field holds the day the screen opened, in yyyy/MM/dd form. Setting it to a
        // past day makes the resume look like a later day.
        openedOn.set(screen.get(), "2000/01/01");

        // The day check runs on resume, so a pause and resume is enough to trigger it.
        screen.pause().resume();

        assertEquals("", Prefs.getString("USERID", ""));
        nextStarted(MainActivity.class);
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void aUserNoLongerActiveOnTheServerIsSentBackToTheLogin() {
        login("EMP001", "pass001");
        // Marks EMP001 inactive on the server after the login, while USERID stays saved on the
        // device.
        server.user("EMP001").put("RECSTATUS", "I");

        // With a user saved, MainActivity goes straight to the check-in screen. The active-user
        // check made when that screen is set up sends the app back to the login and clears USERID.
        startApp();
        Robolectric.buildActivity(CheckLocationActivity.class, nextStarted(CheckLocationActivity.class)).setup();

        nextStarted(MainActivity.class);
        assertEquals("", Prefs.getString("USERID", ""));
    }
}
