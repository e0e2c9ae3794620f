package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.ui.WorkoutRepository;
import app.exercise.dao.ExerciseDaoImpl;
import app.exercise.dao.ExerciseListCallableCopy;
import app.exercise.dao.ExerciseSetCursorQuery;
import app.workout.model.PurchaseRecord;

import c.q.a_2;
import c.q.o_2;
import c.w.j_2;

import com.weldedor.sheikogold.Gold;

import java.util.List;
import java.util.Objects;

public class ExerciseListViewModel extends a_2 {

    public final WorkoutRepository database;
    public final o_2<List<PurchaseRecord>> exerciseResults = new o_2<>();

    public ExerciseListViewModel(Application application) {
        super(application);
        // Observers see null until the repository first emits.
        exerciseResults.k(null);
        database = ((Gold) application).getRepository();
        // Every emission of database.exercises is forwarded unchanged.
        exerciseResults.l(database.exercises, exerciseResults::k);
    }

    public LiveData<List<PurchaseRecord>> exercisesByMuscleGroup(int muscleGroup) {
        ExerciseDaoImpl exerciseDao = (ExerciseDaoImpl) database.database.exerciseDao();
        Objects.requireNonNull(exerciseDao);
        // The count after the SQL equals its number of ? placeholders. These are bound by index
        // from 1, in order.
        j_2 query = j_2.O("select * from exercise_table where muscleGroup = ?", 1);
        query.P(1, muscleGroup);
        // exercise_table is named as the table the returned LiveData depends on.
        return exerciseDao.database.e.b(new String[]{"exercise_table"}, false,
                new ExerciseSetCursorQuery(exerciseDao, query));
    }

    public LiveData<List<PurchaseRecord>> exercisesByLiftAndPurpose(int lift, int purpose) {
        ExerciseDaoImpl exerciseDao = (ExerciseDaoImpl) database.database.exerciseDao();
        Objects.requireNonNull(exerciseDao);
        // Two placeholders, bound as lift then purpose.
        j_2 query = j_2.O("select * from exercise_table where lift = ? AND purpose = ?", 2);
        query.P(1, lift);
        query.P(2, purpose);
        return exerciseDao.database.e.b(new String[]{"exercise_table"}, false,
                new ExerciseListCallableCopy(exerciseDao, query));
    }

}
