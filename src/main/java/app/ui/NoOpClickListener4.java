/*
 * A dialog click listener whose onClick is empty, so its button runs no action of its own.
 */
package app.ui;

import android.content.DialogInterface;

public class NoOpClickListener4 implements DialogInterface.OnClickListener {
    public NoOpClickListener4(ReadinessScreen screen) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
