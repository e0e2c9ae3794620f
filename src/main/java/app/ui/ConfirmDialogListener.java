/*
 * Dialog button listener built from a fragment; its click handler runs no code of its own.
 */
package app.ui;

import android.content.DialogInterface;

public class ConfirmDialogListener implements DialogInterface.OnClickListener
{
    public ConfirmDialogListener(CoachFragment fragment)
    {

    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
