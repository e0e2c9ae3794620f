/*
 * Three training phase constants: COMPETITION, SPP and GPP.
 */
package app.workout;

public enum TrainingPhase {
    COMPETITION,
    SPP,
    GPP
}
