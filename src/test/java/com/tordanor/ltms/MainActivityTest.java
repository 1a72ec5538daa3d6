/*
 * Robolectric tests drive MainActivity through startup, login and registration, using the helpers,
 * the app, the server object and the constants inherited from LtmsTestBase. Each test starts the
 * app, clicks its buttons and types into its fields. It then checks toasts, alert dialogs, stored
 * Prefs values, the copied Ltms.db file and the users the server holds. Dialog checks wait for the
 * latest dialog's message rather than reading it at once, and ShadowAlertDialog.reset() clears an
 * earlier dialog before another with the same text is awaited.
 */
package com.tordanor.ltms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;
import com.tordanor.ltms.database.AssetBundle;
import com.tordanor.ltms.database.DBAdapter;
import com.tordanor.ltms.restful.ApiClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class MainActivityTest extends LtmsTestBase {

    /**
     * Gives null while no alert dialog has been shown yet, so callers can ask before the activity
     * has answered.
     */
    private static CharSequence latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getMessage();
    }

    private void waitForDialog(String message) {
        // String.valueOf turns a missing dialog into the text "null" instead of throwing, so the
        // condition stays false until a dialog with exactly this message is the latest one.
        waitFor(() -> message.equals(String.valueOf(latestDialogMessage())));
    }

    @Test
    public void startWithPermissionsCopiesTheDatabaseAndShowsTheDeviceId() {
        MainActivity main = startApp();

        assertTrue(new File(AssetBundle.getAppPackagePath(app), "Ltms.db").isFile());
        assertEquals(DEVICE_ID, ((TextView) main.findViewById(R.id.txtdeviceid)).getText().toString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void startWithPermissionsRefusedFinishes() {
        // Denying both permissions makes startup ask for them and stop there, leaving a request
        // whose code and permission list are fed back below.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        MainActivity main = startApp();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertFalse(main.isFinishing());

        // One denied result per requested permission; after this the activity must finish without
        // having copied the database.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        assertTrue(main.isFinishing());
        assertFalse(new File(AssetBundle.getAppPackagePath(app), "Ltms.db").exists());
    }

    @Test
    public void loginRefusesMissingFieldsWrongPasswordsAndInactiveUsers() {
        MainActivity main = startApp();
        main.findViewById(R.id.btnlogin).performClick();
        assertEquals("กรุณาระบุ รหัสพนักงาน", ShadowToast.getTextOfLatestToast());
        type(main, R.id.edtusername, "EMP001");
        main.findViewById(R.id.btnlogin).performClick();
        assertEquals("กรุณาระบุ รหัสผ่าน", ShadowToast.getTextOfLatestToast());

        String failed = main.getString(R.string.authen_failed_message);
        type(main, R.id.edtpassword, "wrong");
        main.findViewById(R.id.btnlogin).performClick();
        waitForDialog(failed);
        // Clears the dialog from the previous attempt, which carries the same failure text and
        // would otherwise satisfy the next wait at once.
        ShadowAlertDialog.reset();
        // A matching password alone is not enough here: this account must still get the failure
        // dialog.
        type(main, R.id.edtusername, "EMP003");
        type(main, R.id.edtpassword, "pass003");
        main.findViewById(R.id.btnlogin).performClick();
        waitForDialog(failed);
        ShadowAlertDialog.reset();
        type(main, R.id.edtusername, "EMP001");
        type(main, R.id.edtpassword, "pass001");
        // A valid login sent to a wrong path must fail as well, with the same dialog and no USERID
        // stored.
        ApiClient.BASE_URL += "down/";
        main.findViewById(R.id.btnlogin).performClick();
        waitForDialog(failed);
        assertTrue(Prefs.getString("USERID", "").isEmpty());
    }

    @Test
    public void loginStoresTheUserAndOpensTheCheckInScreen() {
        CheckLocationActivity checkIn = login("EMP001", "pass001");

        assertEquals("EMP001", Prefs.getString("UNAME", ""));
        assertEquals("1001", Prefs.getString("USERID", ""));
        assertEquals("สมชาย ใจดี", Prefs.getString("EMNAME", ""));
        try (Cursor user = new DBAdapter(app).commitQuery("SELECT UNAME, EMCODE, MODIFYDATE FROM USER WHERE USERID = '1001'")) {
            assertTrue(user.moveToFirst());
            assertEquals("EMP001", user.getString(0));
            // Passing the value as the assertion message shows the actual date whenever it does
            // not match the yyyy/MM/dd HH:mm:ss pattern.
            assertTrue(user.getString(2), user.getString(2).matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        }
        assertEquals("สมชาย ใจดี", ((TextView) checkIn.findViewById(R.id.txtemname)).getText().toString());
    }

    @Test
    public void savedLoginOpensTheCheckInScreenAtOnceElseTheFormShowsTheLastUsername() {
        login("EMP001", "pass001");
        MainActivity again = startApp();
        // A stored USERID skips the form: the next started activity must be the check-in screen,
        // and the main one finishes.
        nextStarted(CheckLocationActivity.class);
        assertTrue(again.isFinishing());

        // commit() writes synchronously, so the next start already sees no USERID but still finds
        // the UNAME kept from the login.
        Prefs.edit().remove("USERID").commit();
        MainActivity form = startApp();
        assertFalse(form.isFinishing());
        assertEquals("EMP001", ((TextView) form.findViewById(R.id.edtusername)).getText().toString());
    }

    /**
     * Shows the register dialog, puts code in its secure code field and confirms; the dialog is
     * returned so a caller can check that it is still open.
     */
    private AlertDialog openRegister(MainActivity main, String code) {
        main.findViewById(R.id.btnregis).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) dialog.findViewById(R.id.edtsecurecode)).setText(code);
        dialog.findViewById(R.id.btnconfirm).performClick();
        return dialog;
    }

    @Test
    public void registerChecksTheCodeAndLeavesTheNewUserInactive() {
        MainActivity main = startApp();
        main.findViewById(R.id.btnregis).performClick();
        assertEquals("กรุณาระบุ รหัสพนักงาน", ShadowToast.getTextOfLatestToast());
        type(main, R.id.edtusername, "EMP009");
        type(main, R.id.edtpassword, "pass009");

        // A code shorter than four digits is refused on the device with a toast and the dialog
        // kept open, so it is dismissed by hand before the next try.
        AlertDialog shortCode = openRegister(main, "12");
        assertEquals("กรุณาใส่รหัส 4 หลัก", ShadowToast.getTextOfLatestToast());
        assertTrue(shortCode.isShowing());
        shortCode.dismiss();

        openRegister(main, "9999");
        waitForDialog("รหัส 4 หลักไม่ถูกต้อง\nกรุณาลองใหม่");
        // A wrong code must leave no user behind on the server.
        assertEquals(null, server.user("EMP009"));

        openRegister(main, REGISTRATION_CODE);
        waitForDialog("ลงทะเบียนเรียบร้อยแล้ว\nกรุณาแจ้งผู้ดูแลระบบเพื่อเปิดการใช้งาน");
        assertEquals("I", server.user("EMP009").get("RECSTATUS"));
        assertEquals("pass009", server.user("EMP009").get("UPWD"));
    }
}
