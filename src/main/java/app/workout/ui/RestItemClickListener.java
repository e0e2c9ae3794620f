/*
 * Dialog item listener that shows the chosen rest time and caches its value in seconds in the
 * owning fragment.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class RestItemClickListener implements DialogInterface.OnClickListener {

    private final RestClickListener listener;
    private final CharSequence[] items;

    public RestItemClickListener(RestClickListener listener, CharSequence[] items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marks rest as chosen, which the add path needs before saving, then caches the seconds,
        // for example "2.5 minutes" becomes 150.
        listener.fragment.restSelected = true;
        listener.restTxt.setText(items[which]);

        // Cache new data
        listener.fragment.restSeconds =
                listener.fragment.mapRestItemToSeconds(items[which]);
    }
}
