package app.workout.ui;

import app.workset.listener.SetChangeListener;

/**
 * Holds its owning fragment and adds no behaviour beyond storing it.
 */
public final class ResultCallback implements SetChangeListener {

    public final WorkoutFragment owner;

    public ResultCallback(WorkoutFragment owner) {
        this.owner = owner;
    }

}
