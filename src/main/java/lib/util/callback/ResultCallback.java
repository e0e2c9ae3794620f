/*
 * Implementations receive both outcomes through this single method.
 */
package lib.util.callback;

/**
 * Called once when a step finishes: success, or failure with an error message.
 */
public interface ResultCallback {
    void onResult(boolean success, String error);
}
