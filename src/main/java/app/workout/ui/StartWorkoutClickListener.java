/*
 * Starts a standard workout when its dialog button is clicked. It first marks the run in the
 * fragment's shared preferences. It then loads the serialized profile map from profile.dat in the
 * app's files directory, advances the map's "Last Day" entry and writes the map back to the same
 * file. Next it reloads the workouts into the activity's shared view model, pushes them into the
 * view model's LiveData and registers a WorkoutListObserver on the fragment's view lifecycle to
 * redraw the list. If the profile can't be read, the click stops once the preferences are written.
 */
package app.workout.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LiveData;

import app.ui.helpers.TextHelpers;
import app.workout.WorkoutUtils;
import app.viewmodel.WorkoutViewModel;

import com.parse.Parse;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class StartWorkoutClickListener implements DialogInterface.OnClickListener
{
    public final WorkoutFragment fragment;

    public StartWorkoutClickListener(WorkoutFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int id)
    {
        final SimpleDateFormat todayFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        final Date today = WorkoutUtils.defaultDate();

        TextHelpers.putInt(fragment.prefs, "ResumeRunningWorkout", 0);
        TextHelpers.putInt(fragment.prefs, "RunningStandard", 1);
        TextHelpers.putInt(fragment.prefs,"WorkoutInProgress", 1);
        // Saved and Started get the same timestamp from WorkoutUtils.defaultDate. It is written in
        // a fixed US-locale pattern, so the stored text does not vary with device language.
        fragment.prefs.edit().putString("Saved", dateFormat.format(today)).apply();
        fragment.prefs.edit().putString("Started", dateFormat.format(today)).apply();
        TextHelpers.putInt(fragment.prefs, "RegenCount", 1);

        TextHelpers.putString(fragment.prefs, "WorkoutType", "Sheiko");

        try
        {
            final FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
            final ObjectInputStream ois = new ObjectInputStream(fis);

            // The map is kept on the fragment. Any read or cast failure sets it to null and
            // returns, so no rotation, rewrite or reload takes place.
            fragment.extras = (Map)ois.readObject();
        }
        catch(ClassNotFoundException | IOException | ClassCastException e)
        {
            fragment.extras = null;
            e.printStackTrace();
            return;
        }

        // Advance the last day stored in the profile
        final String lastDay = fragment.extras.get("Last Day").toString();

        // The rotation sends SBS to DBD, BSB to SBS and DBD to BSB. Any other value becomes
        // Deadlift when TextHelpers.matchesAt("s", 2, lastDay) holds, and Squat otherwise.
        if(lastDay.equals("SBS"))
        {
            fragment.extras.put("Last Day", "DBD");
        }
        else if(lastDay.equals("BSB"))
        {
            fragment.extras.put("Last Day", "SBS");
        }
        else if(lastDay.equals("DBD"))
        {
            fragment.extras.put("Last Day", "BSB");
        }
        else if(TextHelpers.matchesAt("s", 2, lastDay))
        {
            fragment.extras.put("Last Day", "Deadlift");
        }
        else
        {
            fragment.extras.put("Last Day", "Squat");
        }

        // Store in serialized file
        try
        {
            // openFileOutput writes to the same files-directory file that was read above and
            // replaces its contents. A write failure is only logged, and the in-memory map keeps
            // its advanced value.
            final FileOutputStream fos = Parse.getApplicationContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            final ObjectOutputStream ou = new ObjectOutputStream(fos);

            ou.writeObject(fragment.extras);
            ou.close();
        }
        catch(IOException e)
        {
            e.printStackTrace();
        }

        // Reload the workouts and observe them
        final WorkoutViewModel viewModel = WorkoutActivity.viewModel;

        try
        {
            // If loading fails, the view model keeps its previous exercises, and those are still
            // pushed below.
            viewModel.exercises = viewModel.repository.loadWorkouts();
        }
        catch(IOException | ClassNotFoundException e)
        {
            e.printStackTrace();
        }

        // setValue has to run on the main thread, which is where this dialog callback runs. The
        // observer added next also receives this current value once the view lifecycle is started.
        viewModel.exerciseLiveData.setValue(viewModel.exercises);
        final LiveData workouts = viewModel.exerciseLiveData;
        workouts.observe(fragment.getViewLifecycleOwner(), new WorkoutListObserver(fragment));
    }
}
