/*
 * Abstract binding base for a workout editor layout. Its constructor accepts the layout's resolved
 * views, among them line and horizontal bar chart views, Material buttons, edit texts, a scroll
 * view and a custom keyboard view. It forwards only the binding component, root and local field
 * count to ViewDataBinding. None of the views is kept as a field, so the class holds nothing
 * beyond what ViewDataBinding holds, and a subclass keeps any view it needs from the values it
 * passes in.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.workout.MyKeyboardVelocity;

/**
 * Declares no methods of its own. A concrete subclass must implement the abstract methods of
 * ViewDataBinding, such as executeBindings(), hasPendingBindings() and onFieldChange(), as the
 * other bindings in this package do.
 */
public abstract class WorkoutEditor extends ViewDataBinding {

    /**
     * Constructs a dataBinding class.
     *
     * @param root the root view of the inflated layout
     */
    public WorkoutEditor(final Object _bindingComponent, final View root, final int _localFieldCount,
                         final ImageView barUnchached, final TextView bodyweightIntensityTxt,
                         final ImageView bwUp, final View centerRestDisplay,
                         final HorizontalBarChart hbBlue, final HorizontalBarChart hbGreen,
                         final HorizontalBarChart hbRed, final RelativeLayout headerContainer,
                         final View intensityBlur, final MaterialButton lbsButton,
                         final MaterialButton lbsButtonBulk, final MaterialButton primaryBulkText,
                         final MaterialButton primaryButtonBulk1, final MaterialButton primaryButtonBulk2,
                         final MaterialButton primaryButtonBulk3, final ImageView primaryText,
                         final TextView primaryText1, final TextView primaryTextField,
                         final View lineBlue, final View lineGreen, final ImageView linearUnchached,
                         final MyKeyboardVelocity mKeyboardWorkout, final ImageView rateUnchached,
                         final TextView resetInfo, final RelativeLayout reviewBottomBarCl,
                         final TextView setCount1, final TextView setCount2, final TextView setCount3,
                         final ScrollView settingsScroll, final TextView set_led_blue,
                         final TextView set_led_green, final TextView set_led_orange_dark,
                         final TextView set_led_purple, final TextView set_led_red,
                         final TextView set_led_red_dark, final TextView set_led_yellow,
                         final TextView set_led_yellow_dark, final TextView ledText1,
                         final TextView ledText2, final TextView ledText3, final TextView ledText4,
                         final LineChart sparklineGraph,
                         final TextView textPositionStart, final EditText textPositionTop1,
                         final TextView textPositionTop2, final EditText setAmountEdittext,
                         final LinearLayout setAmountLinearlayout, final TextView setAmountTextview,
                         final View view1, final View view2,
                         final View view3, final View view4, final View view5, final View view6,
                         final View view7, final View view8, final View view9, final View view10,
                         final View view11, final View view12, final View viewBetaElem,
                         final RelativeLayout workoutContainer) {
        // _localFieldCount sets how many observable slots ViewDataBinding reserves. A subclass
        // that observes LiveData needs its local field ids below this count, as
        // SubscriptionOptionsBinding does with ids 0 and 1 and a count of 2.
        super(_bindingComponent, root, _localFieldCount);
    }
}
