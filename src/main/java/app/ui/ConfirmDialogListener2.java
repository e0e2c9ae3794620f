/*
 * Dialog button listener built from an exercise list adapter; its click handler runs no code.
 */
package app.ui;

import android.content.DialogInterface;

public class ConfirmDialogListener2 implements DialogInterface.OnClickListener {

    public ConfirmDialogListener2(ExerciseListAdapter adapter) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
