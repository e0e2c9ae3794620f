package app.workout.edit;

import android.view.View;

import com.weldedor.sheikogold.R;

import app.workout.model.ExerciseSet;

public class ResetEditSetClickListener implements View.OnClickListener {
    public final EditExerciseDoneListener adapter;
    public final ExerciseSet set;
    public final EditExerciseDoneListener.EditSetHolder holder;

    public ResetEditSetClickListener(EditExerciseDoneListener adapter, ExerciseSet set, EditExerciseDoneListener.EditSetHolder holder) {
        this.adapter = adapter;
        this.set = set;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Clears only skipped, unlike ResetWorkoutSetClickListener, which also clears warmup and
        // failed; the row returns to its not-done look.
        set.skipped = false;
        holder.difficultyCircle.setVisibility(View.INVISIBLE);
        holder.exerciseIcon.setImageResource(R.drawable.empty_line_circle_green);
        holder.countText.setVisibility(View.VISIBLE);
        adapter.self.notifyDataSetChanged();
    }

}
