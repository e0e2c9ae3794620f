/*
 * Serializable record of one exercise set, built either from a PurchaseRecord session or from raw
 * values, with copySet producing the next set of the same session. The longer constructor does the
 * field assignments. The session constructor derives its text arguments from the session's enum
 * values and then keeps the session reference. Most accessors return a field directly, though
 * several read a field with another name.
 */
package app.workout.model;

import app.billing.BillingUtils;

import java.io.Serializable;
import java.util.Date;

public class ExerciseSet implements Serializable {

    public int setId;
    public String exerciseId;
    public PurchaseRecord session;
    public int setIndex;
    public int repCount;
    public int repsDone;
    public int targetReps;
    public float weight;
    public double volume;
    public float displayWeight;
    public String weightUnit;
    public int personalRecord;
    public int extraSets;
    public boolean warmup;
    public boolean skipped;
    public boolean done;
    public Date startedAt;
    public Date endedAt;
    public String note;
    public int rest;
    public float tempo;
    public float rpe;
    public int sortOrder;
    public float oneRM;
    public float strength;
    public String tags;
    public String equipment;
    public String grip;
    public String stance;
    public String tut;
    public boolean failed;
    public boolean locked;
    public String title;
    public String nameLower;
    public String label;
    public float estimatedMax;
    public float intensity;
    public int score;
    public int rank;
    public int rating;
    public int duration;
    public Measurements measurements;
    public String shortName;
    public String longName;
    public int setNumber;
    public int order;
    public double percent;
    public int minReps;
    public String comment;
    public String muscleGroup;
    public float trimpMech;
    public int restSeconds;
    public int pace;
    public float romVolatility;
    public int setOrder;
    public int maxReps;
    public float factor;


    /**
     * session and its exercise, category, details and target must be non-null, since toString is
     * called on each. The four formatted names land in equipment, grip, stance and tags in that
     * order, and session.recordId becomes setNumber.
     */
    public ExerciseSet(PurchaseRecord session, int setIndex, double volume, int repsPlanned, int repCount, int repsDone,
                       String name) {
        this(session.recordId, setIndex, volume, repsPlanned, repCount, repsDone,
                BillingUtils.formatName(session.exercise.toString()), BillingUtils.formatName(session.category.toString()),
                BillingUtils.formatName(session.details.toString()), BillingUtils.formatName(session.target.toString()),
                name.toLowerCase());
        this.session = session;
    }

    public ExerciseSet(int setId, int setIndex, double volume, int repsPlanned, int repCount, int repsDone,
                       String exerciseId, String muscles, String equipment, String grip, String name) {
        // Parameters are stored crosswise: setIndex goes to repCount and repCount to setIndex,
        // while exerciseId, muscles, equipment and grip go to equipment, grip, stance and tags.
        // Fields not set here keep Java defaults of 0, false or null.
        this.setNumber = setId;
        this.repCount = setIndex;
        this.volume = volume;
        this.targetReps = repsPlanned;
        this.setIndex = repCount;
        this.repsDone = repsDone;

        this.personalRecord = 0;
        this.skipped = false;
        this.equipment = exerciseId;
        this.grip = muscles;
        this.stance = equipment;
        this.tags = grip;
        this.sortOrder = 0;
        this.nameLower = name.toLowerCase();
    }



    /**
     * Passes repCount + 1 as setIndex and setIndex as repCount, which the constructor swaps back.
     * The copy thus has repCount one higher and the same setIndex: repCount 2, setIndex 5 gives
     * repCount 3, setIndex 5. set.session must be non-null; fields such as weight, done and rest
     * are not carried over.
     */
    public static ExerciseSet copySet(ExerciseSet set) {
        return new ExerciseSet(set.session, set.repCount + 1, set.volume, set.targetReps, set.setIndex, set.repsDone,
                set.nameLower.toLowerCase());
    }


    public int getRest() {
        return rest;
    }

    /**
     * Reads tempo; the tut field is not read here.
     */
    public float getTut() {
        return tempo;
    }

    public float getRPE() {
        return rpe;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public float getOneRM() {
        return oneRM;
    }

    public int getScore() {
        return score;
    }

    /**
     * Reads repCount, which holds the constructor's setIndex argument.
     */
    public int getSetIndex() {
        return repCount;
    }

    public String getTitle() {
        return title;
    }

    public int getTargetReps() {
        return targetReps;
    }

    public int getRating() {
        return rating;
    }

    /**
     * Returns the lowercased name kept in nameLower.
     */
    public String getName() {
        return nameLower;
    }

    /** The set's estimated 1RM (column estimated_1RM), the base of its percentages. */
    public float getProgress() {
        return factor;
    }

    public int getMaxReps() {
        return maxReps;
    }

    /**
     * Reads romVolatility; the percent field is not returned here.
     */
    public float getPercent() {
        return romVolatility;
    }

    public int getSetOrder() {
        return setOrder;
    }

    public int getRestSeconds() {
        return restSeconds;
    }

    public double getVolume() {
        return volume;
    }
    public boolean isSkipped() {
        return skipped;
    }

    public boolean isCompleted() {
        return done;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetReps(int repsPlanned) {
        this.targetReps = repsPlanned;
    }

    public void setDisplayWeight(float displayWeight) {
        this.displayWeight = displayWeight;
    }

    public void setRepsDone(int repsDone) {
        this.repsDone = repsDone;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    /** The range of motion of the set's reps (column avg_rom_cm, held in pace). */
    public int getBase() {
        return pace;
    }

    /** The set's training load as performed, in the trimp column that the load charts read. */
    public void setWorkload(float workload) {
        this.weight = workload;
    }
}
