/*
 * Dialog button listener that calls addWorkSet on the given ExerciseSearchFragment whenever any
 * button it is attached to is clicked.
 */
package app.ui;

import android.content.DialogInterface;

public class ConfirmClickListener2 implements DialogInterface.OnClickListener {

    public final ExerciseSearchFragment fragment;

    public ConfirmClickListener2(ExerciseSearchFragment fragment) {

        this.fragment=fragment;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.addWorkSet();
    }
}
