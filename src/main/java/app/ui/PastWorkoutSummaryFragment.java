/*
 * Shows a summary of one stored workout. onCreateView sets up the action bar with Back and NOTES
 * buttons, then loads every stored set for the workout's id with a hand-written Room query. Each
 * cursor row becomes an ExerciseSet, with an embedded PurchaseRecord built from the
 * exercise_-prefixed columns whenever any of them is non-NULL. The sets are then grouped into one
 * exercise entry per run of equal exercise numbers. Those entries, this fragment and the workout
 * go to a SummaryAdapter shown in the RecyclerView. All of this runs synchronously inside
 * onCreateView.
 */
package app.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.exercise.dao.ExerciseSetDaoImpl;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.ExerciseKind;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;

import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PastWorkoutSummaryFragment extends Fragment {
    
    /**
     * Looked up in onCreateView from the layout's recycler view; it receives a LinearLayoutManager
     * and the summary adapter.
     */
    public RecyclerView recyclerView;
    
    /**
     * Rebuilt on each onCreateView from the grouped exercises, this fragment and the workout.
     */
    public SummaryAdapter adapter;
    
    /**
     * Set by the constructor. Its workoutId selects the sets to load, and its notes fill the NOTES
     * dialog.
     */
    public WorkoutRecord workout;
    
    /**
     * Holds one entry per run of sets that share an exercise number, in the order the runs appear.
     * It is replaced with a new list on each onCreateView.
     */
    public List<PurchaseRecord> exercises;
    
    public PastWorkoutSummaryFragment(WorkoutRecord aWorkout) {
        workout = aWorkout;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain R.id.recycler, because the rest of the method fills that view.
        View v = inflater.inflate(R.layout.fragment_past_workout_summary, container, false);
        recyclerView = v.findViewById(R.id.recycler);
        
        MainActivity activity = (MainActivity)getActivity();
        // setCustomView inflates a fresh actionbar layout, so the title and buttons looked up
        // below belong to this screen's bar.
        androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar);
        TextView tv_middle = actionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button tv_right = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        Button tv_left = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        String s = "SUMMARY";
        tv_middle.setText(s);
        tv_middle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
        // The left button becomes Back and forwards to the activity's onBackPressed, the same path
        // as the system back key.
        tv_left.setText("Back");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        // Made visible explicitly instead of relying on the layout's default visibility.
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("NOTES");
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog reads workout.notes at click time, so it shows the notes as they are
                // when the button is pressed. The OK listener can stay empty because AlertDialog
                // buttons dismiss the dialog themselves.
                AlertDialog.Builder alert = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity());
                alert.setTitle("Workoute Notes");
                alert.setMessage(workout.notes);
                alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) { }});
                alert.show();
            }
        });
        // May be null. In that case the query binds SQL NULL, and because workoutId = NULL is
        // never true in SQL, no rows come back and the summary is empty.
        String id = workout.workoutId;
        
        // A fresh list on each call, so recreating the view never appends to groups from an
        // earlier pass.
        exercises = new ArrayList<>();
        // Cast to the DAO implementation only to reach its database field; the query itself is
        // built and run by hand below.
        ExerciseSetDaoImpl dao = (ExerciseSetDaoImpl) MainActivity.appComponent.database.exerciseSetDao();
        // Room pools query objects. acquire takes one sized for a single argument, matching the
        // one ?, and the finally block releases it back to the pool. Rows come oldest first by
        // date, and that order decides how sets are grouped further down.
        RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM exercise_sets_table WHERE workoutId = ? ORDER BY date ASC", 1);
        // Bind index 1 is the first ?, because SQLite argument indexes start at 1.
        if (id == null) {
            sql.bindNull(1);
        } else {
            sql.bindString(1, id);
        }
        // Room's check throws IllegalStateException on the main thread unless the database was
        // built to allow main-thread queries.
        dao.database.assertNotMainThread();
        // Runs the query with no cancellation signal. The cursor it returns is closed in the
        // finally block.
        Cursor _cursor = androidx.room.util.DBUtil.query(dao.database, sql, false, null);
        try {
            // Each column index is looked up once, before the row loop. getColumnIndexOrThrow
            // throws IllegalArgumentException if a column is missing; the finally block still
            // closes the cursor and releases the query in that case.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUserID = CursorUtil.getColumnIndexOrThrow(_cursor, "userID");
            final int _cursorIndexOfExerciseString = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_string");
            final int _cursorIndexOfWorkoutType = CursorUtil.getColumnIndexOrThrow(_cursor, "workout_type");
            final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
            final int _cursorIndexOfExerciseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseNumber");
            final int _cursorIndexOfSetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "setNumber");
            final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
            final int _cursorIndexOfPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "percent");
            final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
            final int _cursorIndexOfUnits = CursorUtil.getColumnIndexOrThrow(_cursor, "units");
            final int _cursorIndexOfReps = CursorUtil.getColumnIndexOrThrow(_cursor, "reps");
            final int _cursorIndexOfRepsInReserve = CursorUtil.getColumnIndexOrThrow(_cursor, "repsInReserve");
            final int _cursorIndexOfPlannedRestSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "plannedRestSeconds");
            final int _cursorIndexOfActualRestSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "actualRestSeconds");
            final int _cursorIndexOfSetCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "setCompleted");
            final int _cursorIndexOfStartedRest = CursorUtil.getColumnIndexOrThrow(_cursor, "startedRest");
            final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
            final int _cursorIndexOfGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "group");
            final int _cursorIndexOfTypeOfSet = CursorUtil.getColumnIndexOrThrow(_cursor, "typeOfSet");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfMuscleGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "muscleGroup");
            final int _cursorIndexOfMovementType = CursorUtil.getColumnIndexOrThrow(_cursor, "movementType");
            final int _cursorIndexOfForce = CursorUtil.getColumnIndexOrThrow(_cursor, "force");
            final int _cursorIndexOfDifficulty = CursorUtil.getColumnIndexOrThrow(_cursor, "difficulty");
            final int _cursorIndexOfWorkoutId = CursorUtil.getColumnIndexOrThrow(_cursor, "workoutId");
            final int _cursorIndexOfTrimp = CursorUtil.getColumnIndexOrThrow(_cursor, "trimp");
            final int _cursorIndexOfAvgVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_velocity");
            final int _cursorIndexOfTrimpMeta = CursorUtil.getColumnIndexOrThrow(_cursor, "trimp_meta");
            final int _cursorIndexOfTrimpMech = CursorUtil.getColumnIndexOrThrow(_cursor, "trimp_mech");
            final int _cursorIndexOfAvgPower = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_power");
            final int _cursorIndexOfAvgRomCm = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_rom_cm");
            final int _cursorIndexOfRomVolatility = CursorUtil.getColumnIndexOrThrow(_cursor, "rom_volatility");
            final int _cursorIndexOfFormGrade = CursorUtil.getColumnIndexOrThrow(_cursor, "form_grade");
            final int _cursorIndexOfTimeUnderTension = CursorUtil.getColumnIndexOrThrow(_cursor, "time_under_tension");
            final int _cursorIndexOfEstimated1Rm = CursorUtil.getColumnIndexOrThrow(_cursor, "estimated_1RM");
            final int _cursorIndexOfDiscomfort = CursorUtil.getColumnIndexOrThrow(_cursor, "discomfort");
            final int _cursorIndexOfStimEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "stim_event");
            // These 25 exercise_-prefixed columns, the two pinned flags included, hold the
            // embedded exercise record, and the null test in the loop checks every one of them.
            final int _cursorIndexOfExercisePinnedLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_pinned_left");
            final int _cursorIndexOfExercisePinnedRight = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_pinned_right");
            final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_id");
            final int _cursorIndexOfLift = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_lift");
            final int _cursorIndexOfPurpose = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_purpose");
            final int _cursorIndexOfType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_type");
            final int _cursorIndexOfMuscleGroup_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_muscleGroup");
            final int _cursorIndexOfMovementType_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_movementType");
            final int _cursorIndexOfForce_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_force");
            final int _cursorIndexOfPreferredUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_preferredUnit");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_name");
            final int _cursorIndexOfPreferredRestSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_preferredRestSeconds");
            final int _cursorIndexOfDemoVideoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_demoVideoUrl");
            final int _cursorIndexOfPhotos = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_photos");
            final int _cursorIndexOfBbType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_bbType");
            final int _cursorIndexOfPrimaryEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_primaryEquipment");
            final int _cursorIndexOfSecondaryEquipment = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_secondaryEquipment");
            final int _cursorIndexOfPreferred = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_preferred");
            final int _cursorIndexOfProgressionType = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_progressionType");
            final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_rating");
            final int _cursorIndexOfRange = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_range");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_description");
            final int _cursorIndexOfMuscles = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_muscles");
            final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_notes");
            final int _cursorIndexOfTimeElapsedSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "exercise_timeElapsedSeconds");
            // Sized from the row count so the list does not have to grow while it is filled.
            final List<ExerciseSet> _result = new ArrayList<ExerciseSet>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits each row once and
            // returns false after the last one. An empty result never enters the loop.
            while (_cursor.moveToNext()) {
                final ExerciseSet _item;
                // The values the ExerciseSet constructor needs are read first; all other columns
                // are assigned to the new object after construction.
                final int _tmpExerciseId;
                _tmpExerciseId = _cursor.getInt(_cursorIndexOfExerciseId);
                final int _tmpSetNumber;
                _tmpSetNumber = _cursor.getInt(_cursorIndexOfSetNumber);
                final double _tmpWeight;
                _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
                final String _tmpUnits;
                _tmpUnits = _cursor.getString(_cursorIndexOfUnits);
                final int _tmpReps;
                _tmpReps = _cursor.getInt(_cursorIndexOfReps);
                final int _tmpPlannedRestSeconds;
                _tmpPlannedRestSeconds = _cursor.getInt(_cursorIndexOfPlannedRestSeconds);
                final int _tmpTypeOfSet;
                // typeOfSet is stored as text and is converted by Categories.SET_TYPE.intValueOf
                // into the int the constructor takes.
                _tmpTypeOfSet = com.weldedor.sheikogold.utils.Categories.SET_TYPE.intValueOf(_cursor.getString(_cursorIndexOfTypeOfSet));
                final String _tmpType;
                _tmpType = _cursor.getString(_cursorIndexOfType);
                final String _tmpMuscleGroup;
                _tmpMuscleGroup = _cursor.getString(_cursorIndexOfMuscleGroup);
                final String _tmpMovementType;
                _tmpMovementType = _cursor.getString(_cursorIndexOfMovementType);
                final String _tmpForce;
                _tmpForce = _cursor.getString(_cursorIndexOfForce);
                final PurchaseRecord _tmpPurchase;
                // The embedded record is built when at least one of its 25 columns is non-NULL; a
                // row with all of them NULL gets a null session. For example, a row whose only
                // non-NULL exercise column is exercise_name still yields a PurchaseRecord, and its
                // other fields are read from their NULL columns.
                if (!((_cursor.isNull(_cursorIndexOfExercisePinnedLeft)) && (_cursor.isNull(_cursorIndexOfExercisePinnedRight)) && (_cursor.isNull(_cursorIndexOfId_1)) && (_cursor.isNull(_cursorIndexOfLift)) && (_cursor.isNull(_cursorIndexOfPurpose)) && (_cursor.isNull(_cursorIndexOfType_1)) && (_cursor.isNull(_cursorIndexOfMuscleGroup_1)) && (_cursor.isNull(_cursorIndexOfMovementType_1)) && (_cursor.isNull(_cursorIndexOfForce_1)) && (_cursor.isNull(_cursorIndexOfPreferredUnit)) && (_cursor.isNull(_cursorIndexOfName)) && (_cursor.isNull(_cursorIndexOfPreferredRestSeconds)) && (_cursor.isNull(_cursorIndexOfDemoVideoUrl)) && (_cursor.isNull(_cursorIndexOfPhotos)) && (_cursor.isNull(_cursorIndexOfBbType)) && (_cursor.isNull(_cursorIndexOfPrimaryEquipment)) && (_cursor.isNull(_cursorIndexOfSecondaryEquipment)) && (_cursor.isNull(_cursorIndexOfPreferred)) && (_cursor.isNull(_cursorIndexOfProgressionType)) && (_cursor.isNull(_cursorIndexOfRating)) && (_cursor.isNull(_cursorIndexOfRange)) && (_cursor.isNull(_cursorIndexOfDescription)) && (_cursor.isNull(_cursorIndexOfMuscles)) && (_cursor.isNull(_cursorIndexOfNotes)) && (_cursor.isNull(_cursorIndexOfTimeElapsedSeconds)))) {
                    // Enum columns are read as a nullable Integer, so a NULL column passes null to
                    // the BillingUtils converter instead of 0, and a missing value stays distinct
                    // from a stored 0.
                    final LiftType _tmpLift;
                    final Integer _tmp_tmpLift;
                    if (_cursor.isNull(_cursorIndexOfLift)) {
                        _tmp_tmpLift = null;
                    } else {
                        _tmp_tmpLift = _cursor.getInt(_cursorIndexOfLift);
                    }
                    _tmpLift = app.billing.BillingUtils.intToLiftType(_tmp_tmpLift);
                    final TrainingPhase _tmpPurpose;
                    final Integer _tmp_tmpPurpose;
                    if (_cursor.isNull(_cursorIndexOfPurpose)) {
                        _tmp_tmpPurpose = null;
                    } else {
                        _tmp_tmpPurpose = _cursor.getInt(_cursorIndexOfPurpose);
                    }
                    _tmpPurpose = app.billing.BillingUtils.intToTrainingPhase(_tmp_tmpPurpose);
                    final MovementType _tmpType_1;
                    final Integer _tmp_tmpType_1;
                    if (_cursor.isNull(_cursorIndexOfType_1)) {
                        _tmp_tmpType_1 = null;
                    } else {
                        _tmp_tmpType_1 = _cursor.getInt(_cursorIndexOfType_1);
                    }
                    _tmpType_1 = app.billing.BillingUtils.intToMovementType(_tmp_tmpType_1);
                    final MuscleGroup _tmpMuscleGroup_1;
                    final Integer _tmp_tmpMuscleGroup_1;
                    if (_cursor.isNull(_cursorIndexOfMuscleGroup_1)) {
                        _tmp_tmpMuscleGroup_1 = null;
                    } else {
                        _tmp_tmpMuscleGroup_1 = _cursor.getInt(_cursorIndexOfMuscleGroup_1);
                    }
                    _tmpMuscleGroup_1 = app.billing.BillingUtils.intToMuscleGroup(_tmp_tmpMuscleGroup_1);
                    final ExerciseKind _tmpMovementType_1;
                    final Integer _tmp_tmpMovementType_1;
                    if (_cursor.isNull(_cursorIndexOfMovementType_1)) {
                        _tmp_tmpMovementType_1 = null;
                    } else {
                        _tmp_tmpMovementType_1 = _cursor.getInt(_cursorIndexOfMovementType_1);
                    }
                    _tmpMovementType_1 = app.billing.BillingUtils.intToExerciseKind(_tmp_tmpMovementType_1);
                    final PushPullType _tmpForce_1;
                    final Integer _tmp_tmpForce_1;
                    if (_cursor.isNull(_cursorIndexOfForce_1)) {
                        _tmp_tmpForce_1 = null;
                    } else {
                        _tmp_tmpForce_1 = _cursor.getInt(_cursorIndexOfForce_1);
                    }
                    _tmpForce_1 = app.billing.BillingUtils.intToPushPullType(_tmp_tmpForce_1);
                    final WeightUnit _tmpPreferredUnit;
                    final Integer _tmp_tmpPreferredUnit;
                    if (_cursor.isNull(_cursorIndexOfPreferredUnit)) {
                        _tmp_tmpPreferredUnit = null;
                    } else {
                        _tmp_tmpPreferredUnit = _cursor.getInt(_cursorIndexOfPreferredUnit);
                    }
                    _tmpPreferredUnit = app.billing.BillingUtils.intToWeightUnit(_tmp_tmpPreferredUnit);
                    final String _tmpName;
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                    final int _tmpPreferredRestSeconds;
                    _tmpPreferredRestSeconds = _cursor.getInt(_cursorIndexOfPreferredRestSeconds);
                    final String _tmpDemoVideoUrl;
                    _tmpDemoVideoUrl = _cursor.getString(_cursorIndexOfDemoVideoUrl);
                    final String _tmpPhotos;
                    _tmpPhotos = _cursor.getString(_cursorIndexOfPhotos);
                    final String _tmpBbType;
                    _tmpBbType = _cursor.getString(_cursorIndexOfBbType);
                    final String _tmpPrimaryEquipment;
                    _tmpPrimaryEquipment = _cursor.getString(_cursorIndexOfPrimaryEquipment);
                    final String _tmpSecondaryEquipment;
                    _tmpSecondaryEquipment = _cursor.getString(_cursorIndexOfSecondaryEquipment);
                    final boolean _tmpPreferred;
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfPreferred);
                    // SQLite has no boolean type, so any non-zero int counts as true: 1 gives true
                    // and 0 gives false.
                    _tmpPreferred = _tmp != 0;
                    final String _tmpProgressionType;
                    _tmpProgressionType = _cursor.getString(_cursorIndexOfProgressionType);
                    final int _tmpRating;
                    _tmpRating = _cursor.getInt(_cursorIndexOfRating);
                    final String _tmpRange;
                    _tmpRange = _cursor.getString(_cursorIndexOfRange);
                    final String _tmpDescription;
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                    final String _tmpMuscles;
                    _tmpMuscles = _cursor.getString(_cursorIndexOfMuscles);
                    // The constructor takes twenty values. The pinned flags, id, notes and elapsed
                    // time are set on the object afterwards.
                    _tmpPurchase = new PurchaseRecord(_tmpLift,_tmpPurpose,_tmpType_1,_tmpMuscleGroup_1,_tmpMovementType_1,_tmpForce_1,_tmpPreferredUnit,_tmpName,_tmpPreferredRestSeconds,_tmpDemoVideoUrl,_tmpPhotos,_tmpBbType,_tmpPrimaryEquipment,_tmpSecondaryEquipment,_tmpPreferred,_tmpProgressionType,_tmpRating,_tmpRange,_tmpDescription,_tmpMuscles);
                    final boolean _tmpPinnedLeft;
                    final int _tmp_1;
                    _tmp_1 = _cursor.getInt(_cursorIndexOfExercisePinnedLeft);
                    _tmpPinnedLeft = _tmp_1 != 0;
                    // exercise_pinned_left is stored in completed and exercise_pinned_right in
                    // skipped, using the same non-zero-is-true rule.
                    _tmpPurchase.completed = _tmpPinnedLeft;
                    final boolean _tmpPinnedRight;
                    final int _tmp_2;
                    _tmp_2 = _cursor.getInt(_cursorIndexOfExercisePinnedRight);
                    _tmpPinnedRight = _tmp_2 != 0;
                    _tmpPurchase.skipped = _tmpPinnedRight;
                    _tmpPurchase.recordId = _cursor.getInt(_cursorIndexOfId_1);
                    _tmpPurchase.notes = _cursor.getString(_cursorIndexOfNotes);
                    // exercise_timeElapsedSeconds is read as a long into timestamp.
                    _tmpPurchase.timestamp = _cursor.getLong(_cursorIndexOfTimeElapsedSeconds);
                } else {
                    // A null session is stored in ExerciseSet.session, and if the set starts a
                    // group it is also added to the exercises list.
                    _tmpPurchase = null;
                }
                // After construction, each remaining column is copied into the field assigned
                // here, and that field's name can differ from the column. For example, userID goes
                // to shortName, exercise_string to longName, workout_type to exerciseId and
                // exerciseNumber to order.
                _item = new ExerciseSet(_tmpExerciseId,_tmpSetNumber,_tmpWeight,_tmpReps,_tmpPlannedRestSeconds,_tmpTypeOfSet,_tmpType,_tmpMuscleGroup,_tmpMovementType,_tmpForce,_tmpUnits);
                _item.setId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpUserID;
                _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
                _item.shortName = _tmpUserID;
                final String _tmpExerciseString;
                _tmpExerciseString = _cursor.getString(_cursorIndexOfExerciseString);
                _item.longName = _tmpExerciseString;
                final String _tmpWorkoutType;
                _tmpWorkoutType = _cursor.getString(_cursorIndexOfWorkoutType);
                _item.exerciseId = _tmpWorkoutType;
                final int _tmpExerciseNumber;
                _tmpExerciseNumber = _cursor.getInt(_cursorIndexOfExerciseNumber);
                // order holds the exercise number, which the grouping loop compares between sets.
                _item.order = _tmpExerciseNumber;
                final String _tmpInstructions;
                _tmpInstructions = _cursor.getString(_cursorIndexOfInstructions);
                _item.title = _tmpInstructions;
                final double _tmpPercent;
                _tmpPercent = _cursor.getDouble(_cursorIndexOfPercent);
                _item.percent = _tmpPercent;
                final int _tmpRepsInReserve;
                _tmpRepsInReserve = _cursor.getInt(_cursorIndexOfRepsInReserve);
                _item.minReps = _tmpRepsInReserve;
                final int _tmpActualRestSeconds;
                _tmpActualRestSeconds = _cursor.getInt(_cursorIndexOfActualRestSeconds);
                _item.extraSets = _tmpActualRestSeconds;
                final boolean _tmpSetCompleted;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfSetCompleted);
                _tmpSetCompleted = _tmp_3 != 0;
                _item.skipped = _tmpSetCompleted;
                final Date _tmpStartedRest;
                final Long _tmp_4;
                // Read as a nullable Long, so a NULL startedRest or date passes null to
                // millisToDate instead of 0 milliseconds.
                if (_cursor.isNull(_cursorIndexOfStartedRest)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfStartedRest);
                }
                _tmpStartedRest = app.billing.BillingUtils.millisToDate(_tmp_4);
                _item.startedAt = _tmpStartedRest;
                final Date _tmpDate;
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = app.billing.BillingUtils.millisToDate(_tmp_5);
                _item.endedAt = _tmpDate;
                final String _tmpGroup;
                _tmpGroup = _cursor.getString(_cursorIndexOfGroup);
                _item.comment = _tmpGroup;
                final int _tmpDifficulty;
                _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty);
                // difficulty goes to sortOrder, and workoutId goes to muscleGroup.
                _item.sortOrder = _tmpDifficulty;
                final String _tmpWorkoutId;
                _tmpWorkoutId = _cursor.getString(_cursorIndexOfWorkoutId);
                _item.muscleGroup = _tmpWorkoutId;
                final float _tmpTrimp;
                _tmpTrimp = _cursor.getFloat(_cursorIndexOfTrimp);
                // The float columns trimp, avg_velocity and trimp_meta are stored in weight, rpe
                // and tempo.
                _item.weight = _tmpTrimp;
                final float _tmpAvgVelocity;
                _tmpAvgVelocity = _cursor.getFloat(_cursorIndexOfAvgVelocity);
                _item.rpe = _tmpAvgVelocity;
                final float _tmpTrimpMeta;
                _tmpTrimpMeta = _cursor.getFloat(_cursorIndexOfTrimpMeta);
                _item.tempo = _tmpTrimpMeta;
                final float _tmpTrimpMech;
                _tmpTrimpMech = _cursor.getFloat(_cursorIndexOfTrimpMech);
                _item.trimpMech = _tmpTrimpMech;
                final int _tmpAvgPower;
                _tmpAvgPower = _cursor.getInt(_cursorIndexOfAvgPower);
                // avg_power, avg_rom_cm, form_grade and time_under_tension go to restSeconds,
                // pace, setOrder and maxReps.
                _item.restSeconds = _tmpAvgPower;
                final int _tmpAvgRomCm;
                _tmpAvgRomCm = _cursor.getInt(_cursorIndexOfAvgRomCm);
                _item.pace = _tmpAvgRomCm;
                final float _tmpRomVolatility;
                _tmpRomVolatility = _cursor.getFloat(_cursorIndexOfRomVolatility);
                _item.romVolatility = _tmpRomVolatility;
                final int _tmpFormGrade;
                _tmpFormGrade = _cursor.getInt(_cursorIndexOfFormGrade);
                _item.setOrder = _tmpFormGrade;
                final int _tmpTimeUnderTension;
                _tmpTimeUnderTension = _cursor.getInt(_cursorIndexOfTimeUnderTension);
                _item.maxReps = _tmpTimeUnderTension;
                final float _tmpEstimated1Rm;
                _tmpEstimated1Rm = _cursor.getFloat(_cursorIndexOfEstimated1Rm);
                _item.factor = _tmpEstimated1Rm;
                final boolean _tmpDiscomfort;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfDiscomfort);
                _tmpDiscomfort = _tmp_6 != 0;
                // discomfort and stim_event become locked and done, using the non-zero-is-true
                // rule.
                _item.locked = _tmpDiscomfort;
                final boolean _tmpStimEvent;
                _tmpStimEvent = _cursor.getInt(_cursorIndexOfStimEvent) != 0;
                _item.done = _tmpStimEvent;
                // The session built above, or null, is attached last; the set then joins the
                // result in query order.
                _item.session = _tmpPurchase;
                _result.add(_item);
            }
            
            
            // group the sets by exercise number
            int exerciseID = 0;
            // index points at the last entry added to exercises and moves forward whenever a set's
            // order differs from the previous set's. Trace with orders 1, 1, 2: the first set
            // differs from the starting 0, so index becomes 0 and its session is added; the second
            // set matches; the third makes index 1. Because rows arrive in date order, a number
            // that comes back later, as in 1, 2, 1, opens a third entry instead of rejoining the
            // first.
            int index = -1;
            for (ExerciseSet set :  _result) {
                if (set.order != exerciseID) {
                    index += 1;
                    exerciseID = set.order;
                    PurchaseRecord exercise = set.session;
                    exercises.add(exercise);
                }
                // Sets are attached by repsDone: 1 goes through addSetOfTypeOne and 2 through
                // addSetOfTypeTwo. Any other value leaves the set out of every group, although its
                // run still adds an entry.
                if (set.repsDone == 1) exercises.get(index).addSetOfTypeOne(set);
                if (set.repsDone == 2) exercises.get(index).addSetOfTypeTwo(set);
            }
        } finally {
            // Runs even when a column lookup or row read throws, so the cursor is closed and the
            // pooled query is returned on every path.
            _cursor.close();
            sql.release();
        }
        
        // construct the list adapter
        adapter = new SummaryAdapter(getContext(), exercises, this, workout);
        // A default LinearLayoutManager lays the exercise rows out in a single vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        
        return v;
    }
    
}
