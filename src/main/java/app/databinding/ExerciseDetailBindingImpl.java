/*
 * Concrete binding for a layout with no binding expressions. It finds thirty-eight id-bearing
 * views plus the root in one pass, passes them to the base constructor and tags the root with
 * itself. The dirty-flag protocol has three steps: the constructor sets one bit and requests a
 * rebind, executeBindings clears the bit, and hasPendingBindings reports whether it is still set.
 * onFieldChange never reports a change, so only construction makes the binding dirty.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.weldedor.sheikogold.R;

public class ExerciseDetailBindingImpl extends ExerciseDetailBaseBinding {

    /**
     * Maps each view id to its slot in the array that mapBindings builds. Slot 0 is left for the
     * root, so the ids use 1 to 38. Adding a view means adding an entry here, raising the array
     * size passed to mapBindings and casting the new slot into the base constructor call.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pcr_timer_textview, 1);
        sViewsWithIds.put(R.id.hr_txt, 2);
        sViewsWithIds.put(R.id.timer_decrease_button, 3);
        sViewsWithIds.put(R.id.timer_textview, 4);
        sViewsWithIds.put(R.id.timer_increase_button, 5);
        sViewsWithIds.put(R.id.go_btn, 6);
        sViewsWithIds.put(R.id.planned_rest_textview, 7);
        sViewsWithIds.put(R.id.actual_rest_textview, 8);
        sViewsWithIds.put(R.id.target_txt, 9);
        sViewsWithIds.put(R.id.pain_select, 10);
        sViewsWithIds.put(R.id.no_pain, 11);
        sViewsWithIds.put(R.id.yes_pain, 12);
        sViewsWithIds.put(R.id.next_set_textview, 13);
        sViewsWithIds.put(R.id.v_history_chart, 14);
        sViewsWithIds.put(R.id.p_history_chart, 15);
        sViewsWithIds.put(R.id.this_1RM_txt, 16);
        sViewsWithIds.put(R.id.last_1RM_txt, 17);
        sViewsWithIds.put(R.id.change_1RM_txt, 18);
        sViewsWithIds.put(R.id.this_velocity_txt, 19);
        sViewsWithIds.put(R.id.last_velocity_txt, 20);
        sViewsWithIds.put(R.id.change_velocity_txt, 21);
        sViewsWithIds.put(R.id.this_power_txt, 22);
        sViewsWithIds.put(R.id.last_power_txt, 23);
        sViewsWithIds.put(R.id.change_power_txt, 24);
        sViewsWithIds.put(R.id.this_ROM_txt, 25);
        sViewsWithIds.put(R.id.last_ROM_txt, 26);
        sViewsWithIds.put(R.id.change_ROM_txt, 27);
        sViewsWithIds.put(R.id.this_TUT_txt, 28);
        sViewsWithIds.put(R.id.last_TUT_txt, 29);
        sViewsWithIds.put(R.id.change_TUT_txt, 30);
        sViewsWithIds.put(R.id.this_Form_txt, 31);
        sViewsWithIds.put(R.id.last_Form_txt, 32);
        sViewsWithIds.put(R.id.change_Form_txt, 33);
        sViewsWithIds.put(R.id.moved_text, 34);
        sViewsWithIds.put(R.id.felt_text, 35);
        sViewsWithIds.put(R.id.actually_was_text, 36);
        sViewsWithIds.put(R.id.best_velocity_txt, 37);
        sViewsWithIds.put(R.id.best_power_txt, 38);
    }
    // views
    public final RelativeLayout root;
    // dirty flag
    public long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree under root once and fills a 39-element array. Index 0 holds
     * the root layout, and each id found in sViewsWithIds goes to its mapped index, for example
     * R.id.go_btn to index 6. An id missing from the layout leaves its slot null.
     */
    public ExerciseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, null, sViewsWithIds));
    }
    /**
     * Each cast must match both the base parameter position and the view's type in the layout. For
     * example, bindings[8] (actual_rest_textview) goes first as a TextView, and bindings[6]
     * (go_btn) goes twelfth as a Button. A type mismatch throws ClassCastException here.
     */
    private ExerciseDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[35]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.github.mikephil.charting.charts.BarChart) bindings[15]
            , (com.google.android.material.button.MaterialButtonToggleGroup) bindings[10]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[19]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.github.mikephil.charting.charts.BarChart) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            );
        this.root = (android.widget.RelativeLayout) bindings[0];
        // The plain tag is cleared, and the keyed tag set next is what
        // DataBindingUtil.getBinding(root) reads to return this instance.
        this.root.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Flag 1 keeps hasPendingBindings() true until executeBindings() runs. executeBindings() has no expressions to bind and only clears
            // it.
            mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame rather than running it now, so the
        // constructor returns with the flag still set.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The lock keeps this clear from interleaving with a hasPendingBindings read on another
        // thread.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from construction until the first executeBindings, and false afterwards,
        // since nothing sets the flag again.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int fieldId, Object value, int localFieldId) {
        // With zero local fields nothing is observed, so this never asks for a rebind.
        return false;
    }

}
