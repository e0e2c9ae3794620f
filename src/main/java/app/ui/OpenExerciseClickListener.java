/*
 * Row click listener that opens a PastWorkoutSummaryFragment for the adapter item at the position
 * captured at construction, through MainActivity's fragmentNavigator under Screen.CHARTS. The item
 * is read from adapter.items at click time.
 */
package app.ui;

import android.view.View;

import app.workout.Screen;
import com.weldedor.sheikogold.MainActivity;

public class OpenExerciseClickListener implements View.OnClickListener {
    public final DailySummaryAdapter adapter;
    public final int position;

    public OpenExerciseClickListener(DailySummaryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ((MainActivity) adapter.fragment.getActivity()).fragmentNavigator.showFragment(Screen.CHARTS, new PastWorkoutSummaryFragment(adapter.items.get(position)), true);
    }
}
