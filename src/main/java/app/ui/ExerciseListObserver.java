package app.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ExerciseListObserver implements Observer {
    public final WorkoutRepository owner;

    public ExerciseListObserver(WorkoutRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        WorkoutRepository repository = this.owner;
        List list = (List) obj;
        // While selection.getValue() returns null, the new list is dropped, not kept for later.
        if (repository.database.selection.getValue() != null) {
            repository.exercises.postValue(list);
        }
    }
}
