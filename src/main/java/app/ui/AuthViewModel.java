package app.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class AuthViewModel extends ViewModel
{
    /**
     * Field initializers run before this body even though they are declared below, so userLiveData
     * and logoutEvent already exist here.
     */
    public AuthViewModel()
    {
        FirebaseUser user = FirebaseAuth.getInstance().f;
        if (user != null)
        {
            if (this.userLiveData.getValue() != null)
            {
                if (!user.J().equals(this.userLiveData.getValue().J()))
                {
                    this.logoutEvent.k(null);
                }
            }
        }
        this.userLiveData.i(user);
    }
    public MutableLiveData<FirebaseUser> userLiveData = new MutableLiveData<>();
    public SingleLiveEvent<Void> logoutEvent = new SingleLiveEvent<>();
}
