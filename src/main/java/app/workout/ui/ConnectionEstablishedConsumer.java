package app.workout.ui;

import android.util.Log;

import app.workout.Screen;

import com.weldedor.sheikogold.workout.WorkoutActivity;

/**
 * Runs when a BLE connection has been established.
 */
public final class ConnectionEstablishedConsumer implements j.a.w.d_2 {
    @Override
    public final void f(final Object o) {
        final WorkoutActivity activity = this.activity;
        final g.k.a.k0 k0 = (g.k.a.k0) o;
        Log.i(((Object)activity).getClass().getSimpleName(), "Hey, connection has been established!");
        // scanDisposable is only touched while a scan is running, and the field is left assigned.
        if (activity.isScanning()) {
            activity.scanDisposable.h();
        }
        // The status is refreshed after the scan handling.
        activity.refreshConnectionStatus();
        final WorkoutFragment workoutFragment = (WorkoutFragment)activity.navigator.getFragment(Screen.WORKOUT);
        (activity.workoutAdapter = WorkoutFragment.adapter).b.b();
    }
    
    public ConnectionEstablishedConsumer(final WorkoutActivity activity) {
        this.activity = activity;
    }
    
    public final WorkoutActivity activity;
}
