/*
 * Countdown built with SecondsCountdown's no-argument constructor that passes each
 * remaining-seconds callback to WorkoutFragment.updateTimerText for the fragment's workoutTimer
 * view.
 */
package app.workout.ui;

import app.workout.SecondsCountdown;

public class WorkoutIntervalListener extends SecondsCountdown {
    public final WorkoutFragment workoutFragment;

    public WorkoutIntervalListener(WorkoutFragment workoutFragment) {
        super();
        this.workoutFragment = workoutFragment;
    }

    @Override
    public void onSecondsRemaining(int seconds) {
        WorkoutFragment.updateTimerText(workoutFragment, workoutFragment.workoutTimer, seconds);
    }
}
