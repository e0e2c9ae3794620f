/*
 * Handles an exercise removal coming from the set list by dropping the exercise from the shared
 * WorkoutActivity view model. It then posts the updated list to that model's LiveData so observers
 * redraw.
 */
package app.workout.ui;

import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.viewmodel.WorkoutViewModel;
import app.workout.model.PurchaseRecord;
import app.workset.listener.SetChangeListener;

public final class RestTimerListener implements SetChangeListener.SetDeselectListener {

    public final WorkoutFragment owner;

    public RestTimerListener(WorkoutFragment owner) {
        this.owner = owner;
    }

    @Override
    public void removeExercise(PurchaseRecord exercise) {
        WorkoutViewModel workoutViewModel = WorkoutActivity.viewModel;
        workoutViewModel.exercises.remove(exercise);
        workoutViewModel.exerciseLiveData.postValue(workoutViewModel.exercises);
    }
}
