package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.ui.WorkoutRepository;
import app.workout.model.PurchaseRecord;

import c.q.a_2;
import c.q.o_2;

import com.weldedor.sheikogold.Gold;

import java.util.List;

public class WorkoutViewModel extends a_2 {

    public LiveData<List<PurchaseRecord>> sourceData;
    public o_2<List<PurchaseRecord>> exerciseLiveData;
    public List<PurchaseRecord> exercises;
    public final WorkoutRepository repository;
    /**
     * Starts false. ExerciseLoadObserver sets it after the first source emission, so
     * generateWorkout runs once per view model.
     */
    public boolean loaded;

    public WorkoutViewModel(Application application) {
        super(application);
        repository = ((Gold)application).getRepository();
        exerciseLiveData = new o_2<>();
        exerciseLiveData.k(null);

        // sourceData must be assigned before it is added as a source below.
        loadSource();

        exerciseLiveData.l(sourceData, new ExerciseLoadObserver(this));
    }

    public final void loadSource() {
        sourceData = repository.exercises;
    }
}
