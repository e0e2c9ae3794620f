package app.workout.ui;

import app.workset.listener.SetChangeListener;

/**
 * Keeps the fragment it serves; the list adapter receives it as its reorder listener.
 */
public final class WorkoutFragmentListener
    implements SetChangeListener.SetReorderListener {

  public final WorkoutFragment fragment;

  public WorkoutFragmentListener(WorkoutFragment instance) {
    this.fragment = instance;
  }
}
