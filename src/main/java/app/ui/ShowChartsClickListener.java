/*
 * Click listener that opens a HistoryTabsFragment built from the PostWorkoutExerciseView's
 * workout, pushing it under Screen.CHARTS through MainActivity's fragmentNavigator. The workout is
 * read when the click happens, not at construction.
 */
package app.ui;

import android.view.View;

import app.workout.ui.HistoryTabsFragment;
import app.workout.Screen;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.PostWorkoutExerciseView;

public class ShowChartsClickListener implements View.OnClickListener {
    public final PostWorkoutExerciseView view;

    public ShowChartsClickListener(PostWorkoutExerciseView view) {
        this.view = view;
    }

    /**
     * Throws ClassCastException unless view.getActivity() returns a MainActivity.
     */
    @Override
    public void onClick(View v) {
        ((MainActivity) view.getActivity()).fragmentNavigator
                .showFragment(Screen.CHARTS, new HistoryTabsFragment(view.workout), true);
    }
}
