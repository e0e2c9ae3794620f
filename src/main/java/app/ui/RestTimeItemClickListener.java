/*
 * Applies a tapped rest time: sets restSelected, shows the label and stores the matching number of
 * seconds in the fragment's restSeconds, which save copies into the record.
 */
package app.ui;

import android.content.DialogInterface;

public class RestTimeItemClickListener implements DialogInterface.OnClickListener {

    public final RestTimeClickListener owner;
    public final CharSequence[] sequences;

    public RestTimeItemClickListener(RestTimeClickListener owner, CharSequence[] sequences) {
        this.owner = owner;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.restSelected = true;
        owner.text.setText(sequences[which]);
        // Comparing the label with equals works because the array holds String literals.
        CharSequence selected = sequences[which];
        // Converts the chosen label to seconds; anything not listed counts as two minutes
        int seconds = 120;
        if (selected.equals("10 seconds")) {
            seconds = 10;
        } else if (selected.equals("15 seconds")) {
            seconds = 15;
        } else if (selected.equals("20 seconds")) {
            seconds = 20;
        } else if (selected.equals("30 seconds")) {
            seconds = 30;
        } else if (selected.equals("45 seconds")) {
            seconds = 45;
        } else if (selected.equals("1 minute")) {
            seconds = 60;
        } else if (selected.equals("1.5 minutes")) {
            seconds = 90;
        } else if (!selected.equals("2 minutes")) {
            if (selected.equals("2.5 minutes")) {
                seconds = 150;
            } else if (selected.equals("3 minutes")) {
                seconds = 180;
            } else if (selected.equals("3.5 minutes")) {
                seconds = 210;
            } else if (selected.equals("4 minutes")) {
                seconds = 240;
            } else if (selected.equals("4.5 minutes")) {
                seconds = 270;
            } else if (selected.equals("5 minutes")) {
                seconds = 300;
            }
        }
        // Written last so the fragment gets the converted value, e.g. "1.5 minutes" gives 90.
        owner.fragment.restSeconds = seconds;
    }

}
