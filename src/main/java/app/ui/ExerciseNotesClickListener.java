/*
 * Shows a workout exercise's notes: each click builds a dialog titled "Exercise Notes" whose
 * message is the workout's summary text and whose single OK button only closes it.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weldedor.sheikogold.PostWorkoutExerciseView;

public class ExerciseNotesClickListener implements View.OnClickListener {

    /**
     * The fragment that supplies the activity for the dialog and the workout whose summary is
     * shown.
     */
    public final PostWorkoutExerciseView view;

    public ExerciseNotesClickListener(PostWorkoutExerciseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View arg0) {
        AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(view.getActivity());
        // title, message and button of the dialog
        alertDialogBuilder.setTitle("Exercise Notes");
        // The summary is used as the whole message, with no default text when it is empty.
        alertDialogBuilder.setMessage(view.workout.summary);
        alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                });
        alertDialogBuilder.show();
    }
}
