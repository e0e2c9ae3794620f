package app.workout.ui;

import app.workout.sets.SetAdapter;

/**
 * Keeps the workout fragment so that set-selection callbacks can reach it.
 */
public final class FragmentHolder implements SetAdapter.SetSelectListener
{
    public final WorkoutFragment fragment;

    public FragmentHolder(WorkoutFragment fragment)
    {
        this.fragment = fragment;
    }
}
