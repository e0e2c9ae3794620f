/*
 * Shows one exercise category as a single scrolling list: an active section with header,
 * description and footer, then an inactive section, both swipeable. Records are split between the
 * two lists using the training period from the stored profile and each record's order index and
 * archived flag. loadExercises re-splits the lists it last built, while onStart splits the
 * category rebuilt from the app component's exercises. The adapters see new lists only after
 * refreshAdapters runs, so every rebuild must be followed by it. For Squat, Bench and Deadlift the
 * view also checks the active count against the period and asks the user to finish setup.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.ui.helpers.TextHelpers;
import app.workout.ExerciseCategory;
import app.workout.LiftType;
import app.workout.MuscleGroup;
import app.workout.Screen;
import app.workout.TrainingPhase;
import app.workout.model.PurchaseRecord;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExerciseActiveListFragment extends Fragment {

    /**
     * Category name; only the exact values Squat, Bench and Deadlift switch on the main-lift rules
     * throughout this class.
     */
    public String exerciseName;
    /**
     * Index into the static sections list, where the heading strings take slots as well as the
     * categories.
     */
    public int position;
    public Map<String, Object> profile;
    public ArrayList<PurchaseRecord> allExercises;
    public RecyclerView activeListView;
    public RecyclerView.LayoutManager layoutManager;
    public com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager activeDecoration;
    public ReadinessScreen activeAdapter;
    public ExerciseListAdapter inactiveAdapter;
    public ArrayList<PurchaseRecord> activeExercises;
    public ArrayList<PurchaseRecord> inactiveExercises;
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager activeSwipeManager;
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager inactiveSwipeManager;
    public RecyclerView.Adapter activeWrapper;
    public RecyclerView.Adapter inactiveWrapper;
    /**
     * Set only in onCreateView, and only for the three main lifts; it allows the Finish Setup
     * dialog to appear.
     */
    public boolean setupPending;
    /**
     * Archived records counted during the split; only the Prep 1 branch of the setup check reads
     * it.
     */
    public int completedCount;
    /**
     * Holds true or false as text and is compared with equals, not parsed.
     */
    public String powerbuilding;
    /**
     * One of Prep 1, Prep 2, Comp or Other, derived from the profile's Period value.
     */
    public String periodName;
    /**
     * Static, so every instance of this fragment shares one list; each onStart replaces it with a
     * new one.
     */
    public static ArrayList<Object> sections;
    public ArrayList<ExerciseCategory> competitionCategories;
    public ArrayList<ExerciseCategory> basicCategories;
    public ArrayList<ExerciseCategory> additionalCategories;

    /**
     * allExercises starts as the given list; loadExercises re-merges it on later calls, and
     * onStart replaces it with the rebuilt category.
     */
    public ExerciseActiveListFragment(ExerciseCategory category, int position, ArrayList exercises) {
        allExercises = exercises;
        ExerciseActiveListFragment.this.position = position;
        exerciseName = category.name;
    }

    /**
     * Android recreates fragments through the no-argument constructor, and on that path
     * exerciseName, position and the lists keep their default values.
     */
    public ExerciseActiveListFragment(){}

    public void loadExercises() {
        // On a repeat call the current active and inactive lists are merged back into
        // allExercises, so the split starts from what the screen shows. On the first call
        // activeExercises is still null, and the constructor's list is used instead.
        if (activeExercises != null) {
            ArrayList<PurchaseRecord> tempList = new ArrayList<>();
            for (PurchaseRecord ex : activeExercises) {
                tempList.add(ex);
            }
            for (PurchaseRecord ex : inactiveExercises) {
                tempList.add(ex);
            }
            allExercises = tempList;
        }
        // New list objects are created here, so the adapters keep showing the old ones until
        // refreshAdapters hands these over.
        activeExercises = new ArrayList<>();
        inactiveExercises = new ArrayList<>();
        try {
            // Reads a serialized map from the app's files directory. A failed read only prints the
            // stack trace and leaves profile as it was, so the lookups below depend on some
            // earlier successful load.
            FileInputStream fis = new FileInputStream(getContext().getFilesDir() + "/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            profile = (Map<String, Object>) ois.readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) { e.printStackTrace(); }
        // Only a String value is copied; a stored Boolean, for example, leaves the default false
        // in place.
        powerbuilding = "false";
        if (profile.get("Powerbuilding") instanceof String) {
            powerbuilding = profile.get("Powerbuilding").toString();
        }
        completedCount = 0;
        // Period may be any object whose text is an integer: 2 gives Prep 2, 4 gives Other, and
        // text that is not a number throws NumberFormatException.
        switch (Integer.parseInt(profile.get("Period").toString())) {
            case 1:
                periodName = "Prep 1";
                break;
            case 2:
                periodName = "Prep 2";
                break;
            case 3:
                periodName = "Comp";
                break;
            default:
                periodName = "Other";
        }
        // Main lifts are split by the preferred flag (outside Prep 1), other exercises by their order index
        for (PurchaseRecord ex : allExercises) {
            // Records in the COMPETITION phase go into neither list.
            if (!ex.unit.toString().equals("COMPETITION")) {
                int orderIndex = ex.orderIndex;
                if (!exerciseName.equals("Squat") && !exerciseName.equals("Bench") && !exerciseName.equals("Deadlift")) {
                    // Order index 5 or lower is active and 6 or higher is inactive, so a record at
                    // index 0 shows as active.
                    if (orderIndex > 5) {
                        inactiveExercises.add(ex);
                    } else {
                        activeExercises.add(ex);
                    }
                } else {
                    // In Prep 1, main lifts are split by order index like the other categories,
                    // and only archived records in the active list are counted. In the other
                    // periods, exactly the archived records become active and each one is counted,
                    // so completedCount equals the size of the active list.
                    final boolean isCompleted = ex.archived;
                    if (periodName.equals("Prep 1")) {
                        if (orderIndex > 5) {
                            inactiveExercises.add(ex);
                        } else {
                            activeExercises.add(ex);
                            if (isCompleted) {
                                completedCount += 1;
                            }
                        }
                    } else {
                        if (isCompleted) {
                            completedCount += 1;
                            activeExercises.add(ex);
                        } else {
                            inactiveExercises.add(ex);
                        }
                    }
                }
            }
        }
    }

    public void showInstructions(PurchaseRecord record) {
        // label holds the video link or id and icon the instruction text; both must be non-null,
        // because length is called on each.
        final String videoUrl = record.label;
        String instructions = record.icon;
        if (instructions.length() == 0) instructions = "No instructions are provided for this exercise.";
        // The Watch Video button appears only when a video value is present; otherwise the dialog
        // offers just Got it!.
        if (videoUrl.length() > 0) {
            androidx.appcompat.app.AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext());
            builder.setTitle("Instructions");
            builder.setMessage(instructions);
            builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                // Dialog buttons dismiss the dialog by themselves, so this listener needs no body.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNeutralButton("Watch Video", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // A value containing www or http, in any letter case, is treated as a web
                    // address and opened through a browsable VIEW intent.
                    Pattern part1 = Pattern.compile(Pattern.quote("www"),Pattern.CASE_INSENSITIVE);
                    Matcher online1 = part1.matcher(videoUrl);
                    if(online1.find() || TextHelpers.containsLiteral("http", Pattern.CASE_INSENSITIVE, videoUrl)) {
                        Intent webIntent = new Intent();
                        webIntent.setAction(Intent.ACTION_VIEW);
                        webIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                        webIntent.setData(Uri.parse(videoUrl));
                        getContext().startActivity(webIntent);
                    } else {
                        // Prefer the YouTube app, fall back to the browser
                        Intent youtubeIntent = new Intent(Intent.ACTION_VIEW, TextHelpers.parseUri("vnd.youtube:",videoUrl));
                        // Any other value is taken as a video id, and TextHelpers.parseUri joins
                        // it to a prefix: the app scheme above and the watch page here.
                        Intent webIntent = new Intent(Intent.ACTION_VIEW, TextHelpers.parseUri("http://www.youtube.com/watch?v=",videoUrl));
                        // ActivityNotFoundException means no installed app handles the vnd.youtube
                        // scheme, so the web intent is started instead.
                        try {getContext().startActivity(youtubeIntent); }
                        catch (ActivityNotFoundException ex) { getContext().startActivity(webIntent); }
                    }
                }
            });
            builder.show();
        } else {
            androidx.appcompat.app.AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getContext());
            builder.setTitle("Instructions");
            builder.setMessage(instructions);
            builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) { }
            });
            builder.show();
        }
    }

    public void refreshAdapters() {
        // The fields are swapped at once, but notifyDataSetChanged is posted to the list view's
        // queue so it runs on the UI thread after the current work. This needs onCreateView to
        // have built the views and adapters first.
        activeAdapter.exercises = activeExercises;
        inactiveAdapter.items = inactiveExercises;
        activeListView.post(new Runnable() {
            @Override
            public void run() {
                activeAdapter.notifyDataSetChanged();
                inactiveAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_exercise_active_list, container, false);
        // The host must be MainActivity. Its custom action bar view is also reconfigured by other
        // screens, such as the store page, so the title and both buttons are set again here.
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeAsUpIndicator(null);
        TextView title = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Typeface typeTitle = Typeface.createFromAsset(getActivity().getAssets(),"fonts/novecento_wide_demibold.ttf");
        title.setTypeface(typeTitle);
        title.setText(exerciseName);
        final MaterialButton backButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        backButton.setVisibility(View.VISIBLE);
        backButton.setText("Back");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        final MaterialButton rightButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("New");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // New opens ExerciseEditFragment with the name in upper case, so Bench becomes
                // BENCH; the main lifts also pass SPP as a second argument.
                Screen destination = Screen.EXERCISES;
                if (!exerciseName.equals("Squat") && !exerciseName.equals("Bench") && !exerciseName.equals("Deadlift")) {
                    ((MainActivity) getActivity()).fragmentNavigator.showFragment(destination, new ExerciseEditFragment(exerciseName.toUpperCase()), true);
                } else {
                    ((MainActivity) getActivity()).fragmentNavigator.showFragment(destination, new ExerciseEditFragment(exerciseName.toUpperCase(), "SPP"), true);
                }
            }
        });
        // Must run before the texts below are chosen, because they read the periodName and
        // powerbuilding values that loading sets.
        loadExercises();
        String header = "";
        String description = "Exercise proficiency is color-coded and shown to the left of the screen. Swipe left on an exercise to remove it from the active list";
        String footer = "\"You can have as many active variations as you like but choose the 4 most important\"";
        // Main lifts take their header from powerbuilding first and then from the period. The
        // final else also covers Other, so that period shows COMPETITION PERIOD. For example,
        // Squat in Prep 2 without powerbuilding gets PREPARATION PERIOD II, the default
        // description and the four-variation footer.
        if (exerciseName.equals("Squat") || exerciseName.equals("Bench") || exerciseName.equals("Deadlift")) {
            setupPending = true;
            if (powerbuilding.equals("true")) {
                header = "OFF-SEASON TRAINING";
                description = "Exercise proficiency is color-coded and shown to the left of the screen. Use the switch to indicate preferred exercises. Swipe left on an exercise to remove it from the active list";
            } else {
                if (periodName.equals("Prep 1")) {
                    header = "PREPARATION PERIOD I";
                    description = "Exercise proficiency is color-coded and shown to the left of the screen. Use the switch to indicate preferred exercises. Swipe left on an exercise to remove it from the active list";
                } else if (periodName.equals("Prep 2")) {
                    header = "PREPARATION PERIOD II";
                    footer = "\"Use 4 variations you think will help the most\"";
                } else {
                    header = "COMPETITION PERIOD";
                    footer = "\"You should have ONLY the 2 most helpful variations active now\"";
                }
            }
        } else {
            // Other categories keep an empty header; only the footer depends on the period, with
            // Prep 1 and Prep 2 sharing one text and every other period getting the second.
            if (periodName.equals("Prep 1") || periodName.equals("Prep 2")) {
                footer = "\"These exercises should target specific muscles with light/moderate weight\"";
            } else {
                footer = "\"It's a good idea to use mostly isolation exercises during this period\"";
            }
            description = "Swipe left on an exercise to remove it from the active list";
        }
        activeListView = view.findViewById(R.id.active_listview);
        layoutManager = new LinearLayoutManager(getContext());
        // The touch guard holds back vertical scrolling while a swipe animation is running.
        activeDecoration = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        activeDecoration.setInterceptVerticalScrollingWhileAnimationRunning(true);
        activeDecoration.setEnabled(true);
        activeDecoration = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        activeDecoration.setInterceptVerticalScrollingWhileAnimationRunning(true);
        activeDecoration.setEnabled(true);
        activeSwipeManager = new com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager();
        inactiveSwipeManager = new com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager();
        // Both adapters receive this fragment. Each adapter is wrapped by its own swipe manager,
        // and the wrapped results are then composed into one.
        activeAdapter = new ReadinessScreen(getActivity(), activeExercises, exerciseName, this);
        inactiveAdapter = new ExerciseListAdapter(getActivity(), inactiveExercises, exerciseName, this);
        activeWrapper = activeSwipeManager.createWrappedAdapter(activeAdapter);
        inactiveWrapper = inactiveSwipeManager.createWrappedAdapter(inactiveAdapter);
        // The composed adapter shows the active section, with its header and footer, above the
        // inactive section in one RecyclerView.
        com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter mWrappedAdapter = new com.h6ah4i.android.widget.advrecyclerview.composedadapter.ComposedAdapter();
        mWrappedAdapter.addAdapter(new HeaderFooterAdapter(activeWrapper, header, description, footer));
        mWrappedAdapter.addAdapter(new InactiveFooterAdapter(inactiveWrapper, "Inactive exercises can be inserted back into the active exercise pool at any time. Swipe left on an exercise to add it back to the active list"));
        androidx.recyclerview.widget.SimpleItemAnimator itemAnimator = new com.h6ah4i.android.widget.advrecyclerview.animator.SwipeDismissItemAnimator();
        // With change animations off, rows updated through notify calls are rebound without a
        // cross-fade.
        itemAnimator.setSupportsChangeAnimations(false);
        activeListView.setLayoutManager(layoutManager);
        activeListView.setAdapter(mWrappedAdapter);
        activeListView.setItemAnimator(itemAnimator);
        activeDecoration.attachRecyclerView(activeListView);
        activeSwipeManager.attachRecyclerView(activeListView);
        inactiveSwipeManager.attachRecyclerView(activeListView);
        // Setup check. In Prep 2, five active records give the remove message; in Comp, two active
        // records complete setup. Prep 1 needs exactly 4 archived records and more than 4 active
        // ones, so 4 archived among 6 active completes, while 4 among 4 asks for more. Other
        // matches no branch, which leaves setupComplete false and message empty.
        boolean setupComplete = false;
        String message= "";
        if (periodName.equals("Prep 1")) {
            if (completedCount < 4) {
                if (activeExercises.size() <= 4) {
                    message = "Add some more exercises to your active list by either swiping left on inactive exercises and reactivating them or by adding new exercises";
                } else {
                    message = "Use the toggle switch to indicate your preferred exercise variations";
                }
            } else if (completedCount > 4) {
                message = "You can have multiple active exercises but select ONLY 4 preferred exercises. Use the switch to toggle some on or off.";
            } else {
                if (activeExercises.size() <= 4) {
                    message = "Add some more exercises to your active list by either swiping left on inactive exercises and reactivating them or by adding new exercises";
                } else {
                    setupComplete = true;
                }
            }
        } else if (periodName.equals("Prep 2")) {
            if (activeExercises.size() == 4) {
                setupComplete = true;
            } else if (activeExercises.size() < 4) {
                message = "Add some more exercises to your active list by either swiping left on inactive exercises and reactivating them or by adding new exercises";
            } else {
                message = "Remove some exercises from your active list by swiping left and deactivating them";
            }
        } else if (periodName.equals("Comp")) {
            if (activeExercises.size() == 2) {
                setupComplete = true;
            } else if (activeExercises.size() < 2) {
                message = "Add some more exercises to your active list by either swiping left on inactive exercises and reactivating them or by adding new exercises";
            } else {
                message = "Remove some exercises from your active list by swiping left and deactivating them";
            }
        }
        // Only main-lift screens set setupPending, so other categories never show this dialog.
        if (!setupComplete && setupPending) {
            androidx.appcompat.app.AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity());
            builder.setTitle("Finish Setup");
            builder.setMessage(message);
            builder.setPositiveButton("OK", new SetupDialogListener(ExerciseActiveListFragment.this));
            builder.show();
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // sections and all three category lists are rebuilt on every start, so records are never
        // added to a category twice.
        sections = new ArrayList<>();
        competitionCategories = new ArrayList<>(Arrays.asList(new ExerciseCategory(1),new ExerciseCategory(2),new ExerciseCategory(3)));
        basicCategories = new ArrayList<>(Arrays.asList(new ExerciseCategory(LiftType.SQUAT),new ExerciseCategory(LiftType.BENCH),new ExerciseCategory(LiftType.DEADLIFT)));
        additionalCategories = new ArrayList<>(Arrays.asList(new ExerciseCategory(MuscleGroup.CHEST),new ExerciseCategory(MuscleGroup.LATS),new ExerciseCategory(MuscleGroup.MIDDLE_BACK),new ExerciseCategory(MuscleGroup.TRAPS),new ExerciseCategory(MuscleGroup.SHOULDERS),new ExerciseCategory(MuscleGroup.BICEPS),new ExerciseCategory(MuscleGroup.TRICEPS),new ExerciseCategory(MuscleGroup.QUADRICEPS),new ExerciseCategory(MuscleGroup.CALVES),new ExerciseCategory(MuscleGroup.GLUTES),new ExerciseCategory(MuscleGroup.LOWER_BACK),new ExerciseCategory(MuscleGroup.HAMSTRINGS),new ExerciseCategory(MuscleGroup.ABDOMINALS)));
        if(sections.size()==0) {
            // This cast checks only that the result is an ArrayList; an element of another type
            // fails with ClassCastException in the loop below.
            ArrayList<PurchaseRecord> historicExercises = (ArrayList<PurchaseRecord>) (ArrayList) MainActivity.appComponent.getAllExercises();
            for (PurchaseRecord ex: historicExercises) {
                TrainingPhase type = ex.unit;
                LiftType lift = ex.measurement;
                MuscleGroup group = ex.category;
                // Records of every phase except SPP go to their muscle-group category, and SPP
                // records go to their lift category. indexOf relies on ExerciseCategory equality;
                // an unmatched group or lift gives -1, and get then throws.
                if (type != TrainingPhase.SPP || type == TrainingPhase.COMPETITION) {
                    ExerciseCategory secondary = new ExerciseCategory(group);
                    int exitst = additionalCategories.indexOf(secondary);
                    additionalCategories.get(exitst).exercises.add(ex);
                } else {
                    ExerciseCategory primary = new ExerciseCategory(lift);
                    int exitst = basicCategories.indexOf(primary);
                    basicCategories.get(exitst).exercises.add(ex);
                }
            }
        }
        sections.add("Competition Exercises");
        sections.addAll(competitionCategories);
        sections.add("Basic Exercises");
        sections.addAll(basicCategories);
        sections.add("Additional Exercises");
        sections.addAll(additionalCategories);
        // position counts headings too: 0 is Competition Exercises, 1 to 3 are the competition
        // categories, 4 is Basic Exercises, 5 to 7 are squat, bench and deadlift, 8 is Additional
        // Exercises and 9 to 21 are the thirteen muscle groups. So 6 loads the bench category, and
        // any index above 21 throws.
        Object item = sections.get(position);
        // A heading position leaves the lists and adapters untouched.
        if (item instanceof ExerciseCategory) {
            allExercises = ((ExerciseCategory) item).exercises;
            activeExercises = new ArrayList<>();
            inactiveExercises = new ArrayList<>();
            try {
                FileInputStream fis = new FileInputStream(getContext().getFilesDir() + "/profile.dat");
                ObjectInputStream ois = new ObjectInputStream(fis);
                profile = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) { e.printStackTrace(); }
            // This is the same split as in loadExercises, but it starts from the freshly rebuilt
            // category rather than the lists on screen; powerbuilding is not re-read here.
            completedCount = 0;
            switch (Integer.parseInt(profile.get("Period").toString())) {
                case 1:
                    periodName = "Prep 1";
                    break;
                case 2:
                    periodName = "Prep 2";
                    break;
                case 3:
                    periodName = "Comp";
                    break;
                default:
                    periodName = "Other";
            }
            for (PurchaseRecord ex : allExercises) {
                if (!ex.unit.toString().equals("COMPETITION")) {
                    int orderIndex = ex.orderIndex;
                    if (!exerciseName.equals("Squat") && !exerciseName.equals("Bench") && !exerciseName.equals("Deadlift")) {
                        if (orderIndex > 5) {
                            inactiveExercises.add(ex);
                        } else {
                            activeExercises.add(ex);
                        }
                    } else {
                        boolean isCompleted = ex.archived;
                        if (periodName.equals("Prep 1")) {
                            if (orderIndex > 5) {
                                inactiveExercises.add(ex);
                            } else {
                                activeExercises.add(ex);
                                if (isCompleted) {
                                    completedCount += 1;
                                }
                            }
                        } else {
                            if (isCompleted) {
                                completedCount += 1;
                                activeExercises.add(ex);
                            } else {
                                inactiveExercises.add(ex);
                            }
                        }
                    }
                }
            }
            // onStart runs after onCreateView, so the adapters already exist and receive the new
            // lists here.
            refreshAdapters();
        }
    }

    // Names the list's listeners call.
    public void reloadWorkouts() {
        // This rebuilds the lists only; the adapters keep the old ones until refreshAdapters or
        // refreshReadiness runs.
        loadExercises();
    }

    public void refreshReadiness() {
        refreshAdapters();
    }

    /** A click on an active row shows that exercise's instructions, as on the inactive list. */
    public void onItemSelected(PurchaseRecord record) {
        showInstructions(record);
    }
}
