/*
 * Binding for a swipeable row layout with four id-bearing views and no expressions. It maps the
 * views into the base constructor's order and tags the root. Its only state is one dirty bit,
 * which executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.weldedor.sheikogold.R;

public class SwipeableDividerBindingImpl extends SwipeableItemBinding {

    /**
     * The slot order differs from the call order. view_vertical2 at slot 4 is passed third, after
     * view_horizontal (slot 3) and view_vertical (slot 2).
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.workout_exercise_swipeable_container, 1);
        sViewsWithIds.put(R.id.view_vertical, 2);
        sViewsWithIds.put(R.id.view_horizontal, 3);
        sViewsWithIds.put(R.id.view_vertical2, 4);
    }
    // views
    public final FrameLayout mboundView0;
    // dirty flag
    public long mDirtyFlags = -1L;

    public SwipeableDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the four mapped ids plus the root FrameLayout at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private SwipeableDividerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The keyed tag lets DataBindingUtil.getBinding(root) return this binding.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Flag 1 keeps hasPendingBindings() true until executeBindings() runs. executeBindings() has nothing to bind and only clears it.
            mDirtyFlags = 0x1L;
        }
        // Defers the flag-clearing executeBindings to a later frame.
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
        // Returns true only between construction and the first executeBindings.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldId, Object value, int localFieldId) {
        return false;
    }

}
