/*
 * Checkbox listener that sets a PurchaseRecord's archived flag to the new checked state, saves it
 * through MainActivity.appComponent, then has the owner's listener reload exercises and refresh
 * adapters.
 */
package app.ui;

import android.widget.CompoundButton;

import app.workout.model.PurchaseRecord;
import com.weldedor.sheikogold.MainActivity;

public class ExerciseCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ReadinessScreen owner;
    public final boolean[] handled;
    public final PurchaseRecord exercise;

    public ExerciseCheckListener(ReadinessScreen owner, boolean[] handled, PurchaseRecord exercise) {
        this.owner = owner;
        this.handled = handled;
        this.exercise = exercise;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // handled is a one-element array shared with the creator; a change is acted on only while
        // handled[0] is true, and clearing it means the listener acts once until that flag is set
        // again.
        if (handled[0]) {
            handled[0] = false;
            if (isChecked) {
                exercise.archived=true;
            } else {
                exercise.archived=false;
            }
            MainActivity.appComponent.saveExercise(exercise);
            owner.listener.loadExercises();
            owner.listener.refreshAdapters();
        }
    }
}
