/*
 * Keeps the signed-in Firebase user for observers: construction reads the current user, signals
 * logoutEvent if a user with a different uid is already held, then posts the current user to
 * userLiveData.
 */
package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AuthViewModel extends ViewModel
{
    public AuthViewModel()
    {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user != null)
        {
            if (this.userLiveData.getValue() != null)
            {
                if (!user.getUid().equals(this.userLiveData.getValue().getUid()))
                {
                    this.logoutEvent.setValue(null);
                }
            }
        }
        // postValue hands the user, which may be null, to the main thread later rather than
        // setting it at once.
        this.userLiveData.postValue(user);
    }
    public MutableLiveData<FirebaseUser> userLiveData = new MutableLiveData<>();
    public SingleLiveEvent<Void> logoutEvent = new SingleLiveEvent<>();
}
