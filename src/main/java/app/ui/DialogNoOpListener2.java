/*
 * Dialog click listener that ignores every click and keeps no reference to the fragment passed to
 * its constructor.
 */
package app.ui;

import android.content.DialogInterface;

public class DialogNoOpListener2 implements DialogInterface.OnClickListener {

    public DialogNoOpListener2(CoachFragment owner) { }


    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
