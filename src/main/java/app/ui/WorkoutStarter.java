/*
 * Prepares an exercise picked from a search screen by clearing its sets and refilling them in one
 * of several ways. The choice depends on the stored WorkoutType preference, profile flags and the
 * workout's training phase. Outside competition-style phases it either builds a first warm-up set
 * from an estimate over past sets or offers to repeat the previous session. In COMPETITION or SPP
 * phases it hands the choice to a WorkoutPlanner, picking a plan per squat, bench or deadlift
 * mode. Results go into the host fragment's exercise field, which is then displayed.
 */
package app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.helpers.TextHelpers;
import app.workout.ui.WorkoutFragment;
import app.workout.Exercise;
import app.workout.LiftType;
import app.workout.TrainingPhase;
import app.workout.WorkoutPlanner;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workset.listener.SetEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Prepares the sets for the exercise chosen in ExerciseSearchFragment; its only state is the host
 * fragment, so each call works through that fragment's fields.
 */
public final class WorkoutStarter implements SetEventListener {
    /**
     * Host fragment whose exercise, binding, profileData, increment and display methods the
     * branches below read or write.
     */
    public final ExerciseSearchFragment activity;

    /**
     * Precondition: the fragment must be at least STARTED, else the call does nothing. Every other
     * path ends by showing the exercise, except repeat-or-start-over, where the dialog buttons or
     * addWorkSet take over.
     */
    public final void startWorkout(PurchaseRecord workout) {
        ExerciseSearchFragment fragment = this.activity;
        // only act while the fragment is at least started
        if (fragment.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
            fragment.binding.searchView.clearFocus();
            // If the workout's exerciseName already appears in the WorkoutFragment adapter (exact,
            // case-sensitive match), a new PurchaseRecord built from workout is used, so the edits
            // below act on that record and not on the passed object.
            for (PurchaseRecord exercise : WorkoutFragment.adapter.items) {
                if (workout.exerciseName.equals(exercise.exerciseName)) {
                    fragment.exercise = new PurchaseRecord(workout);
                }
            }
            // Falls back to workout itself only when fragment.exercise is still null.
            if (fragment.exercise == null) {
                fragment.exercise = workout;
            }
            // Each start begins from empty warm-up and work set lists and a zero timestamp, so
            // sets from an earlier start do not carry over.
            fragment.exercise.workSets = new ArrayList<>();
            fragment.exercise.warmupSets = new ArrayList<>();
            fragment.exercise.timestamp = 0;
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(fragment.getContext());
            boolean WorkoutTypeMobile = false;
            // A missing preference reads as Freestyle, which is not one of the four listed types,
            // so WorkoutTypeMobile stays false.
            String WorkoutType = preferences.getString("WorkoutType", "Freestyle");
            switch (WorkoutType) {
                case "Sheiko": case "Template": case "Cached-Sheiko": case "Cached-Template": {
                    WorkoutTypeMobile = true;
                    break;
                }
            }
            String defaultFlag = "false";
            // Profile flags count only when stored as Strings; any other value, or no value, is
            // treated as "false".
            String powerbuilding = fragment.profileData.get("Powerbuilding") instanceof String ? fragment.profileData.get("Powerbuilding").toString() : "false";
            String pushPullLegs = fragment.profileData.get("PushPullLegs") instanceof String ? fragment.profileData.get("PushPullLegs").toString() : "false";
            boolean Cutting = fragment.profileData.get("Cutting") instanceof String && fragment.profileData.get("Cutting").toString().equals("true");
            if (powerbuilding.equals("true")) {
                pushPullLegs.equals("true");
            }
            // With WorkoutTypeMobile, COMPETITION and SPP phases go to the planner branch at the
            // end; every other combination takes the first branch.
            boolean competitionPhase = workout.unit == TrainingPhase.COMPETITION || workout.unit == TrainingPhase.SPP;
            if (!WorkoutTypeMobile || !competitionPhase) {
                // The auto-build path needs one of the four types plus both Powerbuilding and
                // PushPullLegs equal to "true"; otherwise the user is offered the previous
                // session.
                if (WorkoutTypeMobile && powerbuilding.equals("true") && pushPullLegs.equals("true")) {
                    // The exercise's status, lowercased, serves as the unit string both for
                    // matching past sets and for the new set.
                    String unit = fragment.exercise.status.toString().toLowerCase();
                    List<ExerciseSet> history = WorkoutActivity.repository.getSetsForExercise(fragment.exercise.exerciseName);
                    int index = 0;
                    double vBestWeight = 0.0;
                    // Reversal matters only for ties: the scan keeps a candidate only when it is
                    // strictly larger, so among equal values the one first after reversal wins.
                    Collections.reverse(history);
                    if (history.size() > 0) {
                        while (index < history.size()) {
                            ExerciseSet set = history.get(index);
                            // A set in the exercise's own unit keeps its volume, a set in lb is
                            // divided by 2.2, and any other unit is multiplied by 2.2. Example:
                            // 220 recorded in lb with unit kg gives 100.
                            double weight = set.volume;
                            if (set.nameLower.toLowerCase().equals(unit)) {
                            } else if (set.nameLower.toLowerCase().equals("lb")) {
                                weight = weight / 2.2D;
                            } else {
                                weight *= 2.2D;
                            }
                            // The rep count is targetReps plus minReps; sets outside 1..20 are
                            // skipped and give no candidate.
                            int ri = set.targetReps + set.minReps;
                            if (ri > 20 || ri < 1) {
                            } else {
                                // The weight is divided by a factor built from the rep count
                                // through TextHelpers.scaledPower and a cubic term. The same
                                // expression returns in the target-weight step, so the estimate
                                // and the target use one curve.
                                double iw = (double) ri;
                                double ds = iw - 9.3;
                                double denom = TextHelpers.scaledPower(ds, 2.0, 0.0008815, 0.9313764 - 0.0188469 * iw)
                                        - Math.pow(ds, 3.0) * 4.4148e-05;
                                double oneRmCandidate = weight / denom;
                                // A candidate is kept only if it beats the best so far, minReps is
                                // below 3 and repsDone equals 2. If no set qualifies, vBestWeight
                                // stays 0.0 and the target weight below comes out 0.
                                if (oneRmCandidate > vBestWeight && set.minReps < 3 && set.repsDone == 2) {
                                    vBestWeight = oneRmCandidate;
                                }
                            }
                            index++;
                        }
                        int targetReps;
                        String warmupTitleRepPromptRep;
                        // CALVES and TRAPS aim for 15 reps and every other category for 10; the
                        // prompt text matches the count.
                        if (!fragment.exercise.getCategoryName().equals("CALVES") && !fragment.exercise.getCategoryName().equals("TRAPS")) {
                            targetReps = 10;
                            warmupTitleRepPromptRep = "After warming up, try to set a new 10RM for your first workset. I'll add a few sets after that.";
                        } else {
                            targetReps = 15;
                            warmupTitleRepPromptRep = "After warming up, try to set a new 15RM for your first workset. I'll add a few sets after that.";
                        }
                        // The rep count used for the weight factor is shifted only for that step:
                        // +3 when Cutting, -1 otherwise, and the next block undoes it. Example: a
                        // non-cutting, non-calf exercise gets its weight from 9 reps but the set
                        // asks for 10.
                        if (Cutting) {
                            targetReps += 3;
                            warmupTitleRepPromptRep = "";
                        } else {
                            --targetReps;
                        }
                        double iw = (double) targetReps;
                        double ds = iw - 9.3;
                        // The target is rounded to the fragment's increment: factor times best,
                        // divided by increment, rounded to a whole number, times increment.
                        // Example: 101.3 with increment 2.5 gives 40.52, which rounds to 41, so
                        // 102.5.
                        double targetWeight = Math.round((TextHelpers.scaledPower(ds, 2.0, 0.0008815, 0.9313764 - iw * 0.0188469)
                                - Math.pow(ds, 3.0) * 4.4148e-05) * vBestWeight * 1.0 / fragment.increment) * fragment.increment;
                        if (Cutting) {
                            targetReps -= 3;
                        } else {
                            targetReps++;
                        }
                        PurchaseRecord current = fragment.exercise;
                        ExerciseSet firstSet = new ExerciseSet(current, 1, targetWeight, targetReps,
                                current.sequence, 2, unit);
                        // When Cutting the set stays untitled; the prompt was already blanked
                        // above for that case.
                        if (!Cutting) {
                            firstSet.title = warmupTitleRepPromptRep;
                        }
                        fragment.exercise.addWarmupSet(firstSet);
                        // When Cutting, the last warm-up set is copied until there are three, then
                        // the fragment marks the exercise light only. The loop ends only if
                        // addWarmupSet grows the list that getWarmupSets returns.
                        if (Cutting) {
                            while (fragment.exercise.getWarmupSets().size() < 3) {
                                ExerciseSet copy = ExerciseSet.copySet(
                                    fragment.exercise.getWarmupSets().get(fragment.exercise.getWarmupSets().size() - 1));
                                fragment.exercise.addWarmupSet(copy);
                            }
                            fragment.markLightOnly(fragment.exercise);
                        }
                    } else {
                        // With no history, the rep targets are the same but unshifted, the first
                        // set's weight is 0.0, and Cutting gets a generic work-up title instead of
                        // the RM prompt.
                        int targetReps;
                        String warmupTitleRepPromptRep;
                        if (!fragment.exercise.getCategoryName().equals("CALVES") && !fragment.exercise.getCategoryName().equals("TRAPS")) {
                            targetReps = 10;
                            warmupTitleRepPromptRep = "After warming up, try to set a new 10RM for your first workset. I'll add a few sets after that.";
                        } else {
                            targetReps = 15;
                            warmupTitleRepPromptRep = "After warming up, try to set a new 15RM for your first workset. I'll add a few sets after that.";
                        }
                        String title = Cutting ? "Work up to a moderately difficult weight and then do three sets" : warmupTitleRepPromptRep;
                        PurchaseRecord current = fragment.exercise;
                        ExerciseSet firstSet = new ExerciseSet(current, 1, 0.0, targetReps,
                                current.sequence, 2, unit);
                        firstSet.title = title;
                        fragment.exercise.addWarmupSet(firstSet);
                        if (Cutting) {
                            while (fragment.exercise.getWarmupSets().size() < 3) {
                                ExerciseSet copy = ExerciseSet.copySet(
                                    fragment.exercise.getWarmupSets().get(fragment.exercise.getWarmupSets().size() - 1));
                                fragment.exercise.addWarmupSet(copy);
                            }
                            fragment.markLightOnly(fragment.exercise);
                        }
                    }
                    // The timestamp is cleared again after the sets are added, so the record that
                    // is displayed has a zero timestamp.
                    fragment.exercise.timestamp = 0;
                    fragment.displayExercise();
                } else {
                    // The remaining cases look up earlier sets for this exercise. If there are
                    // any, a dialog lets the user repeat them or start over, and the reversed list
                    // goes to the Repeat listener.
                    List<ExerciseSet> previousSets = WorkoutActivity.repository.getSetsForExercise(workout.exerciseName);
                    Collections.reverse(previousSets);
                    if (((ArrayList) previousSets).size() > 0) {
                        AlertDialog.Builder bdb = new com.google.android.material.dialog.MaterialAlertDialogBuilder(fragment.getActivity());
                        bdb.setTitle("Repeat Previous");
                        bdb.setMessage("Do you want me to bring up the sets you did last time or start over?");
                        SaveSetsClickListener repeatListener = new SaveSetsClickListener(fragment, previousSets);
                        bdb.setPositiveButton("Repeat", repeatListener);
                        ConfirmClickListener2 startOverListener = new ConfirmClickListener2(fragment);
                        bdb.setNegativeButton("Start over", startOverListener);
                        bdb.show();
                    } else {
                        // With no history a work set is added straight through the fragment, and
                        // displayExercise is not called on this path.
                        fragment.addWorkSet();
                    }
                }
            } else {
                // Planner branch: the profile flags are read again as booleans; when both are
                // "true", the whole plan is left to WorkoutPlanner.planWorkingSets.
                boolean powerbuildingOn = fragment.profileData.get("Powerbuilding") instanceof String ? fragment.profileData.get("Powerbuilding").toString().equals("true") : false;
                boolean pushPullLegsOn = fragment.profileData.get("PushPullLegs") instanceof String ? fragment.profileData.get("PushPullLegs").toString().equals("true") : false;
                if (powerbuildingOn && pushPullLegsOn) {
                    new WorkoutPlanner(WorkoutActivity.repository).planWorkingSets(fragment.exercise);
                } else {
                    // Otherwise the squat, bench or deadlift plan is chosen here from the
                    // planner's state; current is the freshly reset exercise record.
                    WorkoutRepository db = WorkoutActivity.repository;
                    PurchaseRecord current = fragment.exercise;
                    WorkoutPlanner planner = new WorkoutPlanner(db);
                    current.timestamp = 0;
                    Random rng = new Random();
                    // Powerbuilding is read again, this time from the planner's sessionState and
                    // not the profile, and it sets alternateScoring. A value that is not a String,
                    // or is absent, counts as false.
                    powerbuildingOn = (planner.sessionState.get("Powerbuilding") instanceof String
                            ? planner.sessionState.get("Powerbuilding").toString()
                            : defaultFlag).equals("true");
                    planner.alternateScoring = powerbuildingOn;
                    // The competition main lifts are looked up by name. Modes 5 and 2 swap the
                    // target record to one of them, and so does mode 3 when the exercise is a
                    // variation that is not allowed.
                    PurchaseRecord bMain = planner.exerciseLibrary.getExerciseByName("Competition Bench Press");
                    PurchaseRecord dMain = planner.exerciseLibrary.getExerciseByName("Competition Deadlift");
                    PurchaseRecord sMain = planner.exerciseLibrary.getExerciseByName("Competition Squat");
                    // These three fatigue states clear grouped, benchOk and deadliftOk. The
                    // default-mode choice below then falls to a random alternate or to the
                    // fallback alt exercise.
                    if (planner.fatigueState.equals("Monotonous") || planner.fatigueState.equals("Unproductive") || planner.fatigueState.equals("Overreaching")) {
                        planner.grouped = false;
                        planner.benchOk = false;
                        planner.deadliftOk = false;
                    }
                    // The alternate and accessory lists are reset before the per-lift
                    // selectExercise call, so picks from an earlier start do not leak in.
                    planner.squatAlternates = new ArrayList();
                    planner.benchAlternates = new ArrayList();
                    planner.deadliftAlternates = new ArrayList();
                    planner.accessoryPool = new ArrayList();
                    planner.accessorySets = new ArrayList();
                    PurchaseRecord workCC = current;
                    LiftType liftType = workCC.measurement;
                    // Only SQUAT, BENCH and DEADLIFT get a plan; any other lift type keeps the
                    // empty set lists and is just displayed.
                    if (liftType == LiftType.SQUAT) {
                        // A fresh Exercise is the fallback plan. If a mode's name search finds
                        // nothing, buildSetsFromPlan receives this empty one and the target record
                        // is not swapped.
                        Exercise et = new Exercise();
                        // The squat-specific planner fields are read only after this call.
                        planner.selectExercise3(workCC);
                        boolean lightOnly = false;
                        // Mode 5 uses the first plan whose name contains "1RM Test", matched
                        // case-insensitively as literal text, and the target becomes the
                        // competition squat.
                        if (planner.squatMode == 5) {
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("1RM Test"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    workCC = sMain;
                                    break;
                                }
                            }
                        } else if (planner.squatMode == 3) {
                            // Mode 3 treats a name containing partial, negative, wall, competition
                            // or front as a variation. Unless allowFrontSquat is set, such an
                            // exercise is replaced by the competition squat, and the plan is the
                            // first whose name contains "comp75". Example: "Front Squat" with
                            // allowFrontSquat false becomes Competition Squat.
                            boolean variation = Pattern.compile(Pattern.quote("partial"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("negative"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("wall"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("competition"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("front"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find();
                            if (planner.allowFrontSquat) {
                                variation = false;
                            }
                            if (variation && !planner.allowFrontSquat) {
                                workCC = sMain;
                            }
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("comp75"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    break;
                                }
                            }
                            planner.saveLightOnly(workCC);
                        } else if (planner.squatMode == 2) {
                            // Mode 2 is light only: it uses the "Standard Warm Up" plan on the
                            // competition squat, and after the build the warm-ups become the work
                            // sets.
                            lightOnly = true;
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("Standard Warm Up"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    workCC = sMain;
                                    break;
                                }
                            }
                            planner.saveLightOnly(workCC);
                        } else {
                            // Default mode with grouped set: the planner's selected exercise, or a
                            // random alternate if that is null. Without grouped: a random
                            // alternate, or squatAlt when the list is empty.
                            if (planner.grouped) {
                                et = planner.selected;
                                if (et == null && planner.squatAlternates.size() > 0) {
                                    et = (Exercise) TextHelpers.pickRandom(
                                            planner.squatAlternates, rng);
                                }
                            } else if (planner.squatAlternates.size() > 0) {
                                et = (Exercise) TextHelpers.pickRandom(planner.squatAlternates,
                                        rng);
                            } else {
                                et = planner.squatAlt;
                            }
                        }
                        float squatBase = planner.squatBaseWeight;
                        // The base weight comes from attributes under the target record's name
                        // when present, otherwise from the planner's squat base weight. The name
                        // is read after any swap to the main lift.
                        planner.buildSetsFromPlan(et, workCC, planner.attributes.get(workCC.exerciseName) != null
                                ? TextHelpers.parseFloatValue(planner.attributes, workCC.exerciseName) : squatBase);
                        // The warm-up sets are copied into a new list, each is marked repsDone 1,
                        // the list becomes the work sets, and warmupSets is set to null. The list
                        // is new but holds the same set objects, so the repsDone change lands on
                        // the sets themselves.
                        if (lightOnly) {
                            ArrayList<ExerciseSet> warmLight = new ArrayList(workCC.getWarmupSets());
                            int i = 0;
                            while (i < warmLight.size()) {
                                warmLight.get(i).repsDone = 1;
                                i++;
                            }
                            workCC.workSets = warmLight;
                            workCC.warmupSets = null;
                        }
                    } else if (liftType == LiftType.BENCH) {
                        Exercise et = new Exercise();
                        planner.selectExercise(workCC);
                        boolean lightOnly = false;
                        if (planner.benchMode == 5) {
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("1RM Test"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    workCC = bMain;
                                    break;
                                }
                            }
                        } else if (planner.benchMode == 3) {
                            // Bench variations are names containing narrow, negative, slingshot,
                            // board, spoto, competition or explosive; allowExplosive keeps the
                            // original exercise.
                            boolean variation = Pattern.compile(Pattern.quote("narrow"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("negative"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("slingshot"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("board"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("spoto"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("competition"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("explosive"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find();
                            if (planner.allowExplosive) {
                                variation = false;
                            }
                            if (variation && !planner.allowExplosive) {
                                workCC = bMain;
                            }
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("comp75"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    break;
                                }
                            }
                            planner.saveLightOnly(workCC);
                        } else if (planner.benchMode == 2) {
                            lightOnly = true;
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("Standard Warm Up"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    workCC = bMain;
                                    break;
                                }
                            }
                            planner.saveLightOnly(workCC);
                        } else {
                            // With benchOk set, benchDefault comes first, as selected does for a
                            // grouped squat.
                            if (planner.benchOk) {
                                et = planner.benchDefault;
                                if (et == null && planner.benchAlternates.size() > 0) {
                                    et = (Exercise) TextHelpers.pickRandom(
                                            planner.benchAlternates, rng);
                                }
                            } else if (planner.benchAlternates.size() > 0) {
                                et = (Exercise) TextHelpers.pickRandom(planner.benchAlternates,
                                        rng);
                            } else {
                                et = planner.benchAlt;
                            }
                        }
                        float benchBase = planner.benchBaseWeight;
                        planner.buildSetsFromPlan(et, workCC, planner.attributes.get(workCC.exerciseName) != null
                                ? TextHelpers.parseFloatValue(planner.attributes, workCC.exerciseName) : benchBase);
                        if (lightOnly) {
                            ArrayList<ExerciseSet> warmLight = new ArrayList(workCC.getWarmupSets());
                            int i = 0;
                            while (i < warmLight.size()) {
                                warmLight.get(i).repsDone = 1;
                                i++;
                            }
                            workCC.workSets = warmLight;
                            workCC.warmupSets = null;
                        }
                    } else if (liftType == LiftType.DEADLIFT) {
                        Exercise et = new Exercise();
                        planner.selectExercise2(workCC);
                        boolean lightOnly = false;
                        if (planner.deadliftMode == 5) {
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("1RM Test"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    workCC = dMain;
                                    break;
                                }
                            }
                        } else if (planner.deadliftMode == 3) {
                            // Deadlift variations are names containing plus, snatch, block or
                            // negative, and allowSnatch keeps the original. The mode 3 plan search
                            // here looks for "Deadliftd" instead of "comp75".
                            boolean variation = Pattern.compile(Pattern.quote("plus"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("snatch"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("block"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find() || Pattern.compile(Pattern.quote("negative"), 2 /* CASE_INSENSITIVE */).matcher(workCC.exerciseName).find();
                            if (planner.allowSnatch) {
                                variation = false;
                            }
                            if (variation && !planner.allowSnatch) {
                                workCC = dMain;
                            }
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("Deadliftd"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    break;
                                }
                            }
                            planner.saveLightOnly(workCC);
                        } else if (planner.deadliftMode == 2) {
                            lightOnly = true;
                            int i = 0;
                            while (i < planner.exercises.size()) {
                                Exercise plan = planner.exercises.get(i);
                                if (!Pattern.compile(Pattern.quote("Standard Warm Up"), 2 /* CASE_INSENSITIVE */).matcher(plan.name).find()) {
                                    i++;
                                } else {
                                    et = plan;
                                    workCC = dMain;
                                    break;
                                }
                            }
                            planner.saveLightOnly(workCC);
                        } else {
                            if (planner.deadliftOk) {
                                et = planner.deadliftDefault;
                                if (et == null && planner.deadliftAlternates.size() > 0) {
                                    et = (Exercise) TextHelpers.pickRandom(
                                            planner.deadliftAlternates, rng);
                                }
                            } else if (planner.deadliftAlternates.size() > 0) {
                                et = (Exercise) TextHelpers.pickRandom(planner.deadliftAlternates,
                                        rng);
                            } else {
                                et = planner.deadliftAlt;
                            }
                        }
                        float deadliftBase = planner.deadliftBaseWeight;
                        planner.buildSetsFromPlan(et, workCC, planner.attributes.get(workCC.exerciseName) != null
                                ? TextHelpers.parseFloatValue(planner.attributes, workCC.exerciseName) : deadliftBase);
                        if (lightOnly) {
                            ArrayList<ExerciseSet> warmLight = new ArrayList(workCC.getWarmupSets());
                            int i = 0;
                            while (i < warmLight.size()) {
                                warmLight.get(i).repsDone = 1;
                                i++;
                            }
                            workCC.workSets = warmLight;
                            workCC.warmupSets = null;
                        }
                    }
                    // The record shown is workCC, which may be a competition main lift and not the
                    // exercise the user picked.
                    fragment.exercise = workCC;
                }
                // Both planner paths end here; on the planWorkingSets path, fragment.exercise is
                // shown as that call left it.
                fragment.displayExercise();
            }
        }
    }

    /**
     * Stores the host fragment and sets up nothing else, so startWorkout relies on the fragment's
     * own fields being ready.
     */
    public WorkoutStarter(ExerciseSearchFragment wf) {
        activity = wf;
    }
}
