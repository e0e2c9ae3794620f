/*
 * Binds the workout set screen layout. A static map assigns 62 view ids to slots, mapBindings()
 * fills a 63-slot array from the inflated root, and the private constructor casts each slot to its
 * view type and passes the views to ProgressChartsBinding in that class's parameter order. No
 * variables or expressions are bound, so the only state is a dirty-flag word. The constructor sets
 * it, executeBindings() clears it and hasPendingBindings() reads it, all under the same lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.weldedor.sheikogold.R;

public class WorkoutSetBinding extends ProgressChartsBinding  {

    /**
     * Slot indices 1 to 62 are unique and dense, and slot 0 is the root RelativeLayout, which has
     * no id entry. Adding a view means adding its id here, raising the 63 in the public
     * constructor and adding its cast to the super call.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    static {
        viewIndexMap.put(R.id.scrollview, 1);
        viewIndexMap.put(R.id.view_horizontal_top, 2);
        viewIndexMap.put(R.id.exercise_name_textview, 3);
        viewIndexMap.put(R.id.exercise_timer_textview, 4);
        viewIndexMap.put(R.id.view_horizontal_bottom, 5);
        viewIndexMap.put(R.id.boris_bot, 6);
        viewIndexMap.put(R.id.boris_bot_text, 7);
        viewIndexMap.put(R.id.view_vertical, 8);
        viewIndexMap.put(R.id.view_horizontal, 9);
        // Slot 10 is marked by the framework id android.R.id.text1, not by an app id.
        viewIndexMap.put(android.R.id.text1, 10);
        viewIndexMap.put(R.id.count_stack, 11);
        viewIndexMap.put(R.id.exercise_icon, 12);
        viewIndexMap.put(R.id.v_exercise_count, 13);
        viewIndexMap.put(R.id.lights_img, 14);
        viewIndexMap.put(R.id.v_weight_edit_text, 15);
        viewIndexMap.put(R.id.v_unit_text, 16);
        viewIndexMap.put(R.id.reps_label, 17);
        viewIndexMap.put(R.id.v_reps_edit_text, 18);
        viewIndexMap.put(R.id.difficulty_circle, 19);
        viewIndexMap.put(R.id.calc_image, 20);
        viewIndexMap.put(R.id.calcview, 21);
        viewIndexMap.put(R.id.velocity_graph_level, 22);
        viewIndexMap.put(R.id.v_high_text, 23);
        viewIndexMap.put(R.id.velocity_text, 24);
        viewIndexMap.put(R.id.v_low_text, 25);
        viewIndexMap.put(R.id.loss_text, 26);
        viewIndexMap.put(R.id.moved_like_text, 27);
        viewIndexMap.put(R.id.v_live_chart, 28);
        viewIndexMap.put(R.id.vertical_timeline, 29);
        viewIndexMap.put(R.id.horizontal_timeline, 30);
        viewIndexMap.put(R.id.difficulty_one, 31);
        viewIndexMap.put(R.id.difficulty_two, 32);
        viewIndexMap.put(R.id.difficulty_three, 33);
        viewIndexMap.put(R.id.difficulty_four, 34);
        viewIndexMap.put(R.id.difficulty_five, 35);
        viewIndexMap.put(R.id.vertical_timeline2, 36);
        viewIndexMap.put(R.id.horizontal_timeline2, 37);
        viewIndexMap.put(R.id.end_set_button, 38);
        viewIndexMap.put(R.id.main_set_info, 39);
        viewIndexMap.put(R.id.view, 40);
        viewIndexMap.put(R.id.view_horizontal3, 41);
        viewIndexMap.put(R.id.imageView2, 42);
        viewIndexMap.put(R.id.rest_target_txt, 43);
        viewIndexMap.put(R.id.view_vertical4, 44);
        viewIndexMap.put(R.id.view_horizontal4, 45);
        viewIndexMap.put(R.id.chart_bar_1rm, 46);
        viewIndexMap.put(R.id.chart_bar_vol, 47);
        viewIndexMap.put(R.id.chart_bar_rate, 48);
        viewIndexMap.put(R.id.textView52, 49);
        viewIndexMap.put(R.id.textView54, 50);
        viewIndexMap.put(R.id.textView56, 51);
        viewIndexMap.put(R.id.textView57, 52);
        viewIndexMap.put(R.id.textView58, 53);
        viewIndexMap.put(R.id.textView60, 54);
        viewIndexMap.put(R.id.textView59, 55);
        viewIndexMap.put(R.id.textView66, 56);
        viewIndexMap.put(R.id.textView67, 57);
        viewIndexMap.put(R.id.workout_exercise_swipeable_container, 58);
        viewIndexMap.put(R.id.view_vertical5, 59);
        viewIndexMap.put(R.id.view_horizontal5, 60);
        viewIndexMap.put(R.id.view_vertical2, 61);
        viewIndexMap.put(R.id.keyboardviewvelocity, 62);
    }
    // views
    @NonNull
    public final RelativeLayout mboundView0;

    public WorkoutSetBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 63 is the array length: one more than the highest slot, 62.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 63, null, viewIndexMap));
    }

    private WorkoutSetBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ProgressChartsBinding's constructor order, not slot order: slot 46
        // (chart_bar_1rm) comes before slot 48 (chart_bar_rate), which comes before slot 47
        // (chart_bar_vol). Each cast must match the view type in the layout. A mismatch throws
        // ClassCastException here, when the binding is created, rather than on first use.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (android.widget.ImageView) bindings[20]
                , (android.view.View) bindings[21]
                , (com.github.mikephil.charting.charts.HorizontalBarChart) bindings[46]
                , (com.github.mikephil.charting.charts.HorizontalBarChart) bindings[48]
                , (com.github.mikephil.charting.charts.HorizontalBarChart) bindings[47]
                , (android.widget.RelativeLayout) bindings[11]
                , (android.view.View) bindings[19]
                , (com.google.android.material.button.MaterialButton) bindings[35]
                , (com.google.android.material.button.MaterialButton) bindings[34]
                , (com.google.android.material.button.MaterialButton) bindings[31]
                , (com.google.android.material.button.MaterialButton) bindings[33]
                , (com.google.android.material.button.MaterialButton) bindings[32]
                , (com.google.android.material.button.MaterialButton) bindings[38]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[30]
                , (android.view.View) bindings[37]
                , (android.widget.ImageView) bindings[42]
                , (com.weldedor.sheikogold.workout.MyKeyboardVelocity) bindings[62]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.TextView) bindings[26]
                , (android.widget.RelativeLayout) bindings[39]
                , (android.widget.TextView) bindings[27]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[43]
                , (android.widget.ScrollView) bindings[1]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[49]
                , (android.widget.TextView) bindings[50]
                , (android.widget.TextView) bindings[51]
                , (android.widget.TextView) bindings[52]
                , (android.widget.TextView) bindings[53]
                , (android.widget.TextView) bindings[55]
                , (android.widget.TextView) bindings[54]
                , (android.widget.TextView) bindings[56]
                , (android.widget.TextView) bindings[57]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[23]
                , (com.github.mikephil.charting.charts.LineChart) bindings[28]
                , (android.widget.TextView) bindings[25]
                , (android.widget.EditText) bindings[18]
                , (android.widget.TextView) bindings[16]
                , (android.widget.EditText) bindings[15]
                , (android.widget.LinearLayout) bindings[22]
                , (android.widget.TextView) bindings[24]
                , (android.view.View) bindings[29]
                , (android.view.View) bindings[36]
                , (android.view.View) bindings[40]
                , (android.view.View) bindings[9]
                , (android.view.View) bindings[41]
                , (android.view.View) bindings[45]
                , (android.view.View) bindings[60]
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[2]
                , (android.view.View) bindings[8]
                , (android.view.View) bindings[61]
                , (android.view.View) bindings[44]
                , (android.view.View) bindings[59]
                , (android.widget.RelativeLayout) bindings[58]
        );
        // The root is kept in its own field, and its tag is cleared once mapping has used it to
        // place the root in slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Storing the binding under R.id.dataBinding lets DataBindingUtil lookups on the root view
        // return this instance.
        root.setTag(R.id.dataBinding, this);
        // Written under the same lock that executeBindings() and hasPendingBindings() use. 1L is flag 0 in the mapping, so hasPendingBindings()
        // reports pending work until executeBindings() clears it.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        // Schedules a pass that runs executePendingBindings(). Because the flag is 1L, that pass
        // calls executeBindings(), which clears it.
        requestRebind();
    }

    /**
     * There are no expressions to evaluate, so a pass only zeroes the flags and writes no view.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    /**
     * True from construction until executeBindings() has run, because only executeBindings() resets the flags to zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always false: the local field count passed to super is 0, so no observable field is ever
     * watched.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
