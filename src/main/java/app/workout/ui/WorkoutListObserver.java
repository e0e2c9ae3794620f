/*
 * Applies each workout list from the view model's LiveData to the fragment's static adapter. It
 * then shares the list with the timer state and tells the hosting WorkoutActivity its sets
 * changed. The first list is inserted as one range, and later lists are diffed against the current
 * items. The binding is refreshed on every delivery, even a null one.
 */
package app.workout.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.workout.edit.WorkoutDiffCallback;
import app.workout.edit.WorkoutListAdapter;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.util.List;

public final class WorkoutListObserver implements Observer
{
    public final WorkoutFragment fragment;

    @Override
    public final void onChanged(final Object list)
    {
        WorkoutFragment fragment = this.fragment;

        final List workouts = (List) list;

        System.out.println("OBSERVED");

        if(workouts != null)
        {
            final WorkoutListAdapter adapter = WorkoutFragment.adapter;

            if(adapter.items == null)
            {
                adapter.items = workouts;
                int itemCount = workouts.size();
                adapter.notifyItemRangeInserted(0, itemCount);
            }
            else
            {
                // The diff is computed before items is replaced, so the callback, which is given
                // the adapter, can still see the old list. The updates are dispatched only after
                // the adapter holds the new list.
                DiffUtil.DiffResult diffSet = DiffUtil.calculateDiff(new WorkoutDiffCallback(adapter, workouts));

                adapter.items = workouts;

                diffSet.dispatchUpdatesTo(adapter);
            }

            WorkoutFragment.timerState.exercises = workouts;

            ((WorkoutActivity) fragment.getContext()).onSetsChanged();
        }

        fragment.binding.update();
    }

    public WorkoutListObserver(WorkoutFragment fragment)
    {
        this.fragment = fragment;
    }
}
