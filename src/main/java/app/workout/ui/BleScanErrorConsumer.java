/*
 * Error handler for a BLE scan stream that passes scan failures, together with the activity, to
 * ScanErrors.showScanError and drops every other kind of Throwable without logging.
 */
package app.workout.ui;

import com.polidea.rxandroidble2.exceptions.BleScanException;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.ScanErrors;

import io.reactivex.functions.Consumer;

public final class BleScanErrorConsumer implements Consumer {
    @Override
    public final void accept(final Object o) {
        final WorkoutActivity activity = this.activity;
        final Throwable t = (Throwable)o;
        // Only a BleScanException is shown to the user; any other error ends here with no visible
        // effect.
        if (t instanceof BleScanException) {
            ScanErrors.showScanError(activity, (BleScanException)t);
        }
    }
    
    public BleScanErrorConsumer(final WorkoutActivity activity) {
        this.activity = activity;
    }
    
    public final WorkoutActivity activity;
}
