/*
 * Opens the chart screen for one row of the exercise history list. On click it reads the record at
 * the stored position from the owner adapter's exercises and shows a HistoryTabsFragment for it
 * under Screen.CHARTS through the main activity's navigator.
 */
package app.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.weldedor.sheikogold.MainActivity;

import app.workout.model.PurchaseRecord;
import app.workout.ui.HistoryTabsFragment;
import app.workout.Screen;

public class ChartClickListener implements View.OnClickListener {

    public final ExerciseHistoryAdapter owner;
    public final int position;

    public ChartClickListener(ExerciseHistoryAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Fragment fragment = owner.fragment;
        // The position was fixed when this listener was made, so the adapter's list must still
        // hold the same record at that index.
        PurchaseRecord exercise = owner.exercises.get(this.position);
        ((MainActivity) fragment.getActivity()). fragmentNavigator.showFragment(Screen.CHARTS,
                new HistoryTabsFragment(exercise), true);
    }
}
