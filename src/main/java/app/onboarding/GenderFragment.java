/*
 * Onboarding screen that records the user's gender as "Male" or "Female" in the shared profile
 * map. onCreateView loads profile.dat, and both buttons call saveGender. saveGender stores the
 * value under "Gender", overwrites the file, logs an analytics event and advances to
 * WeightFragment through the host activity's presenter. It uses the same read, update and rewrite
 * pattern as the other onboarding screens, so earlier answers survive only because the full map is
 * read back before it is written.
 */
package app.onboarding;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.db.AppDatabase;
import com.weldedor.sheikogold.registration.LoginActivity;
import com.weldedor.sheikogold.registration.SignUpActivity;

import app.workout.Screen;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

public class GenderFragment extends Fragment {
    /**
     * Loaded from profile.dat in onCreateView; it is null if the file is absent or fails to
     * deserialize, and saveGender requires it to be non-null.
     */
    public Map<String, Object> profile;

    public GenderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("units");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_gender, container, false);

        // Read profile data from internal storage
        File profileFile = new File(requireContext().getFilesDir(), "profile.dat");
        if(profileFile.exists()) {
            // read the object from file
            // de-serialize the profile map
            try {
                FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
                ObjectInputStream ois = new ObjectInputStream(fis);
                // A ClassCastException here means the stored object was not a Map; the generic
                // type arguments cannot be checked at run time.
                profile = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }


        // Initialize widgets
        Button male = (Button) view.findViewById(R.id.ob_male_button);
        Button female = (Button) view.findViewById(R.id.ob_female_button);

        // Set event listeners
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGender("Male");
            }
        });

        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveGender("Female");

            }
        });

        AppDatabase db = ((Gold)Parse.getApplicationContext()).database;

        return view;
    }

    /**
     * Called from the button listeners only after onCreateView has run, so requireContext and
     * requireActivity are expected to succeed while the fragment is attached.
     */
    public void saveGender(String gender) {

        profile.put("Gender", gender);

        // Save temp info in profile.dat
        try {
            // Rewrites the whole file, replacing its previous contents.
            FileOutputStream fos = requireContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(profile);
            os.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Event notifying us that we've completed a section of onboarding
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Parse.getApplicationContext());
        Bundle params = null;
        // A null Bundle sends the event with no parameters.
        mFirebaseAnalytics.logEvent("OBGender", params);

        // Continue onboarding in whichever activity hosts this fragment
        String performerName = requireActivity().getClass().getSimpleName();

        // Only LoginActivity and SignUpActivity hosts move on; each holds its own presenter field,
        // so the cast must match the name just checked.
        if(performerName.equals("LoginActivity")) {
            LoginActivity loginActivity = (LoginActivity) requireActivity();
            WeightFragment weightFragment = new WeightFragment();
            loginActivity.loginPresenter.switchTabSlideLeft(Screen.ONBOARD, weightFragment, true);

        }else if(performerName.equals("SignUpActivity")){
            SignUpActivity signUpActivity = (SignUpActivity) requireActivity();
            WeightFragment weightFragment = new WeightFragment();
            signUpActivity.signupPresenter.switchTabSlideLeft(Screen.ONBOARD, weightFragment, true);

        }
    }
}
