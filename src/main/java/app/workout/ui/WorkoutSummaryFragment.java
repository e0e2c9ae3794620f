/*
 * Shows the post-workout summary list through WorkoutSummaryAdapter and replaces the action bar
 * with a titled bar whose only visible button is "Next". Pressing Next creates a random workout id
 * and stamps it on every set flagged skipped. It also checks warmup sets of the three competition
 * lifts for new one-rep maxes, saves one ExSummary object for each exercise with counted warmup
 * sets, and hands all stamped sets to ExerciseSaveTask on a new thread. It then clears the
 * in-progress preferences and moves to EvaluationFragment. Building the view also sets
 * WorkoutUtils.enabled to false and overwrites LightOnlyList.dat with an empty map.
 */
package app.workout.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.billing.BillingUtils;
import com.parse.Parse;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.ExerciseSaveTask;
import app.ui.helpers.TextHelpers;
import app.workout.ParseSaveCallback3;
import app.workout.Screen;
import app.workout.WorkoutPlanner;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Workout results screen
 */
public class WorkoutSummaryFragment extends Fragment {


    public WorkoutSummaryAdapter adapter;
    public RecyclerView recyclerView;
    public List<PurchaseRecord> exercises;
    /**
     * Not assigned in this class; the Next handler writes workoutId into it and passes it on, so
     * it must be set before Next is tapped.
     */
    public WorkoutRecord workout;

    /**
     * Keeps the caller's list reference; the adapter and the Next handler both work on this same
     * list.
     */
    public WorkoutSummaryFragment(List exercisesIn) {
        exercises = exercisesIn;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_post_workout_summary, container, false);
        recyclerView = root.findViewById(R.id.recycler);

        // requireActivity() must be a WorkoutActivity, or this cast throws ClassCastException.
        ActionBar ab = ((WorkoutActivity) requireActivity()).getSupportActionBar();
        ab.setCustomView(R.layout.actionbar);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setHomeAsUpIndicator(null);
        TextView title = ab.getCustomView().findViewById(R.id.action_bar_title);
        // The title font is loaded from assets each time the view is created.
        Typeface nov = Typeface.createFromAsset(requireActivity().getAssets(), "fonts/novecento_wide_demibold.ttf");
        title.setTypeface(nov);
        title.setText("Summary");
        MaterialButton leftButton = ab.getCustomView().findViewById(R.id.action_bar_left_button);
        leftButton.setVisibility(View.INVISIBLE);
        MaterialButton rightButton = ab.getCustomView().findViewById(R.id.action_bar_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("Next");
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                List<PurchaseRecord> sessionExercises = exercises;
                WorkoutPlanner stats = new WorkoutPlanner(WorkoutActivity.repository);
                // Builds a 25-character id by picking each character at random from CHARACTERS
                // with Math.random.
                StringBuilder randomBuilder = new StringBuilder(25);
                String CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";
                for (int i = 0; i < 25; i++) {
                    randomBuilder.append(CHARACTERS.charAt((int) (Math.random() * CHARACTERS.length())));
                }
                String workoutId = randomBuilder.toString();
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(Parse.getApplicationContext());
                // Stored under WorkoutID and read back at the end of the handler; apply updates
                // the in-memory preferences at once, so that read sees the new id.
                pref.edit().putString("WorkoutID", workoutId).apply();
                ArrayList<ExerciseSet> allSets = new ArrayList<>();
                String workoutType = pref.getString("WorkoutType", "Freestyle");
                // "anon" is used when no Parse user is logged in.
                String username = "anon";
                if (ParseUser.getCurrentUser() != null)
                    username = ParseUser.getCurrentUser().getUsername();
                // One timestamp is shared by every stamped set and every summary from this save.
                Date saved = new Date();
                FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(Parse.getApplicationContext());
                analytics.logEvent("Workout_Saved", null);
                int pos = 0;
                while (pos < sessionExercises.size()) {
                    PurchaseRecord exercise = sessionExercises.get(pos);
                    String name = exercise.exerciseName;
                    // pos is advanced before use, so positions start at 1; the first exercise is
                    // stored as Position 1.
                    pos++;
                    long duration = exercise.timestamp;
                    String lbkg = BillingUtils.formatName(exercise.unit.toString());
                    String muscleGroup = BillingUtils.formatName(exercise.measurement.toString());
                    // Group string is the formatted measurement, "-", then the formatted unit,
                    // built by TextHelpers.concatTriple.
                    String exerciseGroup = TextHelpers.concatTriple(muscleGroup, "-", lbkg);
                    String exerciseCategory = BillingUtils.formatName(exercise.getCategoryName());
                    String exerciseDetails = BillingUtils.formatName(exercise.details.toString());
                    // Work sets flagged skipped are stamped and collected, with set fields reused
                    // to carry values: muscleGroup holds the workout id, comment the group,
                    // shortName the username and exerciseId the workout type. They add nothing to
                    // the summary counters below.
                    for (int i = 0; i < exercise.getWorkSets().size(); i++) {
                        ExerciseSet workSet = exercise.getWorkSets().get(i);
                        if (workSet.skipped) {
                            workSet.muscleGroup = workoutId;
                            workSet.order = pos;
                            workSet.endedAt = saved;
                            workSet.comment = exerciseGroup;
                            workSet.shortName = username;
                            workSet.exerciseId = workoutType;
                            allSets.add(workSet);
                        }
                    }
                    // Only warmup sets feed these counters. vol is an int and truncates at each
                    // step; e.g. vol 500 plus 5 reps × 102.5 = 1012.5 becomes 1012.
                    int sets = 0, reps = 0, vol = 0, diff = 0;
                    for (int i = 0; i < exercise.getWarmupSets().size(); i++) {
                        ExerciseSet warmupSet = exercise.getWarmupSets().get(i);
                        if (warmupSet.skipped) {
                            warmupSet.muscleGroup = workoutId;
                            warmupSet.order = pos;
                            warmupSet.endedAt = saved;
                            warmupSet.comment = exerciseGroup;
                            warmupSet.shortName = username;
                            warmupSet.exerciseId = workoutType;
                            allSets.add(warmupSet);
                            sets++;
                            reps += warmupSet.targetReps;
                            vol = (int) (vol + (warmupSet.targetReps * warmupSet.volume));
                            diff += warmupSet.sortOrder;
                            // The one-rep-max check runs only for these three exact names, and
                            // only one lift branch can match a given name.
                            if (name.equals("Competition Squat") || name.equals("Competition Bench Press")
                                    || name.equals("Competition Deadlift")) {
                                int r = warmupSet.targetReps;
                                int l = warmupSet.minReps;
                                double w = warmupSet.volume;
                                // A single rep with minReps at most 1 counts as a tested max: if
                                // it beats the stored base weight, it sets NewPR to "Yes", records
                                // the weight and test date, and saves the profile.
                                if (r == 1 && l <= 1) {
                                    if (name.equals("Competition Squat") && w > stats.squatBaseWeight) {
                                        TextHelpers.putStringPref(pref, "NewPR", "Yes");
                                        stats.sessionState.put("Squat 1RM", w);
                                        stats.sessionState.put("Last Squat Test", new Date());
                                        stats.saveProfile();
                                    } else if (name.equals("Competition Bench Press") && w > stats.benchBaseWeight) {
                                        TextHelpers.putStringPref(pref, "NewPR", "Yes");
                                        stats.sessionState.put("Bench 1RM", w);
                                        stats.sessionState.put("Last Bench Test", new Date());
                                        stats.saveProfile();
                                    } else if (name.equals("Competition Deadlift") && w > stats.deadliftBaseWeight) {
                                        TextHelpers.putStringPref(pref, "NewPR", "Yes");
                                        stats.sessionState.put("Deadlift 1RM", w);
                                        stats.sessionState.put("Last Deadlift Test", new Date());
                                        stats.saveProfile();
                                    }
                                } else if (r <= 3 && l <= 2) {     //  Estimate One-Rep Max
                                    double rs = r + l;
                                    double x = rs - 9.3;
                                    double oneRepEst = w / (0.9313764 - 0.0188469 * rs + 0.0008815 * Math.pow(x, 2) - 0.000044148 * Math.pow(x, 3));
                                    if (name.equals("Competition Squat") && oneRepEst > stats.squatBaseWeight) {
                                        stats.sessionState.put("Squat 1RM", (int) oneRepEst);
                                        stats.saveProfile();
                                    } else if (name.equals("Competition Bench Press") && oneRepEst > stats.benchBaseWeight) {
                                        stats.sessionState.put("Bench 1RM", (int) oneRepEst);
                                        stats.saveProfile();
                                    } else if (name.equals("Competition Deadlift") && oneRepEst > stats.deadliftBaseWeight) {
                                        stats.sessionState.put("Deadlift 1RM", (int) oneRepEst);
                                        stats.saveProfile();
                                    }
                                }
                            }
                        }
                    }
                    // A summary is saved only when at least one warmup set was counted; the save
                    // runs in the background with ParseSaveCallback3.
                    if (sets > 0) {
                        ParseObject exSum = new ParseObject("ExSummary");
                        exSum.put("Username", username);
                        exSum.put("WorkoutID", workoutId);
                        exSum.put("Type", workoutType);
                        exSum.put("Date", saved);
                        exSum.put("Exercise", name);
                        exSum.put("Group", exerciseGroup);
                        exSum.put("Muscle", exerciseCategory);
                        exSum.put("Movement", exerciseDetails);
                        exSum.put("Position", pos);
                        exSum.put("Sets", sets);
                        exSum.put("Reps", reps);
                        exSum.put("Weight", vol);
                        exSum.put("Units", exercise.status.toString());
                        exSum.put("Difficulty", diff);
                        exSum.put("Time", duration);
                        exSum.saveInBackground(new ParseSaveCallback3(stats));
                    }
                }
                // Every stamped set goes to ExerciseSaveTask on its own thread, and the handler
                // carries on without waiting for it.
                ExerciseSaveTask exerciseSaver = new ExerciseSaveTask(stats.exerciseLibrary, allSets);
                Thread exerciseSaveThread = new Thread(exerciseSaver);
                exerciseSaveThread.start();
                SimpleDateFormat oracleFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
                SharedPreferences pref1 = PreferenceManager.getDefaultSharedPreferences(getContext());
                // Falls back to "Missing" if WorkoutID is absent.
                workout.workoutId = pref1.getString("WorkoutID", "Missing");
                // These calls clear the start and save markers and the in-progress flags, so the
                // finished workout is not treated as running.
                pref1.edit().putString("Started", "").apply();
                pref1.edit().putString("Saved", "").apply();
                pref1.edit().putInt("ResumeRunningWorkout", 0).apply();
                pref1.edit().putInt("RunningStandard", 1).apply();
                pref1.edit().putInt("WorkoutInProgress", 0).apply();
                // LastReadiness is set to WorkoutUtils.defaultDate() in the yyyy-MM-dd
                // HH:mm:ss.SSS format above.
                pref1.edit().putString("LastReadiness", oracleFormat.format(WorkoutUtils.defaultDate())).apply();
                ((WorkoutActivity) requireActivity()).navigator.showFragment(Screen.WORKOUT, new EvaluationFragment(workout), true);
            }
        });
        WorkoutUtils.enabled = false;
        // The adapter gets the same exercises list and this fragment.
        adapter = new WorkoutSummaryAdapter(getContext(), exercises, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Overwrite the stored light-only list with an empty map
        HashMap<String, String> lightOnlyList = new HashMap<>();
        // A write failure is only printed; the view is returned either way.
        try {
            FileOutputStream fos = Parse.getApplicationContext().openFileOutput("LightOnlyList.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(lightOnlyList);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return root;
    }

}
