package app.workout.ui;

import android.util.Log;

import app.workout.Screen;

import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.workout.WorkoutActivity;

/**
 * Reacts to BLE connection state changes for WorkoutActivity.
 */
public final class ConnectionStateConsumer implements j.a.w.d_2 {
    @Override
    public final void f(final Object o) {
        WorkoutActivity activity;
        String s;
        final g.k.a.k0.a_2 state = (g.k.a.k0.a_2) o;
        // While ignoreConnectionState is set, every state change is dropped.
        if (!(activity = this.activity).ignoreConnectionState) {
            if (state == g.k.a.k0.a_2.CONNECTED) {
                Log.d(WorkoutActivity.TAG, "CONNECTED");
            }
            else {
                // Any state other than CONNECTED is handled as a disconnect.
                s = WorkoutActivity.TAG;
                Log.d(s, "disCONNECTED");
                activity.refreshConnectionStatus();
                final WorkoutFragment workoutFragment = (WorkoutFragment)activity.navigator.getFragment(Screen.WORKOUT);
                (activity.workoutAdapter = WorkoutFragment.adapter).b.b();
                // Reads the client again from the application before deciding whether to scan.
                activity.bleClient = ((Gold)activity.getApplicationContext()).bleClient;
                // Avoids starting a second scan while one is running.
                if (activity.isScanning()) {
                    Log.d(s, "already scanning...");
                }
                else if (activity.bleClient.c()) {
                    activity.startScan();
                    Log.d(s, "DO SCAN");
                }
                else {
                    activity.bluetoothEnableRequested = true;
                    g.g.a.d.a_2.P0(activity, activity.bleClient);
                }
            }
        }
    }
    
    public ConnectionStateConsumer(final WorkoutActivity activity) {
        this.activity = activity;
    }
    
    public final WorkoutActivity activity;
}
