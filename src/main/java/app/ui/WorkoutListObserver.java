/*
 * Pushes each new exercise list from observed data into the search adapter. The first non-null
 * list is installed as a plain range insert; later lists are diffed against the current items so
 * only changed rows are notified. A null list leaves the adapter unchanged, and pending data
 * bindings are flushed after every change.
 */
package app.ui;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import app.workout.edit.ExerciseDiffCallback;
import app.workout.edit.ExerciseSearchAdapter;

import java.util.List;

public final class WorkoutListObserver implements Observer {

    public final ExerciseSearchFragment fragment;

    @Override
    public final void onChanged(final Object obj) {
        final ExerciseSearchFragment exerciseSearchFragment = fragment;
        final List t = (List) obj;
        if (t != null) {
            final ExerciseSearchAdapter exerciseAdapter = exerciseSearchFragment.exerciseAdapter;
            if (exerciseAdapter.items == null) {
                exerciseAdapter.items = t;
                // The first list is reported as one inserted block, for example 5 records become
                // notifyItemRangeInserted(0, 5).
                exerciseAdapter.notifyItemRangeInserted(0, t.size());
            } else {
                // The diff is calculated before items is replaced, while the callback is given the
                // adapter still holding the previous list; the results are dispatched after the
                // swap.
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(
                        new ExerciseDiffCallback(exerciseAdapter, t));
                exerciseAdapter.items = t;
                diffResult.dispatchUpdatesTo(exerciseAdapter);
            }
        }
        // This runs even for a null list, so pending bindings are applied on every change.
        exerciseSearchFragment.binding.executePendingBindings();
    }

    public WorkoutListObserver(ExerciseSearchFragment fragment) {
        this.fragment = fragment;
    }
}
