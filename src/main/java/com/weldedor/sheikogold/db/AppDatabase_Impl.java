/*
 * Sets up and checks the app's SQLite store through Room: five tables hold exercises, exercise
 * sets, wellness entries, summaries and subscriptions. createOpenHelper gives RoomOpenHelper a
 * version-4 delegate with hooks to create, drop, open and validate those tables.
 * createInvalidationTracker lists the same tables for change notification, and clearAllTables
 * empties them in one transaction. Each table name recurs in the create, drop, validate, clear and
 * tracker code, so a schema change must be made in all five places. The five data-access objects
 * are built lazily, at most one per database instance, and each gets this object as its database
 * handle.
 */
package com.weldedor.sheikogold.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.exercise.dao.ExerciseSetDao;
import app.exercise.dao.ExerciseSetDaoImpl;
import app.exercise.dao.ExerciseSetProvider;
import app.exercise.dao.SubscriptionDaoImpl;
import app.exercise.dao.SummaryDao;
import app.exercise.dao.SummaryDaoImpl;
import app.exercise.dao.WellnessDao;
import app.exercise.dao.WellnessDaoImpl;
import app.exercise.dao.ExerciseSource;
import app.exercise.dao.ExerciseDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Each of the five volatile DAO fields stays null until its getter first runs. Volatile lets a
   * thread that reads the field outside the lock see a fully built object and not a half-published
   * one.
   */
  public volatile ExerciseSource exerciseDao;// EXERCISE

  public volatile ExerciseSetDao exerciseSetDao;// EXERCISE SET

  public volatile ExerciseSetProvider subscriptionDao;// SUBSCRIPTION

  public volatile SummaryDao summaryDao;// SUMMARY

  public volatile WellnessDao wellnessDao; // WELLNESS


  /**
   * Room calls this once while the database object is set up. The tracker watches the named tables
   * so that observers of query results are told when rows change.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views; each would
    // need an entry here to be tracked through its base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the created table names exactly. A table left out of this list still
    // works for reads and writes, but changes to it would not reach observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "exercise_table", "exercise_sets_table", "wellness_table", "summary_table", "subscriptions");
  }

  /**
   * Builds the SQLite open helper whose callback is a RoomOpenHelper. RoomOpenHelper decides on
   * each open whether to create, migrate or only check the schema, and calls back into the
   * delegate below.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 4 passed to the delegate is the schema version stored in the file. The first string
    // passed after the delegate is the same value written to room_master_table in createAllTables,
    // and RoomOpenHelper compares the stored value with it when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs for a brand-new file and again after dropAllTables in a destructive migration. IF NOT
      // EXISTS on every table keeps a repeated call from failing on tables that are already there.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_table` (`pinned_left` INTEGER NOT NULL, `pinned_right` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lift` INTEGER, `purpose` INTEGER, `type` INTEGER, `muscleGroup` INTEGER, `movementType` INTEGER, `force` INTEGER, `preferredUnit` INTEGER, `name` TEXT, `preferredRestSeconds` INTEGER NOT NULL, `demoVideoUrl` TEXT, `photos` TEXT, `bbType` TEXT, `primaryEquipment` TEXT, `secondaryEquipment` TEXT, `preferred` INTEGER NOT NULL, `progressionType` TEXT, `rating` INTEGER NOT NULL, `range` TEXT, `description` TEXT, `muscles` TEXT, `notes` TEXT, `timeElapsedSeconds` INTEGER NOT NULL)");
        // The exercise_-prefixed columns repeat every exercise_table column inside each set row.
        // All of them are nullable, even where the exercise_table counterpart is NOT NULL, so a
        // set row can be stored with no exercise data.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise_sets_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT, `exercise_string` TEXT, `workout_type` TEXT, `exerciseId` INTEGER NOT NULL, `exerciseNumber` INTEGER NOT NULL, `setNumber` INTEGER NOT NULL, `instructions` TEXT, `percent` REAL NOT NULL, `weight` REAL NOT NULL, `units` TEXT, `reps` INTEGER NOT NULL, `repsInReserve` INTEGER NOT NULL, `plannedRestSeconds` INTEGER NOT NULL, `actualRestSeconds` INTEGER NOT NULL, `setCompleted` INTEGER NOT NULL, `startedRest` INTEGER, `date` INTEGER, `group` TEXT, `typeOfSet` TEXT, `type` TEXT, `muscleGroup` TEXT, `movementType` TEXT, `force` TEXT, `difficulty` INTEGER NOT NULL, `workoutId` TEXT, `trimp` REAL NOT NULL, `avg_velocity` REAL NOT NULL, `trimp_meta` REAL NOT NULL, `trimp_mech` REAL NOT NULL, `avg_power` INTEGER NOT NULL, `avg_rom_cm` INTEGER NOT NULL, `rom_volatility` REAL NOT NULL, `form_grade` INTEGER NOT NULL, `time_under_tension` INTEGER NOT NULL, `estimated_1RM` REAL NOT NULL, `discomfort` INTEGER NOT NULL, `stim_event` INTEGER NOT NULL, `exercise_pinned_left` INTEGER, `exercise_pinned_right` INTEGER, `exercise_id` INTEGER, `exercise_lift` INTEGER, `exercise_purpose` INTEGER, `exercise_type` INTEGER, `exercise_muscleGroup` INTEGER, `exercise_movementType` INTEGER, `exercise_force` INTEGER, `exercise_preferredUnit` INTEGER, `exercise_name` TEXT, `exercise_preferredRestSeconds` INTEGER, `exercise_demoVideoUrl` TEXT, `exercise_photos` TEXT, `exercise_bbType` TEXT, `exercise_primaryEquipment` TEXT, `exercise_secondaryEquipment` TEXT, `exercise_preferred` INTEGER, `exercise_progressionType` TEXT, `exercise_rating` INTEGER, `exercise_range` TEXT, `exercise_description` TEXT, `exercise_muscles` TEXT, `exercise_notes` TEXT, `exercise_timeElapsedSeconds` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `wellness_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sleep` INTEGER NOT NULL, `energy` INTEGER NOT NULL, `mood` INTEGER NOT NULL, `soreness` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `nutrition` INTEGER NOT NULL, `hydration` INTEGER NOT NULL, `squat` INTEGER NOT NULL, `bench` INTEGER NOT NULL, `deadlift` INTEGER NOT NULL, `hrv` INTEGER NOT NULL, `rhr` INTEGER NOT NULL, `weight` REAL NOT NULL, `fat` REAL NOT NULL, `date` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `summary_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userID` TEXT, `workoutId` TEXT, `name` TEXT, `rating` INTEGER NOT NULL, `notes` TEXT, `date` INTEGER, `elapsedTime` INTEGER NOT NULL, `units` TEXT, `volume` INTEGER NOT NULL, `reps` INTEGER NOT NULL, `comp_vol` INTEGER NOT NULL, `basic_vol` INTEGER NOT NULL, `additional_vol` INTEGER NOT NULL, `sleep` INTEGER NOT NULL, `energy` INTEGER NOT NULL, `mood` INTEGER NOT NULL, `soreness` INTEGER NOT NULL, `stress` INTEGER NOT NULL, `sleep_avg` REAL NOT NULL, `energy_avg` REAL NOT NULL, `mood_avg` REAL NOT NULL, `soreness_avg` REAL NOT NULL, `stress_avg` REAL NOT NULL)");
        // This table's key column is named primaryKey rather than id; queries and the validation
        // map below must use that name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `subscriptionStatusJson` TEXT, `subAlreadyOwned` INTEGER NOT NULL, `isLocalPurchase` INTEGER NOT NULL, `sku` TEXT, `purchaseToken` TEXT, `isEntitlementActive` INTEGER, `willRenew` INTEGER, `activeUntilMillisec` INTEGER, `isFreeTrial` INTEGER, `isGracePeriod` INTEGER, `isAccountHold` INTEGER)");
        // room_master_table holds the single row that records which schema the file was built
        // with.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with the fixed id 42 keeps exactly one row, overwriting any earlier
        // value. The string must equal the first string given to RoomOpenHelper, or the open check
        // reports a mismatch.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '173609e2cfc60364af38d97f51158619')");
      }

      // Used for a destructive migration, when no migration path is provided and data loss is
      // allowed; RoomOpenHelper follows it with createAllTables. room_master_table is not dropped,
      // because createAllTables overwrites its row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The DROP order matters only if foreign keys are added later; at present no table
        // references another.
        _db.execSQL("DROP TABLE IF EXISTS `exercise_table`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise_sets_table`");
        _db.execSQL("DROP TABLE IF EXISTS `wellness_table`");
        _db.execSQL("DROP TABLE IF EXISTS `summary_table`");
        _db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
        // mCallbacks is null when no callbacks were registered with the builder. The indexed loop
        // reads the size once and calls each callback in registration order, after all five tables
        // are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs once for a new database, after createAllTables has built the tables. Registered
      // callbacks can therefore seed rows into a complete schema.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migrate step and after the schema has passed
      // validation.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored before the tracker is initialised, because the tracker and the DAOs
        // reach the database through this object.
        mDatabase = _db;
        // Sets up Room's change-tracking on this connection. Callbacks run only after it, so
        // writes they make are already seen by observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before migrations. Any FTS sync triggers are dropped first so they cannot fire
      // against tables a migration is changing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty because there are no FTS tables whose triggers would need to be rebuilt after a
      // migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Runs after create or migration. It builds the expected description of each table, reads
      // the actual one from the file, and returns at the first mismatch. Tables later in the order
      // are then not checked, so a failure message names at most one table.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The initial capacity equals the column count, 25 here. It is only a sizing hint, so a
        // wrong number changes no result.
        final HashMap<String, TableInfo.Column> _columnsExercise = new HashMap<String, TableInfo.Column>(25);
        // Column arguments are name, declared type, NOT NULL flag, primary-key position (0 when
        // the column is not part of the key), default value, and where the description came from.
        // Each must agree with the CREATE statement above, or validation fails on a file that
        // createAllTables built.
        _columnsExercise.put("pinned_left", new TableInfo.Column("pinned_left", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("pinned_right", new TableInfo.Column("pinned_right", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Primary-key position 1 marks id as the first and only key column, matching PRIMARY KEY
        // in the DDL.
        _columnsExercise.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("lift", new TableInfo.Column("lift", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("purpose", new TableInfo.Column("purpose", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("muscleGroup", new TableInfo.Column("muscleGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("movementType", new TableInfo.Column("movementType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("force", new TableInfo.Column("force", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("preferredUnit", new TableInfo.Column("preferredUnit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("preferredRestSeconds", new TableInfo.Column("preferredRestSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("demoVideoUrl", new TableInfo.Column("demoVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("photos", new TableInfo.Column("photos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("bbType", new TableInfo.Column("bbType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("primaryEquipment", new TableInfo.Column("primaryEquipment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("secondaryEquipment", new TableInfo.Column("secondaryEquipment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("preferred", new TableInfo.Column("preferred", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("progressionType", new TableInfo.Column("progressionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("range", new TableInfo.Column("range", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("muscles", new TableInfo.Column("muscles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("timeElapsedSeconds", new TableInfo.Column("timeElapsedSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the live table must also have none; an index added
        // only through raw SQL would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercise = new TableInfo("exercise_table", _columnsExercise, _foreignKeysExercise, _indicesExercise);
        // Reads the table's real columns, keys and indices from the opened file through SQLite's
        // schema queries.
        final TableInfo _existingExercise = TableInfo.read(_db, "exercise_table");
        // TableInfo equality compares the table name, columns, foreign keys and indices. One
        // differing flag, such as the NOT NULL on preferredRestSeconds, is enough to fail.
        if (! _infoExercise.equals(_existingExercise)) {
          // The false result carries a message naming the table and its entity class, followed by
          // the expected and found descriptions. RoomOpenHelper uses it to reject the open instead
          // of handing out a database that does not match.
          return new RoomOpenHelper.ValidationResult(false, "exercise_table(com.weldedor.sheikogold.db.entity.Exercise).\n"
                  + " Expected:\n" + _infoExercise + "\n"
                  + " Found:\n" + _existingExercise);
        }
        // 63 entries: 38 columns of the set itself plus 25 exercise_ columns, one for each column
        // of exercise_table.
        final HashMap<String, TableInfo.Column> _columnsExerciseSetsTable = new HashMap<String, TableInfo.Column>(63);
        _columnsExerciseSetsTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_string", new TableInfo.Column("exercise_string", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("workout_type", new TableInfo.Column("workout_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exerciseId", new TableInfo.Column("exerciseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exerciseNumber", new TableInfo.Column("exerciseNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("setNumber", new TableInfo.Column("setNumber", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("instructions", new TableInfo.Column("instructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("percent", new TableInfo.Column("percent", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("repsInReserve", new TableInfo.Column("repsInReserve", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("plannedRestSeconds", new TableInfo.Column("plannedRestSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("actualRestSeconds", new TableInfo.Column("actualRestSeconds", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("setCompleted", new TableInfo.Column("setCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("startedRest", new TableInfo.Column("startedRest", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("typeOfSet", new TableInfo.Column("typeOfSet", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("muscleGroup", new TableInfo.Column("muscleGroup", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("movementType", new TableInfo.Column("movementType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("force", new TableInfo.Column("force", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("difficulty", new TableInfo.Column("difficulty", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("workoutId", new TableInfo.Column("workoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("trimp", new TableInfo.Column("trimp", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("avg_velocity", new TableInfo.Column("avg_velocity", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("trimp_meta", new TableInfo.Column("trimp_meta", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("trimp_mech", new TableInfo.Column("trimp_mech", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("avg_power", new TableInfo.Column("avg_power", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("avg_rom_cm", new TableInfo.Column("avg_rom_cm", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("rom_volatility", new TableInfo.Column("rom_volatility", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("form_grade", new TableInfo.Column("form_grade", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("time_under_tension", new TableInfo.Column("time_under_tension", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("estimated_1RM", new TableInfo.Column("estimated_1RM", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("discomfort", new TableInfo.Column("discomfort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("stim_event", new TableInfo.Column("stim_event", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // From here to the end of this map every exercise_ column is declared with the NOT NULL
        // flag false, matching the nullable exercise_ columns in the DDL.
        _columnsExerciseSetsTable.put("exercise_pinned_left", new TableInfo.Column("exercise_pinned_left", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_pinned_right", new TableInfo.Column("exercise_pinned_right", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_id", new TableInfo.Column("exercise_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_lift", new TableInfo.Column("exercise_lift", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_purpose", new TableInfo.Column("exercise_purpose", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_type", new TableInfo.Column("exercise_type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_muscleGroup", new TableInfo.Column("exercise_muscleGroup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_movementType", new TableInfo.Column("exercise_movementType", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_force", new TableInfo.Column("exercise_force", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_preferredUnit", new TableInfo.Column("exercise_preferredUnit", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_name", new TableInfo.Column("exercise_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_preferredRestSeconds", new TableInfo.Column("exercise_preferredRestSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_demoVideoUrl", new TableInfo.Column("exercise_demoVideoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_photos", new TableInfo.Column("exercise_photos", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_bbType", new TableInfo.Column("exercise_bbType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_primaryEquipment", new TableInfo.Column("exercise_primaryEquipment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_secondaryEquipment", new TableInfo.Column("exercise_secondaryEquipment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_preferred", new TableInfo.Column("exercise_preferred", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_progressionType", new TableInfo.Column("exercise_progressionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_rating", new TableInfo.Column("exercise_rating", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_range", new TableInfo.Column("exercise_range", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_description", new TableInfo.Column("exercise_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_muscles", new TableInfo.Column("exercise_muscles", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_notes", new TableInfo.Column("exercise_notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseSetsTable.put("exercise_timeElapsedSeconds", new TableInfo.Column("exercise_timeElapsedSeconds", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Like the exercise table, this table expects no foreign keys and no indices, so
        // exerciseId is not bound to exercise_table by the schema.
        final HashSet<TableInfo.ForeignKey> _foreignKeysExerciseSetsTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExerciseSetsTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseSetsTable = new TableInfo("exercise_sets_table", _columnsExerciseSetsTable, _foreignKeysExerciseSetsTable, _indicesExerciseSetsTable);
        final TableInfo _existingExerciseSetsTable = TableInfo.read(_db, "exercise_sets_table");
        // Exercise-set validation is reached only if exercise_table has already matched.
        if (! _infoExerciseSetsTable.equals(_existingExerciseSetsTable)) {
          return new RoomOpenHelper.ValidationResult(false, "exercise_sets_table(com.weldedor.sheikogold.db.entity.ExerciseSet).\n"
                  + " Expected:\n" + _infoExerciseSetsTable + "\n"
                  + " Found:\n" + _existingExerciseSetsTable);
        }
        // 16 columns. Only date is nullable; every score and measurement column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsWellnessTable = new HashMap<String, TableInfo.Column>(16);
        _columnsWellnessTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("sleep", new TableInfo.Column("sleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("energy", new TableInfo.Column("energy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("mood", new TableInfo.Column("mood", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("soreness", new TableInfo.Column("soreness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("stress", new TableInfo.Column("stress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("nutrition", new TableInfo.Column("nutrition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("hydration", new TableInfo.Column("hydration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("squat", new TableInfo.Column("squat", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("bench", new TableInfo.Column("bench", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("deadlift", new TableInfo.Column("deadlift", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("hrv", new TableInfo.Column("hrv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("rhr", new TableInfo.Column("rhr", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("weight", new TableInfo.Column("weight", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("fat", new TableInfo.Column("fat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWellnessTable.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWellnessTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWellnessTable = new HashSet<TableInfo.Index>(0);
        // Builds the expected description and compares it with the file in the same way as the two
        // tables before.
        final TableInfo _infoWellnessTable = new TableInfo("wellness_table", _columnsWellnessTable, _foreignKeysWellnessTable, _indicesWellnessTable);
        final TableInfo _existingWellnessTable = TableInfo.read(_db, "wellness_table");
        if (! _infoWellnessTable.equals(_existingWellnessTable)) {
          return new RoomOpenHelper.ValidationResult(false, "wellness_table(com.weldedor.sheikogold.db.entity.WellnessEntity).\n"
                  + " Expected:\n" + _infoWellnessTable + "\n"
                  + " Found:\n" + _existingWellnessTable);
        }
        // 24 columns: identifiers and text fields are nullable, while every count, volume and
        // average column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsSummaryTable = new HashMap<String, TableInfo.Column>(24);
        _columnsSummaryTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("userID", new TableInfo.Column("userID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("workoutId", new TableInfo.Column("workoutId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("rating", new TableInfo.Column("rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("notes", new TableInfo.Column("notes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("elapsedTime", new TableInfo.Column("elapsedTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("units", new TableInfo.Column("units", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("reps", new TableInfo.Column("reps", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("comp_vol", new TableInfo.Column("comp_vol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("basic_vol", new TableInfo.Column("basic_vol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("additional_vol", new TableInfo.Column("additional_vol", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("sleep", new TableInfo.Column("sleep", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("energy", new TableInfo.Column("energy", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("mood", new TableInfo.Column("mood", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("soreness", new TableInfo.Column("soreness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("stress", new TableInfo.Column("stress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("sleep_avg", new TableInfo.Column("sleep_avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("energy_avg", new TableInfo.Column("energy_avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("mood_avg", new TableInfo.Column("mood_avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("soreness_avg", new TableInfo.Column("soreness_avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSummaryTable.put("stress_avg", new TableInfo.Column("stress_avg", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSummaryTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSummaryTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSummaryTable = new TableInfo("summary_table", _columnsSummaryTable, _foreignKeysSummaryTable, _indicesSummaryTable);
        final TableInfo _existingSummaryTable = TableInfo.read(_db, "summary_table");
        // A mismatch here is reported only after the exercise, set and wellness tables have all
        // passed.
        if (! _infoSummaryTable.equals(_existingSummaryTable)) {
          return new RoomOpenHelper.ValidationResult(false, "summary_table(com.weldedor.sheikogold.db.entity.Summary).\n"
                  + " Expected:\n" + _infoSummaryTable + "\n"
                  + " Found:\n" + _existingSummaryTable);
        }
        // 12 columns. The flag columns from isEntitlementActive on are nullable, unlike
        // subAlreadyOwned and isLocalPurchase.
        final HashMap<String, TableInfo.Column> _columnsSubscriptions = new HashMap<String, TableInfo.Column>(12);
        _columnsSubscriptions.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("subscriptionStatusJson", new TableInfo.Column("subscriptionStatusJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("subAlreadyOwned", new TableInfo.Column("subAlreadyOwned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isLocalPurchase", new TableInfo.Column("isLocalPurchase", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("purchaseToken", new TableInfo.Column("purchaseToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isEntitlementActive", new TableInfo.Column("isEntitlementActive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("willRenew", new TableInfo.Column("willRenew", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("activeUntilMillisec", new TableInfo.Column("activeUntilMillisec", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isFreeTrial", new TableInfo.Column("isFreeTrial", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isGracePeriod", new TableInfo.Column("isGracePeriod", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubscriptions.put("isAccountHold", new TableInfo.Column("isAccountHold", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubscriptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubscriptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
        final TableInfo _existingSubscriptions = TableInfo.read(_db, "subscriptions");
        if (! _infoSubscriptions.equals(_existingSubscriptions)) {
          // The class named in this message sits in the db package, not in db.entity like the
          // other four.
          return new RoomOpenHelper.ValidationResult(false, "subscriptions(com.weldedor.sheikogold.db.SubscriptionStatus).\n"
                  + " Expected:\n" + _infoSubscriptions + "\n"
                  + " Found:\n" + _existingSubscriptions);
        }
        // Reached only when all five tables match; the null message marks success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "173609e2cfc60364af38d97f51158619", "8b24b09ec98f9ffb5ac4dc3640441e29");
    // The helper is built with the context and file name from the Room configuration and with the
    // callback above. A null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration makes the actual helper, so a custom factory chosen in
    // the builder is honoured here.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Deletes every row from the five tables, then checkpoints the write-ahead log and compacts the
   * file. It refuses to run on the main thread.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // Gets or opens the writable connection; this may create or migrate the database first,
    // through the callbacks above.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction is opened through Room so that its own transaction bookkeeping, including
      // invalidation tracking, stays in step.
      super.beginTransaction();
      // The deletes run in a fixed order inside one transaction, so either all five tables are
      // emptied or, if one throws, none are.
      _db.execSQL("DELETE FROM `exercise_table`");
      _db.execSQL("DELETE FROM `exercise_sets_table`");
      _db.execSQL("DELETE FROM `wellness_table`");
      _db.execSQL("DELETE FROM `summary_table`");
      _db.execSQL("DELETE FROM `subscriptions`");
      // Without this mark, endTransaction rolls every delete back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, so the connection is never left inside an
      // open transaction.
      super.endTransaction();
      // A FULL checkpoint moves logged pages into the main file. The cursor is closed at once
      // because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. If the caller had an outer transaction open,
      // the compaction step is skipped and only the row deletes happen.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the one ExerciseDaoImpl for this database, built on first use. A fast unlocked read
   * serves later calls, and the lock is taken only while the field is still null.
   */
  @Override
  public ExerciseSource getExerciseDao() {
    if (exerciseDao != null) {
      return exerciseDao;
    } else {
      // The field is checked again under the lock because another thread may have built the object
      // between the first check and acquiring the lock. Without the second check two instances
      // could be made and one would overwrite the other.
      synchronized(this) {
        if(exerciseDao == null) {
          exerciseDao = new ExerciseDaoImpl(this);
        }
        return exerciseDao;
      }
    }
  }
  /**
   * Same lazy, double-checked construction as getExerciseDao, for the exercise-set DAO.
   */
  @Override
  public ExerciseSetDao getExerciseSetDao() {
    if (exerciseSetDao != null) {
      return exerciseSetDao;
    } else {
      synchronized(this) {
        if(exerciseSetDao == null) {
          exerciseSetDao = new ExerciseSetDaoImpl(this);
        }
        return exerciseSetDao;
      }
    }
  }

  /**
   * Same lazy pattern; the instance built here is a SubscriptionDaoImpl, stored in and returned
   * through the ExerciseSetProvider type.
   */
  @Override
  public ExerciseSetProvider getSubscriptionDao() {
    if (subscriptionDao != null) {
      return subscriptionDao;
    } else {
      synchronized(this) {
        if(subscriptionDao == null) {
          subscriptionDao = new SubscriptionDaoImpl(this);
        }
        return subscriptionDao;
      }
    }
  }

  /**
   * Same lazy pattern for the summary DAO, locking on this database object like the other getters.
   */
  @Override
  public SummaryDao getSummaryDao() {
    if (summaryDao != null) {
      return summaryDao;
    } else {
      synchronized(this) {
        if(summaryDao == null) {
          summaryDao = new SummaryDaoImpl(this);
        }
        return summaryDao;
      }
    }
  }

  /**
   * Same lazy pattern for the wellness DAO; all five getters share one lock, so their first
   * constructions never run at the same time.
   */
  @Override
  public WellnessDao getWellnessDao() {
    if (wellnessDao != null) {
      return wellnessDao;
    } else {
      synchronized(this) {
        if(wellnessDao == null) {
          wellnessDao = new WellnessDaoImpl(this);
        }
        return wellnessDao;
      }
    }
  }
}
