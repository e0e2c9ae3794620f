package app.workset.listener;

import app.workout.model.PurchaseRecord;

/**
 * Holds only empty nested interfaces and declares no methods itself.
 */
public interface SetEventListener {
    /** Starts a workout with the exercise (item binding's action 3). */
    void startWorkout(PurchaseRecord exercise);

    public interface SetAddListener {
        /** A search result was picked (item binding's action 1). */
        void onExerciseSelected(PurchaseRecord exercise);
    }

    public interface SetRemoveListener {
        /** Shows the exercise's instructions (item binding's action 2). */
        void showInstructions(PurchaseRecord exercise);
    }
}
