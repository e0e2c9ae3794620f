/*
 * Returns one set of a WorkoutSetAdapter row to its unmarked state by clearing skipped, warmup and
 * failed. It then redraws that holder's own views and calls adapter.adapter.b.b() and the
 * activity's M().
 */
package app.workout.edit;

import android.view.View;

import app.workout.model.ExerciseSet;

import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

public class ResetSetClickListener2 implements View.OnClickListener {
    public final WorkoutSetAdapter adapter;
    public final ExerciseSet set;
    public final WorkoutSetAdapter.WorkSetViewHolder holder;

    public ResetSetClickListener2(WorkoutSetAdapter preferenceAdapter, ExerciseSet requestSet, WorkoutSetAdapter.WorkSetViewHolder preferenceHolder) {
        adapter = preferenceAdapter;
        set = requestSet;
        holder = preferenceHolder;
    }

    @Override
    public void onClick(View v) {
        set.skipped = false;
        set.warmup = false;
        set.failed = false;

        // Mirrors the non-skipped look in this holder: hidden difficulty circle, empty circle
        // icon, visible count.
        holder.difficultyCircle.setVisibility(View.INVISIBLE);
        holder.exerciseIcon.setImageResource(R.drawable.empty_line_circle_green);
        holder.countText.setVisibility(View.VISIBLE);

        adapter.adapter.b.b();
        ((WorkoutActivity)adapter.context).M();
    }
}
