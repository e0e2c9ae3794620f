/*
 * Click listener for a WorksetAdapter row that keeps the adapter, holder, set and position it was
 * built with.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

import java.util.Objects;

public class PlaceholderClickListener implements View.OnClickListener {
    public final WorksetAdapter adapter;
    public final WorksetAdapter.WorksetViewHolder holder;
    public final ExerciseSet set;
    public final int position;

    public PlaceholderClickListener(WorksetAdapter preferenceAdapter, WorksetAdapter.WorksetViewHolder preferenceHolder, ExerciseSet requestSet, int requestPosition) {
        adapter = preferenceAdapter;
        holder = preferenceHolder;
        set = requestSet;
        position = requestPosition;
    }

    @Override
    public void onClick(View v) {
        // A click only checks the adapter reference, throwing NullPointerException if it is null.
        Objects.requireNonNull(adapter);
    }
}
