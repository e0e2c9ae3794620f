/*
 * Click handler for WorksetAdapter rows that un-skips a set. It clears skipped, hides the
 * difficulty circle, sets the empty green circle icon and shows the count, then rebinds every row
 * through the adapter's self field. Warmup and failed are left unchanged.
 */
package app.workout.edit;

import android.view.View;

import com.weldedor.sheikogold.R;

import app.workout.model.ExerciseSet;

public class ResetEditSetClickListener implements View.OnClickListener {
    public final WorksetAdapter adapter;
    public final ExerciseSet set;
    public final WorksetAdapter.WorksetViewHolder holder;

    public ResetEditSetClickListener(WorksetAdapter adapter, ExerciseSet set, WorksetAdapter.WorksetViewHolder holder) {
        this.adapter = adapter;
        this.set = set;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        set.skipped = false;
        holder.difficultyCircle.setVisibility(View.INVISIBLE);
        holder.exerciseIcon.setImageResource(R.drawable.empty_line_circle_green);
        holder.exerciseCount.setVisibility(View.VISIBLE);
        adapter.self.notifyDataSetChanged();
    }

}
