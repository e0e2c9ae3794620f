/*
 * Opens the primary muscle list dialog for the add/edit fragment. The chosen item is handled by
 * MuscleItemClickListener, which reaches back through this listener's public fragment and
 * muscleTxt fields to update the form.
 */
package app.workout.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class MuscleClickListener implements View.OnClickListener {

    public final AddEditExerciseFragment fragment;
    public final TextView muscleTxt;

    public MuscleClickListener(AddEditExerciseFragment fragment, TextView text) {
        this.fragment = fragment;
        muscleTxt = text;
    }

    @Override
    public void onClick(View v) {
        // These labels must match mapMuscleItemToMuscleGroup exactly; an item missing there would
        // be cached as CHEST.
        final CharSequence[] items = {"Abdominals", "Biceps", "Calves", "Chest", "Glutes",
                "Hamstrings", "Lats", "Lower Back", "Middle Back", "Quadriceps",
                "Shoulders", "Traps", "Triceps"};
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this.fragment.requireActivity());
        builder.setTitle("Primary Muscle Group");
        builder.setItems(items, new MuscleItemClickListener(MuscleClickListener.this, items));
        // The OK button only closes the dialog; picking an item is what updates the form.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }
}
