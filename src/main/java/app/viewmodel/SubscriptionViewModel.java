/*
 * Gives the UI the subscription state from the app repository: a subscribed flag read from the
 * status DAO, and the subscription list exposed as purchase history. Both are the repository's own
 * LiveData objects.
 */
package app.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;

import app.ui.WorkoutRepository;
import app.workout.ExerciseEntity;

import androidx.lifecycle.AndroidViewModel;

import com.weldedor.sheikogold.Gold;

import java.util.List;

public class SubscriptionViewModel extends AndroidViewModel {

    public WorkoutRepository repository;
    public LiveData<List<ExerciseEntity>> purchaseHistory;
    public LiveData<Boolean> isSubscribed;

    public SubscriptionViewModel(Application application) {
        super(application);
        repository = ((Gold) application).getRepository();
        isSubscribed = repository.localSource.statusDao.isSubscribed();
        purchaseHistory = repository.subscriptions;
    }
}
