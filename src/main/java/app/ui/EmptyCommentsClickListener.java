/*
 * Lets the OK button close the dialog; the dialog dismisses itself after the click, so nothing
 * else happens.
 */
package app.ui;

import android.content.DialogInterface;

/**
 * OK on the "no comments" dialog; keeps no reference to the fragment and does nothing.
 */
public class EmptyCommentsClickListener implements DialogInterface.OnClickListener {
    public EmptyCommentsClickListener(WhatsNewFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Does nothing
    }
}
