/*
 * Two constants marking a movement as push or pull.
 */
package app.workout;

public enum PushPullType {
    PUSH, PULL
}
