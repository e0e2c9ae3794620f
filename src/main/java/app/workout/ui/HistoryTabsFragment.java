/*
 * Builds a history screen of two tabs, Charts and Recent, whose page fragments both receive the
 * same dataStore. Before the pager is set up, onCreateView adapts the host's action bar. Inside
 * WorkoutActivity it shows the exercise bar with only a back button; inside MainActivity it shows
 * a bar titled HISTORY with a Back button; under any other host it leaves the bar alone. Both back
 * buttons route to the activity's onBackPressed.
 */
package app.workout.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.workout.model.PurchaseRecord;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

public class HistoryTabsFragment extends Fragment {
    public HistoryPagerAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public PurchaseRecord dataStore;

    public HistoryTabsFragment(PurchaseRecord dataStore) {
        // dataStore is kept only in this field and handed to both page fragments when the view is
        // created.
        this.dataStore = dataStore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_chart_manager, container, false);
        //setup view pager
        viewPager = view.findViewById(R.id.viewPager);
        //setup pager tab layout
        tabLayout = view.findViewById(R.id.tabLayout);

        //Setup actionbar
        ((AppCompatActivity) getActivity()).getSupportActionBar();
        String parentName = getActivity().getClass().getSimpleName();
        // Hosts are matched by simple class name, so the branch follows the activity's class name
        // rather than its type.
        if (parentName.equals(WorkoutActivity.class.getSimpleName())) {
            // For an attached fragment getContext returns the host activity, the same object as
            // getActivity.
            ActionBar abar = ((com.weldedor.sheikogold.workout.WorkoutActivity) getContext())
                    .getSupportActionBar();
            abar.setCustomView(R.layout.actionbar_exercise_view);
            MaterialButton backBtn = abar.getCustomView().findViewById(R.id.back_btn);
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            MaterialButton infoBtn = abar.getCustomView().findViewById(R.id.info_btn);
            // INVISIBLE hides the info, notes and charts buttons while keeping their space in the
            // bar's layout.
            infoBtn.setVisibility(View.INVISIBLE);
            MaterialButton notesBtn = abar.getCustomView().findViewById(R.id.notes_btn);
            notesBtn.setVisibility(View.INVISIBLE);
            MaterialButton chartsBtn = abar.getCustomView().findViewById(R.id.charts_btn);
            chartsBtn.setVisibility(View.INVISIBLE);
        } else if (parentName.equals(MainActivity.class.getSimpleName())) {
            ActionBar abar = ((MainActivity) getActivity()).getSupportActionBar();
            abar.setCustomView(R.layout.actionbar);
            View abarView = abar.getCustomView();
            TextView headerTitle = abarView.findViewById(R.id.action_bar_title);
            MaterialButton leftBtn = abarView.findViewById(R.id.action_bar_left_button);
            MaterialButton rightBtn = abarView.findViewById(R.id.action_bar_right_button);

            headerTitle.setText("HISTORY");
            // The title font is loaded from the app's assets each time the view is created.
            headerTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setText("Back");

            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().onBackPressed();
                }
            });
            rightBtn.setVisibility(View.INVISIBLE);
        }

        //Initialise PageAdapter
        pagerAdapter = new HistoryPagerAdapter(getChildFragmentManager());
        // Each fragment and its title are added as a pair, so their indices in the two lists stay
        // aligned.
        pagerAdapter.fragments.add(new LiftChartsFragment(dataStore));
        pagerAdapter.titles.add("Charts");
        pagerAdapter.fragments.add(new LiftHistoryFragment(dataStore));
        pagerAdapter.titles.add("Recent");
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the tab layout builds one tab per page with labels from
        // getPageTitle.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
