package app.workset.listener;

import app.workout.model.PurchaseRecord;

/**
 * The workout list's row callbacks: a tap on the row, and its change and remove options.
 */
public interface SetChangeListener {
    /** The row was tapped: the exercise is opened. */
    void openExercise(PurchaseRecord exercise);

    public interface SetDeselectListener {
        /** The row's remove option: the exercise leaves today's workout. */
        void removeExercise(PurchaseRecord exercise);
    }

    public interface SetSelectListener {
    }

    public interface SetReorderListener {
        /** The row's change option: another exercise is picked in its place. */
        void changeExercise(PurchaseRecord exercise);
    }
}
