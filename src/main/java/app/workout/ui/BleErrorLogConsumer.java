/*
 * Handles errors from a reactive stream by casting each one to a Throwable and writing it to the
 * debug log under the workout activity's tag.
 */
package app.workout.ui;

import android.util.Log;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import io.reactivex.functions.Consumer;

public final class BleErrorLogConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        // Any item that is not a Throwable throws ClassCastException here, so this consumer
        // belongs only in the error slot of a subscription.
        final Throwable t = (Throwable)o;
        Log.d(WorkoutActivity.TAG, "BLE Error" + t);
    }
    
    public BleErrorLogConsumer(final WorkoutActivity activity) {
        this.activity = activity;
    }
    
    public final WorkoutActivity activity;
}
