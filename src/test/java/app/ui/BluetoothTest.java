/*
 * Drives MainActivity's ADMIN Bluetooth screens under Robolectric. setUp signs up a Parse user,
 * serializes a profile map into profile.dat, installs a StandInBleClient as the Gold application's
 * bleClient and grants both location permissions. Each test then seeds that client with devices or
 * a scan failure, opens an ADMIN row through openAdminRow and presses scan through rows. It then
 * checks the listed rows, the latest dialog, the stored preference or profile file, and the
 * device's connection state. The main looper is idled after every click so posted UI work has run
 * before anything is asserted.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.Parse;
import com.parse.ParseUser;
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState;
import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.workout.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import standin.ble.StandInBleClient;
import standin.ble.StandInBleDevice;

/** ADMIN's Bluetooth screens (HR MONITOR, VELOS-ID) over stand-in devices at Gold's BLE client. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothTest {

    /**
     * Cast to Gold in setUp, so the test application class must be Gold or a subclass of it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StandInBleClient ble;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // ParseRestart runs before any ParseUser call, and the nanoTime suffix keeps each
        // signed-up username distinct between tests.
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        ParseUser user = new ParseUser();
        user.setUsername("t13_" + System.nanoTime());
        user.setPassword("secret");
        user.signUp();
        // The profile is a Java-serialized HashMap; the VELOS-ID test reads it back the same way
        // and expects Units to survive the app's own rewrite.
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Units", "kg");
        profile.put("Gender", "Male");
        profile.put("Weight", "90");
        profile.put("Period", 1);
        profile.put("Prep Two Length", 4);
        for (String lift : new String[] {"Squat", "Bench", "Deadlift"}) {
            profile.put(lift + " 1RM", "200");
            profile.put("Last " + lift + " Test", new Date());
        }
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("profile.dat", 0))) {
            out.writeObject(profile);
        }
        // Installed before any activity exists; openAdminRow builds MainActivity only later, so
        // the screens can only reach this client.
        ble = new StandInBleClient(app);
        ((Gold) app).bleClient = ble;
        // Granted up front so scans start at once; the permission test denies them again before
        // opening its screen.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * Asks the adapter for the row's view directly and clicks it, so the row index must match the
     * adapter's order: 3 opens HeartRateFragment, 13 VelosScannerFragment.
     */
    private Fragment openAdminRow(int row) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_admin);
        ShadowLooper.idleMainLooper();
        ListView list = ((AdminFragment) activity.fragmentNavigator.getFragment(Screen.ADMIN)).getListView();
        list.getAdapter().getView(row, null, list).performClick();
        ShadowLooper.idleMainLooper();
        return shown();
    }

    /**
     * Whatever fragment main_container holds now, which changes after each navigating click.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** Presses the scan button and lays the result list out; returns its rows' two lines. */
    private static String rows(View scanButton, RecyclerView list) {
        // RecyclerView creates child views only on layout, so it is measured and laid out at 1080
        // x 1920 first; only rows that fit are read, and no rows gives an empty string.
        scanButton.performClick();
        ShadowLooper.idleMainLooper();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            text.append(((TextView) list.getChildAt(i).findViewById(android.R.id.text1)).getText()).append(" / ")
                    .append(((TextView) list.getChildAt(i).findViewById(android.R.id.text2)).getText()).append("\n");
        }
        return text.toString();
    }

    /**
     * Throws ClassCastException if the latest dialog is not an AlertDialog; the title check fails
     * on the wrong dialog, and the dialog is returned for button presses.
     */
    private static AlertDialog dialog(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return d;
    }

    @Test
    public void heartRateScanListsBothStrapsAndATapPairsTheChosenOne() {
        // B is added first at -71, yet the expected text lists A (-55) before it, so the list does
        // not keep insertion order.
        ble.add(StandInBleDevice.heartRateStrap("C0:00:00:00:00:02", "Polar H10 B", -71));
        ble.add(StandInBleDevice.heartRateStrap("C0:00:00:00:00:01", "Polar H10 A", -55));
        HeartRateFragment hr = (HeartRateFragment) openAdminRow(3);
        // Before any strap is paired the status reads Disabled.
        assertEquals("Disabled", hr.statusText.getText().toString());
        assertEquals("C0:00:00:00:00:01 (Polar H10 A) / RSSI: -55\nC0:00:00:00:00:02 (Polar H10 B) / RSSI: -71\n",
                rows(hr.scanButton, hr.resultsList));
        // While a scan runs the button offers Stop Scan.
        assertEquals("Stop Scan", hr.scanButton.getText().toString());
        // Child 1 is B's row, so both the "Polar" preference and the status must end up holding
        // B's address.
        hr.resultsList.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        dialog("Success");
        assertEquals("C0:00:00:00:00:02", PreferenceManager.getDefaultSharedPreferences(app).getString("Polar", null));
        assertEquals("C0:00:00:00:00:02", hr.statusText.getText().toString());
    }

    @Test
    public void velosIdTapStoresTheAddressInTheProfileAndManageConnects() throws Exception {
        // add returns the device so its connection state can be read after the Manage step.
        StandInBleDevice sensor = ble.add(StandInBleDevice.velosId("D0:00:00:00:00:07", -60));
        ble.add(StandInBleDevice.heartRateStrap("C0:00:00:00:00:01", "Polar H10 A", -55));
        // Only the VELOS-ID device is listed; the heart-rate strap added beside it is left out.
        VelosScannerFragment velos = (VelosScannerFragment) openAdminRow(13);
        assertEquals("D0:00:00:00:00:07 (VELOS-ID) / RSSI: -60\n", rows(velos.scanToggle, velos.resultsView));
        velos.resultsView.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();
        // The tap rewrote profile.dat: the new VELOS-ID key is present and the earlier Units value
        // is kept.
        try (ObjectInputStream in = new ObjectInputStream(app.openFileInput("profile.dat"))) {
            Map<?, ?> profile = (Map<?, ?>) in.readObject();
            assertEquals("D0:00:00:00:00:07", profile.get("VELOS-ID"));
            assertEquals("kg", profile.get("Units"));
        }
        // The dialog's negative button leads to VelocityManageFragment and connects the sensor.
        dialog("VELOS-ID Connected").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof VelocityManageFragment);
        assertEquals(RxBleConnectionState.CONNECTED, sensor.getConnectionState());
    }

    @Test
    public void aScanWaitingForTheLocationPermissionStartsWhenItIsGranted() {
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // With location denied, pressing scan lists nothing and leaves a permission request on the
        // activity.
        shadowOf(app).denyPermissions(location);
        ble.add(StandInBleDevice.heartRateStrap("C0:00:00:00:00:01", "Polar H10 A", -55));
        HeartRateFragment hr = (HeartRateFragment) openAdminRow(3);
        assertEquals("", rows(hr.scanButton, hr.resultsList));
        // The request is answered by hand: permissions granted on the shadow, then
        // onRequestPermissionsResult with the same code and all-zero results.
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        ShadowLooper.idleMainLooper();
        // Laid out by hand, because rows would press the scan button a second time; one strap
        // gives exactly one row.
        hr.resultsList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        hr.resultsList.layout(0, 0, 1080, 1920);
        assertEquals(1, hr.resultsList.getChildCount());
    }

    @Test
    public void aFailedScanShowsTheReasonAndResetsTheButton() {
        // Every scan fails with BLUETOOTH_DISABLED, so the list stays empty, the matching error
        // string is toasted and the button returns to Start Scan.
        ble.failScans(BleScanException.BLUETOOTH_DISABLED);
        HeartRateFragment hr = (HeartRateFragment) openAdminRow(3);
        assertEquals("", rows(hr.scanButton, hr.resultsList));
        assertEquals(app.getString(R.string.error_bluetooth_disabled), ShadowToast.getTextOfLatestToast());
        assertEquals("Start Scan", hr.scanButton.getText().toString());
    }
}
