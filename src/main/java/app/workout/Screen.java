/*
 * Lists eight app screens; the number passed in isn't stored.
 */
package app.workout;

public enum Screen {
    SETUP(0), EXERCISES(1), DASHBOARD(2), CHARTS(3), ADMIN(4), WORKOUT(5), ONBOARD(6), PASSWORD(7);

    Screen(int value) {}
}
