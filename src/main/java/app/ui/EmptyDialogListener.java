/*
 * Dialog click listener that ignores every click and keeps nothing from its constructor argument.
 */
package app.ui;

import android.content.DialogInterface;

public class EmptyDialogListener implements DialogInterface.OnClickListener {

   public EmptyDialogListener(DialogHost owner) {}

   public void onClick(DialogInterface dialog, int which) {}
}
