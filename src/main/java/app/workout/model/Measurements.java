/*
 * Serializable wrapper for a list of Measurement samples; items may be null.
 */
package app.workout.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Measurements implements Serializable {

    public ArrayList<Measurement> items;
}
