/*
 * On click, navigates to an ExerciseEditFragment for the exercise with Boolean.TRUE, then clears
 * its completed and skipped flags and tells the owner to redraw.
 */
package app.ui;

import android.view.View;

import app.workout.model.PurchaseRecord;
import app.workout.Screen;
import com.weldedor.sheikogold.MainActivity;

public class StartExerciseClickListener implements View.OnClickListener {
    public final ReadinessScreen owner;
    public final PurchaseRecord exercise;

    public StartExerciseClickListener(ReadinessScreen owner, PurchaseRecord exercise) {
        this.owner = owner;
        this.exercise = exercise;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) owner.listener.getActivity()).fragmentNavigator.navigate(Screen.EXERCISES, new ExerciseEditFragment(exercise, Boolean.TRUE), true);

        exercise.completed =false;
        exercise.skipped =false;

        // Runs after the flags are cleared, so the owner's rows are redrawn from the reset state.
        owner.notifyDataSetChanged();
    }
}
