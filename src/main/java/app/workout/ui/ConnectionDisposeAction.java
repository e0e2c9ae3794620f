/*
 * Action that disposes the activity's scanDisposable when one is held and then sets that field to
 * null, so that repeated runs do nothing further.
 */
package app.workout.ui;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

public final class ConnectionDisposeAction implements Action {
    @Override
    public final void run() {
        final WorkoutActivity activity = this.activity;
        final Disposable disposable = activity.scanDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
        // The field is cleared even when it was already null, so after any run the activity holds
        // no scan subscription reference.
        activity.scanDisposable = null;
    }
    
    public ConnectionDisposeAction(final WorkoutActivity activity) {
        this.activity = activity;
    }
    
    public final WorkoutActivity activity;
}
