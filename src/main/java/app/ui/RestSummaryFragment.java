/*
 * Shows a history screen of fourteen titled DailyScoreChart rows. Creating the view clears the
 * shared WorkoutUtils.enabled flag, and the Done button sets it again and pops the dashboard back
 * stack down to one fragment. The title is set and both side buttons are hidden on the custom view
 * already installed on MainActivity's action bar.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.workout.DailyScoreChart;
import app.workout.Screen;
import app.workout.WorkoutUtils;

public class RestSummaryFragment extends Fragment
{
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_rest_summary, container, false);

        // WorkoutUtils.enabled is static, so the change reaches every screen that reads it, and it
        // is cleared again each time this view is recreated.
        WorkoutUtils.enabled = false; // navigation stays disabled until the user taps done
        // get a reference to the actionbar
        ActionBar ab = ((MainActivity)getActivity()).getSupportActionBar();
        // No custom view is set here, so the action bar must already carry a layout with these
        // three ids, or getCustomView yields nothing to search.
        TextView centerTitle = ab.getCustomView().findViewById(R.id.action_bar_title);
        MaterialButton leftButton = ab.getCustomView().findViewById(R.id.action_bar_left_button);
        MaterialButton rightButton = ab.getCustomView().findViewById(R.id.action_bar_right_button);
        centerTitle.setText("HISTORY");
        Typeface fontOrbitron =  Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf");
        centerTitle.setTypeface(fontOrbitron);
        // With both side buttons hidden, Done is the only exit this layout offers.
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setVisibility(View.INVISIBLE);

        // setup charts
        View chartView1 = v.findViewById(R.id.sleep_chart_row);
        // Each chart is built from its row in this layout and a title; the chart objects are not
        // kept in fields.
        DailyScoreChart chart1 = new DailyScoreChart(chartView1, "SLEEP/RECOVERY");

        View chartView2 = v.findViewById(R.id.energy_chart_row);
        DailyScoreChart chart2 = new DailyScoreChart(chartView2, "ENERGY/MOTIVATION");

        View chartView3 = v.findViewById(R.id.mood_chart_row);
        DailyScoreChart chart3 = new DailyScoreChart(chartView3, "MOOD");

        View chartView4 = v.findViewById(R.id.soreness_chart_row);
        DailyScoreChart chart4 = new DailyScoreChart(chartView4, "SORENESS/DISABILITY");

        View chartView5 = v.findViewById(R.id.stress_chart_row);
        DailyScoreChart chart5 = new DailyScoreChart(chartView5, "STRESS");

        View chartView6 = v.findViewById(R.id.nutrition_chart_row);
        DailyScoreChart chart6 = new DailyScoreChart(chartView6, "NUTRITION");

        View chartView7 = v.findViewById(R.id.hydration_chart_row);
        DailyScoreChart chart7 = new DailyScoreChart(chartView7, "HYDRATION");

        View chartView8 = v.findViewById(R.id.squat_chart_row);
        DailyScoreChart chart8 = new DailyScoreChart(chartView8, "SQUAT");

        View chartView9 = v.findViewById(R.id.bench_chart_row);
        DailyScoreChart chart9 = new DailyScoreChart(chartView9, "BENCH");

        View chartView10 = v.findViewById(R.id.deadlift_chart_row);
        DailyScoreChart chart10 = new DailyScoreChart(chartView10, "DEADLIFT");

        View chartView11 = v.findViewById(R.id.hrv_chart_row);
        DailyScoreChart chart11 = new DailyScoreChart(chartView11, "HRV");

        View chartView12 = v.findViewById(R.id.rhr_chart_row);
        DailyScoreChart chart12 = new DailyScoreChart(chartView12,"RHR");

        View chartView13 = v.findViewById(R.id.weight_chart_row);
        DailyScoreChart chart13 = new DailyScoreChart(chartView13,"WEIGHT");

        View chartView14 = v.findViewById(R.id.fat_chart_row);
        DailyScoreChart chart14 = new DailyScoreChart(chartView14,"% FAT");

        Button done = v.findViewById(R.id.btn_done_rest_summary);
        done.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                WorkoutUtils.enabled = true; // allows navigation again
                // Pops until one entry remains, e.g. a DASHBOARD stack of 3 is popped twice; the
                // stack must exist in backStacks, and each popWithSlideRight must shrink it or the
                // loop does not end.
                while (((MainActivity)getActivity()).fragmentNavigator.backStacks.get(Screen.DASHBOARD).size() > 1)
                {
                    ((MainActivity)getActivity()).fragmentNavigator.popWithSlideRight();
                }
            }
        });

        return v;
    }
}
