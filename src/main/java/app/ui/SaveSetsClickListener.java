/*
 * On confirmation, copies sets from the given list into the fragment's exercise, reverses the
 * exercise's popped and unpopped lists and saves through the fragment. It walks from index 0 and
 * keeps only the leading run whose endedAt is zero days from the first set's by
 * WorkoutUtils.daysBetween; the first set on another day ends the walk. Each copied set becomes a
 * new ExerciseSet numbered i + 1, going to addSecondarySet with 2 as its sixth argument when
 * minReps is below 4 and repsDone is 2, otherwise to addSet with 1.
 */
package app.ui;

import android.content.DialogInterface;

import app.workout.model.ExerciseSet;
import app.workout.WorkoutUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class SaveSetsClickListener implements DialogInterface.OnClickListener {


    public final List sets;
    public final ExerciseSearchFragment fragment;

    public SaveSetsClickListener(ExerciseSearchFragment fragment, List sets) {

        this.fragment =fragment;
        this.sets=sets;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {


        // The raw List is read as ExerciseSet elements; an element of another type throws
        // ClassCastException when fetched.
        List<ExerciseSet> exerciseSets=sets;
        // Only a starting value; the first set's endedAt replaces it before any day comparison.
        Date currentDate = WorkoutUtils.defaultDate();

        List<ExerciseSet> poppedSets = new ArrayList<ExerciseSet>();
        List<ExerciseSet> unpoppedSets = new ArrayList<ExerciseSet>();

        double topSet = 0;

        int worksetsSize=exerciseSets.size();

        for (int i = 0; i < worksetsSize; i++) {
            ExerciseSet exerciseSet = exerciseSets.get(i);
            double exerciseSetVolume=exerciseSet.volume;
            int exerciseSetTargetReps=exerciseSet.targetReps;
            String exerciseSetNameLower=exerciseSet.nameLower;
            // The lowercased name is what every new set receives.
            exerciseSetNameLower=exerciseSetNameLower.toLowerCase();
            int exerciseSetMinRepCap=exerciseSet.minReps;
            Date exerciseSetEndedAt=exerciseSet.endedAt;
            int exerciseSetIndex=exerciseSet.setIndex;


            if (exerciseSet.volume > topSet) {
                topSet=exerciseSetVolume;
            }

            // The first set fixes the reference day and is always copied, even when it is the only
            // one.
            if(i==0){
                currentDate=exerciseSetEndedAt;

                // Example: minReps 3 with repsDone 2 goes to the secondary list with 2; minReps 4,
                // or repsDone 3, goes to the main list with 1.
                if(exerciseSetMinRepCap<4 && exerciseSet.repsDone ==2) {
                    ExerciseSet newSet = new ExerciseSet(fragment.exercise, i + 1, exerciseSetVolume, exerciseSetTargetReps, exerciseSetIndex, 2, exerciseSetNameLower);
                    fragment.exercise.addSecondarySet(newSet);
                } else {
                    ExerciseSet newSet = new ExerciseSet(fragment.exercise, i + 1, exerciseSetVolume, exerciseSetTargetReps, exerciseSetIndex, 1, exerciseSetNameLower);
                    fragment.exercise.addSet(newSet);
                }

                if(i==worksetsSize-1){
                    poppedSets=fragment.exercise.getPoppedSets();
                    unpoppedSets=fragment.exercise.getUnpoppedSets();
                }
                continue;
            }

            //if you find a workset with a different date, stop looking
            if (WorkoutUtils.daysBetween(currentDate, exerciseSetEndedAt) != 0) {
                poppedSets=fragment.exercise.getPoppedSets();
                unpoppedSets=fragment.exercise.getUnpoppedSets();
                break;
            }

            if(exerciseSetMinRepCap<4 && exerciseSet.repsDone ==2) {
                ExerciseSet newSet = new ExerciseSet(fragment.exercise, i + 1, exerciseSetVolume, exerciseSetTargetReps, exerciseSetIndex, 2, exerciseSetNameLower);
                fragment.exercise.addSecondarySet(newSet);
            } else {
                ExerciseSet newSet = new ExerciseSet(fragment.exercise, i + 1, exerciseSetVolume, exerciseSetTargetReps, exerciseSetIndex, 1, exerciseSetNameLower);
                fragment.exercise.addSet(newSet);
            }

            if(i==worksetsSize-1){
                poppedSets=fragment.exercise.getPoppedSets();
                unpoppedSets=fragment.exercise.getUnpoppedSets();
                break;
            }

        }

        //reverse the order of the two lists
        if(fragment.exercise.getPoppedSets().size()>0) {
            // Reverses in place the lists returned by the getters; the size checks skip empty
            // lists.
            Collections.reverse(fragment.exercise.getPoppedSets());
        }
        if(fragment.exercise.getUnpoppedSets().size()>0) {
            Collections.reverse(fragment.exercise.getUnpoppedSets());
        }

        // saveExercise is called after the reversal, so it sees the reversed order.
        fragment.saveExercise();

    }


}
