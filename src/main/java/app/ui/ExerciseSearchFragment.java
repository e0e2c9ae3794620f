/*
 * Lets the user browse the Room exercise table by name text or by a muscle or lift-and-purpose
 * tag, and stores a finished exercise into the activity's shared exercise list. onCreateView
 * inflates the binding and sets up the action bar, both tag groups and the swipe-wrapped list,
 * then reads the weight increment. onActivityCreated, which the fragment lifecycle runs
 * afterwards, creates the view model, wires the search box and starts the first observation. Every
 * filter change hands a new LiveData to observeData, which attaches a WorkoutListObserver on the
 * view lifecycle. The sppMode and muscleMode flags record which tag family is active and block
 * text search while either is set.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.parse.Parse;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.TagGroup;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.databinding.ExerciseFilterBindingBase;
import app.exercise.dao.ExerciseDaoImpl;
import app.exercise.dao.ExerciseSetCursorQuery;
import app.viewmodel.ExerciseListViewModel;
import app.viewmodel.WorkoutViewModel;
import app.workout.Screen;
import app.workout.edit.ExerciseSearchAdapter;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.TrainingPhase;
import app.workout.ui.AddEditExerciseFragment;
import app.workout.ui.WorkoutFragment;
import app.workset.listener.SetEventListener;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExerciseSearchFragment extends Fragment implements MaterialButtonToggleGroup.OnButtonCheckedListener
{
    /**
     * The exercise being added or edited; addWorkSet and saveExercise read it, so it must be set
     * before either runs.
     */
    public PurchaseRecord exercise;

    public RecyclerView recyclerView;
    public ExerciseSearchAdapter exerciseAdapter;
    public RecyclerView.Adapter adapter;
    public RecyclerView.LayoutManager layoutManager;

    public ExerciseFilterBindingBase binding;

    public TagGroup muscleTagGroup;
    public TagGroup typeTagGroup;
    public ArrayList<String> typeTags;
    public ArrayList<String> muscleTags;
    /**
     * The two initialized flags let onButtonChecked show a group on a button's first callback;
     * sppMode and muscleMode are only set through setSppMode, setMuscleMode or tag deselection, so
     * at most one is true.
     */
    public boolean typesInitialized, musclesInitialized, sppMode, muscleMode;

    /**
     * Created in onActivityCreated, so the tag and search handlers that read it rely on that
     * having run.
     */
    public ExerciseListViewModel viewModel;

    /**
     * Static, so each constructor call overwrites the value seen by every instance of this
     * fragment.
     */
    public static WorkoutFragment workoutModel;

    public Map<String, Object> profileData;
    /**
     * Weight increment: 5 unless profile.dat supplies a parsable Increment entry.
     */
    public float increment;

    /**
     * Holds the RecyclerViewSwipeManager whose wrapped adapter is the one the list shows.
     */
    public com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager wrapperManager;

    /**
     * Holds the touch action guard manager that gets attached to the list.
     */
    public com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager swipeManager;

    /**
     * Null makes saveExercise append a new exercise; otherwise saveExercise replaces this one in
     * the list.
     */
    public PurchaseRecord editedExercise = null;

    /**
     * Opens the search to replace an existing exercise rather than create one.
     */
    public ExerciseSearchFragment(WorkoutFragment model, PurchaseRecord editedExercise) {
        workoutModel = model;
        this.editedExercise = editedExercise;
    }

    public ExerciseSearchFragment(WorkoutFragment model) {
        workoutModel = model;
    }

    /**
     * The three item listeners receive this fragment when the fields are initialised and are
     * handed to ExerciseSearchAdapter in onCreateView.
     */
    public final SetEventListener itemListener= new WorkoutStarter(this);

    public final SetEventListener.SetRemoveListener itemActionListener = new InstructionsListener(this);

    public final SetEventListener.SetAddListener itemChangeListener =  new ExerciseSelectedListener(this);

    /**
     * Shared by both tag groups. An unchecked tag is being selected: its label is upper-cased and
     * matched, e.g. "Lower Back" becomes "LOWER BACK", observes exercisesByMuscleGroup(10) and
     * enters muscle mode. A label with no matching case leaves both the data and the modes
     * unchanged.
     */
    public TagGroup.OnTagClickListener tagClickListener =
            new TagGroup.OnTagClickListener() {
                public void onTagClick(TagGroup.TagView tag) {
                    if (!tag.checked) {
                        // tag to be selected
                        String tagText = tag.getText().toString().toUpperCase();
                        switch(tagText) {
                            // Muscle indices follow this switch, not the alphabetical order of the
                            // labels on screen: Chest is 0 but is shown fourth.
                            case "CHEST": observeData(viewModel.exercisesByMuscleGroup(0)); setMuscleMode(); break;
                            case "LATS": observeData(viewModel.exercisesByMuscleGroup(1)); setMuscleMode(); break;
                            case "MIDDLE BACK": observeData(viewModel.exercisesByMuscleGroup(2)); setMuscleMode(); break;
                            case "TRAPS": observeData(viewModel.exercisesByMuscleGroup(3)); setMuscleMode(); break;
                            case "SHOULDERS": observeData(viewModel.exercisesByMuscleGroup(4)); setMuscleMode(); break;
                            case "BICEPS": observeData(viewModel.exercisesByMuscleGroup(5)); setMuscleMode(); break;
                            case "TRICEPS": observeData(viewModel.exercisesByMuscleGroup(6)); setMuscleMode(); break;
                            case "QUADRICEPS": observeData(viewModel.exercisesByMuscleGroup(7)); setMuscleMode(); break;
                            case "CALVES": observeData(viewModel.exercisesByMuscleGroup(8)); setMuscleMode(); break;
                            case "GLUTES": observeData(viewModel.exercisesByMuscleGroup(9)); setMuscleMode(); break;
                            case "LOWER BACK": observeData(viewModel.exercisesByMuscleGroup(10)); setMuscleMode(); break;
                            case "HAMSTRINGS": observeData(viewModel.exercisesByMuscleGroup(11)); setMuscleMode(); break;
                            case "ABDOMINALS": observeData(viewModel.exercisesByMuscleGroup(12)); setMuscleMode(); break;
                            // Competition uses a raw query rather than a view model method:
                            // exercises whose purpose column is 0, wrapped in LiveData by Room's
                            // invalidation tracker so it re-runs whenever exercise_table changes.
                            case "COMPETITION": {
                                ExerciseDaoImpl dao = (ExerciseDaoImpl) viewModel.database.database.exerciseDao();
                                RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from exercise_table where purpose = ?", 1);
                                query.bindLong(1, 0);
                                observeData(dao.database.getInvalidationTracker().createLiveData(new String[]{"exercise_table"}, false, new ExerciseSetCursorQuery(dao, query)));
                                setSppMode();
                                break;
                            }
                            // In the lift-and-purpose cases the first argument is 0, 1 or 2 for
                            // the squat, bench or deadlift labels and the second is 1 for SPP and
                            // 2 for GPP, e.g. Bench-GPP passes (1, 2).
                            case "SQUAT-SPP": observeData(viewModel.exercisesByLiftAndPurpose(0,1)); setSppMode(); break;
                            case "BENCH-SPP": observeData(viewModel.exercisesByLiftAndPurpose(1,1)); setSppMode(); break;
                            case "DEADLIFT-SPP": observeData(viewModel.exercisesByLiftAndPurpose(2,1)); setSppMode(); break;
                            case "SQUAT-GPP": observeData(viewModel.exercisesByLiftAndPurpose(0,2)); setSppMode(); break;
                            case "BENCH-GPP": observeData(viewModel.exercisesByLiftAndPurpose(1,2)); setSppMode(); break;
                            case "DEADLIFT-GPP": observeData(viewModel.exercisesByLiftAndPurpose(2,2)); setSppMode(); break;
                        }
                    } else {
                        // tag to be unselected: clear the filter modes and show all results again
                        sppMode = false;
                        muscleMode = false;
                        observeData(viewModel.exerciseResults);
                    }
                }
            };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Scoped to this fragment, so the same view model survives the fragment's configuration
        // changes and is discarded with it.
        viewModel = new ViewModelProvider(this).get(ExerciseListViewModel.class);

        // Local reference used inside the anonymous query listener below.
        ExerciseListViewModel model = viewModel;

        binding.searchView.setQueryHint("Search Exercises");

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView itself.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the box shows all results even while a tag filter is active, and leaves
                // the mode flags unchanged.
                if (newText == null || newText.isEmpty()) {
                    observeData(model.exerciseResults);
                } else {
                    if (!muscleMode && !sppMode) { // text search only while no tag filter is active
                        // Wraps the text for LIKE, e.g. "row" becomes "%row%" and matches any name
                        // containing it; SQLite's LIKE ignores ASCII case, and a typed % or _ acts
                        // as a wildcard.
                        String pattern = "%" + newText + "%";
                        ExerciseDaoImpl dao = (ExerciseDaoImpl) model.database.database.exerciseDao();
                        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from exercise_table where name like ?", 1);
                        if (pattern == null) {
                            query.bindNull(1);
                        } else {
                            query.bindString(1, pattern);
                        }
                        // As with the competition query, this LiveData re-queries whenever
                        // exercise_table is invalidated; false means the query is not run inside a
                        // transaction.
                        observeData(dao.database.getInvalidationTracker().createLiveData(new String[]{"exercise_table"}, false, new ExerciseSetCursorQuery(dao, query)));
                    }
                }
                return false;
            }
        });

        // First observation: all exercises are shown before any tag or text is chosen.
        observeData(model.exerciseResults);
    }

    /**
     * Entering one tag family clears the other's flag, so text search stays blocked until a tag is
     * deselected.
     */
    private void setMuscleMode() {
        muscleMode = true;
        sppMode = false;
    }

    private void setSppMode() {
        sppMode = true;
        muscleMode = false;
    }

    /**
     * Pushes the held exercise into WorkoutActivity's static view model after reloading its list,
     * posts the updated list to its LiveData and slides back one screen; the context must be a
     * WorkoutActivity for the cast to work.
     */
    public final void saveExercise()
    {
        if (editedExercise == null) { // means we are creating a new exercise & not editing an existing one
            WorkoutViewModel workoutViewModel = WorkoutActivity.viewModel;
            workoutViewModel.loadExercises();
            // A new exercise gets a version one past the current count, e.g. 4 loaded exercises
            // give version 5.
            exercise.version = workoutViewModel.exercises.size() + 1;
            workoutViewModel.exercises.add(exercise);
            workoutViewModel.exerciseLiveData.postValue(workoutViewModel.exercises);
            ((WorkoutActivity)getContext()).navigator.popWithSlideRight();
        } else {
            // carry the "light only" flag of the edited exercise over to its replacement
            boolean lightOnly = true;
            // lightOnly ends true only when LightOnlyList.dat reads as a map holding the edited
            // exercise's name with the value "light"; a missing file, a failed read or a wrong
            // type all make it false.
            try
            {
                FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/LightOnlyList.dat");
                Map map = (Map) new ObjectInputStream(fis).readObject();
                if (map == null || !map.containsKey(editedExercise.exerciseName) || !map.get(editedExercise.exerciseName).toString().equals("light")) {
                    lightOnly = false;
                }
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
                lightOnly = false;
            }
            if (lightOnly) {
                // The flag is written under the new exercise's name, so a renamed exercise gets a
                // new entry while the old name's entry stays.
                markLightOnly(exercise);
            }
            WorkoutViewModel workoutViewModel = WorkoutActivity.viewModel;
            workoutViewModel.loadExercises();
            // indexOf relies on PurchaseRecord equality; editedExercise must be in the freshly
            // loaded list, otherwise index is -1 and set throws.
            int index = workoutViewModel.exercises.indexOf(editedExercise);
            workoutViewModel.exercises.set(index, exercise);
            // The replacement takes over the edited exercise's version, so its number in the list
            // does not change.
            workoutViewModel.exercises.get(index).version = editedExercise.version;
            workoutViewModel.exerciseLiveData.postValue(workoutViewModel.exercises);
            ((WorkoutActivity)getContext()).navigator.popWithSlideRight();
        }
    }

    /**
     * Read-modify-write of the light-only map: the read path under getFilesDir() and
     * openFileOutput with the bare name address the same file in the app's internal storage. If
     * the read fails, a fresh map is written, replacing whatever entries the file held.
     */
    public final void markLightOnly(PurchaseRecord exercise)
    {
        String key = exercise.exerciseName;
        Map<String, Object> map = null;
        try // load the map of exercise names flagged as "light only"
        {
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/LightOnlyList.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            map = (Map<String, Object>) ois.readObject(); // exercise names mapped to the marker "light"
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        if (map == null) { // the list could not be loaded - start a new one
            map = new HashMap<>();
        }
        map.put(key, "light"); // if the exercise name is already there it will overwrite it. if not, it will add it.
        // write the map back into the same file
        try
        {
            // MODE_PRIVATE truncates the file, so the whole map is rewritten each time.
            FileOutputStream fos = Parse.getApplicationContext().openFileOutput("LightOnlyList.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(map);
            oos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one default set to the held exercise and then saves it. Reps start at 8, or 5 for SPP
     * and competition exercises, and a recognised rep-range note overrides either, e.g. an SPP
     * exercise noted "Weight+Reps (13-20 rep range)" gets 13 while one with an unlisted note keeps
     * 5; notes must not be null, since equals is called on them.
     */
    public final void addWorkSet()
    {
        Boolean isCompetitionSet = false;

        if (exercise.unit == TrainingPhase.SPP || exercise.unit == TrainingPhase.COMPETITION)
        {
            isCompetitionSet = true;
        }

        int reps = 8; // default
        if (isCompetitionSet) { reps = 5; } // default for SPP and competition exercises

        String rpeNote = exercise.notes;

        // a rep range in the notes overrides the default rep count
        if (rpeNote.equals("Weight+Reps (1-3 rep range)")) { reps = 1; }
        else if (rpeNote.equals("Weight+Reps (4-7 rep range)")) { reps = 4; }
        else if (rpeNote.equals("Weight+Reps (8-12 rep range)")) { } // default
        else if (rpeNote.equals("Weight+Reps (13-20 rep range)")) { reps = 13; }

        ExerciseSet es = new ExerciseSet(exercise, 1, 0.0, reps, exercise.sequence, 2, exercise.status.toString());
        // The set is attached before saveExercise runs, so it is part of what gets stored in the
        // list.
        exercise.addWarmupSet(es);
        saveExercise();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // The binding must exist before onActivityCreated, which configures binding.searchView.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_workout_exercise_search, container, false);

        // set up the action bar
        ActionBar ab = ((WorkoutActivity) getContext()).getSupportActionBar();
        // The custom action bar layout is installed here, and its title and side buttons are
        // filled in below.
        ab.setCustomView(R.layout.actionbar);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setHomeAsUpIndicator(null);

        TextView centerTitle = ab.getCustomView().findViewById(R.id.action_bar_title);
        Typeface fontOrbitron =  Typeface.createFromAsset(getActivity().getAssets(),  "fonts/novecento_wide_demibold.ttf");
        centerTitle.setTypeface(fontOrbitron);
        centerTitle.setText("Exercise DB");

        MaterialButton leftButton = ab.getCustomView().findViewById(R.id.action_bar_left_button);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("Back");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back defers to the activity's own back handling.
                getActivity().onBackPressed();
            }
        });
        MaterialButton rightButton = ab.getCustomView().findViewById(R.id.action_bar_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("New");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((WorkoutActivity) getContext()).navigator.showFragment(Screen.WORKOUT, new AddEditExerciseFragment(), true);
            }
        });

        // labels of the two tag groups
        typeTags = new ArrayList<>();
        typeTags.add("Competition");
        typeTags.add("Squat-SPP");
        typeTags.add("Bench-SPP");
        typeTags.add("Deadlift-SPP");
        typeTags.add("Squat-GPP");
        typeTags.add("Bench-GPP");
        typeTags.add("Deadlift-GPP");

        muscleTags = new ArrayList<>();
        muscleTags.add("Abdominals");
        muscleTags.add("Biceps");
        muscleTags.add("Calves");
        muscleTags.add("Chest");
        muscleTags.add("Glutes");
        muscleTags.add("Hamstrings");
        muscleTags.add("Lats");
        muscleTags.add("Lower Back");
        muscleTags.add("Middle Back");
        muscleTags.add("Quadriceps");
        muscleTags.add("Shoulders");
        muscleTags.add("Traps");
        muscleTags.add("Triceps");

        // The group fields are crossed with the binding names: typeTagGroup is the binding's
        // muscleTags view and holds the type labels, while muscleTagGroup is its typeTags view and
        // holds the muscle labels; the visibility code goes by the field names.
        typeTagGroup = binding.muscleTags;
        typeTagGroup.setTags(typeTags);
        // Muscles are the default family, so the type group starts hidden.
        typeTagGroup.setVisibility(View.INVISIBLE);

        muscleTagGroup = binding.typeTags;
        muscleTagGroup.setTags(muscleTags);

        // listen to all tag events on this view
        typeTagGroup.setOnTagClickListener(tagClickListener);
        muscleTagGroup.setOnTagClickListener(tagClickListener);

        MaterialButtonToggleGroup tagSwitcher = binding.tagSwitcher;
        // The listener is added before check, so checking the muscles button runs onButtonChecked
        // and marks the muscle group as initialized.
        tagSwitcher.addOnButtonCheckedListener(this); // setup the listener to listen for change to the tagswitcher
        tagSwitcher.check(R.id.muscles_btn);

        // get a reference to the RECYCLER VIEW
        recyclerView = binding.exerciseList;

        // SET the layout manager for the RECYCLER VIEW
        layoutManager = new LinearLayoutManager(getContext());

        com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager firstSwipeManager = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        swipeManager = firstSwipeManager;
        firstSwipeManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        firstSwipeManager.setEnabled(true);
        com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager secondSwipeManager = new com.h6ah4i.android.widget.advrecyclerview.touchguard.RecyclerViewTouchActionGuardManager();
        swipeManager = secondSwipeManager;
        // Each guard is set to intercept vertical scrolling while a swipe animation runs.
        secondSwipeManager.setInterceptVerticalScrollingWhileAnimationRunning(true);
        secondSwipeManager.setEnabled(true);

        wrapperManager = new com.h6ah4i.android.widget.advrecyclerview.swipeable.RecyclerViewSwipeManager();
        // initialize the recycler view ADAPTER
        exerciseAdapter = new ExerciseSearchAdapter(itemListener, itemActionListener, itemChangeListener, getContext());
        // The list shows the swipe wrapper around exerciseAdapter, not exerciseAdapter itself.
        adapter = wrapperManager.createWrappedAdapter(exerciseAdapter);

        recyclerView.setLayoutManager(layoutManager); // jam in the new layout manager
        recyclerView.setAdapter(adapter); // set the adapter with the provided data

        swipeManager.attachRecyclerView(recyclerView);
        wrapperManager.attachRecyclerView(recyclerView);

        // default weight increment, replaced by the one saved in the profile
        increment = 5;

        // The increment comes from the saved profile map, e.g. an Increment of "2.5" gives 2.5f; a
        // missing or unreadable file leaves 5.
        try
        {
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            profileData = (Map<String, Object>) ois.readObject();
            increment = Float.parseFloat(profileData.get("Increment").toString());

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (ClassCastException e) {
            e.printStackTrace();
        }

        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        // View references are dropped here; observers added through observeData stop with the view
        // lifecycle at the same point.
        binding = null;
        exerciseAdapter = null;
        super.onDestroyView();
    }

    private void observeData(LiveData data)
    {
        // Earlier sources are not removed, so every LiveData passed in since the view was created
        // keeps delivering to its own observer until the view lifecycle ends.
        data.observe(getViewLifecycleOwner(), new WorkoutListObserver(this));
    }

    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) { // called upon every change to TOGGLEBUTTONGROUP
        if (checkedId == R.id.muscles_btn) {
            if (!musclesInitialized) { // default value upon first run
                typeTagGroup.setVisibility(View.INVISIBLE);
                muscleTagGroup.setVisibility(View.VISIBLE);
            } else if (isChecked) {
                typeTagGroup.setVisibility(View.INVISIBLE);
                muscleTagGroup.setVisibility(View.VISIBLE);
            }
            musclesInitialized = true;
        } else if (checkedId == R.id.types_btn) {
            if (!typesInitialized) { // default value upon first run
                typeTagGroup.setVisibility(View.VISIBLE);
                muscleTagGroup.setVisibility(View.INVISIBLE);
            } else if (isChecked) {
                typeTagGroup.setVisibility(View.VISIBLE);
                muscleTagGroup.setVisibility(View.INVISIBLE);
            }
            typesInitialized = true;
        }
    }

    /** WorkoutStarter's name for saveExercise, once the exercise's sets are ready. */
    public final void displayExercise() {
        saveExercise();
    }
}
