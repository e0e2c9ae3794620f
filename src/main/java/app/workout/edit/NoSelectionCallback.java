/*
 * Returning false from onCreateActionMode stops the contextual action mode from starting, so no
 * selection toolbar appears and the other callbacks have nothing to handle.
 */
package app.workout.edit;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Refuses the text selection menu (cut, copy, paste) on the set fields, so their values change
 * only through the in-app keypad. The adapter given is not stored.
 */
public class NoSelectionCallback implements ActionMode.Callback {

    /**
     * One overload per adapter type, so each adapter can pass itself; the callback behaves the
     * same for all three.
     */
    public NoSelectionCallback(ExerciseAdapter adapter) { }

    public NoSelectionCallback(ExerciseSetAdapter adapter) { }

    public NoSelectionCallback(WorksetAdapter adapter) { }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
