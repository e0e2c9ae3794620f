/*
 * Robolectric tests that drive the app's start: sign-up, log-in, onboarding and MainActivity's
 * tabs. signUpAndOnboard clicks from LoginActivity into SignUpActivity and through each onboarding
 * fragment in android.R.id.content. It returns the intent recorded for MainActivity, and tests
 * build that activity themselves, because Robolectric only records started activities. Parse calls
 * finish asynchronously, so await polls the main looper until a screen or user appears.
 * restartParse resets Parse and static state before each test, and newEmail keeps every account
 * distinct. readProfile reads back the profile.dat map that onboarding writes.
 */
package com.weldedor.sheikogold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseUser;
import com.weldedor.sheikogold.registration.LoginActivity;
import com.weldedor.sheikogold.registration.SignUpActivity;

import app.onboarding.ExperienceFragment;
import app.onboarding.GenderFragment;
import app.onboarding.MainGoalFragment;
import app.onboarding.OnboardingCompleteFragment;
import app.onboarding.TotalCorrectionFragment;
import app.onboarding.UnitsFragment;
import app.onboarding.WeightFragment;
import app.ui.AdminFragment;
import app.ui.CoachFragment;
import app.ui.ExerciseCategoriesFragment;
import app.ui.HistoryFragment;
import app.ui.HomeFragment;
import app.workout.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The app's start: sign-up, log-in, onboarding, and MainActivity's tabs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartFlowTest {
    /**
     * One password for every account made here; the wrong-password test builds its bad password by
     * prefixing this one.
     */
    private static final String PASSWORD = "s3cret-pw";

    /**
     * Up to 400 rounds of 50 ms, about 20 s, which matches the failure message. Each round idles
     * the main looper so callbacks posted by Parse's background work can run. After the loop, one
     * more idle and a final check decide the result, so a condition met in the last round still
     * passes.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met within 20 s", condition.getAsBoolean());
    }

    /**
     * Returns null when the container holds no fragment, which the wrong-password test relies on.
     */
    private static Fragment shown(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * performClick runs the listener synchronously; the idle then runs what it posted, such as
     * fragment transactions committed with commit().
     */
    private static void click(FragmentActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * nanoTime keeps each address unique across tests and across runs against the same Parse
     * server.
     */
    private static String newEmail() {
        return "t6_" + System.nanoTime() + "@example.com";
    }

    private static Intent signUpAndOnboard(String email) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_signup);
        // The sign-up button starts SignUpActivity for a result; its recorded intent is used to
        // build that activity.
        Intent signUpIntent = shadowOf(login).getNextStartedActivityForResult().intent;
        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, signUpIntent).setup().get();
        signUp.emailText.setText(email);
        signUp.passwordText.setText(PASSWORD);
        click(signUp, R.id.btn_signup);
        // Sign-up completes asynchronously, so the test waits for the first onboarding screen
        // rather than asserting at once.
        await(() -> shown(signUp, android.R.id.content) instanceof UnitsFragment);
        assertEquals(email, ParseUser.getCurrentUser().getUsername());

        // Each click replaces the fragment in android.R.id.content; these three choices produce
        // the "kg", "1-2 years" and "Male" that the profile test checks.
        click(signUp, R.id.kg_button);
        assertTrue(shown(signUp, android.R.id.content) instanceof ExperienceFragment);
        click(signUp, R.id.under2y_button);
        assertTrue(shown(signUp, android.R.id.content) instanceof GenderFragment);
        click(signUp, R.id.ob_male_button);
        assertTrue(shown(signUp, android.R.id.content) instanceof WeightFragment);
        // The bodyweight field opens a dialog, and its input is found by searching the dialog's
        // view tree.
        click(signUp, R.id.input_bodyweight);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText weight = findEditText(dialog.getWindow().getDecorView());
        weight.setText("."); // not a number: nothing is saved and the step stays
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the invalid entry the same step is still shown, so the valid "80" below is what
        // moves onboarding on.
        assertTrue(shown(signUp, android.R.id.content) instanceof WeightFragment);
        click(signUp, R.id.input_bodyweight);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        weight = findEditText(dialog.getWindow().getDecorView());
        weight.setText("80");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(signUp, android.R.id.content) instanceof TotalCorrectionFragment);
        // the exercise catalogue it reads is now in the exercise table
        assertNotNull(((Gold) signUp.getApplication()).getRepository().getExerciseByName("Competition Bench Press"));
        assertNotNull(((Gold) signUp.getApplication()).getRepository().getExerciseByName("Competition Squat")); // its first row
        // the screen built again (a rotation, a return to it) stores no second catalogue
        int stored = ((Gold) signUp.getApplication()).getRepository().getAllExercises().size();
        Fragment correction = shown(signUp, android.R.id.content);
        // Detaching and re-attaching destroys and recreates the fragment's view, so its
        // view-creation code runs again; an unchanged count shows no rows were added twice.
        signUp.getSupportFragmentManager().beginTransaction().detach(correction).commitNow();
        signUp.getSupportFragmentManager().beginTransaction().attach(correction).commitNow();
        assertEquals(stored, ((Gold) signUp.getApplication()).getRepository().getAllExercises().size());
        // a lone "." as the squat's weight changes nothing
        String squatMax = ((TotalCorrectionFragment) correction).squatFixButton.getText().toString();
        click(signUp, R.id.squat_fix);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText max = findEditText(dialog.getWindow().getDecorView());
        max.setText(".");
        ((EditText) ((ViewGroup) max.getParent()).getChildAt(1)).setText("3");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(squatMax, ((TotalCorrectionFragment) correction).squatFixButton.getText().toString());
        // The remaining steps: confirm the correction, pick a goal, then complete, which starts
        // MainActivity and finishes SignUpActivity.
        click(signUp, R.id.done_correction);
        assertTrue(shown(signUp, android.R.id.content) instanceof MainGoalFragment);
        click(signUp, R.id.use_prep1);
        assertTrue(shown(signUp, android.R.id.content) instanceof OnboardingCompleteFragment);
        click(signUp, R.id.btn_complete);

        // getNextStartedActivity removes the recorded intent from the queue as it returns it.
        Intent main = shadowOf(signUp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(signUp.isFinishing());
        return main;
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * readObject returns Object, so the cast to the map type is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> readProfile(Activity activity) throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(
                new FileInputStream(new File(activity.getFilesDir(), "profile.dat")))) {
            return (Map<String, Object>) in.readObject();
        }
    }

    /**
     * Runs before each test. It repeats the Parse and static resets of DashboardHost.setUp,
     * without the view model ones.
     */
    @Before
    public void restartParse() throws Exception {
        ParseRestart.onThisApp();
        app.workout.model.PurchaseRecord.idCounter.set(0); // a fresh process
        app.workout.WorkoutUtils.exerciseList.clear(); // the catalogue not yet read
    }

    @Test
    public void signUpRunsOnboardingIntoMainActivityWithProfileWritten() throws Exception {
        Intent main = signUpAndOnboard(newEmail());

        // The activity is built from the recorded intent, so it sees whatever onboarding put in
        // it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        Map<String, Object> profile = readProfile(activity);
        assertEquals("kg", profile.get("Units"));
        assertEquals("1-2 years", profile.get("Experience"));
        assertEquals("Male", profile.get("Gender"));
        // 80f boxes to a Float, and Float.equals matches only a Float, so this also checks that
        // Weight is stored as a Float.
        assertEquals(80f, profile.get("Weight"));
        assertNotNull(profile.get("Squat 1RM"));
        assertEquals("false", profile.get("Powerbuilding"));
        assertEquals(1, profile.get("Period"));
        assertTrue(shown(activity, R.id.main_container) instanceof CoachFragment);

        // Logged in and onboarded: the launcher goes straight to MainActivity.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void correctionWithoutAReadableProfileSavesItsStatedDefaults() throws Exception {
        // With profile.dat deleted, the correction screen has no profile to read, so pressing done
        // saves the defaults asserted below.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new File(host.getFilesDir(), "profile.dat").delete();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TotalCorrectionFragment()).commitNow();
        click(host, R.id.done_correction);
        Map<String, Object> profile = readProfile(host);
        assertEquals("lb", profile.get("Units"));
        assertEquals("Male", profile.get("Gender"));
        assertEquals(69.0f, profile.get("Height"));
    }

    @Test
    public void logInGoesToOnboardingWithoutMaxesAndToMainActivityWithThem() throws Exception {
        String email = newEmail();
        // The account is made directly and then logged out, so LoginActivity starts with no
        // current user.
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setPassword(PASSWORD);
        user.setEmail(email);
        user.signUp();
        ParseUser.logOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailText.setText(email);
        login.passwordText.setText(PASSWORD);
        click(login, R.id.btn_login);
        // Without maxes.dat, log-in shows onboarding inside LoginActivity's own content and starts
        // no activity.
        await(() -> shown(login, android.R.id.content) instanceof UnitsFragment);
        assertEquals(email, ParseUser.getCurrentUser().getUsername());
        assertTrue(login.loginButton.isEnabled());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Writing a maxes.dat map with one entry is the only change before the second log-in, and
        // it sends the user to MainActivity instead.
        HashMap<String, Object> maxes = new HashMap<>();
        maxes.put("Competition Squat", 100f);
        try (ObjectOutputStream out = new ObjectOutputStream(login.openFileOutput("maxes.dat", 0))) {
            out.writeObject(maxes);
        }
        ParseUser.logOut();
        LoginActivity back = Robolectric.buildActivity(LoginActivity.class).setup().get();
        back.emailText.setText(email);
        back.passwordText.setText(PASSWORD);
        click(back, R.id.btn_login);
        // A current user plus a re-enabled login button marks the end of the log-in, after which
        // the next activity has been recorded.
        await(() -> ParseUser.getCurrentUser() != null && back.loginButton.isEnabled());
        assertEquals(MainActivity.class.getName(),
                shadowOf(back).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheFailureAndStaysOnLogin() throws Exception {
        String email = newEmail();
        ParseUser user = new ParseUser();
        user.setUsername(email);
        user.setPassword(PASSWORD);
        user.signUp();
        ParseUser.logOut();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.emailText.setText(email);
        login.passwordText.setText("wrong-" + PASSWORD);
        click(login, R.id.btn_login);
        // The toast is the only failure signal, so the test waits for any toast and then checks
        // its text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().toLowerCase().contains("invalid"));
        assertTrue(login.loginButton.isEnabled());
        // The failed log-in leaves no current user, starts nothing, adds no fragment and keeps the
        // login form in place.
        assertNull(ParseUser.getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(shown(login, android.R.id.content));
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void mainActivityOpensOnDashboardAndEachTabKeepsItsOwnStack() throws Exception {
        Intent main = signUpAndOnboard(newEmail());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity, R.id.main_container) instanceof CoachFragment);

        BottomNavigationView nav = activity.findViewById(R.id.bottom_navigation);
        // items and screens are parallel arrays: selecting items[i] must show an instance of
        // screens[i], with its view built.
        int[] items = {R.id.navigation_home, R.id.navigation_exercises, R.id.navigation_notifications,
                R.id.navigation_admin, R.id.navigation_dashboard};
        Class<?>[] screens = {HomeFragment.class, ExerciseCategoriesFragment.class, HistoryFragment.class,
                AdminFragment.class, CoachFragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            ShadowLooper.idleMainLooper();
            assertTrue(screens[i].getSimpleName(), screens[i].isInstance(shown(activity, R.id.main_container)));
            assertNotNull(shown(activity, R.id.main_container).getView());
        }

        // A screen pushed on CHARTS; back on DASHBOARD leaves it, back on CHARTS pops it.
        nav.setSelectedItemId(R.id.navigation_notifications);
        ShadowLooper.idleMainLooper();
        Fragment pushed = new Fragment();
        // A blank fragment pushed onto the CHARTS tab makes that tab's stack two deep: its root
        // plus the pushed fragment.
        activity.fragmentNavigator.switchTabSlideLeft(Screen.CHARTS, pushed, true);
        ShadowLooper.idleMainLooper();
        nav.setSelectedItemId(R.id.navigation_dashboard);
        ShadowLooper.idleMainLooper();
        // Back on DASHBOARD stays on CoachFragment and leaves the CHARTS stack untouched at two.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity, R.id.main_container) instanceof CoachFragment);
        assertEquals(2, activity.fragmentNavigator.backStacks.get(Screen.CHARTS).size());
        nav.setSelectedItemId(R.id.navigation_notifications);
        ShadowLooper.idleMainLooper();
        // Returning to CHARTS shows the pushed fragment again, so each tab keeps its own stack.
        assertEquals(pushed, shown(activity, R.id.main_container));
        // Back on CHARTS now pops the pushed fragment, returning to HistoryFragment with one entry
        // left, and the activity does not finish.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(shown(activity, R.id.main_container) instanceof HistoryFragment);
        assertEquals(1, activity.fragmentNavigator.backStacks.get(Screen.CHARTS).size());
        assertFalse(activity.isFinishing());
    }
}
