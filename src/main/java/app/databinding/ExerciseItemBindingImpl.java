/*
 * Concrete binding for a list-item layout with five id-bearing views and no binding expressions.
 * The constructor maps the views, passes them to the base class, tags the root, marks one dirty
 * bit and requests a rebind. executeBindings only clears that bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.weldedor.sheikogold.R;

public class ExerciseItemBindingImpl extends ExerciseSwipeBindingBase {

    /**
     * Slots 1 to 5 match the casts in the private constructor. android.R.id.text1 is a platform
     * id, not one of the app's own.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.workout_exercise_swipeable_container, 1);
        sViewsWithIds.put(R.id.view_vertical, 2);
        sViewsWithIds.put(R.id.view_horizontal, 3);
        sViewsWithIds.put(R.id.add_item, 4);
        sViewsWithIds.put(android.R.id.text1, 5);
    }
    // views
    public final FrameLayout mboundView0;
    // dirty flag
    public long mDirtyFlags = -1L;

    public ExerciseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Array size 6 is the five mapped ids plus the root in slot 0. bindings[0] must be a
        // FrameLayout, or the cast below throws.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ExerciseItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets DataBindingUtil.getBinding(root) find this instance.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Flag 1 keeps hasPendingBindings() true until executeBindings() runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // There is nothing to bind, so this only ends the pending state set in the constructor.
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
        return false;
    }

}
