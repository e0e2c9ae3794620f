/*
 * Pager adapter backed by two parallel lists that callers fill directly: fragments supplies the
 * pages and the page count, and titles supplies the tab label at the same index.
 */
package app.workout.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HistoryPagerAdapter extends FragmentPagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    public final List<String> titles = new ArrayList<String>();

    public HistoryPagerAdapter(FragmentManager fm) {
       super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int i) {
        // titles needs an entry for every fragment index, or this lookup throws.
        return titles.get(i);
    }

}
