/*
 * Confirms putting an exercise back into use. It stores WorkoutUtils.defaultDate() as text under
 * LastReadiness, resets the record's order index and flags, saves the record through the app
 * component and reloads the screen's lists. useFlag becomes the archived flag, which decides
 * whether a main-lift record is active outside Prep 1.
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

public class ReadinessConfirmListener2 implements  DialogInterface.OnClickListener {
    public final ExerciseListAdapter activity;
    public final PurchaseRecord exercise;
    public final boolean useFlag;

    public ReadinessConfirmListener2(ExerciseListAdapter adapter, PurchaseRecord exercise, boolean useFlag) {
        this.activity = adapter;
        this.exercise = exercise;
        this.useFlag = useFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.context);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        String saveString = format.format(WorkoutUtils.defaultDate());
        sharedPref.edit().putString("LastReadiness", saveString).apply();
        // An order index of 0 is within the active range of 5 or lower, so the record lands in the
        // active list for other categories and in Prep 1.
        exercise.orderIndex = 0;
        exercise.archived = useFlag;
        exercise.skipped = false;
        exercise.completed = false;
        MainActivity.appComponent.saveExercise(exercise);
        // The reload must come before the refresh so that the adapters receive the rebuilt lists.
        activity.clickListener.loadExercises();
        activity.clickListener.refreshAdapters();
    }
}
