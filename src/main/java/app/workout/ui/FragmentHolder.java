/*
 * Wraps a WorkoutFragment as a SetChangeListener.SetSelectListener; the class body only stores
 * that fragment.
 */
package app.workout.ui;

import app.workset.listener.SetChangeListener;

public final class FragmentHolder implements SetChangeListener.SetSelectListener
{
    public final WorkoutFragment fragment;

    public FragmentHolder(WorkoutFragment fragment)
    {
        this.fragment = fragment;
    }
}
