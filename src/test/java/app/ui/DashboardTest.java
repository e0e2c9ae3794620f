package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.RatingView;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.WorkoutUtils;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;
import app.workout.ui.WorkoutFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ObjectOutputStream;
import java.time.Duration;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** The Dashboard tab (CoachFragment in MainActivity): programme start, paywall, rest day, feedback. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends DashboardHost {

    @Test
    public void afterFourProgrammeWorkoutsAnUnpaidInstallGetsOnlyTheSubscribeDialog() throws Exception {
        for (int i = 0; i < 4; i++) storeSummary(i % 2 == 0 ? "Sheiko" : "Cached-Sheiko");
        launch();
        CoachFragment coach = (CoachFragment) shown();
        coach.sheikoButton.performClick();
        ShadowLooper.idleMainLooper();
        dialog("Subscribe?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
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
        answerReadiness();
        waitFor(() -> MainActivity.appComponent.getDailyLogs().size() == 1);
        assertTrue(shown() instanceof CoachFragment);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void freeWorkoutsLeftCountOnlyProgrammeSummaries() throws Exception {
        storeSummary("Sheiko");
        storeSummary("Freestyle");
        launch();
        assertEquals("FREE trial -> You have 3 AI workouts and unlimited freestyle workouts remaining.",
                ((CoachFragment) shown()).promoText.getText().toString());
    }

    @Test
    public void whatsNewFeedbackReachesTheServer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("DidShow1.8.0", "NO").apply();
        launch();
        assertTrue(shown() instanceof WhatsNewFragment);
        String text = "more squats " + System.nanoTime();
        ((EditText) shown().requireView().findViewById(R.id.comments_text)).setText(text);
        shown().requireView().findViewById(R.id.comments_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        dialog("Comments Sent");
        List<ParseObject> found = ParseQuery.getQuery("UserFeedback").whereEqualTo("Comments", text).find();
        assertEquals(1, found.size());
    }
}
