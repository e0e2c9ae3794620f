package app.workout;

import java.io.Serializable;

/**
 * Represents a single entry of an Exercise, including Weight, Sets, and Reps.
 */
public class WorkoutEntry implements Serializable {
    /**
     * No serialVersionUID is declared, so changing fields changes the computed one and stored
     * copies may fail to read.
     */
    public float weight;
    public int sets, reps;
}
