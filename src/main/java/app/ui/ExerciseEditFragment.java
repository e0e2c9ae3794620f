/*
 * Shows a form for creating or editing an exercise, collecting each choice into this fragment's
 * public string fields and boolean flags, then on save either building a new PurchaseRecord or
 * updating the record it was given. onCreateView sets up the action bar and wires the toggle
 * groups to onButtonChecked. It hands the muscle, rest and progression buttons to separate
 * listeners that write back into the same fields, then in edit mode fills every control from the
 * record. Lift and purpose changes run confirmSetup, which checks the typed name with keyword
 * tests and may ask the user to confirm. New records are inserted on a background thread, while
 * edited ones are saved directly.
 */
package app.ui;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.ui.helpers.TextHelpers;
import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.WorkoutUtils;
import app.workout.model.PurchaseRecord;

import java.util.Objects;

/**
 * Serves as the checked-state listener for all five toggle groups (lift, purpose, movement, force,
 * unit); onButtonChecked tells them apart by button id, not by group.
 */
public class ExerciseEditFragment extends Fragment implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    // This fragment is used to add both custom exercises AND to edit basic or additional exercises

    public String title;
    /**
     * Choices are held as enum constant names such as "BENCH", "SPP", "COMPOUND" or "LB" and are
     * passed by name to WorkoutUtils.enumFromName only when saving.
     */
    public String lift;
    public String purpose;
    public String muscleGroup;
    public String movementType;
    public String forceType;
    public String unitType;
    /**
     * Saved as-is when no style is picked, since saving never requires one; the progression picker
     * replaces it with the chosen label text, and edit mode with the record's notes.
     */
    public String progressionStyle = "default";
    /**
     * Rest time in seconds, 0 until the rest picker sets it; saving a new exercise requires that
     * through restSelected, while edit mode copies the record's sequence.
     */
    public int restSeconds;
    /**
     * Non-null in edit mode; its presence decides both whether onCreateView fills the form and
     * whether save updates instead of inserting.
     */
    public PurchaseRecord exercise;
    /**
     * Kept as fields because confirmSetup and the save listener read their text after onCreateView
     * has returned.
     */
    public TextInputEditText nameInput;
    public TextInputEditText linkInput;

    /**
     * Set true once the matching value is given (nameEntered on save, the others by pickers or
     * presets); nothing here sets one back to false, and a new exercise saves only when all eight
     * save-related flags are true.
     */
    public boolean nameEntered;
    public boolean purposeSelected;
    public boolean liftSelected;
    public boolean setupConfirmed;
    public boolean muscleSelected;
    public boolean movementSelected;
    public boolean forceSelected;
    public boolean unitSelected;
    public boolean restSelected;

    /**
     * Blank form for a custom exercise: nothing the save check requires is preset, so the user has
     * to pick every option before a new record is built.
     */
    public ExerciseEditFragment() {
        this.title = "Add Exercise";
    }

    // Opens the form with the given muscle group already chosen, as an additional exercise
    public ExerciseEditFragment(String name) {
        this.title = "New Exercise";
        // Maps the given name to a MuscleGroup key, e.g. "Lower Back" or "LOWER BACK" both give
        // "LOWER_BACK"; onCreateView later shows it and marks the muscle as chosen.
        this.muscleGroup = toMuscleKey(name);
        this.purpose = "GPP";
    }

    /**
     * Presets lift and purpose; onCreateView checks the matching buttons and throws for a lift
     * other than BENCH, DEADLIFT or SQUAT, or a purpose other than SPP, COMPETITION or GPP.
     */
    public ExerciseEditFragment(String lift, String purpose) {
        this.title = "New Exercise";
        this.lift = lift;
        this.purpose = purpose;
    }

    /**
     * Edit mode: passing a record makes onCreateView fill the form from it and makes save update
     * that same object; the title set here is also the edit-mode marker checked on save.
     */
    public ExerciseEditFragment(PurchaseRecord selectedExercise, Boolean isEditing) {
        this.exercise = selectedExercise;
        this.title = "Edit Exercise";
    }

    /**
     * Builds the view, configures the action bar and attaches every listener before the edit-mode
     * fill at the end, so those programmatic checks pass through onButtonChecked and set the same
     * fields and flags a user tap would.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_add_edit_exercise, container, false);

        // The cast expects the host to be MainActivity, which supplies the support action bar used
        // below.
        MainActivity activity = ((MainActivity) getActivity());

        ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        // Home-as-up is turned off and its indicator cleared, so going back is offered through the
        // custom bar's left button.
        actionBar.setHomeAsUpIndicator(null);

        View customView = actionBar.getCustomView();
        TextView actionBarTitle = customView.findViewById(R.id.action_bar_title);
        // The font is loaded from the app's assets each time the view is created and applied only
        // to the custom title.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf");
        actionBarTitle.setTypeface(font);
        // The title shows which constructor built the fragment: "Add Exercise", "New Exercise" or
        // "Edit Exercise".
        actionBarTitle.setText(title);

        MaterialButton actionBarLeftButton = customView.findViewById(R.id.action_bar_left_button);
        actionBarLeftButton.setVisibility(View.VISIBLE);
        actionBarLeftButton.setText("Back");
        actionBarLeftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaves the form through the activity's back handling without saving anything.
                getActivity().onBackPressed();
            }
        });

        MaterialButton actionBarRightButton = customView.findViewById(R.id.action_bar_right_button);
        // INVISIBLE rather than GONE hides the button while keeping its space in the custom bar
        // layout.
        actionBarRightButton.setVisibility(View.INVISIBLE);

        TextInputEditText nameInput = rootView.findViewById(R.id.ex_name_txt);
        // Assigned before any preset check below, because those checks call onButtonChecked and
        // from there confirmSetup, which reads this field.
        this.nameInput = nameInput;

        MaterialButtonToggleGroup liftGroup = rootView.findViewById(R.id.lift_select);
        // The listener is added before check() so the preset selection also passes through
        // onButtonChecked; liftSelected is set first, so that callback takes its isChecked branch,
        // and an unknown lift string throws while the view is created.
        liftGroup.addOnButtonCheckedListener(this);
        if (lift != null) {
            liftSelected = true;
            switch (lift) {
                case ("BENCH"):
                    liftGroup.check(R.id.bench_btn);
                    break;
                case ("DEADLIFT"):
                    liftGroup.check(R.id.deadlift_btn);
                    break;
                case ("SQUAT"):
                    liftGroup.check(R.id.squat_btn);
                    break;
                default: throw new RuntimeException("Unrecognized additional focus: " + lift);
            }
        }

        ImageButton categoryButton = rootView.findViewById(R.id.category_btn);
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                // Informational dialog explaining the two purposes; its button has an empty
                // handler and just closes the dialog.
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                builder.setTitle("Purpose");
                builder.setMessage("Basic Exercises (abbreviated SPP) are variations of the competition lifts (e.g. Squat w/Bands), while Additional Exercises (abbreviated GPP) help develop the supporting systems (e.g. Leg Extensions).");
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                builder.setPositiveButton("Got it!", okListener);
                builder.create().show();
            }
        });

        MaterialButtonToggleGroup purposeGroup = rootView.findViewById(R.id.purpose_select);
        purposeGroup.addOnButtonCheckedListener(this);
        if (purpose != null) {
            purposeSelected = true;
            switch (purpose) {
                case ("SPP"):
                // COMPETITION shares the Basic button, and the resulting onButtonChecked call sets
                // purpose to "SPP", so a preset "COMPETITION" is replaced before save on this
                // path.
                case ("COMPETITION"):
                    purposeGroup.check(R.id.basic_btn);
                    break;
                case ("GPP"):
                    purposeGroup.check(R.id.additional_btn);
                    break;
                default: throw new RuntimeException("Unrecognized additional focus: " + purpose);
            }
        }

        TextView muscleText = rootView.findViewById(R.id.muscle_txt);
        ImageButton muscleButton = rootView.findViewById(R.id.muscle_btn);
        muscleButton.setOnClickListener(new MuscleClickListener(this, muscleText));
        if (muscleGroup != null) {
            muscleSelected = true;
            // The key preset by the muscle constructor is displayed through
            // BillingUtils.formatName; muscleSelected is set here because no picker callback runs
            // for it.
            String formattedname = app.billing.BillingUtils.formatName(muscleGroup);
            muscleText.setText(formattedname);
        }

        MaterialButtonToggleGroup movementGroup = rootView.findViewById(R.id.movement_select);
        movementGroup.addOnButtonCheckedListener(this);

        MaterialButtonToggleGroup forceGroup = rootView.findViewById(R.id.force_select);
        forceGroup.addOnButtonCheckedListener(this);

        MaterialButtonToggleGroup unitGroup = rootView.findViewById(R.id.unit_select_edit);
        // Movement, force and unit start unselected except in edit mode, and their flags are set
        // only through onButtonChecked.
        unitGroup.addOnButtonCheckedListener(this);

        TextView timeText = rootView.findViewById(R.id.time_txt);
        ImageButton timeButton = rootView.findViewById(R.id.rest_btn);
        // The rest and progression listeners receive this fragment and their label view, and their
        // item listeners write restSeconds, restSelected and progressionStyle straight into it.
        timeButton.setOnClickListener(new RestTimeClickListener(this, timeText));

        TextView progressionText = rootView.findViewById(R.id.progression_txt);
        ImageButton progressionButton = rootView.findViewById(R.id.progression_btn);
        progressionButton.setOnClickListener(new ProgressionClickListener(this, progressionText));

        TextInputEditText linkInput = rootView.findViewById(R.id.link_txt);
        // Read on save; an empty link is kept as an empty string in the record.
        this.linkInput = linkInput;

        Button saveButton = rootView.findViewById(R.id.save_ex_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save first stops with a dialog on an empty name; then a null exercise means
                // create, otherwise update.
                Editable name = nameInput.getText();
                String exerciseName = name.toString();
                if (exerciseName.length() > 0) {
                    // nameEntered is set here on save rather than while typing, so the create
                    // check below sees it true whenever this point is passed.
                    nameEntered = true;
                } else {
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                    builder.setTitle("Wait...");
                    builder.setMessage("I can't save this exercise yet because it seems like some data is missing. Please make sure to complete the form and try again. Note: Sometimes you just need to reselect the buttons.");
                    DialogInterface.OnClickListener okListener = new NoOpClickListener(ExerciseEditFragment.this);
                    builder.setPositiveButton("OK", okListener);
                    builder.create().show();
                    return;
                }

                Editable link = linkInput.getText();
                String linkStr = link.toString();
                if (linkStr.length() <= 0) {
                    linkStr = "";
                }

                // Create path: every value comes from the user's picks or the constructor presets,
                // so all eight flags must be true; otherwise the missing-data dialog is shown and
                // nothing is written.
                if (exercise == null) {

                    if (nameEntered && liftSelected && purposeSelected && muscleSelected && movementSelected && forceSelected && unitSelected && restSelected) {
                        LiftType category = WorkoutUtils.enumFromName(LiftType.class, lift);
                        TrainingPhase status = WorkoutUtils.enumFromName(TrainingPhase.class, purpose);
                        // The MovementType argument is always the constant named STRENGTH; the
                        // form has no control for it.
                        MovementType measurement = WorkoutUtils.enumFromName(MovementType.class, "STRENGTH");
                        MuscleGroup details = WorkoutUtils.enumFromName(MuscleGroup.class, muscleGroup);
                        ExerciseKind target = WorkoutUtils.enumFromName(ExerciseKind.class, movementType);
                        PushPullType unit = WorkoutUtils.enumFromName(PushPullType.class, forceType);
                        WeightUnit impetus = WorkoutUtils.enumFromName(WeightUnit.class, unitType);
                        // Apart from progressionStyle, which is "default" unless a style was
                        // chosen, the arguments after linkStr are fixed values.
                        PurchaseRecord exerciseObject = new PurchaseRecord(category, status, measurement, details, target, unit, impetus,
                                exerciseName, restSeconds, linkStr, "", "", "", "",  false, progressionStyle, 0, "", "", "");

                        WorkoutRepository database = MainActivity.appComponent;
                        // requireNonNull fails on the click thread if appComponent is null;
                        // otherwise the insert runs on a new plain thread, keeping the database
                        // write off the UI thread.
                        new Thread(new ExerciseInsertTask(Objects.requireNonNull(database), exerciseObject)).start();

                        // The success dialog is shown right away without waiting for the insert
                        // thread, so it does not confirm that the write has finished.
                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                        builder.setTitle("Done!");
                        builder.setMessage("Your new exercise is ready to go");
                        DialogInterface.OnClickListener okListener = new BackPressListener(ExerciseEditFragment.this);
                        builder.setPositiveButton("OK", okListener);
                        builder.create().show();
                    } else {
                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                        builder.setTitle("Wait...");
                        builder.setMessage("I can't save this exercise yet because it seems like some data is missing. Please make sure to complete the form and try again.");
                        DialogInterface.OnClickListener okListener = new DeleteDialogListener(ExerciseEditFragment.this);
                        builder.setPositiveButton("OK", okListener);
                        builder.create().show();
                    }

                } else {

                    // Edit mode is recognised by the title the record constructor sets; if
                    // exercise were assigned on an instance built another way, the else branch
                    // below just shows the missing-data dialog.
                    if (title.equals("Edit Exercise")) {

                        // No selection flags are checked here, since every field already holds the
                        // record's values from onCreateView unless the user changed them; the
                        // record fields written below are the ones onCreateView reads, so the two
                        // blocks must stay in step.
                        exercise.exerciseName = exerciseName;
                        exercise.label = linkStr;
                        exercise.sequence = restSeconds;
                        LiftType category = WorkoutUtils.enumFromName(LiftType.class, lift);
                        exercise.measurement = category;
                        TrainingPhase status = WorkoutUtils.enumFromName(TrainingPhase.class, purpose);
                        exercise.unit = status;
                        MuscleGroup details = WorkoutUtils.enumFromName(MuscleGroup.class, muscleGroup);
                        exercise.category = details;
                        ExerciseKind target = WorkoutUtils.enumFromName(ExerciseKind.class, movementType);
                        exercise.details = target;
                        PushPullType unit = WorkoutUtils.enumFromName(PushPullType.class, forceType);
                        exercise.target = unit;
                        WeightUnit impetus = WorkoutUtils.enumFromName(WeightUnit.class, unitType);
                        exercise.status = impetus;
                        exercise.notes = progressionStyle;

                        WorkoutRepository database = MainActivity.appComponent;
                        // Unlike the insert, saveExercise is called directly on the click thread,
                        // before the success dialog is built.
                        database.saveExercise(exercise);

                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                        builder.setTitle("Done!");
                        builder.setMessage("Your exercise is ready to go");
                        DialogInterface.OnClickListener okListener = new BackPressDialogListener(ExerciseEditFragment.this);
                        builder.setPositiveButton("OK", okListener);
                        builder.create().show();

                    } else {

                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                        builder.setTitle("Wait...");
                        builder.setMessage("I can't save this exercise yet because it seems like some data is missing. Please make sure to complete the form and try again.");
                        DialogInterface.OnClickListener okListener = new NoOpClickListener(ExerciseEditFragment.this);
                        builder.setPositiveButton("OK", okListener);
                        builder.create().show();

                    }
                }
            }
        });

        // Edit-mode fill, run after all listeners are attached: each toggle check below goes
        // through onButtonChecked, which sets liftSelected, purposeSelected, movementSelected,
        // forceSelected and unitSelected along the way.
        if (exercise != null) {

            String name = exercise.exerciseName;
            nameInput.setText(name);

            // The stored value's text has to be BENCH, DEADLIFT or SQUAT, otherwise view creation
            // throws.
            lift = exercise.measurement.toString();
            switch (lift) {
                case ("BENCH"):
                    liftGroup.check(R.id.bench_btn);
                    break;
                case ("DEADLIFT"):
                    liftGroup.check(R.id.deadlift_btn);
                    break;
                case ("SQUAT"):
                    liftGroup.check(R.id.squat_btn);
                    break;
                default: throw new RuntimeException("Unrecognized additional focus: " + lift);
            }

            // A stored SPP or COMPETITION checks Basic and GPP checks Additional; any other value
            // throws.
            purpose = exercise.unit.toString();
            switch (purpose) {
                case ("SPP"):
                case ("COMPETITION"):
                    purposeGroup.check(R.id.basic_btn);
                    break;
                case ("GPP"):
                    purposeGroup.check(R.id.additional_btn);
                    break;
                default: throw new RuntimeException("Unrecognized additional focus: " + purpose);
            }
            // Checking Basic set purpose to "SPP", so the stored value is read again.
            purpose = exercise.unit.toString();

            // The muscle has no toggle group, so its key and label are set directly here without a
            // callback.
            muscleGroup = exercise.category.toString();
            String formattedname = app.billing.BillingUtils.formatName(muscleGroup);
            muscleText.setText(formattedname);

            movementType = exercise.details.toString();
            int selectedMovement;
            // Two-way choice: only COMPOUND checks the compound button and every other value
            // checks isolation, after which the callback writes "ISOLATION" into movementType.
            if (movementType.equals("COMPOUND")) {
                selectedMovement = R.id.compound_btn;
            } else {
                selectedMovement = R.id.isolation_btn;
            }
            movementGroup.check(selectedMovement);

            forceType = exercise.target.toString();
            int selectedForce;
            // Same two-way rule: anything but PUSH checks the pull button, and the callback then
            // sets forceType to "PULL".
            if (forceType.equals("PUSH")) {
                selectedForce = R.id.push_btn;
            } else {
                selectedForce = R.id.pull_btn;
            }
            forceGroup.check(selectedForce);

            unitType = exercise.status.toString();
            int selectedUnit;
            // Anything but LB checks the kg button, and the callback then sets unitType to "KG".
            if (unitType.equals("LB")) {
                selectedUnit = R.id.lb_btn;
            } else {
                selectedUnit = R.id.kg_btn;
            }
            unitGroup.check(selectedUnit);

            // Turns the stored seconds into the picker's label, e.g. 90 shows "1.5 minutes";
            // restSeconds keeps the stored number, so 100 shows "2 minutes" yet is saved back as
            // 100 unless a new time is picked.
            restSeconds = exercise.sequence;
            String restTime;
            switch (restSeconds) {
                case(10): restTime = "10 seconds"; break;
                case(15): restTime = "15 seconds"; break;
                case(20): restTime = "20 seconds"; break;
                case(30): restTime = "30 seconds"; break;
                case(45): restTime = "45 seconds"; break;
                case(60): restTime = "1 minute"; break;
                case(90): restTime = "1.5 minutes"; break;
                case(150): restTime = "2.5 minutes"; break;
                case(180): restTime = "3 minutes"; break;
                case(210): restTime = "3.5 minutes"; break;
                case(240): restTime = "4 minutes"; break;
                case(270): restTime = "4.5 minutes"; break;
                case(300): restTime = "5 minutes"; break;
                default: restTime = "2 minutes";
            }
            timeText.setText(restTime);

            // The label is set only when notes equals one of the nine picker labels; any other
            // value, such as "default", leaves the layout's text while progressionStyle still
            // takes the stored notes.
            progressionStyle = exercise.notes;
            switch (progressionStyle) {
                case("Weight Only (Default)"): progressionText.setText("Weight Only (Default)"); break;
                case("Weight+Reps (1-3 rep range)"): progressionText.setText("Weight+Reps (1-3 rep range)"); break;
                case("Weight+Reps (4-7 rep range)"): progressionText.setText("Weight+Reps (4-7 rep range)"); break;
                case("Weight+Reps (8-12 rep range)"): progressionText.setText("Weight+Reps (8-12 rep range)"); break;
                case("Weight+Reps (13-20 rep range)"): progressionText.setText("Weight+Reps (13-20 rep range)"); break;
                case("Weight+Reps (5-10 rep range)"): progressionText.setText("Weight+Reps (5-10 rep range)"); break;
                case("Weight+Reps (5-15 rep range)"): progressionText.setText("Weight+Reps (5-15 rep range)"); break;
                case("Weight+Reps (5-20 rep range)"): progressionText.setText("Weight+Reps (5-20 rep range)"); break;
                case("Reps Only"): progressionText.setText("Reps Only"); break;
            }

            // The link field is filled only for a non-empty label; an empty one leaves the input
            // blank, which save stores as an empty string again.
            String exLink = this.exercise.label;
            if (exLink.length() > 0) {
                linkInput.setText(exLink);
            }

        }

        return rootView;
    }

    /**
     * Accepts an enum-style name with spaces or a display label; the loop needs an exact,
     * case-sensitive match after spaces become underscores, so "Lower Back" falls through to the
     * switch.
     */
    public final String toMuscleKey(CharSequence muscle) {
        // "New" on a category passes the category's name upper-cased ("LOWER BACK"): that names the key itself.
        for (MuscleGroup group : MuscleGroup.values()) if (group.name().equals(muscle.toString().replace(' ', '_'))) return group.name();
        // Display labels from the muscle picker are translated here, and the thirteen cases cover
        // every label MuscleClickListener offers.
        switch(muscle.toString()) {
            case ("Abdominals"): return "ABDOMINALS";
            case ("Calves"): return "CALVES";
            case ("Chest"): return "CHEST";
            case ("Glutes"): return "GLUTES";
            case ("Hamstrings"): return "HAMSTRINGS";
            case ("Lats"): return "LATS";
            case ("Lower Back"): return "LOWER_BACK";
            case ("Middle Back"): return "MIDDLE_BACK";
            case ("Shoulders"): return "SHOULDERS";
            case ("Quadriceps"): return "QUADRICEPS";
            case ("Traps"): return "TRAPS";
            case ("Triceps"): return "TRICEPS";
            case ("Biceps"): return "BICEPS";
        }
        // Any unrecognised name falls back to CHEST, e.g. "Forearms" gives "CHEST".
        return "CHEST";
    }

    /**
     * Runs after each lift or purpose event; it does nothing until both are chosen and a name is
     * typed, and stops for good once the user has confirmed.
     */
    public final void confirmSetup() {
        if (purposeSelected && liftSelected) {
            Editable name = nameInput.getText();
            String setupText = name.toString();
            if (setupText.length() > 0) {
                if (setupConfirmed) {
                    return;
                }
            } else {
                return;
            }
            boolean displayWarning = false;
            // Only purpose SPP is checked, so GPP or COMPETITION never warn, nor does a lift
            // outside the three cases; for each lift the rule is the same, warning when
            // containsMainLift is false or when both keyword tests are true, so main true with
            // accessory false is the one silent case.
            switch(purpose) {
                case("SPP"):
                    switch(lift) {
                        case("SQUAT"):
                            if (containsMainLift(setupText)) {
                                if (containsAccessoryLift(setupText)) {
                                    displayWarning = true;
                                }
                            } else {
                                displayWarning = true;
                            }
                            break;
                        case("BENCH"):
                            if (containsMainLift(setupText)) {
                                if (containsAccessoryLift(setupText)) {
                                    displayWarning = true;
                                }
                            } else {
                                displayWarning = true;
                            }
                            break;
                        case("DEADLIFT"):
                            if (containsMainLift(setupText)) {
                                if (containsAccessoryLift(setupText)) {
                                    displayWarning = true;
                                }
                            } else {
                                displayWarning = true;
                            }
                            break;
                    }
                    break;
            }
            if (displayWarning) {
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                builder.setTitle("Wait");
                builder.setMessage("Are you sure this exercise is set up correctly? Basic exercises train the competition movement pattern and fix technique. Additional exercises are used for training muscle groups.");
                // Confirming suppresses the warning for later events; "Let me check" leaves
                // setupConfirmed false, so the next lift or purpose change can warn again.
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        setupConfirmed = true;
                    }
                };
                builder.setNeutralButton("I'm sure", okListener);
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                };
                builder.setNegativeButton("Let me check", cancelListener);
                builder.create().show();
            }
        }
    }

    /**
     * True as soon as TextHelpers.containsLiteral reports one of the listed keywords in the name;
     * since every match returns true, the order of the checks does not change the result.
     */
    public final boolean containsMainLift(String setupText) {
        if (TextHelpers.containsLiteral("squat", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("bench", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("deadlift", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("ssb", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("safety", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("spoto", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("rack", 2, setupText)) {
            return true;
        }
        return false;
    }

    /**
     * Same scheme with the accessory keywords; confirmSetup consults it only after
     * containsMainLift has returned true.
     */
    public final boolean containsAccessoryLift(String setupText) {
        if (TextHelpers.containsLiteral("dumbbell", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("db", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("overhead", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("ohp", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("row", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("pull", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("incline", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("romanian", 2, setupText)) {
            return true;
        } else if (TextHelpers.containsLiteral("glute", 2, setupText)) {
            return true;
        }
        return false;
    }

    /**
     * Records the value of whichever toggle fired, matched by button id; ids not listed here are
     * ignored.
     */
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (checkedId) {
            case (R.id.bench_btn):
                // While a group has no value yet, its first callback records the button even when
                // isChecked is false; afterwards only check events change the value, so an uncheck
                // neither clears nor swaps it.
                if (!liftSelected) {
                    lift = "BENCH";
                } else if (isChecked){
                    lift = "BENCH";
                }
                // The flag becomes true on any event from this group, an uncheck included.
                liftSelected = true;
                // Lift and purpose changes run confirmSetup, since its warning depends on those
                // two and the name.
                confirmSetup();
                break;
            case (R.id.deadlift_btn):
                if (!liftSelected) {
                    lift = "DEADLIFT";
                } else if (isChecked){
                    lift = "DEADLIFT";
                }
                liftSelected = true;
                confirmSetup();
                break;
            case (R.id.squat_btn):
                if (!liftSelected) {
                    lift = "SQUAT";
                } else if (isChecked){
                    lift = "SQUAT";
                }
                liftSelected = true;
                confirmSetup();
                break;
            case (R.id.basic_btn):
                if (!purposeSelected) {
                    purpose = "SPP";
                } else if (isChecked){
                    purpose = "SPP";
                }
                purposeSelected = true;
                confirmSetup();
                break;
            case (R.id.additional_btn):
                if (!purposeSelected) {
                    purpose = "GPP";
                } else if (isChecked){
                    purpose = "GPP";
                }
                purposeSelected = true;
                confirmSetup();
                break;
            // Movement, force and unit follow the same recording rule but do not run confirmSetup.
            case (R.id.compound_btn):
                if (!movementSelected) {
                    movementType = "COMPOUND";
                } else if (isChecked){
                    movementType = "COMPOUND";
                }
                movementSelected = true;
                break;
            case (R.id.isolation_btn):
                if (!movementSelected) {
                    movementType = "ISOLATION";
                } else if (isChecked){
                    movementType = "ISOLATION";
                }
                movementSelected = true;
                break;
            case (R.id.push_btn):
                if (!forceSelected) {
                    forceType = "PUSH";
                } else if (isChecked){
                    forceType = "PUSH";
                }
                forceSelected = true;
                break;
            case (R.id.pull_btn):
                if (!forceSelected) {
                    forceType = "PULL";
                } else if (isChecked){
                    forceType = "PULL";
                }
                forceSelected = true;
                break;
            case (R.id.lb_btn):
                if (!unitSelected) {
                    unitType = "LB";
                } else if (isChecked){
                    unitType = "LB";
                }
                unitSelected = true;
                break;
            case (R.id.kg_btn):
                if (!unitSelected) {
                    unitType = "KG";
                } else if (isChecked){
                    unitType = "KG";
                }
                unitSelected = true;
                break;
        }
    }

}
