/*
 * Handles a click in the workout menu dialog by matching the chosen item's text exactly: one entry
 * shows the workout time remaining, and another asks the host WorkoutActivity to reconnect the
 * device. Any other text does nothing.
 */
package app.workout.ui;

import android.content.DialogInterface;

import com.weldedor.sheikogold.workout.WorkoutActivity;

public class WorkoutMenuListener implements DialogInterface.OnClickListener{

    public final WorkoutFragment owner;
    public final CharSequence[] items;

    public WorkoutMenuListener(WorkoutFragment fragment, CharSequence[] itemArr) {
        this.owner = fragment;
        this.items = itemArr;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String item = items[which].toString();
        if(item.equals("Check workout time remaining")){
            WorkoutFragment.showTimeRemaining(owner);
        }else if(item.equals("Reconnect to VELOS-ID")){
            ((WorkoutActivity)owner.getContext()).reconnectDevice();
        }
    }
}
