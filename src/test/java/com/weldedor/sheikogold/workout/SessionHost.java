package com.weldedor.sheikogold.workout;

import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.R;

import app.onboarding.TotalCorrectionFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Base of the workout-session tests: an onboarded install with today's readiness logged, then
 * WorkoutActivity started by a plain Intent, as the app starts it; and the taps a user makes.
 */
public abstract class SessionHost {

    protected Gold gold;
    protected WorkoutActivity activity;
    protected org.robolectric.android.controller.ActivityController<WorkoutActivity> run;

    /** profile.dat as onboarding's first screens write it, the catalogue and today's readiness. */
    protected void prepare() throws Exception {
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        app.workout.model.PurchaseRecord.idCounter.set(0); // a fresh process
        // its AndroidViewModel factory too: it keeps the first test's Application, whose exercise
        // objects an earlier test may have changed
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        app.workout.WorkoutUtils.exerciseList.clear(); // the catalogue not yet read
        gold = (Gold) RuntimeEnvironment.getApplication();
        HashMap<String, Object> profile = new HashMap<>();
        profile.put("Gender", "Male");
        profile.put("Units", "kg");
        profile.put("Experience", "1-2 years");
        profile.put("Weight", "80");
        profile.put("Period", 1);
        profile.put("Increment", 2.5f);
        writeProfile(profile);
        // the exercise catalogue, read from R.raw.goldupdated by onboarding's TotalCorrectionFragment
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TotalCorrectionFragment()).commitNow();
        host.findViewById(R.id.done_correction).performClick();
        // today's readiness check, as the dashboard's ReadinessFragment2 logs it
        gold.getRepository().database.getWellnessDao().save(new app.workout.model.DailyLog(
                3, 3, 3, 3, 3, 3, 3, 0, 0, 0, new java.util.Date(), 0, 0, 80f, 15f));
    }

    protected void writeProfile(Map<String, Object> profile) throws Exception {
        try (ObjectOutputStream out = new ObjectOutputStream(gold.openFileOutput("profile.dat", Context.MODE_PRIVATE))) {
            out.writeObject(profile);
        }
    }

    /** The session as the dashboard opens it. */
    protected void openSession() {
        WorkoutActivity.viewModel = null; // a fresh process
        nextSession();
    }

    /** The next session in the same process, as the dashboard opens it again. */
    protected void nextSession() {
        // the session is opened from MainActivity, whose onCreate sets this (the summary reads it)
        com.weldedor.sheikogold.MainActivity.appComponent = gold.getRepository();
        run = Robolectric.buildActivity(WorkoutActivity.class, new Intent(gold, WorkoutActivity.class)).setup();
        activity = run.get();
        idle();
    }

    protected void addBySearch(String name) {
        click(find(activity.getWindow().getDecorView(), "ADD EXERCISE"));
        app.ui.ExerciseSearchFragment search = (app.ui.ExerciseSearchFragment) top();
        search.binding.searchView.setQuery(name, false);
        waitFor(() -> find(search.getView(), name) != null);
        click(find(search.getView(), name));
        waitFor(() -> top() instanceof app.workout.ui.WorkoutFragment && find(top().getView(), name) != null);
    }

    protected Fragment top() {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.workout_container);
    }

    protected static void idle() {
        for (int i = 0; i < 5; i++) ShadowLooper.idleMainLooper();
    }

    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out, on " + top());
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    protected static void click(View v) {
        assertNotNull(v);
        // the clickable view holding it
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    protected static View find(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
