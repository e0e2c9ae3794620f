/*
 * Gives the base list screen its title and an adapter over all exercises from
 * MainActivity.appComponent, passing this fragment to the adapter; the base class builds the
 * action bar and the list.
 */
package com.weldedor.sheikogold;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ExerciseHistoryAdapter;

/**
 * Charts tab: the list of stored exercises. A row opens HistoryTabsFragment (charts and recent
 * sessions) for that exercise, through ChartClickListener.
 */
public class ExerciseHistoryFragment extends HistoryListFragment {

    @Override
    protected String title() {
        return "EXERCISE HISTORY";
    }

    @Override
    protected RecyclerView.Adapter adapter() {
        return new ExerciseHistoryAdapter(MainActivity.appComponent.getAllExercises(), this);
    }
}
