/*
 * Tells DiffUtil how the workout list's rows differ from an incoming list. Rows are matched by
 * their version field, and a matched row counts as unchanged only when its name, details, category
 * and unit name also agree.
 */
package app.workout.edit;

import java.util.List;

import app.workout.model.PurchaseRecord;

public class WorkoutDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {

    public final WorkoutListAdapter adapter;

    public final List<PurchaseRecord> newItems;

    public WorkoutDiffCallback(WorkoutListAdapter adapter, List<PurchaseRecord> incomingItems) {
        this.adapter = adapter;
        this.newItems = incomingItems;
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        // The old side is read live from adapter.items, so the diff must run before the adapter's
        // list is swapped.
        return this.adapter.items.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Matching uses version, which onItemDragFinished renumbers 1..n in list order, not
        // recordId.
        return this.adapter.items.get(oldItemPosition).version == this.newItems.get(newItemPosition).version;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PurchaseRecord item = this.newItems.get(newItemPosition);
        PurchaseRecord old = this.adapter.items.get(oldItemPosition);
        return item.version == old.version && item.exerciseName.equals(old.exerciseName) && item.details == old.details && item.category == old.category && item.getUnitName().equals(old.getUnitName());
    }
}
