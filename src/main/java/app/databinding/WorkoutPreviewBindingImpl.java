/*
 * Binding for a layout with eight id-bearing views and no expressions. The constructor maps the
 * views, forwards them in the base constructor's parameter order, tags the root and requests a
 * rebind. The only state is a dirty flag, which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.weldedor.sheikogold.R;

public class WorkoutPreviewBindingImpl extends WorkoutBaseBinding {

    /**
     * Slot order is not the base constructor's order. count_stack at slot 3 is passed first, and
     * workout_exercise_preview at slot 1 is passed last.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.workout_exercise_preview, 1);
        sViewsWithIds.put(R.id.view, 2);
        sViewsWithIds.put(R.id.count_stack, 3);
        sViewsWithIds.put(R.id.exercise_icon, 4);
        sViewsWithIds.put(R.id.exercise_count_text, 5);
        sViewsWithIds.put(R.id.text_layout, 6);
        sViewsWithIds.put(R.id.exercise_textview, 7);
        sViewsWithIds.put(R.id.time_elapsed_text, 8);
    }
    // views
    public final FrameLayout mboundView0;
    // dirty flag
    public long mDirtyFlags = -1L;

    public WorkoutPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root FrameLayout at index 0 plus the eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private WorkoutPreviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Bit 1 keeps hasPendingBindings() true until the requested rebind runs executeBindings.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldId, Object value, int localFieldId) {
        // There are no observed fields, so a field change never triggers a rebind.
        return false;
    }

}
