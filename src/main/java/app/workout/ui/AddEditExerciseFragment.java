/*
 * A fragment form that either creates a new exercise record or edits one passed to its
 * constructor. Five toggle groups report to the shared onButtonChecked handler. Three picker
 * buttons open list dialogs whose item listeners write the muscle group, rest seconds and
 * progression style back into this fragment's public fields, so those fields and their Selected
 * flags are state shared with the listener classes. In edit mode onCreateView copies the record
 * into the form, and the toggle checks it makes run the same handler. The save button converts the
 * cached names to enums through WorkoutUtils.enumFromName, then inserts a new PurchaseRecord on a
 * separate thread or updates the passed one through the repository, and shows a dialog.
 */
package app.workout.ui;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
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
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.billing.BillingUtils;
import app.ui.ExerciseInsertTask;
import app.ui.WorkoutRepository;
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

public class AddEditExerciseFragment extends Fragment implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    /**
     * Each flag turns true at the first pick in its group, and no code here sets one back to
     * false; the add path refuses to save until all seven are true.
     */
    public boolean focusSelected, typeSelected, muscleSelected,
            movementSelected, forceSelected, unitSelected, restSelected;
    public boolean saveAttempted;
    public boolean warningAcknowledged;
    public String focusLift, purpose; // Main groups
    public String muscleGroup, movementType, forceType, weightUnit; // Details
    /**
     * Rest in seconds, set by mapRestItemToSeconds through the rest dialog or copied from the
     * edited record's sequence field.
     */
    public int restSeconds;
    /**
     * Kept as "default" unless a progression item is picked or an edited record supplies its
     * notes, so the add path can save without this choice.
     */
    public String progressionStyle = "default";
    /**
     * Shown in the action bar and also compared in the save handler to choose the edit path.
     */
    public String title = "Add Exercise";

    // UI top-level
    public TextInputEditText exerciseNameInput, linkInput;

    /**
     * Null in add mode; in edit mode this record is changed in place and handed to the repository
     * on save.
     */
    public PurchaseRecord editedExercise;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_add_edit_exercise, container, false);

        // Set action bar
        ActionBar ab = ((WorkoutActivity)getContext()).getSupportActionBar();
        // getContext() is cast to WorkoutActivity, so this fragment has to be hosted by that
        // activity or the cast throws before any view is set up.
        ab.setCustomView(R.layout.actionbar);
        ab.setDisplayShowTitleEnabled(true);
        ab.setDisplayShowCustomEnabled(true);
        ab.setDisplayUseLogoEnabled(true);
        ab.setDisplayShowHomeEnabled(true);
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setHomeAsUpIndicator(null);

        ((TextView)ab.getCustomView().findViewById(R.id.action_bar_title)).setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
        ((TextView)ab.getCustomView().findViewById(R.id.action_bar_title)).setText(title);

        // left button
        MaterialButton backButton = ab.getCustomView().findViewById(R.id.action_bar_left_button);
        // The back button hands off to the activity's own back handling rather than popping
        // anything itself.
        backButton.setVisibility(View.VISIBLE);
        backButton.setText("Back");
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        //right button
        MaterialButton rightButton = ab.getCustomView().findViewById(R.id.action_bar_right_button);
        // The right action bar button is hidden; saving goes through the form's save button
        // instead.
        rightButton.setVisibility(View.INVISIBLE);

        // Set up views for interaction
        exerciseNameInput = rootView.findViewById(R.id.ex_name_txt);

        MaterialButtonToggleGroup  liftSelection = rootView.findViewById(R.id.lift_select);
        // All five toggle groups register the same onButtonChecked, which tells them apart by
        // button id rather than by group.
        liftSelection.addOnButtonCheckedListener(this::onButtonChecked);
        ImageButton  categoryButton = rootView.findViewById(R.id.category_btn);
        // The info button only opens an explanatory dialog; its "Got it!" button does nothing and
        // no form state changes.
        categoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog for category info
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AddEditExerciseFragment.this.requireActivity());
                builder.setTitle("Purpose");
                builder.setMessage("Basic Exercises (abbreviated SPP) are variations of the competition lifts (e.g. Squat w/Bands), while Additional Exercises (abbreviated GPP) help develop the supporting systems (e.g. Leg Extensions).");
                // Add action buttons
                builder.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }
        });
        MaterialButtonToggleGroup trainingPhaseSelection = rootView.findViewById(R.id.purpose_select);
        trainingPhaseSelection.addOnButtonCheckedListener(this::onButtonChecked);
        final TextView muscleTxt = rootView.findViewById(R.id.muscle_txt);
        ImageButton muscleButton = rootView.findViewById(R.id.muscle_btn);
        // Each picker listener gets this fragment and its text view, so its dialog item listener
        // can show the choice and write the matching field and flag back here.
        muscleButton.setOnClickListener(new MuscleClickListener(this, muscleTxt));
        MaterialButtonToggleGroup movementTypeSelection = rootView.findViewById(R.id.movement_select);
        movementTypeSelection.addOnButtonCheckedListener(this::onButtonChecked);
        MaterialButtonToggleGroup forceTypeSelection = rootView.findViewById(R.id.force_select);
        forceTypeSelection.addOnButtonCheckedListener(this::onButtonChecked);
        MaterialButtonToggleGroup unitSelection = rootView.findViewById(R.id.unit_select_edit);
        unitSelection.addOnButtonCheckedListener(this::onButtonChecked);
        final TextView restTxt = rootView.findViewById(R.id.time_txt);
        ImageButton restButton = rootView.findViewById(R.id.rest_btn);
        restButton.setOnClickListener(new RestClickListener(this, restTxt));
        final TextView progressionTxt = rootView.findViewById(R.id.progression_txt);
        ImageButton progressionButton = rootView.findViewById(R.id.progression_btn);
        progressionButton.setOnClickListener(new ProgressionClickListener(this, progressionTxt));
        linkInput = rootView.findViewById(R.id.link_txt);

        Button saveButton = rootView.findViewById(R.id.save_ex_btn);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cache data
                String sessionName = exerciseNameInput.getText().toString();
                // An empty name skips both the add and edit paths and goes straight to the
                // missing-data dialog.
                if (sessionName.length() > 0) {
                    saveAttempted = true;
                    String label = linkInput.getText().toString();
                    if (label.length() <= 0) label = "";

                    // A null editedExercise means add mode; the constructor that takes a record
                    // sets both it and the edit title.
                    if (editedExercise == null) { // ADD
                        // Add mode needs every group: the five toggle flags plus muscle and rest,
                        // which only the dialog item listeners set; progression is optional and
                        // falls back to "default".
                        if (saveAttempted && focusSelected && typeSelected && muscleSelected &&
                                movementSelected && forceSelected && unitSelected && restSelected) {
                            LiftType liftType = WorkoutUtils.enumFromName(LiftType.class, focusLift);
                            TrainingPhase phase = WorkoutUtils.enumFromName(TrainingPhase.class, purpose);
                            // New records get the fixed MovementType STRENGTH; the form's compound
                            // or isolation choice is stored as ExerciseKind instead.
                            MovementType styleType = WorkoutUtils.enumFromName(MovementType.class, "STRENGTH");
                            MuscleGroup category = WorkoutUtils.enumFromName(MuscleGroup.class, muscleGroup);
                            ExerciseKind details = WorkoutUtils.enumFromName(ExerciseKind.class, movementType);
                            PushPullType target = WorkoutUtils.enumFromName(PushPullType.class, forceType);
                            WeightUnit unit = WorkoutUtils.enumFromName(WeightUnit.class, weightUnit);
                            // The ten form-derived arguments are followed by four empty strings,
                            // false, the progression style, 0 and three more empty strings.
                            PurchaseRecord record = new PurchaseRecord(liftType, phase, styleType, category, details, target,
                                    unit, sessionName, restSeconds, label,
                                    "", "", "", "", false, progressionStyle, 0, "", "", "");
                            WorkoutRepository repository = WorkoutActivity.repository;
                            // The insert runs on its own thread and the success dialog is shown at
                            // once, without waiting for the insert to finish.
                            new Thread(new ExerciseInsertTask(repository, record)).start();
                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AddEditExerciseFragment.this.requireActivity());
                            builder.setTitle("Done!");
                            builder.setMessage("Your new exercise is ready to go");
                            builder.setPositiveButton("OK", new BackPressDialogListener(AddEditExerciseFragment.this));
                            builder.show();
                        }
                        else {
                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AddEditExerciseFragment.this.requireActivity());
                            builder.setTitle("Wait...");
                            builder.setMessage("I can't save this exercise yet because it seems like some data is missing. " +
                                    "Please make sure to complete the form and try again.");
                            builder.setPositiveButton("OK", new EmptyDialogClickListener(AddEditExerciseFragment.this));
                            builder.show();
                        }
                    }
                    else { // EDIT
                        // The edit path does not look at the Selected flags; it saves whatever the
                        // fields hold, which onCreateView filled from the record and later toggles
                        // or dialogs may have changed.
                        if (title.equals("Edit Exercise")) {
                            // Fill in values
                            editedExercise.exerciseName       = sessionName;
                            editedExercise.label              = label;
                            // Values go into the record's fields under their existing names: rest
                            // to sequence, lift to measurement, phase to unit, weight unit to
                            // status and progression to notes; onCreateView reads the same fields
                            // back, so both sides have to change together.
                            editedExercise.sequence           = restSeconds;
                            editedExercise.measurement        = WorkoutUtils.enumFromName(LiftType.class, focusLift);
                            editedExercise.unit               = WorkoutUtils.enumFromName(TrainingPhase.class, purpose);
                            editedExercise.category           = WorkoutUtils.enumFromName(MuscleGroup.class, muscleGroup);
                            editedExercise.details            = WorkoutUtils.enumFromName(ExerciseKind.class, movementType);
                            editedExercise.target             = WorkoutUtils.enumFromName(PushPullType.class, forceType);
                            WeightUnit unit = WorkoutUtils.enumFromName(WeightUnit.class, weightUnit);
                            editedExercise.status             = unit;
                            editedExercise.notes              = progressionStyle;

                            // Unlike the add path, saveExercise is called directly on the click
                            // thread before the dialog is built.
                            WorkoutActivity.repository.saveExercise(editedExercise);
                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AddEditExerciseFragment.this.requireActivity());
                            builder.setTitle("Done!");
                            builder.setMessage("Your exercise is ready to go");
                            builder.setPositiveButton("OK", new BackPressClickListener(AddEditExerciseFragment.this));
                            builder.show();
                        }
                        else {
                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AddEditExerciseFragment.this.requireActivity());
                            builder.setTitle("Wait...");
                            builder.setMessage("I can't save this exercise yet because it seems like some data is missing. " +
                                    "Please make sure to complete the form and try again.");
                            builder.setPositiveButton("OK", new NoOpClickListener(AddEditExerciseFragment.this));
                            builder.show();
                        }
                    }
                }
                else {
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AddEditExerciseFragment.this.requireActivity());
                    builder.setTitle("Wait...");
                    builder.setMessage("I can't save this exercise yet because it seems like some data is missing. " +
                            "Please make sure to complete the form and try again.");
                    builder.setPositiveButton("OK", new PassiveDialogListener(AddEditExerciseFragment.this));
                    builder.show();
                }
            }
        });

        // Set input data
        if (editedExercise != null) {
            // The name is filled in before any toggle is checked, so when the purpose check below
            // fires warnIfMisconfigured, the keyword test already sees this name.
            exerciseNameInput.setText(editedExercise.exerciseName);

            // The stored lift has to be SQUAT, BENCH or DEADLIFT; any other value throws and view
            // creation fails. Each check() fires onButtonChecked, which sets focusSelected and
            // focusLift again.
            focusLift = editedExercise.measurement.toString();
            switch (focusLift) {
                case "SQUAT": liftSelection.check(R.id.squat_btn); break;
                case "BENCH": liftSelection.check(R.id.bench_btn); break;
                case "DEADLIFT": liftSelection.check(R.id.deadlift_btn); break;
                default: throw new RuntimeException("Unrecognized additional focus: " + focusLift);
            }

            purpose = editedExercise.unit.toString();
            // COMPETITION and SPP both select the basic button. Checking basic_btn then sets
            // purpose to "SPP", so the stored value is read again after the switch.
            switch (purpose) {
                case "COMPETITION": trainingPhaseSelection.check(R.id.basic_btn); break;
                case "SPP": trainingPhaseSelection.check(R.id.basic_btn); break;
                case "GPP": trainingPhaseSelection.check(R.id.additional_btn); break;
                default: throw new RuntimeException("Unrecognized additional focus: " + purpose);
            }
            purpose = editedExercise.unit.toString();

            // The muscle text is formatted through BillingUtils.formatName, and muscleSelected is
            // left untouched because no dialog item was picked.
            muscleGroup = editedExercise.category.toString();
            muscleTxt.setText(BillingUtils.formatName(muscleGroup));

            movementType = editedExercise.details.toString();
            // Only COMPOUND selects the compound button; every other stored value selects
            // isolation and, through onButtonChecked, becomes ISOLATION.
            if (movementType.equals("COMPOUND")) movementTypeSelection.check(R.id.compound_btn);
            else movementTypeSelection.check(R.id.isolation_btn);

            forceType = editedExercise.target.toString();
            // Same pattern as above: only PUSH selects push, and any other value ends up as PULL
            // once the handler runs.
            if (forceType.equals("PUSH")) forceTypeSelection.check(R.id.push_btn);
            else forceTypeSelection.check(R.id.pull_btn);

            weightUnit = editedExercise.status.toString();
            // Only LB selects pounds; any other stored unit checks the kg button and is cached as
            // KG.
            if (weightUnit.equals("LB")) unitSelection.check(R.id.lb_btn);
            else unitSelection.check(R.id.kg_btn);

            restSeconds = editedExercise.sequence;
            // The label starts as "2 minutes", so a value outside the fourteen listed, for example
            // 75, shows "2 minutes" while restSeconds keeps 75 and is saved back unchanged.
            String s = "2 minutes";
            switch (restSeconds) {
                case 10: s = "10 seconds"; break;
                case 15: s = "15 seconds"; break;
                case 20: s = "20 seconds"; break;
                case 30: s = "30 seconds"; break;
                case 45: s = "45 seconds"; break;
                case 60: s = "1 minute"; break;
                case 90: s = "1.5 minutes"; break;
                case 120: s = "2 minutes"; break;
                case 150: s = "2.5 minutes"; break;
                case 180: s = "3 minutes"; break;
                case 210: s = "3.5 minutes"; break;
                case 240: s = "4 minutes"; break;
                case 270: s = "4.5 minutes"; break;
                case 300: s = "5 minutes"; break;
            }
            restTxt.setText(s);

            progressionStyle = editedExercise.notes;
            // Each known style writes its own string; any other value leaves the text view as laid
            // out, while progressionStyle still holds the stored value for the next save.
            switch (progressionStyle) {
                case "Weight Only (Default)": progressionTxt.setText("Weight Only (Default)"); break;
                case "Weight+Reps (1-3 rep range)": progressionTxt.setText("Weight+Reps (1-3 rep range)"); break;
                case "Weight+Reps (4-7 rep range)": progressionTxt.setText("Weight+Reps (4-7 rep range)"); break;
                case "Weight+Reps (8-12 rep range)": progressionTxt.setText("Weight+Reps (8-12 rep range)"); break;
                case "Weight+Reps (13-20 rep range)": progressionTxt.setText("Weight+Reps (13-20 rep range)"); break;
                case "Weight+Reps (5-10 rep range)": progressionTxt.setText("Weight+Reps (5-10 rep range)"); break;
                case "Weight+Reps (5-15 rep range)": progressionTxt.setText("Weight+Reps (5-15 rep range)"); break;
                case "Weight+Reps (5-20 rep range)": progressionTxt.setText("Weight+Reps (5-20 rep range)"); break;
                case "Reps Only": progressionTxt.setText("Reps Only"); break;
            }

            String link = editedExercise.label;
            // An empty stored link leaves the link field blank instead of writing an empty string
            // into it.
            if (link.length() > 0) linkInput.setText(link);
        }

        return rootView;
    }

    /**
     * The framework re-creates fragments through a public no-argument constructor; an instance
     * made this way starts in add mode with the "Add Exercise" title.
     */
    public AddEditExerciseFragment() {}

    /**
     * Passing a record switches to edit mode by storing it and changing the title, which both the
     * action bar and the save handler read.
     */
    public AddEditExerciseFragment(PurchaseRecord ex, Boolean isEdit) {
        editedExercise = ex;
        title = "Edit Exercise";
    }

    /**
     * Shared by all five toggle groups. For each button, the group's first event sets the value
     * whether it checks or unchecks; after that only check events change it, so the value follows
     * the last checked button. Example: tapping Bench sets BENCH, then tapping Squat sets SQUAT on
     * its check, and Bench's uncheck is ignored.
     */
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup buttonView, int id, boolean isChecked) {
        switch (id) {
            case R.id.deadlift_btn:
                if (!focusSelected) {
                    focusLift = "DEADLIFT";
                }
                else if (isChecked) focusLift = "DEADLIFT";
                focusSelected = true;

                // Only lift and purpose changes run the keyword check; movement, force and unit
                // changes do not.
                warnIfMisconfigured(); // Sanity check for user error
                break;

            case R.id.bench_btn:
                if (!focusSelected) {
                    focusLift = "BENCH";
                }
                else if (isChecked) focusLift = "BENCH";
                focusSelected = true;

                warnIfMisconfigured(); // Sanity check for user error
                break;

            case R.id.squat_btn:
                if (!focusSelected) {
                    focusLift = "SQUAT";
                }
                else if (isChecked) focusLift = "SQUAT";
                focusSelected = true;

                warnIfMisconfigured(); // Sanity check for user error
                break;

            case R.id.basic_btn:
                if (!typeSelected) {
                    // Basic maps to the stored purpose SPP and Additional to GPP, the two values
                    // the keyword warning and the enum conversion expect.
                    purpose = "SPP";
                }
                else if (isChecked) purpose = "SPP";
                typeSelected = true;

                warnIfMisconfigured(); // Sanity check for user error
                break;

            case R.id.additional_btn:
                if (!typeSelected) {
                    purpose = "GPP";
                }
                else if (isChecked) purpose = "GPP";
                typeSelected = true;

                warnIfMisconfigured(); // Sanity check for user error
                break;

            case R.id.compound_btn:
                if (!movementSelected) {
                    movementType = "COMPOUND";
                }
                else if (isChecked) movementType = "COMPOUND";
                movementSelected = true;
                break;

            case R.id.isolation_btn:
                if (!movementSelected) {
                    movementType = "ISOLATION";
                }
                else if (isChecked) movementType = "ISOLATION";
                movementSelected = true;
                break;

            case R.id.push_btn:
                if (!forceSelected) {
                    forceType = "PUSH";
                }
                else if (isChecked) forceType = "PUSH";
                forceSelected = true;
                break;

            case R.id.pull_btn:
                if (!forceSelected) {
                    forceType = "PULL";
                }
                else if (isChecked) forceType = "PULL";
                forceSelected = true;
                break;

            case R.id.lb_btn:
                if (!unitSelected) {
                    weightUnit = "LB";
                }
                else if (isChecked) weightUnit = "LB";
                unitSelected = true;
                break;

            case R.id.kg_btn:
                if (!unitSelected) {
                    weightUnit = "KG";
                }
                else if (isChecked) weightUnit = "KG";
                unitSelected = true;
                break;
        }
    }

    /**
     * Shows a warning dialog when an exercise marked as basic (SPP) has a name that lacks
     * a competition-lift keyword or contains a keyword of an additional exercise.
     */
    public final void warnIfMisconfigured() {
        // Nothing is checked until both lift and purpose are chosen and the name is non-empty,
        // since the rule needs all three.
        if (!typeSelected || !focusSelected) return;
        String exName = exerciseNameInput.getText().toString();
        if (exName.length() <= 0) return;

        boolean shouldWarn = false;
        if (!warningAcknowledged) {
            // Only SPP is tested, so a GPP exercise never warns. The rule warns when no basic
            // keyword matches, or when a basic and an additional keyword both match; a name
            // matching both bench and dumbbell, for example, warns.
            if (purpose.equals("SPP")) {
                if (focusLift.equals("SQUAT")) {
                    // If flagged squat exercise, confirm keyword is present
                    if (containsBasicKeyword(exName)) {
                        // Basic keyword present; still warn if an additional-exercise keyword is present
                        if (containsAdditionalKeyword(exName)) shouldWarn = true;
                    } else shouldWarn = true; // No basic keyword, warn user
                } else if (focusLift.equals("BENCH")) {
                    // The bench and deadlift branches repeat the squat rule unchanged; a focusLift
                    // outside the three leaves shouldWarn false.
                    if (containsBasicKeyword(exName)) {
                        if (containsAdditionalKeyword(exName)) shouldWarn = true;
                    } else shouldWarn = true;
                } else if (focusLift.equals("DEADLIFT")) {
                    if (containsBasicKeyword(exName)) {
                        if (containsAdditionalKeyword(exName)) shouldWarn = true;
                    } else shouldWarn = true;
                }
            }

            if (shouldWarn) {
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(AddEditExerciseFragment.this.requireActivity());
                builder.setTitle("Wait");
                builder.setMessage("Are you sure this exercise is set up correctly? Basic exercises train the competition " +
                        "movement pattern and fix technique. Additional exercises are used for training muscle groups.");
                // Add action buttons
                builder.setNeutralButton("I'm sure", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Setting the flag here is what stops later toggle changes from reopening
                        // the dialog.
                        warningAcknowledged = true;
                    }
                });
                // "Let me check" only closes the dialog, so the next lift or purpose change can
                // warn again.
                builder.setNegativeButton("Let me check", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Returns true on the first of seven lift-related keywords that TextHelpers.containsLiteral
     * finds in the name; every keyword is tried with the same argument 2.
     */
    public final boolean containsBasicKeyword(String ex) {
        if (TextHelpers.containsLiteral("squat", 2, ex)) return true;
        if (TextHelpers.containsLiteral("bench", 2, ex)) return true;
        if (TextHelpers.containsLiteral("deadlift", 2, ex)) return true;
        if (TextHelpers.containsLiteral("ssb", 2, ex)) return true;
        if (TextHelpers.containsLiteral("safety", 2, ex)) return true;
        if (TextHelpers.containsLiteral("spoto", 2, ex)) return true;
        return TextHelpers.containsLiteral("rack", 2, ex);
    }

    /**
     * Same scheme as containsBasicKeyword with nine keywords of additional exercises; the first
     * match returns true.
     */
    public final boolean containsAdditionalKeyword(String ex) {
        if (TextHelpers.containsLiteral("dumbbell", 2, ex)) return true;
        if (TextHelpers.containsLiteral("db", 2, ex)) return true;
        if (TextHelpers.containsLiteral("overhead", 2, ex)) return true;
        if (TextHelpers.containsLiteral("ohp", 2, ex)) return true;
        if (TextHelpers.containsLiteral("row", 2, ex)) return true;
        if (TextHelpers.containsLiteral("pull", 2, ex)) return true;
        if (TextHelpers.containsLiteral("incline", 2, ex)) return true;
        if (TextHelpers.containsLiteral("romanian", 2, ex)) return true;
        return TextHelpers.containsLiteral("glute", 2, ex);
    }

    // Maps a muscle dialog item to its MuscleGroup name; unknown items fall back to CHEST
    String mapMuscleItemToMuscleGroup(CharSequence item) {
        // Example: "Lower Back" gives "LOWER_BACK". The result is later passed by name to
        // WorkoutUtils.enumFromName for MuscleGroup, and any label that differs from
        // MuscleClickListener's items silently becomes CHEST.
        if (item.equals("Abdominals")) return "ABDOMINALS";
        if (item.equals("Biceps")) return "BICEPS";
        if (item.equals("Calves")) return "CALVES";
        if (item.equals("Chest")) return "CHEST";
        if (item.equals("Glutes")) return "GLUTES";
        if (item.equals("Hamstrings")) return "HAMSTRINGS";
        if (item.equals("Lats")) return "LATS";
        if (item.equals("Lower Back")) return "LOWER_BACK";
        if (item.equals("Middle Back")) return "MIDDLE_BACK";
        if (item.equals("Quadriceps")) return "QUADRICEPS";
        if (item.equals("Shoulders")) return "SHOULDERS";
        if (item.equals("Traps")) return "TRAPS";
        if (item.equals("Triceps")) return "TRICEPS";
        return "CHEST";
    }

    // Maps a rest dialog item to seconds; unknown items fall back to 120
    int mapRestItemToSeconds(CharSequence item) {
        // Inverse of the label switch in onCreateView: "1.5 minutes" gives 90 here and 90 shows as
        // "1.5 minutes" there, so both tables and RestClickListener's items must stay in step.
        if (item.equals("10 seconds")) return 10;
        if (item.equals("15 seconds")) return 15;
        if (item.equals("20 seconds")) return 20;
        if (item.equals("30 seconds")) return 30;
        if (item.equals("45 seconds")) return 45;
        if (item.equals("1 minute")) return 60;
        if (item.equals("1.5 minutes")) return 90;
        if (item.equals("2 minutes")) return 120;
        if (item.equals("2.5 minutes")) return 150;
        if (item.equals("3 minutes")) return 180;
        if (item.equals("3.5 minutes")) return 210;
        if (item.equals("4 minutes")) return 240;
        if (item.equals("4.5 minutes")) return 270;
        if (item.equals("5 minutes")) return 300;
        return 120;
    }
}
