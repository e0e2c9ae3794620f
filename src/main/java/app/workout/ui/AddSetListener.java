/*
 * Appends a new set to the exercise shown in an ExerciseViewFragment when a string value arrives,
 * then refreshes the set list and tells the host WorkoutActivity. The new set is either a copy of
 * the fragment's firstWarmUp with its volume stepped up from the last work sets, or a fresh set
 * whose volume and reps come from the unit, the program phase and the exercise notes.
 */
package app.workout.ui;

import android.view.View;
import android.widget.EditText;

import app.workout.edit.StringListener;
import app.workout.model.ExerciseSet;

import com.weldedor.sheikogold.workout.ExerciseViewFragment;
import com.weldedor.sheikogold.workout.WorkoutActivity;

public final class AddSetListener implements StringListener {

    public final ExerciseViewFragment fragment;

    public AddSetListener(ExerciseViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(String volStr) {
        View focus = fragment.requireActivity().getWindow().getCurrentFocus();
        if(focus instanceof EditText){
            focus.clearFocus();
        }
        ExerciseSet warmUp;

        // Copying applies only once firstWarmUp and a work set both exist; a single set at 45
        // becomes 90 and one at 20 becomes 40, while any other single volume keeps the copied
        // value.
        if(fragment.firstWarmUp != null && fragment.exercise.getWorkSets().size() > 0){
            warmUp = ExerciseSet.copySet(fragment.firstWarmUp);
            double prev = fragment.exercise.getWorkSets().get(fragment.exercise.getWorkSets().size() - 1).volume;
            if(fragment.exercise.getWorkSets().size() == 1 && (prev == 45 || prev == 20)){
                warmUp.volume = prev * 2;
            }else if(fragment.exercise.getWorkSets().size() != 1){
                // Continue the weight progression of the last two sets
                double prev1 = fragment.exercise.getWorkSets().get(fragment.exercise.getWorkSets().size() - 2).volume;
                double diff = prev - prev1;
                // Sets of 60 then 80 give a diff of 20 and a new volume of 100; a flat or falling
                // pair keeps the copied volume.
                if(diff > 0.0D){
                    warmUp.volume = prev + diff;
                }
            }
        }else {
            boolean isLb = fragment.exercise.status.toString().toLowerCase().equals("lb");
            Boolean isSppOrComp = fragment.isSppOrCompetition();
            double vol = 20.0D;
            if(isLb && isSppOrComp){
                vol = 45.0D;
            }
            int reps = 5;
            // Outside SPP or competition the start volume is 0 with 8 reps, overriding the 45
            // chosen above.
            if (!isSppOrComp){
                vol = 0.0D;
                reps = 8;
            }
            switch (fragment.exercise.notes){
                case "Weight+Reps (1-3 rep range)":
                    reps = 1; break;
                case "Weight+Reps (4-7 rep range)":
                    reps = 4; break;
                case "Weight+Reps (8-12 rep range)":
                    break;
                case "Weight+Reps (13-20 rep range)":
                    reps = 13; break;
            }

            warmUp = new ExerciseSet(fragment.exercise, 1, vol, reps, 60, 1,
                    fragment.exercise.status.toString());
        }

        fragment.exercise.addWorkSet(warmUp);
        // Storing the new set here makes the next add copy it and step up from it.
        fragment.firstWarmUp = warmUp;
        fragment.warmUpAdapter.notifyDataSetChanged();
        ((WorkoutActivity)fragment.requireActivity()).onSetsChanged();
    }
}
