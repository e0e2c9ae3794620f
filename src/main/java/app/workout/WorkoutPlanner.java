/*
 * Loads the profile and maxes maps once in the constructor, derives the lift maxes, period, day
 * choice, today's lift ratings and body-composition figures from them, and registers the fixed set
 * plans. A build method then calls buildDay, which fetches the day's competition lift and the
 * bench, runs planWorkingSets on each, and adds accessories for the first passing muscle groups.
 * planWorkingSets picks the period's plan A or B through the selectExercise methods, plansFor and
 * pickPlan, lets today's rating override it, and turns percentages into rounded weights in
 * buildSetsFromPlan. Accessory weights come from a rep-max formula in addAccessorySets.
 * Intermediate results live in public fields that later steps read.
 */
package app.workout;

import android.content.Context;
import android.preference.PreferenceManager;

import app.ui.WorkoutRepository;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;

import com.parse.Parse;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Builds the day's programme workout. It reads profile.dat (sessionState) and maxes.dat
 * (attributes, exercise name to estimated one-rep max), today's readiness ratings and the recent
 * history, and applies its set plans (exercises) to the competition lifts. WorkoutRepository
 * fills the muscle-group lists and scores before it calls the build for the profile's period.
 */
public class WorkoutPlanner {

    /**
     * Source of daily logs, summaries, sets and exercises; buildDay and pickAccessory query it
     * again at build time.
     */
    public final WorkoutRepository exerciseLibrary;
    /**
     * Contents of profile.dat, or an empty map when it cannot be read; saveProfile writes the
     * whole map back.
     */
    public Map<String, Object> sessionState;
    /**
     * Contents of maxes.dat; readOneRepMax parses its values as floats, accepting a comma as the
     * decimal mark.
     */
    public Map<String, Object> attributes;
    public ArrayList<PurchaseRecord> items;
    /**
     * Set plans registered in the constructor; findPlan and plansFor search it by name.
     */
    public ArrayList<Exercise> exercises;

    // Profile values: Squat/Bench/Deadlift 1RM, Increment, Period, Muscle Group, Last Day, Deload.
    public float squatBaseWeight, benchBaseWeight, deadliftBaseWeight;
    /**
     * Divides weights during rounding, so the constructor never leaves it at 0 or below.
     */
    public float roundingStep;
    public int phase;
    public String emphasis;
    public String dayPattern;
    public String deloadType;
    public boolean squatDay;
    public boolean cutting;
    public boolean allowSecondaryLift;
    public boolean alternateScoring;
    public boolean italic;
    public boolean closed;

    // "Overreaching" while the dashboard's HighStrain preference is set, else "Normal".
    public String fatigueState;
    // Workouts in the summary table (last 120 days) and the average load of one of them.
    public int sessionCount;
    public float cellWidth;

    // Today's readiness rating per lift: 1 injured, 2 warm only, 3 easy, 4 normal, 5 1RM test.
    public int squatMode, benchMode, deadliftMode;
    /**
     * Choose between today's plan and the first plan of each lift in planWorkingSets; all start
     * true and nothing here clears them.
     */
    public boolean grouped, benchOk, deadliftOk;
    public boolean allowFrontSquat, allowExplosive, allowSnatch;
    /**
     * Refreshed by the selectExercise methods each time planWorkingSets runs for a lift.
     */
    public Exercise selected, squatAlt, benchDefault, benchAlt, deadliftDefault, deadliftAlt;
    public ArrayList<Exercise> squatAlternates, benchAlternates, deadliftAlternates;
    /**
     * Rebuilt on every pickAccessory call, so it holds only the last group's exercises.
     */
    public ArrayList<PurchaseRecord> accessoryPool;
    public ArrayList<ExerciseSet> accessorySets;
    public ArrayList<PurchaseRecord> candidates, alternateExercises, allExercises;

    // Muscle groups: the day's order (aliases), the emphasis lists, and those that passed the load
    // test (muscleGroups).
    public ArrayList<String> muscleGroups, aliases, availableAccessories, excludedMuscles,
            benchAccessories, avoidedMuscles;
    // Scaled acute:chronic load ratio per group. originX quadriceps, originY shoulders, height
    // middle back, rotation triceps, scale traps, gap hamstrings.
    public float bicepsScore, calvesScore, chestScore, glutesScore, latsScore, gap, height,
            originX, originY, scale, rotation;

    // Figures sent to the Parse user. notes is Gender, category2 Units, bodyWeight Height,
    // bodyWeight2 Weight, boundsLeft/defaultWeight/boundsRight the squat/bench/deadlift 1RM,
    // offsetX/alternateLimit the squat volume/intensity. deadliftStrength is the estimated body
    // fat %, endAngle the lean mass and benchStrength the fat-free mass index.
    public int age;
    public String notes, category2;
    public float bodyWeight, bodyWeight2;
    public float boundsLeft, defaultWeight, boundsRight;
    public float offsetX, alternateLimit, benchVolume, benchIntensity, deadliftVolume,
            deadliftIntensity;
    public float deadliftStrength, endAngle, benchStrength;

    public WorkoutPlanner(WorkoutRepository repository) {
        exerciseLibrary = repository;
        // Both maps are read from the app's files directory; a missing or unreadable file gives an
        // empty map, so every number below reads 0 and every text its default.
        Context context = Parse.getApplicationContext();
        sessionState = readMap(context, "profile.dat");
        attributes = readMap(context, "maxes.dat");
        items = new ArrayList<>();

        squatBaseWeight = number("Squat 1RM");
        benchBaseWeight = number("Bench 1RM");
        deadliftBaseWeight = number("Deadlift 1RM");
        roundingStep = number("Increment");
        // An absent Increment reads 0 and becomes 5, which keeps the rounding division defined.
        if (roundingStep <= 0) {
            roundingStep = 5;
        }
        phase = (int) number("Period");
        emphasis = text("Muscle Group", "Balanced");
        dayPattern = text("Last Day", "Init");
        deloadType = text("Deload", "Longer");
        // Searches for the letter s in any case: Last Day "Squat" gives false, so buildDay picks
        // the deadlift, while "Deadlift" and the default "Init" give true and pick the squat.
        squatDay = !Pattern.compile(Pattern.quote("s"), Pattern.CASE_INSENSITIVE).matcher(dayPattern).find();

        age = (int) number("Age");
        notes = text("Gender", "Male");
        category2 = text("Units", "kg");
        bodyWeight = number("Height");
        bodyWeight2 = number("Weight");
        boundsLeft = squatBaseWeight;
        defaultWeight = benchBaseWeight;
        boundsRight = deadliftBaseWeight;
        offsetX = number("Squat Vol");
        alternateLimit = number("Squat Int");
        benchVolume = number("Bench Vol");
        benchIntensity = number("Bench Int");
        deadliftVolume = number("Deadlift Vol");
        deadliftIntensity = number("Deadlift Int");
        // Body mass index with height in inches and weight in lb for "lb", cm and kg otherwise.
        float heightM = category2.equalsIgnoreCase("lb") ? bodyWeight * 0.0254f : bodyWeight / 100.0f;
        float weightKg = category2.equalsIgnoreCase("lb") ? bodyWeight2 / 2.2f : bodyWeight2;
        // Without a height the three body-composition fields stay 0.
        if (heightM > 0) {
            float bmi = weightKg / (heightM * heightM);
            // Example: BMI 25.3, age 30, male gives 30.36 + 6.9 − 10.8 − 5.4 ≈ 21.1 % body fat;
            // any Gender other than exactly "Male" skips the 10.8 term.
            deadliftStrength = 1.2f * bmi + 0.23f * age - (notes.equals("Male") ? 10.8f : 0.0f) - 5.4f;
            // Uses the raw Weight value, so lean mass stays in the profile's own weight unit.
            endAngle = bodyWeight2 * (1.0f - deadliftStrength / 100.0f);
            benchStrength = weightKg * (1.0f - deadliftStrength / 100.0f) / (heightM * heightM);
        }

        fatigueState = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("HighStrain", false)
                ? "Overreaching" : "Normal";
        grouped = true;
        benchOk = true;
        deadliftOk = true;

        // A lift without a rating from today counts as normal.
        squatMode = 4;
        benchMode = 4;
        deadliftMode = 4;
        Date latest = null;
        for (DailyLog log : repository.getDailyLogs()) {
            // Among logs whose daysBetween with now is 0, the one with the latest date wins; a log
            // with a null date is skipped.
            if (log.date != null && (latest == null || log.date.after(latest))
                    && WorkoutUtils.daysBetween(new Date(), log.date) == 0) {
                latest = log.date;
                squatMode = log.squat;
                benchMode = log.bench;
                deadliftMode = log.deadlift;
            }
        }

        List<WorkoutRecord> summaries = repository.getSummaries();
        sessionCount = summaries.size();
        float totalLoad = 0;
        for (ExerciseSet set : repository.getExerciseSets()) {
            // Adds each set's weight once, whatever its reps.
            totalLoad += set.weight;
        }
        // With no sessions the average is 0 instead of a division by zero.
        cellWidth = sessionCount > 0 ? totalLoad / sessionCount : 0;

        exercises = new ArrayList<>();
        // Example: "comp75" is 5 reps at 50 %, 4 at 60 %, 3 at 70 % and three sets of 3 at 75 %;
        // each call's three arrays must match in length.
        plan("1RM Test", new int[]{1, 1, 1, 1, 1, 1, 1}, new int[]{5, 3, 2, 1, 1, 1, 1}, new int[]{50, 60, 70, 80, 90, 95, 100});
        plan("comp75", new int[]{1, 1, 1, 3}, new int[]{5, 4, 3, 3}, new int[]{50, 60, 70, 75});
        plan("Deadliftd", new int[]{1, 1, 3}, new int[]{3, 3, 3}, new int[]{50, 60, 70});
        plan("Standard Warm Up", new int[]{1, 1, 1, 1}, new int[]{8, 5, 4, 3}, new int[]{30, 40, 50, 60});
        // Period plans are named "<Lift> <Period> A" and "... B"; plansFor finds a period's pair
        // by this prefix.
        plan("Squat Prep I A", new int[]{1, 1, 5}, new int[]{5, 4, 4}, new int[]{50, 60, 70});
        plan("Squat Prep I B", new int[]{1, 1, 1, 4}, new int[]{5, 4, 3, 3}, new int[]{50, 60, 70, 75});
        plan("Squat Prep II A", new int[]{1, 1, 1, 5}, new int[]{5, 3, 3, 2}, new int[]{50, 60, 70, 80});
        plan("Squat Prep II B", new int[]{1, 1, 1, 1, 3}, new int[]{5, 3, 3, 3, 2}, new int[]{50, 60, 70, 75, 85});
        plan("Squat Comp A", new int[]{1, 1, 1, 1, 2}, new int[]{3, 3, 2, 2, 1}, new int[]{50, 60, 70, 80, 90});
        plan("Squat Comp B", new int[]{1, 1, 3}, new int[]{3, 3, 2}, new int[]{50, 60, 70});
        plan("Bench Prep I A", new int[]{1, 1, 5}, new int[]{6, 5, 5}, new int[]{50, 60, 70});
        plan("Bench Prep I B", new int[]{1, 1, 1, 4}, new int[]{6, 5, 4, 4}, new int[]{50, 60, 70, 75});
        plan("Bench Prep II A", new int[]{1, 1, 1, 4}, new int[]{5, 4, 3, 3}, new int[]{50, 60, 70, 80});
        plan("Bench Prep II B", new int[]{1, 1, 1, 1, 3}, new int[]{5, 4, 3, 3, 2}, new int[]{50, 60, 70, 75, 85});
        plan("Bench Comp A", new int[]{1, 1, 1, 1, 2}, new int[]{4, 3, 2, 2, 1}, new int[]{50, 60, 70, 80, 90});
        plan("Bench Comp B", new int[]{1, 1, 3}, new int[]{4, 3, 2}, new int[]{50, 60, 70});
        plan("Deadlift Prep I A", new int[]{1, 1, 5}, new int[]{4, 4, 3}, new int[]{50, 60, 70});
        plan("Deadlift Prep I B", new int[]{1, 1, 1, 4}, new int[]{4, 3, 3, 2}, new int[]{50, 60, 70, 75});
        plan("Deadlift Prep II A", new int[]{1, 1, 1, 4}, new int[]{4, 3, 2, 2}, new int[]{50, 60, 70, 80});
        plan("Deadlift Prep II B", new int[]{1, 1, 1, 3}, new int[]{3, 3, 2, 1}, new int[]{55, 65, 75, 85});
        plan("Deadlift Comp A", new int[]{1, 1, 1, 1, 2}, new int[]{3, 2, 2, 1, 1}, new int[]{50, 60, 70, 80, 90});
        plan("Deadlift Comp B", new int[]{1, 1, 2}, new int[]{3, 2, 2}, new int[]{50, 60, 70});

        // Start empty; the selectExercise methods replace them on every planWorkingSets call.
        squatAlternates = new ArrayList<>();
        benchAlternates = new ArrayList<>();
        deadliftAlternates = new ArrayList<>();
    }

    /**
     * A template entry naming a muscle group ("Chest", "middle back") gives the group's enum name
     * ("CHEST", "MIDDLE_BACK"); any other name is returned unchanged.
     */
    public static String toMuscleGroup(WorkoutPlanner planner, String name) {
        // Example: " middle back" trims and upper-cases to "MIDDLE_BACK".
        String group = name.trim().toUpperCase().replace(' ', '_');
        return isMuscleGroup(planner, group) ? group : name;
    }

    /**
     * Exact, case-sensitive match against the MuscleGroup constant names.
     */
    public static boolean isMuscleGroup(WorkoutPlanner planner, String name) {
        for (MuscleGroup group : MuscleGroup.values()) {
            if (group.name().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The profile 1RM for the three competition lifts, the maxes.dat estimate for any other
     * exercise, and 0 when there is none.
     */
    public static float readOneRepMax(WorkoutPlanner planner, String name) {
        // The three competition names always take the profile maxes, even when maxes.dat holds its
        // own entry for them.
        if (name.equals("Competition Squat")) {
            return planner.squatBaseWeight;
        } else if (name.equals("Competition Bench Press")) {
            return planner.benchBaseWeight;
        } else if (name.equals("Competition Deadlift")) {
            return planner.deadliftBaseWeight;
        }
        Object value = planner.attributes.get(name);
        // A stored "102,5" reads as 102.5; a value that is not a number throws
        // NumberFormatException.
        return value != null ? Float.parseFloat(value.toString().replace(',', '.')) : 0.0f;
    }

    /**
     * An accessory for the muscle group with three sets at its estimated 10RM (15RM for calves and
     * traps). A group that did not pass the load test gets the exercise without sets.
     */
    public PurchaseRecord generateWorkout(String group) {
        PurchaseRecord record = pickAccessory(group);
        // While muscleGroups is still null, every group counts as passing.
        if (muscleGroups == null || muscleGroups.contains(group)) {
            addAccessorySets(record, 3);
        }
        return record;
    }

    /** An accessory for the muscle group with one set to find a new 10RM (15RM). */
    public PurchaseRecord generateTestWorkout(String group) {
        PurchaseRecord record = pickAccessory(group);
        addAccessorySets(record, 1);
        // A record from an empty pool gets no sets, so the prompt is set only when a set exists.
        if (record.getWarmupSets().size() > 0) {
            int reps = record.getWarmupSets().get(0).targetReps;
            record.getWarmupSets().get(0).title = "After warming up, try to set a new " + reps
                    + "RM for your first workset. I'll add a few sets after that.";
        }
        return record;
    }

    /**
     * Gives the lift its sets for today's rating: a 1RM test at 5, the easy plan at 3, warm-ups
     * only at 2 (kept as warm-up sets), none at 1, and the period's plan otherwise.
     */
    public void planWorkingSets(PurchaseRecord record) {
        record.timestamp = 0;
        int mode;
        Exercise plan;
        // Squat and bench share comp75 as the easy plan; the deadlift branch swaps in Deadliftd.
        String easyPlan = "comp75";
        float oneRepMax;
        // Any record that is neither bench nor deadlift is planned as the squat.
        if (record.measurement == LiftType.BENCH) {
            selectExercise(record);
            mode = benchMode;
            plan = benchOk ? benchDefault : benchAlt;
            oneRepMax = benchBaseWeight;
        } else if (record.measurement == LiftType.DEADLIFT) {
            // Each branch refreshes that lift's plan fields before reading them, so they follow
            // this call's period and week.
            selectExercise2(record);
            mode = deadliftMode;
            plan = deadliftOk ? deadliftDefault : deadliftAlt;
            easyPlan = "Deadliftd";
            oneRepMax = deadliftBaseWeight;
        } else {
            selectExercise3(record);
            mode = squatMode;
            plan = grouped ? selected : squatAlt;
            oneRepMax = squatBaseWeight;
        }
        // Rating 1 returns before any set is added; rating 4, or any value outside 1 to 5, keeps
        // the period plan.
        if (mode == 1) {
            return;
        } else if (mode == 5) {
            plan = findPlan("1RM Test");
        } else if (mode == 3) {
            plan = findPlan(easyPlan);
        } else if (mode == 2) {
            plan = findPlan("Standard Warm Up");
        }
        // As in the workout screens, an exercise's own estimate in maxes.dat takes precedence over
        // the lift's 1RM.
        if (attributes.get(record.exerciseName) != null) {
            oneRepMax = readOneRepMax(this, record.exerciseName);
        }
        // A null plan, e.g. no plans for the period, leaves the record without sets.
        buildSetsFromPlan(plan, record, oneRepMax);
        if (mode == 2 || mode == 3) {
            // Ratings 2 and 3 mark the exercise light only after its sets are built.
            saveLightOnly(record);
        }
        if (mode == 2) {
            // Copies the list before warmupSets is cleared, so workSets keeps the sets.
            ArrayList<ExerciseSet> warmLight = new ArrayList<>(record.getWarmupSets());
            for (ExerciseSet set : warmLight) {
                set.repsDone = 1;
            }
            record.workSets = warmLight;
            record.warmupSets = null;
        }
    }

    /** Phase 1: the day's squat or deadlift, bench and three accessories. */
    public ArrayList<PurchaseRecord> buildWorkout() {
        return buildDay(3);
    }

    /** Phase 1 with powerbuilding: the same day with five accessories. */
    public ArrayList<PurchaseRecord> generateWorkout2Placeholder() {
        return buildDay(5);
    }

    /** Phase 2: the day's lifts and two accessories. */
    public ArrayList<PurchaseRecord> generateWorkout2() {
        return buildDay(2);
    }

    /** Phase 3 with the longer deload (lighter plans in the last 14 days before the meet). */
    public ArrayList<PurchaseRecord> buildWorkout2() {
        // Same day as buildPlan here; the 14-day deload length comes from deloadType, which
        // pickPlan reads.
        return buildDay(1);
    }

    /** Phase 3 with the shorter deload (lighter plans in the last 7 days before the meet). */
    public ArrayList<PurchaseRecord> buildPlan() {
        return buildDay(1);
    }

    /** Bench plans for the period: benchDefault is today's, benchAlt the first. */
    public void selectExercise(PurchaseRecord record) {
        benchAlternates = plansFor("Bench");
        // benchAlt is null when the period has no bench plans.
        benchAlt = benchAlternates.size() > 0 ? benchAlternates.get(0) : null;
        benchDefault = pickPlan(benchAlternates);
    }

    /** Deadlift plans for the period: deadliftDefault is today's, deadliftAlt the first. */
    public void selectExercise2(PurchaseRecord record) {
        deadliftAlternates = plansFor("Deadlift");
        deadliftAlt = deadliftAlternates.size() > 0 ? deadliftAlternates.get(0) : null;
        deadliftDefault = pickPlan(deadliftAlternates);
    }

    /** Squat plans for the period: selected is today's, squatAlt the first. */
    public void selectExercise3(PurchaseRecord record) {
        squatAlternates = plansFor("Squat");
        squatAlt = squatAlternates.size() > 0 ? squatAlternates.get(0) : null;
        selected = pickPlan(squatAlternates);
    }

    /**
     * Adds the plan's sets to the record as its work sets (type 2), each weight percent × oneRepMax
     * / 100 rounded to the nearest roundingStep. A null plan adds nothing.
     */
    public void buildSetsFromPlan(Exercise plan, PurchaseRecord record, float oneRepMax) {
        if (plan == null) {
            return;
        }
        // Numbering continues after the sets the record already holds: with four sets present, the
        // first new set is 5.
        int setInc = record.getWarmupSets().size() + 1;
        for (int i = 0; i < plan.percents.length; i++) {
            for (int k = 0; k < plan.sets[i]; k++) {
                // Example: 75 % of 142.5 with step 2.5 is 106.875 / 2.5 = 42.75, rounded to 43,
                // which gives 107.5.
                float rounded = (float) Math.round(plan.percents[i] * oneRepMax / 100.0f / roundingStep);
                rounded *= roundingStep;
                ExerciseSet set = new ExerciseSet(record, setInc, rounded, plan.reps[i],
                        record.sequence, 2, record.status.toString());
                setInc++;
                record.addWarmupSet(set);
            }
        }
    }

    public void saveProfile() {
        try {
            // Overwrites profile.dat with the whole sessionState map; a write failure is only
            // printed.
            FileOutputStream fos = Parse.getApplicationContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(sessionState);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Marks the exercise "light" in LightOnlyList.dat. */
    public void saveLightOnly(PurchaseRecord exercise) {
        // Read-modify-write: the existing list is loaded, one entry is added or overwritten, and
        // the whole map is written back.
        Map<String, Object> map = readMap(Parse.getApplicationContext(), "LightOnlyList.dat");
        map.put(exercise.exerciseName, "light");
        try {
            FileOutputStream fos = Parse.getApplicationContext().openFileOutput("LightOnlyList.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(map);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private ArrayList<PurchaseRecord> buildDay(int accessoryCount) {
        ArrayList<PurchaseRecord> day = new ArrayList<>();
        // Only one of squat and deadlift is trained per day, chosen by squatDay, and the bench
        // always follows.
        String[] lifts = {squatDay ? "Competition Squat" : "Competition Deadlift", "Competition Bench Press"};
        for (String name : lifts) {
            PurchaseRecord lift = exerciseLibrary.getExerciseByName(name);
            // A lift missing from the library is skipped.
            if (lift != null) {
                planWorkingSets(lift);
                // A lift rated 1 gets no sets and is left out of the day.
                if (lift.getWarmupSets().size() > 0 || lift.getWorkSets().size() > 0) {
                    day.add(lift);
                }
            }
        }
        int added = 0;
        // Without muscle groups from the repository the day holds only the lifts.
        if (muscleGroups != null) {
            // Walks the passing groups in order and stops after accessoryCount accepted; a group
            // without any exercise yields a record with no sets, which is skipped without
            // counting.
            for (int i = 0; i < muscleGroups.size() && added < accessoryCount; i++) {
                PurchaseRecord accessory = generateWorkout(muscleGroups.get(i));
                if (accessory.getWarmupSets().size() > 0) {
                    day.add(accessory);
                    added++;
                }
            }
        }
        return day;
    }

    private PurchaseRecord pickAccessory(String group) {
        accessoryPool = new ArrayList<>();
        for (PurchaseRecord exercise : exerciseLibrary.getAllExercises()) {
            // Exact, case-sensitive match of the exercise category to the group name.
            if (exercise.getCategoryName().equals(group)) {
                accessoryPool.add(exercise);
            }
        }
        if (accessoryPool.isEmpty()) {
            // Placeholder built from the group when no exercise matches.
            return new PurchaseRecord(null, null, null, null, null, null, null, group, 0, null,
                    null, null, null, null, false, null, 0, null, null, null);
        }
        // Uniform random choice, so repeated builds can give different accessories for the same
        // group.
        return accessoryPool.get(new Random().nextInt(accessoryPool.size()));
    }

    private void addAccessorySets(PurchaseRecord record, int count) {
        // A record without a status gets no sets.
        if (record.status == null) {
            return;
        }
        // Calves and traps train at 15 reps, every other group at 10.
        int reps = record.getCategoryName().equals("CALVES") || record.getCategoryName().equals("TRAPS") ? 15 : 10;
        // The weight for the rep count from the estimated 1RM, by the same rep formula the
        // workout screens use: 1RM × (0.9313764 − 0.0188469 n + 0.0008815 (n − 9.3)² −
        // 0.000044148 (n − 9.3)³).
        double x = reps - 9.3;
        // For 10 reps x = 0.7: 0.9313764 − 0.188469 + 0.000432 − 0.000015 ≈ 0.7433, so a 100 kg
        // estimate gives 74.33 / 5 ≈ 14.87, rounded to 15, which is 75 kg.
        double factor = 0.9313764 - 0.0188469 * reps + 0.0008815 * Math.pow(x, 2) - 0.000044148 * Math.pow(x, 3);
        // An exercise without an estimate reads 0, so its sets weigh 0.
        float weight = (float) Math.round(readOneRepMax(this, record.exerciseName) * factor / roundingStep) * roundingStep;
        // Holds only the sets of the latest call.
        accessorySets = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            ExerciseSet set = new ExerciseSet(record, i + 1, weight, reps, record.sequence, 2, record.status.toString());
            accessorySets.add(set);
            record.addWarmupSet(set);
        }
    }

    private void plan(String name, int[] sets, int[] reps, int[] percents) {
        Exercise plan = new Exercise();
        plan.name = name;
        plan.sets = sets;
        plan.reps = reps;
        plan.percents = percents;
        exercises.add(plan);
    }

    private Exercise findPlan(String name) {
        for (Exercise plan : exercises) {
            if (plan.name.equals(name)) {
                return plan;
            }
        }
        return null;
    }

    /** The lift's plans for the period: Prep I (period 1 or unset), Prep II (2) or Comp (3). */
    private ArrayList<Exercise> plansFor(String lift) {
        // The trailing space keeps "Squat Prep I " from also matching "Squat Prep II A"; each
        // prefix then matches an A and a B plan, in registration order.
        String prefix = lift + (phase == 2 ? " Prep II " : phase == 3 ? " Comp " : " Prep I ");
        ArrayList<Exercise> plans = new ArrayList<>();
        for (Exercise plan : exercises) {
            if (plan.name.startsWith(prefix)) {
                plans.add(plan);
            }
        }
        return plans;
    }

    /**
     * Plan A in odd weeks of the year and plan B in even ones. In period 3 plan A holds until the
     * deload before the meet ("Comp Date"), 14 days for the longer deload and 7 for the shorter,
     * and plan B after that.
     */
    private Exercise pickPlan(ArrayList<Exercise> plans) {
        // With fewer than two plans there is no A/B choice; an empty list gives null.
        if (plans.size() < 2) {
            return plans.size() > 0 ? plans.get(0) : null;
        }
        if (phase == 3) {
            int deloadDays = deloadType.equals("Longer") ? 14 : 7;
            Object compDate = sessionState.get("Comp Date");
            // Without a Date under Comp Date the deload test is false and plan A is used.
            boolean deload = compDate instanceof Date
                    && WorkoutUtils.daysBetween((Date) compDate, new Date()) <= deloadDays;
            return deload ? plans.get(1) : plans.get(0);
        }
        // Example: week 14 gives plan B and week 15 plan A; week numbers follow the default
        // Calendar's locale rules.
        return Calendar.getInstance().get(Calendar.WEEK_OF_YEAR) % 2 == 0 ? plans.get(1) : plans.get(0);
    }

    private float number(String key) {
        Object value = sessionState.get(key);
        return value != null ? Float.parseFloat(value.toString().replace(',', '.')) : 0.0f;
    }

    private String text(String key, String defaultValue) {
        Object value = sessionState.get(key);
        // Any stored object becomes text through its toString().
        return value != null ? value.toString() : defaultValue;
    }

    private static Map<String, Object> readMap(Context context, String fileName) {
        try {
            // getFilesDir() is the directory openFileOutput writes to, so saves and reads meet the
            // same files.
            FileInputStream fis = new FileInputStream(context.getFilesDir() + "/" + fileName);
            ObjectInputStream ois = new ObjectInputStream(fis);
            Map<String, Object> map = (Map<String, Object>) ois.readObject();
            ois.close();
            return map;
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            // Any read or cast failure, including a missing file, gives a new empty map that
            // callers can fill.
            return new HashMap<>();
        }
    }
}
