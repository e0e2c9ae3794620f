/*
 * Drives the profile tab of MainActivity under Robolectric, with a real Parse sign-up and a
 * profile.dat written before each test. It then checks what the tab leaves in that file, in
 * default SharedPreferences, in the shadow AlarmManager and NotificationManager, and on screen.
 * Every test starts from onboarded(), opens the tab through SetupHost with openSetup(), acts
 * through click() or tap(), and drains the main looper after each step so posted UI work has run
 * before asserting. Work the tab does off the main thread, such as scheduling reminders or showing
 * the photo, is waited for with await(), which polls while draining the looper.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseUser;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import im.delight.android.webview.AdvancedWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The SETUP tab: the profile editor over profile.dat, its photo, plates, HELP page and weekly reminders. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupTabTest {

    /** MainActivity with its SETUP tab tapped as soon as the tabs exist, before the dashboard starts. */
    public static class SetupHost extends MainActivity {
        @Override
        public void onCreate(android.os.Bundle state) {
            // The bottom navigation exists only once super.onCreate has set the content view, so
            // the tab is selected after it; doing it inside onCreate puts the activity on that tab
            // before Robolectric's setup() goes on to start and resume it.
            super.onCreate(state);
            ((BottomNavigationView) findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_home);
        }
    }

    /**
     * The application Robolectric creates for each test; profile.dat is written to and read from
     * its private files directory.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Default preferences of that application, where the tests read back reminder slots, plate
     * toggles and the profile image path.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    /** A signed-in user and the profile.dat that onboarding leaves behind (kg, 100/80/150 kg maxes). */
    @Before
    public void onboarded() throws Exception {
        // Called before any ParseUser is made, so the sign-up below and the current user belong to
        // this test's application.
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        ParseUser user = new ParseUser();
        // A name built from System.nanoTime() differs on every run, so the sign-up is not refused
        // for a username an earlier test already took.
        user.setUsername("setup" + System.nanoTime());
        user.setPassword("secret12");
        user.setEmail(user.getUsername() + "@example.com");
        // signUp blocks until the server answers and makes this user the current one; a failure
        // throws and fails the test before it starts.
        user.signUp();
        Map<String, Object> p = new HashMap<>();
        // Keys and values alternate, and the value types matter because the tests read them back
        // as stored: Period is an Integer compared with 3 later, and the maxes are the Integers
        // 100, 80 and 150 that poundsConvertTheMaxes expects as 220, 176 and 330.
        Object[] entries = {"Gender", "Male", "Units", "kg", "Weight", 90.0F, "Powerbuilding", "false", "Period", 1,
                "Age", 32, "Height", 176.0F, "Category", "Raw", "Squat 1RM", 100, "Bench 1RM", 80, "Deadlift 1RM", 150,
                "Last Squat Test", new Date(), "Last Bench Test", new Date(), "Last Deadlift Test", new Date(),
                "Muscle Group", "Balanced", "Increment", 5, "Prep Two Length", 6, "Comp Date", ""};
        // Steps by two over the pairs; an odd-length array would throw
        // ArrayIndexOutOfBoundsException on its last key.
        for (int i = 0; i < entries.length; i += 2) {
            p.put((String) entries[i], entries[i + 1]);
        }
        // Java serialisation of the whole map into the files directory, the same path and format
        // profile() reads, so any rewrite by the tab can be read back the same way.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("profile.dat", Context.MODE_PRIVATE))) {
            out.writeObject(p);
        }
    }

    /**
     * Each call builds a fresh SetupHost through create, start, resume and visible and leaves the
     * earlier one alive, so a value seen after reopening must have been kept outside the first
     * activity's views.
     */
    private static MainActivity openSetup() {
        MainActivity activity = Robolectric.buildActivity(SetupHost.class).setup().get();
        // Runs what onCreate posted, such as the tab's fragment transaction, so the profile views
        // exist when the caller looks them up.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> profile() throws Exception {
        // Reads the file as it is now, so each call sees the tab's latest write.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(app.getFilesDir() + "/profile.dat"))) {
            return (Map<String, Object>) in.readObject();
        }
    }

    /**
     * Polls up to 200 times with 100 ms sleeps, about 20 s, draining the main looper before each
     * sleep so results posted from background threads are delivered; it fails if the condition
     * still does not hold.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
        Thread.sleep(300); // let the rest of the background work finish
        // The final drain delivers whatever that trailing work posted before the test continues.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileChangeSurvivesReopeningTheTab() throws Exception {
        MainActivity activity = openSetup();
        ((EditText) activity.findViewById(R.id.input_age)).setText("41");
        ((EditText) activity.findViewById(R.id.input_max_squat)).setText("112.5");

        // Nothing is clicked and the first activity is never paused, so the two typed values have
        // to be kept by the text change itself for the new activity to show them.
        MainActivity again = openSetup();
        assertEquals("41", ((EditText) again.findViewById(R.id.input_age)).getText().toString());
        assertEquals("112.5", ((EditText) again.findViewById(R.id.input_max_squat)).getText().toString());
    }

    @Test
    public void poundsConvertTheMaxes() throws Exception {
        MainActivity activity = openSetup();
        // Switching to pounds multiplies each stored kg max by 2.2: 100 becomes 220.0, 80 becomes
        // 176.0 and 150 becomes 330.0, within the 0.01 tolerance below.
        click(activity, R.id.pound);

        // The field shows the converted value as a decimal string, so the view is refreshed as
        // well as the file.
        assertEquals("220.0", ((EditText) activity.findViewById(R.id.input_max_squat)).getText().toString());
        Map<String, Object> p = profile();
        assertEquals("lb", p.get("Units"));
        // Read through Number because the stored maxes start as Integer and the test does not fix
        // the converted type.
        assertEquals(220.0, ((Number) p.get("Squat 1RM")).doubleValue(), 0.01);
        assertEquals(176.0, ((Number) p.get("Bench 1RM")).doubleValue(), 0.01);
        assertEquals(330.0, ((Number) p.get("Deadlift 1RM")).doubleValue(), 0.01);
    }

    /** The competition period dates the competition 30 days ahead, and the tab opened again keeps that date in automatic mode. */
    @Test
    public void competitionPeriodKeepsItsDate() throws Exception {
        // The competition button alone switches Period to 3, stored as an Integer since
        // assertEquals compares the boxed values.
        click(openSetup(), R.id.btn_comp);
        assertEquals(3, profile().get("Period"));

        MainActivity again = openSetup();
        assertEquals("CURRENT PERIOD (AUTOMATIC MODE)", ((TextView) again.findViewById(R.id.txt_period_heading)).getText().toString());
        // The expected text is formatted from the stored date rather than computed from today, so
        // the check does not depend on the clock; it also requires Comp Date to hold a Date now,
        // since format throws on a String.
        assertEquals(new java.text.SimpleDateFormat("MM/dd/yy", java.util.Locale.US).format(profile().get("Comp Date")),
                ((EditText) again.findViewById(R.id.competition_date)).getText().toString());
    }

    private static void click(MainActivity activity, int id) {
        // performClick runs the listener directly, without touch events; the looper drain then
        // runs any fragment transaction or handler it posted.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The view holder of a row of the list on screen (reminders, plates). */
    private static <T> T row(MainActivity activity, int position) {
        // The cast is unchecked, so a wrong holder type fails only at the caller's assignment; the
        // result is null when the row at that position has no laid-out holder.
        return (T) ((RecyclerView) activity.findViewById(R.id.list)).findViewHolderForAdapterPosition(position);
    }

    /** A finger on the view, then its click (the switches save only what a touch started). */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent, at point (1,1), so the view's own touch handling starts a
        // gesture but never clicks; the single toggle comes from performClick below.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** SETUP > Set Alarms, a tap on Monday's morning On/Off switch, then Back to the profile. */
    private static void tapMondayMorningSwitch(MainActivity activity) {
        click(activity, R.id.set_alarms);
        // Row 0 is checked to be MONDAY so a change in list order fails here instead of toggling
        // another day.
        AlarmAdapter.AlarmViewHolder monday = row(activity, 0);
        assertEquals("MONDAY", monday.dayOfWeekText.getText().toString());
        tap(monday.amOnSwitch);
        // The action bar's left button is Back; the return to the profile is what the reminder
        // tests then wait on for rescheduling.
        click(activity, R.id.action_bar_left_button);
    }

    @Test
    public void reminderSwitchedOnIsScheduledAndNotifiesAndOffIsNot() throws Exception {
        MainActivity activity = openSetup();
        tapMondayMorningSwitch(activity);
        // The slot is stored as hour-minute-kind-state: 6, 30, Workout, On, the time the alarm
        // below must fire at.
        assertEquals("6-30-Workout-On", prefs.getString("MONDAY-AM", null));

        // Back on the profile the tab reschedules the week's reminders: only Monday morning is on.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Scheduling happens off the main thread, so the test polls until exactly one alarm
        // exists.
        await(() -> alarms.getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getScheduledAlarms().get(0);
        Calendar at = Calendar.getInstance();
        // getAlarmClockInfo is non-null only for alarms set with setAlarmClock, so this also
        // checks how the reminder is scheduled.
        at.setTimeInMillis(scheduled.getAlarmClockInfo().getTriggerTime());
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger must be a coming Monday 6:30, never one already past.
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        // fireAlarm removes the alarm from the shadow's list and sends its PendingIntent, whose
        // receiver must post exactly one notification on alarm_channel.
        alarms.fireAlarm(scheduled);
        ShadowLooper.idleMainLooper();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("alarm_channel", shown.get(0).getChannelId());

        // The fired alarm is gone; the tab schedules next week's again. Switched off, it is cancelled.
        activity = openSetup();
        // Reopening the tab schedules the week again, back to one alarm, before the switch is
        // turned off.
        await(() -> alarms.getScheduledAlarms().size() == 1);
        tapMondayMorningSwitch(activity);
        // The same tap toggles the slot back, changing only the final state field.
        assertEquals("6-30-Workout-Off", prefs.getString("MONDAY-AM", null));
        // Off is checked by waiting for the scheduled list to empty, since the cancel also runs in
        // the background.
        await(() -> alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void remindersAreScheduledAgainAfterARestart() throws Exception {
        MainActivity activity = openSetup();
        click(activity, R.id.set_alarms);
        // Row 0 is Monday and row 1 Tuesday, so the taps switch on Monday morning and Tuesday
        // evening at their stored default times.
        tap(((AlarmAdapter.AlarmViewHolder) row(activity, 0)).amOnSwitch);
        tap(((AlarmAdapter.AlarmViewHolder) row(activity, 1)).pmOnSwitch);
        click(activity, R.id.action_bar_left_button);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Both alarms must be scheduled before the restart is simulated, or the count after the
        // broadcast would prove nothing.
        await(() -> alarms.getScheduledAlarms().size() == 2);
        // the restart drops them
        while (alarms.getNextScheduledAlarm() != null) ;
        // With nothing scheduled, the receiver of the boot broadcast must rebuild both alarms from
        // the stored preferences alone.
        app.sendBroadcast(new android.content.Intent(android.content.Intent.ACTION_BOOT_COMPLETED));
        await(() -> alarms.getScheduledAlarms().size() == 2);
        java.util.Set<String> at = new java.util.HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Calendar when = Calendar.getInstance();
            when.setTimeInMillis(alarm.getAlarmClockInfo().getTriggerTime());
            // Each alarm becomes day of week, hour and unpadded minute; Calendar.MONDAY is 2,
            // giving "2 6:30", and a set makes the check independent of scheduling order.
            at.add(when.get(Calendar.DAY_OF_WEEK) + " " + when.get(Calendar.HOUR_OF_DAY) + ":" + when.get(Calendar.MINUTE));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList(Calendar.MONDAY + " 6:30", Calendar.TUESDAY + " 18:30")), at);
    }

    @Test
    public void pickedPhotoBecomesTheProfileImage() throws Exception {
        MainActivity activity = openSetup();
        // Tapping the photo asks for storage permission first; the picker opens only after the
        // result below.
        click(activity, R.id.img_profile);
        // The system asks for storage access; the user allows.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // A new int array is all zeros, which is PERMISSION_GRANTED for every requested
        // permission; granting on the shadow application as well keeps later permission checks in
        // line with it.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The picker opens; the user picks a picture.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picked = new File(app.getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // A real 8 by 8 PNG on disk, so decoding the picked file can succeed.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // The file URI ends up stored as a plain path in preferences.
        assertEquals(picked.getPath(), prefs.getString("Profile Image", null));
        // The image is set asynchronously, so the drawable is awaited rather than asserted at
        // once.
        await(() -> ((ImageView) activity.findViewById(R.id.img_profile)).getDrawable() != null);
    }

    @Test
    public void platesAreKeptOnePreferencePerLabelInKgAndLb() {
        MainActivity activity = openSetup();
        // In kg units the second plate row is 20kg; after Back and the switch to pounds it is
        // 45lb, and each toggle is written under its own label.
        tapSecondPlate(activity, "20kg");
        click(activity, R.id.action_bar_left_button);
        click(activity, R.id.pound);
        tapSecondPlate(activity, "45lb");
        // The default true in getBoolean means false proves a value was written, and the kg key
        // surviving the pound toggle shows the two lists do not share a key.
        assertFalse(prefs.getBoolean("20kg", true));
        assertFalse(prefs.getBoolean("45lb", true));
    }

    private static void tapSecondPlate(MainActivity activity, String label) {
        click(activity, R.id.plate_calc);
        PlateAdapter.PlateViewHolder plate = row(activity, 1);
        // The label check fails early if the units or row order differ from what the caller
        // expects.
        assertEquals(label, plate.weightText.getText().toString());
        tap(plate.toggle);
    }

    @Test
    public void helpOpensItsPageAndBackReturnsToTheProfile() {
        MainActivity activity = openSetup();
        // The right action bar button opens the HELP page in the AdvancedWebView.
        click(activity, R.id.action_bar_right_button);
        AdvancedWebView web = activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(web);
        assertEquals("http://www.liftingcoach.example/athlete-profile/", page.getLastLoadedUrl());

        // A link on the page: the engine asks the view's client, the next page loads to the end.
        page.performSuccessfulPageLoadClientCallbacks();
        // Called on the view's client directly, as the engine would for a tapped link; the toast
        // and a progress of 100 must follow once the looper is drained.
        page.getWebViewClient().shouldOverrideUrlLoading(web, "http://www.liftingcoach.example/faq/");
        ShadowLooper.idleMainLooper();
        assertEquals("Finished loading", ShadowToast.getTextOfLatestToast());
        assertEquals(100, ((ProgressBar) activity.findViewById(R.id.awv_progressBar)).getProgress());

        click(activity, R.id.action_bar_left_button);
        // isShown is true only if the field and all its ancestors are visible and attached, so
        // this proves the profile is back on screen.
        assertTrue(activity.findViewById(R.id.input_age).isShown());
    }

    @Test
    public void pickedReminderTimeIsStored() {
        MainActivity activity = openSetup();
        click(activity, R.id.set_alarms);
        // Row 1 is Tuesday; its evening slot field is where the time picker opens from.
        AlarmAdapter.AlarmViewHolder tuesday = row(activity, 1);
        long t = SystemClock.uptimeMillis(); // one real touch opens the picker
        tuesday.pmSlotInput.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The up follows the down 50 ms later at the same point, completing a tap.
        tuesday.pmSlotInput.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // getLatestDialog is null if no dialog was shown and a null cast passes, so the message
        // carries the failure.
        assertTrue("one touch opened no time picker", picker != null && picker.isShowing());
        picker.updateTime(19, 45);
        // The positive button applies the picked 19:45 through the dialog's time-set callback.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Only the time part changes: Tuesday evening keeps its kind Rest and its Off state.
        assertEquals("19-45-Rest-Off", prefs.getString("TUESDAY-PM", null));
        // The field shows the time as hour:minute, matching the stored value.
        assertEquals("19:45", tuesday.pmSlotInput.getText().toString());
    }
}
