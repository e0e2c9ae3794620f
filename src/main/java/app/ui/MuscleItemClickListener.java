/*
 * Applies a tapped muscle name: marks the muscle chosen, shows the label and stores the key from
 * toMuscleKey, e.g. index 7, "Lower Back", becomes "LOWER_BACK".
 */
package app.ui;

import android.content.DialogInterface;

public class MuscleItemClickListener implements DialogInterface.OnClickListener {

    public final MuscleClickListener owner;
    public final CharSequence[] sequences;

    public MuscleItemClickListener(MuscleClickListener owner, CharSequence[] sequences) {
        this.owner = owner;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.fragment.muscleSelected = true;
        owner.text.setText(sequences[which]);
        owner.fragment.muscleGroup = owner.fragment.toMuscleKey(sequences[which]);
    }

}
