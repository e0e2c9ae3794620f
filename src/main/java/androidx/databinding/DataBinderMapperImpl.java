/*
 * Picks the binding class for an inflated layout by comparing its resource id with six app
 * layouts. It returns a new binding built on the given view and component.
 */
package androidx.databinding;

import android.view.View;

import com.weldedor.sheikogold.R;

import app.databinding.ExerciseDetailBinding;
import app.databinding.ExerciseFilterBinding;
import app.databinding.ExerciseItemBinding;
import app.databinding.WorkoutListRowBinding;
import app.databinding.WorkoutTimerBinding;

/**
 * The app's layout-to-binding map (what the data-binding compiler writes), read by DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Each branch builds a fresh binding. WorkoutListRowBinding, for one, casts views by slot
        // and tags the root view, so each layout id must pair with the class made for that layout.
        if (layoutId == R.layout.fragment_workout) {
            return new WorkoutTimerBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_workout_list_row) {
            return new WorkoutListRowBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_workout_exercise_search) {
            return new ExerciseFilterBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_workout_exercise_search_list_row) {
            return new ExerciseItemBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_exercise_view) {
            return new ExerciseDetailBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_store_page) {
            return new app.databinding.SubscriptionOptionsBinding(bindingComponent, view);
        }
        // Any other layout id, 0 included, gives null, so callers get no binding for a layout
        // outside these six.
        return null;
    }
}
