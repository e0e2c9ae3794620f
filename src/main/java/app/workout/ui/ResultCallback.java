package app.workout.ui;

import com.weldedor.sheikogold.workout.ExerciseViewFragment;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.Screen;
import app.workout.model.PurchaseRecord;
import app.workset.listener.SetChangeListener;

/**
 * Opens a tapped exercise of the workout list: its velocity set screen while the VELOS-ID is
 * connected, else the exercise screen.
 */
public final class ResultCallback implements SetChangeListener {

    public final WorkoutFragment owner;

    public ResultCallback(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void openExercise(PurchaseRecord exercise) {
        WorkoutActivity activity = (WorkoutActivity) owner.getContext();
        activity.navigator.showFragment(Screen.WORKOUT, WorkoutActivity.liveMonitoring
                ? new ConnectionFragment(exercise) : new ExerciseViewFragment(exercise), true);
    }

}
