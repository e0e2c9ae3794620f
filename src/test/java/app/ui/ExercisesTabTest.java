package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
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
import app.workout.ExerciseCategory;
import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.WorkoutUtils;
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

/** EXERCISES tab: the Biceps category's active/inactive lists and the exercise form, in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExercisesTabTest {
    MainActivity main;
    ExerciseSource dao;

    @Before
    public void setUp() throws Exception {
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        Context ctx = RuntimeEnvironment.getApplication();
        ParseUser user = new ParseUser();
        user.setUsername("t9_" + System.nanoTime());
        user.setPassword("secret");
        user.signUp();
        // profile.dat as onboarding leaves it (Prep 1, not powerbuilding)
        HashMap<String, Object> p = new HashMap<>();
        p.put("Units", "lb"); p.put("Gender", "Male"); p.put("Experience", "1-2 years"); p.put("Weight", 180f);
        p.put("Powerbuilding", "false"); p.put("Period", 1); p.put("Age", 32); p.put("Height", 69f);
        p.put("Category", "Raw"); p.put("Squat 1RM", 300); p.put("Bench 1RM", 200); p.put("Deadlift 1RM", 400);
        for (String lift : new String[] {"Squat", "Bench", "Deadlift"}) {
            p.put("Last " + lift + " Test", new Date());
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
        PurchaseRecord curl = catalogue("Barbell Curl"), hammer = catalogue("Hammer Curl");
        Thread insert = new Thread(() -> dao.insertAll(curl, hammer));
        insert.start();
        insert.join();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_exercises);
        ShadowLooper.idleMainLooper();
        ListView categories = ((ExerciseCategoriesFragment) shown()).getListView();
        int row = ExerciseCategoriesFragment.listItems.indexOf(new ExerciseCategory(MuscleGroup.BICEPS));
        categories.performItemClick(categories.getAdapter().getView(row, null, categories), row, row);
        ShadowLooper.idleMainLooper();
    }

    static PurchaseRecord catalogue(String name) {
        PurchaseRecord e = new PurchaseRecord(LiftType.DEADLIFT, TrainingPhase.GPP, MovementType.STRENGTH, MuscleGroup.BICEPS,
                ExerciseKind.ISOLATION, PushPullType.PULL, WeightUnit.KG, name, 60, "", "", "", "", "", false, "Weight", 2, "", "", "");
        e.recordId = 0;
        return e;
    }

    Object shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    ExerciseActiveListFragment list() {
        return (ExerciseActiveListFragment) shown();
    }

    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    PurchaseRecord stored(String name) throws Exception {
        PurchaseRecord[] found = new PurchaseRecord[1];
        Thread read = new Thread(() -> found[0] = dao.getExerciseByName(name));
        read.start();
        read.join();
        return found[0];
    }

    static String names(java.util.List<PurchaseRecord> records) {
        StringBuilder b = new StringBuilder();
        for (PurchaseRecord r : records) b.append(r.exerciseName).append(';');
        return b.toString();
    }

    /** The row holder showing this name, after the swipe the library would report for it. */
    RecyclerView.ViewHolder swipeLeft(String name) {
        RecyclerView rv = list().activeListView;
        for (int i = 0; i < rv.getChildCount(); i++) {
            RecyclerView.ViewHolder h = rv.getChildViewHolder(rv.getChildAt(i));
            TextView text = h.itemView.findViewById(R.id.description);
            if (text == null || !name.equals(text.getText().toString())) continue;
            if (h instanceof ReadinessScreen.ExerciseViewHolder) {
                ReadinessScreen a = list().activeAdapter;
                a.onSwipeItem(h, indexOf(a.exercises, name), 2).performAction();
            } else {
                ExerciseListAdapter a = list().inactiveAdapter;
                a.onSwipeItem(h, indexOf(a.items, name), 2).performAction();
            }
            ShadowLooper.idleMainLooper();
            return h;
        }
        throw new AssertionError(name + " not shown");
    }

    static int indexOf(java.util.List<PurchaseRecord> records, String name) {
        for (int i = 0; i < records.size(); i++) if (records.get(i).exerciseName.equals(name)) return i;
        return -1;
    }

    static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    void pick(int button, int item) {
        ((ExerciseEditFragment) shown()).getView().findViewById(button).performClick();
        ShadowLooper.idleMainLooper();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        ShadowLooper.idleMainLooper();
    }

    void openNewForm() {
        main.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_right_button).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newExerciseAppearsInItsCategorysActiveList() throws Exception {
        openNewForm();
        View form = ((ExerciseEditFragment) shown()).getView();
        ((TextView) form.findViewById(R.id.ex_name_txt)).setText("Cable Curl");
        for (int id : new int[] {R.id.deadlift_btn, R.id.isolation_btn, R.id.pull_btn, R.id.kg_btn}) form.findViewById(id).performClick();
        pick(R.id.rest_btn, 5);
        form.findViewById(R.id.save_ex_btn).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> stored("Cable Curl") != null);
        assertEquals(MuscleGroup.BICEPS, stored("Cable Curl").category);
        confirm();
        waitFor(() -> shown() instanceof ExerciseActiveListFragment);
        assertTrue(names(list().activeAdapter.exercises), indexOf(list().activeAdapter.exercises, "Cable Curl") >= 0);
        swipeLeft("Cable Curl");
    }

    @Test
    public void removeMovesToInactiveAndEnableBringsBack() throws Exception {
        ((ReadinessScreen.ExerciseViewHolder) swipeLeft("Hammer Curl")).removeOption.performClick();
        confirm();
        assertEquals(-1, indexOf(list().activeAdapter.exercises, "Hammer Curl"));
        waitFor(() -> stored("Hammer Curl").orderIndex == 6);
        ((ExerciseListAdapter.ExerciseRowHolder) swipeLeft("Hammer Curl")).enableOption.performClick();
        confirm();
        assertEquals(-1, indexOf(list().inactiveAdapter.items, "Hammer Curl"));
        waitFor(() -> stored("Hammer Curl").orderIndex == 0);
        swipeLeft("Hammer Curl");
    }

    @Test
    public void editPersists() throws Exception {
        ((ReadinessScreen.ExerciseViewHolder) swipeLeft("Barbell Curl")).editOption.performClick();
        ShadowLooper.idleMainLooper();
        View form = ((ExerciseEditFragment) shown()).getView();
        ((TextView) form.findViewById(R.id.ex_name_txt)).setText("EZ Bar Curl");
        form.findViewById(R.id.save_ex_btn).performClick();
        ShadowLooper.idleMainLooper();
        waitFor(() -> stored("EZ Bar Curl") != null);
        assertNull(stored("Barbell Curl"));
        assertEquals(MuscleGroup.BICEPS, stored("EZ Bar Curl").category);
    }

    @Test
    public void emptyNameWarnsAndSavesNothing() throws Exception {
        openNewForm();
        ((ExerciseEditFragment) shown()).getView().findViewById(R.id.save_ex_btn).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Wait...", ((TextView) warning.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Thread.sleep(300);
        assertEquals(2, dao.getAllExercises().size());
    }
}
