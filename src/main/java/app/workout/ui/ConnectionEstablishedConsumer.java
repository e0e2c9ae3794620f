/*
 * Runs once a BLE connection is delivered: it logs the event, stops a scan that is still in
 * progress, refreshes the activity's connection status and redraws the workout list through the
 * adapter stored on WorkoutFragment.
 */
package app.workout.ui;

import android.util.Log;

import app.workout.Screen;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.functions.Consumer;

public final class ConnectionEstablishedConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        final WorkoutActivity activity = this.activity;
        final RxBleConnection k0 = (RxBleConnection) o;
        Log.i(((Object)activity).getClass().getSimpleName(), "Hey, connection has been established!");
        if (activity.isScanning()) {
            // Dispose is called only while isScanning reports a scan; the scanDisposable field
            // itself is left as it is.
            activity.scanDisposable.dispose();
        }
        activity.refreshConnectionStatus();
        final WorkoutFragment workoutFragment = (WorkoutFragment)activity.navigator.getFragment(Screen.WORKOUT);
        (activity.workoutAdapter = WorkoutFragment.adapter).notifyDataSetChanged();
    }
    
    public ConnectionEstablishedConsumer(final WorkoutActivity activity) {
        this.activity = activity;
    }
    
    public final WorkoutActivity activity;
}
