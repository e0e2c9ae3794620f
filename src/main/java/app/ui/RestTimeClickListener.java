/*
 * Opens the rest-time picker with fourteen labels from 10 seconds to 5 minutes, and
 * RestTimeItemClickListener turns the tapped label into seconds for the fragment. These labels
 * have to match the strings that listener compares against and those the fragment shows in edit
 * mode, or a choice is saved as 120 seconds.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class RestTimeClickListener implements View.OnClickListener {

    public final ExerciseEditFragment fragment;
    public final TextView text;

    public RestTimeClickListener(ExerciseEditFragment fragment, TextView timeText) {
        this.fragment = fragment;
        this.text = timeText;
    }

    @Override
    public void onClick(View view) {

        CharSequence[] sequences = {"10 seconds", "15 seconds", "20 seconds", "30 seconds", "45 seconds", "1 minute", "1.5 minutes", "2 minutes", "2.5 minutes", "3 minutes", "3.5 minutes", "4 minutes", "4.5 minutes", "5 minutes"};
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(fragment.requireActivity());
        builder.setTitle("Rest Time");
        DialogInterface.OnClickListener itemClickListener = new RestTimeItemClickListener(this, sequences);
        builder.setItems(sequences, itemClickListener);
        // The OK button just closes the dialog without changing the rest time.
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        };
        builder.setPositiveButton("OK", okListener);
        builder.create().show();
    }

}
