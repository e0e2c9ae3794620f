/*
 * Reacts to each BLE connection state unless the activity has set ignoreConnectionState. CONNECTED
 * is only logged, and every other state is handled as a lost connection: the status and the
 * workout list are refreshed, the BLE client is read again from the application object, and the
 * activity then keeps a running scan, starts a new one, or first asks for the location permission
 * that scanning needs.
 */
package app.workout.ui;

import android.util.Log;

import app.workout.Screen;

import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import com.polidea.rxandroidble2.RxBleConnection;

import app.billing.BillingUtils;

import io.reactivex.functions.Consumer;

public final class ConnectionStateConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        WorkoutActivity activity;
        String s;
        final RxBleConnection.RxBleConnectionState state = (RxBleConnection.RxBleConnectionState) o;
        if (!(activity = this.activity).ignoreConnectionState) {
            // Any state other than CONNECTED, including the in-between ones, takes the reconnect
            // path below.
            if (state == RxBleConnection.RxBleConnectionState.CONNECTED) {
                Log.d(WorkoutActivity.TAG, "CONNECTED");
            }
            else {
                s = WorkoutActivity.TAG;
                Log.d(s, "disCONNECTED");
                activity.refreshConnectionStatus();
                final WorkoutFragment workoutFragment = (WorkoutFragment)activity.navigator.getFragment(Screen.WORKOUT);
                (activity.workoutAdapter = WorkoutFragment.adapter).notifyDataSetChanged();
                // The client is taken from the Gold application each time, so the permission check
                // below uses that current instance.
                activity.bleClient = ((Gold)activity.getApplicationContext()).bleClient;
                if (activity.isScanning()) {
                    Log.d(s, "already scanning...");
                }
                else if (activity.bleClient.isScanRuntimePermissionGranted()) {
                    activity.startScan();
                    Log.d(s, "DO SCAN");
                }
                else {
                    // Set before the permission request; no scan is started on this path.
                    activity.bluetoothEnableRequested = true;
                    BillingUtils.requestLocationPermission(activity, activity.bleClient);
                }
            }
        }
    }
    
    public ConnectionStateConsumer(final WorkoutActivity activity) {
        this.activity = activity;
    }
    
    public final WorkoutActivity activity;
}
