/*
 * Applies a tapped style: shows the label, then copies the view's text back into progressionStyle;
 * there is no selection flag, since saving never requires a chosen style.
 */
package app.ui;

import android.content.DialogInterface;

public class ProgressionItemClickListener implements DialogInterface.OnClickListener {

    public final ProgressionClickListener owner;
    public final CharSequence[] sequences;

    public ProgressionItemClickListener(ProgressionClickListener owner, CharSequence[] sequences) {
        this.owner = owner;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.text.setText(sequences[which]);
        owner.fragment.progressionStyle = owner.text.getText().toString();
    }

}
