/*
 * Dialog click listener that takes a WhatsNewFragment, ignores it, and does nothing on click.
 */
package app.ui;

import android.content.DialogInterface;

public class SaveDialogListener implements DialogInterface.OnClickListener {
    public SaveDialogListener(WhatsNewFragment fragment) {
        
    }
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
