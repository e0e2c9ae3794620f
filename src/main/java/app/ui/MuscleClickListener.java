/*
 * Opens the muscle-group picker for the edit form: a dialog lists thirteen display names, and a
 * tap on one is handed to MuscleItemClickListener, which updates the fragment and label view kept
 * here. Each name needs a matching case in the fragment's toMuscleKey, or the choice falls back to
 * CHEST.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class MuscleClickListener implements View.OnClickListener {

    public final ExerciseEditFragment fragment;
    public final TextView text;

    public MuscleClickListener(ExerciseEditFragment fragment, TextView muscleText) {
        this.fragment = fragment;
        this.text = muscleText;
    }

    @Override
    public void onClick(View view) {

        // The same array goes to the item listener, so the tapped index is looked up in this very
        // list.
        CharSequence[] sequences = {"Abdominals", "Biceps", "Calves", "Chest", "Glutes", "Hamstrings", "Lats", "Lower Back", "Middle Back", "Quadriceps", "Shoulders", "Traps", "Triceps"};
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
        builder.setTitle("Primary Muscle Group");
        DialogInterface.OnClickListener itemClickListener = new MuscleItemClickListener(this, sequences);
        builder.setItems(sequences, itemClickListener);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton("OK", okListener);
        builder.create().show();
    }

}
