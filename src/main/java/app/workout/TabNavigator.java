package app.workout;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldedor.sheikogold.Animations;
import com.weldedor.sheikogold.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * Keeps one fragment stack per Screen and shows the top of the current tab's stack in containerId.
 */
public class TabNavigator {
    public final FragmentActivity activity;
    public final int containerId;
    /**
     * Set only by selectTab. The switch methods leave it unchanged, so pops act on the last
     * selected tab.
     */
    public Screen currentTab;

    /* Maps tab tags to initial fragments */
    public HashMap<Screen, Fragment> fragmentsByTab;

    /*
     * A stack of fragments as backstack for each tab; initially empty
     */
    public HashMap<Screen, Stack<Fragment>> backStacks;

    public TabNavigator(
            FragmentActivity activity,
            int containerId,
            HashMap mapImplementation) {
        // Only keys are checked; values are taken as Fragments without a check. An empty map
        // passes and yields no tabs.
        boolean safe = true;
        for (Object key : mapImplementation.keySet()) {
            safe &= key instanceof Screen;
        }
        if (safe == false) throw new IllegalArgumentException("mapImplementation is not of <Tag, Fragment> type");
        this.activity = activity;
        this.containerId = containerId;
        fragmentsByTab = mapImplementation;
        backStacks = new HashMap<>();
        for (Screen tag : fragmentsByTab.keySet()) {
            backStacks.put(tag, new Stack<>());
        }
    }

    /**
     * For callers that build the tab map as a Map (the login and sign-up onboarding): the map's
     * entries are copied into a HashMap.
     */
    public TabNavigator(FragmentActivity activity, int containerId, Map mapImplementation) {
        this(activity, containerId, new HashMap(mapImplementation));
    }

    /**
     * Switch to the tab linked to the specified tag
     */
    public void selectTab(Screen tag) {
        // tag must be a key given to the constructor. Otherwise its stack is null and this throws
        // NullPointerException.
        currentTab = tag;
        if (backStacks.get(tag).size() == 0) {
            /*
             * First time this tab is selected, so add the tab tag to backstack.
             * Put the initial fragment to the component container (e.g. FrameLayout).
             */
            showFragment(tag, fragmentsByTab.get(tag), true);

        } else {
            /*
             * Select the tab tag's back stack
             */
            showFragment(tag, backStacks.get(tag).lastElement(), false);
        }
    }

    /**
     * Save back stack with backStacks
     * @param tag backstack linked with this tag
     * @param fragment fragment that we want to push onto backstack
     * @param addFragment whether or not this fragment is pushed onto the backstack
     */
    public void showFragment(Screen tag, Fragment fragment, boolean addFragment) {
        // With addFragment false the fragment is shown but not recorded, so back navigation never
        // returns to it.
        if (addFragment==true) backStacks.get(tag).push(fragment);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, fragment, null);
        // commit() applies the change later, and it throws IllegalStateException once the activity
        // has saved its state.
        fragmentTransaction.commit();
    }

    public void switchTabSlideLeft(Screen tag, Fragment fragment, boolean addFragment) {
        if (addFragment==true) backStacks.get(tag).push(fragment);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        fragmentTransaction.replace(containerId, fragment, null);
        fragmentTransaction.commit();
    }

    public void switchTabSlideUp(Screen tag, Fragment fragment, boolean addFragment) {
        if (addFragment==true) backStacks.get(tag).push(fragment);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_up, android.R.anim.fade_out);
        // Uses add rather than replace, so the previous fragment stays in the container beneath
        // the new one.
        fragmentTransaction.add(containerId, fragment);
        fragmentTransaction.commit();

    }

    public void switchTabFade(Screen tag, Fragment fragment, boolean addFragment) {
        if (addFragment==true) backStacks.get(tag).push(fragment);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.tab_fade, android.R.anim.fade_out);
        fragmentTransaction.add(containerId, fragment);
        fragmentTransaction.commit();
    }

    //used to get the root fragment of a tab.
    public Fragment getFragment(Screen tag){
        // Throws NoSuchElementException while the tab's stack is empty, that is, before the tab
        // was first shown.
        return backStacks.get(tag).firstElement();
    }


    public void handleBack() {

        // A tab holding more than one fragment pops back to the previous one.
        if (backStacks.get(currentTab).size() > 1) {
            popWithSlideRight();
        } else if(backStacks.get(Screen.PASSWORD).size() > 0){
            popWithSlideRight();
        }

    }

    public void popWithoutAnimation() {
        // Needs at least two fragments on the current tab. With [A, B, C] it shows B and drops C;
        // with only one, elementAt(-1) throws.
        int index = backStacks.get(currentTab).size() - 2;
        Fragment showingFragment = backStacks.get(currentTab).elementAt(index);
        backStacks.get(currentTab).pop();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(containerId, showingFragment, null);
        fragmentTransaction.commit();
    }


    public void popWithSlideRight() {
        // Same precondition as popWithoutAnimation, with a slide-right animation.
        int index = backStacks.get(currentTab).size() - 2;

        Fragment showingFragment = backStacks.get(currentTab).elementAt(index);
        backStacks.get(currentTab).pop();
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        fragmentTransaction.replace(containerId, showingFragment, null);
        fragmentTransaction.commit();
    }


    public void popToPrevious() {
        // The guarded variant: with one fragment or none on the stack it does nothing.
        if (backStacks.get(currentTab).size() > 1) {
            int index = backStacks.get(currentTab).size() - 2;
            Fragment showingFragment = backStacks.get(currentTab).elementAt(index);
            backStacks.get(currentTab).pop();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(containerId, showingFragment, null);
            fragmentTransaction.commit();
        }

    }

    /**
     * The bottom-navigation form of selectTab: the item's id names the tab (navigation_home SETUP,
     * navigation_dashboard DASHBOARD, navigation_notifications CHARTS, navigation_exercises
     * EXERCISES, navigation_admin ADMIN) and the tab's current top fragment is shown with the given
     * enter and exit animations. An id not listed leaves everything as it was.
     */
    public void navigate(MenuItem item, Animations animations) {
        Screen tag;
        int id = item.getItemId();
        if (id == R.id.navigation_home) {
            tag = Screen.SETUP;
        } else if (id == R.id.navigation_dashboard) {
            tag = Screen.DASHBOARD;
        } else if (id == R.id.navigation_notifications) {
            tag = Screen.CHARTS;
        } else if (id == R.id.navigation_exercises) {
            tag = Screen.EXERCISES;
        } else if (id == R.id.navigation_admin) {
            tag = Screen.ADMIN;
        } else {
            return;
        }
        currentTab = tag;
        Fragment fragment;
        if (backStacks.get(tag).size() == 0) {
            // First time this tab is shown: its initial fragment becomes the root of its stack.
            fragment = fragmentsByTab.get(tag);
            backStacks.get(tag).push(fragment);
        } else {
            fragment = backStacks.get(tag).lastElement();
        }
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setCustomAnimations(animations.enter, animations.exit);
        fragmentTransaction.replace(containerId, fragment, null);
        fragmentTransaction.commit();
    }

    // Names the callers use for showFragment.
    public void push(Screen tag, Fragment fragment, boolean addFragment) {
        showFragment(tag, fragment, addFragment);
    }

    public void navigate(Screen tag, Fragment fragment, boolean addFragment) {
        showFragment(tag, fragment, addFragment);
    }
}
