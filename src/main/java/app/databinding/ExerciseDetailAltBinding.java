/*
 * Binds an exercise detail layout that has no bound data. The public constructor resolves the
 * layout's views once into a twelve-slot array, and the private constructor hands them to the
 * shared base and keeps the root. The dirty flag only gates one empty binding pass. With a local
 * field count of 0 and an onFieldChange() that returns false, no change inside the class can mark
 * it dirty again, so only a write to the public dirtyFlags can make hasPendingBindings() true
 * after the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.MyKeyBoardView;
import com.weldedor.sheikogold.workout.MyKeyBoardWorkView;

public class ExerciseDetailAltBinding extends ExerciseDetailBaseBinding2 {

    public long dirtyFlags = -1L;

    /**
     * Maps each view id to its slot in the array that mapBindings() returns. Slot 0 is the root
     * layout and has no entry here, while slots 1 to 11 are filled from these ids.
     */
    public static final SparseIntArray viewIdsMap = new SparseIntArray();

    static {
        viewIdsMap.put(R.id.view_horizontal_top, 1);
        viewIdsMap.put(R.id.exercise_name_textview, 2);
        viewIdsMap.put(R.id.exercise_timer_textview, 3);
        viewIdsMap.put(R.id.view_horizontal_bottom, 4);
        viewIdsMap.put(R.id.nested_scrollview, 5);
        viewIdsMap.put(R.id.intructions_txt, 6);
        viewIdsMap.put(R.id.sets_listview, 7);
        viewIdsMap.put(R.id.add_warmup_set, 8);
        viewIdsMap.put(R.id.add_work_set, 9);
        viewIdsMap.put(R.id.keyboardview, 10);
        viewIdsMap.put(R.id.keyboardviewwork, 11);
    }

    public final RelativeLayout rootLayout;

    /**
     * Constructs a dataBinding class.
     *
     * @param root the root view of the inflated layout
     */
    public ExerciseDetailAltBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // 12 is one more than the highest slot in viewIdsMap (11), so every mapped index fits in
        // the array.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 12, null, viewIdsMap));
    }

    // Receives the views mapped once from the inflated layout
    private ExerciseDetailAltBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
        super(_bindingComponent, root, 0,
                ((LinearLayout) bindings[8]),
                ((LinearLayout) bindings[9]),
                ((TextView) bindings[2]),
                ((TextView) bindings[3]),
                ((TextView) bindings[6]),
                ((MyKeyBoardView) bindings[10]),
                ((MyKeyBoardWorkView) bindings[11]),
                ((NestedScrollView) bindings[5]),
                ((RecyclerView) bindings[7]),
                ((View) bindings[4]),
                ((View) bindings[1]));
        this.rootLayout = ((RelativeLayout) bindings[0]);
        // Clears the root layout's tag, which holds the layout marker that mapBindings() read to
        // find it.
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The single bit 0x4 makes hasPendingBindings() report work until the first executeBindings() pass clears it.
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Since nothing is bound, the pass only resets dirtyFlags, under the same lock that
        // hasPendingBindings() reads it with.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

}
