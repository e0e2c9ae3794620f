/*
 * Closing onboarding screen that applies the chosen weight unit to the app's workout repository as
 * soon as its view is built. Its done button notifies the host activity and records in the default
 * preferences that onboarding finished. The host must implement OnboardingCompleteListener;
 * onAttach enforces this, onDetach releases the reference, and the button does nothing while no
 * listener is held.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.parse.Parse;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.R;

import app.ui.WorkoutRepository;
import app.workout.WeightUnit;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Map;

public class OnboardingCompleteFragment extends Fragment {
    public Map<String, Object> profile;

    public OnboardingCompleteListener listener;

    public interface OnboardingCompleteListener {
        void onOnboardingFinished();
    }

    public OnboardingCompleteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws when the fragment is attached, not later on the first button press.
        if (context instanceof OnboardingCompleteListener) {
            listener = (OnboardingCompleteListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_onbcomplete, container, false);

        // Initialize widgets
        Button done = (Button) view.findViewById(R.id.btn_complete);

        // Set event listeners
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The host callback runs first; didOnboard is the preference that records
                    // completion.
                    listener.onOnboardingFinished();
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Parse.getApplicationContext());
                    prefs.edit().putBoolean("didOnboard", true).apply();
                    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Parse.getApplicationContext());
                    Bundle params = null;
                    mFirebaseAnalytics.logEvent("OBComplete", params);
                    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getContext());
                    // A second flag in the same default preferences, set together with didOnboard.
                    shared.edit().putString("DidShow1.8.0", "YES").apply();
                }
            }
        });

        // De-serialize profile.dat
        try {
            // Reads profile.dat without an existence check; the earlier screens wrote it, and a
            // failed read leaves profile null for the lookup below.
            FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            profile = (Map<String, Object>) ois.readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }

        // Requires a "Units" entry, which UnitsFragment writes as "kg" or "lb"; lowercasing makes
        // the comparison case-insensitive.
        String workoutType = profile.get("Units").toString().toLowerCase();

        final WorkoutRepository repo = ((Gold) Parse.getApplicationContext())
                .getRepository();
        // Only "kg" selects kilograms; any other value, including "lb", selects pounds.
        if (workoutType.equals("kg")) {
            repo.setWorkoutType(WeightUnit.KG);
        } else {
            repo.setWorkoutType(WeightUnit.LB);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the reference stops the button from calling into a detached host.
        listener = null;
    }
}
