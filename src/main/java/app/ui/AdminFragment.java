/*
 * Admin menu screen built on a ListFragment. onCreateView inflates the layout, retitles the shared
 * action bar to ADMIN with both side buttons hidden, and refills items with fifteen fixed labels.
 * onActivityCreated, which the fragment lifecycle calls after onCreateView, wraps that same list
 * in an AdminListAdapter, so the labels are in place before the adapter is attached. The items
 * list is the only state the two callbacks share.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.ListFragment;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import java.util.ArrayList;

public class AdminFragment extends ListFragment {
    
    /**
     * Shared state: onCreateView fills it and onActivityCreated hands it to the adapter.
     */
    public ArrayList<String> items = new ArrayList<>();
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AdminListAdapter adapter = new AdminListAdapter(getActivity(), items);
        getListView().setAdapter(adapter);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_admin, container, false);
        
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        MainActivity activity = (MainActivity)getActivity();
        ActionBar myActionBar = activity.getSupportActionBar();
        myActionBar.setCustomView(R.layout.actionbar);
        TextView tv_middle = myActionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button tv_right = (MaterialButton) myActionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        Button tv_left = (MaterialButton) myActionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        tv_middle.setText("ADMIN");
        tv_middle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
        // INVISIBLE hides both side buttons while they still take up their space in the custom bar
        // layout.
        tv_left.setVisibility(View.INVISIBLE);
        tv_right.setVisibility(View.INVISIBLE);
        
        // Clearing first keeps the labels from doubling when the view is created again for the
        // same fragment instance.
        items.clear();
        items.add("STORE & ACCOUNT");
        items.add("Manage Subscription");
        items.add("CONNECT");
        items.add("Heart Rate Monitor");
        items.add("Latest Forum Posts");
        items.add("Facebook Group");
        items.add("Official Website");
        items.add("Rate this App");
        items.add("Send Feedback or Report Bug");
        items.add("SYNC DATA");
        items.add("Restore Data from Cloud");
        items.add("Backup Data to Cloud");
        items.add("Export Data as CSV");
        items.add("Pair Velocity Tracker");
        items.add("Repair Exercise Database");
        
        return v;
    }
    
    
}
