/*
 * Dialog item listener that records a chosen muscle group in the owning fragment and shows it in
 * the form.
 */
package app.workout.ui;

import android.content.DialogInterface;

public class MuscleItemClickListener implements DialogInterface.OnClickListener {

    private final MuscleClickListener listener;
    private final CharSequence[] items;

    public MuscleItemClickListener(MuscleClickListener listener, CharSequence[] items) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Marks the muscle group as chosen, which the add path needs before saving, then caches
        // the mapped enum name.
        listener.fragment.muscleSelected = true;
        listener.muscleTxt.setText(items[which]);

        // Cache new data
        listener.fragment.muscleGroup =
                listener.fragment.mapMuscleItemToMuscleGroup(items[which]);
    }
}
