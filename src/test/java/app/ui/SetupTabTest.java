package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.Parse;
import com.parse.ParseUser;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** The SETUP tab: the profile editor over profile.dat and the weekly reminders it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetupTabTest {

    /** MainActivity with its SETUP tab tapped as soon as the tabs exist, before the dashboard starts. */
    public static class SetupHost extends MainActivity {
        @Override
        public void onCreate(android.os.Bundle state) {
            super.onCreate(state);
            ((BottomNavigationView) findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_home);
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    /** A signed-in user and the profile.dat that onboarding leaves behind (kg, 100/80/150 kg maxes). */
    @Before
    public void onboarded() throws Exception {
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        ParseUser user = new ParseUser();
        user.setUsername("setup" + System.nanoTime());
        user.setPassword("secret12");
        user.setEmail(user.getUsername() + "@example.com");
        user.signUp();
        Map<String, Object> p = new HashMap<>();
        p.put("Gender", "Male");
        p.put("Units", "kg");
        p.put("Weight", 90.0F);
        p.put("Powerbuilding", "false");
        p.put("Period", 1);
        p.put("Age", 32);
        p.put("Height", 176.0F);
        p.put("Category", "Raw");
        p.put("Squat 1RM", 100);
        p.put("Bench 1RM", 80);
        p.put("Deadlift 1RM", 150);
        p.put("Last Squat Test", new Date());
        p.put("Last Bench Test", new Date());
        p.put("Last Deadlift Test", new Date());
        p.put("Muscle Group", "Balanced");
        p.put("Increment", 5);
        p.put("Prep Two Length", 6);
        p.put("Comp Date", "");
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("profile.dat", Context.MODE_PRIVATE))) {
            out.writeObject(p);
        }
    }

    private static MainActivity openSetup() {
        MainActivity activity = Robolectric.buildActivity(SetupHost.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> profile() throws Exception {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(app.getFilesDir() + "/profile.dat"))) {
            return (Map<String, Object>) in.readObject();
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
        Thread.sleep(300); // let the rest of the background work finish
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void profileChangeSurvivesReopeningTheTab() throws Exception {
        MainActivity activity = openSetup();
        ((EditText) activity.findViewById(R.id.input_age)).setText("41");
        ((EditText) activity.findViewById(R.id.input_max_squat)).setText("112.5");

        MainActivity again = openSetup();
        assertEquals("41", ((EditText) again.findViewById(R.id.input_age)).getText().toString());
        assertEquals("112.5", ((EditText) again.findViewById(R.id.input_max_squat)).getText().toString());
    }

    @Test
    public void poundsConvertTheMaxes() throws Exception {
        MainActivity activity = openSetup();
        activity.findViewById(R.id.pound).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("220.0", ((EditText) activity.findViewById(R.id.input_max_squat)).getText().toString());
        Map<String, Object> p = profile();
        assertEquals("lb", p.get("Units"));
        assertEquals(220.0, ((Number) p.get("Squat 1RM")).doubleValue(), 0.01);
        assertEquals(176.0, ((Number) p.get("Bench 1RM")).doubleValue(), 0.01);
        assertEquals(330.0, ((Number) p.get("Deadlift 1RM")).doubleValue(), 0.01);
    }

    /** SETUP > Set Alarms, a tap on Monday's morning On/Off switch, then Back to the profile. */
    private static void tapMondayMorningSwitch(MainActivity activity) {
        activity.findViewById(R.id.set_alarms).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.list);
        AlarmAdapter.AlarmViewHolder monday = (AlarmAdapter.AlarmViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("MONDAY", monday.dayOfWeekText.getText().toString());
        long now = SystemClock.uptimeMillis();
        monday.amOnSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        monday.amOnSwitch.performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.action_bar_left_button).performClick();
    }

    @Test
    public void reminderSwitchedOnIsScheduledAndNotifiesAndOffIsNot() throws Exception {
        MainActivity activity = openSetup();
        tapMondayMorningSwitch(activity);
        assertEquals("6-30-Workout-On", PreferenceManager.getDefaultSharedPreferences(app).getString("MONDAY-AM", null));

        // Back on the profile the tab reschedules the week's reminders: only Monday morning is on.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        await(() -> alarms.getScheduledAlarms().size() == 1);
        ShadowAlarmManager.ScheduledAlarm scheduled = alarms.getScheduledAlarms().get(0);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(scheduled.getAlarmClockInfo().getTriggerTime());
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertTrue(at.getTimeInMillis() > System.currentTimeMillis());

        alarms.fireAlarm(scheduled);
        ShadowLooper.idleMainLooper();
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("alarm_channel", shown.get(0).getChannelId());

        // The fired alarm is gone; the tab schedules next week's again. Switched off, it is cancelled.
        activity = openSetup();
        await(() -> alarms.getScheduledAlarms().size() == 1);
        tapMondayMorningSwitch(activity);
        assertEquals("6-30-Workout-Off", PreferenceManager.getDefaultSharedPreferences(app).getString("MONDAY-AM", null));
        await(() -> alarms.getScheduledAlarms().isEmpty());
    }
}
