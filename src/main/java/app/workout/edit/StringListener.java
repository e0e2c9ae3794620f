/*
 * Callback that delivers a single String value to its implementer.
 */
package app.workout.edit;

public interface StringListener {
    void onValue(String str);
}
