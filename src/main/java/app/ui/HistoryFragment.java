/*
 * Builds the charts menu screen: it sets the activity's action bar to a custom view titled CHARTS
 * in a bundled font with both side buttons hidden, then wires three buttons. Each button pushes a
 * new fragment under Screen.CHARTS through MainActivity's fragmentNavigator:
 * SummaryChartsFragment, ExerciseHistoryFragment or DailySummaryFragment. The layout must contain
 * the three button ids, and the actionbar layout the title and two button ids, or the lookups
 * return null and the calls on them throw.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.workout.Screen;
import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.DailySummaryFragment;
import com.weldedor.sheikogold.ExerciseHistoryFragment;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

public class HistoryFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);

        // Each cast to MainActivity throws unless getActivity() returns one. The click handlers call getActivity()
        // again at click time.
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        // The custom view has to be set before getCustomView is used below, since the title and
        // buttons are looked up inside it.
        actionBar.setCustomView(R.layout.actionbar);

        TextView title = ((TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title));
        Button leftButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button rightButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);

        title.setText("CHARTS");
        // A new Typeface is loaded from assets on each onCreateView call.
        title.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
        //set visibility
        leftButton.setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the buttons' space, so the title stays where the layout
        // places it.
        rightButton.setVisibility(View.INVISIBLE);


        Button viewSummaryHistory=view.findViewById(R.id.view_summary_history);
        // Each click creates a fresh fragment instance, so repeated taps push repeated instances.
        viewSummaryHistory.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).fragmentNavigator.showFragment(Screen.CHARTS, new SummaryChartsFragment(), true);
            }
        });
        Button viewExerciseHistory=view.findViewById(R.id.view_exercise_history);
        viewExerciseHistory.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).fragmentNavigator.showFragment(Screen.CHARTS, new ExerciseHistoryFragment(), true);
            }
        });
        Button viewDayHistory=view.findViewById(R.id.view_day_history);
        viewDayHistory.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).fragmentNavigator.showFragment(Screen.CHARTS, new DailySummaryFragment(), true);
            }
        });
        return view;
    }

}
