/*
 * Handles a string value for an exercise screen by adding a set to that screen's exercise. It
 * clears focus from any text field being edited, copies the remembered first work set or builds a
 * new one, keeps the result as the new first work set, and then refreshes the list and notifies
 * the host activity.
 */
package app.workout.ui;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.weldedor.sheikogold.workout.ExerciseViewFragment;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.edit.StringListener;
import app.workout.model.ExerciseSet;

/**
 * Adds a set to the exercise shown in an {@link ExerciseViewFragment}.
 */
public final class ExerciseNameListener
    implements StringListener {

  public final ExerciseViewFragment fragment;

  public ExerciseNameListener(ExerciseViewFragment instance) {
    this.fragment = instance;
  }

  @Override public final void onValue(String name) {
    final ExerciseViewFragment fragment = this.fragment;
    View currentFocus =  fragment.requireActivity().getWindow ().getCurrentFocus ();
    if (currentFocus instanceof EditText) {
      currentFocus.clearFocus();
    }

    ExerciseSet initialSet = null;
    // The copy is used only when a first work set is remembered and the exercise already has at
    // least one warmup set. Otherwise a new set is built.
    if (fragment.firstWorkSet != null && fragment.exercise.getWarmupSets().size() > 0) {
      initialSet = ExerciseSet.copySet(fragment.firstWorkSet);
    } else {
      // The weight starts at 5 for SPP or competition and at 8 otherwise. The exact notes texts
      // override it: "Weight+Reps (13-20 rep range)" gives 13, while the 8-12 text keeps 5 or 8.
      // The notes must be non-null.
      int weight = 5;
      if (!fragment.isSppOrCompetition()) {
        weight = 8;
      }
      String notes = fragment.exercise.notes;

      if (notes.equals("Weight+Reps (1-3 rep range)")) {
        weight = 1;
      } else if (notes.equals("Weight+Reps (4-7 rep range)")) {
        weight = 4;
      } else if (notes.equals("Weight+Reps (8-12 rep range)")) {
        // keeps the default
      } else if (notes.equals("Weight+Reps (13-20 rep range)")) {
        weight = 13;
      }

      initialSet = new ExerciseSet(fragment.exercise, 1, 0.0,
              weight, fragment.exercise.sequence, 2, fragment.exercise.status.toString());
    }
    fragment.exercise.addWarmupSet(initialSet);
    fragment.firstWorkSet = initialSet;

    // The host activity must be a WorkoutActivity, or the cast fails.
    fragment.workSetsAdapter.notifyDataSetChanged();
    FragmentActivity activity = fragment.requireActivity();
    WorkoutActivity activity1 = (WorkoutActivity) activity;
    activity1.onSetsChanged();
  }
}
