/*
 * Builds the readiness screen and saves the user's answers as a daily log. onCreateView sets the
 * action bar title and Back button, then builds seven rating rows and an optional-values row. The
 * done button checks that every entry in RatingView.instances has a nonzero rating, builds a
 * DailyLog from the seven ratings, the current time and the optional values, and inserts it
 * through the application's repository. It then starts WorkoutActivity and records the time, or on
 * a rest day shows the coach fragment. Each time the view is created, LightOnlyList.dat and
 * DoneList.dat are overwritten with empty maps.
 */
package app.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.workout.RatingView;
import app.workout.Screen;
import app.workout.WorkoutUtils;
import app.workout.model.DailyLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

public class ReadinessFragment2
extends Fragment {
/**
 * Decides where the done button goes after saving. While it is false, the workout starts; when it
 * is true, the coach screen is shown instead.
 */
public boolean restDay = false;

@Override
public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
    View view = layoutInflater.inflate(R.layout.fragment_readiness, viewGroup, false);
    // The host activity must be a MainActivity whose action bar has a custom view with these title
    // and button ids.
    final ActionBar actionBar = ((MainActivity)this.getActivity()).getSupportActionBar();
    TextView textView = actionBar.getCustomView().findViewById(R.id.action_bar_title);
    MaterialButton materialButton = actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
    MaterialButton materialButton2 = actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
    textView.setText("READINESS");
    textView.setTypeface(Typeface.createFromAsset(this.getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
    // 0 is View.VISIBLE, which shows Back.
    materialButton.setVisibility(0);
    materialButton.setText("Back");
    materialButton.setOnClickListener(new View.OnClickListener(){

        public void onClick(View view2) {
            ReadinessFragment2.this.getActivity().onBackPressed();
        }
    });
    // 4 is View.INVISIBLE, which hides the right button but keeps its space in the bar.
    materialButton2.setVisibility(4);
    // The done handler iterates this static list, so clearing it first stops rows from an earlier
    // creation from being checked.
    RatingView.instances.clear();
    final RatingView ratingView = new RatingView(view.findViewById(R.id.sleep_row), "SLEEP/RECOVERY", "Last night my sleep was ____");
    ratingView.setStarDescriptions("Terrible", "Poor", "Fair", "Good", "Excellent");
    // Each row's txt_schedule text is emptied, and the same is done for the six rows that follow.
    TextView textView2 = (TextView)ratingView.view.findViewById(R.id.txt_schedule);
    textView2.setText("");
    final RatingView ratingView2 = new RatingView(view.findViewById(R.id.energy_row), "ENERGY/MOTIVATION", "My energy level today is ____");
    ratingView2.setStarDescriptions("Lowest", "Lower", "Normal", "Higher", "Highest");
    textView2 = (TextView)ratingView2.view.findViewById(R.id.txt_schedule);
    textView2.setText("");
    final RatingView ratingView3 = new RatingView(view.findViewById(R.id.mood_row), "MOOD", "My attitude right now is best described as ____");
    ratingView3.setStarDescriptions("Worst", "Worse", "Normal", "Better", "Best");
    textView2 = (TextView)ratingView3.view.findViewById(R.id.txt_schedule);
    textView2.setText("");
    final RatingView ratingView4 = new RatingView(view.findViewById(R.id.soreness_row), "SORENESS/DISABILITY", "My level of body aches now is ____");
    ratingView4.setStarDescriptions("Severe", "Strong", "Moderate", "Mild", "None");
    textView2 = (TextView)ratingView4.view.findViewById(R.id.txt_schedule);
    textView2.setText("");
    final RatingView ratingView5 = new RatingView(view.findViewById(R.id.stress_row), "STRESS", "My level of stress today is ____");
    ratingView5.setStarDescriptions("Extreme", "High", "Moderate", "Mild", "Relaxed");
    textView2 = (TextView)ratingView5.view.findViewById(R.id.txt_schedule);
    textView2.setText("");
    // The five nutrition levels run from twice low to twice high, with neutral in the middle.
    final RatingView ratingView6 = new RatingView(view.findViewById(R.id.nutrition_row), "NUTRITION", "High/Low x (Quality + Calories)");
    ratingView6.setStarDescriptions("2 x Low", "Low", "Neutral", "High", "2 x High");
    textView2 = (TextView)ratingView6.view.findViewById(R.id.txt_schedule);
    textView2.setText("");
    final RatingView ratingView7 = new RatingView(view.findViewById(R.id.hydration_row), "HYDRATION", "My urine color has been ____");
    ratingView7.setStarDescriptions("Brown", "Orange", "Yellow", "Light", "Clear");
    textView2 = (TextView)ratingView7.view.findViewById(R.id.txt_schedule);
    textView2.setText("");
    // The done handler reads hrv, rhr, weight and bodyFat from this row when the button is
    // pressed, not when the row is created.
    final OptionalRow optionalRow = new OptionalRow(view.findViewById(R.id.optional_row), this.getContext());
    ((Button)view.findViewById(R.id.readiness_done_button)).setOnClickListener(new View.OnClickListener(){

        public void onClick(View view) {
            // every wellness item must be rated before the log is saved
            for (RatingView rating : RatingView.instances) {
                boolean enabled = WorkoutUtils.enabled;
                // A rating of 0 counts as unrated. The first such row shows a dialog with that
                // row's title and returns, so nothing is saved.
                if (rating.getRating() == 0) {
                    System.out.println("Here");
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReadinessFragment2.this.getActivity());
                    builder.setTitle(rating.title);
                    builder.setMessage("You forgot to provide a rating for this wellness item");
                    builder.setPositiveButton("OK", null);
                    builder.show();
                    return;
                }
            }
            // Ratings are read from the captured rows in the same order as DailyLog's first seven
            // arguments, sleep through hydration.
            int sleep = ratingView.getRating();
            int energy = ratingView2.getRating();
            int mood = ratingView3.getRating();
            int soreness = ratingView4.getRating();
            int stress = ratingView5.getRating();
            int nutrition = ratingView6.getRating();
            int hydration = ratingView7.getRating();
            // The log is stamped with the time of the button press.
            Date date = new Date(System.currentTimeMillis());
            OptionalRow row = optionalRow;
            int hrv = row.hrv;
            int rhr = row.rhr;
            float weight = row.weight;
            float bodyFat = row.bodyFat;
            DailyLog dailyLog = new DailyLog(sleep, energy, mood, soreness, stress, nutrition, hydration, 0, 0, 0, date, hrv, rhr, weight, bodyFat);
            ((Gold)ReadinessFragment2.this.getActivity().getApplicationContext()).getRepository().insert(dailyLog);
            // The log has already been inserted before either branch, so a rest day still records
            // readiness.
            if (!restDay) {
                Intent intent = new Intent(ReadinessFragment2.this.getActivity(), WorkoutActivity.class);
                ReadinessFragment2.this.startActivity(intent);
                ((MainActivity)ReadinessFragment2.this.getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ReadinessFragment2.this.getContext());
                // LastReadiness keeps millisecond precision, for example 2024-03-07 18:05:09.123.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                sharedPreferences.edit().putString("LastReadiness", simpleDateFormat.format(new java.util.Date())).apply();
            }
            else {
                ((MainActivity)ReadinessFragment2.this.getActivity()).fragmentNavigator.showFragment(Screen.DASHBOARD, new CoachFragment(), true);
            }
        }
    });
    boolean enabled = WorkoutUtils.enabled;
    HashMap map = new HashMap();
    try {
        // Mode 0 is Context.MODE_PRIVATE, which replaces the file. The result is an empty
        // serialized HashMap, which clears the stored list whenever this view is created.
        FileOutputStream fileOutputStream = Parse.getApplicationContext().openFileOutput("LightOnlyList.dat", 0);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(map);
        objectOutputStream.close();
    }
    catch (IOException iOException) {
        // A write failure is only printed, and the screen is still built.
        iOException.printStackTrace();
    }
    // A separate empty map is written to the second file in the same way.
    map = new HashMap();
    try {
        FileOutputStream fileOutputStream = Parse.getApplicationContext().openFileOutput("DoneList.dat", 0);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(map);
        objectOutputStream.close();
    }
    catch (IOException iOException) {
        iOException.printStackTrace();
    }
    // The view is returned even if either file write failed.
    return view;
}

}
