/*
 * Shows the weight plates for the user's unit system as a list, each with a saved on/off state.
 * onCreate relabels the host activity's custom action bar, showing a Back button and hiding the
 * right button. onCreateView reads the serialized profile map from profile.dat in the app's files
 * directory and takes its "Units" entry. It then pairs each plate label with its flag from the
 * default SharedPreferences and gives either the kg or the lb lists to PlateAdapter. Both methods
 * need a MainActivity host whose action bar already holds a custom view with the title and both
 * button ids.
 */
package com.weldedor.sheikogold;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import app.ui.PlateAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Map;

/**
 * A fragment showing the list of available plates for the user's units.
 */
public class PlatePickerFragment extends Fragment {

    /**
     * Grid column count, read only in onCreateView: 1 or less gives a vertical
     * LinearLayoutManager, and anything larger gives a GridLayoutManager with that many columns,
     * so it has to be set before the view is created.
     */
    public int columns = 1;
    /**
     * Deserialized again from profile.dat on every onCreateView; only its "Units" entry is used
     * here.
     */
    public Map<String, Object> profile;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PlatePickerFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        TextView actionBarTitle = (TextView)actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button actionBarLeft = (MaterialButton)actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button actionBarRight = (MaterialButton)actionBar.getCustomView().findViewById(R.id.action_bar_right_button);

        actionBarTitle.setText("AVAILABLE PLATES");
        actionBarTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));

        actionBarLeft.setVisibility(View.VISIBLE);
        actionBarLeft.setText("Back");
        actionBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // INVISIBLE rather than GONE keeps the button's space in the bar, so the title stays where
        // it was.
        actionBarRight.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view_ = inflater.inflate(R.layout.fragment_plate_picker_list, container, false);

        // Get user profile data
        try {
            FileInputStream fis= new FileInputStream (getContext().getFilesDir()+"/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            // Unchecked cast of whatever object the file holds; on any of the caught exceptions
            // the trace is printed and profile keeps its earlier value.
            profile = (Map<String, Object>) ois.readObject();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (ClassCastException cce){
            cce.printStackTrace();
        }

        // Get user units (kg or lb)
        String units = profile.get("Units").toString().toLowerCase();

        // Set the adapter
        if (view_ instanceof RecyclerView) {
            Context context = view_.getContext();
            RecyclerView recyclerView = (RecyclerView) view_;
            if (columns <= 1) {
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                recyclerView.setLayoutManager(new GridLayoutManager(context, columns));
            }

            // Kilogram plates from heaviest to lightest; each label is also its SharedPreferences
            // key, so renaming a label drops its saved state and that plate falls back to checked.
            ArrayList<String> plateLableList25_05 = new ArrayList<String>();
            plateLableList25_05.add("25kg");
            plateLableList25_05.add("20kg");
            plateLableList25_05.add("15kg");
            plateLableList25_05.add("10kg");
            plateLableList25_05.add("5kg");
            plateLableList25_05.add("2.5kg");
            plateLableList25_05.add("2kg");
            plateLableList25_05.add("1.25kg");
            plateLableList25_05.add("1kg");
            plateLableList25_05.add("0.5kg");
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            ArrayList<Boolean> plateCheckList25_05 = new ArrayList<>();
            for(String lbl : plateLableList25_05){
                // A plate with no saved flag counts as available, so on first run every plate is
                // checked.
                boolean val = prefs.getBoolean(lbl, true);
                plateCheckList25_05.add(val);
            }

            // Pound plates, read from the same preferences; the unit suffix keeps the keys apart,
            // e.g. "25kg" versus "25lb".
            ArrayList<String> plateLableList55_05 = new ArrayList<String>();
            plateLableList55_05.add("55lb");
            plateLableList55_05.add("45lb");
            plateLableList55_05.add("35lb");
            plateLableList55_05.add("25lb");
            plateLableList55_05.add("15lb");
            plateLableList55_05.add("10lb");
            plateLableList55_05.add("5lb");
            plateLableList55_05.add("2.5lb");
            plateLableList55_05.add("1.25lb");
            ArrayList<Boolean> plateCheckList55_05 = new ArrayList<>();
            for(String lbl : plateLableList55_05){
                boolean val = prefs.getBoolean(lbl, true);
                plateCheckList55_05.add(val);
            }

            // Units was lower-cased, so "KG" or "Kg" also pick the kilogram lists; any other
            // value, "lbs" included, picks the pound lists.
            if(units.equals("kg"))
                recyclerView.setAdapter(new PlateAdapter(plateLableList25_05, plateCheckList25_05, getContext()));
            else
                recyclerView.setAdapter(new PlateAdapter(plateLableList55_05, plateCheckList55_05, getContext()));

        }
        return view_;
    }

}
