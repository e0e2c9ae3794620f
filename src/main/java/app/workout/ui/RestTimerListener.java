package app.workout.ui;

import app.workset.listener.SetChangeListener;

/**
 * Keeps the workout fragment it was created for.
 */
public final class RestTimerListener implements SetChangeListener.SetDeselectListener {

    public final WorkoutFragment owner;

    public RestTimerListener(WorkoutFragment owner) {
        this.owner = owner;
    }
}
