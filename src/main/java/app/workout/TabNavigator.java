package app.workout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.weldedor.sheikogold.R;

import java.util.HashMap;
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
            switchTab(tag, fragmentsByTab.get(tag), true);

        } else {
            /*
             * Select the tab tag's back stack
             */
            switchTab(tag, backStacks.get(tag).lastElement(), false);
        }
    }

    /**
     * Save back stack with backStacks
     * @param tag backstack linked with this tag
     * @param fragment fragment that we want to push onto backstack
     * @param addFragment whether or not this fragment is pushed onto the backstack
     */
    public void switchTab(Screen tag, Fragment fragment, boolean addFragment) {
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
    public Fragment getRootFragment(Screen tag){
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
}
