/*
 * On the first emission from the WorkoutViewModel's source, generates a workout through the
 * repository, publishes it on exerciseLiveData and sets loaded, so later emissions do nothing.
 */
package app.viewmodel;

import app.workout.model.PurchaseRecord;

import androidx.lifecycle.Observer;

import java.io.IOException;
import java.util.List;

public final class ExerciseLoadObserver implements Observer {

    public final WorkoutViewModel viewModel;

    public ExerciseLoadObserver(WorkoutViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void onChanged(Object o) {
        @SuppressWarnings("unchecked")
        List<PurchaseRecord> exs = (List<PurchaseRecord>)o;
        if (!viewModel.loaded) {
            // If generation throws, exercises keeps its earlier value, which is still published,
            // and loaded still becomes true.
            try {
                viewModel.exercises = viewModel.repository.generateWorkout();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            viewModel.exerciseLiveData.setValue(viewModel.exercises);
            viewModel.loaded = true;
        }
    }
}
