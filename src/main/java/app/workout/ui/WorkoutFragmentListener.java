/*
 * Handles a change-exercise request from the workout list by showing an exercise search screen for
 * the chosen record in the WORKOUT slot of the host activity's navigator.
 */
package app.workout.ui;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.ExerciseSearchFragment;
import app.workout.Screen;
import app.workout.model.PurchaseRecord;
import app.workset.listener.SetChangeListener;

public final class WorkoutFragmentListener
    implements SetChangeListener.SetReorderListener {

  public final WorkoutFragment fragment;

  public WorkoutFragmentListener(WorkoutFragment instance) {
    this.fragment = instance;
  }

  @Override
  public void changeExercise(PurchaseRecord exercise) {
    // The fragment's context must be a WorkoutActivity.
    WorkoutActivity activity = (WorkoutActivity) fragment.getContext();
    activity.navigator.showFragment(Screen.WORKOUT, new ExerciseSearchFragment(fragment.self, exercise), true);
  }
}
