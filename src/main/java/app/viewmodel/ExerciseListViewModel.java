/*
 * Gives the UI exercise records from the app repository: the full list through a mediator, and
 * lists filtered by muscle group or by lift and purpose. The filter methods build a Room query by
 * hand and register it with the invalidation tracker for exercise_table. Each returned LiveData
 * reruns its query whenever that table changes, and each call makes a new LiveData.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.ui.WorkoutRepository;
import app.exercise.dao.ExerciseDaoImpl;
import app.exercise.dao.ExerciseListCallableCopy;
import app.exercise.dao.ExerciseSetCursorQuery;
import app.workout.model.PurchaseRecord;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.room.RoomSQLiteQuery;

import com.weldedor.sheikogold.Gold;

import java.util.List;
import java.util.Objects;

public class ExerciseListViewModel extends AndroidViewModel {

    public final WorkoutRepository database;
    public final MediatorLiveData<List<PurchaseRecord>> exerciseResults = new MediatorLiveData<>();

    public ExerciseListViewModel(Application application) {
        super(application);
        // setValue has to run on the main thread, so the ViewModel must be built there.
        exerciseResults.setValue(null);
        database = ((Gold) application).getRepository();
        // The mediator forwards repository emissions only while it has an active observer.
        exerciseResults.addSource(database.exercises, exerciseResults::setValue);
    }

    public LiveData<List<PurchaseRecord>> exercisesByMuscleGroup(int muscleGroup) {
        ExerciseDaoImpl exerciseDao = (ExerciseDaoImpl) database.database.exerciseDao();
        Objects.requireNonNull(exerciseDao);
        // The count passed to acquire matches the number of placeholders, and bindLong positions
        // start at 1.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from exercise_table where muscleGroup = ?", 1);
        query.bindLong(1, muscleGroup);
        return exerciseDao.database.getInvalidationTracker().createLiveData(new String[]{"exercise_table"}, false,
                new ExerciseSetCursorQuery(exerciseDao, query));
    }

    public LiveData<List<PurchaseRecord>> exercisesByLiftAndPurpose(int lift, int purpose) {
        ExerciseDaoImpl exerciseDao = (ExerciseDaoImpl) database.database.exerciseDao();
        Objects.requireNonNull(exerciseDao);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from exercise_table where lift = ? AND purpose = ?", 2);
        query.bindLong(1, lift);
        query.bindLong(2, purpose);
        return exerciseDao.database.getInvalidationTracker().createLiveData(new String[]{"exercise_table"}, false,
                new ExerciseListCallableCopy(exerciseDao, query));
    }

}
