/*
 * Robolectric tests that drive one workout session through its screens and check what it leaves in
 * the repository, the preferences, profile.dat, the Parse server, the alarm manager and the
 * notification manager. Every test starts from the state SessionHost's prepare and openSession
 * build, then acts only through views, keypad listeners and touch events. The private helpers must
 * run in a set order: recordSet leaves the rest screen on top, endRest expects it and returns to
 * the workout list, and saveSession or dropOnTrash is then started from that list's action bar.
 * Static state such as WorkoutFragment.adapter carries over between sessions in one process, which
 * several tests check.
 */
package com.weldedor.sheikogold.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.weldedor.sheikogold.R;

import app.workout.model.PurchaseRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

/** The workout session: WorkoutActivity started by a plain Intent, as the app starts it. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutSessionTest extends SessionHost {

    @Before
    public void setUp() throws Exception {
        // The profile, catalogue and readiness log are written before the activity is started by
        // openSession.
        prepare();
        openSession();
    }

    @Test
    public void freestyleSessionRecordedOnTheKeypadAndSavedEndsWithItsSetsAndSummaryInTheDatabase() {
        // Each addBySearch returns only once the workout list shows the new name, so the adapter
        // count below is already settled.
        addBySearch("Front Squat");
        addBySearch("Competition Bench Press");
        assertEquals(2, app.workout.ui.WorkoutFragment.adapter.items.size());
        // The rating button lands in the set's sortOrder: 100 kg, 5 reps and difficulty_three are
        // read back below as "100.0 x 5 @3".
        recordSet("Front Squat", "100", "5", R.id.difficulty_three);
        // Needed after every set: recordSet leaves the rest screen on top, and only endRest brings
        // back the list where the next exercise's row can be found.
        endRest();
        recordSet("Competition Bench Press", "120", "1", R.id.difficulty_five); // a new single
        endRest();
        saveSession();
        // Summaries are written off the test thread, so the count is polled for up to 20 seconds
        // rather than read once.
        waitFor(() -> gold.getRepository().getSummaries().size() == 1);
        java.util.List<app.workout.model.ExerciseSet> sets = gold.getRepository().getExerciseSets();
        assertEquals(2, sets.size());
        java.util.Map<String, String> done = new HashMap<>();
        // Keyed by exercise name, so the order in which the repository returns the sets does not
        // matter.
        for (app.workout.model.ExerciseSet set : sets) done.put(set.session.exerciseName, set.volume + " x " + set.targetReps + " @" + set.sortOrder);
        assertEquals("100.0 x 5 @3", done.get("Front Squat"));
        assertEquals("120.0 x 1 @5", done.get("Competition Bench Press"));
        // the single at maximal effort is the new bench max in the profile
        assertEquals("Yes", android.preference.PreferenceManager.getDefaultSharedPreferences(gold).getString("NewPR", ""));
        // assertEquals compares objects here, so the stored 1RM must be a Double; a Float 120
        // would not equal 120.0.
        try (java.io.ObjectInputStream in = new java.io.ObjectInputStream(gold.openFileInput("profile.dat"))) {
            assertEquals(120.0, ((java.util.Map<?, ?>) in.readObject()).get("Bench 1RM"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // each exercise's summary on the Parse server, under this workout's id
        String workoutId = android.preference.PreferenceManager.getDefaultSharedPreferences(gold).getString("WorkoutID", "");
        waitFor(() -> {
            try {
                // A ParseException counts as not yet, so waitFor keeps retrying until its 20
                // second limit instead of failing at once.
                return com.parse.ParseQuery.getQuery("ExSummary").whereEqualTo("WorkoutID", workoutId).count() == 2;
            } catch (com.parse.ParseException e) {
                return false;
            }
        });
    }

    @Test
    public void aSavedSessionIsNotCarriedIntoTheNextOneAndEachIsStoredInKg() {
        addBySearch("Front Squat");
        recordSet("Front Squat", "100", "5", R.id.difficulty_three);
        endRest();
        saveSession();
        waitFor(() -> gold.getRepository().getSummaries().size() == 1);
        // Unlike openSession, this keeps WorkoutActivity.viewModel, so an empty list below shows
        // the saved session was cleared rather than merely started afresh.
        nextSession();
        assertEquals(0, app.workout.ui.WorkoutFragment.adapter.items.size());
        addBySearch("Competition Squat");
        recordSet("Competition Squat", "140", "3", R.id.difficulty_four);
        endRest();
        saveSession();
        // Two summaries: one per saved session, each for one exercise.
        waitFor(() -> gold.getRepository().getSummaries().size() == 2);
        java.util.Map<String, String> saved = new HashMap<>();
        // Each summary maps its workoutId to volume plus units: 100 x 5 gives "500kg" and 140 x 3
        // gives "420kg".
        for (app.workout.model.WorkoutRecord summary : gold.getRepository().getSummaries()) saved.put(summary.workoutId, summary.volume + summary.units);
        // The set's muscleGroup must equal its summary's workoutId for the name to be appended to
        // that entry; otherwise it forms an entry of its own and the set comparison below fails.
        for (app.workout.model.ExerciseSet set : gold.getRepository().getExerciseSets()) saved.merge(set.muscleGroup, " " + set.session.exerciseName, String::concat);
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("500kg Front Squat", "420kg Competition Squat")), new java.util.HashSet<>(saved.values()));
    }

    @Test
    public void aRatedSetCarriesItsLoadToTheDashboard() throws Exception {
        com.parse.ParseUser user = new com.parse.ParseUser(); // the dashboard's user
        // A name made from nanoTime, so signUp on the Parse server does not meet an account left
        // by an earlier run.
        user.setUsername("load_" + System.nanoTime());
        user.setPassword("secret");
        user.signUp();
        addBySearch("Front Squat");
        recordSet("Front Squat", "100", "5", R.id.difficulty_three);
        endRest();
        saveSession();
        waitFor(() -> gold.getRepository().getExerciseSets().size() == 1);
        // Rating the set gives it a positive weight, the load the dashboard reads.
        assertTrue(gold.getRepository().getExerciseSets().get(0).weight > 0);
        // commit rather than apply, so the value is stored before MainActivity starts.
        android.preference.PreferenceManager.getDefaultSharedPreferences(gold).edit().putString("DidShow1.8.0", "YES").commit();
        com.weldedor.sheikogold.MainActivity main = org.robolectric.Robolectric.buildActivity(com.weldedor.sheikogold.MainActivity.class).setup().get();
        // Two seconds of main-looper time let the dashboard load before its coach fragment is
        // read.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        app.ui.CoachFragment coach = (app.ui.CoachFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        // today's load is the only loaded day, so it is the average: a maintenance day
        assertEquals("Maintenance: 1", coach.maintenanceText.getText().toString());
    }

    @Test
    public void restTimerRaisesTheNextSetAlarmWhenItRunsOut() {
        addBySearch("Front Squat");
        recordSet("Front Squat", "100", "5", R.id.difficulty_three);
        // No endRest yet, so the rest timer and its alarm are still running.
        assertTrue(top() instanceof app.workout.ui.RestFragment);
        org.robolectric.shadows.ShadowAlarmManager alarms = org.robolectric.Shadows.shadowOf(
                (android.app.AlarmManager) gold.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = alarms.getScheduledAlarms().get(0);
        // the planned rest of a freestyle set
        long rest = alarm.getAlarmClockInfo().getTriggerTime() - System.currentTimeMillis();
        // The range leaves room for the time spent since the alarm was set while the set was
        // rated.
        assertTrue("rest " + rest, rest > 200_000 && rest <= 245_000);
        // -15s down to the shortest rest and on: the alarm of the running timer stays
        for (int i = 0; i < 20; i++) click(top().getView().findViewById(R.id.timer_decrease_button));
        assertEquals(1, alarms.getScheduledAlarms().size());
        alarm = alarms.getScheduledAlarms().get(0);
        // Firing delivers the alarm's intent; the idle lets the notification be posted before it
        // is read.
        alarms.fireAlarm(alarm);
        idle();
        org.robolectric.shadows.ShadowNotificationManager shown = org.robolectric.Shadows.shadowOf(
                (android.app.NotificationManager) gold.getSystemService(Context.NOTIFICATION_SERVICE));
        // The notification is looked up by id 999.
        assertEquals("It's time for your next set!",
                shown.getNotification(999).extras.getCharSequence(android.app.Notification.EXTRA_TEXT).toString());
        // GO ends the rest and takes the notification away
        endRest();
        assertNull(shown.getNotification(999));
    }

    @Test
    public void exerciseScreenTakesAWarmUpOnItsKeypadShowsItsPlatesAndKeepsANote() {
        addBySearch("Front Squat");
        click(find(top().getView(), "Front Squat"));
        ExerciseViewFragment exercise = (ExerciseViewFragment) top();
        // The warm-ups' button adds an empty row whose weight field is focused next.
        click(find(exercise.getView(), "ADD SET")); // the warm-ups' button
        View field = exercise.getView().findViewById(R.id.weight_edit_text);
        // Focus, then a tap, so the keypad is bound to this field before keys are sent to its
        // listener.
        field.requestFocus();
        click(field);
        for (int key : new int[] {'6', '0', 55001, '5', 55004}) exercise.warmUpAdapter.hexKeyboard.keyListener.onKey(key, null);
        idle();
        app.workout.model.ExerciseSet warmUp = exercise.warmUps.get(0);
        // " done" is appended only when skipped is true, so the row must be both filled and
        // marked.
        assertEquals("60.0 x 5 done", warmUp.volume + " x " + warmUp.targetReps + (warmUp.skipped ? " done" : ""));
        field = exercise.getView().findViewById(R.id.weight_edit_text);
        field.requestFocus();
        click(field);
        // This key brings up the plate screen, as the PlateCalcFragment check further down shows
        // for the same key.
        exercise.warmUpAdapter.hexKeyboard.keyListener.onKey(55002, null);
        // 60 kg: the 20 kg bar and one 20 kg plate a side
        assertEquals("20", ((TextView) top().getView().findViewById(R.id.plate_1)).getText().toString());
        // Closing the plates returns to the exercise screen, where the notes button is then used.
        click(top().getView().findViewById(R.id.plate_done));
        click(activity.getSupportActionBar().getCustomView().findViewById(R.id.notes_btn));
        ((TextView) top().getView().findViewById(R.id.notes_input)).setText("knees out");
        click(top().getView().findViewById(R.id.notes_done_btn));
        assertTrue(top() instanceof ExerciseViewFragment);
        // The note is kept on the first workout item's summary field.
        assertEquals("knees out", app.workout.ui.WorkoutFragment.adapter.items.get(0).summary);
        // the row's unit switch turns its 60 kg into lb
        click(exercise.warmUpAdapter.viewHolders.get(0).optionView1);
        // 60 kg becomes 132.0 lb: 60 × 2.2 = 132.
        assertEquals(132.0, warmUp.volume, 0.001);
        assertEquals("lb", warmUp.nameLower);
        // a rotation with the plates shown opens the session's list anew, its lift kept, back on
        field = exercise.getView().findViewById(R.id.weight_edit_text);
        field.requestFocus();
        click(field);
        exercise.warmUpAdapter.hexKeyboard.keyListener.onKey(55002, null);
        assertTrue(top() instanceof app.workout.ui.PlateCalcFragment);
        // recreate destroys and rebuilds the activity, as a rotation does; the old instance is
        // gone, so activity is read again from the controller before top() uses it.
        run.recreate();
        activity = run.get();
        assertTrue(top() instanceof app.workout.ui.WorkoutFragment);
        assertNotNull(find(top().getView(), "Front Squat"));
        assertTrue(app.workout.WorkoutUtils.enabled);
    }

    @Test
    public void workSetRowKeypadShowsThePlatesOfItsWeightAndSavesTheSet() {
        addBySearch("Front Squat");
        click(find(top().getView(), "Front Squat"));
        ExerciseViewFragment exercise = (ExerciseViewFragment) top();
        View field = exercise.getView().findViewById(R.id.weight_edit_text);
        field.requestFocus();
        click(field);
        // The same key as in the warm-up row opens the plate screen here after 100 is typed.
        for (int key : new int[] {'1', '0', '0', 55002}) exercise.workSetsAdapter.keyboard.keyListener.onKey(key, null);
        // 100 kg: the 20 kg bar and 40 kg a side
        assertTrue(top() instanceof app.workout.ui.PlateCalcFragment);
        // (100 - 20) / 2 = 40 kg a side, shown as a 25 and a 15 plate.
        assertEquals("25", ((TextView) top().getView().findViewById(R.id.plate_1)).getText().toString());
        assertEquals("15", ((TextView) top().getView().findViewById(R.id.plate_2)).getText().toString());
        click(top().getView().findViewById(R.id.plate_done));
        // The exercise screen is taken again from the container once the plate screen closes, not
        // reused from before.
        exercise = (ExerciseViewFragment) top();
        field = exercise.getView().findViewById(R.id.reps_edit_text);
        field.requestFocus();
        click(field);
        for (int key : new int[] {'3', 55004}) exercise.workSetsAdapter.keyboard.keyListener.onKey(key, null);
        idle();
        // After the reps are confirmed, the rating screen takes over from the exercise screen.
        assertTrue(top() instanceof app.workout.ui.RateDifficultyFragment);
        app.workout.model.ExerciseSet set = exercise.workSets.get(0);
        assertEquals("100.0 x 3", set.volume + " x " + set.targetReps);
    }

    @Test
    public void workoutRowsChangeAndRemoveOptions() {
        addBySearch("Front Squat");
        addBySearch("Competition Bench Press");
        // Removal is checked by the adapter count, which is polled because the list updates after
        // the tap.
        click(rowOf("Competition Bench Press").findViewById(R.id.workout_remove_option));
        waitFor(() -> app.workout.ui.WorkoutFragment.adapter.items.size() == 1);
        // Change opens the same search screen; the pick replaces this row rather than adding one,
        // so the count stays at 1.
        click(rowOf("Front Squat").findViewById(R.id.workout_change_option));
        app.ui.ExerciseSearchFragment search = (app.ui.ExerciseSearchFragment) top();
        search.binding.searchView.setQuery("Competition Deadlift", false);
        waitFor(() -> find(search.getView(), "Competition Deadlift") != null);
        click(find(search.getView(), "Competition Deadlift"));
        waitFor(() -> top() instanceof app.workout.ui.WorkoutFragment);
        // The name changes after the return to the list, so it is polled too.
        waitFor(() -> "Competition Deadlift".equals(app.workout.ui.WorkoutFragment.adapter.items.get(0).exerciseName));
        assertEquals(1, app.workout.ui.WorkoutFragment.adapter.items.size());
    }

    @Test
    public void thirdExerciseDraggedByItsHandleToTheTopKeepsItsPlace() {
        addBySearch("Front Squat");
        addBySearch("Competition Bench Press");
        addBySearch("Competition Deadlift");
        View handle = rowOf("Competition Deadlift").findViewById(R.id.drag_handle);
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        // The centre of the handle in window coordinates, the frame used by the activity's
        // dispatchTouchEvent.
        float x = at[0] + handle.getWidth() / 2f;
        float y = at[1] + handle.getHeight() / 2f;
        // While dragging, the drag manager scrolls the list on every frame: frames come each 16 ms
        // of the clock, which the finger's moves advance.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(java.time.Duration.ofMillis(16));
        // Every event below shares this down time, so they form one gesture.
        long down = android.os.SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Thirty moves of 10 px carry the finger 300 px up, with one 16 ms frame before each.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            y -= 10;
            activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        activity.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                android.view.MotionEvent.ACTION_UP, x, y, 0));
        // A second for the row to settle once the finger lifts.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Frames are run normally again for the rest of the test.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
        // and it stays there when the list is shown again
        click(find(top().getView(), "Front Squat"));
        // Back from the exercise screen, the list is built again, so its order is read after the
        // move.
        activity.onBackPressed();
        assertTrue(top() instanceof app.workout.ui.WorkoutFragment);
        StringBuilder order = new StringBuilder();
        for (PurchaseRecord item : app.workout.ui.WorkoutFragment.adapter.items) order.append(item.exerciseName).append(", ");
        // The deadlift is on top and the other two keep their order below it.
        assertEquals("Competition Deadlift, Front Squat, Competition Bench Press, ", order.toString());
    }

    @Test
    public void aNewExerciseFromTheSearchIsSavedWithItsForm() {
        click(find(activity.getWindow().getDecorView(), "ADD EXERCISE"));
        click(activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_right_button)); // New
        View form = top().getView();
        ((TextView) form.findViewById(R.id.ex_name_txt)).setText("Zercher Squat");
        // Each pair is a toggle group and the button checked in it, set directly rather than
        // tapped.
        for (int[] choice : new int[][] {{R.id.lift_select, R.id.squat_btn}, {R.id.purpose_select, R.id.additional_btn},
                {R.id.movement_select, R.id.compound_btn}, {R.id.force_select, R.id.push_btn}, {R.id.unit_select_edit, R.id.kg_btn}}) {
            ((com.google.android.material.button.MaterialButtonToggleGroup) form.findViewById(choice[0])).check(choice[1]);
        }
        click(form.findViewById(R.id.muscle_btn));
        // Muscle group: the dialog's first item.
        pick(0);
        click(form.findViewById(R.id.rest_btn));
        // Rest time: the dialog's sixth item.
        pick(5);
        click(form.findViewById(R.id.save_ex_btn));
        waitFor(() -> gold.getRepository().getExerciseByName("Zercher Squat") != null);
        PurchaseRecord saved = gold.getRepository().getExerciseByName("Zercher Squat");
        // Four fields joined into one string, so a mismatch shows them all at once.
        assertEquals("SQUAT GPP KG 60", saved.measurement + " " + saved.unit + " " + saved.status + " " + saved.sequence);
    }

    @Test
    public void searchTagsFilterTheListAndKeepItWhileTextIsTyped() {
        click(find(activity.getWindow().getDecorView(), "ADD EXERCISE"));
        app.ui.ExerciseSearchFragment search = (app.ui.ExerciseSearchFragment) top();
        // The list's full size, before any tag.
        int all = search.exerciseAdapter.getItemCount();
        click(find(search.getView(), "Chest"));
        // The tag must narrow the list without emptying it.
        waitFor(() -> search.exerciseAdapter.getItemCount() < all && search.exerciseAdapter.getItemCount() > 0);
        int chest = search.exerciseAdapter.getItemCount();
        assertNotNull(find(search.getView(), "Competition Bench Press"));
        assertNull(find(search.getView(), "Front Squat"));
        search.binding.searchView.setQuery("Squat", false); // ignored while a tag is on
        idle();
        assertEquals(chest, search.exerciseAdapter.getItemCount());
        // A second tap on the tag removes it and the full list comes back.
        click(find(search.getView(), "Chest"));
        waitFor(() -> search.exerciseAdapter.getItemCount() == all);
    }

    /** Taps an item of the list dialog shown. */
    private static void pick(int item) {
        // The list dialog opened by the tap just made is the latest dialog shown.
        android.widget.ListView list = ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView();
        // The item view comes from the adapter, not from the list's children, which need not be
        // laid out; the position is also passed as the id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    private View rowOf(String name) {
        // The text view with the name; its parents are climbed until the swipeable container.
        View v = find(top().getView(), name);
        while (v.getId() != R.id.workout_exercise_swipeable_container) v = (View) v.getParent();
        // The container's parent is the whole row, which holds the change, remove and drag
        // controls.
        return (View) v.getParent();
    }

    @Test
    public void heartRateFromThePairedStrapShowsOnTheRestScreenWithItsRecovery() {
        // The paired strap's id, matching the device added below.
        android.preference.PreferenceManager.getDefaultSharedPreferences(gold).edit().putString("Polar", "A1B2C3D4").commit();
        // Location permissions are granted before the session looks for the strap.
        org.robolectric.Shadows.shadowOf(gold).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        polar.com.sdk.impl.PolarStandInDevice strap = polar.com.sdk.impl.PolarStandInDevice.add("A1B2C3D4", "C0:00:00:00:00:01", "Polar H10");
        addBySearch("Front Squat");
        click(find(top().getView(), "Front Squat"));
        strap.pushHeartRate(150);
        idle();
        // The activity keeps the latest heart rate while the exercise screen is shown.
        assertEquals(150, activity.peripheral.heartRate);
        recordSet("Front Squat", "100", "5", R.id.difficulty_three);
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // At the start of the rest the rate is still 150, so recovery is 0%.
        assertEquals("150bpm | 0%recovery", ((TextView) top().getView().findViewById(R.id.hr_txt)).getText().toString());
        strap.pushHeartRate(120); // during the rest, the exercise screen gone
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Recovery is the drop from the rate at the rest's start: (150 - 120) / 150 = 20%.
        assertEquals("120bpm | 20%recovery", ((TextView) top().getView().findViewById(R.id.hr_txt)).getText().toString());
        endRest();
        // GO ends the rest and the stored heart rate returns to 0.
        assertEquals(0, activity.peripheral.heartRate);
    }

    /** Opens the exercise from the workout list, types its first work set on the keypad, saves and rates it. */
    private void recordSet(String name, String weight, String reps, int rating) {
        click(find(top().getView(), name));
        ExerciseViewFragment exercise = (ExerciseViewFragment) top();
        View field = exercise.getView().findViewById(R.id.weight_edit_text);
        field.requestFocus();
        click(field);
        // Focusing the weight field must show the work-set keypad.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keyboardviewwork).getVisibility());
        // The weight's digits, 55001 in place of the newline, then the reps; "100" and "5" send
        // '1', '0', '0', 55001, '5'.
        for (char key : (weight + "\n" + reps).toCharArray()) {
            exercise.workSetsAdapter.keyboard.keyListener.onKey(key == '\n' ? 55001 : key, null);
        }
        // Sent once after the typed keys, before the set is saved.
        exercise.workSetsAdapter.keyboard.keyListener.onKey(55000, null);
        click(exercise.getView().findViewById(R.id.count_stack));
        // The rating button is looked up on the screen shown after the save.
        click(top().getView().findViewById(rating));
        // 400 ms of looper time, then an idle, so the rest screen has replaced the rating screen
        // before the caller checks it.
        ShadowLooper.idleMainLooper(400, java.util.concurrent.TimeUnit.MILLISECONDS);
        idle();
    }

    /** The rest runs out, GO, then back from the exercise to the workout list. */
    private void endRest() {
        assertTrue(top() instanceof app.workout.ui.RestFragment);
        TextView timer = top().getView().findViewById(R.id.timer_textview);
        // At most 20 steps of 30 s, 600 s of looper time, stopping as soon as the timer shows
        // "Go!".
        for (int i = 0; i < 20 && !"Go!".contentEquals(timer.getText()); i++) {
            ShadowLooper.idleMainLooper(30, java.util.concurrent.TimeUnit.SECONDS);
        }
        // Fails if the rest lasts longer than those 600 s.
        assertEquals("Go!", timer.getText().toString());
        click(top().getView().findViewById(R.id.go_btn));
        // GO returns to the exercise screen, and back then returns to the list.
        assertTrue(top() instanceof ExerciseViewFragment);
        activity.onBackPressed();
        assertTrue(top() instanceof app.workout.ui.WorkoutFragment);
    }

    @Test
    public void aDiscardedSessionLeavesNothingAndIsNotCarriedIntoTheNextOne() {
        addBySearch("Front Squat");
        recordSet("Front Squat", "90", "5", R.id.difficulty_three);
        endRest();
        // NO closes the session without saving: no summary and no sets.
        dropOnTrash("NO");
        assertTrue(activity.isFinishing());
        assertEquals(0, gold.getRepository().getSummaries().size());
        assertEquals(0, gold.getRepository().getExerciseSets().size());
        // The same process, so the discarded exercise must not come back through the static
        // adapter.
        nextSession();
        assertEquals(0, app.workout.ui.WorkoutFragment.adapter.items.size());
        addBySearch("Competition Bench Press");
        recordSet("Competition Bench Press", "120", "1", R.id.difficulty_five);
        endRest();
        saveSession();
        waitFor(() -> gold.getRepository().getSummaries().size() == 1);
        // One set of 120 x 1 gives a volume of 120.
        assertEquals(120, gold.getRepository().getSummaries().get(0).volume);
        assertEquals(1, gold.getRepository().getExerciseSets().size());
    }

    /** Finished with YES, SAVE on the summary, a rating and DONE: the session is saved and closed. */
    private void saveSession() {
        dropOnTrash("YES");
        assertTrue(top() instanceof app.workout.ui.WorkoutSummaryFragment);
        // The right action-bar button on the summary, SAVE.
        click(activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_right_button));
        assertTrue(top() instanceof app.workout.ui.EvaluationFragment);
        // Only an up event is sent to rating_four, with zero times, and it is enough to record the
        // rating before DONE.
        top().getView().findViewById(R.id.rating_four).dispatchTouchEvent(
                android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        click(top().getView().findViewById(R.id.done_button));
        // Saving finishes the activity once the work is done, so finishing is polled.
        waitFor(() -> activity.isFinishing());
    }

    /** Finished, then the YES or NO bubble dragged onto the trash of the exit screen. */
    private void dropOnTrash(String choice) {
        click(activity.getSupportActionBar().getCustomView().findViewById(R.id.finished_btn));
        View root = activity.getWindow().getDecorView();
        // An exact 1080 x 1920 measure and layout give the trash a real position and size to aim
        // at.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        int[] at = new int[2];
        View trash = root.findViewById(R.id.trash);
        trash.getLocationOnScreen(at);
        View bubble = find(root, choice);
        // A single up event at the trash's centre, delivered to the bubble, stands for the drop.
        bubble.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP,
                at[0] + trash.getWidth() / 2f, at[1] + trash.getHeight() / 2f, 0));
        idle();
    }
}
