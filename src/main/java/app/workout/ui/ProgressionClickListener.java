/*
 * Opens the progression style list dialog for the add/edit fragment. ProgressionItemClickListener
 * handles the pick and writes back through this listener's public fragment and progressionTxt
 * fields, so these must stay public for it.
 */
package app.workout.ui;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class ProgressionClickListener implements View.OnClickListener {

    public final AddEditExerciseFragment fragment;
    public final TextView progressionTxt;

    public ProgressionClickListener(AddEditExerciseFragment fragment, TextView text) {
        this.fragment = fragment;
        progressionTxt = text;
    }

    @Override
    public void onClick(View v) {

        // The nine labels are stored verbatim as the progression style, and onCreateView
        // redisplays an edited record only when its value equals one of them, so both lists must
        // match.
        final CharSequence[] items = {"Weight Only (Default)", "Weight+Reps (1-3 rep range)",
                "Weight+Reps (4-7 rep range)", "Weight+Reps (8-12 rep range)", "Weight+Reps (13-20 rep range)",
                "Weight+Reps (5-10 rep range)", "Weight+Reps (5-15 rep range)", "Weight+Reps (5-20 rep range)",
                "Reps Only"
        };

        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(this.fragment.requireActivity());
        builder.setTitle("Progression Style");
        builder.setItems(items, new ProgressionItemClickListener(ProgressionClickListener.this, items));
        // OK only dismisses the dialog; the item listener has already stored any choice.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

            }
        });
        builder.show();
    }
}
