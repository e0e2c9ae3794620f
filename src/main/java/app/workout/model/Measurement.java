/*
 * Serializable value holder for one measured sample with its range, label and sample count; it has
 * no behaviour.
 */
package app.workout.model;

import java.io.Serializable;
import java.util.Date;

public class Measurement implements Serializable {

    public int sampleIndex;
    public Date recordedAt;
    public float value;
    public float minValue;
    public float maxValue;
    public int sampleCount;
    public String label;
}
