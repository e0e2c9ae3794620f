/*
 * Returns an ExerciseAdapter set to plain state by clearing warmup, failed and skipped. It then
 * updates the holder's circle, icon and count text directly, rebinds every row through owner.self
 * and calls onSetsChanged on the host. owner.context must be a WorkoutActivity; otherwise the cast
 * throws after the set has already been changed.
 */
package app.workout.edit;

import android.view.View;

import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.model.ExerciseSet;

public class ResetWorkoutSetClickListener implements View.OnClickListener {
    public final ExerciseAdapter owner;
    public final ExerciseSet set;
    public final ExerciseAdapter.ExerciseViewHolder holder;

    public ResetWorkoutSetClickListener(ExerciseAdapter owner, ExerciseSet set, ExerciseAdapter.ExerciseViewHolder holder) {
        this.owner = owner;
        this.set = set;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        set.warmup = false;
        set.failed = false;
        set.skipped = false;
        holder.difficultyCircle.setVisibility(View.INVISIBLE);
        holder.icon.setImageResource(R.drawable.empty_line_circle_green);
        holder.countText.setVisibility(View.VISIBLE);
        owner.self.notifyDataSetChanged();
        ((WorkoutActivity) owner.context).onSetsChanged();
    }

}
