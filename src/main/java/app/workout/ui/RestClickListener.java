/*
 * Opens the rest time list dialog for the add/edit fragment. RestItemClickListener handles the
 * pick and writes back through this listener's public fragment and restTxt fields.
 */
package app.workout.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class RestClickListener implements View.OnClickListener {

    public final AddEditExerciseFragment fragment;
    public final TextView restTxt;

    public RestClickListener(AddEditExerciseFragment fragment, TextView text) {
        this.fragment = fragment;
        restTxt = text;
    }

    @Override
    public void onClick(View v) {
        // These fourteen labels must match mapRestItemToSeconds and the label switch in
        // onCreateView, or a pick maps to the 120 second fallback.
        final CharSequence[] items = {"10 seconds", "15 seconds", "20 seconds", "30 seconds",
                "45 seconds", "1 minute", "1.5 minutes", "2 minutes", "2.5 minutes",
                "3 minutes", "3.5 minutes", "4 minutes", "4.5 minutes", "5 minutes"};
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this.fragment.requireActivity());
        builder.setTitle("Rest Time");
        builder.setItems(items, new RestItemClickListener(RestClickListener.this, items));
        // OK only dismisses the dialog; choosing an item already updated the form.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();

    }
}
