/*
 * A velocity set in the workout session. setUp signs up a new Parse user, adds the VELOS-ID
 * address to the stored profile, puts a StandInBleClient on gold.bleClient with one device at that
 * address, and grants location permissions. Only then does it open the session, so WorkoutActivity
 * finds the sensor from the start. The tests drive ConnectionFragment and check three things: the
 * device's connection state, the text written to it, and the set saved locally and on the Parse
 * server.
 */
package com.weldedor.sheikogold.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.polidea.rxandroidble2.RxBleConnection.RxBleConnectionState;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.R;

import app.workout.model.ExerciseSet;
import app.workout.ui.ConnectionFragment;
import app.workout.ui.RestTimerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import standin.ble.StandInBleClient;
import standin.ble.StandInBleDevice;

/** A velocity set in the workout session, over a stand-in VELOS-ID at Gold's BLE client. */
@RunWith(RobolectricTestRunner.class)
public class VelocitySetTest extends SessionHost {

    /**
     * Added in setUp. The tests disconnect it, feed it floats and read back what the app wrote to
     * it.
     */
    private StandInBleDevice sensor;
    private String username;

    @Before
    public void setUp() throws Exception {
        prepare();
        // The nanoTime suffix makes every run's username unique, so sign-up does not collide and
        // the VelocityData query later matches only this run's rows.
        username = "velo_" + System.nanoTime();
        ParseUser user = new ParseUser();
        user.setUsername(username);
        user.setPassword("secret");
        // Synchronous, so the Parse server must be reachable before any test starts.
        user.signUp();
        // the sensor chosen under ADMIN > VELOS-ID: its address in profile.dat
        HashMap<String, Object> profile;
        try (ObjectInputStream in = new ObjectInputStream(gold.openFileInput("profile.dat"))) {
            // Unchecked cast; profile.dat holds the HashMap written by prepare.
            profile = (HashMap<String, Object>) in.readObject();
        }
        // Must equal the address the device is added under below; the session looks for the sensor
        // at the address stored in the profile.
        profile.put("VELOS-ID", "D0:00:00:00:00:07");
        writeProfile(profile);
        StandInBleClient ble = new StandInBleClient(gold);
        gold.bleClient = ble;
        sensor = ble.add(StandInBleDevice.velosId("D0:00:00:00:00:07", -60));
        // Granted before openSession, so the activity has them from its first start.
        shadowOf(gold).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        openSession();
    }

    @Test
    public void withTheSensorConnectedARowTapOpensTheVelocitySetAndBackGivesTheSensorToTheSession() {
        addBySearch("Competition Squat");
        // Adding an exercise is enough to connect: the sensor is CONNECTED before any row is
        // tapped.
        assertEquals(RxBleConnectionState.CONNECTED, sensor.getConnectionState());
        assertNotNull(find(top().getView(), "Live Monitoring"));
        click(find(top().getView(), "Competition Squat"));
        assertTrue(top() instanceof ConnectionFragment);
        // the screen's own connection: the set starts on the sensor
        assertEquals(RxBleConnectionState.CONNECTED, sensor.getConnectionState());
        // Opening the velocity set writes exactly one "L" to the sensor.
        assertEquals(List.of("L"), sensor.writtenText());
        // Going back keeps the sensor connected, and the list again shows Live Monitoring.
        activity.onBackPressed();
        assertTrue(top() instanceof app.workout.ui.WorkoutFragment);
        assertEquals(RxBleConnectionState.CONNECTED, sensor.getConnectionState());
        assertNotNull(find(top().getView(), "Live Monitoring"));
    }

    @Test
    public void aVelocitySetFedThreeRepsShowsTheirVelocitiesAndSavesThem() throws Exception {
        addBySearch("Competition Squat");
        click(find(top().getView(), "Competition Squat"));
        ConnectionFragment set = (ConnectionFragment) top();
        // the phone's speech engine, with an English voice, comes up
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // The engine's init callback is invoked by hand with SUCCESS, after US English is declared
        // available, so the screen can speak.
        shadowOf(set.tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        EditText weight = set.getView().findViewById(R.id.v_weight_edit_text);
        weight.requestFocus();
        click(weight);
        while (weight.length() > 0) set.keyboard.keyListener.onKey(55003, null);
        for (int key : new int[] {'1', '0', '0', 55000}) set.keyboard.keyListener.onKey(key, null);
        // Three reps at 0.60, 0.55 and 0.45; the third packet carries one extra leading value.
        sensor.sendFloats(-3456, 1, 0.60f, 800, 0, 0, -4321);
        sensor.sendFloats(-3456, 2, 0.55f, 850, 0, 0, -4321);
        sensor.sendFloats(-1111, -3456, 3, 0.45f, 900, 0, 0, -4321);
        idle();
        // The latest, highest and lowest velocities and the loss, as the screen shows them.
        assertEquals("0.45 0.60 0.45 29%", text(set, R.id.velocity_text) + " " + text(set, R.id.v_high_text)
                + " " + text(set, R.id.v_low_text) + " " + text(set, R.id.loss_text));
        // The last rep's velocity is spoken without its leading zero.
        assertEquals(".45", shadowOf(set.tts).getLastSpokenText());
        click(set.getView().findViewById(R.id.difficulty_one)); // easy: the rest screen plans another set
        click(set.getView().findViewById(R.id.end_set_button));
        assertTrue(top() instanceof RestTimerFragment);
        // the set's weight against its estimated 1RM: the share of 1RM that the velocity gives
        assertEquals("Moved like: 84%", text(top(), R.id.moved_text));
        ExerciseSet saved = set.exercise.getAllSets().get(0);
        // 100 kg for 3 reps, one per fed packet; sortOrder holds the rating picked, difficulty_one
        // giving 1.
        assertEquals("100.0 x 3 @1", saved.volume + " x " + saved.targetReps + " @" + saved.sortOrder);
        // One measurement per rep sent.
        assertEquals(3, saved.measurements.items.size());
        ParseQuery<ParseObject> query = ParseQuery.getQuery("VelocityData").whereEqualTo("Username", username);
        // The upload is asynchronous, so it is polled; a failed count counts as "not yet".
        waitFor(() -> { try { return query.count() == 1; } catch (Exception e) { return false; } });
        ParseObject data = query.getFirst();
        assertEquals("Competition Squat 100.0 x 3", data.getString("Exercise") + " " + data.getDouble("Weight") + " x " + data.getInt("Reps"));
        // DISMISS: back to the velocity set, on the next set the rest screen planned
        click(activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_right_button));
        assertTrue(top() == set);
        // The rest screen's planned set makes two.
        assertEquals(2, set.exercise.getAllSets().size());
        // The saved set is marked skipped, and the current set is the new one, not the saved one.
        assertTrue(saved.skipped && set.currentSet != saved);
        // Coming back to the set writes a second "L".
        assertEquals(List.of("L", "L"), sensor.writtenText());
    }

    @Test
    public void aDroppedSensorIsScannedForAndConnectedAgain() {
        addBySearch("Competition Squat");
        sensor.disconnect();
        assertEquals(RxBleConnectionState.DISCONNECTED, sensor.getConnectionState());
        // The scan and reconnect finish within these idle passes; no wall-clock wait is needed.
        idle();
        assertEquals(RxBleConnectionState.CONNECTED, sensor.getConnectionState());
        assertTrue(WorkoutActivity.liveMonitoring);
        assertNotNull(find(top().getView(), "Live Monitoring"));
    }

    /**
     * Throws if the id is not in the fragment's view or the view is not a TextView.
     */
    private static String text(Fragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }
}
