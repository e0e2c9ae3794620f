/*
 * On creation, takes the WorkoutRepository from the Gold application object, keeps it in
 * component, and asks its billing repository to refresh subscriptions.
 */
package app.ui;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.weldedor.sheikogold.Gold;

import app.workout.ExerciseEntity;

import java.util.List;

public class WorkoutViewModel extends AndroidViewModel {
    public WorkoutRepository component;

    public WorkoutViewModel(Application application) {
        super(application);
        // The cast needs the application to be Gold, or construction throws ClassCastException.
        component = ((Gold) application).getRepository();
        component.billingSource.repository.refreshSubscriptions();
        androidx.lifecycle.MediatorLiveData<List<ExerciseEntity>> subscriptions = component.subscriptions;
    }
}
