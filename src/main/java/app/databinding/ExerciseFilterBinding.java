/*
 * Binds the exercise filter layout: it looks up the search view, exercise list, filter header and
 * image, a label, two tag groups, the tag switcher and its two buttons, and hands them to
 * ExerciseFilterBindingBase. There are no bound variables, so its only state is a dirty-flag word.
 * The constructor sets that word and schedules a rebind, executeBindings() clears it, and
 * hasPendingBindings() reports whether it is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.TagGroup;

public class ExerciseFilterBinding extends ExerciseFilterBindingBase  {

    /**
     * Maps each layout id to its slot index for mapBindings(). Slot 0 is left for the root
     * LinearLayout. These indices must agree with the casts in the private constructor; otherwise
     * a view lands in the wrong field or fails its cast.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.search_edittext, 1);
        viewIndexMap.put(R.id.exercise_list, 2);
        viewIndexMap.put(R.id.filter_header, 3);
        viewIndexMap.put(R.id.filter_img, 4);
        viewIndexMap.put(R.id.textView74, 5);
        viewIndexMap.put(R.id.tag_group_types, 6);
        viewIndexMap.put(R.id.tag_group_muscles, 7);
        viewIndexMap.put(R.id.tag_switcher, 8);
        viewIndexMap.put(R.id.tag_select, 9);
        viewIndexMap.put(R.id.types_btn, 10);
        viewIndexMap.put(R.id.muscles_btn, 11);
    }
    // views
    @NonNull
    public final LinearLayout mboundView0;

    public ExerciseFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size: the root at 0 plus the eleven mapped ids at 1 to 11.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIndexMap));
    }

    private ExerciseFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter list, not slot order; for example, muscleBtn
        // takes slot 11 (muscles_btn) and typeBtn takes slot 10. The 0 is the count of observed
        // local fields, which is why onFieldChange() never has a change to handle.
        super(bindingComponent, root, 0
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.view.View) bindings[3]
                , (android.widget.ImageView) bindings[4]
                , (com.google.android.material.button.MaterialButton) bindings[11]
                , (SearchView) bindings[1]
                , (TagGroup) bindings[7]
                , (TagGroup) bindings[6]
                , (MaterialButtonToggleGroup) bindings[9]
                , (LinearLayout) bindings[8]
                , (TextView) bindings[5]
                , (MaterialButton) bindings[10]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores the binding on the root, so the Data Binding library can find it again from the
        // view.
        root.setTag(R.id.dataBinding, this);
        // 1L is flag 0 in the mapping below, so hasPendingBindings() reports pending work until executeBindings() clears it.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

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
        // Always false, because no fields are observed.
        return false;
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
