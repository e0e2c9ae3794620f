/*
 * Binds an exercise detail layout whose views are exposed to callers but never filled from data.
 * Construction runs mapBindings() once over the inflated tree, passes the resolved views through
 * the private constructor to the shared base, and schedules one binding pass. onFieldChange()
 * returns false for every change, and the class uses the same slot layout and flag handling as the
 * alternate exercise detail binding in this package.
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

public class ExerciseDetailBinding extends ExerciseDetailBaseBinding2 {

    public long dirtyFlags = -1L;

    /**
     * Each id maps to a fixed slot index, and the private constructor's casts rely on these
     * indexes. Changing one means changing the matching cast: for example, add_warmup_set at 8
     * becomes bindings[8] cast to LinearLayout.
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
    public ExerciseDetailBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root) {
        // Passing 12 sizes the array to hold slots 0 through 11, and the null argument means there
        // are no included layouts to resolve.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 12, null, viewIdsMap));
    }

    // Receives the views mapped once from the inflated layout
    private ExerciseDetailBinding(final androidx.databinding.DataBindingComponent _bindingComponent, final View root, final Object[] bindings) {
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
        // Slot 0 is the root RelativeLayout, which has no entry in viewIdsMap.
        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // 0x4 is the only bit this class uses. It just makes the first executeBindings() pass run, and that pass
        // clears it.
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
        // Nothing is bound, so a pass only clears the pending flags, after which hasPendingBindings() returns
        // false.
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
