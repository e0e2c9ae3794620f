/*
 * Drives MainActivity's CHARTS tab (the navigation_notifications item) under Robolectric over
 * workouts written by the app's own save tasks. @Before signs up a user in the background, writes
 * a full onboarding profile.dat in kg, opens the tab and puts two exercises into the catalogue.
 * Tests then save workouts with ExerciseSaveTask and DbWriteTask on worker threads, click into the
 * summary charts, the day list, the exercise history or a past workout, and compare chart entries
 * or the "|"-joined texts of list rows. idle() lays the window out 20000 px tall so every row is
 * created and can be read by child index. Expected strings and numbers are traced from the saved
 * sets, e.g. 140 kg x 3 giving 420 kg.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;
import app.workout.ui.HistoryTabsFragment;
import app.workout.ui.LiftChartsFragment;
import app.workout.ui.LiftHistoryFragment;

import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseUser;
import com.weldedor.sheikogold.DailySummaryFragment;
import com.weldedor.sheikogold.ExerciseHistoryFragment;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** CHARTS tab of MainActivity over workouts saved as WorkoutSummaryFragment/EvaluationFragment save them. */
@RunWith(RobolectricTestRunner.class)
public class ChartsTabTest {

    /**
     * Milliseconds per day; before lies exactly three days before now, and both are taken from the
     * clock when the test instance is built.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final Date now = new Date(), before = new Date(now.getTime() - 3 * DAY);
    /**
     * Both catalogue exercises come from exercise(), so they share lift type SQUAT and every field
     * but name and phase.
     */
    private final PurchaseRecord squat = exercise("Competition Squat", TrainingPhase.COMPETITION);
    private final PurchaseRecord pullUp = exercise("Pull Up", TrainingPhase.GPP);
    /**
     * Kept so a test can recreate the activity as a rotation would.
     */
    private org.robolectric.android.controller.ActivityController<MainActivity> run;
    private MainActivity activity;

    /** A signed-up, onboarded user (profile.dat as onboarding leaves it) on the CHARTS tab. */
    @Before
    public void openChartsTab() throws Exception {
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        ParseUser user = new ParseUser();
        String name = "t10_" + System.nanoTime();
        user.setUsername(name); user.setPassword("pw-" + name); user.setEmail(name + "@example.com");
        // The callback sets done; the loop idles the main looper up to 200 times with 100 ms
        // sleeps, about 20 s, so a callback posted to the main thread can run. The assert below
        // only checks that a user is signed in.
        boolean[] done = {false};
        user.signUpInBackground(e -> done[0] = true);
        for (int i = 0; i < 200 && !done[0]; i++) { ShadowLooper.idleMainLooper(); Thread.sleep(100); }
        assertTrue(ParseUser.getCurrentUser() != null);
        HashMap<String, Object> p = new HashMap<>();
        // Units "kg" is what the volume charts and subtitles are expected to show, even for a
        // workout saved in lb.
        p.put("Units", "kg"); p.put("Experience", "2-5 years"); p.put("Gender", "Male"); p.put("Weight", 80f);
        p.put("Age", 32); p.put("Height", 176f); p.put("Category", "Raw"); p.put("Squat 1RM", 150);
        p.put("Bench 1RM", 100); p.put("Deadlift 1RM", 180); p.put("Last Squat Test", now);
        p.put("Last Bench Test", now); p.put("Last Deadlift Test", now); p.put("Last Day", "Init");
        for (String k : new String[]{"Squat", "Bench", "Deadlift"}) {
            p.put("Last " + k, "None"); p.put("Last " + k + " Var", "None"); p.put("Last " + k + " Rand", "None");
        }
        p.put("Muscle Group", "Balanced"); p.put("Increment", 5); p.put("Prep Two Length", 6); p.put("Comp Date", "");
        p.put("ExpirationDate", WorkoutUtils.defaultDate()); p.put("Powerbuilding", "false"); p.put("Period", 1);
        try (ObjectOutputStream out = new ObjectOutputStream(RuntimeEnvironment.getApplication().openFileOutput("profile.dat", 0))) {
            out.writeObject(p);
        }
        // setup() runs the activity to resume before the tab is switched, so profile.dat must be
        // written first.
        run = Robolectric.buildActivity(MainActivity.class).setup();
        activity = run.get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_notifications);
        idle();
        // The exercise catalogue, as onboarding stores it.
        if (squat.recordId == 0) squat.recordId = PurchaseRecord.idCounter.getAndIncrement(); // as the import numbers id 0
        // Inserted after the activity is set up; saving the sets afterwards links them to these
        // catalogue rows.
        MainActivity.appComponent.database.getExerciseDao().insertAll(squat, pullUp);
    }

    private static PurchaseRecord exercise(String name, TrainingPhase phase) {
        return new PurchaseRecord(LiftType.SQUAT, phase, MovementType.STRENGTH, MuscleGroup.QUADRICEPS, ExerciseKind.COMPOUND,
                PushPullType.PUSH, WeightUnit.KG, name, 180, null, null, null, null, null, true, "linear", 3, null, null, "quads");
    }

    /**
     * The rir argument is stored in minReps, workoutId in muscleGroup and pos in order, and
     * endedAt fixes the day the set is charted under; comment, shortName and exerciseId are the
     * same for every set.
     */
    private static ExerciseSet set(PurchaseRecord ex, String workoutId, int pos, Date date, double kg, int reps, int rir) {
        ExerciseSet s = new ExerciseSet(ex, 1, kg, reps, 180, 2, "kg"); // a work set
        s.minReps = rir; s.skipped = true; s.muscleGroup = workoutId; s.order = pos; s.endedAt = date;
        s.comment = "Squat-Competition"; s.shortName = "anon"; s.exerciseId = "Freestyle";
        return s;
    }

    /** Saves a workout's sets and summary on worker threads, as the app's save tasks run. */
    private static void save(WorkoutRecord summary, ExerciseSet... sets) throws InterruptedException {
        // The two tasks run at the same time on separate threads and both are joined before
        // returning, so the database holds the whole workout when the next screen opens.
        Thread a = new Thread(new ExerciseSaveTask(MainActivity.appComponent, new ArrayList<>(Arrays.asList(sets))));
        Thread b = new Thread(new DbWriteTask(MainActivity.appComponent, summary));
        a.start(); b.start(); a.join(); b.join();
    }

    /**
     * Only id, name, notes, date, duration in seconds, units, volume and reps vary; the remaining
     * ratings and counts are the same for every summary.
     */
    private WorkoutRecord summary(String id, String name, String notes, Date date, int seconds, String units, int volume, int reps) {
        return new WorkoutRecord("anon", id, name, 4, notes, date, seconds, units, volume, reps, 1, 1, 1, 4, 4, 4, 3, 2, 4f, 4f, 4f, 3f, 2f);
    }

    private void saveTwoWorkouts() throws InterruptedException {
        // w1 is today: "Template", 5400 s = 1.5 h, 1000 kg and 50 reps, with squat 140 kg x 3 at
        // RIR 1 and pull-up 20 kg x 8 at RIR 2.
        save(summary("w1", "Template", "felt strong", now, 5400, "kg", 1000, 50),
                set(squat, "w1", 1, now, 140, 3, 1), set(pullUp, "w1", 2, now, 20, 8, 2));
        // w2 is three days ago: "Freestyle", 3600 s = 1 h, 2200 in lb and 40 reps, with squat 130
        // kg x 5 at RIR 2.
        save(summary("w2", "Freestyle", "tired", before, 3600, "lb", 2200, 40), set(squat, "w2", 1, before, 130, 5, 2));
    }

    /**
     * The first idle runs pending posts, the layout at 1080 x 20000 px makes RecyclerViews bind
     * every row, and the second idle runs what the layout posted.
     */
    private void idle() {
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Returns the fragment now in main_container, the screen the click opened.
     */
    private Fragment click(View v) {
        v.performClick();
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The texts of each shown row of a list. */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) rows.add(texts(list.getChildAt(i)));
        return rows;
    }

    /**
     * Depth-first: a TextView gives its text, a ViewGroup joins its children's non-empty texts
     * with "|", and any other view gives "". A row holding texts "A", "" and "B" yields "A|B".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String t = texts(((ViewGroup) v).getChildAt(i));
            if (!t.isEmpty()) b.append(b.length() > 0 ? "|" : "").append(t);
        }
        return b.toString();
    }

    /** The "Recent" page of HistoryTabsFragment. */
    private LiftHistoryFragment liftHistory() {
        // Searches the activity's fragments for a HistoryTabsFragment, then its child fragments;
        // an AssertionError means no history page exists.
        for (Fragment tabs : activity.getSupportFragmentManager().getFragments()) {
            if (!(tabs instanceof HistoryTabsFragment)) continue;
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) {
                if (f instanceof LiftHistoryFragment) return (LiftHistoryFragment) f;
            }
        }
        throw new AssertionError("no LiftHistoryFragment");
    }

    /**
     * week is 1-based: week 18 reads entry index 17 of the first data set.
     */
    private static float y(LineChart chart, int week) {
        return chart.getData().getDataSetByIndex(0).getEntryForIndex(week - 1).getY();
    }

    @Test
    public void weeklyStatsChartTheWeeksTotalsInTheProfileUnits() throws Exception {
        saveTwoWorkouts();
        SummaryChartsFragment charts = (SummaryChartsFragment) click(activity.findViewById(R.id.view_summary_history));
        // Week 18 is this week (today's workout), week 17 the one before (3 days ago, 2200 lb = 1000 kg).
        assertEquals(1.5f, y(charts.weeklyHoursChart, 18), 0.001f);
        assertEquals(1.0f, y(charts.weeklyHoursChart, 17), 0.001f);
        assertEquals(1000f, y(charts.weeklyVolumeChart, 17), 0.01f);
        // Intensity is volume per rep: 1000 kg / 50 reps = 20 this week and 1000 kg / 40 reps = 25
        // the week before.
        assertEquals(20f, y(charts.weeklyIntensityChart, 18), 0.001f);
        assertEquals(25f, y(charts.weeklyIntensityChart, 17), 0.001f);
        // Rate is volume per hour: 1000 kg / 1.5 h = 666.67 kg.
        assertEquals(1000f / 1.5f, y(charts.weeklyRateChart, 18), 0.01f);
        // With these two weeks the level reads "Light"; an empty history reads "Novice" in the
        // empty-screen test.
        assertEquals("Training Level: Light", charts.hoursSubtitle.getText().toString());
        assertEquals("Weight Lifted (kg/week)", charts.volumeSubtitle.getText().toString());
    }

    @Test
    public void exerciseHistoryListsTheLiftsAndALiftsSetsByDay() throws Exception {
        saveTwoWorkouts();
        // w3 adds a warm-up on the earlier day, squat 60 kg x 5 saved with RIR 0.
        ExerciseSet warmUp = set(squat, "w3", 1, before, 60, 5, 0);
        warmUp.repsDone = 1; // a warm-up, as WorkoutStarter marks them
        save(summary("w3", "Freestyle", "", before, 600, "kg", 300, 5), warmUp);
        ExerciseHistoryFragment list = (ExerciseHistoryFragment) click(activity.findViewById(R.id.view_exercise_history));
        RecyclerView exercises = (RecyclerView) list.getView();
        // Each lift gets one row holding only its name.
        assertEquals(Arrays.asList("Competition Squat", "Pull Up"), rows(exercises));
        click(exercises.getChildAt(0));
        LiftHistoryFragment history = liftHistory();
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yy", Locale.US);
        // A date row precedes each day's sets, today first; the warm-up shows "@5+RIR" although
        // saved with RIR 0, while work sets show their saved RIR.
        assertEquals(Arrays.asList(day.format(now), "140.0kg x 3 reps @1RIR", day.format(before), "60.0kg x 5 reps @5+RIR", "130.0kg x 5 reps @2RIR"),
                rows(history.recycler));
        // a rotation rebuilds the activity: its tabs open anew, the dashboard first
        run.recreate();
        activity = run.get();
        idle();
        // After recreate the main container holds the dashboard's CoachFragment, not the lift
        // history that was open.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof CoachFragment);
    }

    @Test
    public void dailySummaryListsTheWorkoutsAndOpensOneWithItsExercisesAndNotes() throws Exception {
        saveTwoWorkouts();
        DailySummaryFragment list = (DailySummaryFragment) click(activity.findViewById(R.id.view_day_history));
        RecyclerView workouts = (RecyclerView) list.getView();
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yy", Locale.US);
        // Day rows read date|name|volume|duration|rate, earlier day first; the rate is volume per
        // minute cut to a whole number, 2200 / 60 = 36.67 giving 36 and 1000 / 90 = 11.1 giving
        // 11, and the "Template" name is shown with a prefix.
        assertEquals(Arrays.asList(day.format(before) + "|Freestyle|2200lb|01:00:00|36lb/min",
                day.format(now) + "|Sheiko Template|1000kg|01:30:00|11kg/min"), rows(workouts));

        PastWorkoutSummaryFragment past = (PastWorkoutSummaryFragment) click(workouts.getChildAt(1));
        // Three items: the overall summary, then one per lift of w1.
        assertEquals(3, past.adapter.getItemCount());
        List<String> rows = rows(past.recyclerView);
        assertTrue(rows.get(0), rows.get(0).startsWith("Overall|Volume|1000kg|Time|01:30:00|Rate|11kg/min"));
        // Lift volumes are weight x reps, 140 x 3 = 420 and 20 x 8 = 160; only the squat row
        // offers "Your rating (1-5)".
        assertEquals("Competition Squat|Your rating (1-5)|Volume|420kg|Time|00:00:00|Rate|0kg/min", rows.get(1));
        assertEquals("Pull Up|Volume|160kg|Time|00:00:00|Rate|0kg/min", rows.get(2));

        // The action bar's right button opens a dialog with w1's notes.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_right_button).performClick();
        idle();
        Dialog notes = ShadowDialog.getLatestDialog();
        assertEquals("felt strong", ((TextView) notes.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void aPastWorkoutsLiftShowsItsWarmUpsAndWorkSetsUnderTheirHeadings() throws Exception {
        // w4 is today: a warm-up 100 kg x 5, then work sets 190 kg x 2 and 180 kg x 3, all at
        // position 1.
        ExerciseSet warmUp = set(squat, "w4", 1, now, 100, 5, 5);
        warmUp.repsDone = 1; // a warm-up, as WorkoutStarter marks them
        ExerciseSet first = set(squat, "w4", 1, now, 190, 2, 1);
        first.title = "After warming up, try to set a new 2-rep max"; // as WorkoutPlanner writes it
        save(summary("w4", "Freestyle", "", now, 600, "kg", 1420, 10), warmUp, first, set(squat, "w4", 1, now, 180, 3, 1));
        DailySummaryFragment list = (DailySummaryFragment) click(activity.findViewById(R.id.view_day_history));
        PastWorkoutSummaryFragment past = (PastWorkoutSummaryFragment) click(((RecyclerView) list.getView()).getChildAt(0));
        com.weldedor.sheikogold.PostWorkoutExerciseView lift = (com.weldedor.sheikogold.PostWorkoutExerciseView)
                click(past.recyclerView.getChildAt(1).findViewById(R.id.name_text));
        List<String> rows = rows(lift.recyclerView);
        // The controls' label texts "KG / LBS|COPY|FILL|" are removed before comparing; the 180 s
        // rest of each work set shows as "REST 03:00".
        assertEquals(Arrays.asList("WARM-UPS", "1|100|KG|5|reps", "WORK-SETS", "1|190|KG|2|reps|REST 03:00",
                "2|180|KG|3|reps|REST 03:00", "TODAY'S STATS"), rows.subList(0, 6).stream()
                .map(r -> r.replace("KG / LBS|COPY|FILL|", "")).collect(java.util.stream.Collectors.toList()));
        // as the live exercise screen counts them: every done set's volume, the e1RM of the work sets
        assertEquals(1420f, com.weldedor.sheikogold.PostWorkoutExerciseView.statsAdapter.totalVolume, 0f);
        // Volume 100 x 5 + 190 x 2 + 180 x 3 = 500 + 380 + 540 = 1420, the total also passed to
        // the summary.
        assertEquals(206.33f, com.weldedor.sheikogold.PostWorkoutExerciseView.statsAdapter.estimatedOneRm, 0.01f);
        // The instructions show the first work set's title.
        assertEquals("After warming up, try to set a new 2-rep max", lift.binding.instructionsTxt.getText().toString());
    }

    /** A past lift's video link typed without "http://" opens in the browser from its instructions. */
    @Test
    public void aPastLiftsVideoLinkWithoutSchemeOpensInTheBrowser() throws Exception {
        // The squat gets instruction text and a link without a scheme, then is inserted again with
        // these fields.
        squat.icon = "Sit back."; squat.label = "www.youtube.com/watch?v=abc123";
        MainActivity.appComponent.database.getExerciseDao().insertAll(squat);
        save(summary("w5", "Freestyle", "", now, 600, "kg", 700, 5), set(squat, "w5", 1, now, 140, 5, 1));
        android.content.ComponentName browser = new android.content.ComponentName("org.example.browser", "org.example.browser.Browser");
        android.content.IntentFilter web = new android.content.IntentFilter(android.content.Intent.ACTION_VIEW);
        web.addCategory(android.content.Intent.CATEGORY_BROWSABLE); web.addCategory(android.content.Intent.CATEGORY_DEFAULT); web.addDataScheme("http");
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        org.robolectric.Shadows.shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        org.robolectric.Shadows.shadowOf(activity.getApplication()).checkActivities(true);
        DailySummaryFragment list = (DailySummaryFragment) click(activity.findViewById(R.id.view_day_history));
        PastWorkoutSummaryFragment past = (PastWorkoutSummaryFragment) click(((RecyclerView) list.getView()).getChildAt(0));
        click(past.recyclerView.getChildAt(1).findViewById(R.id.name_text));
        activity.getSupportActionBar().getCustomView().findViewById(R.id.info_btn).performClick();
        idle();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        // The neutral button of the info dialog opens the link.
        assertEquals("http://www.youtube.com/watch?v=abc123", org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withNoWorkoutsEachScreenOpensEmpty() {
        BottomNavigationView tabs = activity.findViewById(R.id.bottom_navigation);
        SummaryChartsFragment charts = (SummaryChartsFragment) click(activity.findViewById(R.id.view_summary_history));
        // With no workouts the hours chart's highest value is 0 and the maxes chart has no
        // entries.
        assertEquals(0f, charts.weeklyHoursChart.getData().getYMax(), 0f);
        assertEquals(0, charts.maxesChart.getData().getEntryCount());
        assertEquals("Training Level: Novice", charts.hoursSubtitle.getText().toString());

        // Selecting the tab again brings back the CHARTS menu before the next screen is opened.
        tabs.setSelectedItemId(R.id.navigation_notifications);
        idle();
        DailySummaryFragment days = (DailySummaryFragment) click(activity.findViewById(R.id.view_day_history));
        assertEquals(0, ((RecyclerView) days.getView()).getAdapter().getItemCount());

        tabs.setSelectedItemId(R.id.navigation_notifications);
        idle();
        ExerciseHistoryFragment lifts = (ExerciseHistoryFragment) click(activity.findViewById(R.id.view_exercise_history));
        // The exercise list still has rows from the catalogue, but the chosen lift's history
        // adapter is empty.
        click(((RecyclerView) lifts.getView()).getChildAt(0));
        assertEquals(0, liftHistory().recycler.getAdapter().getItemCount());
    }

    /** Best weight by reps: 140 kg x 3 @1 RIR is 4 effective reps and 130 kg x 5 @2 RIR is 7, each at its own x as the theoretical line. */
    @Test
    public void aLiftsBestWeightByRepsSitsAtItsRepCount() throws Exception {
        saveTwoWorkouts();
        ExerciseHistoryFragment lifts = (ExerciseHistoryFragment) click(activity.findViewById(R.id.view_exercise_history));
        RecyclerView list = (RecyclerView) lifts.getView();
        HistoryTabsFragment history = (HistoryTabsFragment) click(list.getChildAt(rows(list).indexOf("Competition Squat")));
        LineChart reps = ((LiftChartsFragment) history.pagerAdapter.fragments.get(0)).repsChart;
        com.github.mikephil.charting.interfaces.datasets.ILineDataSet actual = reps.getData().getDataSetByIndex(0);
        java.util.Map<Float, Float> bests = new java.util.TreeMap<>();
        for (int i = 0; i < actual.getEntryCount(); i++) {
            if (actual.getEntryForIndex(i).getY() > 0) bests.put(actual.getEntryForIndex(i).getX(), actual.getEntryForIndex(i).getY());
        }
        // Effective reps are reps plus RIR: 3 + 1 = 4 at 140 kg and 5 + 2 = 7 at 130 kg; entries
        // with y 0 are rep counts with no set and are left out of the map.
        assertEquals("{4.0=140.0, 7.0=130.0}", bests.toString());
        assertEquals(1f, actual.getEntryForIndex(0).getX(), 0f); // one entry for each of 1 to 20 reps
        assertEquals(20f, actual.getEntryForIndex(actual.getEntryCount() - 1).getX(), 0f);
    }

    /** After one lift's HISTORY, another lift's HISTORY pages show that other lift, not the first one's pages again. */
    @Test
    public void eachLiftsHistoryPagesAreItsOwn() throws Exception {
        saveTwoWorkouts();
        ExerciseHistoryFragment lifts = (ExerciseHistoryFragment) click(activity.findViewById(R.id.view_exercise_history));
        click(((RecyclerView) lifts.getView()).getChildAt(0));
        // Back pops to the exercise list; the second row then opens the other lift, whose first
        // pager fragment must be the one attached to the pager's first child view.
        activity.onBackPressed();
        idle();
        lifts = (ExerciseHistoryFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        HistoryTabsFragment history = (HistoryTabsFragment) click(((RecyclerView) lifts.getView()).getChildAt(1));
        assertTrue(history.pagerAdapter.fragments.get(0) == androidx.fragment.app.FragmentManager.findFragment(history.viewPager.getChildAt(0)));
    }

    /** A lift's HISTORY screen drawn at 540 x 960: its Charts | Recent tabs are on it, and a tap on Recent turns to that page. */
    @Test
    public void aTapOnTheRecentTabShowsTheRecentPage() throws Exception {
        saveTwoWorkouts();
        ExerciseHistoryFragment lifts = (ExerciseHistoryFragment) click(activity.findViewById(R.id.view_exercise_history));
        HistoryTabsFragment history = (HistoryTabsFragment) click(((RecyclerView) lifts.getView()).getChildAt(0));
        View screen = activity.getWindow().getDecorView();
        // The smaller window checks that the tabs lie within a 960 px high screen.
        screen.measure(View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 540, 960);
        View recent = history.tabLayout.getTabAt(1).view;
        assertEquals("Recent", history.tabLayout.getTabAt(1).getText().toString());
        int[] at = new int[2];
        recent.getLocationInWindow(at);
        float x = at[0] + recent.getWidth() / 2f, y = at[1] + recent.getHeight() / 2f;
        assertTrue("the Recent tab is off screen at y " + y, y < 960);
        long t = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the tab's centre make a tap; the one-second idle lets the
        // pager finish turning.
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // the pager turns to its second page, the recent sets
        assertEquals(1, history.viewPager.getCurrentItem());
        assertTrue(history.pagerAdapter.fragments.get(1) == liftHistory());
    }
}
