package app.viewmodel;

import app.workout.model.PurchaseRecord;

import c.q.r;

import java.io.IOException;
import java.util.List;

public final class ExerciseLoadObserver implements r {

    public final WorkoutViewModel viewModel;

    public ExerciseLoadObserver(WorkoutViewModel viewModel) {
        this.viewModel = viewModel;
    }
    @Override
    public final void d(Object o) {
        @SuppressWarnings("unchecked")
        List<PurchaseRecord> exs = (List<PurchaseRecord>)o;
        // Only the first emission loads. The emitted list itself is ignored.
        if (!viewModel.loaded) {
            try {
                viewModel.exercises = viewModel.repository.generateWorkout();
            } catch (IOException | ClassNotFoundException e) {
                e.printStackTrace();
            }
            viewModel.exerciseLiveData.k(viewModel.exercises);
            // This is set even when loading threw, so a failed load is not retried.
            viewModel.loaded = true;
        }
    }
}
