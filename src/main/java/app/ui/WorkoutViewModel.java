package app.ui;

import android.app.Application;

import c.q.a_2;

import com.weldedor.sheikogold.Gold;

import app.ui.data.ExerciseEntity;

import java.util.List;

public class WorkoutViewModel extends a_2 {
    public WorkoutRepository component;

    public WorkoutViewModel(Application application) {
        super(application);
        // The application object must be Gold, or this cast throws ClassCastException. Loading
        // starts as soon as the view model is built.
        component = ((Gold) application).getRepository();
        component.dataSource.loader.load();
        c.q.o_2<List<ExerciseEntity>> subscriptions = component.subscriptions;
    }
}
