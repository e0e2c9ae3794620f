/*
 * Handles a pick from the exercise search list. While the search fragment is at least started, it
 * clears the record's completed and skipped flags, refreshes the search adapter, and opens an add
 * or edit screen for the record under Screen.WORKOUT through the workout activity's navigator.
 */
package app.ui;

import androidx.lifecycle.Lifecycle;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workset.listener.SetEventListener;
import app.workout.model.PurchaseRecord;
import app.workout.ui.AddEditExerciseFragment;
import app.workout.Screen;

public final class ExerciseSelectedListener implements SetEventListener.SetAddListener {
    public final ExerciseSearchFragment fragment;

    @Override 
    public final void onExerciseSelected(final PurchaseRecord exercise) {
        final ExerciseSearchFragment exerciseSearchFragment = fragment;
        // only react while the screen is at least started
        if (exerciseSearchFragment.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            // Both flags are reset before the editor opens, so the record starts unmarked.
            exercise.completed = false;
            exercise.skipped = false;
            // tell the adapter's observers that the data changed
            exerciseSearchFragment.exerciseAdapter.notifyDataSetChanged();
            // The fragment's context is cast to WorkoutActivity, so this fragment must be hosted
            // by that activity.
            AddEditExerciseFragment fragment = new AddEditExerciseFragment(exercise, true);
            ((WorkoutActivity)exerciseSearchFragment.getContext()).navigator.
                    showFragment(Screen.WORKOUT, fragment, true);
        }
    }

    public ExerciseSelectedListener(ExerciseSearchFragment fragment) {
        this.fragment = fragment;
    }
}
