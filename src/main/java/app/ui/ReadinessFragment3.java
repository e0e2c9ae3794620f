/*
 * Builds the daily readiness screen. It loads the serialized profile map from profile.dat and
 * builds ten RatingView rows for wellness and the three lifts. The stored Last Day picks whether
 * squat or deadlift is scheduled by default. A competition day presets the lift ratings, and a
 * high-strain flag offers an easy workout. On confirm, every rated row becomes a DailyLog in the
 * repository, WorkoutActivity starts, and LastReadiness and RegenCount go to preferences. Each new
 * view also rewrites profile.dat and empties LightOnlyList.dat and DoneList.dat.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ui.helpers.TextHelpers;
import app.workout.model.DailyLog;
import app.workout.RatingView;
import app.workout.WorkoutUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Screen for rating daily readiness before starting a workout.
 */
public class ReadinessFragment3 extends Fragment {

    /**
     * Filled from profile.dat in onCreateView. It is read for test dates, Last Day, Period and
     * Comp Date, and written back by updateScheduleLabels. If loading fails on first creation it
     * stays null, and the later profile.get calls throw NullPointerException.
     */
    public Map<String, Object> profile;

    /**
     * The squat readiness row. Its rating, 0 when unset and 1 to 5 once chosen, feeds both the
     * squat and deadlift schedule labels in updateScheduleLabels.
     */
    public RatingView squatRow;

    public RatingView benchRow;

    public RatingView deadliftRow;

    /**
     * Third description on the squat row: "Deload" when the last squat test is more than 5 whole
     * weeks old, else "Easy". benchMode and deadliftMode follow the same rule for their lifts.
     */
    public String squatMode;

    public String benchMode;

    public String deadliftMode;

    /**
     * Names the lift scheduled by default: "Squat" when squatNext is true, else "Deadlift". A
     * middle rating on the other lift follows this value in updateScheduleLabels.
     */
    public String lastDay;

    /**
     * When true, updateScheduleLabels stores the opposite lift as Last Day before saving. It
     * defaults to false, and nothing in this class assigns it.
     */
    public boolean rotateDay;

    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Recomputes the three schedule labels, then saves the profile. A lift rated 5 is always
     * scheduled and a lift rated 1 never is. A middle rating follows lastDay unless the other lift
     * is at 5, and is also scheduled when the other lift is at 1. Example: lastDay "Squat", squat
     * 3, deadlift 5 labels only deadlift; squat 3, deadlift 1 labels only squat; both at 5 labels
     * both.
     */
    public final void updateScheduleLabels() {
        // squatRow, deadliftRow and lastDay must already be set by onCreateView, or these calls
        // throw NullPointerException.
        if(squatRow.getRating() == 5) {
            ((TextView)squatRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO SQUAT");
        } else if (squatRow.getRating() == 1) {
            ((TextView)squatRow.view.findViewById(R.id.txt_schedule)).setText("");
        } else if (lastDay.equals("Squat") && deadliftRow.getRating() != 5) {
            ((TextView)squatRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO SQUAT");
        } else if (squatRow.getRating() > 1 && deadliftRow.getRating() == 1) {
            ((TextView)squatRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO SQUAT");
        } else {
            ((TextView)squatRow.view.findViewById(R.id.txt_schedule)).setText("");
        }

        if(deadliftRow.getRating() == 5) {
            ((TextView)deadliftRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO DEADLIFT");
        } else if (deadliftRow.getRating() == 1) {
            ((TextView)deadliftRow.view.findViewById(R.id.txt_schedule)).setText("");
        } else if (lastDay.equals("Deadlift") && squatRow.getRating() != 5) {
            ((TextView)deadliftRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO DEADLIFT");
        } else if (deadliftRow.getRating() > 1 && squatRow.getRating() == 1) {
            ((TextView)deadliftRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO DEADLIFT");
        } else {
            ((TextView)deadliftRow.view.findViewById(R.id.txt_schedule)).setText("");
        }

        // Bench is labeled as scheduled at every rating except 1, including 0 for unrated.
        if(benchRow.getRating() == 1) {
            ((TextView)benchRow.view.findViewById(R.id.txt_schedule)).setText("");
        } else {
            ((TextView)benchRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO BENCH");
        }

        // Stores the opposite of lastDay: "Deadlift" becomes "Squat", and anything else becomes
        // "Deadlift".
        if(rotateDay) {
            if (lastDay.equals("Deadlift")) {
                profile.put("Last Day", "Squat");
            } else {
                profile.put("Last Day", "Deadlift");
            }
        }

        // Serializes the whole map to profile.dat in the app's files directory, the file
        // onCreateView reads back. MODE_PRIVATE replaces the old contents, and a write failure is
        // only logged.
        try {
            FileOutputStream fos = Parse.getApplicationContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(profile);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps run in order: action bar, profile load, test-age modes, default schedule, rating rows,
     * competition or strain dialogs, confirm handler, label refresh, list resets, then statistics
     * from past logs. The rows must exist before updateScheduleLabels runs and before any preset
     * ratings are applied.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_sheiko_readiness, container, false);

        // Requires the host to be MainActivity with a custom action-bar view that holds the title
        // and both buttons; any other host fails this cast.
        final ActionBar actionBar = ((MainActivity)getActivity()).getSupportActionBar();
        TextView coachTitle = actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button muteButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button scheduleButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);

        coachTitle.setText("READINESS");
        muteButton.setVisibility(View.VISIBLE);
        // The left action-bar button is reused as Back and hands off to the activity's back
        // handling.
        muteButton.setText("Back");

        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        scheduleButton.setText("SCHEDULE");
        // The right button opens a dialog to force today's lift. Squat, Deadlift and Cancel each
        // get their own listener class, which is given this fragment.
        scheduleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // setup the alert builder
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
                builder.setTitle("Schedule Change");
                builder.setMessage("You can force a schedule change by selecting one of the options below.");
                builder.setPositiveButton("Squat", new SquatSelectListener(ReadinessFragment3.this));

                builder.setNegativeButton("Deadlift", new DeadliftSelectListener(ReadinessFragment3.this));

                builder.setNeutralButton("Cancel", new NoOpDeadliftListener(ReadinessFragment3.this));

                builder.show();
            }
        });

        // Restore profile object from local storage.
        FileInputStream fis;
        try {
            // Reads getFilesDir()/profile.dat, the same file updateScheduleLabels writes. Any I/O,
            // class or cast failure is only logged and leaves profile unchanged.
            fis = new FileInputStream(new StringBuilder().append(getActivity().getFilesDir()).append("/profile.dat").toString());
            ObjectInputStream is = null;
            is = new ObjectInputStream(fis);
            // This cast only checks that the object is a Map; the key and value types are not
            // checked.
            profile = (Map<String, Object>) is.readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }

        // Weeks come from integer division of days by 7. For example, 41 days gives 5, which is
        // not above maxTestInterval, so the mode is "Easy"; 42 days gives 6, so it is "Deload".
        int maxTestInterval = 5;
        Date now = new Date();
        long diffInDays = WorkoutUtils.daysBetween(now,(Date) profile.get("Last Squat Test"));
        if(diffInDays/7 > maxTestInterval) {
            squatMode = "Deload";
        } else {
            squatMode = "Easy";
        }
        diffInDays = WorkoutUtils.daysBetween(now,(Date) profile.get("Last Bench Test"));
        if(diffInDays/7 > maxTestInterval) {
            benchMode = "Deload";
        } else {
            benchMode = "Easy";
        }
        diffInDays = WorkoutUtils.daysBetween(now,(Date) profile.get("Last Deadlift Test"));
        if(diffInDays/7 > maxTestInterval) {
            deadliftMode = "Deload";
        } else {
            deadliftMode = "Easy";
        }

        boolean squatNext;

        // TextHelpers.containsLiteral on the stored Last Day picks the default lift: true
        // schedules deadlift and false schedules squat. Last Day must be present, since toString
        // is called on it.
        if (TextHelpers.containsLiteral("s", 2, profile.get("Last Day").toString())) {
            squatNext = false;
            lastDay = "Deadlift";
        } else {
            squatNext = true;
            lastDay = "Squat";
        }

        // Empties the static list that the confirm handler walks, so it holds no entries from
        // before this view was built.
        RatingView.instances.clear();
        // Each row gets five descriptions, ordered from the worst state to the best. The wellness
        // rows also have their schedule label blanked.
        RatingView sleepRow = new RatingView(v.findViewById(R.id.sleep_row), "SLEEP/RECOVERY",
                "Last night my sleep was ____");
        sleepRow.setStarDescriptions("Terrible", "Poor", "Fair", "Good", "Excellent");
        ((TextView)sleepRow.view.findViewById(R.id.txt_schedule)).setText("");

        RatingView energyRow = new RatingView(v.findViewById(R.id.energy_row), "ENERGY/MOTIVATION",
                "My energy level today is ____");
        energyRow.setStarDescriptions("Lowest", "Lower", "Normal", "Higher", "Highest");
        ((TextView)energyRow.view.findViewById(R.id.txt_schedule)).setText("");

        RatingView moodRow = new RatingView(v.findViewById(R.id.mood_row), "MOOD",
                "My attitude right now is best described as ____");
        moodRow.setStarDescriptions("Worst", "Worse", "Normal", "Better", "Best");
        ((TextView)moodRow.view.findViewById(R.id.txt_schedule)).setText("");

        RatingView sorenessRow = new RatingView(v.findViewById(R.id.soreness_row), "SORENESS/DISABILITY",
                "My level of body aches now is ____");
        sorenessRow.setStarDescriptions("Severe", "Strong", "Moderate", "Mild", "None");
        ((TextView)sorenessRow.view.findViewById(R.id.txt_schedule)).setText("");

        RatingView stressRow = new RatingView(v.findViewById(R.id.stress_row), "STRESS",
                "My level of stress today is ____");
        stressRow.setStarDescriptions("Extreme", "High", "Moderate", "Mild", "Relaxed");
        ((TextView)stressRow.view.findViewById(R.id.txt_schedule)).setText("");

        RatingView nutritionRow = new RatingView(v.findViewById(R.id.nutrition_row), "NUTRITION",
                "High/Low x (Quality + Calories)");
        nutritionRow.setStarDescriptions("2 x Low", "Low", "Neutral", "High", "2 x High");
        ((TextView)nutritionRow.view.findViewById(R.id.txt_schedule)).setText("");

        RatingView hydrationRow = new RatingView(v.findViewById(R.id.hydration_row), "HYDRATION",
                "My urine color has been ____");
        hydrationRow.setStarDescriptions("Brown", "Orange", "Yellow", "Light", "Clear");
        ((TextView)hydrationRow.view.findViewById(R.id.txt_schedule)).setText("");

        squatRow = new RatingView(v.findViewById(R.id.squat_row), "SQUAT READINESS",
                "What type of training are you ready for today?");
        // The third description is squatMode, so the middle choice reads "Easy" or "Deload"
        // depending on how old the last test is.
        squatRow.setStarDescriptions("Injured", "Warm Only", squatMode, "Normal", "1RM Test");
        // These first labels depend only on squatNext. updateScheduleLabels replaces all three
        // once the rows are built.
        if(squatNext) {
            ((TextView)squatRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO SQUAT");
        } else {
            ((TextView)squatRow.view.findViewById(R.id.txt_schedule)).setText("");
        }

        benchRow = new RatingView(v.findViewById(R.id.bench_row), "BENCH READINESS",
                "What type of training are you ready for today?");

        benchRow.setStarDescriptions("Injured", "Warm Only", benchMode, "Normal", "1RM Test");
        ((TextView)benchRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO BENCH");

        deadliftRow = new RatingView(v.findViewById(R.id.deadlift_row), "DEADLIFT READINESS",
                "What type of training are you ready for today?");
        deadliftRow.setStarDescriptions("Injured", "Warm Only", deadliftMode, "Normal", "1RM Test");
        if(!squatNext) {
            ((TextView)deadliftRow.view.findViewById(R.id.txt_schedule)).setText("YOU ARE SCHEDULED TO DEADLIFT");
        } else {
            ((TextView)deadliftRow.view.findViewById(R.id.txt_schedule)).setText("");
        }

        // Its hrv, rhr, weight and bodyFat fields are read when confirm is pressed, not now.
        OptionalRow optionalRow = new OptionalRow(v.findViewById(R.id.optional_row), getContext());

        boolean compDay = false;
        // Competition day needs Period to equal 3 and Comp Date to hold a Date. Period must exist
        // and parse as an integer, or this line throws.
        if (Integer.parseInt(profile.get("Period").toString()) == 3
                && profile.get("Comp Date") instanceof Date) {
            Date compDate = (Date)profile.get("Comp Date");
            Calendar calComp = Calendar.getInstance();
            Calendar calNow = Calendar.getInstance();
            calComp.setTime(compDate);
            calNow.setTime(now);
            // Compares day-of-year and year in the default time zone, so any time on the
            // competition date counts as the same day.
            boolean sameDay = calComp.get(Calendar.DAY_OF_YEAR) == calNow.get(Calendar.DAY_OF_YEAR) &&
                    calComp.get(Calendar.YEAR) == calNow.get(Calendar.YEAR);
            if(sameDay) {
                compDay = true;

                // All three lifts are preset to 5, the "1RM Test" description. compDay then stops
                // the strain warning from showing as well.
                squatRow.setRating(5);
                benchRow.setRating(5);
                deadliftRow.setRating(5);
                // setup the alert builder
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
                builder.setTitle("Competition Day");
                builder.setMessage("Good luck out there today. I'll help you warm up but you need to pick your attempts. May all your weights move fast and easy with only white lights for all to see.");
                builder.setPositiveButton("Let's do it!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                });

                // create and show the alert dialog
                builder.show();
            }
        }

        // The strain warning shows only when the HighStrain preference is true and it is not
        // competition day. The preference defaults to false when it is missing.
        if(!compDay && PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("HighStrain", false)) {
            // setup the alert builder
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
            builder.setTitle("Strain Warning");
            builder.setMessage("Your weekly strain exceeds a safety threshold. High strain is associated with an increased risk of injury in the near future, even though you may feel fine today.  We can lower the risk of injury with an easy workout today. Would you like to do a safe, easy workout or do a normal workout? P.S. Your strain values may take a few weeks to normalize either way.");
            builder.setPositiveButton("Normal", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {}
            });

            // "Easy" sets every lift to 3, the middle description, which reads Easy or Deload.
            // "Normal" leaves the ratings as they are.
            builder.setNegativeButton("Easy", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    squatRow.setRating(3);
                    benchRow.setRating(3);
                    deadliftRow.setRating(3);
                }
            });

            // create and show the alert dialog
            builder.show();
        }
        Button confirmButton = v.findViewById(R.id.readiness_done_button);
        // Stops at the first row in RatingView.instances whose rating is still 0 and shows one
        // prompt titled with that row's title. Nothing is saved until every row has a rating.
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Check each rating and prompt if missing
                for(RatingView i: RatingView.instances) {
                    boolean cloudEnabled = WorkoutUtils.enabled;
                    if (i.getRating() == 0) {
                        // setup the alert builder
                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
                        builder.setTitle(i.title);
                        builder.setMessage("You forgot to provide a rating for this wellness item");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                        // create and show the alert dialog
                        builder.show();
                        return;
                    }
                }

                int sleepRating = sleepRow.getRating();
                int energyRating = energyRow.getRating();
                int moodRating = moodRow.getRating();
                int sorenessRating = sorenessRow.getRating();
                int stressRating = stressRow.getRating();
                int nutritionRating = nutritionRow.getRating();
                int hydrationRating = hydrationRow.getRating();
                int squatRating = squatRow.getRating();
                int benchRating = benchRow.getRating();
                int deadliftRating = deadliftRow.getRating();
                // The log is stamped with a java.sql.Date of the current time.
                java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
                int hrv = optionalRow.hrv;
                int rhr = optionalRow.rhr;
                float weight = optionalRow.weight;
                float bodyFat = optionalRow.bodyFat;

                // Packs all ten ratings and the optional values into one DailyLog. The application
                // context must be Gold for the repository insert to work.
                DailyLog launcher = new DailyLog(sleepRating, energyRating, moodRating,
                        sorenessRating, stressRating, nutritionRating, hydrationRating,
                        squatRating, benchRating, deadliftRating, date, hrv, rhr, weight, bodyFat);

                ((Gold)getActivity().getApplicationContext()).getRepository().insert(launcher);

                // Opens the workout screen. overridePendingTransition then applies the push-left
                // animation to that transition.
                Intent readinessIntent = new Intent(getActivity(), WorkoutActivity.class);
                startActivity(readinessIntent);
                ((MainActivity) getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

                // Records when readiness was last finished, as yyyy-MM-dd HH:mm:ss.SSS text in
                // Locale.US, and resets RegenCount to 0. The two edits are applied separately.
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                String formattedDate = format.format(new Date());
                prefs.edit().putString("LastReadiness", formattedDate).apply();
                prefs.edit().putInt("RegenCount", 0).apply();
            }
        });

        boolean updated = WorkoutUtils.enabled;
        // Runs after the rows exist and any competition-day ratings are set, so the labels and the
        // saved profile match them. Ratings that the strain dialog changes later are not reflected
        // here.
        updateScheduleLabels();

        // Reset the stored light-only list
        HashMap<String, Boolean> PurchaseStatus = new HashMap<>();
            try {
                // Writes an empty map over LightOnlyList.dat each time the view is created; a
                // failure is only logged.
                FileOutputStream fos = Parse.getApplicationContext().openFileOutput("LightOnlyList.dat", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(PurchaseStatus);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        // Reset the stored done list
        HashMap<String, Boolean> DoneList = new HashMap<>();
           try {
                // DoneList.dat is cleared the same way, with an empty map replacing any earlier
                // contents.
                FileOutputStream fos = Parse.getApplicationContext().openFileOutput("DoneList.dat", Context.MODE_PRIVATE);
                ObjectOutputStream os = new ObjectOutputStream(fos);
                os.writeObject(DoneList);
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        // Collects HRV, resting heart rate, body weight and body fat values from every stored
        // daily log. Only values above 0 are kept, so a log missing a value does not count toward
        // that metric.
        List<DailyLog> dailyLogs = MainActivity.appComponent.getDailyLogs();
        ArrayList<Float> hrvData = new ArrayList<>();
        ArrayList<Float> rhrData = new ArrayList<>();
        ArrayList<Float> weightData = new ArrayList<>();
        ArrayList<Float> bodyFatData = new ArrayList<>();

        for (int i = 0; i < dailyLogs.size(); i++) {
            final DailyLog dailyLog = dailyLogs.get(i);
            final float hrv = dailyLog.hrv;
            final float rhr = dailyLog.rhr;
            final float weight = dailyLog.bodyWeight;
            final float bodyFat = dailyLog.bodyFat;

            if (hrv > 0) {
                hrvData.add(hrv);
            }

            if (rhr > 0) {
                rhrData.add(rhr);
            }

            if (weight > 0) {
                weightData.add(weight);
            }

            if (bodyFat > 0) {
                bodyFatData.add(bodyFat);
            }
        }

        float hrvMeanAverage = 0f;
        float hrvSD = 0f;
        // Statistics are computed only from 20 or more positive samples; with fewer, both values
        // stay 0. Index 0 of computeMeanAndDeviation's result is taken as the mean and index 1 as
        // the deviation.
        if(hrvData.size() >= 20) {
            hrvMeanAverage = WorkoutUtils.computeMeanAndDeviation(hrvData).get(0);
            hrvSD = WorkoutUtils.computeMeanAndDeviation(hrvData).get(1);
        }

        float rhrMeanAverage = 0f;
        float rhrSD = 0f;
        if(rhrData.size() >= 20) {
            rhrMeanAverage = WorkoutUtils.computeMeanAndDeviation(rhrData).get(0);
            rhrSD = WorkoutUtils.computeMeanAndDeviation(rhrData).get(1);
        }

        float weightMeanAverage = 0f;
        float weightSD = 0f;
        if(weightData.size() >= 20) {
            weightMeanAverage = WorkoutUtils.computeMeanAndDeviation(weightData).get(0);
            weightSD = WorkoutUtils.computeMeanAndDeviation(weightData).get(1);
        }

        float bodyFatMeanAverage = 0f;
        float bodyFatSD = 0f;
        if(bodyFatData.size() >= 20) {
            bodyFatMeanAverage = WorkoutUtils.computeMeanAndDeviation(bodyFatData).get(0);
            bodyFatSD = WorkoutUtils.computeMeanAndDeviation(bodyFatData).get(1);
        }

        return v;
    }
}
