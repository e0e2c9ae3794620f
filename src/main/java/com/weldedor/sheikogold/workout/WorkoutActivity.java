package com.weldedor.sheikogold.workout;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.polidea.rxandroidble2.RxBleClient;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.R;

import app.billing.BillingUtils;
import app.ui.WorkoutRepository;
import app.viewmodel.WorkoutViewModel;
import app.workout.Screen;
import app.workout.TabNavigator;
import app.workout.WorkoutUtils;
import app.workout.edit.WorkoutListAdapter;
import app.workout.model.PurchaseRecord;
import app.workout.ui.BleScanErrorConsumer;
import app.workout.ui.ConnectionDisposeAction;
import app.workout.ui.ConnectionFragment;
import app.workout.ui.DragDropConfirmFragment;
import app.workout.ui.ScanResultConsumer;
import app.workout.ui.WorkoutFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The training session. It is started by a plain Intent and keeps everything it needs in prefs
 * and files. It holds one fragment stack, Screen.WORKOUT, whose root is the WorkoutFragment; every
 * screen of the session is pushed onto it.
 */
public class WorkoutActivity extends AppCompatActivity {

    public static final String TAG = WorkoutActivity.class.getSimpleName();

    /**
     * The session's repository. Shared by every WorkoutActivity instance and reassigned on each
     * onCreate.
     */
    public static WorkoutRepository repository;

    /**
     * Created by the WorkoutFragment when none exists yet.
     */
    public static WorkoutViewModel viewModel;

    /**
     * The saved VELOS-ID address from profile.dat; empty when no sensor is set up.
     */
    public static String deviceAddress = "";
    /**
     * Address of the last device found by the scan.
     */
    public static String scannedDeviceAddress;
    /**
     * True while the VELOS-ID is connected; the workout rows then show "Live Monitoring".
     */
    public static boolean liveMonitoring;

    public TabNavigator navigator;

    /**
     * The velocity set screen currently shown, if any.
     */
    public ConnectionFragment connectionFragment;

    public RxBleClient bleClient;
    public RxBleDevice bleDevice;
    public PublishSubject<Boolean> disconnectTrigger = PublishSubject.create();
    public Disposable scanDisposable;
    public Disposable connectionDisposable;
    public Disposable stateDisposable;
    /**
     * While set, connection state changes are dropped.
     */
    public boolean ignoreConnectionState;
    /**
     * Set when a scan waits for the location permission; the scan starts once it is granted.
     */
    public boolean bluetoothEnableRequested;
    public WorkoutListAdapter workoutAdapter;

    /**
     * The heart-rate strap's reading, read by the rest screens.
     */
    public final HeartRatePeripheral peripheral = new HeartRatePeripheral();

    /**
     * The Polar API of the latest exercise screen. It keeps reading the strap through the rating
     * and rest screens that replace that screen, and is shut down when the session ends.
     */
    public polar.com.sdk.api.PolarBleApi polarApi;

    /**
     * Latest heart rate in beats per minute; 0 while there is no reading.
     */
    public static class HeartRatePeripheral {
        public int heartRate;

        /**
         * Drops the last reading, so the next rest starts without a stale value.
         */
        public void refresh() {
            heartRate = 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The navigator below opens the session's list anew (the session itself is the static
        // viewModel), so the framework brings back none of the old screens after a rotation or
        // a restored process: most take their set or adapter through constructors.
        super.onCreate(null);

        setContentView(R.layout.activity_workout);

        repository = ((Gold) getApplication()).getRepository();
        bleClient = Gold.getBleClient(this);

        deviceAddress = "";
        try {
            FileInputStream fis = new FileInputStream(getFilesDir() + "/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            Map<String, Object> profile = (Map<String, Object>) ois.readObject();
            ois.close();
            if (profile.get("VELOS-ID") != null) {
                deviceAddress = profile.get("VELOS-ID").toString();
            }
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }

        HashMap fragmentNavigationStack = new HashMap();
        fragmentNavigationStack.put(Screen.WORKOUT, new WorkoutFragment());

        navigator = new TabNavigator(this, R.id.workout_container, fragmentNavigationStack);
        navigator.selectTab(Screen.WORKOUT);
        // No overlay (notes, plates, rating) is open on the new list, so back works again.
        WorkoutUtils.enabled = true;

        // A saved sensor is looked for as soon as the workout opens.
        if (deviceAddress.length() > 0) {
            reconnectDevice();
        }
    }

    /**
     * The session ends: the strap's Polar API is shut down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseConnection();
        if (polarApi != null) {
            polarApi.shutDown();
        }
    }

    /**
     * Pops the workout stack. At its root the exit screen is shown instead. Nothing happens while
     * WorkoutUtils.enabled is off (an overlay such as notes or the exit screen is open).
     */
    @Override
    public void onBackPressed() {
        if (!WorkoutUtils.enabled) {
            return;
        }
        if (navigator.backStacks.get(Screen.WORKOUT).size() > 1) {
            navigator.popWithSlideRight();
        } else {
            navigator.showFragment(Screen.WORKOUT, new DragDropConfirmFragment(this), true);
        }
    }

    /**
     * Colour given as "#RRGGBB" or "#AARRGGBB".
     */
    public void setStatusBarColor(String color) {
        getWindow().setStatusBarColor(Color.parseColor(color));
    }

    /**
     * Colour given as "#RRGGBB" or "#AARRGGBB".
     */
    public void setNavigationBarColor(String color) {
        getWindow().setNavigationBarColor(Color.parseColor(color));
    }

    /**
     * Writes today's exercise list to workout.dat, where a resumed workout ("Cached-" types) is
     * read back from, and redraws the workout list.
     */
    public void onSetsChanged() {
        WorkoutListAdapter adapter = WorkoutFragment.adapter;
        if (adapter == null || adapter.items == null) {
            return;
        }
        List<PurchaseRecord> exercises = new ArrayList<PurchaseRecord>(adapter.items);
        try {
            FileOutputStream fos = openFileOutput("workout.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(exercises);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
    }

    public boolean isScanning() {
        return scanDisposable != null;
    }

    public boolean isConnected() {
        return bleDevice != null && bleDevice.getConnectionState() == RxBleConnection.RxBleConnectionState.CONNECTED;
    }

    /**
     * Scans for the VELOS-ID; ScanResultConsumer connects to what it finds.
     */
    public void startScan() {
        scanDisposable = bleClient.scanBleDevices(
                new ScanSettings.Builder()
                        .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                        .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
                        .build(),
                new ScanFilter.Builder().setDeviceName("VELOS-ID").build())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new ConnectionDisposeAction(this))
                .subscribe(new ScanResultConsumer(this), new BleScanErrorConsumer(this));
    }

    /**
     * The workout rows show "Live Monitoring" while the sensor is connected.
     */
    public void refreshConnectionStatus() {
        liveMonitoring = isConnected();
    }

    /**
     * Drops any connection and scan, then scans again (asking for the location permission first
     * when it is missing).
     */
    public void reconnectDevice() {
        releaseConnection();
        if (bleClient.isScanRuntimePermissionGranted()) {
            startScan();
        } else {
            bluetoothEnableRequested = true;
            BillingUtils.requestLocationPermission(this, bleClient);
        }
    }

    /**
     * Ends the connection, its state watch and any scan.
     */
    public void releaseConnection() {
        disconnectTrigger.onNext(true);
        if (stateDisposable != null) {
            stateDisposable.dispose();
            stateDisposable = null;
        }
        if (connectionDisposable != null) {
            connectionDisposable.dispose();
            connectionDisposable = null;
        }
        if (scanDisposable != null) {
            scanDisposable.dispose();
            scanDisposable = null;
        }
        refreshConnectionStatus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BillingUtils.isRequestLocationPermissionGranted(requestCode, permissions, grantResults, bleClient) && bluetoothEnableRequested) {
            bluetoothEnableRequested = false;
            startScan();
        }
    }

    /** The navigator under the name some callers use. */
    public TabNavigator getScreenManager() {
        return navigator;
    }

    /** Callers' name for onSetsChanged. */
    public void refreshViews() {
        onSetsChanged();
    }
}
