/*
 * Binds the workout timer layout into ListTitleBinding. The list of exercises becomes list and the
 * timer text becomes title, and the root LinearLayout is kept separately. There are no bound
 * variables, so the class only tracks whether a first binding pass is still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldedor.sheikogold.R;

public class WorkoutTimerBinding extends ListTitleBinding  {

    /**
     * Two ids map to slots 1 and 2. Slot 0 is the root, which gives the 3 passed to mapBindings().
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.workout_timer_textview, 1);
        viewIndexMap.put(R.id.list_of_exercises, 2);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public WorkoutTimerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIndexMap));
    }

    private WorkoutTimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The RecyclerView comes first, then the TextView, matching ListTitleBinding's list and
        // title parameters; slot 2 is the list and slot 1 the timer text.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starts at 2L, not the 1L used by the sibling bindings. hasPendingBindings() only tests for non-zero,
            // so either value counts as pending.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Clearing the flag is the whole pass, so ListTitleBinding.update() on this binding only makes
     * hasPendingBindings() return false.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
}
