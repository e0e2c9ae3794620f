/*
 * When a StringListener value arrives, opens ExerciseSearchFragment on the workout screen through
 * the activity's navigator. The string itself is ignored, and the fragment's self reference is
 * passed to the search fragment.
 */
package app.workout.ui;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.ExerciseSearchFragment;
import app.workout.Screen;
import app.workout.edit.StringListener;

public final class WorkoutNavigator implements StringListener
{
    public final WorkoutFragment fragment;

    @Override
    public final void onValue(final String name)
    {
        WorkoutActivity activity = (WorkoutActivity) fragment.getContext();
        activity.navigator.showFragment(Screen.WORKOUT, new ExerciseSearchFragment(fragment.self), true);
    }

    public WorkoutNavigator(WorkoutFragment self)
    {
        this.fragment = self;
    }
}
