/*
 * Hosts the app's five bottom-navigation tabs and ties billing to the activity lifecycle. onCreate
 * builds one root fragment per Screen and hands them to a TabNavigator that keeps a back stack per
 * tab. It then selects the dashboard through the navigation listener, publishes the Gold
 * application's database and repository in static fields, and observes purchases, purchase-flow
 * requests and subscription-page requests. The first back press also starts a billing refresh,
 * each back press pops the current tab's stack, and onStart returns the dashboard to its root.
 */
package com.weldedor.sheikogold;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.Purchase;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weldedor.sheikogold.billing.BillingClientLifecycle;
import com.weldedor.sheikogold.db.AppDatabase;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import app.ui.AdminFragment;
import app.ui.AuthViewModel;
import app.ui.CoachFragment;
import app.ui.ExerciseCategoriesFragment;
import app.ui.HistoryFragment;
import app.ui.HomeFragment;
import app.ui.WorkoutRepository;
import app.ui.WorkoutViewModel;
import app.billing.tasks.BillingManager;
import app.billing.tasks.PurchaseTask;
import app.billing.tasks.RefreshTask;
import app.viewmodel.BillingViewModel;
import app.workout.CsvExporter;
import app.workout.Screen;
import app.workout.TabNavigator;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Created in onCreate and read by onBackPressed, onStart and the navigation listener, so none
     * of these may run before onCreate.
     */
    public TabNavigator fragmentNavigator;
    /**
     * Static so other classes can reach the repository without a context; each onCreate overwrites
     * it.
     */
    public static WorkoutRepository appComponent;
    public static AppDatabase database;

    public WorkoutViewModel mainViewModel;

    /**
     * Set on the first back press and never reset here, so the billing refresh runs at most once
     * per activity instance.
     */
    public boolean isExiting = false;

    public BillingViewModel purchaseViewModel;

    public BillingClientLifecycle billingLifecycle;

    /**
     * For a url U this builds a view intent for "U?id=" plus this package's name, so U must not
     * already carry a query.
     */
    public final Intent createViewIntent(final String url) {
        String uriString = String.format("%s?id=%s", url, getPackageName());
        Uri uri = Uri.parse(uriString);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // The flags open the target as a separate document in its own task and keep it out of the
        // history.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        return intent;
    }

    @Override
    public void onBackPressed() {
        // on exit event -> run billing refresh
        if (!isExiting) {
            this.isExiting = true;
            // google play store refresh state
            billingLifecycle.querySubscriptionPurchases();
            billingLifecycle.queryInAppPurchases();
            // refresh stored purchases
            BillingManager billingManager = mainViewModel.component.billingSource;
            // RefreshTask runs on the billing manager's executor, not on the main thread.
            billingManager.executor.execute(new RefreshTask(billingManager));
            appComponent.billingSource.repository.refreshSubscriptions();
        }

        // Only the current tab pops, and only while its stack holds more than its root; at a tab
        // root the press does nothing, because super.onBackPressed is never called and the
        // activity does not finish.
        if (
                fragmentNavigator.backStacks.get(Screen.DASHBOARD).size() > 1 && this.fragmentNavigator.currentTab == Screen.DASHBOARD
        ) {
            this.fragmentNavigator.handleBack();
        } else if (
                fragmentNavigator.backStacks.get(Screen.CHARTS).size() > 1 && this.fragmentNavigator.currentTab == Screen.CHARTS
        ) {
            this.fragmentNavigator.handleBack();
        } else if (
                fragmentNavigator.backStacks.get(Screen.EXERCISES).size() > 1 && this.fragmentNavigator.currentTab == Screen.EXERCISES
        ) {
            this.fragmentNavigator.handleBack();
        } else if (
                fragmentNavigator.backStacks.get(Screen.ADMIN).size() > 1 && this.fragmentNavigator.currentTab == Screen.ADMIN
        ) {
            this.fragmentNavigator.handleBack();
        } else if (
                fragmentNavigator.backStacks.get(Screen.SETUP).size() > 1 && this.fragmentNavigator.currentTab == Screen.SETUP
        ) {
            this.fragmentNavigator.handleBack();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // loading animation
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        // The transition is overridden before super so the fade applies as this activity opens.
        // The tabs' navigator below builds every screen anew, so after a rotation or a restored
        // process the framework is not to bring back the old fragments (most take their data
        // through constructors, and none would stay shown).
        savedInstanceState = null;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

         // Both statics come from the application object, so the cast requires the application
         // class to be Gold.
         database = ((Gold) this.getApplicationContext()).database;
         appComponent = ((Gold) this.getApplicationContext()).getRepository();

        // set the custom layout
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        // getSupportActionBar returns null when the theme has no action bar, and this call would
        // then throw.
        actionBar.setCustomView(R.layout.actionbar);

        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeAsUpIndicator(null);

        // action_bar_title lives in the custom view set above, so this lookup must come after
        // setCustomView.
        TextView actionBarTitle = (TextView) findViewById(R.id.action_bar_title);
        actionBarTitle.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/novecento_wide_demibold.ttf"));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        // Keyed by Screen; each value becomes the root fragment of that tab's back stack.
        HashMap fragmentNavigationStack = new HashMap();
        fragmentNavigationStack.put(Screen.SETUP, new HomeFragment());
        fragmentNavigationStack.put(Screen.EXERCISES, new ExerciseCategoriesFragment());
        fragmentNavigationStack.put(Screen.DASHBOARD, new CoachFragment());
        fragmentNavigationStack.put(Screen.CHARTS, new HistoryFragment());
        fragmentNavigationStack.put(Screen.ADMIN, new AdminFragment());

        this.fragmentNavigator = new TabNavigator(this, R.id.main_container, fragmentNavigationStack);

        BottomNavigationView navView = (BottomNavigationView) this.findViewById(R.id.bottom_navigation);

        // select the dashboard view
        navView.setOnNavigationItemSelectedListener(this.navigationListener);
        // Selecting the item fires navigationListener, so the listener must be set first; this is
        // how the dashboard opens at startup.
        navView.setSelectedItemId(R.id.navigation_dashboard);

        AuthViewModel mAuthViewModel = new ViewModelProvider(this).get(AuthViewModel.class);

        this.purchaseViewModel = new ViewModelProvider(this).get(BillingViewModel.class);

        this.mainViewModel = new ViewModelProvider(this).get(WorkoutViewModel.class);

        // The BillingClientLifecycle belongs to the application and outlives this activity; as an
        // observer it receives this activity's lifecycle events.
        BillingClientLifecycle billingClientLifecycle = ((Gold) getApplication()).getBillingClientLifecycle();
        this.billingLifecycle = billingClientLifecycle;
        getLifecycle().addObserver(billingClientLifecycle);

        // live data listeners
        this.billingLifecycle.purchases.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                // The LiveData value may be null. Otherwise each purchase becomes its own
                // PurchaseTask on the billing executor, so a list of three queues three tasks.
                List<Purchase> purchases = (List<Purchase>) o;
                if (purchases != null) {

                    for (Purchase purchase : purchases) {
                        BillingManager billingManager = mainViewModel.component.billingSource;
                        billingManager.executor.execute(new PurchaseTask(billingManager, purchase));
                    }
                    Log.d("MainActivity", "Purchases (" + purchases.size() + ") Updated");
                }
            }
        });

        this.purchaseViewModel.purchaseFlowEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                BillingFlowParams params = (BillingFlowParams) o;
                if (params != null) {
                    // launchBillingFlow needs this activity to show the purchase screen; its
                    // BillingResult is only logged here.
                    BillingResult responseCode = billingLifecycle.launchBillingFlow(MainActivity.this, params);
                    Log.d("BillingLifecycle", "launchBillingFlow: BillingResponse " +
                            responseCode.getResponseCode() + " " + responseCode.getDebugMessage());
                }
            }
        });

        this.purchaseViewModel.messageEvent.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                String sku = (String) o;
                Log.i("MainActivity", "Viewing subscriptions on the Google Play Store");

                String url = "https://play.google.com/store/account/subscriptions";

                // Without a SKU the general subscriptions page opens. With one, such as monthly,
                // the link adds sku=monthly and this package's name so the store can show that
                // subscription.
                if (sku != null) {
                    String format = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s";
                    url = String.format(format, sku, getApplicationContext().getPackageName());
                }

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        // Exports workouts to CSV; an IOException is printed and goes no further.
        class BackupTask implements Runnable {

            @Override
            public void run() {
                CsvExporter exporter = new CsvExporter();

                try {
                    exporter.exportWorkouts();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        // AsyncTask.execute runs the export on the shared serial executor, so every onCreate,
        // including one after a rotation, starts a new export.
        AsyncTask.execute(new BackupTask());
    }



    @Override
    public void onStart() {
        super.onStart();

        // Every start, including a return from the background, pops the dashboard stack back to
        // its root without animation, but only while the dashboard is the current tab.
        while (
                fragmentNavigator.backStacks.get(Screen.DASHBOARD).size() > 1 && this.fragmentNavigator.currentTab == Screen.DASHBOARD
        ) {
            this.fragmentNavigator.popWithoutAnimation();
        }

    }

    /**
     * The scan screens (HR MONITOR, VELOS-ID) ask for the location permission through this
     * activity (BillingUtils.requestLocationPermission); the answer goes on to the screen shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Sent to every fragment the manager holds, shown or not, so each fragment must check
        // requestCode for itself.
        for (androidx.fragment.app.Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * This initializer runs before onCreate, but it reads fragmentNavigator only when an item is
     * selected, and the first selection comes from setSelectedItemId after the navigator exists.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener navigationListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Items map to screens as home to SETUP, dashboard to DASHBOARD, notifications to
            // CHARTS, exercises to EXERCISES and admin to ADMIN. Reselecting the current tab first
            // pops its stack to the root, and each case then navigates.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    // pop stacks if they exist
                    while (
                            fragmentNavigator.backStacks.get(Screen.SETUP).size() > 1 && fragmentNavigator.currentTab == Screen.SETUP
                    ) {
                        // handleBack animates each pop, unlike popWithoutAnimation in onStart.
                        fragmentNavigator.handleBack();
                    }

                    // navigate with animations
                    fragmentNavigator.navigate(item, Animations.onTabNavItemSelected());

                    return true;

                case R.id.navigation_dashboard:
                    // pop stacks if they exist
                    while (
                            fragmentNavigator.backStacks.get(Screen.DASHBOARD).size() > 1 && fragmentNavigator.currentTab == Screen.DASHBOARD
                    ) {
                        fragmentNavigator.handleBack();
                    }

                    // navigate with animations
                    fragmentNavigator.navigate(item, Animations.onTabNavItemSelected());

                    return true;

                case R.id.navigation_notifications:
                    // pop stacks if they exist
                    while (
                            fragmentNavigator.backStacks.get(Screen.CHARTS).size() > 1 && fragmentNavigator.currentTab == Screen.CHARTS
                    ) {
                        fragmentNavigator.handleBack();
                    }

                    // navigate with animations
                    fragmentNavigator.navigate(item, Animations.onTabNavItemSelected());

                    return true;

                case R.id.navigation_exercises:
                    // pop stacks if they exist
                    while (
                            fragmentNavigator.backStacks.get(Screen.EXERCISES).size() > 1 && fragmentNavigator.currentTab == Screen.EXERCISES
                    ) {
                        fragmentNavigator.handleBack();
                    }

                    // navigate with animations
                    fragmentNavigator.navigate(item, Animations.onTabNavItemSelected());

                    return true;

                case R.id.navigation_admin:
                    // pop stacks if they exist
                    while (
                            fragmentNavigator.backStacks.get(Screen.ADMIN).size() > 1 && fragmentNavigator.currentTab == Screen.ADMIN
                    ) {
                        fragmentNavigator.handleBack();
                    }

                    // navigate with animations
                    fragmentNavigator.navigate(item, Animations.onTabNavItemSelected());

                    return true;
            }

            // For an unknown id the listener returns false, and the bottom bar then leaves that
            // item unselected.
            return false;
        }
    };
}
