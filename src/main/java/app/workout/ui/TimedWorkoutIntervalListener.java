/*
 * Countdown that starts from a given number of seconds and passes each remaining-seconds callback
 * to WorkoutFragment.updateTimerText, which writes the value into the fragment's workoutTimer
 * view.
 */
package app.workout.ui;

import app.workout.SecondsCountdown;

public class TimedWorkoutIntervalListener extends SecondsCountdown {
    public final WorkoutFragment workoutFragment;

    public TimedWorkoutIntervalListener(WorkoutFragment workoutFragment, long workSeconds) {
        super(workSeconds);
        this.workoutFragment = workoutFragment;
    }

    @Override
    public void onSecondsRemaining(int seconds) {
        WorkoutFragment.updateTimerText(workoutFragment, workoutFragment.workoutTimer, seconds);
    }
}
