/*
 * Dialog button listener that does nothing on click; the WhatsNewFragment argument is not stored.
 */
package app.ui;

import android.content.DialogInterface;

public class IgnoreClickListener implements DialogInterface.OnClickListener {
    public IgnoreClickListener(WhatsNewFragment whatsNewFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
