/*
 * Onboarding screen that records the user's training experience as one of seven fixed range
 * labels. onCreateView loads the serialized profile map from profile.dat, and each button passes
 * its label to saveExperience. saveExperience stores the label under "Experience", rewrites the
 * file, logs an analytics event and swaps in GenderFragment through the host activity's presenter.
 * The screens share the profile only through that file, so each one re-reads it on creation and
 * overwrites it in full on save.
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
import com.weldedor.sheikogold.R;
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

public class ExperienceFragment extends Fragment {
    /**
     * Deserialized profile map; it stays null when profile.dat is missing or unreadable, and
     * saveExperience expects it to be non-null.
     */
    public Map<String, Object> profile;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public ExperienceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_experience, container, false);

        // Read profile data from internal storage
        File profileFile = new File(requireContext().getFilesDir(), "profile.dat");
        // Reads only when the file exists; UnitsFragment, which navigates to this screen, creates
        // the file when units are picked.
        if(profileFile.exists()) {
            // read the object from file
            // de-serialize the profile map
            try {
                FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
                ObjectInputStream ois = new ObjectInputStream(fis);
                // Because of erasure the cast checks only that the object is a Map; a stored
                // object that is not a Map lands in the ClassCastException branch.
                profile = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        Button under6m = (Button) view.findViewById(R.id.under6m_button);
        Button under1y = (Button) view.findViewById(R.id.under1y_button);
        Button under2y = (Button) view.findViewById(R.id.under2y_button);
        Button under5y = (Button) view.findViewById(R.id.under5y_button);
        Button under10y = (Button) view.findViewById(R.id.under10y_button);
        Button under20y = (Button) view.findViewById(R.id.under20y_button);
        Button over20y = (Button) view.findViewById(R.id.over20y_button);

        under6m.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button stores a fixed text label rather than a number; the six-month button
                // saves "0-6 months".
                saveExperience("0-6 months");
            }
        });

        under1y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExperience("6-12 months");
            }
        });

        under2y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExperience("1-2 years");
            }
        });

        under5y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExperience("2-5 years");
            }
        });

        under10y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExperience("5-10 years");
            }
        });

        under20y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExperience("10-20 years");
            }
        });

        over20y.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveExperience("20+ years");
            }
        });

        return view;
    }

    /**
     * Stores the label, persists the whole map and then moves on; saving before navigation means
     * the file GenderFragment reads already holds the label.
     */
    public void saveExperience(String experience) {

        profile.put("Experience", experience);

        // Save temp info in profile.dat
        try {
            // MODE_PRIVATE replaces the previous contents of profile.dat, so the map written here
            // must already hold every earlier answer, which is why it was loaded first.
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
        mFirebaseAnalytics.logEvent("OBExperience", params);

        // Continue onboarding in whichever activity hosts this fragment
        String performerName = requireActivity().getClass().getSimpleName();

        if(performerName.equals("LoginActivity")) {
            LoginActivity loginActivity = (LoginActivity) requireActivity();
            GenderFragment genderFragment = new GenderFragment();
            // Replaces the fragment under the single ONBOARD tab with a left slide; both branches
            // make the same call, each on its own activity's presenter.
            loginActivity.loginPresenter.switchTabSlideLeft(Screen.ONBOARD, genderFragment, true);

        }else if(performerName.equals("SignUpActivity")){
            SignUpActivity signUpActivity = (SignUpActivity) requireActivity();
            GenderFragment genderFragment = new GenderFragment();
            signUpActivity.signupPresenter.switchTabSlideLeft(Screen.ONBOARD, genderFragment, true);

        }
    }

}
