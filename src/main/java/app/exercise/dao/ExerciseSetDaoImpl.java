/*
 * Stores and reads logged sets in exercise_sets_table through Room. insertAll writes a whole list
 * in one transaction through an insertion adapter. Its bind() flattens an ExerciseSet, together
 * with its optional PurchaseRecord session, into 63 positional parameters. The four readers each
 * acquire a pooled query, bind a date cutoff and optionally one filter, and pass it to readSets.
 * readSets maps each row back by column name and then releases the query. The session round-trips
 * through the exercise_ columns: a null session is written as all NULLs, and readSession turns an
 * all-NULL set of those columns back into null. Column names are shared by createQuery, the bind
 * positions and the read-side lookups, so a change to one must be made in all three.
 */
package app.exercise.dao;

import app.workout.model.ExerciseSet;
import app.billing.BillingUtils;
import com.weldedor.sheikogold.utils.Categories;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.workout.model.PurchaseRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every public method runs its SQL synchronously on the calling thread, after
 * assertNotSuspendingTransaction on the database.
 */
public final class ExerciseSetDaoImpl implements ExerciseSetDao {
    /**
     * Used by the insertion adapter, by the transaction in insertAll and by every query run in
     * readSets.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor and reused for every insertAll call.
     */
    public final EntityInsertionAdapter<ExerciseSet> insertionAdapter;

    public ExerciseSetDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // createQuery() supplies the statement text and bind() binds one ExerciseSet into it. The
        // bind positions in bind() must track the column list in createQuery() exactly.
        this.insertionAdapter = new EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // 63 columns against 63 placeholders, matched one for one. The first placeholder
                // is nullif(?, 0), so a setId of 0 is written as NULL and any other setId as
                // itself. OR REPLACE makes a row that breaks a uniqueness constraint replace the
                // existing row instead of failing the batch.
                return "INSERT OR REPLACE INTO `exercise_sets_table` (`id`,`userID`,`exercise_string`,`workout_type`,`exerciseId`,`exerciseNumber`,`setNumber`,`instructions`,`percent`,`weight`,`units`,`reps`,`repsInReserve`,`plannedRestSeconds`,`actualRestSeconds`,`setCompleted`,`startedRest`,`date`,`group`,`typeOfSet`,`type`,`muscleGroup`,`movementType`,`force`,`difficulty`,`workoutId`,`trimp`,`avg_velocity`,`trimp_meta`,`trimp_mech`,`avg_power`,`avg_rom_cm`,`rom_volatility`,`form_grade`,`time_under_tension`,`estimated_1RM`,`discomfort`,`stim_event`,`exercise_pinned_left`,`exercise_pinned_right`,`exercise_id`,`exercise_lift`,`exercise_purpose`,`exercise_type`,`exercise_muscleGroup`,`exercise_movementType`,`exercise_force`,`exercise_preferredUnit`,`exercise_name`,`exercise_preferredRestSeconds`,`exercise_demoVideoUrl`,`exercise_photos`,`exercise_bbType`,`exercise_primaryEquipment`,`exercise_secondaryEquipment`,`exercise_preferred`,`exercise_progressionType`,`exercise_rating`,`exercise_range`,`exercise_description`,`exercise_muscles`,`exercise_notes`,`exercise_timeElapsedSeconds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object o) {
                // Rows arrive as Object; anything that is not an ExerciseSet throws
                // ClassCastException here.
                ExerciseSet exerciseSet = (ExerciseSet) o;
                long setIdValue = exerciseSet.setId;
                // This feeds the nullif placeholder: 0 becomes NULL, while 17 stays 17.
                statement.bindLong(1, setIdValue);
                // Every string position follows this pattern: null binds SQL NULL, otherwise the
                // text is bound.
                if (exerciseSet.shortName == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, exerciseSet.shortName);
                }
                if (exerciseSet.longName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, exerciseSet.longName);
                }
                if (exerciseSet.exerciseId == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, exerciseSet.exerciseId);
                }
                // Binding is by position, and field names differ from column names. Position 5 is
                // the exerciseId column and takes setNumber, 6 is exerciseNumber and takes order,
                // and 7 is setNumber and takes repCount. readSets reads these columns back by
                // name, so both sides must be changed together.
                long exerciseNumberLong = (long) exerciseSet.setNumber;
                statement.bindLong(5, exerciseNumberLong);
                long orderValue = (long) exerciseSet.order;
                statement.bindLong(6, orderValue);
                long repCountValue = (long) exerciseSet.repCount;
                statement.bindLong(7, repCountValue);
                if (exerciseSet.title == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, exerciseSet.title);
                }
                // Doubles are bound as they are; readSets reads percent back with getDouble but
                // several later real columns with getFloat.
                statement.bindDouble(9, exerciseSet.percent);
                statement.bindDouble(10, exerciseSet.volume);
                if (exerciseSet.nameLower == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, exerciseSet.nameLower);
                }
                long targetRepsValue = (long) exerciseSet.targetReps;
                statement.bindLong(12, targetRepsValue);
                long minRepsValue = (long) exerciseSet.minReps;
                statement.bindLong(13, minRepsValue);
                long setIndexValue = (long) exerciseSet.setIndex;
                statement.bindLong(14, setIndexValue);
                long extraSetsValue = (long) exerciseSet.extraSets;
                statement.bindLong(15, extraSetsValue);
                // Booleans are stored as 1 or 0; readSets turns any nonzero value back into true.
                statement.bindLong(16, exerciseSet.skipped ? 1 : 0);
                // A null result from dateToMillis binds NULL.
                Long startedAtMillis = BillingUtils.dateToMillis(exerciseSet.startedAt);
                if (startedAtMillis == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindLong(17, startedAtMillis.longValue());
                }
                // Position 18 is the date column that every reader compares with the cutoff and
                // sorts by, so endedAt decides which queries return this set and in what order.
                Long endedAtMillis = BillingUtils.dateToMillis(exerciseSet.endedAt);
                if (endedAtMillis == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindLong(18, endedAtMillis.longValue());
                }
                if (exerciseSet.comment == null) {
                    statement.bindNull(19);
                } else {
                    statement.bindString(19, exerciseSet.comment);
                }
                // repsDone is stored as its SET_TYPE name, not as a number. readSets turns the
                // typeOfSet text back with SET_TYPE.intValueOf, so the two mappings have to stay
                // inverse.
                String repsDoneText = Categories.SET_TYPE.nameOf(exerciseSet.repsDone);
                if (repsDoneText == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindString(20, repsDoneText);
                }
                if (exerciseSet.equipment == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, exerciseSet.equipment);
                }
                if (exerciseSet.grip == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, exerciseSet.grip);
                }
                if (exerciseSet.stance == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, exerciseSet.stance);
                }
                if (exerciseSet.tags == null) {
                    statement.bindNull(24);
                } else {
                    statement.bindString(24, exerciseSet.tags);
                }
                long sortOrderValue = (long) exerciseSet.sortOrder;
                statement.bindLong(25, sortOrderValue);
                // Position 26 is the workoutId column. The muscle-group reader filters on
                // exercise_muscleGroup at position 45, not on this value.
                if (exerciseSet.muscleGroup == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindString(26, exerciseSet.muscleGroup);
                }
                // Positions 27 to 38 fill the trimp through stim_event columns; readSets reads
                // each of them back into the same field it came from.
                statement.bindDouble(27, exerciseSet.weight);
                statement.bindDouble(28, exerciseSet.rpe);
                statement.bindDouble(29, exerciseSet.tempo);
                statement.bindDouble(30, exerciseSet.trimpMech);
                long restSecondsValue = (long) exerciseSet.restSeconds;
                statement.bindLong(31, restSecondsValue);
                long paceValue = (long) exerciseSet.pace;
                statement.bindLong(32, paceValue);
                statement.bindDouble(33, exerciseSet.romVolatility);
                long setOrderValue = (long) exerciseSet.setOrder;
                statement.bindLong(34, setOrderValue);
                long maxRepsValue = (long) exerciseSet.maxReps;
                statement.bindLong(35, maxRepsValue);
                statement.bindDouble(36, exerciseSet.factor);
                statement.bindLong(37, exerciseSet.locked ? 1 : 0);
                statement.bindLong(38, exerciseSet.done ? 1 : 0);
                // Embedded exercise columns
                if (exerciseSet.session != null) {
                    // Positions 39 to 63 hold the session, one column for each PurchaseRecord
                    // value, in the same order readSession reads them back.
                    boolean pinnedRight = true;
                    statement.bindLong(39, exerciseSet.session.completed ? 1 : 0);
                    if (!exerciseSet.session.skipped) {
                        pinnedRight = false;
                    }
                    // Bound as 1 only when session.skipped is true.
                    statement.bindLong(40, pinnedRight ? 1 : 0);
                    statement.bindLong(41, exerciseSet.session.recordId);
                    // Each of the seven coded session fields becomes an Integer through
                    // BillingUtils; a null code binds NULL, which readSession's intOrNull turns
                    // back into null. Position 45 is the column getSets(cutoff, muscleGroup)
                    // filters on.
                    Integer liftCode = BillingUtils.liftTypeToInt(exerciseSet.session.measurement);
                    if (liftCode == null) {
                        statement.bindNull(42);
                    } else {
                        statement.bindLong(42, (long) liftCode.intValue());
                    }
                    Integer purposeCode = BillingUtils.trainingPhaseToInt(exerciseSet.session.unit);
                    if (purposeCode == null) {
                        statement.bindNull(43);
                    } else {
                        statement.bindLong(43, (long) purposeCode.intValue());
                    }
                    Integer typeCode = BillingUtils.movementTypeToInt(exerciseSet.session.exercise);
                    if (typeCode == null) {
                        statement.bindNull(44);
                    } else {
                        statement.bindLong(44, (long) typeCode.intValue());
                    }
                    Integer muscleGroupCode = BillingUtils.muscleGroupToInt(exerciseSet.session.category);
                    if (muscleGroupCode == null) {
                        statement.bindNull(45);
                    } else {
                        statement.bindLong(45, (long) muscleGroupCode.intValue());
                    }
                    Integer movementTypeCode = BillingUtils.exerciseKindToInt(exerciseSet.session.details);
                    if (movementTypeCode == null) {
                        statement.bindNull(46);
                    } else {
                        statement.bindLong(46, (long) movementTypeCode.intValue());
                    }
                    Integer forceCode = BillingUtils.pushPullTypeToInt(exerciseSet.session.target);
                    if (forceCode == null) {
                        statement.bindNull(47);
                    } else {
                        statement.bindLong(47, (long) forceCode.intValue());
                    }
                    Integer preferredUnitCode = BillingUtils.weightUnitToInt(exerciseSet.session.status);
                    if (preferredUnitCode == null) {
                        statement.bindNull(48);
                    } else {
                        statement.bindLong(48, (long) preferredUnitCode.intValue());
                    }
                    if (exerciseSet.session.exerciseName == null) {
                        statement.bindNull(49);
                    } else {
                        statement.bindString(49, exerciseSet.session.exerciseName);
                    }
                    // sequence lands in exercise_preferredRestSeconds, which readSession passes
                    // back as the constructor's ninth argument.
                    statement.bindLong(50, exerciseSet.session.sequence);
                    if (exerciseSet.session.label == null) {
                        statement.bindNull(51);
                    } else {
                        statement.bindString(51, exerciseSet.session.label);
                    }
                    if (exerciseSet.session.tag == null) {
                        statement.bindNull(52);
                    } else {
                        statement.bindString(52, exerciseSet.session.tag);
                    }
                    if (exerciseSet.session.note == null) {
                        statement.bindNull(53);
                    } else {
                        statement.bindString(53, exerciseSet.session.note);
                    }
                    if (exerciseSet.session.source == null) {
                        statement.bindNull(54);
                    } else {
                        statement.bindString(54, exerciseSet.session.source);
                    }
                    if (exerciseSet.session.reference == null) {
                        statement.bindNull(55);
                    } else {
                        statement.bindString(55, exerciseSet.session.reference);
                    }
                    // archived is stored as 1 or 0 in exercise_preferred; readSession treats any
                    // nonzero value as true.
                    statement.bindLong(56, exerciseSet.session.archived ? 1 : 0);
                    if (exerciseSet.session.notes == null) {
                        statement.bindNull(57);
                    } else {
                        statement.bindString(57, exerciseSet.session.notes);
                    }
                    statement.bindLong(58, exerciseSet.session.orderIndex);
                    if (exerciseSet.session.color == null) {
                        statement.bindNull(59);
                    } else {
                        statement.bindString(59, exerciseSet.session.color);
                    }
                    if (exerciseSet.session.icon == null) {
                        statement.bindNull(60);
                    } else {
                        statement.bindString(60, exerciseSet.session.icon);
                    }
                    if (exerciseSet.session.description == null) {
                        statement.bindNull(61);
                    } else {
                        statement.bindString(61, exerciseSet.session.description);
                    }
                    if (exerciseSet.session.summary == null) {
                        statement.bindNull(62);
                    } else {
                        statement.bindString(62, exerciseSet.session.summary);
                    }
                    statement.bindLong(63, exerciseSet.session.timestamp);
                    // Returns early so the NULL block below runs only for a set without a session.
                    return;
                }
                // All 25 session positions are bound to NULL. One statement is reused for every
                // set in a batch, and a bound value stays until it is bound again. Skipping a
                // position would therefore carry the previous set's session data into this row.
                // With every exercise_ column NULL, readSession returns a null session.
                statement.bindNull(39);
                statement.bindNull(40);
                statement.bindNull(41);
                statement.bindNull(42);
                statement.bindNull(43);
                statement.bindNull(44);
                statement.bindNull(45);
                statement.bindNull(46);
                statement.bindNull(47);
                statement.bindNull(48);
                statement.bindNull(49);
                statement.bindNull(50);
                statement.bindNull(51);
                statement.bindNull(52);
                statement.bindNull(53);
                statement.bindNull(54);
                statement.bindNull(55);
                statement.bindNull(56);
                statement.bindNull(57);
                statement.bindNull(58);
                statement.bindNull(59);
                statement.bindNull(60);
                statement.bindNull(61);
                statement.bindNull(62);
                statement.bindNull(63);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    @Override
    public void insertAll(final List<ExerciseSet> sets) {
        // Fails fast when called inside a suspending transaction, before the transaction below is
        // opened.
        database.assertNotSuspendingTransaction();
        // One transaction covers the whole list. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls everything back, so none of the list is written. An
        // empty list commits an empty transaction.
        database.beginTransaction();
        try {
            insertionAdapter.insert(sets);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Sets dated strictly after the cutoff, oldest first. */
    @Override
    public List<ExerciseSet> getSets(final Date cutoff) {
        // The count passed to acquire must equal the number of placeholders. Because the
        // comparison is a strict >, a set dated exactly at the cutoff is left out: with a cutoff
        // of 1000 ms, a row dated 1000 is skipped and one dated 1001 is returned.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exercise_sets_table WHERE date > ? ORDER BY date ASC", 1);
        bindDate(_statement, 1, cutoff);
        return readSets(_statement);
    }

    /** Sets dated after the cutoff whose exercise has this muscle group (its ordinal). */
    @Override
    public List<ExerciseSet> getSets(final Date cutoff, final int muscleGroup) {
        // This value is compared with exercise_muscleGroup, which holds the code written by
        // BillingUtils.muscleGroupToInt at insert, so callers must pass a value from that code
        // range. Sets without a session have NULL in that column and never match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exercise_sets_table WHERE date > ? AND exercise_muscleGroup = ? ORDER BY date ASC", 2);
        bindDate(_statement, 1, cutoff);
        _statement.bindLong(2, muscleGroup);
        return readSets(_statement);
    }

    /** Sets dated after the cutoff of the exercise with this name. */
    @Override
    public List<ExerciseSet> getSetsByExercise(final Date cutoff, final String exerciseName) {
        // A null exerciseName binds NULL, and exercise_name = NULL is never true in SQL, so the
        // result is empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exercise_sets_table WHERE date > ? AND exercise_name = ? ORDER BY date ASC", 2);
        bindDate(_statement, 1, cutoff);
        bindText(_statement, 2, exerciseName);
        return readSets(_statement);
    }

    /** Sets dated after the cutoff in this group, for example "Squat-Spp". */
    @Override
    public List<ExerciseSet> getSetsByGroup(final Date cutoff, final String group) {
        // group is backquoted because GROUP is an SQL keyword. This column is filled from
        // ExerciseSet.comment at insert.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM exercise_sets_table WHERE date > ? AND `group` = ? ORDER BY date ASC", 2);
        bindDate(_statement, 1, cutoff);
        bindText(_statement, 2, group);
        return readSets(_statement);
    }

    /**
     * When dateToMillis yields null, the cutoff binds as NULL; date > NULL is never true, so the
     * reader returns an empty list rather than every set.
     */
    private static void bindDate(final RoomSQLiteQuery statement, final int index, final Date date) {
        final Long millis = BillingUtils.dateToMillis(date);
        if (millis == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, millis);
        }
    }

    /**
     * Keeps a null value distinct from an empty string in the bound query.
     */
    private static void bindText(final RoomSQLiteQuery statement, final int index, final String text) {
        if (text == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, text);
        }
    }

    /**
     * Boxes the value only when the column holds one, so a NULL code reaches the BillingUtils
     * conversion as null instead of 0.
     */
    private static Integer intOrNull(final Cursor cursor, final int index) {
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }

    // Reads every row into an ExerciseSet, the exercise_ columns into its session (null when all
    // of them are NULL), then releases the query.
    private List<ExerciseSet> readSets(final RoomSQLiteQuery _statement) {
        database.assertNotSuspendingTransaction();
        // The query runs without copying the cursor and without a cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
            // Sized to the row count; zero rows give an empty list.
            final List<ExerciseSet> _result = new ArrayList<ExerciseSet>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Column positions are looked up by name through col() for every row and every
                // column, so a missing column throws on the first row. typeOfSet text is turned
                // back into an int by SET_TYPE.intValueOf before it reaches the constructor.
                final ExerciseSet _item = new ExerciseSet(
                        _cursor.getInt(col(_cursor, "exerciseId")),
                        _cursor.getInt(col(_cursor, "setNumber")),
                        _cursor.getDouble(col(_cursor, "weight")),
                        _cursor.getInt(col(_cursor, "reps")),
                        _cursor.getInt(col(_cursor, "plannedRestSeconds")),
                        Categories.SET_TYPE.intValueOf(_cursor.getString(col(_cursor, "typeOfSet"))),
                        _cursor.getString(col(_cursor, "type")),
                        _cursor.getString(col(_cursor, "muscleGroup")),
                        _cursor.getString(col(_cursor, "movementType")),
                        _cursor.getString(col(_cursor, "force")),
                        _cursor.getString(col(_cursor, "units")));
                // These assignments run after the constructor, so each field ends up with the
                // value read here. They match the columns bind() wrote each field to, for example
                // exerciseNumber into order and date into endedAt.
                _item.setId = _cursor.getInt(col(_cursor, "id"));
                _item.shortName = _cursor.getString(col(_cursor, "userID"));
                _item.longName = _cursor.getString(col(_cursor, "exercise_string"));
                _item.exerciseId = _cursor.getString(col(_cursor, "workout_type"));
                _item.order = _cursor.getInt(col(_cursor, "exerciseNumber"));
                _item.title = _cursor.getString(col(_cursor, "instructions"));
                _item.percent = _cursor.getDouble(col(_cursor, "percent"));
                _item.minReps = _cursor.getInt(col(_cursor, "repsInReserve"));
                _item.extraSets = _cursor.getInt(col(_cursor, "actualRestSeconds"));
                _item.skipped = _cursor.getInt(col(_cursor, "setCompleted")) != 0;
                final int _startedRest = col(_cursor, "startedRest");
                // isNull is checked before getLong so a missing time reaches millisToDate as null,
                // not as 0 ms.
                _item.startedAt = BillingUtils.millisToDate(_cursor.isNull(_startedRest) ? null : _cursor.getLong(_startedRest));
                final int _date = col(_cursor, "date");
                _item.endedAt = BillingUtils.millisToDate(_cursor.isNull(_date) ? null : _cursor.getLong(_date));
                _item.comment = _cursor.getString(col(_cursor, "group"));
                _item.sortOrder = _cursor.getInt(col(_cursor, "difficulty"));
                _item.muscleGroup = _cursor.getString(col(_cursor, "workoutId"));
                // Read with getFloat although bind() used bindDouble, so the value comes back at
                // float precision.
                _item.weight = _cursor.getFloat(col(_cursor, "trimp"));
                _item.rpe = _cursor.getFloat(col(_cursor, "avg_velocity"));
                _item.tempo = _cursor.getFloat(col(_cursor, "trimp_meta"));
                _item.trimpMech = _cursor.getFloat(col(_cursor, "trimp_mech"));
                _item.restSeconds = _cursor.getInt(col(_cursor, "avg_power"));
                _item.pace = _cursor.getInt(col(_cursor, "avg_rom_cm"));
                _item.romVolatility = _cursor.getFloat(col(_cursor, "rom_volatility"));
                _item.setOrder = _cursor.getInt(col(_cursor, "form_grade"));
                _item.maxReps = _cursor.getInt(col(_cursor, "time_under_tension"));
                _item.factor = _cursor.getFloat(col(_cursor, "estimated_1RM"));
                _item.locked = _cursor.getInt(col(_cursor, "discomfort")) != 0;
                _item.done = _cursor.getInt(col(_cursor, "stim_event")) != 0;
                // Rebuilt from the exercise_ columns of the same row; stays null when all of them
                // are NULL.
                _item.session = readSession(_cursor);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the query to Room's pool even when mapping throws, so
            // a statement passed in must not be used again after readSets returns.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * CursorUtil.getColumnIndexOrThrow throws IllegalArgumentException for an unknown name, and
     * readSets lets that exception propagate.
     */
    private static int col(final Cursor cursor, final String name) {
        return CursorUtil.getColumnIndexOrThrow(cursor, name);
    }

    private static PurchaseRecord readSession(final Cursor c) {
        boolean allNull = true;
        // Stops at the first exercise_ column that holds a value. exercise_string is skipped
        // because it is a set column that only shares the prefix, so a stored set name alone does
        // not create a session. exerciseId and exerciseNumber have no underscore after the prefix
        // and are never checked.
        for (int i = 0; i < c.getColumnCount(); i++) {
            if (c.getColumnName(i).startsWith("exercise_") && !c.getColumnName(i).equals("exercise_string") && !c.isNull(i)) {
                allNull = false;
                break;
            }
        }
        if (allNull) {
            return null;
        }
        // Once any session column has a value, the remaining columns are read directly. Only the
        // seven code columns go through intOrNull; NULLs in the other int columns are read with
        // getInt rather than turned into null.
        final PurchaseRecord session = new PurchaseRecord(
                BillingUtils.intToLiftType(intOrNull(c, col(c, "exercise_lift"))),
                BillingUtils.intToTrainingPhase(intOrNull(c, col(c, "exercise_purpose"))),
                BillingUtils.intToMovementType(intOrNull(c, col(c, "exercise_type"))),
                BillingUtils.intToMuscleGroup(intOrNull(c, col(c, "exercise_muscleGroup"))),
                BillingUtils.intToExerciseKind(intOrNull(c, col(c, "exercise_movementType"))),
                BillingUtils.intToPushPullType(intOrNull(c, col(c, "exercise_force"))),
                BillingUtils.intToWeightUnit(intOrNull(c, col(c, "exercise_preferredUnit"))),
                c.getString(col(c, "exercise_name")),
                c.getInt(col(c, "exercise_preferredRestSeconds")),
                c.getString(col(c, "exercise_demoVideoUrl")),
                c.getString(col(c, "exercise_photos")),
                c.getString(col(c, "exercise_bbType")),
                c.getString(col(c, "exercise_primaryEquipment")),
                c.getString(col(c, "exercise_secondaryEquipment")),
                c.getInt(col(c, "exercise_preferred")) != 0,
                c.getString(col(c, "exercise_progressionType")),
                c.getInt(col(c, "exercise_rating")),
                c.getString(col(c, "exercise_range")),
                c.getString(col(c, "exercise_description")),
                c.getString(col(c, "exercise_muscles")));
        // The five values outside the constructor are read from positions 39, 40, 41, 62 and 63 of
        // bind(), into the same fields they were written from.
        session.completed = c.getInt(col(c, "exercise_pinned_left")) != 0;
        session.skipped = c.getInt(col(c, "exercise_pinned_right")) != 0;
        session.recordId = c.getInt(col(c, "exercise_id"));
        session.summary = c.getString(col(c, "exercise_notes"));
        session.timestamp = c.getLong(col(c, "exercise_timeElapsedSeconds"));
        return session;
    }
}
