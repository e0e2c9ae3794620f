/*
 * Dialog click listener that takes a WhatsNewFragment, ignores it, and does nothing on click.
 */
package app.ui;

import android.content.DialogInterface;

public class ResetDialogListener implements DialogInterface.OnClickListener {
    public ResetDialogListener(WhatsNewFragment fragment) {
        
    }
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
