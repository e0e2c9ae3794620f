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
// its own class, so its own JVM: after the other dashboard tests the generated workout came out empty
public class DashboardProgrammeTest extends DashboardHost {
    @Test
    public void programmeStartGoesThroughReadinessIntoTheGeneratedWorkout() throws Exception {
        storeCatalogue();
        launch();
        ((CoachFragment) shown()).sheikoButton.performClick();
        ShadowLooper.idleMainLooper();
        dialog("Observation Period").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shown() instanceof ReadinessFragment3);
        answerReadiness();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkoutActivity.class.getName(), started.getComponent().getClassName());
        waitFor(() -> MainActivity.appComponent.getDailyLogs().size() == 1);
        assertEquals(4, MainActivity.appComponent.getDailyLogs().get(0).squat);

        Robolectric.buildActivity(WorkoutActivity.class, started).setup();
        waitFor(() -> WorkoutFragment.adapter != null && WorkoutFragment.adapter.getItemCount() > 0);
        assertTrue(WorkoutFragment.adapter.items.toString().contains("Competition Bench Press"));
    }
}
