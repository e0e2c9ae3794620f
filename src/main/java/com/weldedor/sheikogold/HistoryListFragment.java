/*
 * Template for the tab's list screens: a subclass supplies title() and adapter(). onCreateView
 * inflates a shared layout and sets the shared action bar to that title, with a Back button and a
 * hidden right button. It then attaches a vertical list using the subclass's adapter. adapter() is
 * called on every view creation, so each new view gets a fresh adapter.
 */
package com.weldedor.sheikogold;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Charts tab: a titled list under the action bar's Back button, as the tab's history screens show.
 */
public abstract class HistoryListFragment extends Fragment {

    protected abstract String title();

    protected abstract RecyclerView.Adapter adapter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history_list, container, false);

        // creates action bar with only a title and back button
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar);
        TextView actionBarTitle = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button leftButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button rightButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        actionBarTitle.setText(title());
        actionBarTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("Back");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        rightButton.setVisibility(View.INVISIBLE);

        // Set the adapter
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter());
        }
        return view;
    }
}
