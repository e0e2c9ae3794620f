/*
 * Dialog item listener that shows the chosen progression style and caches it in the owning
 * fragment.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class ProgressionItemClickListener implements DialogInterface.OnClickListener {

    private final ProgressionClickListener listener;
    private final CharSequence[] items;

    public ProgressionItemClickListener(ProgressionClickListener listener, CharSequence[] items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The style is read back from the text view, so the stored value is the item string
        // itself; no Selected flag is set because the add path does not require one.
        listener.progressionTxt.setText(items[which]);

        // Cache new data
        listener.fragment.progressionStyle =
                listener.progressionTxt.getText().toString();
    }
}
