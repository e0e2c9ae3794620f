package app.workout.model;

import java.io.Serializable;
import java.util.Date;

public class ExerciseSet implements Serializable {

    public int setId;
    public String exerciseId;
    public PurchaseRecord session;
    public int setIndex;
    public int repCount;
    public int repsDone;
    public int repsPlanned;
    public double weight;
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
    public int tempo;
    public float rpe;
    public int sortOrder;
    public float oneRM;
    public float strength;
    public String muscles;
    public String equipment;
    public String grip;
    public String stance;
    public String tut;
    public boolean failed;
    public boolean locked;
    public String title;
    public String name;
    public String label;
    public float estimatedMax;
    public float intensity;
    public int score;
    public int rank;
    public int rating;
    public int duration;
    public Measurements measurements;


    public ExerciseSet(PurchaseRecord session, int setIndex, double volume, int repsPlanned, int repCount, int repsDone,
                       String name) {
        this(session.recordId, setIndex, volume, repsPlanned, repCount, repsDone,
                g.g.a.d.a_2.M0(session.exercise.toString()), g.g.a.d.a_2.M0(session.category.toString()),
                g.g.a.d.a_2.M0(session.details.toString()), g.g.a.d.a_2.M0(session.target.toString()),
                name.toLowerCase());
        this.session = session;
    }

    public ExerciseSet(int setId, int setIndex, double volume, int repsPlanned, int repCount, int repsDone,
                       String exerciseId, String muscles, String equipment, String grip, String name) {
        this.setId = setId;
        this.setIndex = setIndex;
        this.volume = volume;
        this.repsPlanned = repsPlanned;
        this.repCount = repCount;
        this.repsDone = repsDone;

        this.personalRecord = 0;
        this.skipped = false;
        this.exerciseId = exerciseId;
        this.muscles = muscles;
        this.equipment = equipment;
        this.grip = grip;
        this.sortOrder = 0;
        this.name = name.toLowerCase();
    }



    public static ExerciseSet copySet(ExerciseSet set) {
        return new ExerciseSet(set.session, set.setIndex + 1, set.volume, set.repsPlanned, set.repCount, set.repsDone,
                set.name.toLowerCase());
    }


    public int getRest() {
        return rest;
    }

    public int getTut() {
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

    public int getSetIndex() {
        return setIndex;
    }

    public String getTitle() {
        return title;
    }

    public int getRepsPlanned() {
        return repsPlanned;
    }

    public int getRating() {
        return rating;
    }

    public String getName() {
        return name;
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

    public void setRepsPlanned(int repsPlanned) {
        this.repsPlanned = repsPlanned;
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
}
