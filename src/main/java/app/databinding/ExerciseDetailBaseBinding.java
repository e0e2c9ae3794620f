/*
 * Abstract base for a generated layout binding whose subclass passes in thirty-eight views: text
 * views, plain and Material buttons, a toggle group and two BarCharts. None of them is stored, and
 * only the binding component, root and local field count go on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.BarChart;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

public abstract class ExerciseDetailBaseBinding extends ViewDataBinding {

    /**
     * The parameter order does not follow the subclass's slot numbers, so each cast in a subclass
     * must sit at exactly the matching position. Swapping two arguments of the same type still
     * compiles but hands over the wrong view.
     */
    public ExerciseDetailBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView actualRestTextView, TextView actuallyWasText, TextView bestPowerTxt, TextView bestVelocityTxt, TextView change1RMTxt, TextView changeFormTxt, TextView changePowerTxt, TextView changeROMTxt, TextView changeTUTTxt, TextView changeVelocityTxt, TextView feltText, Button goBtn, TextView hrTxt, TextView last1RMTxt, TextView lastFormTxt, TextView lastPowerTxt, TextView lastROMTxt, TextView lastTUTTxt, TextView lastVelocityTxt, TextView movedText, TextView nextSetTextView, MaterialButton noPain, BarChart pHistoryChart, MaterialButtonToggleGroup painSelect, TextView pcrTimerTextView, TextView plannedRestTextView, TextView targetTxt, TextView this1RMTxt, TextView thisFormTxt, TextView thisPowerTxt, TextView thisROMTxt, TextView thisTUTTxt, TextView thisVelocityTxt, MaterialButton timerDecreaseButton, MaterialButton timerIncreaseButton, TextView timerTextView, BarChart vHistoryChart, MaterialButton yesPain
            ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
