/*
 * Binding for the same five-view item layout that also puts a click listener on the root
 * FrameLayout. The constructor builds the listener, sets dirty bit 0x20 and requests a rebind. The
 * first executeBindings sees the bit and installs the listener, and later passes skip it. This
 * binding implements ItemClickCallback, and its onItemClick takes no action.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import app.ui.click.ItemClickHandler;

import com.weldedor.sheikogold.R;

public class ExerciseItemClickBindingImpl extends ExerciseBaseBinding implements ItemClickHandler.ItemClickCallback {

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
    // listeners
    public final View.OnClickListener mCallback1;
    // dirty flag
    public long mDirtyFlags = -1L;

    public ExerciseItemClickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Six slots: the root at index 0 and the five mapped ids at 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ExerciseItemClickBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The listener is created before the flags are set, so it already exists when executeBindings() installs
        // it.
        this.mCallback1 = new ItemClickHandler(this, 1);
        synchronized(this) {
            // Bit 0x20 marks the listener as not yet installed. The first executeBindings() after construction
            // puts it on mboundView0.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, then applies them outside it, so a bit
            // set during the apply step survives for the next pass. Example: right after
            // construction dirtyFlags is 0x20, so the listener is installed; a second call reads 0
            // and does nothing.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.mboundView0.setOnClickListener(mCallback1);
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

    /**
     * Ignores both arguments and returns at once.
     */
    @Override
    public final void onItemClick(int viewId, android.view.View view) {
    }
}
