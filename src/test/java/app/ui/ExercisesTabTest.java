/*
 * Tests the EXERCISES tab of MainActivity against a real exercise table. setUp signs up a user,
 * writes a pound-based profile, stores two biceps catalogue rows and switches the bottom
 * navigation to the tab. Each test opens a category from ExerciseCategoriesFragment, then acts on
 * its ExerciseActiveListFragment by swipes, taps and dialog buttons, or fills the
 * ExerciseEditFragment form. It then reads the table back. Inserts and name lookups go through a
 * worker thread that is joined, and waitFor polls for writes the app finishes asynchronously.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseUser;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.exercise.dao.ExerciseSource;
import app.workout.*;
import app.workout.model.PurchaseRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** EXERCISES tab: categories, the active/inactive lists and the exercise form, in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExercisesTabTest {
    /**
     * Built at the end of setUp; every helper finds the shown fragment through it.
     */
    MainActivity main;
    /**
     * The exercise DAO of the app database, used to seed rows and read them back.
     */
    ExerciseSource dao;

    @Before
    public void setUp() throws Exception {
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        Context ctx = RuntimeEnvironment.getApplication();
        ParseUser user = new ParseUser();
        // The t9_ prefix and nanoTime keep the name unique on the server.
        user.setUsername("t9_" + System.nanoTime());
        user.setPassword("secret");
        user.signUp();
        // profile.dat as onboarding leaves it (Prep 1, not powerbuilding)
        HashMap<String, Object> p = new HashMap<>();
        // Imperial profile: lb units, weight 180, and 1RMs of 300, 200 and 400.
        p.put("Units", "lb"); p.put("Gender", "Male"); p.put("Experience", "1-2 years"); p.put("Weight", 180f);
        p.put("Powerbuilding", "false"); p.put("Period", 1); p.put("Age", 32); p.put("Height", 69f);
        p.put("Category", "Raw"); p.put("Squat 1RM", 300); p.put("Bench 1RM", 200); p.put("Deadlift 1RM", 400);
        for (String lift : new String[] {"Squat", "Bench", "Deadlift"}) {
            p.put("Last " + lift + " Test", new Date());
            // The empty suffix yields the plain "Last <lift>" key next to the Var and Rand keys.
            for (String k : new String[] {"", " Var", " Rand"}) p.put("Last " + lift + k, "None");
        }
        p.put("Last Day", "Init"); p.put("Muscle Group", "Balanced"); p.put("Increment", 5);
        p.put("Prep Two Length", 6); p.put("Comp Date", ""); p.put("ExpirationDate", WorkoutUtils.defaultDate());
        try (ObjectOutputStream out = new ObjectOutputStream(ctx.openFileOutput("profile.dat", 0))) {
            out.writeObject(p);
        }
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("DidShow1.8.0", "YES").apply();
        // the catalogue rows of one category, as onboarding builds them
        dao = ((Gold) ctx).database.getExerciseDao();
        // Barbell Curl and Hammer Curl are the only stored rows, both biceps GPP with rating 2.
        // emptyNameWarnsAndSavesNothing counts on exactly two, and resetRatingClearsIt reads the 2
        // back as orderIndex.
        PurchaseRecord curl = catalogue("Barbell Curl", LiftType.DEADLIFT, TrainingPhase.GPP, MuscleGroup.BICEPS, 2);
        curl.label = "abc123"; // video id
        // The icon field holds the text that tapShowsInstructionsAndVideoOpens expects as the
        // Instructions dialog message.
        curl.icon = "Curl the bar up.";
        insert(curl, catalogue("Hammer Curl", LiftType.DEADLIFT, TrainingPhase.GPP, MuscleGroup.BICEPS, 2));
        // Built after the rows are inserted, so the tab's first load can find them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_exercises);
        // Selecting the exercises item puts ExerciseCategoriesFragment in the main container,
        // which open casts to.
        ShadowLooper.idleMainLooper();
    }

    /** Taps the row of this category on the EXERCISES tab. */
    void open(ExerciseCategory category) {
        // The row is the category's position in the static listItems. indexOf compares with
        // equals, so a freshly built ExerciseCategory must equal the stored one, or row is -1.
        ListView categories = ((ExerciseCategoriesFragment) shown()).getListView();
        int row = ExerciseCategoriesFragment.listItems.indexOf(category);
        // A detached row view from the adapter is passed, with position and id both set to the
        // index, as the list's click listener receives them.
        categories.performItemClick(categories.getAdapter().getView(row, null, categories), row, row);
        ShadowLooper.idleMainLooper();
    }

    void openBiceps() { open(new ExerciseCategory(MuscleGroup.BICEPS)); }

    /** The Squat list with one SPP squat variation stored. */
    void openSquat() throws Exception {
        // Pause Squat, an SPP variation with rating 0, is stored before the squat category opens.
        insert(catalogue("Pause Squat", LiftType.SQUAT, TrainingPhase.SPP, MuscleGroup.QUADRICEPS, 0));
        open(new ExerciseCategory(LiftType.SQUAT));
    }

    /**
     * Same check as DashboardHost.dialog: the latest dialog must be an AlertDialog with exactly
     * this title.
     */
    static AlertDialog dialog(String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        return d;
    }

    /**
     * Builds an unsaved biceps-style catalogue row: strength, isolation, pull, kg, with the name,
     * lift, phase, group and rating given.
     */
    static PurchaseRecord catalogue(String name, LiftType lift, TrainingPhase phase, MuscleGroup group, int rating) {
        PurchaseRecord e = new PurchaseRecord(lift, phase, MovementType.STRENGTH, group, ExerciseKind.ISOLATION, PushPullType.PULL,
                WeightUnit.KG, name, 60, "", "", "", "", "", false, "Weight", rating, "", "", "");
        // recordId is zeroed, so no id the constructor gave is carried into the insert.
        e.recordId = 0;
        return e;
    }

    /**
     * Runs insertAll on a new thread and joins it, so the rows are stored before the caller goes
     * on.
     */
    void insert(PurchaseRecord... records) throws Exception {
        Thread insert = new Thread(() -> dao.insertAll(records));
        insert.start();
        insert.join();
    }

    /**
     * Typed Object because each test casts it to the fragment it expects.
     */
    Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    ExerciseActiveListFragment list() {
        return (ExerciseActiveListFragment) shown();
    }

    /**
     * Same polling as DashboardHost.waitFor: 50 ms steps with the main looper idled, failing after
     * 20 s of real time.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * A one-element array carries the result out of the lambda, and join makes it visible here. It
     * is null when no row has that name, which editPersists uses to check the old name is gone.
     */
    PurchaseRecord stored(String name) throws Exception {
        PurchaseRecord[] found = new PurchaseRecord[1];
        Thread read = new Thread(() -> found[0] = dao.getExerciseByName(name));
        read.start();
        read.join();
        return found[0];
    }

    /** The row view showing this name in the list. */
    View row(String name) {
        // Only rows currently laid out as children are searched, so a name scrolled out of view
        // counts as not shown.
        RecyclerView rv = list().activeListView;
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView text = rv.getChildAt(i).findViewById(R.id.description);
            if (text != null && name.equals(text.getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError(name + " not shown");
    }

    /** The row holder showing this name, after the swipe the library would report for it. */
    RecyclerView.ViewHolder swipeLeft(String name) {
        // The holder type shows which adapter owns the row: ReadinessScreen.ExerciseViewHolder
        // belongs to the active adapter, anything else to the inactive ExerciseListAdapter.
        RecyclerView.ViewHolder h = list().activeListView.getChildViewHolder(row(name));
        if (h instanceof ReadinessScreen.ExerciseViewHolder) {
            ReadinessScreen a = list().activeAdapter;
            // The swipe is reported straight to onSwipeItem, with the row's index in that
            // adapter's list and 2 as the last argument, and the returned action is run. No view
            // is dragged.
            a.onSwipeItem(h, indexOf(a.exercises, name), 2).performAction();
        } else {
            ExerciseListAdapter a = list().inactiveAdapter;
            a.onSwipeItem(h, indexOf(a.items, name), 2).performAction();
        }
        // Lets the swiped row's option views settle before the holder is returned; callers then
        // click one of its options.
        ShadowLooper.idleMainLooper();
        return h;
    }

    /** A finger swiping this row left, past where it stops, as a user opens its options. */
    void swipeOpenByTouch(String name) {
        View container = row(name).findViewById(R.id.exercise_search_swipeable_container);
        int[] at = new int[2];
        container.getLocationInWindow(at);
        // The finger starts at 90% of the container width. Twenty moves of 4% each bring it to
        // 10%, so it travels 80% of the width. swipedRowsEditOptionOpensTheFormAtATouch then
        // expects the row to rest at 60%.
        float x = at[0] + container.getWidth() * 0.9f, y = at[1] + container.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 0; i < 20; i++) {
            // 16 ms of looper time between moves spaces them like frames, so the motion reads as a
            // drag, not a jump.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            x -= container.getWidth() * 0.04f;
            main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // One second of looper time lets the row finish settling at its open position.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** A finger's tap on the middle of where this view is drawn. */
    void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        main.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // The 50 ms hold between down and up is well under the long-press timeout, so the gesture
        // counts as a tap.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        main.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Linear search by exerciseName; -1 means the name is absent, which tests assert after a row
     * changes lists.
     */
    static int indexOf(java.util.List<PurchaseRecord> records, String name) {
        for (int i = 0; i < records.size(); i++) if (records.get(i).exerciseName.equals(name)) return i;
        return -1;
    }

    /**
     * Presses the positive button of the last dialog shown and runs the work it posts.
     */
    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Clicks the form button with the given id, then picks row item in the list dialog it opens,
     * passing item as both position and id.
     */
    void pick(int button, int item) {
        ((ExerciseEditFragment) shown()).getView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * The new-exercise form opens from the right button in the action bar's custom view.
     */
    void openNewForm() {
        main.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_right_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newExerciseAppearsInItsCategorysActiveList() throws Exception {
        openBiceps();
        openNewForm();
        View form = ((ExerciseEditFragment) shown()).getView();
        ((TextView) form.findViewById(R.id.ex_name_txt)).setText("Cable Curl");
        // Deadlift, isolation, pull and kg are chosen by their buttons, and item 5 is picked from
        // the rest list before saving.
        for (int id : new int[] {R.id.deadlift_btn, R.id.isolation_btn, R.id.pull_btn, R.id.kg_btn}) form.findViewById(id).performClick();
        pick(R.id.rest_btn, 5);
        form.findViewById(R.id.save_ex_btn).performClick();
        ShadowLooper.idleMainLooper();
        // The save is polled for. The stored category must be Biceps, taken from the open list,
        // since the form never sets it.
        waitFor(() -> stored("Cable Curl") != null);
        assertEquals(MuscleGroup.BICEPS, stored("Cable Curl").category);
        // The dialog shown after saving must be confirmed before the active list returns.
        confirm();
        waitFor(() -> shown() instanceof ExerciseActiveListFragment);
        assertTrue(indexOf(list().activeAdapter.exercises, "Cable Curl") >= 0);
        // The final swipe throws AssertionError if the new row is not laid out in the list.
        swipeLeft("Cable Curl");
    }

    @Test
    public void removeMovesToInactiveAndEnableBringsBack() throws Exception {
        openBiceps();
        ((ReadinessScreen.ExerciseViewHolder) swipeLeft("Hammer Curl")).removeOption.performClick();
        // Remove asks for confirmation. Afterwards the row leaves the active list, and its stored
        // orderIndex is expected to become 6.
        confirm();
        assertEquals(-1, indexOf(list().activeAdapter.exercises, "Hammer Curl"));
        waitFor(() -> stored("Hammer Curl").orderIndex == 6);
        ((ExerciseListAdapter.ExerciseRowHolder) swipeLeft("Hammer Curl")).enableOption.performClick();
        // A second swipe now yields the inactive adapter's holder, whose Enable option, once
        // confirmed, brings orderIndex back to 0.
        confirm();
        assertEquals(-1, indexOf(list().inactiveAdapter.items, "Hammer Curl"));
        waitFor(() -> stored("Hammer Curl").orderIndex == 0);
        swipeLeft("Hammer Curl");
    }

    @Test
    public void editPersists() throws Exception {
        openBiceps();
        ((ReadinessScreen.ExerciseViewHolder) swipeLeft("Barbell Curl")).editOption.performClick();
        ShadowLooper.idleMainLooper();
        View form = ((ExerciseEditFragment) shown()).getView();
        ((TextView) form.findViewById(R.id.ex_name_txt)).setText("EZ Bar Curl");
        // Saving a changed name replaces the row rather than adding one: the old name must read
        // back null and the category stays Biceps.
        form.findViewById(R.id.save_ex_btn).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> stored("EZ Bar Curl") != null);
        assertNull(stored("Barbell Curl"));
        assertEquals(MuscleGroup.BICEPS, stored("EZ Bar Curl").category);
    }

    @Test
    public void swipedRowsEditOptionOpensTheFormAtATouch() throws Exception {
        openBiceps();
        swipeOpenByTouch("Barbell Curl");
        View row = row("Barbell Curl");
        // The container must rest 60% of the row width to the left, within 2 px, even though the
        // finger moved 80%.
        assertEquals(-0.6f * row.getWidth(), row.findViewById(R.id.exercise_search_swipeable_container).getTranslationX(), 2f);
        // The edit option is pressed by a real touch at its drawn position, which checks it can be
        // reached once the row is swiped open.
        tap(row.findViewById(R.id.exercise_edit_option));
        assertTrue(shown() instanceof ExerciseEditFragment);
        assertEquals("Barbell Curl", ((TextView) ((ExerciseEditFragment) shown()).getView().findViewById(R.id.ex_name_txt)).getText().toString());
    }

    @Test
    public void emptyNameWarnsAndSavesNothing() throws Exception {
        openBiceps();
        openNewForm();
        ((ExerciseEditFragment) shown()).getView().findViewById(R.id.save_ex_btn).performClick();
        ShadowLooper.idleMainLooper();
        // Wait... is the warning given for an empty name.
        dialog("Wait...");
        // The sleep gives any stray background write time to land before the count, which must
        // still be the two rows from setUp.
        Thread.sleep(300);
        assertEquals(2, dao.getAllExercises().size());
    }

    @Test
    public void tapShowsInstructionsAndVideoOpens() throws Exception {
        openBiceps();
        // A plain click on the row's container, not a swipe, opens the instructions.
        row("Barbell Curl").findViewById(R.id.exercise_search_swipeable_container).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog d = dialog("Instructions");
        assertEquals("Curl the bar up.", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        // The neutral button starts a view of the stored label under the vnd.youtube scheme.
        d.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("vnd.youtube:abc123", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void resetRatingClearsIt() throws Exception {
        openBiceps();
        // The rating of 2 passed to catalogue reads back as orderIndex 2 before the reset.
        assertEquals(2, stored("Hammer Curl").orderIndex);
        ((ReadinessScreen.ExerciseViewHolder) swipeLeft("Hammer Curl")).resetOption.performClick();
        ShadowLooper.idleMainLooper();
        // Reset first asks in a Reset Rating dialog, and only confirming it clears the value to 0.
        dialog("Reset Rating");
        confirm();
        waitFor(() -> stored("Hammer Curl").orderIndex == 0);
    }

    @Test
    public void preferredSwitchIsSaved() throws Exception {
        openSquat();
        View toggle = row("Pause Squat").findViewById(R.id.toggle_preferred);
        // A DOWN event reaches the toggle before performClick, as a real press would. The saved
        // switch then reads back as archived true.
        toggle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> stored("Pause Squat").archived);
    }

    @Test
    public void mainLiftAsksToFinishSetup() throws Exception {
        openSquat();
        // Opening a main lift with only one stored variation shows Finish Setup straight away.
        AlertDialog d = dialog("Finish Setup");
        assertTrue(((TextView) d.findViewById(android.R.id.message)).getText().toString().startsWith("Add some more exercises"));
    }

    @Test
    public void competitionRowShowsItsInfo() throws Exception {
        // The category built from the int 1 shows the Competition Lift dialog and keeps the
        // categories list on screen.
        open(new ExerciseCategory(1));
        dialog("Competition Lift");
        assertTrue(shown() instanceof ExerciseCategoriesFragment);
    }
}
