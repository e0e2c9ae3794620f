package app.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weldedor.sheikogold.PostWorkoutExerciseView;

/**
 * Shows the exercise's summary in a one-button notes dialog.
 */
public class ExerciseNotesClickListener implements View.OnClickListener {

    public final PostWorkoutExerciseView view;

    public ExerciseNotesClickListener(PostWorkoutExerciseView view) {
        this.view = view;
    }

    @Override
    public void onClick(View arg0) {
        AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(view.k());
        // title, message and button of the dialog
        AlertController.AlertParams params = alertDialogBuilder.a;
        params.e = "Exercise Notes";
        // The summary is shown as is. Unlike the instructions dialog, there is no fallback text
        // for an empty value.
        params.g = view.workout.summary;
        params.h = "OK";
        params.i = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // User clicked OK button
                    }
                };
        alertDialogBuilder.c();
    }
}
