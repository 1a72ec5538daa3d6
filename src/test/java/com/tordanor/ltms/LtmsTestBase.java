package com.tordanor.ltms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tordanor.ltms.restful.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import ltmsserver.LtmsServer;

/**
 * Starts the stand-in server on a free port and gives the device what a real one has: an id, the
 * location permission and a GPS fix.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LtmsTestBase {
    static final String DEVICE_ID = "a1b2c3d4e5f60718";
    static final String REGISTRATION_CODE = "4321";
    /** Unit BKK01 of the server's data, and a point about 78 m north of it. */
    static final double BKK01_LAT = 13.7563, BKK01_LNG = 100.5018, NEAR_LAT = 13.7570;

    Application app;
    LtmsServer server;

    @Before
    public void startDevice() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LtmsServer(0, REGISTRATION_CODE);
        ApiClient.BASE_URL = "http://localhost:" + server.getPort() + "/";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        grantPermissions();
        setGps(true);
        moveTo(NEAR_LAT, BKK01_LNG);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    void setGps(boolean on) {
        shadowOf((LocationManager) app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    void moveTo(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    /** GPS on, but no fix yet. */
    void loseFix() {
        shadowOf((LocationManager) app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
    }

    /** Runs the main looper, where server answers and background results arrive, until done. */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next activity started, which must be of that class. */
    Intent nextStarted(Class<? extends Activity> expected) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Starts the app as the launcher does. */
    MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Starts the app, logs in with the form and gives the check-in screen's intent it starts. */
    Intent logInWithTheForm(String uname, String password) {
        MainActivity main = startApp();
        type(main, R.id.edtusername, uname);
        type(main, R.id.edtpassword, password);
        main.findViewById(R.id.btnlogin).performClick();
        return nextStarted(CheckLocationActivity.class);
    }

    /** Logs in with the form and opens the check-in screen it starts. */
    ActivityController<CheckLocationActivity> openCheckIn(String uname, String password) {
        return Robolectric.buildActivity(CheckLocationActivity.class, logInWithTheForm(uname, password)).setup();
    }

    CheckLocationActivity login(String uname, String password) {
        return openCheckIn(uname, password).get();
    }

    /** The view of row i of a list, made and bound by its adapter. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }
}
