/*
 * Shows a daily wellness check-in and records it before a workout starts. onCreateView loads the
 * serialized profile map, preselects the Push/Pull/Legs and lose/gain toggles from it, and builds
 * seven star-rating rows and an optional measurement row. It also wires the Done button, resets
 * two saved lists and gathers past daily-log measurements. onButtonChecked writes toggle changes
 * back into profile and saveProfile reserializes it, so profile must be loaded before any toggle
 * fires. Submitting stores a DailyLog through the app repository and opens WorkoutActivity.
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.ui.helpers.TextHelpers;
import app.workout.RatingView;
import app.workout.WorkoutUtils;
import app.workout.model.DailyLog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ReadinessFragment extends Fragment implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    /**
     * Loaded from profile.dat. onCreateView reads the three last-test dates, Last Day and Cutting
     * from it, and onButtonChecked writes Last Day and Cutting.
     */
    public Map<String, Object> profile;

    public ReadinessFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_p_p_l_readiness, container, false);
        // The action bar's custom view supplies the title and both buttons. This screen shows Back
        // on the left and makes the right button invisible, which keeps its layout space.
        androidx.appcompat.app.ActionBar appBar = ((MainActivity)getActivity()).getSupportActionBar();
        TextView barTitle = (TextView)appBar.getCustomView().findViewById(R.id.action_bar_title);
        Button barButtonL = (MaterialButton)appBar.getCustomView().findViewById(R.id.action_bar_left_button);
        Button barButtonR = (MaterialButton)appBar.getCustomView().findViewById(R.id.action_bar_right_button);
        barTitle.setText("READINESS");
        barButtonL.setVisibility(View.VISIBLE);
        barButtonL.setText("Back");
        barButtonL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        barButtonR.setText("");
        barButtonR.setVisibility(View.INVISIBLE);

        try {
            // This is the file saveProfile writes, since openFileOutput stores under
            // getFilesDir(). Read or cast failures are only logged.
            FileInputStream fis = new FileInputStream(getActivity().getFilesDir() + "/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            profile = (Map<String, Object>) ois.readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
        Date now = new Date();
        Date liftTest = (Date)profile.get("Last Squat Test");
        // Whole weeks between now and each last test, by integer division; 20 days gives 2.
        int squatSchedule = ((WorkoutUtils) null).daysBetween(now, liftTest) / 7;
        liftTest = (Date)profile.get("Last Bench Test");
        int benchSchedule = ((WorkoutUtils) null).daysBetween(now, liftTest) / 7;
        liftTest = (Date)profile.get("Last Deadlift Test");
        int deadliftSchedule = ((WorkoutUtils) null).daysBetween(now, liftTest) / 7;
        // Last Day maps to a toggle: a code matching SBS selects Push, DBD selects Legs and
        // anything else Pull. These are the codes onButtonChecked stores for those buttons.
        String lastDay = profile.get("Last Day").toString();
        String pplDay = "";
        if(((TextHelpers) null).containsLiteral("SBS", 2, lastDay)) {
            pplDay = "Push";
        } else if(((TextHelpers) null).containsLiteral("DBD", 2, lastDay)) {
            pplDay = "Legs";
        } else {
            pplDay = "Pull";
        }
        ((RatingView) null).instances.clear();
        // Each row gets a title, a prompt and five star labels, lowest star first, and its
        // schedule text is blanked.
        RatingView sleepRating = new RatingView(view.findViewById(R.id.sleep_row), "SLEEP/RECOVERY", "Last night my sleep was ____");
        sleepRating.setStarDescriptions("Terrible","Poor","Fair","Good","Excellent");
        TextView schedule = (TextView)sleepRating.view.findViewById(R.id.txt_schedule);
        schedule.setText("");
        RatingView energyRating = new RatingView(view.findViewById(R.id.energy_row), "ENERGY/MOTIVATION", "My energy level today is ____");
        energyRating.setStarDescriptions("Lowest","Lower","Normal","Higher","Highest");
        schedule = (TextView)energyRating.view.findViewById(R.id.txt_schedule);
        schedule.setText("");
        RatingView moodRating = new RatingView(view.findViewById(R.id.mood_row), "MOOD", "My attitude right now is best described as ____");
        moodRating.setStarDescriptions("Worst","Worse","Normal","Better","Best");
        schedule = (TextView)moodRating.view.findViewById(R.id.txt_schedule);
        schedule.setText("");
        RatingView sorenessRating = new RatingView(view.findViewById(R.id.soreness_row), "SORENESS/DISABILITY", "My level of body aches now is ____");
        sorenessRating.setStarDescriptions("Severe","Strong","Moderate","Mild","None");
        schedule = (TextView)sorenessRating.view.findViewById(R.id.txt_schedule);
        schedule.setText("");
        RatingView stressRating = new RatingView(view.findViewById(R.id.stress_row), "STRESS", "My level of stress today is ____");
        stressRating.setStarDescriptions("Extreme", "High", "Moderate", "Mild", "Relaxed");
        schedule = (TextView)stressRating.view.findViewById(R.id.txt_schedule);
        schedule.setText("");
        RatingView nutritionRating = new RatingView(view.findViewById(R.id.nutrition_row), "NUTRITION", "High/Low x (Quality + Calories)");
        nutritionRating.setStarDescriptions("2 x Low", "Low", "Neutral", "High", "2 x High");
        schedule = (TextView)nutritionRating.view.findViewById(R.id.txt_schedule);
        schedule.setText("");
        RatingView hydrationRating = new RatingView(view.findViewById(R.id.hydration_row), "HYDRATION", "My urine color has been ____");
        hydrationRating.setStarDescriptions("Brown","Orange","Yellow","Light","Clear");
        schedule = (TextView)hydrationRating.view.findViewById(R.id.txt_schedule);
        schedule.setText("");
        MaterialButtonToggleGroup workoutButtons = view.findViewById(R.id.ppl_day_select);
        // The listener is added before check(), so the preselection itself fires onButtonChecked,
        // which rewrites and saves profile. For example, a Last Day value matching neither code
        // selects Pull and is saved back as BSB.
        workoutButtons.addOnButtonCheckedListener(this::onButtonChecked);
        if(pplDay.equals("Push")) {
            workoutButtons.check(R.id.push_day);
        } else if(pplDay.equals("Pull")) {
            workoutButtons.check(R.id.pull_day);
        } else if(pplDay.equals("Legs")) {
            workoutButtons.check(R.id.legs_day);
        }
        workoutButtons = view.findViewById(R.id.ppl_type_select);
        workoutButtons.addOnButtonCheckedListener(this::onButtonChecked);
        boolean isCutting;
        // Only the String "true" counts as cutting. A missing value or a non-String such as a
        // Boolean gives gain, and the resulting check then stores the String "false".
        if(!(profile.get("Cutting") instanceof String)) {
            isCutting = false;
        } else if(profile.get("Cutting").toString().equals("true")) {
            isCutting = true;
        } else {
            isCutting = false;
        }
        if(isCutting) {
            workoutButtons.check(R.id.lose_day);
        } else {
            workoutButtons.check(R.id.gain_day);
        }
        View optRow = (View)view.findViewById(R.id.optional_row);
        // Supplies the optional hrv, rhr, weight and bodyFat values read when Done is pressed.
        OptionalRow optionalRow = new OptionalRow(optRow, getContext());
        View.OnClickListener submission = new View.OnClickListener() {
            public void onClick(View submitView) {
                boolean hasMissedField = false;
                // Stops at the first row whose rating is 0 and shows a single dialog titled with
                // that row's title. The log is saved only when no row is at 0.
                for (RatingView ui : ((RatingView) null).instances) {
                    boolean forgotToRate = ((WorkoutUtils) null).enabled;
                    if(ui.getRating() == 0) {
                        hasMissedField = true;
                        AlertDialog.Builder confirmDialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity());
                        confirmDialog.setTitle(ui.title);
                        confirmDialog.setMessage("You forgot to provide a rating for this wellness item");
                        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                            }
                        };
                        confirmDialog.setPositiveButton("OK", okListener);
                        confirmDialog.show();
                        break;
                    }
                }
                if(!hasMissedField) {
                    int sleep = sleepRating.getRating();
                    int energy = energyRating.getRating();
                    int mood = moodRating.getRating();
                    int soreness = sorenessRating.getRating();
                    int stress = stressRating.getRating();
                    int nutrition = nutritionRating.getRating();
                    int hydration = hydrationRating.getRating();
                    // DailyLog takes a java.sql.Date, built here from the current time.
                    java.sql.Date now = new java.sql.Date(System.currentTimeMillis());
                    OptionalRow opt = optionalRow;
                    int hrv = opt.hrv;
                    int rhr = opt.rhr;
                    float weight = opt.weight;
                    float bfp = opt.bodyFat;
                    DailyLog log = new DailyLog(sleep, energy, mood, soreness, stress, nutrition, hydration,
                            4, 4, 4, now, hrv, rhr, weight, bfp);
                    // The application object is cast to Gold to reach the repository that inserts
                    // the log.
                    Gold app = (Gold)getActivity().getApplicationContext();
                    app.getRepository().insert(log);
                    Intent mIntent = new Intent(getActivity(), WorkoutActivity.class);
                    startActivity(mIntent);
                    ((MainActivity)getActivity()).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    SharedPreferences tempPrefs = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // Locale.US keeps the timestamp's digits and field widths the same whatever
                    // the device locale, for example a two-digit month and three-digit
                    // milliseconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                    tempPrefs.edit().putString("LastReadiness", sdf.format(new Date())).apply();
                    // RegenCount restarts at 0 with each completed check-in.
                    tempPrefs.edit().putInt("RegenCount", 0).apply();
                }
            }
        };
        Button doneButton = (Button)view.findViewById(R.id.readiness_done_button);
        doneButton.setOnClickListener(submission);

        boolean workoutEnabled = ((WorkoutUtils) null).enabled;
        Map<String, Boolean> tempLightOnlyList = new HashMap<>();
        try {
            // Each time this view is created, LightOnlyList.dat and DoneList.dat are overwritten
            // in private app storage with empty maps, so both lists start empty. A write failure
            // is only logged.
            FileOutputStream os = Parse.getApplicationContext().openFileOutput("LightOnlyList.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(tempLightOnlyList);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Map<String, Boolean> doneList = new HashMap<>();
        try {
            FileOutputStream os = Parse.getApplicationContext().openFileOutput("DoneList.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(os);
            oos.writeObject(doneList);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Gathers each measurement across all daily logs and treats a value of 0 or below as no
        // reading, so such entries do not count toward a series.
        List<DailyLog> logs = MainActivity.appComponent.getDailyLogs();
        ArrayList<Float> hrvArray = new ArrayList<>();
        ArrayList<Float> rhrArray = new ArrayList<>();
        ArrayList<Float> weightArray = new ArrayList<>();
        ArrayList<Float> bfpArray = new ArrayList<>();
        for(int i = 0; i < logs.size(); i++) {
            DailyLog l = logs.get(i);
            float hrv = l.hrv;
            float rhr = l.rhr;
            float weight = l.bodyWeight;
            float bfp = l.bodyFat;
            if(hrv > 0) {
                hrvArray.add(hrv);
            }
            if(rhr > 0) {
                rhrArray.add(rhr);
            }
            if(weight > 0) {
                weightArray.add(weight);
            }
            if(bfp > 0) {
                bfpArray.add(bfp);
            }
        }

        // Mean and deviation are computed but not used further
        if(hrvArray.size() >= 20) {
            // A series is summarized only once it has at least 20 readings. Index 0 of the result
            // is read as the mean and index 1 as the deviation.
            float mean = ((WorkoutUtils) null).computeMeanAndDeviation(hrvArray).get(0);
            float deviation = ((WorkoutUtils) null).computeMeanAndDeviation(hrvArray).get(1);
        }
        if(rhrArray.size() >= 20) {
            float mean = ((WorkoutUtils) null).computeMeanAndDeviation(rhrArray).get(0);
            float deviation = ((WorkoutUtils) null).computeMeanAndDeviation(rhrArray).get(1);
        }
        if(weightArray.size() >= 20) {
            float mean = ((WorkoutUtils) null).computeMeanAndDeviation(weightArray).get(0);
            float deviation = ((WorkoutUtils) null).computeMeanAndDeviation(weightArray).get(1);
        }
        if(bfpArray.size() >= 20) {
            float mean = ((WorkoutUtils) null).computeMeanAndDeviation(bfpArray).get(0);
            float deviation = ((WorkoutUtils) null).computeMeanAndDeviation(bfpArray).get(1);
        }

        return view;
    }

    /**
     * Serializes the whole profile map to profile.dat in private mode, replacing the previous
     * file; errors are only logged.
     */
    public final void saveProfile() {
        try {
            FileOutputStream fosProf = getContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oosProf = new ObjectOutputStream(fosProf);
            oosProf.writeObject(profile);
            oosProf.close();
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (checkedId) {
            case R.id.push_day:
                if(isChecked) {
                    this.profile.put("Last Day", "SBS");
                    this.saveProfile();
                }
                break;
            case R.id.pull_day:
                if(isChecked) {
                    this.profile.put("Last Day", "BSB");
                    this.saveProfile();
                }
                break;
            case R.id.legs_day:
                if(isChecked) {
                    this.profile.put("Last Day", "DBD");
                    this.saveProfile();
                }
                break;
            case R.id.lose_day:
                if(isChecked) {
                    this.profile.put("Cutting", "true");
                    this.saveProfile();
                }
                break;
            case R.id.gain_day:
                if(isChecked) {
                    this.profile.put("Cutting", "false");
                    this.saveProfile();
                }
                break;
            default:
                break;
        }
    }
}
