package app.workout.ui;

import com.weldedor.sheikogold.workout.WorkoutActivity;

public final class ConnectionDisposeAction implements j.a.w.a_2 {
    @Override
    public final void run() {
        final WorkoutActivity activity = this.activity;
        // Works on scanDisposable. The null check lets this run again after the field has been
        // cleared.
        final j.a.v.c_2 disposable = activity.scanDisposable;
        if (disposable != null) {
            disposable.h();
        }
        activity.scanDisposable = null;
    }
    
    public ConnectionDisposeAction(final WorkoutActivity activity) {
        this.activity = activity;
    }
    
    public final WorkoutActivity activity;
}
