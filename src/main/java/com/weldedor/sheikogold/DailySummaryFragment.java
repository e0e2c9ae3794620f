/*
 * Gives the base list screen its title and an adapter over the summaries read through
 * MainActivity.appComponent, passing this fragment along; the base class builds the action bar and
 * the list.
 */
package com.weldedor.sheikogold;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DailySummaryAdapter;

/**
 * Charts tab: the saved workouts of the last 120 days (WorkoutRepository.getSummaries), oldest
 * first. A row opens PastWorkoutSummaryFragment for that workout, through
 * OpenExerciseClickListener.
 */
public class DailySummaryFragment extends HistoryListFragment {

    @Override
    protected String title() {
        return "WORKOUT HISTORY";
    }

    @Override
    protected RecyclerView.Adapter adapter() {
        return new DailySummaryAdapter(MainActivity.appComponent.getSummaries(), this);
    }
}
