/*
 * Drives MainActivity's ADMIN tab under Robolectric against the Parse server, each test starting
 * from a newly signed-up user whose profile.dat is written by the @Before method. Helpers open the
 * tab, tap rows of the AdminFragment's list by position, press OK on the latest AlertDialog and
 * poll with waitFor while advancing the main looper, because backups, restores, the CSV export and
 * purchase registration finish later than the click. Assertions then read the files directory, the
 * default shared preferences, server rows, the database DAOs or the intents the activity started.
 * Rows are addressed by list position, so reordering the admin list changes which job each test
 * reaches.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.WebViewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.HashMap;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.Screen;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;

/** The ADMIN tab's jobs: backup and restore, CSV export, the store page and purchases, repair DB. */
@RunWith(RobolectricTestRunner.class)
public class AdminTabTest {

    /**
     * The Robolectric application; the app under test writes its files and preferences through
     * this same context, so the tests can read them back directly.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The nanoTime suffix gives each test instance a username and email the server has not seen,
     * and the purchase test also builds its order id and token from it.
     */
    private final String name = "admin" + System.nanoTime();
    private MainActivity activity;

    /**
     * Runs before every test: Parse is set up for this app, the user signs up synchronously so
     * ParseUser.getCurrentUser() is set, and profile.dat is written before any activity starts.
     */
    @Before
    public void signUp() throws Exception {
        com.weldedor.sheikogold.ParseRestart.onThisApp();
        ParseUser user = new ParseUser();
        user.setUsername(name);
        user.setPassword("secret");
        user.setEmail(name + "@example.com");
        // signUp() blocks until the server answers and throws on failure, so a rejected sign-up
        // fails the test here, in setup.
        user.signUp();
        // the profile onboarding leaves behind, which the DASHBOARD tab reads on start
        HashMap<String, Object> profile = new HashMap<>();
        // One Date serves all three lifts' "Last ... Test" entries, so every lift reads as tested
        // on the same day.
        Date today = new Date();
        profile.put("Units", "kg");
        profile.put("Gender", "Male");
        profile.put("Weight", "90");
        profile.put("Period", 1);
        profile.put("Prep Two Length", 4);
        // Each pass adds two entries, "<lift> 1RM" as the String "200" and "Last <lift> Test" as a
        // Date, six in all for the three lifts.
        for (String lift : new String[] {"Squat", "Bench", "Deadlift"}) {
            profile.put(lift + " 1RM", "200");
            profile.put("Last " + lift + " Test", today);
        }
        // Mode 0 equals Context.MODE_PRIVATE; try-with-resources closes the stream, so profile.dat
        // is complete before the activity reads it.
        try (ObjectOutputStream out = new ObjectOutputStream(app.openFileOutput("profile.dat", 0))) {
            out.writeObject(profile);
        }
    }


    /**
     * Polls the condition until it holds, failing with "timed out" after about 20000 ms. Each
     * round moves the main looper's clock 50 ms and sleeps 50 ms of real time, so both delayed
     * main-thread posts and background threads advance; a condition that never holds costs roughly
     * 200 rounds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // The deadline is only checked while the condition is still false, so a condition that
            // already holds returns at once without idling.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // the app's delayed posts (progress dialogs, the restore) need the clock to move
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private void openAdminTab() {
        // setup() takes the activity through create, start, resume and visible; selecting the
        // navigation item switches to the ADMIN tab and the idle runs the fragment transaction.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_admin);
        ShadowLooper.idleMainLooper();
    }

    private void clickRow(int row) {
        // getView(row, null, list) builds a fresh row view from the adapter, so even a row
        // scrolled off screen can be clicked; only the row view's own click listener fires, not
        // the ListView's item click.
        ListView list = ((AdminFragment) activity.fragmentNavigator.getFragment(Screen.ADMIN)).getListView();
        list.getAdapter().getView(row, null, list).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * The cast fails if the latest dialog is not an androidx AlertDialog; idling afterwards runs
     * whatever the positive button posted.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Reads the file as text in the platform charset; a missing or unreadable file gives "" so a
     * waitFor on its contents keeps polling instead of throwing.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()));
        } catch (java.io.IOException e) {
            return "";
        }
    }

    /** RESTORE on the ADMIN list: its button, once the user's backup is found, and OK. */
    private void restoreLastBackup() throws InterruptedException {
        clickRow(10);
        BackupFragment backup = (BackupFragment) shown();
        // restoreButton can still be null while the backup screen builds its view, so the null
        // check and the visibility are polled together.
        waitFor(() -> backup.restoreButton != null && backup.restoreButton.getVisibility() == View.VISIBLE);
        backup.restoreButton.performClick();
        ShadowLooper.idleMainLooper();
        // The final confirm answers the dialog that the restore button opens.
        confirm();
    }

    /**
     * The screen the last click navigated to, found in the main container.
     */
    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * Every argument but the name is fixed, so within these tests only the name tells two records
     * apart; the repair test relies on that for its duplicates.
     */
    private static PurchaseRecord exercise(String name) {
        return new PurchaseRecord(LiftType.BENCH, TrainingPhase.SPP, MovementType.STRENGTH, MuscleGroup.LATS,
                ExerciseKind.COMPOUND, PushPullType.PULL, WeightUnit.KG, name, 90, null, null, null, null, null,
                true, "linear", 3, null, null, "lats");
    }

    @Test
    public void backupRestoredOnAFreshInstallBringsBackProfileAndPreferences() throws Exception {
        File profile = new File(app.getFilesDir(), "profile.dat");
        // The profile's bytes before the backup, compared byte for byte once the restore has run.
        byte[] saved = Files.readAllBytes(profile.toPath());
        // commit() writes synchronously, so maxSquat is stored before the backup reads the
        // preferences.
        app.getSharedPreferences("com.weldedor.sheikogold_preferences", Context.MODE_PRIVATE).edit()
                .putInt("maxSquat", 200).commit();
        openAdminTab();
        // Row 11 starts a backup after its confirmation; the "LastBackup" key appearing in the
        // preferences marks it finished.
        clickRow(11);
        confirm();
        waitFor(() -> app.getSharedPreferences("com.weldedor.sheikogold_preferences", 0).contains("LastBackup"));

        // Deleting every file and clearing the preferences leaves only the backup held for the
        // user on the server, as on a fresh install.
        for (File f : app.getFilesDir().listFiles()) f.delete();
        app.getSharedPreferences("com.weldedor.sheikogold_preferences", 0).edit().clear().commit();
        restoreLastBackup();
        // maxSquat returning as 200 shows the preferences were restored; the byte comparison below
        // shows profile.dat was.
        waitFor(() -> app.getSharedPreferences("com.weldedor.sheikogold_preferences", 0).getInt("maxSquat", 0) == 200);
        assertTrue(java.util.Arrays.equals(saved, Files.readAllBytes(profile.toPath())));
    }

    @Test
    public void aBackupCutShortTellsTheUserTheRestoreFailed() throws Exception {
        // Builds a real zip with one backupDB.csv entry of 2000 lines and keeps only the first
        // half of its bytes, so the archive's central directory at the end is lost and reading it
        // must fail.
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("backupDB.csv"));
            // Each line is "set i,v" with v = i * 7919 % 1000, e.g. i = 3 gives 23757 % 1000 =
            // 757, so the lines differ and the entry does not shrink to a few bytes.
            for (int i = 0; i < 2000; i++) out.write(("set " + i + "," + (i * 7919 % 1000) + "\n").getBytes());
        }
        // The cut archive is uploaded and stored in the current user's "backup" field, which the
        // backup screen then finds as the user's latest backup.
        com.parse.ParseFile cut = new com.parse.ParseFile("backup.arx", java.util.Arrays.copyOf(zip.toByteArray(), zip.size() / 2));
        cut.save();
        ParseUser.getCurrentUser().put("backup", cut);
        ParseUser.getCurrentUser().save();
        openAdminTab();
        restoreLastBackup();
        // Failure is read from the latest dialog's title through the appcompat alertTitle view,
        // polled because the restore reports back later.
        waitFor(() -> "Restore failed".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString()));
    }

    @Test
    public void csvExportHoldsTheSetsInTheDatabase() throws Exception {
        // One finished set (endedAt filled) of a "Pull Up" is inserted through the DAO before the
        // tab opens.
        ExerciseSet set = new ExerciseSet(exercise("Pull Up"), 1, 100.0, 5, 120, 1, "kg");
        set.endedAt = new Date();
        set.comment = "Bench-Spp";
        ((Gold) app).database.getExerciseSetDao().insertAll(Collections.singletonList(set));
        openAdminTab();
        File csv = new File(app.getFilesDir(), "backupDB.csv");
        // Opening the tab writes backupDB.csv; the wait lasts until the file holds the quoted
        // exercise name, because it may appear after the tab shows.
        waitFor(() -> csv.length() > 0 && read(csv).contains("\"Pull Up\""));
        // Row 12 shares the CSV: the started activity is a chooser whose wrapped intent carries
        // the file as EXTRA_STREAM.
        clickRow(12);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Uri uri = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI must be the one FileProvider issues under the "<package>.files" authority, so
        // the file is shared through the provider and not by a file path.
        assertEquals(FileProvider.getUriForFile(app, app.getPackageName() + ".files", csv), uri);
    }

    @Test
    public void storeShowsNoPlanUntilAPurchaseIsRegisteredOnTheServer() throws Exception {
        openAdminTab();
        clickRow(1);
        View store = shown().getView();
        TextView yearly = store.findViewById(R.id.yearly_context);
        // Before any purchase the yearly plan's text is empty.
        assertEquals("", yearly.getText().toString());

        String orderId = "GPA." + name;
        Purchase purchase = new Purchase("{\"orderId\":\"" + orderId + "\",\"packageName\":\"" + app.getPackageName()
                + "\",\"productId\":\"com.weldedor.yearly\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"purchaseToken\":\"token-" + name + "\",\"autoRenewing\":true,\"acknowledged\":true}", "");
        ((Gold) app).getBillingClientLifecycle().purchases.setValue(Collections.singletonList(purchase));
        // Once the purchase is pushed into the billing lifecycle's LiveData, the app must save a
        // "Purchases" row on the server; the count query treats any server error as not yet and
        // keeps polling.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Purchases").whereEqualTo("orderId", orderId);
        waitFor(() -> { try { return query.count() == 1; } catch (Exception e) { return false; } });
        ParseObject stored = query.getFirst();
        // The stored row must carry the signed-up user's email and the product id taken from the
        // purchase JSON.
        assertEquals(name + "@example.com", stored.getString("email"));
        assertEquals("com.weldedor.yearly", stored.getString("productId"));
        // Only after registration does the store screen fill in the yearly plan's text.
        waitFor(() -> yearly.getText().length() > 0);
    }

    @Test
    public void repairDatabaseLeavesOneExercisePerName() throws Exception {
        ((Gold) app).database.getExerciseDao().insertAll(exercise("Dip"), exercise("Dip"), exercise("Row"));
        openAdminTab();
        // Row 14 runs the repair after its confirmation; two "Dip" rows and one "Row" must end as
        // two rows, with a "Dip" still found by name.
        clickRow(14);
        confirm();
        waitFor(() -> ((Gold) app).database.getExerciseDao().getAllExercises().size() == 2);
        assertNotNull(((Gold) app).database.getExerciseDao().getExerciseByName("Dip"));
    }

    @Test
    public void logOutFromTheBackupErrorReplacesTheTaskWithTheLoginScreen() {
        openAdminTab();
        ListView list = ((AdminFragment) activity.fragmentNavigator.getFragment(Screen.ADMIN)).getListView();
        // The error dialog is opened by calling showBackupError on the list's adapter, without a
        // real backup failure; its positive button logs out.
        AdminListAdapter.showBackupError((AdminListAdapter) list.getAdapter());
        ShadowLooper.idleMainLooper();
        confirm();
        assertEquals(null, ParseUser.getCurrentUser());
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.weldedor.sheikogold.registration.LoginActivity.class.getName(), login.getComponent().getClassName());
        // Both NEW_TASK and CLEAR_TASK must be set; masking with the pair ignores any other flags
        // the intent carries.
        int replacesTheTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(replacesTheTask, login.getFlags() & replacesTheTask);
    }

    @Test
    public void rateOpensTheMarketElseThePlayStorePage() {
        openAdminTab();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // which of the two links gets opened depends on the resolve infos added below.
        shadowOf(app).checkActivities(true);
        ResolveInfo handler = new ResolveInfo();
        handler.activityInfo = new ActivityInfo();
        handler.activityInfo.packageName = "some.browser";
        handler.activityInfo.name = "some.browser.Main";
        String web = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        String market = "market://details?id=" + app.getPackageName();
        // At first only the web link resolves, so the first tap must fall back to it.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), handler);
        clickRow(7);
        assertEquals(Uri.parse(web), shadowOf(activity).getNextStartedActivity().getData());
        // Once the market link also resolves, the next tap must open it instead.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), handler);
        clickRow(7);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse(market), rate.getData());
    }

    @Test
    public void feedbackMailCarriesAddressSubjectAndDevice() {
        openAdminTab();
        // Row 8 opens a chooser wrapping an ACTION_SEND mail.
        clickRow(8);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"feedback@app.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback for Sheiko Gold", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body must contain "SG:1 Android: " followed by the running platform's SDK level.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("SG:1 Android: " + android.os.Build.VERSION.SDK_INT));
    }

    @Test
    public void forumFacebookAndWebsiteRowsLoadTheirPagesInTheWebView() {
        openAdminTab();
        String[] pages = {"http://coach-site.example/forum/index.php",
                "https://www.facebook.com/groups/123456789012345/", "http://coach-site.example"};
        // Rows 4 to 6 map in order to pages[row - 4]; after each, the action bar's left button
        // must return to the ADMIN list before the next row is tapped.
        for (int row = 4; row <= 6; row++) {
            clickRow(row);
            WebViewFragment page = (WebViewFragment) shown();
            assertEquals(pages[row - 4], shadowOf(page.webView).getLastLoadedUrl());
            activity.getSupportActionBar().getCustomView().findViewById(R.id.action_bar_left_button).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(shown() instanceof AdminFragment);
        }
    }
}
