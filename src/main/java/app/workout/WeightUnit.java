/*
 * Weight unit choices: LB paired with "Imperial", KG with "Metric".
 */
package app.workout;

public enum WeightUnit {
    LB("Imperial"),
    KG("Metric");
    WeightUnit(String imperial) {

    }
}
