/*
 * Dialog button handler that does not act directly but opens a second Material dialog asking
 * whether a new workout should be written. The confirm button gets a StartWorkoutClickListener and
 * the cancel button a NoOpClickListener2, both bound to the same WorkoutFragment, so any work
 * happens only after this second confirmation.
 */
package app.workout.ui;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class NewWorkoutPromptListener implements DialogInterface.OnClickListener {

    public NewWorkoutPromptListener(WorkoutFragment workoutFragment) {
        this.workoutFragment = workoutFragment;
    }

    public final WorkoutFragment workoutFragment;

    @Override
    public void onClick(DialogInterface dialog, int which) {

        WorkoutFragment workoutFrag = workoutFragment;

        // The builder uses the fragment's current activity, so the fragment must still be attached
        // when the click arrives.
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(workoutFrag.getActivity());
        AlertDialog.Builder params = builder;
        params.setTitle("New Workout");
        params.setMessage("I can write a new workout for you but I'm only going to do " +
                "it once. If you can't do the one you're looking at right now, or the next " +
                "one I write for you, then you need to update your list of active exercises " +
                "that I'm using to write these workouts. " +
                "Do you want me to write you a new workout now?");
        DialogInterface.OnClickListener onClickListener = new StartWorkoutClickListener(workoutFrag);
        params.setPositiveButton("Do it!", onClickListener);
        DialogInterface.OnClickListener onClickListenerCancel = new NoOpClickListener2(workoutFrag);
        params.setNegativeButton("Cancel", onClickListenerCancel);

        builder.show();
    }
}
