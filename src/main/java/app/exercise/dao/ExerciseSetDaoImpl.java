package app.exercise.dao;

import app.workout.model.ExerciseSet;
import c.g.b.g_2;
import c.w.c_2;
import c.w.h_2;
import c.y.a.f.f_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes ExerciseSet rows into exercise_sets_table. Each set is stored together with the 25
 * exercise_ columns of its session.
 */
public final class ExerciseSetDaoImpl implements ExerciseSetDao {
    public final h_2 database;
    public final c_2<ExerciseSet> insertionAdapter;

    public ExerciseSetDaoImpl(h_2 roomDatabase) {
        this.database = roomDatabase;
        // c() supplies the statement text and e() binds one ExerciseSet into it. The bind
        // positions in e() must track the column list in c() exactly.
        this.insertionAdapter = new c_2(roomDatabase) {
            @Override
            public String c() {
                // With INSERT OR REPLACE, a row that clashes on a key or unique column is deleted
                // and this one is written in its place. nullif(?, 0) turns a setId of 0 into NULL
                // so the database can assign the id; any other setId targets that existing row.
                // The list has 63 columns and 63 placeholders, so adding a column means adding
                // both.
                return "INSERT OR REPLACE INTO `exercise_sets_table` (`id`,`userID`,`exercise_string`,`workout_type`,`exerciseId`,`exerciseNumber`,`setNumber`,`instructions`,`percent`,`weight`,`units`,`reps`,`repsInReserve`,`plannedRestSeconds`,`actualRestSeconds`,`setCompleted`,`startedRest`,`date`,`group`,`typeOfSet`,`type`,`muscleGroup`,`movementType`,`force`,`difficulty`,`workoutId`,`trimp`,`avg_velocity`,`trimp_meta`,`trimp_mech`,`avg_power`,`avg_rom_cm`,`rom_volatility`,`form_grade`,`time_under_tension`,`estimated_1RM`,`discomfort`,`stim_event`,`exercise_pinned_left`,`exercise_pinned_right`,`exercise_id`,`exercise_lift`,`exercise_purpose`,`exercise_type`,`exercise_muscleGroup`,`exercise_movementType`,`exercise_force`,`exercise_preferredUnit`,`exercise_name`,`exercise_preferredRestSeconds`,`exercise_demoVideoUrl`,`exercise_photos`,`exercise_bbType`,`exercise_primaryEquipment`,`exercise_secondaryEquipment`,`exercise_preferred`,`exercise_progressionType`,`exercise_rating`,`exercise_range`,`exercise_description`,`exercise_muscles`,`exercise_notes`,`exercise_timeElapsedSeconds`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions are 1-based and follow the column list, not the field names. For example,
            // position 2 is `userID` and takes shortName, while position 4 is `workout_type` and
            // takes exerciseId. Null strings are stored as NULL, not as empty text.
            @Override
            public void e(f_2 statement, Object o) {
                // Throws ClassCastException if given anything other than an ExerciseSet.
                ExerciseSet exerciseSet = (ExerciseSet) o;
                long setIdValue = exerciseSet.setId;
                statement.b.bindLong(1, setIdValue);
                if (exerciseSet.shortName == null) {
                    statement.b.bindNull(2);
                } else {
                    statement.b.bindString(2, exerciseSet.shortName);
                }
                if (exerciseSet.longName == null) {
                    statement.b.bindNull(3);
                } else {
                    statement.b.bindString(3, exerciseSet.longName);
                }
                if (exerciseSet.exerciseId == null) {
                    statement.b.bindNull(4);
                } else {
                    statement.b.bindString(4, exerciseSet.exerciseId);
                }
                // Each int field is widened to long for binding, so no value is lost.
                long exerciseNumberLong = (long) exerciseSet.setNumber;
                statement.b.bindLong(5, exerciseNumberLong);
                long orderValue = (long) exerciseSet.order;
                statement.b.bindLong(6, orderValue);
                long repCountValue = (long) exerciseSet.repCount;
                statement.b.bindLong(7, repCountValue);
                if (exerciseSet.title == null) {
                    statement.b.bindNull(8);
                } else {
                    statement.b.bindString(8, exerciseSet.title);
                }
                statement.b.bindDouble(9, exerciseSet.weightKg);
                statement.b.bindDouble(10, exerciseSet.volume);
                if (exerciseSet.nameLower == null) {
                    statement.b.bindNull(11);
                } else {
                    statement.b.bindString(11, exerciseSet.nameLower);
                }
                long targetRepsValue = (long) exerciseSet.targetReps;
                statement.b.bindLong(12, targetRepsValue);
                long minRepsValue = (long) exerciseSet.minReps;
                statement.b.bindLong(13, minRepsValue);
                long setIndexValue = (long) exerciseSet.setIndex;
                statement.b.bindLong(14, setIndexValue);
                long extraSetsValue = (long) exerciseSet.extraSets;
                statement.b.bindLong(15, extraSetsValue);
                // Booleans are stored as 1 or 0, as they are at positions 37, 38, 39, 40 and 56.
                statement.b.bindLong(16, exerciseSet.skipped ? 1 : 0);
                // Either time may come back null and is then bound as NULL, which keeps an unset
                // time distinct from 0.
                Long startedAtMillis = g.g.a.d.a_2.l1(exerciseSet.startedAt);
                if (startedAtMillis == null) {
                    statement.b.bindNull(17);
                } else {
                    statement.b.bindLong(17, startedAtMillis.longValue());
                }
                Long endedAtMillis = g.g.a.d.a_2.l1(exerciseSet.endedAt);
                if (endedAtMillis == null) {
                    statement.b.bindNull(18);
                } else {
                    statement.b.bindLong(18, endedAtMillis.longValue());
                }
                if (exerciseSet.comment == null) {
                    statement.b.bindNull(19);
                } else {
                    statement.b.bindString(19, exerciseSet.comment);
                }
                // The text form of repsDone may be null, in which case it is stored as NULL.
                String repsDoneText = g_2.k(exerciseSet.repsDone);
                if (repsDoneText == null) {
                    statement.b.bindNull(20);
                } else {
                    statement.b.bindString(20, repsDoneText);
                }
                if (exerciseSet.equipment == null) {
                    statement.b.bindNull(21);
                } else {
                    statement.b.bindString(21, exerciseSet.equipment);
                }
                if (exerciseSet.grip == null) {
                    statement.b.bindNull(22);
                } else {
                    statement.b.bindString(22, exerciseSet.grip);
                }
                if (exerciseSet.stance == null) {
                    statement.b.bindNull(23);
                } else {
                    statement.b.bindString(23, exerciseSet.stance);
                }
                if (exerciseSet.tags == null) {
                    statement.b.bindNull(24);
                } else {
                    statement.b.bindString(24, exerciseSet.tags);
                }
                long sortOrderValue = (long) exerciseSet.sortOrder;
                statement.b.bindLong(25, sortOrderValue);
                if (exerciseSet.muscleGroup == null) {
                    statement.b.bindNull(26);
                } else {
                    statement.b.bindString(26, exerciseSet.muscleGroup);
                }
                statement.b.bindDouble(27, exerciseSet.weight);
                statement.b.bindDouble(28, exerciseSet.rpe);
                statement.b.bindDouble(29, exerciseSet.tempo);
                statement.b.bindDouble(30, exerciseSet.progress);
                long restSecondsValue = (long) exerciseSet.restSeconds;
                statement.b.bindLong(31, restSecondsValue);
                long paceValue = (long) exerciseSet.pace;
                statement.b.bindLong(32, paceValue);
                statement.b.bindDouble(33, exerciseSet.percent);
                long setOrderValue = (long) exerciseSet.setOrder;
                statement.b.bindLong(34, setOrderValue);
                long maxRepsValue = (long) exerciseSet.maxReps;
                statement.b.bindLong(35, maxRepsValue);
                statement.b.bindDouble(36, exerciseSet.factor);
                statement.b.bindLong(37, exerciseSet.locked ? 1 : 0);
                statement.b.bindLong(38, exerciseSet.done ? 1 : 0);
                // Embedded exercise columns
                if (exerciseSet.session != null) {
                    // Positions 39–63 mirror, with an exercise_ prefix and in the same order, the
                    // 25 columns that the cursor readers map into PurchaseRecord.
                    boolean pinnedRight = true;
                    statement.b.bindLong(39, exerciseSet.session.pinnedLeft ? 1 : 0);
                    if (!exerciseSet.session.pinnedRight) {
                        pinnedRight = false;
                    }
                    // Bound as 1 only when session.pinnedRight is true.
                    statement.b.bindLong(40, pinnedRight ? 1 : 0);
                    statement.b.bindLong(41, exerciseSet.session.id);
                    // Each coded field converts to an Integer that may be null, and null is bound
                    // as NULL. The readers turn such a NULL back into null before converting.
                    Integer liftCode = g.g.a.d.a_2.b1(exerciseSet.session.lift);
                    if (liftCode == null) {
                        statement.b.bindNull(42);
                    } else {
                        statement.b.bindLong(42, (long) liftCode.intValue());
                    }
                    Integer purposeCode = g.g.a.d.a_2.e1(exerciseSet.session.purpose);
                    if (purposeCode == null) {
                        statement.b.bindNull(43);
                    } else {
                        statement.b.bindLong(43, (long) purposeCode.intValue());
                    }
                    Integer typeCode = g.g.a.d.a_2.f1(exerciseSet.session.type);
                    if (typeCode == null) {
                        statement.b.bindNull(44);
                    } else {
                        statement.b.bindLong(44, (long) typeCode.intValue());
                    }
                    Integer muscleGroupCode = g.g.a.d.a_2.d1(exerciseSet.session.muscleGroup);
                    if (muscleGroupCode == null) {
                        statement.b.bindNull(45);
                    } else {
                        statement.b.bindLong(45, (long) muscleGroupCode.intValue());
                    }
                    Integer movementTypeCode = g.g.a.d.a_2.c1(exerciseSet.session.movementType);
                    if (movementTypeCode == null) {
                        statement.b.bindNull(46);
                    } else {
                        statement.b.bindLong(46, (long) movementTypeCode.intValue());
                    }
                    Integer forceCode = g.g.a.d.a_2.a1(exerciseSet.session.force);
                    if (forceCode == null) {
                        statement.b.bindNull(47);
                    } else {
                        statement.b.bindLong(47, (long) forceCode.intValue());
                    }
                    Integer preferredUnitCode = g.g.a.d.a_2.g1(exerciseSet.session.preferredUnit);
                    if (preferredUnitCode == null) {
                        statement.b.bindNull(48);
                    } else {
                        statement.b.bindLong(48, (long) preferredUnitCode.intValue());
                    }
                    if (exerciseSet.session.name == null) {
                        statement.b.bindNull(49);
                    } else {
                        statement.b.bindString(49, exerciseSet.session.name);
                    }
                    statement.b.bindLong(50, exerciseSet.session.preferredRestSeconds);
                    if (exerciseSet.session.demoVideoUrl == null) {
                        statement.b.bindNull(51);
                    } else {
                        statement.b.bindString(51, exerciseSet.session.demoVideoUrl);
                    }
                    if (exerciseSet.session.photos == null) {
                        statement.b.bindNull(52);
                    } else {
                        statement.b.bindString(52, exerciseSet.session.photos);
                    }
                    if (exerciseSet.session.bbType == null) {
                        statement.b.bindNull(53);
                    } else {
                        statement.b.bindString(53, exerciseSet.session.bbType);
                    }
                    if (exerciseSet.session.primaryEquipment == null) {
                        statement.b.bindNull(54);
                    } else {
                        statement.b.bindString(54, exerciseSet.session.primaryEquipment);
                    }
                    if (exerciseSet.session.secondaryEquipment == null) {
                        statement.b.bindNull(55);
                    } else {
                        statement.b.bindString(55, exerciseSet.session.secondaryEquipment);
                    }
                    statement.b.bindLong(56, exerciseSet.session.preferred ? 1 : 0);
                    if (exerciseSet.session.progressionType == null) {
                        statement.b.bindNull(57);
                    } else {
                        statement.b.bindString(57, exerciseSet.session.progressionType);
                    }
                    statement.b.bindLong(58, exerciseSet.session.rating);
                    if (exerciseSet.session.range == null) {
                        statement.b.bindNull(59);
                    } else {
                        statement.b.bindString(59, exerciseSet.session.range);
                    }
                    if (exerciseSet.session.description == null) {
                        statement.b.bindNull(60);
                    } else {
                        statement.b.bindString(60, exerciseSet.session.description);
                    }
                    if (exerciseSet.session.muscles == null) {
                        statement.b.bindNull(61);
                    } else {
                        statement.b.bindString(61, exerciseSet.session.muscles);
                    }
                    if (exerciseSet.session.notes == null) {
                        statement.b.bindNull(62);
                    } else {
                        statement.b.bindString(62, exerciseSet.session.notes);
                    }
                    statement.b.bindLong(63, exerciseSet.session.timeElapsedSeconds);
                    // Returning here stops the NULL block below from overwriting the session
                    // values just bound.
                    return;
                }
                // Without a session, every position from 39 to 63 is still bound. Statement
                // bindings persist until rebound or cleared, so a skipped position could keep an
                // earlier row's value if the statement is reused.
                statement.b.bindNull(39);
                statement.b.bindNull(40);
                statement.b.bindNull(41);
                statement.b.bindNull(42);
                statement.b.bindNull(43);
                statement.b.bindNull(44);
                statement.b.bindNull(45);
                statement.b.bindNull(46);
                statement.b.bindNull(47);
                statement.b.bindNull(48);
                statement.b.bindNull(49);
                statement.b.bindNull(50);
                statement.b.bindNull(51);
                statement.b.bindNull(52);
                statement.b.bindNull(53);
                statement.b.bindNull(54);
                statement.b.bindNull(55);
                statement.b.bindNull(56);
                statement.b.bindNull(57);
                statement.b.bindNull(58);
                statement.b.bindNull(59);
                statement.b.bindNull(60);
                statement.b.bindNull(61);
                statement.b.bindNull(62);
                statement.b.bindNull(63);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
