/*
 * Two constants marking movement as strength or plyometric work.
 */
package app.workout;

public enum MovementType {
    STRENGTH,
    PLYOMETRIC
}
