/*
 * First onboarding screen, where the user picks kilograms or pounds. onAttach requires the host to
 * implement the empty UnitsListener interface, onCreateView loads any existing profile.dat, and
 * each button calls selectUnits. selectUnits writes the unit under "Units", saves the file, logs
 * an event and advances to ExperienceFragment through the host activity's presenter. It creates
 * the profile map when none was loaded, so the chain can start without a saved file.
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
import java.util.HashMap;
import java.util.Map;

public class UnitsFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public Map<String, Object> profile;

    /**
     * Kept only as a marker that a valid host is attached; selectUnits does nothing while it is
     * null.
     */
    public UnitsListener listener;

    /**
     * Declares no methods, so it acts purely as a type check in onAttach.
     */
    public interface UnitsListener {
    }

    public UnitsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof UnitsListener) {
            listener = (UnitsListener) context;
        } else {
            // Fails when the fragment is attached to a host that does not implement UnitsListener.
            throw new RuntimeException(context.toString() + " must implement OnUnitsInteractionListener");
        }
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
        View view = inflater.inflate(R.layout.fragment_onbunits, container, false);

        // Initialize widgets
        Button kg = (Button) view.findViewById(R.id.kg_button);
        Button lb = (Button) view.findViewById(R.id.lb_button);

        // Set event listeners
        kg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The exact lowercase strings matter: OnboardingCompleteFragment treats "kg" as
                // kilograms and anything else as pounds.
                selectUnits("kg");
            }
        });

        lb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectUnits("lb");
            }
        });

        // Read profile data from internal storage
        File profileFile = new File(requireContext().getFilesDir(), "profile.dat");
        // On a first run the file is absent, and profile stays null until selectUnits creates it.
        if(profileFile.exists()) {
            // read the object from file
            // de-serialize the profile map
            try {
                FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
                ObjectInputStream ois = new ObjectInputStream(fis);
                profile = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        return view;
    }

    /**
     * Guarded by the listener, so a click that arrives after onDetach changes nothing.
     */
    public void selectUnits(String units) {
        if (listener != null) {
            // Save event to profile
            if (profile == null) {
                // Needed because this screen can run before profile.dat exists; the later screens
                // rely on the file this creates.
                profile = new HashMap<>();
            }
            profile.put("Units", units);

            // Save temp info in profile.dat
            try {
                // Overwrites profile.dat, so a map read from an older file keeps its other keys
                // only because it was loaded in onCreateView.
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
            mFirebaseAnalytics.logEvent("OBPickedUnits", params);

            // Continue onboarding in whichever activity hosts this fragment
            String performerName = requireActivity().getClass().getSimpleName();

            // Dispatch uses the host's simple class name; each activity keeps its own presenter,
            // and LoginTask sets that presenter up on the login path.
            if (performerName.equals("LoginActivity")) {
                LoginActivity loginActivity = (LoginActivity) requireActivity();
                ExperienceFragment experienceFragment = new ExperienceFragment();
                loginActivity.loginPresenter.switchTabSlideLeft(Screen.ONBOARD, experienceFragment, true);

            } else if (performerName.equals("SignUpActivity")) {
                SignUpActivity signUpActivity = (SignUpActivity) requireActivity();
                ExperienceFragment experienceFragment = new ExperienceFragment();
                signUpActivity.signupPresenter.switchTabSlideLeft(Screen.ONBOARD, experienceFragment, true);

            }

        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
