/*
 * Serializable record of one exercise entry, described by several enum types and free text, that
 * owns two lists of ExerciseSet. Each instance, copies included, takes a fresh id from a static
 * counter when constructed. The set lists are created lazily by the add and get methods, so they
 * stay null until first touched. The alias methods at the end route each named kind to one of the
 * two lists, and equality and hashing use only exerciseName and version.
 */
package app.workout.model;

import app.workout.ExerciseKind;
import app.workout.LiftType;
import app.workout.MovementType;
import app.workout.MuscleGroup;
import app.workout.PushPullType;
import app.workout.TrainingPhase;
import app.workout.WeightUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class PurchaseRecord implements Serializable {

    /**
     * Static, so it starts at 0 in each process and is not part of serialized state; ids are
     * unique only among records built in the same run.
     */
    public static AtomicInteger idCounter = new AtomicInteger();
    /**
     * Assigned once in each constructor; the session-based ExerciseSet constructor copies it into
     * setNumber.
     */
    public int recordId;

    public MovementType exercise;
    public MuscleGroup category;
    public ExerciseKind details;
    public PushPullType target;
    public WeightUnit status;

    public String exerciseName;
    public TrainingPhase unit;
    public LiftType measurement;

    public ArrayList<ExerciseSet> warmupSets;

    public String label;
    public ArrayList<ExerciseSet> workSets;
    public String notes;
    public int sequence;
    public String tag;
    public String note;
    public String source;
    public String reference;
    public boolean archived;
    public int orderIndex;
    public String color;
    public String icon;
    public String description;
    public String summary;

    public boolean completed;
    public boolean skipped;

    public boolean pending;
    /**
     * Starts at 0 and, together with exerciseName, decides equality, so two records with the same
     * name and version are equal whatever else differs.
     */
    public int version;
    public long timestamp;

    public PurchaseRecord(LiftType measurement, TrainingPhase unit, MovementType exercise, MuscleGroup category,
                          ExerciseKind details, PushPullType target, WeightUnit status, String exerciseName, int sequence, String label,
                          String tag, String note, String source, String reference, boolean archived, String notes, int orderIndex,
                          String color, String icon, String description) {
        // getAndIncrement hands out 0, 1, 2 and so on across all records.
        synchronized (PurchaseRecord.class) {
            this.recordId = idCounter.getAndIncrement();
        }
        this.measurement = measurement;
        this.unit = unit;
        this.exercise = exercise;
        this.category = category;
        this.details = details;
        this.target = target;
        this.status = status;

        this.exerciseName = exerciseName;
        this.sequence = sequence;
        this.label = label;
        this.tag = tag;
        this.note = note;
        this.source = source;
        this.reference = reference;
        this.archived = archived;
        this.notes = notes;
        this.orderIndex = orderIndex;
        this.color = color;
        this.icon = icon;
        this.description = description;
        this.version = 0;
        this.timestamp = 0;
    }

    /**
     * Creates the list on demand, so this works on a freshly built record.
     */
    public void addWorkSet(ExerciseSet set) {
        if(workSets == null) {
            workSets = new ArrayList<>();
        }
        workSets.add(set);
    }

    public void addWarmupSet(ExerciseSet set) {
        if(warmupSets == null) {
            warmupSets= new ArrayList<>();
        }
        warmupSets.add(set);
    }

    /**
     * Returns a new list with the workSets entries first, then the warmupSets entries. Both
     * getters create missing lists, so the result is never null but may be empty, and changing it
     * does not change the record's lists.
     */
    public ArrayList<ExerciseSet> getAllSets() {
        ArrayList<ExerciseSet> allSets = new ArrayList<>(getWorkSets());
        allSets.addAll(getWarmupSets());
        return allSets;
    }
    public LiftType getMeasurement() {
        return measurement;
    }

    public ExerciseKind getDetails() {
        return details;
    }

    public String getCategoryName() {
        // category must be non-null.
        return category.toString();
    }

    public String getNotes() {
        return notes;
    }

    public TrainingPhase getUnit() {
        return unit;
    }

    public String getUnitName() {
        // unit must be non-null.
        return unit.toString();
    }

    /**
     * Counts entries in both lists minus skipped ones. Example: 3 warm-ups with 1 skipped plus 2
     * work sets gives 2 + 2 = 4; with both lists null it returns 0.
     */
    public int countSets() {
        int cnt = 0;
        if (warmupSets != null) {
            cnt = warmupSets.size();
            for (ExerciseSet set : warmupSets) {
                if (set.skipped)
                    cnt--;
            }

        }
        if (workSets != null) {
            cnt += workSets.size();
            for (ExerciseSet set : workSets) {
                if (set.skipped)
                    cnt--;
            }
        }
        return cnt;
    }

    /**
     * Never returns null; the created list is stored, so later add calls share it.
     */
    public ArrayList<ExerciseSet> getWorkSets() {
        if (workSets == null) {
            workSets = new ArrayList<>();
        }
        return workSets;
    }

    public ArrayList<ExerciseSet> getWarmupSets() {
        if (warmupSets == null) {
            warmupSets = new ArrayList<>();
        }
        return warmupSets;
    }

    /**
     * Replaces the reference; passing null makes the next access create a fresh empty list.
     */
    public void setWorkSets(ArrayList<ExerciseSet> workSets) {
        this.workSets = workSets;
    }

    public void resetWarmupSets(ArrayList<ExerciseSet> warmupSets) {
        // Clears the warm-up sets; the argument is not used.
        this.warmupSets = null;
    }

    @Override
    public String toString() {
        return exerciseName;
    }

     /**
      * Gets a new id instead of the source's. Set lists, completed, skipped, pending and version
      * are not copied, so the copy starts with no sets, version 0 and those flags false.
      */
     public PurchaseRecord(PurchaseRecord other) {
        synchronized (PurchaseRecord.class) {
            this.recordId = idCounter.getAndIncrement();
        }
        this.measurement = other.measurement;
        this.unit = other.unit;
        this.exercise = other.exercise;
        this.category = other.category;
        this.details = other.details;
        this.target = other.target;
        this.status = other.status;

        this.exerciseName = other.exerciseName;
        this.sequence = other.sequence;
        this.label = other.label;
        this.tag = other.tag;
        this.note = other.note;
        this.source = other.source;
        this.reference = other.reference;
        this.archived = other.archived;
        this.notes = other.notes;
        this.orderIndex = other.orderIndex;
        this.color = other.color;
        this.icon = other.icon;
        this.description = other.description;
        this.summary = other.summary;
        this.timestamp = other.timestamp;
    }

    @Override
    public boolean equals(Object obj) {

        if(obj == null) {
            return false;
        }

        // Only PurchaseRecord arguments are allowed; any other type throws ClassCastException at
        // this cast.
        PurchaseRecord rec =  (PurchaseRecord) obj;

        // Both records need a non-null exerciseName.
        return rec.exerciseName.equals(exerciseName) && (rec.version == version);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal name and version give equal sums.
        return exerciseName.hashCode() + version;
    }

    // Names the callers use. The lists are named the other way round from what they hold, as
    // the exercise screens read them: workSets holds the warm-ups (kind 1), warmupSets the work
    // sets (kind 2).
    public void addSet(ExerciseSet set) {
        addWorkSet(set);
    }

    public void addSecondarySet(ExerciseSet set) {
        addWarmupSet(set);
    }

    public void addSetOfTypeOne(ExerciseSet set) {
        addWorkSet(set);
    }

    public void addSetOfTypeTwo(ExerciseSet set) {
        addWarmupSet(set);
    }

    /**
     * Popped sets are the workSets list and unpopped sets the warmupSets list.
     */
    public ArrayList<ExerciseSet> getPoppedSets() {
        return getWorkSets();
    }

    public ArrayList<ExerciseSet> getUnpoppedSets() {
        return getWarmupSets();
    }
}
