/*
 * Tells DiffUtil how the adapter's current rows differ from an incoming list. Rows are matched by
 * recordId, and a matched row counts as unchanged only when its name, details, category and unit
 * name also agree.
 */
package app.workout.edit;

import java.util.List;

import app.workout.model.PurchaseRecord;

public class ExerciseDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {

    public final ExerciseSearchAdapter adapter;

    public final List<PurchaseRecord> newItems;

    public ExerciseDiffCallback(ExerciseSearchAdapter adapter, List<PurchaseRecord> incomingItems) {
        this.adapter = adapter;
        this.newItems = incomingItems;
    }

    @Override
    public int getNewListSize() {
        return this.newItems.size();
    }

    @Override
    public int getOldListSize() {
        // The old list is read live from adapter.items, so the diff must be computed before the
        // adapter's items are replaced with newItems; otherwise both sides are the same list.
        return this.adapter.items.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return this.adapter.items.get(oldItemPosition).recordId == this.newItems.get(newItemPosition).recordId;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        PurchaseRecord item = this.newItems.get(newItemPosition);
        PurchaseRecord old = this.adapter.items.get(oldItemPosition);
        // details and category are compared with == rather than equals, while the name and the
        // unit name use equals.
        return item.recordId == old.recordId && item.exerciseName.equals(old.exerciseName) && item.details == old.details && item.category == old.category && item.getUnitName().equals(old.getUnitName());
    }
}
