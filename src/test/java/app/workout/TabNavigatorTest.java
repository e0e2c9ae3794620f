/*
 * Runs TabNavigator on a bare FragmentActivity with one container and two root fragments. The test
 * checks that a fragment pushed on one tab stays there while another tab is shown, and that
 * popping returns to that tab's root. Looper drains after each change let the fragment
 * transactions commit before findFragmentById is asked.
 */
package app.workout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class TabNavigatorTest {

    @Test
    public void eachTabKeepsItsOwnBackStack() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // TabNavigator is given the same id, and findFragmentById reads the container by it.
        container.setId(4711);
        activity.setContentView(container);
        Fragment home = new Fragment(), coach = new Fragment(), detail = new Fragment();
        HashMap<Screen, Fragment> roots = new HashMap<>();
        roots.put(Screen.SETUP, home);
        roots.put(Screen.DASHBOARD, coach);
        TabNavigator navigator = new TabNavigator(activity, 4711, roots);

        navigator.selectTab(Screen.DASHBOARD);
        // detail goes on DASHBOARD's stack only; SETUP's stack is untouched.
        navigator.switchTabSlideLeft(Screen.DASHBOARD, detail, true);
        navigator.selectTab(Screen.SETUP);
        ShadowLooper.idleMainLooper();
        assertSame(home, activity.getSupportFragmentManager().findFragmentById(4711));

        navigator.selectTab(Screen.DASHBOARD);
        ShadowLooper.idleMainLooper();
        assertSame(detail, activity.getSupportFragmentManager().findFragmentById(4711));
        navigator.popToPrevious();
        ShadowLooper.idleMainLooper();
        assertSame(coach, activity.getSupportFragmentManager().findFragmentById(4711));
        // SETUP still holds only its root after all the switching.
        assertEquals(1, navigator.backStacks.get(Screen.SETUP).size());
        // getFragment reports the top of DASHBOARD's stack, its root again after the pop.
        assertSame(coach, navigator.getFragment(Screen.DASHBOARD));
    }
}
