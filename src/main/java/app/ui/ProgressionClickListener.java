/*
 * Opens the progression-style picker: a dialog lists nine labels, and ProgressionItemClickListener
 * applies the tapped one to the fragment and label view held here. The label text itself is what
 * gets stored as progressionStyle and saved, and the fragment's edit-mode switch shows a stored
 * value only when it equals one of these labels, so a wording change here has to be made there
 * too.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ProgressionClickListener implements View.OnClickListener {

    public final ExerciseEditFragment fragment;
    public final TextView text;

    public ProgressionClickListener(ExerciseEditFragment fragment, TextView progressionText) {
        this.fragment = fragment;
        this.text = progressionText;
    }

    @Override
    public void onClick(View view) {

        CharSequence[] sequences = {
                "Weight Only (Default)",
                "Weight+Reps (1-3 rep range)",
                "Weight+Reps (4-7 rep range)",
                "Weight+Reps (8-12 rep range)",
                "Weight+Reps (13-20 rep range)",
                "Weight+Reps (5-10 rep range)",
                "Weight+Reps (5-15 rep range)",
                "Weight+Reps (5-20 rep range)",
                "Reps Only"
        };
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
        builder.setTitle("Progression Style");
        DialogInterface.OnClickListener itemClickListener = new ProgressionItemClickListener(this, sequences);
        builder.setItems(sequences, itemClickListener);
        // The OK button has an empty handler; it closes the dialog and leaves the current style in
        // place.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton("OK", okListener);
        builder.create().show();
    }

}
