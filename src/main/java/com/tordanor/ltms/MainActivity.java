/*
 * Login and registration screen, and the app's entry point. onCreate sets up Prefs, asks for
 * location and phone-state permissions, and reads the device identifiers into mbimei and imeiSIM1.
 * These two fields are shared with the login and registration calls, which send them to the
 * server. If a USERID is already saved, the screen forwards straight to CheckLocationActivity.
 * Otherwise login checks both fields and posts them through Retrofit, stores the first returned
 * user locally and in Prefs, then moves on. Registration checks the same fields, asks for a
 * four-digit code in a dialog and reports the server's status in an info dialog.
 */
package com.tordanor.ltms;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.pixplicity.easyprefs.library.Prefs;
import com.tordanor.ltms.Model.ResultStatus;
import com.tordanor.ltms.Model.Users;
import com.tordanor.ltms.database.AssetBundle;
import com.tordanor.ltms.database.DBAdapter;
import com.tordanor.ltms.restful.ApiClient;
import com.tordanor.ltms.restful.ApiInterface;
import com.tordanor.ltms.util.Utility;

import java.util.List;

import pl.tajchert.nammu.Nammu;
import pl.tajchert.nammu.PermissionCallback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity{
        private Utility utility;
        private String titlewarnning = "ข้อความแจ้งให้ทราบ";
        private String userMsg = "กรุณาระบุ รหัสพนักงาน";
        private String passwordMsg = "กรุณาระบุ รหัสผ่าน";
        private String regisFailMsg = "ไม่สามารถลงทะเบียนได้\nกรุณาติดต่อผู้ดูแลระบบ";
        private EditText edtUsername,edtPassword;
        private Button btnlogin,btnregis;
        /**
         * Set by insertRegister to the message that goes with the last registration status.
         */
        private String regisMsg;
        private DBAdapter mAdapter;
        private boolean resRegis;
        private TextView txtdeviceid, txtsimimei;
        /**
         * mbimei holds the device id from getDeviceId: the telephony id, or ANDROID_ID. It is sent
         * with login and registration and saved as TRAMIME.
         */
        private String mbimei, mPhoneNumber,simSerialNumber;
        /**
         * imeiSIM1 holds the SIM serial, or an empty string when getDeviceId could not read it. It
         * is sent with both calls and saved as TRAMNO.
         */
        private String imeiSIM1,imeiSIM2;
        private boolean isSIM1Ready,isSIM2Ready,isDualSIM;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_main);

                // Prefs has to be built before any Prefs call. Here that covers the USERID check
                // below and the writes in the permission and login callbacks.
                new Prefs.Builder()
                        .setContext(getApplicationContext())
                        .setMode(MODE_PRIVATE)
                        .setPrefsName(getPackageName())
                        .setUseDefaultSharedPreference(true)
                        .build();

                utility=new Utility(this);
                checkRuntimePermission();
                bindWidgets();
                setWidgetListener();
                // Must follow bindWidgets because it writes to txtdeviceid and txtsimimei. Below
                // API 29 it reads telephony identifiers once READ_PHONE_STATE from the request
                // above is granted, and ANDROID_ID until then.
                getDeviceId(getApplicationContext());

                // An empty USERID means no one has logged in yet, so the last saved UNAME is
                // prefilled and the cursor is placed after it. A saved USERID skips login
                // entirely, and finish() removes this screen from the back stack.
                if(Prefs.getString("USERID","").equals(""))
                {
                        edtUsername.setText(Prefs.getString("UNAME",""));
                        edtUsername.setSelection(edtUsername.getText().length());
                }
                else {
                        startActivity(new Intent(getApplicationContext(), CheckLocationActivity.class));
                        finish();
                }
        }

        /**
         * Chooses the identifier by API level and permission, then stores the results in mbimei
         * and imeiSIM1 and shows them in the two text views.
         */
        public void getDeviceId(Context context){
                //  checking SDK version to get unique identifier
                String deviceId = "";
                String imeiSIM = "";
                // From API 29, where the hardware ids need a privileged permission, only ANDROID_ID
                // is used, and the SIM value stays empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        deviceId = Settings.Secure.getString(
                                context.getContentResolver(),
                                Settings.Secure.ANDROID_ID);
                } else {
                        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                        // The hardware id and SIM serial are read when the phone-state permission
                        // is granted and the id is available. Otherwise ANDROID_ID is used and the
                        // SIM value stays empty.
                        if (ContextCompat.checkSelfPermission(context, READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                                && tm.getDeviceId() != null) {
                                deviceId = tm.getDeviceId();
                                imeiSIM = tm.getSimSerialNumber();
                        } else {
                                deviceId = Settings.Secure.getString(
                                        context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID
                                );
                        }
                }
                // Kept in fields because getUser and insertRegister read them later, when the user
                // taps a button.
                mbimei = deviceId;
                txtdeviceid.setText(deviceId);
                imeiSIM1=imeiSIM;
                txtsimimei.setText(imeiSIM);
        }

        /** Func. Check Run time Permission */
        public void checkRuntimePermission()
                {
                        // Both permissions are asked for together: phone state for the
                        // identifiers, and fine location.
                        String[] permissions = new String[]{
                                ACCESS_FINE_LOCATION
                                ,READ_PHONE_STATE
                        };
                        // Nammu needs init with this activity before askForPermission.
                        Nammu.init(this);
                        Nammu.askForPermission(this, permissions, new PermissionCallback() {
                                @Override
                                public void permissionGranted() {
                                        Log.e("Permission" ,"Permission Granted Successful");
                                        // On API 30 and above a media path is saved, and on older
                                        // levels a data path. Only the chosen branch is written.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
                                        {
                                                Prefs.putString("","/Android/media/");
                                        }
                                        else
                                        {
                                                Prefs.putString("","/Android/data/");
                                        }
                                        // The bundled Ltms.db asset is copied only once permission
                                        // is granted.
                                        AssetBundle.copyAssetFile("Ltms.db", false,getApplicationContext());
                                }

                                @Override
                                public void permissionRefused() {
                                        // Refusing the permissions closes the screen, so the app
                                        // cannot be used without them.
                                        MainActivity.this.finish();
                                }
                        });
                }

        /** Override onRequestPermissionsResult() for check run time permission */
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                // The system result is forwarded to Nammu so that the callback given in
                // checkRuntimePermission gets the outcome. Without this forwarding, neither
                // permissionGranted nor permissionRefused would run.
                Nammu.onRequestPermissionsResult(requestCode, permissions, grantResults);
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // Func. bind Widget User Interface
        private void bindWidgets() {
                edtUsername=findViewById(R.id.edtusername);
                edtPassword=findViewById(R.id.edtpassword);
                btnlogin=findViewById(R.id.btnlogin);
                btnregis=findViewById(R.id.btnregis);
                txtsimimei=findViewById(R.id.txtsimimei);
                txtdeviceid=findViewById(R.id.txtdeviceid);
                }

        // Func. set Widget Listener set
        private void setWidgetListener() {
                btnlogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                validation();
                        }
                });

                btnregis.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                register();
                        }
                });
        }

        // Func. register event
        private void register()
        {
                // Checks run in order: an empty username shows its toast before the password is
                // looked at. The code dialog opens only when both fields are filled.
                String username = edtUsername.getText().toString();
                String password = edtPassword.getText().toString();
                if (username.equals("")) {
                        utility.Toast(userMsg);
                }
                else if (password.equals("")) {
                        utility.Toast(passwordMsg);
                }
                else {
                        showDialogRegis(username,password);
                }
        }

        // Func. login event
        private void validation()
        {
                // Same checks as register, in the same order. Only with both fields filled does
                // the server login start.
                String username = edtUsername.getText().toString();
                String password = edtPassword.getText().toString();

                if (username.equals("")) {
                        utility.Toast(userMsg);
                }
                else if (password.equals("")) {
                        utility.Toast(passwordMsg);
                }
                else {
                        getUser(username, password);
                }
        }

        //Api.service for get users data from server
        private void getUser(String username, String password)
        {
                // Sends username, password, SIM serial and device id, so getDeviceId must have run
                // first. enqueue is asynchronous, and Retrofit on Android delivers the callbacks
                // on the main thread, where the dialogs and startActivity run.
                Call<List<Users>> call = ApiClient.getUsers().create(ApiInterface.class).postUsers(username, password,imeiSIM1,mbimei);
                call.enqueue(new Callback<List<Users>>() {
                        @Override
                        public void onResponse(Call<List<Users>> call, Response<List<Users>> response) {
                                final String auth_failed = getString(R.string.authen_failed_message);
                                List<Users> usersResponse = response.body();
                                // Only the first user in the list is used. An empty list, or an error
                                // answer without a body, shows the authentication-failed dialog.
                                if(usersResponse != null && usersResponse.size() > 0) {
                                        // A copy of the first returned user is stored in the local
                                        // database through DBAdapter.
                                        Users users = new Users(
                                                usersResponse.get(0).getUSERID(),
                                                usersResponse.get(0).getUNAME(),
                                                usersResponse.get(0).getUPWD(),
                                                usersResponse.get(0).getUAUTH(),
                                                usersResponse.get(0).getRECNOTE(),
                                                usersResponse.get(0).getRECSTATUS(),
                                                usersResponse.get(0).getEMNAME(),
                                                usersResponse.get(0).getEMCODE());
                                        DBAdapter m = new DBAdapter(getApplicationContext());
                                        m.insertUsers(users);

                                        // The saved USERID is what onCreate checks on the next
                                        // launch to skip this screen. TRAMNO and TRAMIME keep the
                                        // identifiers that were used for this login.
                                        Prefs.putString("UNAME", usersResponse.get(0).getUNAME());
                                        Prefs.putString("USERID", usersResponse.get(0).getUSERID());
                                        Prefs.putString("EMNAME", usersResponse.get(0).getEMNAME());
                                        Prefs.putString("TRAMNO", imeiSIM1);
                                        Prefs.putString("TRAMIME", mbimei);
                                        Intent intent = new Intent(getApplicationContext(), CheckLocationActivity.class);
                                        startActivity(intent);
                                        // Finishing here keeps the back key from returning to the
                                        // login form after a successful login.
                                        MainActivity.this.finish();
                                } else{
                                        utility.showDialogInfo(auth_failed);
                                }
                        }
                        @Override
                        public void onFailure(Call<List<Users>> call, Throwable e) {
                                // A network failure shows the info dialog with an empty message, as
                                // in insertRegister.
                                Log.e("getUser onFailure", String.valueOf(e.getMessage()));
                                utility.showDialogInfo("");
                        }
                });
        }

        //Api.service for register user on server
        private void insertRegister(String username, String password, String securecode)
        {
                // Sends the same four values as login plus the four-digit code entered in the
                // dialog.
                Call<List<ResultStatus>> call = ApiClient.Register().create(ApiInterface.class).postRegister(username, password,securecode,imeiSIM1,mbimei);
                call.enqueue(new Callback<List<ResultStatus>>() {
                        @Override
                        public void onResponse(Call<List<ResultStatus>> call, Response<List<ResultStatus>> response) {
                                try {
                                        List<ResultStatus> statusResponse = response.body();
                                        // Status "1" shows the dialog with the extra "1" argument.
                                        // Status "2" and every other value show the plain dialog.
                                        // A missing body or empty list ends in the catch, which
                                        // shows the same message as an unknown status.
                                        if (statusResponse.get(0).getStatusID().equals("1")) {
                                                regisMsg = "ลงทะเบียนเรียบร้อยแล้ว\nกรุณาแจ้งผู้ดูแลระบบเพื่อเปิดการใช้งาน";
                                                utility.showDialogInfo(regisMsg,"1");
                                        } else if (statusResponse.get(0).getStatusID().equals("2")) {
                                                regisMsg = "รหัส 4 หลักไม่ถูกต้อง\nกรุณาลองใหม่";
                                                utility.showDialogInfo(regisMsg); }
                                        else{
                                                regisMsg = regisFailMsg;
                                                utility.showDialogInfo(regisMsg);
                                        }
                                }
                                catch(Exception e) {
                                        Log.e("Register ", String.valueOf(e.getMessage()));
                                        utility.showDialogInfo(regisFailMsg);
                                }
                        }
                        @Override
                        public void onFailure(Call<List<ResultStatus>> call, Throwable e) {
                                Log.e("Register onFailure",String.valueOf(e.getMessage()));
                                utility.showDialogInfo("");
                        }
                });
        }

    //Show Dialog Register
    public void showDialogRegis(final String username, final String password){
        // The login keyboard is hidden first, and the keyboard is then forced up for the code
        // field after it takes focus.
        this.hideSoftKeyboard();
        //***** Init Objects *****
        LayoutInflater factory = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = factory.inflate(R.layout.layout_register, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final EditText txtsecurecode =  dialogView.findViewById(R.id.edtsecurecode);
        final Button btnCancel =  dialogView.findViewById(R.id.btncancel);
        final Button btnConfirm =  dialogView.findViewById(R.id.btnconfirm);
        btnConfirm.setText(getString(R.string.btnconfirm));
        btnCancel.setText(getString(R.string.btncancel));
        txtsecurecode.requestFocus();
        this.showSoftKeyboard();
        //Create Dialog
        final AlertDialog dialog = builder.create();
        dialog.show();

        //Button Confirm
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Check secure code length
                if(txtsecurecode.length() < 4) {
                    utility.Toast("กรุณาใส่รหัส 4 หลัก");
                } else {
                    final Handler mHandler = new Handler();
                    // The thread only runs insertRegister, which enqueues the Retrofit call and
                    // returns at once. The server's answer arrives later through that call's
                    // callbacks.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                insertRegister(username,password,txtsecurecode.getText().toString());
                            } catch (Exception e) { Log.e("DlgConfirm err", e.getMessage());}
                            //Update UI Action
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                }
                            });
                        }
                    }).start(); //Start Runnable Thread
                    // The dialog closes without waiting for the server. The outcome is shown later
                    // by the dialogs in insertRegister.
                    dialog.dismiss();
                }
            }
        });

    //Button Cancel
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    //Show Keyboard
    public void showSoftKeyboard(){
        // Toggles the input method with the SHOW_FORCED flag, so the keyboard appears even though
        // no text field was tapped.
        InputMethodManager inputMethodManager = (InputMethodManager)  this.getSystemService(Activity.INPUT_METHOD_SERVICE); inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED,0);}

    //Hide Keyboard
    public void hideSoftKeyboard(){
        // Hides the login form's keyboard, and leaves it hidden when it already is.
        InputMethodManager inputMethodManager = (InputMethodManager)  this.getSystemService(Activity.INPUT_METHOD_SERVICE); inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
    }
 }
