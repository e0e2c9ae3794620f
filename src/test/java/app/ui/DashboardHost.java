/*
 * Sets up the shared state that the dashboard tests need and gives them helpers to drive the
 * screen. setUp resets static state that earlier tests in the same JVM leave behind. It then signs
 * up a fresh Parse user and writes a profile.dat map shaped like the one onboarding writes, so
 * MainActivity can start as it would for an onboarded user. Subclasses call storeCatalogue when
 * the exercise table must be filled, and launch to build MainActivity and run its delayed work.
 * After that, shown, dialog, answerReadiness, waitFor and storeSummary drive and inspect the
 * screen. main is set only by launch, so shown and answerReadiness need launch first.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.parse.ParseUser;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.onboarding.TotalCorrectionFragment;
import app.workout.RatingView;
import app.workout.WorkoutUtils;
import app.workout.model.WorkoutRecord;
import app.workout.ui.WorkoutFragment;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;

/** The dashboard as MainActivity hosts it, for the dashboard tests. */
public abstract class DashboardHost {
    /**
     * The Robolectric application, set in setUp; storeSummary casts it to Gold to reach its
     * database.
     */
    protected Context ctx;
    protected MainActivity main;

    /** A signed-up user and profile.dat as onboarding leaves them. */
    @Before
    public void setUp() throws Exception {
        // Runs before the Parse sign-up below.
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        // The AndroidViewModel factory keeps the first test's Application (one per process on a
        // device): without this WorkoutViewModel read an earlier test's empty database.
        java.lang.reflect.Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // For a static field the target object is ignored, so null clears the cached factory and
        // the next request builds one for this test's Application.
        factory.set(null, null);
        // Static fields outlive a test in the same JVM, so each is put back to what a new process
        // would hold; the purchase id counter restarts at 0.
        WorkoutActivity.viewModel = null; // a fresh process
        WorkoutFragment.adapter = null;
        app.workout.model.PurchaseRecord.idCounter.set(0);
        app.workout.WorkoutUtils.exerciseList.clear(); // the catalogue not yet read
        ctx = RuntimeEnvironment.getApplication();
        ParseUser user = new ParseUser();
        // The nanoTime suffix gives every test its own username, so signUp never meets an existing
        // account.
        user.setUsername("t7_" + System.nanoTime());
        user.setPassword("secret");
        // A successful signUp makes this user the current Parse user, which storeSummary reads for
        // its user id.
        user.signUp();
        // The value types match what StartFlowTest reads back from a real onboarding profile:
        // Weight a Float, Period an Integer, Powerbuilding the string "false".
        HashMap<String, Object> p = new HashMap<>();
        p.put("Units", "kg");
        p.put("Gender", "Male");
        p.put("Experience", "1-2 years");
        p.put("Weight", 80.0f);
        p.put("Powerbuilding", "false");
        p.put("Period", 1);
        p.put("Age", 32);
        p.put("Height", 176.0f);
        p.put("Category", "Raw");
        p.put("Squat 1RM", 140);
        p.put("Bench 1RM", 100);
        p.put("Deadlift 1RM", 180);
        // Each of the three lifts gets four entries: a test date of now and "None" for the other
        // three.
        for (String lift : new String[]{"Squat", "Bench", "Deadlift"}) {
            p.put("Last " + lift + " Test", new Date());
            p.put("Last " + lift, "None");
            p.put("Last " + lift + " Var", "None");
            p.put("Last " + lift + " Rand", "None");
        }
        p.put("Last Day", "Init");
        p.put("Muscle Group", "Balanced");
        p.put("Increment", 5);
        p.put("Prep Two Length", 6);
        p.put("Comp Date", "");
        p.put("ExpirationDate", WorkoutUtils.defaultDate());
        // Mode 0 is MODE_PRIVATE, which replaces any earlier file; the map is serialized whole and
        // read back with ObjectInputStream, as readProfile in StartFlowTest does.
        try (ObjectOutputStream out = new ObjectOutputStream(ctx.openFileOutput("profile.dat", 0))) {
            out.writeObject(p);
        }
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("DidShow1.8.0", "YES").apply();
    }

    /** The exercise catalogue, put into the exercise table by onboarding's TotalCorrectionFragment. */
    protected void storeCatalogue() {
        // A bare FragmentActivity is enough to host the fragment, and commitNow runs its creation
        // at once, so the catalogue rows are in the table when this returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TotalCorrectionFragment()).commitNow();
    }

    protected void launch() {
        // setup() takes the activity through create, start and resume; the idle then runs what
        // those steps posted.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The free-workout count and the changelog come from a runnable posted 2 s after the load.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
    }

    /**
     * Returns the fragment now in main_container, or null if none is there.
     */
    protected Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 20000 ms deadline fails the test only after the condition has stayed false that
        // long; each round idles the main looper so callbacks posted from background work run,
        // then sleeps 50 ms.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    protected static AlertDialog dialog(String title) {
        // Takes the most recently shown dialog, and fails if its title differs from the expected
        // one.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return d;
    }

    /** Rates every question of the readiness screen with four stars and presses DONE. */
    protected void answerReadiness() {
        // RatingView.instances holds every rating row; stars[3] is the fourth star, and a single
        // ACTION_UP at (1, 1) is the touch that sets it.
        for (RatingView row : RatingView.instances) {
            long t = SystemClock.uptimeMillis();
            row.stars[3].dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        // shown() must be the readiness screen here, or the button lookup finds nothing.
        shown().requireView().findViewById(R.id.readiness_done_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Inserts the row straight through the DAO under the current Parse user, so it needs setUp's
     * sign-up first; the "w" plus nanoTime id keeps rows distinct.
     */
    protected void storeSummary(String name) {
        ((Gold) ctx).database.getSummaryDao().insert(new WorkoutRecord(ParseUser.getCurrentUser().getObjectId(), "w" + System.nanoTime(),
                name, 3, "", new Date(), 3600, "kg", 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
    }

}
