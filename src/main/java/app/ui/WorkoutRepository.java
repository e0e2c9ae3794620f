/*
 * Gathers the app's data access in one object. Dated read methods query DAOs reached through the
 * database with a cutoff 120 days back, and writes to exercises and daily logs each run on a fresh
 * thread. Three of the MediatorLiveData fields relay billing state; the subscriptions one merges
 * local rows, billing-repository rows and purchase events, and hands changed lists to
 * ExerciseSyncTask on the local executor. generateWorkout picks its source from the stored
 * WorkoutType preference: an empty list, a plan built by a WorkoutPlanner from per-muscle load
 * ratios, a JSON asset template, or a serialized file. The planner path also copies per-muscle
 * statistics and planner settings onto the current Parse user.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.workout.ExerciseEntity;
import app.training.core.data.ExerciseExecutors;
import app.training.core.data.ExerciseSyncTask;
import app.workout.PurchaseResult;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;
import app.billing.tasks.BillingManager;
import app.workout.MuscleGroup;
import app.workout.ParseSaveCallback1;
import app.workout.ParseSaveCallback2;
import app.workout.WeightUnit;
import app.workout.WorkoutImporter;
import app.workout.WorkoutPlanner;
import app.workout.WorkoutUtils;

import com.android.billingclient.api.Purchase;
import com.parse.Parse;
import com.parse.ParseUser;
import com.weldedor.sheikogold.billing.BillingClientLifecycle;
import com.weldedor.sheikogold.db.AppDatabase;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The constructor registers every LiveData source, and MediatorLiveData forwards source values
 * only while it has an active observer. None of the callbacks below can run until some screen
 * observes these fields.
 */
public class WorkoutRepository {

    /**
     * Source of every DAO used below. Queries run on whichever thread calls the method, because
     * none of the read methods switches threads.
     */
    public final AppDatabase database;
    /**
     * Created in the constructor and fed from the exercise DAO's observable list through an
     * ExerciseListObserver that receives this repository.
     */
    public MediatorLiveData<List<PurchaseRecord>> exercises;
    /**
     * Supplies both the executor that runs ExerciseSyncTask and the locally stored subscriptions
     * LiveData that is one of the three sources of the subscriptions mediator.
     */
    public final ExerciseExecutors localSource;
    /**
     * Its repository provides the SKU result, the purchase result and the subscription lists that
     * the constructor's observers relay or merge.
     */
    public final BillingManager billingSource;
    /**
     * Provides purchaseEvents, which is observed in the constructor and also read directly in
     * onSubscriptionsChanged, and acknowledgePurchase, which is called for every active
     * subscription token.
     */
    public final BillingClientLifecycle billingLifecycle;
    public static WorkoutRepository instance;
    /**
     * Merged subscription view. Purchase events edit its current value in place, and
     * onSubscriptionsChanged reads that value to decide which previously owned rows to keep.
     */
    public MediatorLiveData<List<ExerciseEntity>> subscriptions = new MediatorLiveData<>();
    /**
     * Relays the billing repository's SKU result unchanged. postValue lets an update arrive from
     * any thread, and observers receive it on the main thread.
     */
    public MediatorLiveData<PurchaseResult> subscriptionState = new MediatorLiveData<>();
    /**
     * Relays the billing repository's purchase result in the same way that subscriptionState
     * relays the SKU result.
     */
    public MediatorLiveData<PurchaseResult> purchaseState = new MediatorLiveData<>();

    /**
     * Each field an observer reads is assigned before the mediators could ever deliver a value.
     * The mediators are new and have no observers yet, so no callback fires inside this
     * constructor.
     */
    public WorkoutRepository(AppDatabase db, ExerciseExecutors executors, BillingManager source, BillingClientLifecycle lifecycle) {
        database = db;
        exercises = new MediatorLiveData<>();
        // The observer receives this repository as its only argument, so the DAO's list reaches
        // exercises only through that class.
        this.exercises.addSource(db.getExerciseDao().getExercises(), new ExerciseListObserver(WorkoutRepository.this));

        localSource = executors;
        billingSource = source;
        billingLifecycle = lifecycle;

        // Values are posted rather than set, so observers of subscriptionState see them on a later
        // main-loop pass, not inside this callback.
        subscriptionState.addSource(source.repository.getSkuResult(), new Observer<PurchaseResult>() {
            @Override
            public void onChanged(PurchaseResult purchaseResult) {
                subscriptionState.postValue(purchaseResult);

            }
        });

        purchaseState.addSource(billingSource.repository.getPurchaseResult(), new Observer<PurchaseResult>() {
            @Override
            public void onChanged(PurchaseResult purchaseResult) {
                purchaseState.postValue(purchaseResult);

            }
        });

        // Locally stored rows replace the merged value directly, with no purchase matching. The
        // log line prints 0 for a null list, not an error.
        subscriptions.addSource(localSource.subscriptions, new Observer<List<ExerciseEntity>>() {
            @Override
            public void onChanged(List<ExerciseEntity> subscriptionEntities) {
                Log.d("Repository", "Subscriptions updated: " +
                        (subscriptionEntities == null ? 0 : subscriptionEntities.size()));
                subscriptions.postValue(subscriptionEntities);
            }
        });

        // Lists from the billing side are not posted here. onSubscriptionsChanged merges them with
        // current purchases and old owned rows, then stores them through the sync task.
        subscriptions.addSource(billingSource.repository.getSubscriptions(), new Observer<List<ExerciseEntity>>() {
            @Override
            public void onChanged(List<ExerciseEntity> subscriptionEntities) {
                Log.d("Subs Changed", "update");

                onSubscriptionsChanged(subscriptionEntities);
            }
        });

        // Purchase events edit the current subscription entities in place rather than posting a
        // new list, and only a real ownership change triggers a sync. Example: a row with
        // isLocalPurchase false meets a purchase listing its sku, so it flips to true and
        // ExerciseSyncTask is queued with that same list object.
        subscriptions.addSource(billingLifecycle.purchaseEvents, new Observer<List<Purchase>>() {

            @Override
            public void onChanged(List<Purchase> purchases) {
                List<ExerciseEntity> subs = subscriptions.getValue();
                // If no subscriptions are loaded yet, the purchase event is dropped rather than
                // queued. A later onSubscriptionsChanged call reads purchaseEvents again and
                // applies it then.
                if (subs != null) {
                    if (applyPurchases(subs, purchases)) {
                        localSource.executor.execute(new ExerciseSyncTask(localSource, subs));
                    }
                }
            }
        });
    }

    /**
     * Runs the DAO query on the caller's thread and returns its result directly, with no date
     * filter.
     */
    public List<PurchaseRecord> getAllExercises() {
        return database.getExerciseDao().getAllExercises();
    }

    /**
     * Looks up a record through the DAO by the exact name given. Whatever the DAO returns for a
     * missing name is passed straight back.
     */
    public PurchaseRecord getExerciseByName(String name) {
        return database.getExerciseDao().getExerciseByName(name);
    }

    /**
     * Each call starts its own thread, so the method returns before the update runs. Two quick
     * saves may reach the DAO in either order.
     */
    public void saveExercise(PurchaseRecord exercise) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                database.getExerciseDao().update(exercise);
            }
        });
        thread.start();
    }

    /**
     * The cutoff is 120 calendar days before now at the same time of day, and Calendar handles
     * month and year boundaries. Example: a call at noon on day 130 of a non-leap year passes noon
     * of day 10 to the DAO.
     */
    public List<WorkoutRecord> getSummaries() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -120);
        Date cutoff = calendar.getTime();
        return database.getSummaryDao().getAll(cutoff);
    }

    /**
     * Uses the same 120-day cutoff as getSummaries, narrowed to one exercise name.
     */
    public List<ExerciseSet> getSetsForExercise(String exerciseName) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -120);
        Date cutoff = calendar.getTime();
        return database.getExerciseSetDao().getSetsByExercise(cutoff, exerciseName);
    }

    /**
     * muscleGroup is a plain int. generateWorkout passes a MuscleGroup ordinal here, so reordering
     * that enum changes which number each group sends.
     */
    public List<ExerciseSet> getSetsForMuscleGroup(int muscleGroup) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -120);
        Date cutoff = calendar.getTime();
        return database.getExerciseSetDao().getSets(cutoff, muscleGroup);
    }

    /**
     * Filters by a group string through getSetsByGroup, not by the int ordinal that
     * getSetsForMuscleGroup uses.
     */
    public List<ExerciseSet> getSetsForName(String group) {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -120);
        Date cutoff = calendar.getTime();
        return database.getExerciseSetDao().getSetsByGroup(cutoff, group);
    }

    /**
     * Returns all sets inside the 120-day window, with no exercise or group filter. getRecentSets
     * forwards here.
     */
    public List<ExerciseSet> getExerciseSets() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -120);
        Date cutoff = calendar.getTime();
        return database.getExerciseSetDao().getSets(cutoff);
    }

    /**
     * A fire-and-forget save on a new thread, like saveExercise. An exception inside that thread
     * is not reported back to the caller.
     */
    public void insert(DailyLog workout) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                System.out.println("howdy");
                database.getWellnessDao().save(workout);
            }
        });
        thread.start();
    }

    /**
     * Returns daily logs after the same 120-day cutoff the set queries use.
     */
    public List<DailyLog> getDailyLogs() {
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, -120);
        Date cutoff = calendar.getTime();
        return database.getWellnessDao().getWellnessAfter(cutoff);
    }

    /**
     * Chooses the workout source from the WorkoutType preference, which defaults to Freestyle when
     * unset. Freestyle and any value no case names return the empty list created here. The cached
     * cases let IOException and ClassNotFoundException from loadWorkoutFile escape to the caller.
     * The template case swallows its own read and parse errors.
     */
    public ArrayList<PurchaseRecord> generateWorkout() throws IOException, ClassNotFoundException {
        ArrayList<PurchaseRecord> workout = new ArrayList<>();
        // The context comes from the Parse SDK rather than from a caller argument. The template
        // case also opens its asset through the same context.
        Context context = Parse.getApplicationContext();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String workoutType = sharedPreferences.getString("WorkoutType", "Freestyle");

        switch (workoutType) {
            case "Freestyle":
                break;
            // Builds a fresh WorkoutPlanner on each call and resets its muscle lists and scores.
            // It then scores each group from recent sets, picks the day's exercises by phase and
            // flags, and uploads a summary to the current Parse user.
            case "Sheiko":
                WorkoutPlanner workoutPlanner = new WorkoutPlanner(WorkoutRepository.this);
                workoutPlanner.muscleGroups = new ArrayList<String>();
                workoutPlanner.aliases = new ArrayList<String>();
                // Week-of-year parity picks one of two orders of the same thirteen names. Example:
                // week 14 uses the first order and week 15 the second. Order matters because
                // muscleGroups is filled in this order below.
                Date date = new Date();
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                if (calendar.get(Calendar.WEEK_OF_YEAR) % 2 == 0) {
                    workoutPlanner.aliases.add("CHEST");
                    workoutPlanner.aliases.add("QUADRICEPS");
                    workoutPlanner.aliases.add("GLUTES");
                    workoutPlanner.aliases.add("TRICEPS");
                    workoutPlanner.aliases.add("SHOULDERS");
                    workoutPlanner.aliases.add("LATS");
                    workoutPlanner.aliases.add("MIDDLE_BACK");
                    workoutPlanner.aliases.add("BICEPS");
                    workoutPlanner.aliases.add("TRAPS");
                    workoutPlanner.aliases.add("CALVES");
                    workoutPlanner.aliases.add("HAMSTRINGS");
                    workoutPlanner.aliases.add("LOWER_BACK");
                    workoutPlanner.aliases.add("ABDOMINALS");
                } else {
                    workoutPlanner.aliases.add("CHEST");
                    workoutPlanner.aliases.add("QUADRICEPS");
                    workoutPlanner.aliases.add("GLUTES");
                    workoutPlanner.aliases.add("HAMSTRINGS");
                    workoutPlanner.aliases.add("SHOULDERS");
                    workoutPlanner.aliases.add("TRICEPS");
                    workoutPlanner.aliases.add("MIDDLE_BACK");
                    workoutPlanner.aliases.add("LATS");
                    workoutPlanner.aliases.add("BICEPS");
                    workoutPlanner.aliases.add("TRAPS");
                    workoutPlanner.aliases.add("CALVES");
                    workoutPlanner.aliases.add("LOWER_BACK");
                    workoutPlanner.aliases.add("ABDOMINALS");
                }
                // This copy is taken before the emphasis step may replace aliases, so it always
                // holds all thirteen names in this week's order.
                workoutPlanner.availableAccessories = new ArrayList<String>(workoutPlanner.aliases);

                // This list, benchAccessories and avoidedMuscles become the alias list under the
                // Squat, Bench and Deadlift emphases respectively. They are used as replacements,
                // not removed from aliases.
                workoutPlanner.excludedMuscles = new ArrayList<String>();
                workoutPlanner.excludedMuscles.add("QUADRICEPS");
                workoutPlanner.excludedMuscles.add("GLUTES");
                workoutPlanner.excludedMuscles.add("HAMSTRINGS");
                workoutPlanner.excludedMuscles.add("CALVES");
                workoutPlanner.excludedMuscles.add("LOWER_BACK");
                workoutPlanner.excludedMuscles.add("ABDOMINALS");

                workoutPlanner.benchAccessories = new ArrayList<String>();
                workoutPlanner.benchAccessories.add("CHEST");
                workoutPlanner.benchAccessories.add("SHOULDERS");
                workoutPlanner.benchAccessories.add("TRICEPS");
                workoutPlanner.benchAccessories.add("LATS");
                workoutPlanner.benchAccessories.add("MIDDLE_BACK");
                workoutPlanner.benchAccessories.add("BICEPS");

                workoutPlanner.avoidedMuscles = new ArrayList<String>();
                workoutPlanner.avoidedMuscles.add("GLUTES");
                workoutPlanner.avoidedMuscles.add("HAMSTRINGS");
                workoutPlanner.avoidedMuscles.add("QUADRICEPS");
                workoutPlanner.avoidedMuscles.add("MIDDLE_BACK");
                workoutPlanner.avoidedMuscles.add("TRAPS");
                workoutPlanner.avoidedMuscles.add("CALVES");
                workoutPlanner.avoidedMuscles.add("LOWER_BACK");
                workoutPlanner.avoidedMuscles.add("ABDOMINALS");
                // Every per-group field starts at 0. A group that fails the filter below, or is
                // not in the chosen alias list, therefore reads 0 afterwards.
                workoutPlanner.bicepsScore = 0.0f;
                workoutPlanner.calvesScore = 0.0f;
                workoutPlanner.chestScore = 0.0f;
                workoutPlanner.glutesScore = 0.0f;
                workoutPlanner.gap = 0.0f;

                workoutPlanner.latsScore = 0.0f;
                workoutPlanner.height = 0.0f;
                workoutPlanner.originX = 0.0f;
                workoutPlanner.originY = 0.0f;
                workoutPlanner.scale = 0.0f;
                workoutPlanner.rotation = 0.0f;
                // The emphasis value comes from the planner. Balanced, or any value not matched
                // here, keeps all thirteen names. Example: Bench leaves the six aliases CHEST to
                // BICEPS, so only those groups are scored and can enter muscleGroups.
                if (!workoutPlanner.emphasis.equals("Balanced")) {
                    if (workoutPlanner.emphasis.equals("Squat")) {
                        workoutPlanner.aliases = workoutPlanner.excludedMuscles;
                    } else if (workoutPlanner.emphasis.equals("Bench")) {
                        workoutPlanner.aliases = workoutPlanner.benchAccessories;
                    } else if (workoutPlanner.emphasis.equals("Deadlift")) {
                        workoutPlanner.aliases = workoutPlanner.avoidedMuscles;
                    }
                }

                // For each alias: load its recent sets, build a 60-day volume series, derive a
                // scaled acute-to-chronic ratio, decide whether the group joins muscleGroups, and
                // upload that group's compound and isolation totals.
                for (int i = 0; i < workoutPlanner.aliases.size(); i++) {
                    String alias = workoutPlanner.aliases.get(i);
                    // Maps the alias text to a MuscleGroup and queries through exerciseLibrary by
                    // ordinal. Every name placed in the alias lists above has a branch in this
                    // chain.
                    List<ExerciseSet> sets = workoutPlanner.exerciseLibrary.getSetsForMuscleGroup((alias.equals("CHEST") ? MuscleGroup.CHEST :
                            alias.equals("SHOULDERS") ? MuscleGroup.SHOULDERS :
                                    alias.equals("TRICEPS") ? MuscleGroup.TRICEPS :
                                            alias.equals("BICEPS") ? MuscleGroup.BICEPS :
                                                    alias.equals("QUADRICEPS") ? MuscleGroup.QUADRICEPS :
                                                            alias.equals("HAMSTRINGS") ? MuscleGroup.HAMSTRINGS :
                                                                    alias.equals("GLUTES") ? MuscleGroup.GLUTES :
                                                                            alias.equals("CALVES") ? MuscleGroup.CALVES :
                                                                                    alias.equals("ABDOMINALS") ? MuscleGroup.ABDOMINALS :
                                                                                            alias.equals("MIDDLE_BACK") ? MuscleGroup.MIDDLE_BACK :
                                                                                                    alias.equals("LOWER_BACK") ? MuscleGroup.LOWER_BACK :
                                                                                                            alias.equals("LATS") ? MuscleGroup.LATS :
                                                                                                                    alias.equals("TRAPS") ? MuscleGroup.TRAPS : null).ordinal());
                    // Creates one zeroed bucket per day for 60 days, so that set() below never
                    // reaches a missing index.
                    ArrayList<Float> dailyVolumes = new ArrayList<>();
                    int daysBack = 60;
                    for (int k = 0; k < daysBack; k++) {
                        dailyVolumes.add(0f);
                    }
                    int totalCompoundReps = 0;
                    int compoundSetCount = 0;
                    int compoundDifficulty = 0;
                    int compoundTonnage = 0;
                    int totalIsolationReps = 0;
                    int isolationSetCount = 0;
                    int isolationDifficulty = 0;
                    int isolationTonnage = 0;

                    // A set whose daysBetween value d lies in 0 to 59 adds its weight to bucket d.
                    // Sets outside that range still count toward the compound and isolation totals
                    // below.
                    for (int j = 0; j < sets.size(); j++) {
                        ExerciseSet exerciseSet = sets.get(j);
                        Date date1 = exerciseSet.endedAt;
                        int diff = WorkoutUtils.daysBetween(new Date(), date1);
                        if (diff < daysBack && diff >= 0) {
                            dailyVolumes.set(diff, dailyVolumes.get(diff) + exerciseSet.weight);
                        }
                        // Only sets with sortOrder above 1 feed the totals, split by the text of
                        // the session details. Difficulty sums sortOrder, and tonnage adds volume
                        // times target reps. Example: a set with volume 100 and 5 target reps adds
                        // 500.
                        if (exerciseSet.session.details.toString().equals("COMPOUND") && exerciseSet.sortOrder > 1) {
                            compoundSetCount++;
                            totalCompoundReps += exerciseSet.targetReps;
                            compoundDifficulty += exerciseSet.sortOrder;
                            compoundTonnage += exerciseSet.volume * exerciseSet.targetReps;
                        } else if (exerciseSet.session.details.toString().equals("ISOLATION") && exerciseSet.sortOrder > 1) {
                            isolationSetCount++;
                            totalIsolationReps += exerciseSet.targetReps;
                            isolationDifficulty += exerciseSet.sortOrder;
                            isolationTonnage += exerciseSet.volume * exerciseSet.targetReps;
                        }
                    }

                    // After reversal, bucket d moves to index 59 minus d. The loop below therefore
                    // walks from the oldest bucket to d = 0, and its last averages cover the
                    // newest days.
                    Collections.reverse(dailyVolumes);

                    ArrayList<Float> chronicLoadValues = new ArrayList<>();
                    ArrayList<Float> acuteLoadValues = new ArrayList<>();
                    Float shortTermSum = 0f;
                    {
                        // Two sliding windows of 28 and 5 entries keep running sums. Each value is
                        // added, and once a window exceeds its size the oldest value is removed
                        // and subtracted, so each average costs constant time.
                        LinkedList<Float> shortWindow = new LinkedList<>();
                        LinkedList<Float> longWindow = new LinkedList<>();
                        Float longTermSum = shortTermSum;

                        for (int k = 0; k < dailyVolumes.size(); k++) {
                            Float value = dailyVolumes.get(k);

                            longTermSum += value;
                            longWindow.add(value);
                            if (longWindow.size() > 28)
                                longTermSum -= longWindow.remove();

                            shortTermSum += value;
                            shortWindow.add(value);
                            if (shortWindow.size() > 5)
                                shortTermSum -= shortWindow.remove();

                            // Averages are recorded only for k = 30 to 59, which gives 30 entries,
                            // so the lists read below are never empty. The last entry averages
                            // indices 32 to 59 for the long window and 55 to 59 for the short one.
                            if (k > 29) {
                                // WE are past the warm up period.

                                Float longTermAvg = 0f;
                                if (!longWindow.isEmpty()) {
                                    longTermAvg = longTermSum / longWindow.size();
                                }
                                chronicLoadValues.add(longTermAvg);
                                Float shortTermAvg = 0f;
                                if (!shortWindow.isEmpty()) {
                                    shortTermAvg = shortTermSum / shortWindow.size();
                                }
                                acuteLoadValues.add(shortTermAvg);
                            }
                        }
                    }

                    // The final entries are the ratio inputs. A chronic value of 0 or less becomes
                    // 1 and an acute value of 0 or less becomes 0.001, so the division below
                    // always has a positive divisor.
                    float chronicLoad = chronicLoadValues.get(chronicLoadValues.size() - 1);
                    if (chronicLoad <= 0) {
                        chronicLoad = 1;
                    }

                    float acuteLoad = acuteLoadValues.get(acuteLoadValues.size() - 1);

                    if (acuteLoad <= 0) {
                        acuteLoad = 0.001f;
                    }

                    // Example: acute 50 and chronic 40 give 1.25, which scales by 1/2.5 to 0.5.
                    // That is not above 0.53, so the group is kept. Acute 60 gives 0.6, which
                    // drops the group unless coldStart holds. With no sets at all, 0.001 / 1 / 2.5
                    // keeps it.
                    float acwr = acuteLoad / chronicLoad;
                    // coldStart uses the planner's sessionCount, not this alias's set count. While
                    // that count is under 30, every group passes the filter whatever its ratio.
                    Boolean coldStart = workoutPlanner.sessionCount < 30;
                    // When both values are exactly 1 the ratio is forced to 0. This also covers a
                    // chronic load clamped up from 0 when the acute average is exactly 1.
                    if (acuteLoad == 1 && chronicLoad == 1) {
                        acwr = 0;
                    }

                    acwr = (float) (acwr / 2.5);

                    // Stores the possibly clamped chronic load under the alias name. sessionState
                    // is the same map that holds the string flags read after the loop.
                    workoutPlanner.sessionState.put(alias, chronicLoad);

                    // Each case stores the scaled ratio in that group's planner field and appends
                    // the alias when the ratio is not above 0.53 or coldStart holds. LOWER_BACK
                    // and ABDOMINALS store no ratio and only append.
                    switch (alias) {
                        case "BICEPS":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.bicepsScore = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "SHOULDERS":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.originY = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "MIDDLE_BACK":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.height = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "TRICEPS":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.rotation = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "TRAPS":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.scale = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "QUADRICEPS":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.originX = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "CHEST":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.chestScore = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "LATS":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.latsScore = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "HAMSTRINGS":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.gap = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "GLUTES":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.glutesScore = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "CALVES":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.calvesScore = acwr;
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "LOWER_BACK":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                        case "ABDOMINALS":
                            if (!(acwr > 0.53) || coldStart) {
                                workoutPlanner.muscleGroups.add(alias);
                            }
                            break;
                    }
                    // Per-group totals go to the current Parse user only when that kind of set
                    // occurred. Keys are the alias plus a suffix, such as CHEST_comp_tonnage. A
                    // background save with a ParseSaveCallback2 for this planner is started once
                    // per alias that had data.
                    ParseUser user = ParseUser.getCurrentUser();
                    if (user != null) {
                        boolean needsSave = false;
                        if (isolationSetCount > 0) {
                            user.put(alias + "_iso_count", isolationSetCount);
                            user.put(alias + "_iso_tonnage", isolationTonnage);
                            user.put(alias + "_iso_reps", totalIsolationReps);
                            user.put(alias + "_iso_difficulty", isolationDifficulty);
                            needsSave = true;
                        }
                        if (compoundSetCount > 0) {
                            user.put(alias + "_comp_count", compoundSetCount);
                            user.put(alias + "_comp_tonnage", compoundTonnage);
                            user.put(alias + "_comp_reps", totalCompoundReps);
                            user.put(alias + "_comp_difficulty", compoundDifficulty);
                            needsSave = true;
                        }
                        if (needsSave)
                            user.saveInBackground(new ParseSaveCallback2(workoutPlanner));
                    }
                }

                // A flag counts only when it is stored as the String true. A missing key or a
                // non-String value reads as false.
                String wantsMile = (workoutPlanner.sessionState.get("WantsMoreGreen") instanceof String) ? workoutPlanner.sessionState.get("WantsMoreGreen").toString() : "false";
                if (wantsMile.equals("true")) {
                    workoutPlanner.allowSecondaryLift = true;
                } else {
                    workoutPlanner.allowSecondaryLift = false;
                }
                // cutting is reset first, so only a String true stored in sessionState turns it on
                // at this point.
                workoutPlanner.cutting = false;
                if (workoutPlanner.sessionState.get("Cutting") instanceof String) {
                    if (workoutPlanner.sessionState.get("Cutting").toString().equals("true")) {
                        workoutPlanner.cutting = true;
                    }
                }
                // Any letter s in dayPattern, in either case, clears squatDay. Example: SBS and
                // BSB clear it and DBD sets it. The test uses the pattern from before the rotation
                // below.
                if (Pattern.compile(Pattern.quote("s"), Pattern.CASE_INSENSITIVE).matcher(workoutPlanner.dayPattern).find()) {
                    workoutPlanner.squatDay = false;
                } else {
                    workoutPlanner.squatDay = true;
                }
                // A phase of 0 is treated as phase 1, so a planner with no stored phase falls into
                // the first branch.
                if (workoutPlanner.phase == 0) {
                    workoutPlanner.phase = 1;
                }
                // Phase 1 has three paths. With Powerbuilding and PushPullLegs both true, the
                // planner rotates through fixed lift days. With Powerbuilding alone it uses
                // generateWorkout2Placeholder. Otherwise it calls buildWorkout.
                if (workoutPlanner.phase == 1) {
                    String powerbuild = (workoutPlanner.sessionState.get("Powerbuilding") instanceof String) ? workoutPlanner.sessionState.get("Powerbuilding").toString() : "false";
                    if (powerbuild.equals("true")) {
                        workoutPlanner.alternateScoring = true;
                        if (workoutPlanner.sessionState.get("PushPullLegs") instanceof String) {
                            if (workoutPlanner.sessionState.get("PushPullLegs").toString().equals("true")) {
                                workoutPlanner.italic = true;
                                ArrayList<PurchaseRecord> intermediate = new ArrayList<PurchaseRecord>();
                                workoutPlanner.candidates = new ArrayList<>();
                                workoutPlanner.alternateExercises = new ArrayList<>();
                                workoutPlanner.allExercises = new ArrayList<>();
                                // Any of these three fatigue states turns cutting on, records it
                                // in sessionState and persists it through saveProfile before the
                                // day is built.
                                if (workoutPlanner.fatigueState.equals("Monotonous") || workoutPlanner.fatigueState.equals("Unproductive") || workoutPlanner.fatigueState.equals("Overreaching")) {
                                    workoutPlanner.cutting = true;
                                    workoutPlanner.sessionState.put("Cutting", "true");
                                    workoutPlanner.saveProfile();
                                }
                                // Rotate the day pattern: SBS -> BSB -> DBD -> SBS.
                                if (Pattern.compile(Pattern.quote("SBS"), Pattern.CASE_INSENSITIVE).matcher(workoutPlanner.dayPattern).find()) {
                                    // A pattern containing SBS becomes BSB and produces a bench
                                    // day. That day is the named competition bench record with
                                    // planned working sets, then picks for CHEST, SHOULDERS twice,
                                    // TRICEPS and ABDOMINALS twice.
                                    String lastExercise;
                                    workoutPlanner.dayPattern = "BSB";
                                    PurchaseRecord competitionBench = workoutPlanner.exerciseLibrary.getExerciseByName("Competition Bench Press");
                                    workoutPlanner.planWorkingSets(competitionBench);
                                    intermediate.add(competitionBench);
                                    // Each later pick is compared with the name last recorded. On
                                    // a match, one more draw is made, and if that also matches,
                                    // the slot is left out. Example: if both SHOULDERS draws
                                    // return the CHEST pick's name, no SHOULDERS entry is added
                                    // for that slot.
                                    PurchaseRecord benchAccessory1 = workoutPlanner.generateTestWorkout("CHEST");
                                    intermediate.add(benchAccessory1);
                                    lastExercise = benchAccessory1.exerciseName;
                                    PurchaseRecord benchAccessory2 = workoutPlanner.generateTestWorkout("SHOULDERS");
                                    if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                        intermediate.add(benchAccessory2);
                                        lastExercise = benchAccessory2.exerciseName;
                                    } else {
                                        benchAccessory2 = workoutPlanner.generateTestWorkout("SHOULDERS");
                                        if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                            intermediate.add(benchAccessory2);
                                            lastExercise = benchAccessory2.exerciseName;
                                        }
                                    }
                                    benchAccessory2 = workoutPlanner.generateTestWorkout("SHOULDERS");
                                    if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                        intermediate.add(benchAccessory2);
                                        lastExercise = benchAccessory2.exerciseName;
                                    } else {
                                        benchAccessory2 = workoutPlanner.generateTestWorkout("SHOULDERS");
                                        if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                            intermediate.add(benchAccessory2);
                                            lastExercise = benchAccessory2.exerciseName;
                                        }
                                    }
                                    benchAccessory2 = workoutPlanner.generateTestWorkout("TRICEPS");
                                    if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                        intermediate.add(benchAccessory2);
                                        lastExercise = benchAccessory2.exerciseName;
                                    } else {
                                        benchAccessory2 = workoutPlanner.generateTestWorkout("TRICEPS");
                                        if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                            intermediate.add(benchAccessory2);
                                            lastExercise = benchAccessory2.exerciseName;
                                        }
                                    }
                                    benchAccessory2 = workoutPlanner.generateTestWorkout("ABDOMINALS");
                                    if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                        intermediate.add(benchAccessory2);
                                        lastExercise = benchAccessory2.exerciseName;
                                    } else {
                                        benchAccessory2 = workoutPlanner.generateTestWorkout("ABDOMINALS");
                                        if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                            intermediate.add(benchAccessory2);
                                        }
                                    }
                                    benchAccessory2 = workoutPlanner.generateTestWorkout("ABDOMINALS");
                                    if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                        intermediate.add(benchAccessory2);
                                    } else {
                                        benchAccessory2 = workoutPlanner.generateTestWorkout("ABDOMINALS");
                                        if (!benchAccessory2.exerciseName.equals(lastExercise)) {
                                            intermediate.add(benchAccessory2);
                                        }
                                    }
                                } else if (Pattern.compile(Pattern.quote("BSB"), Pattern.CASE_INSENSITIVE).matcher(workoutPlanner.dayPattern).find()) {
                                    workoutPlanner.dayPattern = "DBD";
                                    String lastAccessory;
                                    PurchaseRecord deadlift = workoutPlanner.exerciseLibrary.getExerciseByName("Competition Deadlift");
                                    workoutPlanner.planWorkingSets(deadlift);
                                    intermediate.add(deadlift);
                                    PurchaseRecord deadliftAccessory1 = workoutPlanner.generateTestWorkout("TRAPS");
                                    intermediate.add(deadliftAccessory1);
                                    lastAccessory = deadliftAccessory1.exerciseName;
                                    PurchaseRecord deadliftAccessory2 = workoutPlanner.generateTestWorkout("MIDDLE_BACK");
                                    if (!deadliftAccessory2.exerciseName.equals(lastAccessory)) {
                                        intermediate.add(deadliftAccessory2);
                                        lastAccessory = deadliftAccessory2.exerciseName;
                                    } else {
                                        deadliftAccessory2 = workoutPlanner.generateTestWorkout("MIDDLE_BACK");
                                        if (!deadliftAccessory2.exerciseName.equals(lastAccessory)) {
                                            intermediate.add(deadliftAccessory2);
                                            lastAccessory = deadliftAccessory2.exerciseName;
                                        }
                                    }
                                    deadliftAccessory2 = workoutPlanner.generateTestWorkout("LOWER_BACK");
                                    if (!deadliftAccessory2.exerciseName.equals(lastAccessory)) {
                                        intermediate.add(deadliftAccessory2);
                                        lastAccessory = deadliftAccessory2.exerciseName;
                                    } else {
                                        deadliftAccessory2 = workoutPlanner.generateTestWorkout("LOWER_BACK");
                                        if (!deadliftAccessory2.exerciseName.equals(lastAccessory)) {
                                            intermediate.add(deadliftAccessory2);
                                            lastAccessory = deadliftAccessory2.exerciseName;
                                        }
                                    }
                                    deadliftAccessory2 = workoutPlanner.generateTestWorkout("LATS");
                                    if (!deadliftAccessory2.exerciseName.equals(lastAccessory)) {
                                        intermediate.add(deadliftAccessory2);
                                        lastAccessory = deadliftAccessory2.exerciseName;
                                    } else {
                                        deadliftAccessory2 = workoutPlanner.generateTestWorkout("LATS");
                                        if (!deadliftAccessory2.exerciseName.equals(lastAccessory)) {
                                            intermediate.add(deadliftAccessory2);
                                            lastAccessory = deadliftAccessory2.exerciseName;
                                        }
                                    }
                                    deadliftAccessory2 = workoutPlanner.generateTestWorkout("BICEPS");
                                    if (!deadliftAccessory2.exerciseName.equals(lastAccessory)) {
                                        intermediate.add(deadliftAccessory2);
                                    } else {
                                        deadliftAccessory2 = workoutPlanner.generateTestWorkout("BICEPS");
                                        if (!deadliftAccessory2.exerciseName.equals(lastAccessory)) {
                                            intermediate.add(deadliftAccessory2);
                                        }
                                    }
                                } else {
                                    // Any other pattern, such as DBD or an empty string, becomes
                                    // SBS. It produces the named competition squat record, then
                                    // CALVES, HAMSTRINGS, GLUTES and QUADRICEPS picks.
                                    workoutPlanner.dayPattern = "SBS";
                                    String lastAccessory;
                                    PurchaseRecord squat = workoutPlanner.exerciseLibrary.getExerciseByName("Competition Squat");
                                    workoutPlanner.planWorkingSets(squat);
                                    intermediate.add(squat);
                                    PurchaseRecord squatAccessory1 = workoutPlanner.generateTestWorkout("CALVES");
                                    intermediate.add(squatAccessory1);
                                    lastAccessory = squatAccessory1.exerciseName;
                                    PurchaseRecord squatAccessory2 = workoutPlanner.generateTestWorkout("HAMSTRINGS");
                                    if (!squatAccessory2.exerciseName.equals(lastAccessory)) {
                                        intermediate.add(squatAccessory2);
                                        lastAccessory = squatAccessory2.exerciseName;
                                    } else {
                                        squatAccessory2 = workoutPlanner.generateTestWorkout("HAMSTRINGS");
                                        if (!squatAccessory2.exerciseName.equals(lastAccessory)) {
                                            intermediate.add(squatAccessory2);
                                            lastAccessory = squatAccessory2.exerciseName;
                                        }
                                    }
                                    squatAccessory2 = workoutPlanner.generateTestWorkout("GLUTES");
                                    if (!squatAccessory2.exerciseName.equals(lastAccessory)) {
                                        intermediate.add(squatAccessory2);
                                        lastAccessory = squatAccessory2.exerciseName;
                                    } else {
                                        squatAccessory2 = workoutPlanner.generateTestWorkout("GLUTES");
                                        if (!squatAccessory2.exerciseName.equals(lastAccessory)) {
                                            intermediate.add(squatAccessory2);
                                            lastAccessory = squatAccessory2.exerciseName;
                                        }
                                    }
                                    squatAccessory2 = workoutPlanner.generateTestWorkout("QUADRICEPS");
                                    if (!squatAccessory2.exerciseName.equals(lastAccessory)) {
                                        intermediate.add(squatAccessory2);
                                    } else {
                                        squatAccessory2 = workoutPlanner.generateTestWorkout("QUADRICEPS");
                                        if (!squatAccessory2.exerciseName.equals(lastAccessory)) {
                                            intermediate.add(squatAccessory2);
                                        }
                                    }
                                }
                                // The new pattern is saved under Last Day before saveProfile, and
                                // it is the pattern the next call tests in the rotation above.
                                workoutPlanner.sessionState.put("Last Day", workoutPlanner.dayPattern);
                                workoutPlanner.saveProfile();
                                workoutPlanner.items = intermediate;
                            } else {
                                workoutPlanner.italic = false;
                                // Powerbuilding without PushPullLegs clears italic, so the PPL
                                // value uploaded below is false.
                                workoutPlanner.items = workoutPlanner.generateWorkout2Placeholder();
                            }
                        } else {
                            workoutPlanner.italic = false;
                            workoutPlanner.items = workoutPlanner.generateWorkout2Placeholder();
                        }
                    } else {
                        // With neither flag set, both mode flags are cleared before buildWorkout
                        // supplies the items.
                        workoutPlanner.alternateScoring = false;
                        workoutPlanner.italic = false;
                        workoutPlanner.items = workoutPlanner.buildWorkout();
                    }
                } else if (workoutPlanner.phase == 2) {
                    // Phases 2 and 3 do not set alternateScoring or italic here, so the uploaded
                    // values are whatever the planner already holds.
                    workoutPlanner.items = workoutPlanner.generateWorkout2();
                } else if (workoutPlanner.phase == 3) {
                    // deloadType Longer selects buildWorkout2, and any other value selects
                    // buildPlan. A phase outside 1 to 3 leaves items as the planner already holds
                    // them.
                    if (workoutPlanner.deloadType.equals("Longer")) {
                        workoutPlanner.items = workoutPlanner.buildWorkout2();
                    } else {
                        workoutPlanner.items = workoutPlanner.buildPlan();
                    }
                }
                // Numbers each entry 1, 2, 3 in list order through its version field, so screens
                // and storage see the pick order.
                for (int i = 0; i < workoutPlanner.items.size(); i++) {
                    workoutPlanner.items.get(i).version = i + 1;
                }
                // Copies planner settings and estimates to the current Parse user under fixed key
                // names, then saves in the background with a ParseSaveCallback1. With no logged-in
                // user, nothing is uploaded.
                ParseUser user = ParseUser.getCurrentUser();
                if (user != null) {
                    user.put("Period", workoutPlanner.phase);
                    user.put("PowerBuild", workoutPlanner.alternateScoring);
                    user.put("PPL", workoutPlanner.italic);
                    user.put("Wants_harder", workoutPlanner.allowSecondaryLift);
                    user.put("Focus", workoutPlanner.emphasis);
                    user.put("Est_fat", workoutPlanner.deadliftStrength);
                    user.put("Est_lbm", workoutPlanner.endAngle);
                    user.put("Est_ffmi", workoutPlanner.benchStrength);
                    user.put("Age", workoutPlanner.age);
                    user.put("Gender", workoutPlanner.notes);
                    user.put("Height", workoutPlanner.bodyWeight);
                    user.put("Weight", workoutPlanner.bodyWeight2);
                    user.put("Squat_1rm", workoutPlanner.boundsLeft);
                    user.put("Bench_1rm", workoutPlanner.defaultWeight);
                    user.put("Deadlift_1rm", workoutPlanner.boundsRight);
                    user.put("Max_units", workoutPlanner.category2);
                    user.put("Squat_Vol", workoutPlanner.offsetX);
                    user.put("Squat_Int", workoutPlanner.alternateLimit);
                    user.put("Bench_Vol", workoutPlanner.benchVolume);
                    user.put("Bench_Int", workoutPlanner.benchIntensity);
                    user.put("Deadlift_Vol", workoutPlanner.deadliftVolume);
                    user.put("Deadlift_Int", workoutPlanner.deadliftIntensity);
                    user.saveInBackground(new ParseSaveCallback1(workoutPlanner));
                }
                // A null list becomes empty, so callers of this case always get a list they can
                // iterate.
                if (workoutPlanner.items == null) {
                    workoutPlanner.items = new ArrayList<PurchaseRecord>();
                }
                return workoutPlanner.items;

            // Builds a planner with empty item and exercise lists and closed set to true.
            // WorkoutImporter then fills it from a bundled JSON asset chosen by the Template
            // preferences.
            case "Template":
                WorkoutPlanner templatePlanner = new WorkoutPlanner(WorkoutRepository.this);
                SharedPreferences planner = PreferenceManager.getDefaultSharedPreferences(context);
                // Week and day are stored as 1-based strings and converted to 0-based. Example: a
                // stored "3" gives 2. A value that is not a whole number throws
                // NumberFormatException out of this method.
                int weekNumber = Integer.parseInt(planner.getString("Template_week", "1")) - 1;
                int dayNumber = Integer.parseInt(planner.getString("Template_day", "1")) - 1;
                String trainingAge = planner.getString("Template_level", "Intermediate");
                String trainingPhase = planner.getString("Template_period", "Prep I");
                String planName = planner.getString("Template_cycle", "Sheiko3day-1");

                templatePlanner.items = new ArrayList<PurchaseRecord>();
                templatePlanner.allExercises = new ArrayList<>();
                templatePlanner.closed = true;

                // The asset path is json/ followed by the cycle name and .json, so the cycle
                // preference must match an asset file name exactly.
                String fileName = "json/" + planName + ".json";
                WorkoutImporter workoutImporter = new WorkoutImporter(templatePlanner, weekNumber, dayNumber, trainingAge, trainingPhase);

                try {
                    // The asset is read into one buffer sized by available(), decoded as UTF-8 and
                    // parsed as a top-level JSON array before it reaches the importer.
                    InputStream inputStream = Parse.getApplicationContext().getAssets().open(fileName);
                    int size = inputStream.available();
                    byte[] buffer = new byte[size];
                    inputStream.read(buffer);
                    inputStream.close();

                    String json = new String(buffer, StandardCharsets.UTF_8);
                    JSONArray jsonArray = new JSONArray(json);

                    workoutImporter.importWorkouts(jsonArray);
                } catch (IOException | JSONException e) {
                    // A missing or unreadable template leaves the workout empty.
                }
                // Returns the items list created above for the planner the importer was given. It
                // is empty when opening or parsing the asset fails before import starts.
                return templatePlanner.items;
            // All four cached kinds read the same serialized file. Null or empty contents give a
            // new empty list, and otherwise the caller gets a copy of what was read.
            case "Cached-Sheiko":
            case "Cached-Freestyle":
            case "Cached-Other":
            case "Cached-Template":
                List<PurchaseRecord> events = loadWorkoutFile();
                if (events != null) {

                    ArrayList<PurchaseRecord> cachedSessions = new ArrayList<>(events);
                    if (cachedSessions.size() > 0) {
                        return cachedSessions;
                    } else {
                        return new ArrayList<>();
                    }
                } else {
                    return new ArrayList<>();
                }

        }
        // Reached only for Freestyle and for any WorkoutType that no case names, which both return
        // the empty list.
        return workout;
    }

    /**
     * Deserializes workout.dat from the app files directory as a list of PurchaseRecord. A missing
     * file throws FileNotFoundException to the caller, and the cast is unchecked for the element
     * type.
     */
    public static List<PurchaseRecord> loadWorkoutFile() throws IOException, ClassNotFoundException {
        List<PurchaseRecord> exercises;
        String path = Parse.getApplicationContext().getFilesDir() + "/" + "workout.dat";
        FileInputStream fis = new FileInputStream(path);
        ObjectInputStream ois = new ObjectInputStream(fis);
        exercises = (List<PurchaseRecord>) ois.readObject();
        return exercises;
    }


    /**
     * This changes the given entities in place and returns true if any isLocalPurchase flag flipped. A
     * subscription counts as owned when any purchase lists a matching sku. A null purchases list
     * marks every subscription not owned.
     */
    public final boolean applyPurchases(List<ExerciseEntity> subscriptionEntities,
                                        List<Purchase> purchases) {

        // The result reports only flips, and a new token is written only when the flag flips. The
        // token comes from the last matching purchase. Example: a row with isLocalPurchase true
        // and a null purchases list flips to false, keeps its old token, and the method returns
        // true.
        boolean isChanged = false;
        // If there are no subscriptions, nothing to do here.
        if (subscriptionEntities == null) {
            return isChanged;
        }
        for (ExerciseEntity subscription : subscriptionEntities) {
            String purchaseToken = subscription.purchaseToken;
            boolean isOwned = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    List<String> skus = purchase.getSkus();
                    for (String sku : skus) {
                        if (TextUtils.equals(subscription.sku, sku)) {
                            purchaseToken = purchase.getPurchaseToken();
                            isOwned = true;
                        }
                    }
                }
            }
            if (subscription.isLocalPurchase != isOwned) {
                subscription.isLocalPurchase = isOwned;
                subscription.purchaseToken = purchaseToken;
                isChanged = true;
            }
        }
        return isChanged;
    }

    /**
     * Forwards the unit to the DAO's updatePreferredUnit on the caller's thread, with no
     * background thread.
     */
    public void setWorkoutType(WeightUnit weightUnit) {
        database.getExerciseDao().updatePreferredUnit(weightUnit);
    }

    /**
     * Builds the list to store. It starts from the incoming active rows, after matching their
     * ownership flags against current purchases. It adds earlier rows that were already owned and
     * still locally purchased, and still backed by a purchase with the same token and a matching
     * lowercased sku, unless an active row has that sku. Every active row's token is then
     * acknowledged, and the merged list goes to ExerciseSyncTask.
     */
    public void onSubscriptionsChanged(List<ExerciseEntity> activeSubscriptions) {

        List<ExerciseEntity> currentSubscriptions = subscriptions.getValue();
        List<Purchase> currentPurchases = billingLifecycle.purchaseEvents.getValue();

        List<ExerciseEntity> mergedSubscriptions = new ArrayList<>();

        // Ownership is recomputed only when purchase events exist. With none, the active rows keep
        // their incoming flags.
        if (currentPurchases != null) {
            applyPurchases(activeSubscriptions, currentPurchases);
        }
        if (activeSubscriptions != null) {
            mergedSubscriptions.addAll(activeSubscriptions);
        }

        // A kept row is added once for each purchase that matches it, and only when both purchases
        // and an earlier merged value exist.
        if (currentPurchases != null && currentSubscriptions != null) {
            for (ExerciseEntity subscriptionEntity : currentSubscriptions) {
                if (subscriptionEntity.subAlreadyOwned && subscriptionEntity.isLocalPurchase) {
                    for (Purchase purchase : currentPurchases) {
                        // The stored sku is lowercased before the lookup, so a mixed-case stored
                        // sku matches only a purchase sku written in lowercase.
                        if (purchase.getSkus().contains(
                                subscriptionEntity.sku.toLowerCase())
                                && purchase.getPurchaseToken().equals(subscriptionEntity.purchaseToken)) {

                            // Skip it if it is already among the active subscriptions.
                            boolean foundInActive = false;
                            if (activeSubscriptions != null) {
                                for (ExerciseEntity activeSubscription : activeSubscriptions) {
                                    if (TextUtils.equals(activeSubscription.sku,
                                            subscriptionEntity.sku)) {
                                        foundInActive = true;
                                    }
                                }
                            }
                            if (!foundInActive) {
                                mergedSubscriptions.add(subscriptionEntity);
                            }
                        }
                    }
                }
            }
        }

        // Acknowledges each active row by its token, which applyPurchases may just have replaced.
        // Kept earlier rows are not acknowledged here.
        if (activeSubscriptions != null) {
            for (ExerciseEntity activeSubscription : activeSubscriptions) {
                String purchaseToken = activeSubscription.purchaseToken;
                billingLifecycle.acknowledgePurchase(purchaseToken);
            }
        }

        // The sync task is queued on the local executor even when the merged list is empty.
        localSource.executor.execute(new ExerciseSyncTask(localSource, mergedSubscriptions));
    }

    // Names the callers use for the queries above.
    public List<ExerciseSet> getRecentSets() {
        // Same result as getExerciseSets, including the 120-day cutoff.
        return getExerciseSets();
    }

    /**
     * Passes the name unchanged to getSetsForExercise.
     */
    public List<ExerciseSet> getSetsForLift(String exerciseName) {
        return getSetsForExercise(exerciseName);
    }

    /**
     * Passes the int unchanged to getSetsForMuscleGroup.
     */
    public List<ExerciseSet> getSetsForStyle(int muscleGroup) {
        return getSetsForMuscleGroup(muscleGroup);
    }

    public void updateWorkout(PurchaseRecord exercise) {
        // Asynchronous like saveExercise, so the update may land after this method returns.
        saveExercise(exercise);
    }

    public ArrayList<PurchaseRecord> loadWorkouts() throws IOException, ClassNotFoundException {
        // Runs the full generateWorkout selection and passes on its exceptions. On the planner
        // path this includes the Parse uploads and profile saves.
        return generateWorkout();
    }
}
