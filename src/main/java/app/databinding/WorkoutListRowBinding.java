/*
 * Caches the row's views by slot and marks itself dirty when new row data arrives. On
 * executeBindings it writes the name and set count and attaches the three click handlers.
 * setSetData raises bit 1 under a lock and requests a rebind. executeBindings takes and clears the
 * bits under the same lock, so a change made during a pass raises the bit again for a later one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldedor.sheikogold.R;

import app.workout.model.PurchaseRecord;
import app.workset.listener.SetChangeListener;

/**
 * Binding for one row of the workout list (fragment_workout_list_row): the exercise's name and
 * its set count; a tap on the row and its change and remove options go to the listeners.
 */
public class WorkoutListRowBinding extends WorkoutSetBindingBase {

    /**
     * Maps layout view ids to slots of the array that mapBindings fills. The constructor casts
     * each slot to a view type, so the slot numbers and the casts must agree.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.workout_set_title, 1);
        viewIndexMap.put(R.id.workout_set_count, 2);
        viewIndexMap.put(R.id.workout_set_weight, 3);
        viewIndexMap.put(R.id.workout_set_val, 4);
        viewIndexMap.put(R.id.workout_set_reps, 5);
        viewIndexMap.put(R.id.workout_change_option, 6);
        viewIndexMap.put(R.id.workout_exercise_swipeable_container, 7);
        viewIndexMap.put(R.id.workout_remove_option, 8);
    }

    /**
     * Starts dirty so the first executeBindings pass runs its text step.
     */
    public long dirtyFlags = 1L;

    /** The row's content: a tap on it opens the exercise. */
    public View rowView;

    public WorkoutListRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the slot array, one more than the highest slot in viewIndexMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, viewIndexMap));
    }

    private WorkoutListRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[4]
                , null
                , null
                , null
                , (android.widget.TextView) bindings[1]
                , null
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.TextView) bindings[5]
                , null
                , (android.widget.FrameLayout) bindings[6]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[8]);
        rowView = (View) bindings[4];
        // Tagging the root with this binding lets a later lookup on the same view find this
        // instance instead of binding again.
        root.setTag(R.id.dataBinding, this);
        requestRebind();
    }

    @Override
    public void setWorkoutListener(@Nullable SetChangeListener workoutListener) {
        this.workoutListener = workoutListener;
    }

    @Override
    public void setRemoveListener(@Nullable SetChangeListener.SetDeselectListener removeListener) {
        this.removeListener = removeListener;
    }

    @Override
    public void setEditListener(@Nullable SetChangeListener.SetReorderListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public void setSetData(@Nullable PurchaseRecord setData) {
        this.setData = setData;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        // Text is written only when bit 1 is set and data exists; three sets read "3 sets".
        if ((flags & 1L) != 0 && setData != null) {
            titleText.setText(setData.exerciseName);
            countText.setText(setData.countSets() + " sets");
        }
        // Captures the current item in a final local, so each click handler acts on the row's data
        // as of this pass. A null listener clears the handler, so that view stops responding.
        final PurchaseRecord exercise = setData;
        rowView.setOnClickListener(workoutListener == null ? null : v -> workoutListener.openExercise(exercise));
        editFrame.setOnClickListener(editListener == null ? null : v -> editListener.changeExercise(exercise));
        removeFrame.setOnClickListener(removeListener == null ? null : v -> removeListener.removeExercise(exercise));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind here.
        return false;
    }
}
