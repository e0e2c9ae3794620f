/*
 * Handles confirmation of a readiness dialog. It stores the current default date in preferences
 * under LastReadiness, resets the workout's order index and flags, and saves the workout through
 * the app component. It then asks the host's listener to reload workouts and refresh readiness.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.weldedor.sheikogold.MainActivity;

import app.workout.WorkoutUtils;
import app.workout.model.PurchaseRecord;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class ReadinessConfirmListener implements DialogInterface.OnClickListener {
    public final ReadinessScreen host;
    public final PurchaseRecord workout;

    public ReadinessConfirmListener(ReadinessScreen host, PurchaseRecord workout) {
        this.host = host;
        this.workout = workout;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this.host.context);
        // Millisecond precision in a fixed US locale keeps the stored text the same on any device
        // language.
        SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        preferences.edit().putString("LastReadiness", dateTimeFormatter.format(WorkoutUtils.defaultDate())).apply();
        this.workout.orderIndex = 6;
        this.workout.archived = false;
        this.workout.skipped = false;
        this.workout.completed = false;
        // The reset fields are saved before the listener reloads, so the reload reads the updated
        // workout.
        MainActivity.appComponent.updateWorkout(this.workout);
        this.host.listener.reloadWorkouts();
        this.host.listener.refreshReadiness();
    }
}
