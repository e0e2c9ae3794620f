/*
 * Click handler for a row's count area in ExerciseSetAdapter. It keeps the adapter, holder, set
 * and position it was built with, but a click only checks that the adapter is non-null, throwing
 * NullPointerException otherwise.
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

import java.util.Objects;

public class CountStackClickListener implements View.OnClickListener {
    public final int position;
    public final ExerciseSetAdapter.ExerciseRowHolder holder;
    public final ExerciseSet set;
    public final ExerciseSetAdapter adapter;

    public CountStackClickListener(ExerciseSetAdapter adapter, ExerciseSetAdapter.ExerciseRowHolder holder, ExerciseSet set, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.set = set;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Objects.requireNonNull(adapter);
    }
}
