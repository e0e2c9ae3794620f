/*
 * Un-skips a set in an ExerciseSetAdapter row: it clears skipped, updates the holder's circle,
 * icon and count right away, then notifies through the adapter's adapter field. The rebind that
 * follows treats the set as not skipped, so onBindViewHolder puts the holder's default icon back
 * in place of the green circle.
 */
package app.workout.edit;

import android.view.View;

import com.weldedor.sheikogold.R;

import app.workout.model.ExerciseSet;

public class ResetSetClickListener implements View.OnClickListener {
    public final ExerciseSetAdapter adapter;
    public final ExerciseSet set;
    public final ExerciseSetAdapter.ExerciseRowHolder holder;

    public ResetSetClickListener(ExerciseSetAdapter adapter, ExerciseSet set, ExerciseSetAdapter.ExerciseRowHolder holder) {
        this.adapter = adapter;
        this.set = set;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        set.skipped = false;
        holder.difficultyCircle.setVisibility(View.INVISIBLE);
        holder.icon.setImageResource(R.drawable.empty_line_circle_green);
        holder.count.setVisibility(View.VISIBLE);
        adapter.adapter.notifyDataSetChanged();
    }

}
