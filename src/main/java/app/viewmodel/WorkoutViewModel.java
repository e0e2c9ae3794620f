/*
 * Holds the workout generated for the UI. The constructor points sourceData at the repository's
 * exercises and attaches an ExerciseLoadObserver, which on the first emission fills exercises and
 * exerciseLiveData and sets loaded.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.ui.WorkoutRepository;
import app.workout.model.PurchaseRecord;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;

import com.weldedor.sheikogold.Gold;

import java.util.List;

public class WorkoutViewModel extends AndroidViewModel {

    public LiveData<List<PurchaseRecord>> sourceData;
    public MediatorLiveData<List<PurchaseRecord>> exerciseLiveData;
    public List<PurchaseRecord> exercises;
    public final WorkoutRepository repository;
    public boolean loaded;

    public WorkoutViewModel(Application application) {
        super(application);
        repository = ((Gold)application).getRepository();
        exerciseLiveData = new MediatorLiveData<>();
        exerciseLiveData.setValue(null);

        // sourceData stays null until this call, so it must come before addSource.
        loadExercises();

        exerciseLiveData.addSource(sourceData, new ExerciseLoadObserver(this));
    }

    public final void loadExercises() {
        sourceData = repository.exercises;
    }
}
