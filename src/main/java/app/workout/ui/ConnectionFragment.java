/*
 * Runs the set-by-set screen for one exercise tracked with a velocity sensor. onCreateView loads
 * the exercise's sets, the light-only list and the profile from app files, opens a shared sensor
 * connection, and binds one set to the weight, reps and difficulty inputs. updateVelocityStats
 * reads the rep measurements in repList to redraw the live line chart, show the high, low and loss
 * figures, and either sound an alarm or speak the last value. The end-set button runs
 * onEndSetClicked, which checks the inputs and then calls saveSet to compute the set's statistics,
 * open the rest screen and redraw the three summary bar charts. bindSet must run before a set is
 * collected, because it clears the rep lists, resets the sensor counters and writes "L" to the
 * sensor; onDestroyView regroups the sets and releases the timer, the speech engine and the
 * subscriptions.
 */
package app.workout.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.InputType;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.jakewharton.rx.ReplayingShare;
import com.polidea.rxandroidble2.RxBleConnection;
import com.polidea.rxandroidble2.RxBleDevice;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.helpers.TextHelpers;
import app.workout.Screen;
import app.workout.SecondsCountdown;
import app.workout.TrainingPhase;
import app.workout.LiftType;
import app.workout.WeightUnit;
import app.workout.WorkoutUtils;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.Measurement;
import app.workout.model.Measurements;
import app.workout.model.PurchaseRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.subjects.PublishSubject;

public class ConnectionFragment extends Fragment implements TextToSpeech.OnInitListener
{
    public static final int ZERO = 0;

    public TextView exerciseNameText;
    public TextView timerText;
    public String workoutTag;
    public TextView coachText;
    public ImageView exerciseIcon;
    public ImageView lightsImage;
    public View difficultyCircle;
    public View countStack;
    public TextView setCountText;
    public ScrollView scrollView;
    public int iconWidth;
    public int iconHeight;
    /**
     * When true, the end-set button reads "ADD SET" and onEndSetClicked adds a new set instead of
     * saving one. loadDoneState sets it, clearSets sets it, and onCreateView sets it once every
     * planned set is completed; onEndSetClicked clears it again.
     */
    public boolean exerciseDone = false;
    /**
     * The exercise constructor sets this to 2, and only that value makes the coloured difficulty
     * circle visible behind a completed set in onCreateView.
     */
    public int circleMode;
    public SecondsCountdown countdownTimer;

    public View calcView;
    public EditText weightEdit;
    public EditText repsEdit;
    public TextView unitText;
    public Button endSetButton;
    public TextView movedLikeText;
    /**
     * Source of every set list this screen reads and edits. Its name, unit (status), lift type
     * (measurement), phase (unit), elapsed seconds (timestamp) and rest seconds (sequence) are all
     * read from here.
     */
    public PurchaseRecord exercise;
    /**
     * Re-read from exercise.getAllSets() in onCreateView, so the list built in the constructor is
     * replaced whenever the view is made again.
     */
    public List<ExerciseSet> plannedSets;
    /**
     * The set the weight and reps fields edit. The focus listeners write into it, and saveSet and
     * the plan dialog fill in its fields.
     */
    public ExerciseSet currentSet;
    /**
     * addSet copies this set first when the exercise already has sets. addNextSet can also replace
     * it with the rest screen's planned set.
     */
    public ExerciseSet lastSet = null;

    /**
     * Target reps of the first planned set, captured in onCreateView. It is the default rep count
     * for a new set at plan level 3, and it is handed on to the rest screen.
     */
    public int initialReps;
    /**
     * Becomes true once a completed set has sortOrder above 1 in onCreateView, or above 2 in
     * checkHeavySets, and is never reset here. updateVelocityStats raises the loss alarm only
     * while it is true.
     */
    public boolean heavySetDone;
    /**
     * False when LightOnlyList.dat maps this exercise to "light", or after markLightOnly. It picks
     * the red or green light and the coach line in bindSet, and any false value lets the
     * rep-target alarm fire.
     */
    public boolean heavyAllowed;
    public boolean collectingFlag;
    public boolean endFlag;
    public boolean pendingFlag;
    /**
     * Chosen by the plan dialog: 4 for the first four choices, 3 for deload and 2 for rehab. It is
     * passed unchanged to RestTimerFragment and stays 0 if the dialog is never answered.
     */
    public int nextState = 0;

    public TextView restTimerText;
    /**
     * Running sum of the typed weight times the typed reps over every set saved while this
     * fragment lives; 100 and 5 add 500.
     */
    public float totalVolume = 0.0f;

    public WorkoutKeyboardController2 keyboard;
    /**
     * Plan levels from the newest daily log. planLevel takes the entry that matches the exercise's
     * lift type.
     */
    public int squatPlan, benchPlan, deadliftPlan;
    public double squat1Rm;
    public double bench1Rm;
    public double deadlift1Rm;
    /**
     * Deserialized contents of profile.dat. showPlanDialog writes fixed values into it and saves
     * it back, and the plan dialog adds a "Period" entry in memory only.
     */
    public Map<String, Object> profileMap;
    public float currentOneRm;
    /**
     * Weight step from the profile, 5 when the profile cannot be read. A step of exactly 5 or 1
     * shows the weight with no decimals; any other step shows one decimal, so 62.5 appears as
     * "62.5" rather than "63".
     */
    public float increment;
    public Map<String, Object> lightOnlyMap;
    /**
     * Stays 0 for lifts other than squat, bench and deadlift. In addSet, a level below 3 gives new
     * sets 10 reps, level 3 uses initialReps, and a higher level opens the plan dialog; in
     * updateVelocityStats, levels up to 3 let the rep-target alarm fire.
     */
    public int planLevel;

    // TTS object
    public TextToSpeech tts;

    /**
     * updateVelocityStats speaks only when a fresh setLanguage(Locale.US) call returns this same
     * status, which onInit records on success.
     */
    public int ttsLanguageStatus = TextToSpeech.SUCCESS;
    public String powerbuildingFlag;
    public String pushPullLegs;
    /**
     * Set true in onCreateView before the speech engine is created, and set false in onInit when
     * US English data is missing or not supported.
     */
    public boolean ttsReady;
    /**
     * 1 to 5 from the difficulty buttons, which map button index i to level i+1; 0 until a button
     * is pressed. saveSet stores it in sortOrder, and a level of 5 lets a set be saved without
     * counted reps.
     */
    public int difficultyLevel = 0;

    /**
     * onEndSetClicked refuses to save until a button sets this; bindSet clears it for each new
     * set. While it is false, updateVelocityStats keeps speaking and keeps updating the "Moved
     * like" line.
     */
    public Boolean difficultySelected = Boolean.FALSE;
    public MaterialButton difficultyOne;
    public MaterialButton difficultyTwo;
    public MaterialButton difficultyThree;
    public MaterialButton difficultyFour;
    public MaterialButton difficultyFive;
    public MaterialButton [] difficultyButtons = new MaterialButton[5];

    public UUID deviceUuid = UUID.fromString("08590F7E-DB05-467E-8757-72F6FAEB13D4");
    /**
     * Holds the connection pipeline and every "L" write subscription. onDestroyView clears it,
     * which ends the connection, and onCreateView clears it again before building a new one.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Emitting on this subject ends velocityStream through takeUntil. Because a PublishSubject
     * delivers nothing to later subscribers, the emission in onCreateView ends only a stream built
     * by an earlier view of this fragment.
     */
    public PublishSubject<Boolean> speedSubject = PublishSubject.create();
    /**
     * Connection stream shared through ReplayingShare, so each later subscriber, such as the "L"
     * write in bindSet, receives the last connection instead of opening another one.
     */
    public Observable<RxBleConnection> velocityStream;
    public RxBleDevice device;

    /**
     * Single-bar charts for the estimated 1RM, the volume sum and the volume per minute, filled
     * after each saveSet.
     */
    public BarChart mChart;
    public BarChart vChart;
    public BarChart rChart;

    /**
     * Line chart with one point per counted rep, redrawn by updateVelocityStats.
     */
    public LineChart velocityChart;
    public TextView velocityText;
    public TextView highText;
    public TextView lowText;
    public TextView lossText;
    /**
     * bindSet resets both counters to 0. saveSet divides setDuration by sampleCount, using integer
     * division, to get the average samples per rep when judging the last rep.
     */
    public int setDuration;
    public int sampleCount;
    public ArrayList<Float> velocityValues;
    /**
     * Measurements of the reps counted for the current set. bindSet and clearSets empty it; its
     * size is the counted rep count used throughout.
     */
    public ArrayList<Measurement> repList;
    /**
     * One Measurements entry per completed set, seeded in onCreateView from the completed sets and
     * extended in saveSet; it is passed to the rest screen.
     */
    public ArrayList<Measurements> completedReps;
    public float estimatedOneRm;
    public float volumeSum;
    public float ratePerMinute;
    /**
     * Fixed axis ceilings picked by roundToPlate from estimatedOneRm, volumeSum and ratePerMinute.
     */
    public float oneRmAxisMax;
    public float volumeAxisMax;
    public float rateAxisMax;
    /**
     * Highest 1RM estimate seen by saveSet, truncated to a whole number when stored.
     */
    public float maxEstimate;


    /**
     * Switches the fragment to light mode and records the exercise under the value "light" in
     * LightOnlyList.dat. onCreateView reads the same file, so the exercise also opens in light
     * mode on later visits. The file holds a whole map, so it is read, updated and then written
     * back in full.
     */
    public static void markLightOnly(ConnectionFragment fragment, PurchaseRecord ex)
    {
        fragment.heavyAllowed = false;
        fragment.lightsImage.setImageResource(R.drawable.red_light);
        fragment.coachText.setText("\"We won't go too heavy today but I still want to see good form\"");

        String filename = "LightOnlyList.dat";
        String exerciseName = ex.exerciseName;

        Map<String, Object> value = null;

        try
        {
            // A missing or unreadable file only prints a trace; value then stays null and is
            // replaced by an empty map below, so the put still happens.
            FileInputStream is = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/" + filename);
            ObjectInputStream objectInputStream = new ObjectInputStream(is);
            value = (Map<String, Object>) objectInputStream.readObject();
        }
        catch (ClassNotFoundException | IOException | ClassCastException e)
        {
            e.printStackTrace();
        }

        if (value == null)
        {
            value = new HashMap<>();
        }

        // onCreateView compares against exactly this string, "light", when it reads the file back.
        value.put(exerciseName, "light");

        try
        {
            // openFileOutput writes into the same files directory that the read path above builds
            // by hand, and it replaces the whole file with the updated map.
            FileOutputStream fos = Parse.getApplicationContext().openFileOutput(filename, Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(value);
            os.close();
        }
        catch (IOException e)       {
            e.printStackTrace();
        }
    }


    /**
     * Android recreates fragments through a public no-argument constructor. A fragment built this
     * way has a null exercise until it is given one.
     */
    public ConnectionFragment()
    {
    }


    /**
     * The sensor takes one connection at a time (a second one fails as already connected), and
     * this screen makes its own in onCreateView. So while it is attached the activity lets its
     * connection go and ignores the state changes; onDetach gives the sensor back.
     */
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast needs the host to be WorkoutActivity; any other host throws a
        // ClassCastException here.
        WorkoutActivity activity = (WorkoutActivity) context;
        activity.ignoreConnectionState = true;

        if (activity.connectionDisposable != null)
        {
            activity.connectionDisposable.dispose();
        }
    }


    /**
     * After onDestroyView has ended this screen's connection, the activity scans for the sensor
     * and connects again, unless it is closing.
     */
    @Override
    public void onDetach()
    {
        WorkoutActivity activity = (WorkoutActivity) getContext();
        super.onDetach();
        activity.ignoreConnectionState = false;

        if (!activity.isFinishing())
        {
            activity.reconnectDevice();
        }
    }

    /**
     * Keeps the exercise whose sets this screen works on. plannedSets is read here and read again
     * in onCreateView, and circleMode 2 enables the difficulty circle for completed sets.
     */
    public ConnectionFragment(PurchaseRecord ex)
    {
        plannedSets = ex.getAllSets();
        circleMode = 2;
        exercise = ex;
    }


    /**
     * Sets exerciseDone when DoneList.dat maps this exercise's name to "Done"; it never clears the
     * flag. A missing or unreadable file only prints a trace. onCreateView calls it right before
     * bindSet so that bindSet shows the finished text.
     */
    public void loadDoneState()
    {
        String filename = "DoneList.dat";

        try
        {
            FileInputStream is = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/" + filename);
            ObjectInputStream objectInputStream = new ObjectInputStream(is);
            Map<String, Object> value = (Map<String, Object>)objectInputStream.readObject();

            if (value != null && value.containsKey(exercise.exerciseName) && value.get(exercise.exerciseName).toString().equals("Done"))
            {
                exerciseDone = true;
            }
        }
        catch (ClassNotFoundException | IOException | ClassCastException e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Installs the custom action bar with four buttons: back, instructions, notes and history
     * charts. The notes and charts buttons each open a new screen through the activity's navigator
     * on the WORKOUT screen.
     */
    public void setupActionBar()
    {
        final WorkoutActivity ba = (WorkoutActivity)getContext();
        final ActionBar bar = ba.getSupportActionBar();

        bar.setCustomView(R.layout.actionbar_exercise_view);
        bar.setDisplayShowTitleEnabled(true);
        bar.setDisplayShowCustomEnabled(true);
        bar.setDisplayUseLogoEnabled(true);
        bar.setDisplayShowHomeEnabled(true);
        bar.setDisplayHomeAsUpEnabled(false);
        bar.setHomeAsUpIndicator(null);
        bar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));

        MaterialButton backButton = bar.getCustomView().findViewById(R.id.back_btn);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Back is handed to the activity's own back handling, so the fragment stack
                // decides what happens.
                requireActivity().onBackPressed();
            }
        });

        MaterialButton infoButton = bar.getCustomView().findViewById(R.id.info_btn);
        infoButton.setVisibility(View.VISIBLE);
        infoButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The exercise's icon field supplies the instruction text shown in the dialog; an
                // empty value shows a fixed fallback message instead.
                String msg = exercise.icon;

                if (msg.length() == 0)
                {
                    msg = "No instructions are provided for this exercise.";
                }

                // The label field holds the video link. Only a non-empty link adds the "Watch
                // Video" button; the else branch builds the same dialog without it.
                final String link = exercise.label;

                if (link.length() > 0)
                {
                    androidx.appcompat.app.AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
                    androidx.appcompat.app.AlertDialog.Builder params = builder;
                    params.setTitle("Instructions");
                    params.setMessage(msg);
                    params.setPositiveButton("Got it!", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                        }
                    });
                    params.setNeutralButton("Watch Video", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // A link that contains "www" in any case, or that
                            // TextHelpers.containsLiteral("http", 2, link) accepts, opens as a
                            // browsable URL. Any other link, such as a bare id like "abc123", is
                            // passed to TextHelpers.parseUri with the vnd.youtube: prefix and with
                            // the watch-page prefix.
                            if (Pattern.compile(Pattern.quote("www"), Pattern.CASE_INSENSITIVE).matcher(link).find() ||
                                    TextHelpers.containsLiteral("http", 2, link))
                            {
                                String keyword = link;
                                Intent i = new Intent();
                                i.setAction(Intent.ACTION_VIEW);
                                i.addCategory(Intent.CATEGORY_BROWSABLE);
                                i.setData(Uri.parse(keyword));
                                startActivity(i);
                            } else
                            {
                                String keyword = link;
                                Intent i = new Intent(Intent.ACTION_VIEW, TextHelpers.parseUri("vnd.youtube:", keyword));
                                Intent w= new Intent(Intent.ACTION_VIEW, TextHelpers.parseUri("http://www.youtube.com/watch?v=", keyword));

                                try
                                {
                                    startActivity(i);
                                }
                                catch (final ActivityNotFoundException ex)
                                {
                                    // startActivity throws ActivityNotFoundException when no
                                    // installed app handles the app-scheme URI, and then the web
                                    // watch address is opened instead.
                                    startActivity(w);
                                }
                            }
                        }
                    });
                    builder.show();
                }
                else
                {
                    androidx.appcompat.app.AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
                    androidx.appcompat.app.AlertDialog.Builder params = builder;
                    params.setTitle("Instructions");
                    params.setMessage(msg);
                    params.setPositiveButton("Got it!", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
                    builder.show();
                }
            }
        });

        MaterialButton notesButton = bar.getCustomView().findViewById(R.id.notes_btn);
        notesButton.setVisibility(View.VISIBLE);
        notesButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ((WorkoutActivity)getContext()).navigator.showFragment(Screen.WORKOUT, new NotesFragment(exercise), true);
            }
        });


        MaterialButton chartsButton = bar.getCustomView().findViewById(R.id.charts_btn);
        chartsButton.setVisibility(View.VISIBLE);
        chartsButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                HistoryTabsFragment cf = new HistoryTabsFragment(exercise);
                ((WorkoutActivity)getContext()).navigator.showFragment(Screen.WORKOUT, cf, true);
            }
        });
    }


    /**
     * Returns TRUE only when the exercise's unit field is SPP or COMPETITION. That result decides
     * whether saveSet and updateVelocityStats use the lift-specific velocity formulas, and which
     * path onCreateView takes when no set is done yet.
     */
    public final Boolean isSppOrCompetition()
    {
        if (exercise.unit == TrainingPhase.SPP || exercise.unit == TrainingPhase.COMPETITION)
        {
            return Boolean.TRUE;
        }
        else
        {
            return Boolean.FALSE;
        }
    }


    /**
     * Acts only when the stored WorkoutType, which defaults to "Freestyle", is one of the five
     * listed cases; any other value shows nothing. It writes 900 under every listed profile key,
     * saves profile.dat, and then shows a six-choice plan dialog whose answer sets the Period,
     * light mode, rep target and nextState.
     */
    public final void showPlanDialog()
    {
        String s = PreferenceManager.getDefaultSharedPreferences(Parse.getApplicationContext()).getString("WorkoutType", "Freestyle");

        switch(s)
        {
            case "Template":
            case "Freestyle":
            case "Cached-Freestyle":
            case "Cached-Template":
            case "Cached-Other":
                // onCreateView loads profileMap before any path that reaches this method, namely
                // its own call and the call inside addSet.
                profileMap.put("Squat Vol", 900.0f);
                profileMap.put("Squat Int", 900.0f);
                profileMap.put("Bench Vol", 900.0f);
                profileMap.put("Bench Int", 900.0f);
                profileMap.put("Deadlift Vol", 900.0f);
                profileMap.put("Deadlift Int", 900.0f);
                profileMap.put("ABDOMINALS", 900.0f);
                profileMap.put("BICEPS", 900.0f);
                profileMap.put("CALVES", 900.0f);
                profileMap.put("CHEST", 900.0f);
                profileMap.put("GLUTES", 900.0f);
                profileMap.put("TRAPS", 900.0f);
                profileMap.put("HAMSTRINGS", 900.0f);
                profileMap.put("LATS", 900.0f);
                profileMap.put("LOWER_BACK", 900.0f);
                profileMap.put("MIDDLE_BACK", 900.0f);
                profileMap.put("QUADRICEPS", 900.0f);
                profileMap.put("SHOULDERS", 900.0f);
                profileMap.put("TRICEPS", 900.0f);

                try
                {
                    // The file is saved before the user picks a plan, so the "Period" value chosen
                    // afterwards lives only in memory until the map is saved again.
                    FileOutputStream fos = Parse.getApplicationContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
                    ObjectOutputStream os = new ObjectOutputStream(fos);
                    os.writeObject(profileMap);
                    os.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                final CharSequence [] items = {"Stimulating (+Weight)", "Stimulating (+Reps)", "Maintenance (+Weight)", "Maintenance (+Reps)", "Recovery (Deload)", "Rehab"};
                // The rep range comes from the exercise's notes text and is the lower bound of the
                // named range: "Weight+Reps (4-7 rep range)" gives 4, and any other text keeps 8.
                int selectedRange = 8;

                switch (exercise.notes)
                {
                    case "Weight+Reps (1-3 rep range)":
                        selectedRange = 1;
                        break;

                    case "Weight+Reps (4-7 rep range)":
                        selectedRange = 4;
                        break;

                    case "Weight+Reps (8-12 rep range)":
                        selectedRange = 8;
                        break;

                    case "Weight+Reps (13-20 rep range)":
                        selectedRange = 13;
                        break;
                }

                final int finalRange = selectedRange;

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("Today's Plan?");
                // Choices 0 and 2 store Period 2, and choices 1 and 3 store Period 1 and set the
                // reps to the range bound. Choices 2 to 5 also call markLightOnly. nextState
                // becomes 4 for the first four choices, 3 for "Recovery (Deload)" and 2 for
                // "Rehab", which also sets 10 reps.
                builder.setItems(items, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int item)
                    {
                        if (item == 0)
                        {
                            profileMap.put("Period", 2);
                            nextState = 4;
                        }
                        else if (item == 1)
                        {
                            profileMap.put("Period", 1);
                            nextState = 4;
                            // The click arrives after addSet has returned, so currentSet here is
                            // the set that addSet just created, or the first set when the dialog
                            // was opened by onCreateView.
                            currentSet.targetReps = finalRange;
                            repsEdit.setText(Integer.toString(finalRange));
                        }
                        else if (item == 2)
                        {
                            profileMap.put("Period", 2);
                            markLightOnly(ConnectionFragment.this, exercise);
                            nextState = 4;
                        }
                        else if (item == 3)
                        {
                            profileMap.put("Period", 1);
                            markLightOnly(ConnectionFragment.this, exercise);
                            nextState = 4;
                            currentSet.targetReps = finalRange;
                            repsEdit.setText(Integer.toString(finalRange));
                        }
                        else if (item == 4)
                        {
                            markLightOnly(ConnectionFragment.this, exercise);
                            nextState = 3;
                        }
                        else
                        {
                            markLightOnly(ConnectionFragment.this, exercise);
                            currentSet.targetReps = 10;
                            repsEdit.setText(Integer.toString(10));
                            nextState = 2;
                        }
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                break;
        }
    }

    /**
     * Builds the next set and makes it current. It copies lastSet when the exercise has sets,
     * otherwise the exercise's last set; with no sets at all it builds a fresh bar-weight set.
     * Every new set goes through addWarmupSet, and onDestroyView later regroups the sets by
     * difficulty.
     */
    public final void addSet()
    {
        // Clearing focus fires the field's focus listener from onCreateView, which writes the
        // typed weight or reps into currentSet before currentSet is replaced below.
        final View currentFocus = getActivity().getWindow().getCurrentFocus();

        if (currentFocus instanceof EditText)
        {
            currentFocus.clearFocus();
        }

        ExerciseSet newSet;

        if (lastSet != null && exercise.getAllSets().size() > 0)
        {
            newSet = ExerciseSet.copySet(lastSet);
        }
        else if (exercise.getAllSets().size() > 0)
        {
            newSet = ExerciseSet.copySet(exercise.getAllSets().get(exercise.getAllSets().size() - 1));
        }
        else
        {
            int defaultReps = initialReps;
            Boolean isComp = isSppOrCompetition();
            // The empty bar weighs 20, or 45 when the exercise's unit string is "lb" and the phase
            // is SPP or competition.
            double weightBar = 20.0;

            if (exercise.status.toString().toLowerCase().equals("lb") && isComp)
            {
                weightBar = 45.0;
            }

            if (planLevel < 3)
            {
                defaultReps = 10;
            }
            else if (planLevel == 3)
            {
                defaultReps = initialReps;
            }
            else
            {
                // Above level 3 the plan dialog opens in either case. The set is still created at
                // once with initialReps, and the dialog's answer changes its reps and state
                // afterwards.
                if (!isComp)
                {
                    showPlanDialog();
                }
                else
                {
                    showPlanDialog();
                }
            }

            // Numbered one past the current set count. exercise.sequence is the same value
            // onCreateView shows as the rest time, and the unit string comes from exercise.status.
            newSet = new ExerciseSet(exercise, exercise.getAllSets().size() + 1, weightBar, defaultReps, exercise.sequence, 2, exercise.status.toString());
        }

        exercise.addWarmupSet(newSet);
        lastSet = newSet;
        currentSet = newSet;
        ((WorkoutActivity) getContext()).onSetsChanged();
    }


    /**
     * The rest screen's planned next set (already added to the exercise) becomes the set this
     * screen binds when it is shown again.
     */
    public void addNextSet(ExerciseSet nextSet)
    {
        lastSet = nextSet;
        currentSet = nextSet;
    }


    /**
     * Shows the exercise's set count again after the rest screen changed its sets.
     */
    public void refreshSets()
    {
        setCountText.setText(Integer.toString(exercise.getAllSets().size()));
    }


    /**
     * Puts the screen in finished mode and empties the rep data. The next press of the end-set
     * button then adds and binds a new set instead of saving.
     */
    public void clearSets()
    {
        exerciseDone = true;
        endSetButton.setText("ADD SET");
        velocityValues.clear();
        repList.clear();
    }


    /**
     * Turns the counted reps of the set into stored statistics, moves to RestTimerFragment, and
     * then refreshes the three summary bar charts. onEndSetClicked passes currentSet, so exset and
     * currentSet are the same object on that path. Apart from the one path where difficulty 5
     * skips the rep check, it calls this only after confirming a positive weight and a non-empty
     * repList.
     */
    public void saveSet(ExerciseSet exset)
    {
        weightEdit.clearFocus();
        repsEdit.clearFocus();
        // An empty field takes its hint text, so the parsing below always sees the value that was
        // on screen.
        String w = weightEdit.getText().toString();

        if (w.length() == 0)
        {
            weightEdit.setText(weightEdit.getHint().toString());
            w = weightEdit.getText().toString();
        }

        String r = repsEdit.getText().toString();

        if (r.length() == 0)
        {
            repsEdit.setText(repsEdit.getHint().toString());
            r = repsEdit.getText().toString();
        }

        // volume holds the set's weight. The comma is swapped for a dot so that "62,5" parses as
        // 62.5.
        exset.volume = Double.parseDouble(w.replace(',', '.'));
        // The stored rep count is the number of reps the sensor counted, not the typed value; the
        // typed reps only feed totalVolume.
        exset.targetReps = repList.size();

        if (w.length() > 0 && r.length() > 0)
        {
            float f = totalVolume;
            float wh = Float.parseFloat(w.replace(',', '.'));
            float rh = Float.parseFloat(r);
            totalVolume = f + (wh * rh);
        }

        exset.startedAt = new Date();
        // sortOrder holds the difficulty, and minReps holds 5 minus it, so difficulty 4 gives 1.
        // That number is added to the counted reps in the fallback percentage formula below.
        exset.sortOrder = difficultyLevel;
        exset.minReps = (5 - difficultyLevel);

        Measurements setMeasurements = new Measurements();
        // getFromEnd(repList, 1) returns the last rep, which needs at least one counted rep.
        Measurement last = (Measurement) TextHelpers.getFromEnd(repList, 1);
        float maxVelocity = last.value;

        // Fall back to the second-to-last rep when the last one looks partial
        if (last.sampleCount < (setDuration / sampleCount) * 0.80 && repList.size() > 1)
        {
            maxVelocity = ((Measurement) TextHelpers.getFromEnd(repList, 2)).value;
        }

        // The default of 9.0 becomes 900 after scaling and always exceeds 100, so exercises
        // outside SPP or competition, and any other lift type, take the rep-based formula at the
        // check below.
        float oneRMPercent = 9.0f;
        float sumRepsTime = 0.0f;
        float firstRepTime = 0.0f;
        float sumRY = 0.0f;
        Date firstRepAt = null;
        Date lastRepAt = null;
        int sumRT = 0;
        float highMin = 0.0f;
        float lowMax = 10000.0f;

        if (exercise.measurement == LiftType.SQUAT && isSppOrCompetition())
        {
            // Linear in the counted reps and the chosen velocity, with the same coefficients as
            // the "Moved like" line in updateVelocityStats, so the two must change together. For a
            // squat with 5 reps at 0.5: 1.19356 - 0.06921 - 0.34001 = 0.78434, which scales to
            // 78.4.
            oneRMPercent = 1.19356305241121f - 0.0138428168522584f * repList.size() - (maxVelocity * 0.680022877603881f);
        }
        else if (exercise.measurement == LiftType.BENCH && isSppOrCompetition())
        {
            oneRMPercent = 1.08421759982742f - 0.0197398337036928f * repList.size() - (maxVelocity * 0.535541309753905f);
        }
        else if (exercise.measurement == LiftType.DEADLIFT && isSppOrCompetition())
        {
            oneRMPercent = 1.20172344862361f - 0.0153156649522185f * repList.size() - (maxVelocity * 0.869096998909223f);
        }

        oneRMPercent = oneRMPercent * 100.0f;

        // A value above 100, including the 900 default, is replaced by a polynomial in the counted
        // reps plus minReps, centred at 9.3. TextHelpers.polyTerm supplies the squared term from
        // the arguments given.
        if (oneRMPercent > 100.0f)
        {
            double repsTotal = repList.size() + currentSet.minReps;
            double centered = repsTotal - 9.3;
            oneRMPercent = (float)(TextHelpers.polyTerm(centered, 2.0, 0.0008815, 0.9313764 - 0.0188469 * repsTotal) - Math.pow(centered, 3.0) * 4.4148e-05) * 100.0f;
        }

        // Weight divided by the fraction: 100 at 78.4 percent gives about 127.5.
        float oneRMEstimate = (float)exset.volume / (oneRMPercent / 100.0f);

        last.maxValue = (float)exset.volume;

        int rom = 0;

        // One pass collects the sums of value and sampleIndex, the first and last timestamps, the
        // time of the first rep, and the highest and lowest sampleCount used for the spread
        // buckets.
        for (int i = 0; i < repList.size(); i++)
        {
            Measurement rep = repList.get(i);

            float repValue = rep.value;
            int repTime = rep.sampleIndex;
            sumRY = sumRY + repValue;
            sumRT = sumRT + repTime;

            if (i == 0)
            {
                firstRepAt = rep.recordedAt;
                firstRepTime += (rep.sampleCount / 1000f) / repValue;
            }

            lastRepAt = rep.recordedAt;

            float disp = rep.sampleCount;
            sumRepsTime = sumRepsTime + disp;

            if (disp > highMin)
            {
                highMin = disp;
            }

            if (disp < lowMax)
            {
                lowMax = disp;
            }
        }

        float vAvg = sumRY / repList.size();
        int tAvg = sumRT / repList.size();
        // The millisecond gap is divided as a long, so 4500 ms becomes 4 seconds, and the first
        // rep's time is then added on top.
        float vTot = ((lastRepAt.getTime() - firstRepAt.getTime()) / 1000) + firstRepTime;
        float dispAvg = sumRepsTime / repList.size();
        float sumRepsTime2 = 0.0f;

        for (int i = 0; i < repList.size(); i++)
        {
            Measurement rep = repList.get(i);
            float dist = rep.sampleCount;
            sumRepsTime2 = (float)(Math.pow(dist - dispAvg, 2) + sumRepsTime2);
        }

        // Sample standard deviation with n-1. A single rep divides 0 by 0, which gives NaN.
        double stdDev = Math.sqrt(sumRepsTime2 / (repList.size() - 1));

        // NaN is the only value not equal to itself, so a one-rep set stores a spread of 0.
        if (stdDev != stdDev)
        {
            stdDev = 0.0d;
        }

        // Spread relative to the mean: a deviation of 10 on a mean of 100 samples gives 0.1, which
        // is stored as romVolatility.
        double rom2 = (stdDev / dispAvg);

        // Buckets the gap between the largest and smallest sample count: under 20 gives 1, under
        // 30 gives 2, under 40 gives 3, and anything else gives 4. A range of 130 to 105 is a gap
        // of 25, which lands in bucket 2.
        if ((highMin - lowMax) < 20.0f)
        {
            rom = 1;
        }
        else if ((highMin - lowMax) < 30.0f)
        {
            rom = 2;
        }
        else if ((highMin - lowMax) < 40.0f)
        {
            rom = 3;
        }
        else
        {
            rom = 4;
        }

        // A copy is stored because bindSet clears repList for the next set.
        setMeasurements.items = new ArrayList<>(repList);

        currentSet.rpe = vAvg;

        String loss = lossText.getText().toString();

        // done ends up true only when the loss text holds a number that parses to at least 80 and
        // the difficulty is 3 or higher. "--" and the 20-rep "Stop" always leave it false.
        if (loss.equals("--") || loss.equals("Stop"))
        {
            currentSet.done = false;
        }
        else
        {
            if (Integer.parseInt(loss.replace('%', '0')) < 80 || difficultyLevel < 3)
            {
                currentSet.done = false;
            }
            else
            {
                currentSet.done = true;
            }
        }

        // pace is the average sample count divided by 10 and truncated, restSeconds is the average
        // sampleIndex, factor is the 1RM estimate, setOrder is the spread bucket, and maxReps is
        // the whole-second span of the set.
        currentSet.pace = (int)(dispAvg / 10.0);
        currentSet.restSeconds = tAvg;
        currentSet.factor = oneRMEstimate;
        currentSet.sortOrder = difficultyLevel;
        currentSet.setOrder = rom;
        currentSet.maxReps = (int)vTot;
        currentSet.romVolatility = (float)rom2;

        String filename = exercise.exerciseName;
        completedReps.add(setMeasurements);
        currentSet.measurements = setMeasurements;

        if (oneRMEstimate > maxEstimate)
        {
            maxEstimate = (int)oneRMEstimate;
        }

        currentSet.extraSets = 0;

        final Activity activity = (Activity) getContext();
        final View v = activity.getCurrentFocus();

        if (v != null)
        {
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // Flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS.
            imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
        }

        // A weight below 1 is passed to the rest screen as an empty set.
        float checkIsEmpty = Float.parseFloat(w.replace(',', '.'));
        boolean isEmpty = false;
        if (checkIsEmpty < 1.0f)
        {
            isEmpty = true;
        }

        // The index is that of the exercise's last set. repList is passed as the same list object,
        // which bindSet empties when the next set is bound.
        RestTimerFragment rest = new RestTimerFragment(exercise.getAllSets().size() - 1, isEmpty, exercise, repList, completedReps, initialReps, nextState);
        rest.nextSetLabel = workoutTag;
        ((WorkoutActivity)getContext()).navigator.showFragment(Screen.WORKOUT, rest, true);
        // skipped marks a set as completed. onCreateView, checkHeavySets, onEndSetClicked's charts
        // and the sums below all read it that way.
        exset.skipped = true;
        ((WorkoutActivity) getContext()).onSetsChanged();

        // Chart values for estimated 1RM, volume and volume rate
        {
            // volumeSum adds weight times reps over every completed work and warmup set.
            // ratePerMinute divides that sum by the exercise's elapsed seconds and scales to a
            // minute, so 3000 over 600 seconds gives 300.
            estimatedOneRm = 0.0f;
            volumeSum = 0.0f;
            ratePerMinute = 0.0f;

            ArrayList<ExerciseSet> sets = exercise.getWorkSets();

            for (int i = 0; i < sets.size(); i++)
            {
                ExerciseSet curset = sets.get(i);

                if (curset.skipped)
                {
                    // get volume sum
                    volumeSum = (float)(volumeSum + (curset.volume * curset.targetReps));
                    ratePerMinute = (volumeSum / (float)exercise.timestamp) * 60.0f;
                }
            }

            double maxE = 0;
            double maxWeight = 0.0d;

            for (int i = 0; i < exercise.getWarmupSets().size(); i++)
            {
                ExerciseSet curset = exercise.getWarmupSets().get(i);

                if (curset.skipped)
                {
                    // get volume sum
                    volumeSum = (float)(volumeSum + (curset.targetReps * curset.volume));
                    ratePerMinute = (volumeSum / (float)exercise.timestamp) * 60.0f;

                    // Only completed warmup sets feed the 1RM bar. Walking in list order, a set
                    // whose weight is at least the heaviest seen so far offers its factor, and the
                    // largest offered factor is kept.
                    if (curset.volume >= maxWeight)
                    {
                        estimatedOneRm = curset.factor;
                        double e = estimatedOneRm;

                        // Track the best estimate among these sets
                        if (e > maxE)
                        {
                            maxE = e;
                        }

                        maxWeight = curset.volume;
                    }
                }
            }

            estimatedOneRm = (float)maxE;
            // Axis ceilings are set before the bar data so the single bar scales against a fixed
            // top.
            oneRmAxisMax = roundToPlate(estimatedOneRm);
            volumeAxisMax = roundToPlate(volumeSum);
            rateAxisMax = roundToPlate(ratePerMinute);
        }

        {
            // The summary charts are display-only: zoom, clicks and highlights are off, and the
            // labels are drawn in white on white.
            mChart.setDrawBarShadow(false);
            mChart.setBackgroundColor(getContext().getColor(R.color.white));
            mChart.setDrawValueAboveBar(true);
            mChart.getDescription().setEnabled(false);
            mChart.setPinchZoom(false);
            mChart.setClickable(false);
            mChart.setEnabled(false);
            mChart.setDrawGridBackground(false);

            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
            xAxis.setDrawLabels(false);
            xAxis.setTextColor(getContext().getColor(R.color.white));
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(10.0f);

            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setAxisMinimum(0.0f);
            leftAxis.setAxisMaximum(oneRmAxisMax);
            leftAxis.setDrawLabels(false);
            leftAxis.setTextColor(getContext().getColor(R.color.white));
            leftAxis.setDrawAxisLine(false);
            leftAxis.setDrawGridLines(false);
            leftAxis.setAxisMinimum(0f);

            YAxis rightAxis = mChart.getAxisRight();
            rightAxis.setDrawLabels(false);
            rightAxis.setTextColor(getContext().getColor(R.color.white));
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinimum(0f);

            mChart.setFitBars(true);
            setupOneRmChart();

            Legend legend = mChart.getLegend();
            legend.setYOffset(-20.0f);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setFormSize(8f);
            legend.setXEntrySpace(4f);
        }

        // VOLUME CHART
        {
            vChart.setDrawBarShadow(false);
            vChart.setBackgroundColor(getContext().getColor(R.color.white));
            vChart.setDrawValueAboveBar(true);
            vChart.getDescription().setEnabled(false);
            vChart.setPinchZoom(false);
            vChart.setClickable(false);
            vChart.setEnabled(false);
            vChart.setDrawGridBackground(false);

            XAxis xAxis = vChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
            xAxis.setDrawLabels(false);
            xAxis.setTextColor(getContext().getColor(R.color.white));
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(10.0f);

            YAxis leftAxis = vChart.getAxisLeft();
            leftAxis.setAxisMinimum(0.00f);
            leftAxis.setAxisMaximum(volumeAxisMax);
            leftAxis.setDrawLabels(false);
            leftAxis.setTextColor(getContext().getColor(R.color.white));
            leftAxis.setDrawAxisLine(false);
            leftAxis.setDrawGridLines(false);
            leftAxis.setAxisMinimum(0f);

            YAxis rightAxis = vChart.getAxisRight();
            rightAxis.setDrawLabels(false);
            rightAxis.setTextColor(getContext().getColor(R.color.white));
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinimum(0f);

            vChart.setFitBars(true);
            setupVolumeChart();

            Legend legend = vChart.getLegend();
            legend.setYOffset(-20.0f);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setFormSize(8f);
            legend.setXEntrySpace(4f);
        }

        // VOLUME RATE CHART
        {
            rChart.setDrawBarShadow(false);
            rChart.setBackgroundColor(getContext().getColor(R.color.white));
            rChart.setDrawValueAboveBar(true);
            rChart.getDescription().setEnabled(false);
            rChart.setPinchZoom(false);
            rChart.setClickable(false);
            rChart.setDrawGridBackground(false);

            XAxis xAxis = rChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
            xAxis.setTextColor(getContext().getColor(R.color.white));
            xAxis.setDrawLabels(false);
            xAxis.setDrawAxisLine(false);
            xAxis.setDrawGridLines(false);
            xAxis.setGranularity(10.0f);

            YAxis leftAxis = rChart.getAxisLeft();
            // Unlike the other two charts, the rate chart keeps its left-axis labels and draws
            // them inside the chart with no top or bottom padding.
            leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
            leftAxis.setSpaceBottom(0.0f);
            leftAxis.setSpaceTop(0.0f);
            leftAxis.setTextColor(getContext().getColor(R.color.white));
            leftAxis.setAxisMinimum(0.00f);
            leftAxis.setAxisMaximum(rateAxisMax);
            leftAxis.setDrawAxisLine(false);
            leftAxis.setDrawGridLines(false);
            leftAxis.setAxisMinimum(0f);

            YAxis rightAxis = rChart.getAxisRight();
            rightAxis.setUseAutoScaleMaxRestriction(false);
            rightAxis.setSpaceBottom(0.0f);
            rightAxis.setSpaceTop(0.0f);
            rightAxis.setDrawLabels(false);
            rightAxis.setTextColor(getContext().getColor(R.color.white));
            rightAxis.setDrawAxisLine(false);
            rightAxis.setDrawGridLines(false);
            rightAxis.setAxisMinimum(0f);

            rChart.setFitBars(true);
            setupRateChart();

            Legend legend = rChart.getLegend();
            legend.setYOffset(-20.0f);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            legend.setDrawInside(false);
            legend.setFormSize(8f);
            legend.setXEntrySpace(4f);
        }
    }

    /**
     * Posting defers the scroll to a later turn of the main thread, after pending view changes
     * have been applied.
     */
    public void scrollToTop()
    {
        scrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }


    /**
     * One bar at x = 10, holding estimatedOneRm, with width 9, coloured orange. The formatter
     * receives the same value so that a bar below 1 shows no label.
     */
    public final void setupOneRmChart()
    {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(10f, estimatedOneRm, getContext().getResources().getDrawable(R.drawable.star)));

        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "DataSet 1");
        int startColor1 = getContext().getColor(R.color.difficulty_orange);
        ArrayList<Integer> barBackgroundColors = new ArrayList<>();
        barBackgroundColors.add(startColor1);
        set1.setColors(barBackgroundColors);
        set1.setDrawIcons(false);

        BarData data = new BarData(set1);
        data.setValueTextSize(10f);
        data.setHighlightEnabled(false);
        data.setValueFormatter(new OneRmFormatter(estimatedOneRm));
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        data.setBarWidth(9f);

        mChart.setData(data);
        mChart.invalidate();
    }


    /**
     * Labels a bar with its whole-number value and the exercise's unit, or a single space when the
     * charted amount is below 1. DecimalFormat "###" rounds half to even, so 127.5 shows as "128
     * kg".
     */
    public class OneRmFormatter extends ValueFormatter
    {
        /**
         * The unit is read from exercise.status when the formatter is created, so a later unit
         * switch shows up only in a newly created formatter.
         */
        public String unit = exercise.status.toString().toLowerCase();
        public final DecimalFormat decimalFormat = new DecimalFormat("###");
        public float threshold;

        public OneRmFormatter(float amount)
        {
            threshold = amount;
        }

        @Override
        public String getFormattedValue(float value)
        {
            if (threshold < 1.0f)
            {
                return " ";
            }
            else
            {
                return decimalFormat.format(Math.abs(value)) + " " + unit;
            }
        }
    }


    /**
     * Same single bar as the 1RM chart, holding ratePerMinute and coloured red, labelled through
     * RateFormatter.
     */
    public final void setupRateChart()
    {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(10f, ratePerMinute, getContext().getResources().getDrawable(R.drawable.star)));

        BarDataSet set1;

        // create a dataset and give it a type
        set1 = new BarDataSet(yVals1, "DataSet 1");
        int startColor1 = getContext().getColor(R.color.difficulty_red);
        ArrayList<Integer> barBackgroundColors = new ArrayList<>();
        barBackgroundColors.add(startColor1);
        set1.setColors(barBackgroundColors);
        set1.setDrawIcons(false);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        data.setValueFormatter(new RateFormatter(ratePerMinute));
        data.setHighlightEnabled(false);
        data.setBarWidth(9f);

        // set data
        rChart.setData(data);
        rChart.invalidate();
    }


    /**
     * Same rule as OneRmFormatter, except that TextHelpers.appendPairAndGet appends the unit and
     * "/min" to the rounded number.
     */
    public class RateFormatter extends ValueFormatter
    {
        public String unit = exercise.status.toString().toLowerCase();
        public final DecimalFormat decimalFormat = new DecimalFormat("###");
        public float threshold;

        public RateFormatter(float amount)
        {
            threshold = amount;
        }

        @Override
        public String getFormattedValue(float value)
        {
            if (threshold < 1.0f)
            {
                return " ";
            }
            else
            {
                return TextHelpers.appendPairAndGet(new StringBuilder().append(decimalFormat.format(Math.abs(value)))
                        .append(" "), unit, "/min");
            }
        }
    }


    /**
     * Same single bar, holding volumeSum and coloured soft blue, labelled through VolumeFormatter.
     */
    public final void setupVolumeChart()
    {
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(10f, volumeSum, getContext().getResources().getDrawable(R.drawable.star)));

        BarDataSet set1;

        set1 = new BarDataSet(yVals1, "DataSet 1");
        int startColor1 = getContext().getColor(R.color.soft_blue);
        ArrayList<Integer> barBackgroundColors = new ArrayList<>();
        barBackgroundColors.add(startColor1);
        set1.setColors(barBackgroundColors);
        set1.setDrawIcons(false);

        BarData data = new BarData(set1);
        data.setValueTextSize(10f);

        data.setHighlightEnabled(false);
        data.setValueFormatter(new VolumeFormatter(volumeSum));
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        data.setBarWidth(9f);

        vChart.setData(data);
        vChart.invalidate();
    }


    public class VolumeFormatter extends ValueFormatter
    {
        public String unit = exercise.status.toString().toLowerCase();
        public final DecimalFormat decimalFormat = new DecimalFormat("###");
        public float threshold;

        public VolumeFormatter(float amount)
        {
            threshold = amount;
        }

        @Override
        public String getFormattedValue(float value)
        {

            if (threshold < 1.0f)
            {
                return " ";
            }
            else
            {
                return decimalFormat.format(Math.abs(value)) + " " + unit;
            }
        }
    }


    /**
     * Maps a value to a fixed axis ceiling that sits above it with some margin: 74 gives 100, 127
     * gives 200, 480 gives 1000, and anything from 4000 upward gives 15000. NaN fails every
     * comparison and also gives 15000.
     */
    public final float roundToPlate(float value)
    {
        if (value < 75.0f)
        {
            return 100f;
        }
        else if (value < 175.0f)
        {
            return 200f;
        }
        else if (value < 475.0f)
        {
            return 500f;
        }
        else if (value < 975.0f)
        {
            return 1000f;
        }
        else if (value < 1400.0f)
        {
            return 1500f;
        }
        else if (value < 1800.0f)
        {
            return 2000f;
        }
        else if (value < 2800.0f)
        {
            return 3000f;
        }
        else if (value < 4000.0f)
        {
            return 5000f;
        }
        else
        {
            return 15000f;
        }
    }


    /**
     * Makes exset the current set and resets the screen for a fresh collection. The rep lists are
     * cleared, the coach line and light are updated, the fields are filled, the set is marked not
     * completed with no difficulty, the stats are cleared, and "L" is written to the sensor.
     */
    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    public void bindSet(ExerciseSet exset)
    {
        currentSet = exset;

        // The lists are cleared before updateVelocityStats runs below, so the live chart is
        // redrawn empty.
        velocityValues.clear();
        repList.clear();

        if (exerciseDone)
        {
            coachText.setText("\"That's all for this one today\"");
            endSetButton.setText("ADD SET");
        }
        else if (heavyAllowed)
        {
            lightsImage.setImageResource(R.drawable.green_light);
            coachText.setText("\"Show me good form today and I'll give you some heavy sets\"");
        }
        else
        {
            lightsImage.setImageResource(R.drawable.red_light);
            coachText.setText("\"We won't go too heavy today but I still want to see good form\"");
        }

        if (increment != 5.0f && increment != 1.0f)
        {
            weightEdit.setText(String.format("%.1f", currentSet.volume));
        }
        else
        {
            weightEdit.setText(String.format("%.0f", currentSet.volume));
        }

        repsEdit.setText(Integer.toString(currentSet.targetReps));
        // Binding a set always reopens it: a completed set loses its completed mark and, a few
        // lines below, its difficulty.
        exset.skipped = false;

        difficultyCircle.setVisibility(View.INVISIBLE);

        // The icon's intrinsic size is captured once, while the first drawable is still in place,
        // before the icon is swapped.
        if (iconWidth == 0 || iconHeight == 0)
        {
            iconHeight = exerciseIcon.getDrawable().getIntrinsicHeight();
            iconWidth = exerciseIcon.getDrawable().getIntrinsicWidth();
        }

        exset.sortOrder = 0;
        exerciseIcon.setImageResource(R.drawable.empty_line_circle_green);

        setCountText.setVisibility(View.VISIBLE);
        setCountText.setText(Integer.toString(exercise.getAllSets().size()));

        ((WorkoutActivity) getContext()).onSetsChanged();

        // With an empty repList this redraws an empty chart; the high, low, value and loss labels
        // it writes are replaced right after.
        updateVelocityStats();
        velocityText.setText("--");
        highText.setText("High");
        lowText.setText("Low");
        lossText.setText("--");

        lossText.setTextColor(ColorStateList.valueOf(getContext().getColor(R.color.aluminum)));

        difficultyOne.setAlpha(0.8f);
        difficultyTwo.setAlpha(0.8f);
        difficultyThree.setAlpha(0.8f);
        difficultyFour.setAlpha(0.8f);
        difficultyFive.setAlpha(0.8f);

        difficultySelected = Boolean.FALSE;

        // Write "L" to the device and observe the result on the main thread
        Single writeSingle = velocityStream.firstOrError().flatMap(new WriteCharacteristicFunction(this, "L"));
        Scheduler mainThread = AndroidSchedulers.mainThread();
        CommandSentCallback onSent = new CommandSentCallback(this);
        ErrorConsumer onError = new ErrorConsumer(this);
        Disposable observer = writeSingle.observeOn(mainThread).subscribe(onSent, onError);


        // The observer joins disposables so that onDestroyView() releases it together with the stream
        // subscription.
        disposables.add(observer);
        // The counters that saveSet uses to judge a partial last rep start from zero for each
        // bound set.
        sampleCount = 0;
        setDuration = 0;

        // hide the keyboard when going from set to set
        weightEdit.clearFocus();
        repsEdit.clearFocus();
        final View v = ((Activity) getContext()).getCurrentFocus();

        if (v != null)
        {
            final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
        }
    }


    /**
     * In finished mode it adds a new set and binds it. Otherwise it requires a chosen difficulty
     * and a weight above 0, then saves when reps were counted; with no counted reps it shows a
     * "Reps?" message, except at difficulty 5, which saves anyway.
     */
    public void onEndSetClicked(ExerciseSet exset)
    {
        if (exerciseDone)
        {
            exerciseDone = false;
            endSetButton.setText("END SET");
            addSet();
            // addSet has just made the new set current, so this binds that new set.
            bindSet(currentSet);
        }
        else
        {
            if (!difficultySelected)
            {
                androidx.appcompat.app.AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
                androidx.appcompat.app.AlertDialog.Builder params = builder;
                params.setTitle("Difficulty?");
                params.setMessage("You haven't indicated a difficulty level for this set yet.");
                params.setPositiveButton("OK", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                    }
                });
                builder.show();
            }
            else
            {
                String w = weightEdit.getText().toString();
                double wh = 0.0;

                if (w.length() > 0)
                {
                    wh = Double.parseDouble(w.replace(',', '.'));
                }

                if (wh <= 0.0)
                {
                    androidx.appcompat.app.AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
                    androidx.appcompat.app.AlertDialog.Builder params = builder;
                    params.setTitle("Weight?");
                    params.setMessage("You haven't entered a weight for this set yet.");
                    params.setPositiveButton("OK", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1)
                        {
                        }
                    });
                    builder.show();
                }
                else
                {
                    if (repList.size() > 0 || difficultyLevel != 5)
                    {
                        if (repList.size() > 0)
                        {
                            saveSet(exset);
                        }
                        else
                        {
                            androidx.appcompat.app.AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());
                            androidx.appcompat.app.AlertDialog.Builder params = builder;
                            params.setTitle("Reps?");
                            params.setMessage("I don't see any reps that have been completed for this set yet");
                            params.setPositiveButton("OK", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1)
                                {
                                }
                            });
                            builder.show();
                        }
                    }
                    else
                    {
                        saveSet(exset);
                    }
                }
            }
        }
    }


    /**
     * Builds the screen, connects to the sensor, loads the stored light-only list, profile and
     * plan levels, and decides which set to show from the completed ones. It then wires the input
     * fields and the unit switch, starts the speech engine, applies the done state and binds
     * currentSet. The view is made again after each rest screen, so all of this repeats each time.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View rootView = inflater.inflate(R.layout.fragment_velocity, container, false);
        // The rest screens reach this screen through the activity.
        ((WorkoutActivity) getContext()).connectionFragment = this;
        // The view is made again after each rest (the rest screen replaces it): the sets are read
        // from the exercise then, so the rest screen's next set is among them.
        plannedSets = exercise.getAllSets();

        scrollView = rootView.findViewById(R.id.scrollview);
        exerciseNameText = rootView.findViewById(R.id.exercise_name_textview);
        timerText = rootView.findViewById(R.id.exercise_timer_textview);
        exerciseNameText.setText(exercise.exerciseName);

        // Counting starts from exercise.timestamp, and each tick stores its value back there, so
        // the elapsed time carries over when the view is recreated. 3725 seconds shows an hour
        // field of 01 and a seconds field of 05, with the minutes taken from
        // TextHelpers.modDivide.
        countdownTimer = new SecondsCountdown(exercise.timestamp)
        {
            @Override
            public void onSecondsRemaining(int seconds)
            {
                long elapsed = seconds;
                exercise.timestamp = elapsed;

                timerText.setText(String.format("%02d:%02d:%02d",
                        (int)Math.floor(elapsed / 3600.0f),
                        TextHelpers.modDivide(elapsed, 3600L, 60L),
                        elapsed % 60L));
            }
        };

        countdownTimer.start();

        coachText = rootView.findViewById(R.id.boris_bot_text);
        ImageView coachIcon = rootView.findViewById(R.id.boris_bot);

        setCountText = (TextView)rootView.findViewById(R.id.v_exercise_count);

        unitText = (TextView)rootView.findViewById(R.id.v_unit_text);
        weightEdit = rootView.findViewById(R.id.v_weight_edit_text);
        repsEdit = rootView.findViewById(R.id.v_reps_edit_text);

        unitText = (TextView)rootView.findViewById(R.id.v_unit_text);

        difficultyCircle = rootView.findViewById(R.id.difficulty_circle);
        countStack = rootView.findViewById(R.id.count_stack);
        exerciseIcon = rootView.findViewById(R.id.exercise_icon);

        lightsImage = rootView.findViewById(R.id.lights_img);

        calcView = rootView.findViewById(R.id.calcview);
        highText = rootView.findViewById(R.id.v_high_text);
        velocityText = rootView.findViewById(R.id.velocity_text);
        lowText = rootView.findViewById(R.id.v_low_text);

        lossText = rootView.findViewById(R.id.loss_text);
        movedLikeText = rootView.findViewById(R.id.moved_like_text);
        velocityChart = rootView.findViewById(R.id.v_live_chart);

        endSetButton = rootView.findViewById(R.id.end_set_button);
        endSetButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onEndSetClicked(currentSet);
            }
        });

        restTimerText = rootView.findViewById(R.id.rest_target_txt);


        mChart = rootView.findViewById(R.id.chart_bar_1rm);
        vChart = rootView.findViewById(R.id.chart_bar_vol);
        rChart = rootView.findViewById(R.id.chart_bar_rate);

        // A custom on-screen keyboard replaces the system one for the weight and reps fields; the
        // touch listeners below keep the system keyboard away.
        keyboard = new WorkoutKeyboardController2(getActivity(), rootView.findViewById(R.id.keyboardviewvelocity), R.xml.hexkbdwork);
        keyboard.keyboardView.setHapticFeedbackEnabled(true);
        keyboard.hapticEnabled = true;

        // The sensor is looked up by the address held in WorkoutActivity.deviceAddress.
        device = Gold.getAppGraph(getContext()).getBleDevice(WorkoutActivity.deviceAddress);

        // Ends any connection stream that an earlier view of this fragment built, which frees the
        // sensor for the new connection below.
        speedSubject.onNext(Boolean.TRUE);

        disposables.clear();
        // autoConnect false asks for a direct connection. takeUntil ends the stream at the next
        // emission on speedSubject, and ReplayingShare lets bindSet's write reuse this same
        // connection.
        velocityStream = device.establishConnection(false).takeUntil(speedSubject).compose(ReplayingShare.instance());

        // Each connection has its services discovered and then goes to RawDataReader. The results
        // are handled on the main thread by RepMonitorStarter, errors by ConnectErrorHandler and
        // completion by FinishedLogAction; the subscribe callback does nothing.
        Disposable stateChangesSubscription = velocityStream
                .flatMapSingle(RxBleConnection::discoverServices)
                .flatMapSingle(new RawDataReader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RepMonitorStarter(this),
                        new ConnectErrorHandler(this),
                        new FinishedLogAction(this),
                        Functions.emptyConsumer());

        disposables.add(stateChangesSubscription);
        // These lists are created after subscribing. Results arrive through the main-thread
        // scheduler, so they are handled only after this method has returned.
        velocityValues = new ArrayList<>();
        repList = new ArrayList<>();

        // -1 is the packed colour value for opaque white.
        velocityChart.setBackgroundColor(-1);
        velocityChart.getDescription().setEnabled(false);

        setupActionBar();
        difficultyOne = (MaterialButton) rootView.findViewById(R.id.difficulty_one);
        difficultyTwo = (MaterialButton) rootView.findViewById(R.id.difficulty_two);
        difficultyThree = (MaterialButton) rootView.findViewById(R.id.difficulty_three);
        difficultyFour = (MaterialButton) rootView.findViewById(R.id.difficulty_four);
        difficultyFive = (MaterialButton) rootView.findViewById(R.id.difficulty_five);

        difficultyButtons[0] = difficultyOne;
        difficultyButtons[1] = difficultyTwo;
        difficultyButtons[2] = difficultyThree;
        difficultyButtons[3] = difficultyFour;
        difficultyButtons[4] = difficultyFive;

        // Pressing a difficulty button dims all five to 0.2, shows the pressed one at full
        // strength, sets the level to index plus one, so the third button gives 3, and copies the
        // counted rep count into the reps field when any reps were counted.
        for (int i = 0; i < difficultyButtons.length; i++)
        {
            final MaterialButton selectedButton = difficultyButtons[i];
            final int index = i;

            selectedButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    for (MaterialButton button : difficultyButtons)
                    {
                        button.setAlpha(0.2f);
                    }

                    selectedButton.setAlpha(1.0f);
                    difficultyLevel = index + 1;
                    difficultySelected = Boolean.TRUE;

                    int setVolume = repList.size();

                    if (setVolume > 0)
                    {
                        repsEdit.setText("" + setVolume);
                    }
                }
            });
        }

        difficultyOne.setBackground(getContext().getDrawable(R.drawable.roundedbutton));
        difficultyTwo.setBackground(getContext().getDrawable(R.drawable.roundedbutton));
        difficultyThree.setBackground(getContext().getDrawable(R.drawable.roundedbutton));
        difficultyFour.setBackground(getContext().getDrawable(R.drawable.roundedbutton));
        difficultyFive.setBackground(getContext().getDrawable(R.drawable.roundedbutton));

        difficultyOne.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_blue)));
        difficultyTwo.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_green)));
        difficultyThree.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_yellow)));
        difficultyFour.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_orange)));
        difficultyFive.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.difficulty_red)));

        difficultyOne.setAlpha(0.8f);
        difficultyTwo.setAlpha(0.8f);
        difficultyThree.setAlpha(0.8f);
        difficultyFour.setAlpha(0.8f);
        difficultyFive.setAlpha(0.8f);

        String filename = "LightOnlyList.dat";

        // heavyAllowed starts true, so a missing or unreadable light-only file leaves heavy sets
        // allowed.
        heavyAllowed = true;

        try
        {
            FileInputStream is = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/" + filename);
            ObjectInputStream objectInputStream = new ObjectInputStream(is);
            lightOnlyMap = (Map<String, Object>) objectInputStream.readObject();

            if (lightOnlyMap != null && lightOnlyMap.containsKey(exercise.exerciseName) && lightOnlyMap.get(exercise.exerciseName).toString().equals("light"))
            {
                heavyAllowed = false;
            }
        }
        catch (ClassNotFoundException | IOException | ClassCastException e)
        {
            e.printStackTrace();
        }

        increment = 5.0f;

        try
        {
            FileInputStream is = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
            ObjectInputStream objectInputStream = new ObjectInputStream(is);
            profileMap = (Map<String, Object>) objectInputStream.readObject();

            // Latest 1RM values and settings from the stored profile
            {
                // Profile numbers may be stored with a comma as the decimal mark, so each one has
                // its comma swapped for a dot before parsing.
                squat1Rm = Double.parseDouble(profileMap.get("Squat 1RM").toString().replace(',', '.'));
                bench1Rm = Double.parseDouble(profileMap.get("Bench 1RM").toString().replace(',', '.'));
                deadlift1Rm = Double.parseDouble(profileMap.get("Deadlift 1RM").toString().replace(',', '.'));
                String unitString = profileMap.get("Units").toString();
                increment = Float.parseFloat(profileMap.get("Increment").toString().replace(',', '.'));
                int period = Integer.parseInt(profileMap.get("Period").toString());

                powerbuildingFlag = "false";

                // Only String values count for these two flags; any other stored type leaves
                // "false". updateVelocityStats silences both alarms when both flags equal "true".
                if (profileMap.get("Powerbuilding") instanceof String)
                {
                    powerbuildingFlag = profileMap.get("Powerbuilding").toString();
                }

                pushPullLegs = "false";

                if (profileMap.get("PushPullLegs") instanceof String)
                {
                    pushPullLegs = profileMap.get("PushPullLegs").toString();
                }
            }
        }
        catch (ClassNotFoundException | IOException | ClassCastException e)
        {
            e.printStackTrace();
        }

        // The newest daily log supplies the plan levels for the three main lifts.
        ArrayList<DailyLog> logs = (ArrayList<DailyLog>) WorkoutActivity.repository.getDailyLogs();
        DailyLog lastLog = (DailyLog) TextHelpers.getFromEnd(logs, 1);
        squatPlan = lastLog.squat;
        benchPlan = lastLog.bench;
        deadliftPlan = lastLog.deadlift;

        // Lifts other than these three keep planLevel and currentOneRm at 0, so addSet gives their
        // new sets 10 reps.
        if (exercise.measurement == LiftType.SQUAT)
        {
            planLevel = squatPlan;
            currentOneRm = (float)squat1Rm;
        }
        else if (exercise.measurement == LiftType.BENCH)
        {
            planLevel = benchPlan;
            currentOneRm = (float)bench1Rm;
        }
        else if (exercise.measurement == LiftType.DEADLIFT)
        {
            planLevel = deadliftPlan;
            currentOneRm = (float)deadlift1Rm;
        }

        ttsReady = true;

        // Starts at the first planned set; after the loop below, currentSet is the last planned
        // set unless a branch afterwards changes it.
        currentSet = plannedSets.get(0);

        ArrayList<ExerciseSet> completedSets = new ArrayList<>();
        completedReps = new ArrayList<>();

        // find any completed sets in the planned list
        for (int i = 0; i < plannedSets.size(); i++)
        {
            currentSet = plannedSets.get(i);
            // repCount numbers the sets from 1 in list order. A completed set (skipped) is
            // collected, adds its measurements to completedReps, and counts as heavy when its
            // sortOrder is above 1.
            currentSet.repCount = (i + 1);

            if (i == 0)
            {
                initialReps = currentSet.targetReps;
            }

            if (currentSet.skipped)
            {
                completedSets.add(currentSet);

                if (currentSet.sortOrder > 1)
                {
                    heavySetDone = true;
                }

                Measurements r = currentSet.measurements;
                completedReps.add(r);
            }
        }

        // start over when no set has been completed yet
        if (completedSets.size() == 0 && isSppOrCompetition())
        {
            exercise.warmupSets = null;
            exercise.workSets = null;
            plannedSets.clear();
            addSet();
            plannedSets = exercise.getAllSets();

            currentSet = plannedSets.get(0);
        }
        else if (completedSets.size() == 0 && !isSppOrCompetition())
        {
            // Reduce planned sets down to a single set
            plannedSets = exercise.getAllSets();

            while (plannedSets.size() > 1)
            {
                plannedSets.remove(plannedSets.size() - 1);
                currentSet = plannedSets.get(0);
            }

            exercise.warmupSets = null;
            exercise.workSets = null;

            if (currentSet.repsDone == 1)
            {
                exercise.addWorkSet(currentSet);
            }

            if (currentSet.repsDone == 2)
            {
                exercise.addWarmupSet(currentSet);
            }

            showPlanDialog();
        }
        else if (completedSets.size() >= plannedSets.size())
        {
            exerciseDone = true;
            endSetButton.setText("ADD SET");
        }

        if (!heavyAllowed)
        {
            lightsImage.setImageResource(R.drawable.red_light);
        }

        if (increment != 5.0f && increment != 1.0f)
        {
            weightEdit.setText(String.format("%.1f", currentSet.volume));
        }
        else
        {
            weightEdit.setText(String.format("%.0f", currentSet.volume));
        }

        // Gaining focus opens the custom keyboard and points it at the fragment the activity holds
        // and at currentSet. Losing focus parses the typed weight back into currentSet.volume,
        // which is the write that addSet relies on when it clears focus.
        weightEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    keyboard.showKeyboard(v);
                    keyboard.workoutFragment = ((WorkoutActivity)getContext()).connectionFragment;
                    keyboard.selectedSet = currentSet;
                    weightEdit.setSelection(weightEdit.getText().length());
                }
                else
                {
                    keyboard.hideKeyboard(v);
                    String w = weightEdit.getText().toString();

                    if (w.length() > 0)
                    {
                        currentSet.volume = (Double.parseDouble(w.replace(',', '.')));
                    }
                }
            }
        });
        weightEdit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Pass the touch on without bringing up the system keyboard
                EditText edit = ((EditText)v);
                int inType = edit.getInputType(); // Backup the input type
                edit.setInputType(InputType.TYPE_NULL); // disable soft input
                edit.onTouchEvent(event);           // call native handler

                edit.setInputType(inType);          // restore input type

                return true; // consume touch event
            }
        });

        // Returning false from onCreateActionMode stops the text selection action bar, with its
        // copy and paste options, from appearing.
        weightEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode)
            {

            }
        });

        weightEdit.setOnClickListener(keyboard::showKeyboard);
        int currentInputType33 = weightEdit.getInputType();
        weightEdit.setInputType(currentInputType33 | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        repsEdit.setText(Integer.toString(currentSet.targetReps));
        // Same pattern as the weight field. On focus loss the typed text is parsed as a whole
        // number into currentSet.targetReps.
        repsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    keyboard.showKeyboard(v);
                    keyboard.workoutFragment = ((WorkoutActivity)getContext()).connectionFragment;
                    keyboard.selectedSet = currentSet;
                    repsEdit.setSelection(repsEdit.getText().length());
                }
                else
                {
                    keyboard.hideKeyboard(v);
                    String r = repsEdit.getText().toString();

                    if (r.length() > 0)
                    {
                        currentSet.targetReps = (Integer.parseInt(r));
                    }
                }
            }
        });
        repsEdit.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Pass the touch on without bringing up the system keyboard
                EditText edit = ((EditText)v);
                int inType = edit.getInputType(); // Backup the input type
                edit.setInputType(InputType.TYPE_NULL); // disable soft input
                edit.onTouchEvent(event);           // call native handler

                edit.setInputType(inType);          // restore input type

                return true; // consume touch event
            }
        });

        repsEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode)
            {

            }
        });

        repsEdit.setOnClickListener(keyboard::showKeyboard);
        int currentInputType32 = repsEdit.getInputType();
        repsEdit.setInputType(currentInputType32 | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        unitText.setText(exercise.status.toString().toUpperCase());

        // exercise.sequence is shown as the rest time "REST mm:ss", with the seconds taken modulo
        // 60 and the minutes from TextHelpers.modDivide.
        long restSeconds = exercise.sequence;
        restTimerText.setText(TextHelpers.newBuilderString("REST ")
                .append(String.format("%02d:%02d",
                        TextHelpers.modDivide(restSeconds, 3600L, 60L),
                        restSeconds % 60L))
                .toString());

        // A completed current set shows the large check, hides the set count, and, in circle mode
        // 2, tints the circle with the colour WorkoutUtils.difficultyColor gives for the set's
        // stored difficulty. In both branches, tapping the count stack acts like the end-set
        // button.
        if (currentSet.skipped)
        {
            exerciseIcon.setImageResource(R.drawable.large_done_check);
            setCountText.setVisibility(View.INVISIBLE);

            // round view that sits behind difficulty check
            {
                int circleIcon = WorkoutUtils.difficultyColor(currentSet.sortOrder);

                int fillColorInt = getContext().getColor(circleIcon);

                if (circleMode == 2)
                {
                    difficultyCircle.setVisibility(View.VISIBLE);
                    difficultyCircle.getBackground().setColorFilter(fillColorInt, PorterDuff.Mode.SRC_ATOP);
                }
                else
                {
                    difficultyCircle.setVisibility(View.INVISIBLE);
                }
            }

            countStack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onEndSetClicked(currentSet);
                }
            });
        }
        else
        {
            difficultyCircle.setVisibility(View.INVISIBLE);

            if (iconWidth == 0 || iconHeight == 0)
            {
                iconHeight = exerciseIcon.getDrawable().getIntrinsicHeight();
                iconWidth = exerciseIcon.getDrawable().getIntrinsicWidth();
            }

            countStack.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    onEndSetClicked(currentSet);
                }
            });
        }

        // Switches every set of the exercise between kilograms and pounds, using the current set's
        // nameLower as the present unit and a factor of 2.2, so 100 kg becomes 220 lb and back
        // again. After the loop, currentSet is the exercise's last set, and the fields and
        // exercise.status show the new unit.
        calcView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                currentSet.warmup = false;
                currentSet.failed = false;

                // Enum.valueOf needs nameLower to be "kg" or "lb" in some letter case; any other
                // text throws IllegalArgumentException.
                WeightUnit status = WeightUnit.valueOf(currentSet.nameLower.toUpperCase());
                WeightUnit newStatus = WeightUnit.KG;

                if (status == WeightUnit.KG)
                {
                    newStatus = WeightUnit.LB;
                }

                for (int i = 0; i < exercise.getAllSets().size(); i++)
                {
                    if (newStatus.toString().toLowerCase().equals("kg"))
                    {
                        ExerciseSet xs = exercise.getAllSets().get(i);
                        xs.volume = xs.volume / 2.2d;
                        xs.nameLower = "kg";
                        currentSet = xs;
                        unitText.setText("KG");
                    }
                    else
                    {
                        ExerciseSet xs = exercise.getAllSets().get(i);
                        xs.volume = xs.volume * 2.2d;
                        xs.nameLower = "lb";
                        currentSet = xs;
                        unitText.setText("LB");
                    }
                }

                if (increment != 5.0f && increment != 1.0f)
                {
                    weightEdit.setText(String.format("%.1f", currentSet.volume));
                }
                else
                {
                    weightEdit.setText(String.format("%.0f", currentSet.volume));
                }

                repsEdit.setText(Integer.toString(currentSet.targetReps));
                exercise.status = newStatus;
                ((WorkoutActivity) getContext()).onSetsChanged();
            }
        });



        // The engine reports readiness later through onInit on this fragment. Until then,
        // setLanguage results are compared against the initial SUCCESS status.
        tts = new TextToSpeech(getContext(), this);
        // loadDoneState runs before bindSet so that bindSet already shows the finished coach line
        // and the "ADD SET" label.
        loadDoneState();
        bindSet(currentSet);

        return rootView;
    }


    /**
     * Redraws the live chart from repList and shows the high, last and low values together with a
     * loss percentage. It then either sounds an alarm, speaks the last value, or says "Again", and
     * shows the "Moved like" estimate for the three main lifts in SPP or competition. At 20 or
     * more counted reps it only shows "Stop" and sounds the alarm.
     */
    public final void updateVelocityStats()
    {
        ArrayList<Entry> entries = new ArrayList<>();

        float lastValue = 0.0f;
        float high = 0.0f;
        float low = 1000.0f;
        float humanPeak = 0.0f;
        float humanPeakRef = 1000.0f;

        for (int i = 0; i < repList.size(); i++)
        {
            Measurement rep = repList.get(i);
            lastValue = rep.value;
            entries.add(new Entry((float)(i + 1), lastValue));

            // The first rep seeds the high, low, peak and reference values, so an empty list keeps
            // high at 0 and low at 1000.
            if (i == 0)
            {
                high = rep.value;
                low = rep.value;
                humanPeak = high;
                humanPeakRef = low;
            }

            if (rep.value > high)
            {
                high = rep.value;
            }

            if (rep.value < low)
            {
                low = rep.value;
            }

            // Taken together, these three checks always leave humanPeakRef equal to the newest
            // rep's value, while humanPeak holds the highest value seen.
            if (rep.value < humanPeakRef)
            {
                humanPeakRef = rep.value;
            }

            if (rep.value > humanPeak)
            {
                humanPeakRef = rep.value;
                humanPeak = rep.value;
            }

            if (rep.value > humanPeakRef)
            {
                humanPeakRef = rep.value;
            }
        }

        if (repList.size() < 20)
        {
            highText.setText(String.format("%.2f", high));
            velocityText.setText(String.format("%.2f", lastValue));
            lowText.setText(String.format("%.2f", low));

            // Loss is the drop from the peak to the newest rep, relative to their mean. A peak of
            // 0.80 and a last rep of 0.60 give 0.20 / 0.70 × 100, shown as "29%".
            float refVelocity = (humanPeak + humanPeakRef) / 2.0f;
            float challengeVelocity = (humanPeak - humanPeakRef);
            float balls = 0.0f;

            if (challengeVelocity > 0.0f)
            {
                balls = challengeVelocity / refVelocity * 100.0f;
                lossText.setText(String.format("%.0f", balls) + "%");
                lossText.setTextColor(ColorStateList.valueOf(getContext().getColor(R.color.oil)));
            }
            else
            {
                lossText.setText("--");
                lossText.setTextColor(ColorStateList.valueOf(getContext().getColor(R.color.aluminum)));
            }

            // Typed reps take precedence over the set's stored target when the field is not empty.
            String r = repsEdit.getText().toString();

            int targetReps = currentSet.targetReps;

            if (r.length() > 0)
            {
                targetReps = Integer.parseInt(r);
            }

            // The allowed loss grows with the target reps: 2 or fewer allow 10, 5 allow 20, 10
            // allow 35, and more than 15 allow 60.
            int lossTarget = 15;

            {
                if (targetReps <= 2)
                {
                    lossTarget = 10;
                }
                else if (targetReps <= 4)
                {
                    lossTarget = 15;
                }
                else if (targetReps <= 6)
                {
                    lossTarget = 20;
                }
                else if (targetReps <= 8)
                {
                    lossTarget = 25;
                }
                else if (targetReps <= 12)
                {
                    lossTarget = 35;
                }
                else if (targetReps <= 15)
                {
                    lossTarget = 45;
                }
                else
                {
                    lossTarget = 60;
                }
            }

            boolean lossAlarm = false;
            boolean targetAlarm = false;

            // The loss alarm needs a heavy set already done this exercise. The target alarm fires
            // once the counted reps reach the target, provided no heavy set is done yet, or the
            // plan level is at most 3, or heavy sets are not allowed.
            if (balls >= lossTarget && heavySetDone)
            {
                lossAlarm = true;
            }

            if ((repList.size() >= targetReps && !heavySetDone) ||
                    (repList.size() >= targetReps && planLevel <= 3) ||
                    (!heavyAllowed && repList.size() >= targetReps))
            {
                targetAlarm = true;
            }

            if (powerbuildingFlag.equals("true") && pushPullLegs.equals("true"))
            {
                targetAlarm = false;
                lossAlarm = false;
            }

            if (lossAlarm)
            {
                lossText.setTextColor(ColorStateList.valueOf(getContext().getColor(R.color.plate_red)));
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.alarm);
                mp.start();
            }
            else if (targetAlarm)
            {
                lossText.setTextColor(ColorStateList.valueOf(getContext().getColor(R.color.plate_red)));
                MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.alarm);
                mp.start();
            }
            else
            {
                lossText.setTextColor(ColorStateList.valueOf(getContext().getColor(R.color.oil)));

                // Speaks only before a difficulty is chosen and while the counted reps are between
                // 1 and one below the target. The last value is read with "0." removed, so 0.63 is
                // spoken as ".63". setLanguage is called again each time and must return the
                // status recorded in onInit.
                if (ttsReady && !difficultySelected && repList.size() > 0 && repList.size() < targetReps)
                {
                    String speakmsg = String.format("%.2f", lastValue).replace("0.", ".");

                    if (ttsLanguageStatus == tts.setLanguage(Locale.US))
                    {
                        tts.speak(speakmsg, TextToSpeech.QUEUE_FLUSH, null, null);
                    }
                }
                else if (ttsReady && !difficultySelected && repList.size() > 0 && repList.size() >= targetReps
                        && ttsLanguageStatus == tts.setLanguage(Locale.US))
                {
                    tts.speak("Again", TextToSpeech.QUEUE_FLUSH, null, null);
                }
            }

            // Same linear formula as saveSet, applied to the newest rep's value. A bench press
            // with 3 reps at 0.4 gives 1.08422 - 0.05922 - 0.21422 = 0.81078, shown as "Moved
            // like: 81%".
            if (exercise.measurement == LiftType.SQUAT && isSppOrCompetition() && !difficultySelected && repList.size() > 0)
            {
                double coefficient = 1.19356305241121 - repList.size() * 0.0138428168522584 - lastValue * 0.680022877603881;
                movedLikeText.setText(TextHelpers.newBuilderString("Moved like: ")
                        .append(String.format("%.0f", coefficient * 100.0d))
                        .append("%")
                        .toString());
            }
            else if (exercise.measurement == LiftType.BENCH && isSppOrCompetition() && !difficultySelected && repList.size() > 0)
            {
                double coefficient = 1.08421759982742 - repList.size() * 0.0197398337036928 - lastValue * 0.535541309753905;
                movedLikeText.setText(TextHelpers.newBuilderString("Moved like: ")
                        .append(String.format("%.0f", coefficient * 100.0d))
                        .append("%")
                        .toString());
            }
            else if (exercise.measurement == LiftType.DEADLIFT && isSppOrCompetition() && !difficultySelected && repList.size() > 0)
            {
                double coefficient = 1.20172344862361 - repList.size() * 0.0153156649522185 - lastValue * 0.869096998909223;
                movedLikeText.setText(TextHelpers.newBuilderString("Moved like: ")
                        .append(String.format("%.0f", coefficient * 100.0d))
                        .append("%")
                        .toString());
            }
            else
            {
                movedLikeText.setText("");
            }
        }
        else
        {
            // saveSet treats the "Stop" text as a set that is not done.
            lossText.setText("Stop");
            lossText.setTextColor(ColorStateList.valueOf(getContext().getColor(R.color.plate_red)));
            MediaPlayer mp = MediaPlayer.create(getContext(), R.raw.alarm);
            mp.start();
        }

        // The y axis spans from 0.1 below the lowest rep, floored at 0, to 0.1 above the highest,
        // so values from 0.45 to 0.80 give an axis from 0.35 to 0.90.
        float lowEdge = low - 0.1f;

        if (lowEdge < 0.0f)
        {
            lowEdge = 0.0f;
        }


        float highEdge = high + 0.1f;

        int maxRangeValue = 0;

        // One x label fewer than the number of reps, or none when the list is empty.
        if (repList.size() > 0)
        {
            maxRangeValue = repList.size() - 1;
        }
        else
        {
            maxRangeValue = repList.size();
        }

        XAxis xAxis = velocityChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setLabelCount(maxRangeValue);
        xAxis.setTextColor(getContext().getColor(R.color.oil));

        AxisBase leftAxis = velocityChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        //less labels = faster load
        leftAxis.setLabelCount(5);

        velocityChart.getAxisRight().setEnabled(false);

        leftAxis.setAxisMinimum(lowEdge);
        leftAxis.setAxisMaximum(highEdge);

        // Entries are added in x order already; sorting keeps the order the line data expects when
        // drawing.
        Collections.sort(entries, new EntryXComparator());
        LineDataSet dataSet = new LineDataSet(entries, "m/s");
        dataSet.setLineWidth(3f);
        dataSet.setCircleRadius(6f);
        dataSet.setCircleHoleRadius(3f);
        dataSet.setDrawValues(false);
        dataSet.setColor(getContext().getColor(R.color.soft_blue));
        dataSet.setCircleColor(getContext().getColor(R.color.soft_blue));

        LineData lineData = new LineData(dataSet);
        velocityChart.setData(lineData);
        velocityChart.invalidate();
        velocityChart.animateX(150);
    }


    /**
     * Sets heavySetDone when any completed set has a stored difficulty above 2. It never clears
     * the flag.
     */
    public void checkHeavySets()
    {
        for (int i = 0; i < exercise.getAllSets().size(); i++)
        {
            ExerciseSet set = exercise.getAllSets().get(i);

            if (set.skipped && set.sortOrder > 2)
            {
                heavySetDone = true;
            }
        }
    }

    /**
     * Releases what onCreateView started and regroups the sets. The "Next Set" notification is
     * cancelled, the timer stopped, the speech engine shut down, and the subscriptions cleared,
     * which ends this screen's sensor connection before onDetach reconnects the activity.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        NotificationManager mNM = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // cancel(tag, id) removes only a notification that was posted with this same tag and id.
        mNM.cancel("Next Set", 999);
        countdownTimer.cancel();
        countdownTimer = null;

        ArrayList<ExerciseSet> newWorkSets = new ArrayList<>();
        ArrayList<ExerciseSet> newWarmupSets = new ArrayList<>();
        ArrayList<ExerciseSet> allSets = exercise.getAllSets();

        // Sets with difficulty exactly 1 become work sets and all others warmup sets, each group
        // numbered from 1 and tagged through repsDone as 1 or 2. For example, difficulties 0, 1,
        // 3, 1 put the second and fourth sets in the work group as 1 and 2, and the first and
        // third sets in the warmup group as 1 and 2.
        for (int i = 0; i < allSets.size(); i++)
        {
            ExerciseSet set = allSets.get(i);

            if (set.sortOrder == 1)
            {
                set.repsDone = 1;
                set.repCount = (newWorkSets.size() + 1);
                newWorkSets.add(set);
            }
            else
            {
                set.repsDone = 2;
                set.repCount = (newWarmupSets.size() + 1);
                newWarmupSets.add(set);
            }
        }

        exercise.warmupSets = null;
        exercise.workSets = null;
        exercise.workSets = newWorkSets;
        exercise.warmupSets = newWarmupSets;

        if (tts != null)
        {
            tts.stop();
            tts.shutdown();
        }

        super.onDestroyView();
        // Disposing the connection subscription ends the sensor connection, which lets onDetach's
        // reconnect in the activity take the sensor.
        disposables.clear();
    }


    /**
     * On success it records the result of setting US English and turns speech off when the
     * language data is missing or not supported. On failure it only logs, so ttsReady and
     * ttsLanguageStatus keep their earlier values.
     */
    @Override
    public void onInit(int status)
    {
        // check for successful instantiation
        if (status == TextToSpeech.SUCCESS)
        {
            ttsLanguageStatus = tts.setLanguage(Locale.US);

            if (ttsLanguageStatus == TextToSpeech.LANG_MISSING_DATA || ttsLanguageStatus == TextToSpeech.LANG_NOT_SUPPORTED)
            {
                ttsReady = false;
            }
        }
        else
        {
            Log.e("TTS", "Initilization Failed");
        }
    }
}
