/*
 * Drives the dashboard that MainActivity shows through its main paths: the paywall, the rest day,
 * what's-new feedback, KPIs, wellness history, resuming a workout and starting a programme. Each
 * test first seeds state such as summaries, sets, wellness rows, files or preferences. It then
 * calls launch, clicks through the views and asserts on the shown fragment, the latest dialog, the
 * next started activity, the daily logs or the server. The private helpers at the bottom build a
 * squat record and plant the preferences of an unfinished workout.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.github.mikephil.charting.charts.LineChart;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.ui.WorkoutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The Dashboard tab (CoachFragment in MainActivity): programme start, paywall, rest day, feedback, KPIs, wellness history, resume. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends DashboardHost {

    @Test
    public void afterFourProgrammeWorkoutsAnUnpaidInstallGetsOnlyTheSubscribeDialog() throws Exception {
        // Four programme summaries, alternating Sheiko and Cached-Sheiko, use up the free
        // allowance. The programme button must stop at the Subscribe? dialog, and its positive
        // button keeps the dashboard, starts nothing and shows the please-subscribe promo.
        for (int i = 0; i < 4; i++) storeSummary(i % 2 == 0 ? "Sheiko" : "Cached-Sheiko");
        launch();
        CoachFragment coach = (CoachFragment) shown();
        coach.sheikoButton.performClick();
        ShadowLooper.idleMainLooper();
        dialog("Subscribe?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Reference equality: the very same CoachFragment instance must still be shown, not a new
        // one.
        assertTrue(shown() == coach);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(coach.promoText.getText().toString().startsWith("Please subscribe"));
    }

    @Test
    public void restDayWritesOneWellnessRowAndStaysOnTheDashboard() throws Exception {
        launch();
        ((CoachFragment) shown()).restButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof ReadinessFragment2);
        shown().requireView().findViewById(R.id.optional_row).performClick(); // a body weight of a lone "." counts as none
        ShadowLooper.idleMainLooper();
        // The optional-info dialog's custom panel holds a container whose child at index 2 is
        // filled with a lone ".". The bodyWeight of 0 asserted below is how that is expected to
        // come out.
        androidx.appcompat.app.AlertDialog optional = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) optional.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).getChildAt(2)).setText(".");
        optional.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        answerReadiness();
        // The daily log is written asynchronously, so the test polls until exactly one row exists.
        waitFor(() -> MainActivity.appComponent.getDailyLogs().size() == 1);
        assertEquals(0f, MainActivity.appComponent.getDailyLogs().get(0).bodyWeight, 0f);
        // A rest day ends back on the dashboard without starting WorkoutActivity.
        assertTrue(shown() instanceof CoachFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void freeWorkoutsLeftCountOnlyProgrammeSummaries() throws Exception {
        // One programme summary and one freestyle summary should leave 3 AI workouts. So only the
        // Sheiko row counts, and the free allowance works out to four, which matches the subscribe
        // test above.
        storeSummary("Sheiko");
        storeSummary("Freestyle");
        launch();
        assertEquals("FREE trial -> You have 3 AI workouts and unlimited freestyle workouts remaining.",
                ((CoachFragment) shown()).promoText.getText().toString());
    }

    @Test
    public void whatsNewFeedbackReachesTheServer() throws Exception {
        // Overriding setUp's flag with NO makes launch show WhatsNewFragment instead of the
        // dashboard.
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("DidShow1.8.0", "NO").apply();
        launch();
        assertTrue(shown() instanceof WhatsNewFragment);
        // The nanoTime suffix makes the text unique, so the server query below can match only this
        // test's feedback.
        String text = "more squats " + System.nanoTime();
        ((EditText) shown().requireView().findViewById(R.id.comments_text)).setText(text);
        shown().requireView().findViewById(R.id.comments_btn).performClick();
        // The send finishes asynchronously and the Comments Sent dialog appears only after it. So
        // the test waits for any dialog, then checks its title.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        dialog("Comments Sent");
        // A blocking Parse query on the UserFeedback class, which must find exactly the one row
        // just sent.
        List<ParseObject> found = ParseQuery.getQuery("UserFeedback").whereEqualTo("Comments", text).find();
        assertEquals(1, found.size());
    }

    @Test
    public void storedSetsFillTheKpiTilesAndTheKpiPage() throws Exception {
        // A single stored squat set with weight 120 in kg. The dashboard's second KPI tile is
        // expected to show it as NL 5, and the KPI page as NL 5 and AWL 120kg.
        ExerciseSet set = new ExerciseSet(squat(), 1, 120, 5, 180, 1, "kg");
        set.sortOrder = 5; set.minReps = 2; set.weight = 120; set.endedAt = new Date(); set.comment = "Squat-Competition";
        ((Gold) ctx).database.getExerciseSetDao().insertAll(java.util.Collections.singletonList(set));
        launch();
        CoachFragment coach = (CoachFragment) shown();
        assertEquals("NL", coach.kpi2TypeText.getText().toString());
        assertEquals("5", coach.kpi2ValueText.getText().toString());
        coach.kpiButton.performClick();
        ShadowLooper.idleMainLooper();
        KpiFragment kpi = (KpiFragment) shown();
        assertEquals("5", kpi.squatNlKpi.getText().toString());
        assertEquals("120kg", kpi.squatAwlKpi.getText().toString());
        // The page's 1RM must equal the dashboard's squat1rm cast to int, followed by kg.
        assertEquals((int) coach.squat1rm + "kg", kpi.squatKpi1rm.getText().toString());
    }

    @Test
    public void wellnessHistoryChartsTheStoredWellnessRows() throws Exception {
        // 86400000 ms is one day, so the stored row is dated two days back.
        Date twoDaysAgo = new Date(System.currentTimeMillis() - 2 * 86400000L);
        ((Gold) ctx).database.getWellnessDao().save(new DailyLog(2, 3, 4, 1, 5, 3, 3, 4, 4, 4, twoDaysAgo, 0, 0, 81.5f, 0f));
        launch();
        ((CoachFragment) shown()).wellnessHistoryButton.performClick();
        ShadowLooper.idleMainLooper();
        View history = shown().requireView();
        // The chart entry at index 118 carries the stored values, with the row's 81.5 weight
        // plotted as 81. Index 119, the next one, has no row behind it and reads 0.
        assertEquals(2f, point(history, R.id.sleep_chart_row, 118), 0);
        assertEquals(5f, point(history, R.id.soreness_chart_row, 118), 0);
        assertEquals(81f, point(history, R.id.weight_chart_row, 118), 0);
        assertEquals(0f, point(history, R.id.sleep_chart_row, 119), 0);
        // The done button returns to the dashboard.
        history.findViewById(R.id.btn_done_rest_summary).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof CoachFragment);
    }

    /**
     * Reads the y value of entry x in the first data set of the chart_slim chart inside the given
     * row; a missing row, chart or entry throws.
     */
    private static float point(View screen, int row, int x) {
        LineChart chart = screen.findViewById(row).findViewById(R.id.chart_slim);
        return chart.getLineData().getDataSetByIndex(0).getEntryForIndex(x).getY();
    }

    /**
     * A competition squat record, used both as the exercise of a stored set and, serialized, as
     * workout.dat content.
     */
    private static PurchaseRecord squat() {
        return new PurchaseRecord(LiftType.SQUAT, TrainingPhase.COMPETITION, MovementType.STRENGTH, MuscleGroup.QUADRICEPS, ExerciseKind.COMPOUND,
                PushPullType.PUSH, WeightUnit.KG, "Competition Squat", 180, null, null, null, null, null, true, "linear", 3, null, null, "quads");
    }

    /** A workout left running (WorkoutActivity's prefs), its readiness confirmed hoursAgo. */
    private SharedPreferences leaveWorkoutRunning(int hoursAgo) {
        // WorkoutActivity's resume state lives in the default preferences, so it is planted here.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
        // 3600000 ms is one hour, so hoursAgo 9 gives a time nine hours back, formatted to
        // milliseconds in the US locale.
        String at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(System.currentTimeMillis() - hoursAgo * 3600000L));
        // ResumeRunningWorkout 1 marks a workout as running, and LastReadiness is the time its age
        // is measured from.
        prefs.edit().putInt("ResumeRunningWorkout", 1).putInt("RunningStandard", 1).putString("WorkoutType", "Sheiko").putString("LastReadiness", at).apply();
        return prefs;
    }

    @Test
    public void aWorkoutLeftRunningUnderEightHoursAgoReopensAtStart() throws Exception {
        // One hour is under the eight-hour limit, so launch must start WorkoutActivity at once and
        // rewrite the type from Sheiko to Cached-Sheiko.
        SharedPreferences prefs = leaveWorkoutRunning(1);
        launch();
        assertEquals(WorkoutActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Cached-Sheiko", prefs.getString("WorkoutType", ""));
    }

    @Test
    public void aWorkoutLeftRunningOverEightHoursAgoWithNoSkippedSetsExpires() throws Exception {
        // Nine hours is past the limit. With workout.dat holding two squat records, the Workout
        // Expired dialog must show, nothing starts, and ResumeRunningWorkout is set back to 0.
        SharedPreferences prefs = leaveWorkoutRunning(9);
        try (ObjectOutputStream out = new ObjectOutputStream(ctx.openFileOutput("workout.dat", 0))) {
            out.writeObject(new java.util.ArrayList<>(java.util.Arrays.asList(squat(), squat())));
        }
        launch();
        dialog("Workout Expired");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, prefs.getInt("ResumeRunningWorkout", 1));
    }

    @Test
    public void programmeStartGoesThroughReadinessIntoTheGeneratedSquatDay() throws Exception {
        // The generated day is built from the exercise catalogue, so the catalogue is stored
        // before launch.
        storeCatalogue();
        launch();
        ((CoachFragment) shown()).sheikoButton.performClick();
        ShadowLooper.idleMainLooper();
        // Confirming the Observation Period dialog leads to ReadinessFragment3, not straight into
        // the workout.
        dialog("Observation Period").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof ReadinessFragment3);
        answerReadiness();
        // The readiness answers start WorkoutActivity; the captured intent is reused below to
        // build that activity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), started.getComponent().getClassName());
        waitFor(() -> MainActivity.appComponent.getDailyLogs().size() == 1);
        // Four stars on every question is stored as squat 4 in the day's log.
        assertEquals(4, MainActivity.appComponent.getDailyLogs().get(0).squat);

        // Robolectric records started activities instead of running them, so WorkoutActivity is
        // built by hand from the captured intent.
        Robolectric.buildActivity(WorkoutActivity.class, started).setup();
        waitFor(() -> WorkoutFragment.adapter != null && WorkoutFragment.adapter.getItemCount() > 0);
        // the first day of the programme is a squat day: the catalogue's first row is its lift
        assertTrue(WorkoutFragment.adapter.items.stream().anyMatch(e -> e.exerciseName.equals("Competition Squat")));
        // The bench press is looked up in the items' string form rather than by exerciseName.
        assertTrue(WorkoutFragment.adapter.items.toString().contains("Competition Bench Press"));
    }
}
