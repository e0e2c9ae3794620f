/*
 * Onboarding screen where the user either picks a training period directly or sets a competition
 * date, from which CompetitionDateListener derives the period. The fragment holds the state that
 * listener writes through: the profile map loaded from profile.dat, a Calendar that seeds and
 * remembers the picker's date, and the formatter that turns that date into a string. Both paths
 * save the map to profile.dat and end in goToNextStep, which logs an event and shows
 * OnboardingCompleteFragment; the date path reaches it only through the OK button of
 * showSyncedDialog.
 */
package app.onboarding;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MainGoalFragment extends Fragment {
    public static final int DEFAULT_PERIOD = 0;

    /**
     * Null when profile.dat does not exist, and replaced by an empty map when the file exists but
     * cannot be read; setPeriod, saveProfile and CompetitionDateListener all write into it.
     */
    public Map<String, Object> profile;

    /**
     * Formatted competition date, set by CompetitionDateListener using dateFormat.
     */
    public String competitionDate;
    /**
     * Starts at the current date and time; CompetitionDateListener overwrites its year, month and
     * day, so later openings of the picker start from the last pick.
     */
    public final Calendar c = Calendar.getInstance();
    /**
     * Two-digit month, day and year with a fixed US locale, so the text does not vary with the
     * device language.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);

    public MainGoalFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main_goal, container, false);

        // Read profile object from internal storage
        File profileFile = new File(requireContext().getFilesDir(), "profile.dat");
        if (profileFile.exists()) {
            // read the object from file
            // de-serialize object
            try {
                FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
                ObjectInputStream ois = new ObjectInputStream(fis);
                profile = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
                // With an empty map the buttons can still save, but the next write then holds only
                // the keys added on this screen.
                profile = new HashMap<>();
            }
        }

        // Initialize widgets
        Button prep0 = view.findViewById(R.id.use_prep0);
        Button prep1 = view.findViewById(R.id.use_prep1);
        Button prep2 = view.findViewById(R.id.use_prep2);
        Button setCompDate = view.findViewById(R.id.set_comp_date);

        // Set event listeners
        prep0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Button 0 is the powerbuilding option; setPeriod turns it into period 1 with the
                // flag on.
                setPeriod(0);
            }
        });

        prep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeriod(1);
            }
        });

        prep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPeriod(2);
            }
        });

        setCompDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listener that receives the picked competition date
                CompetitionDateListener compDateListener = new CompetitionDateListener(MainGoalFragment.this);
                // Open the picker at the currently stored date
                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        requireActivity(),
                        compDateListener,
                        c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH)
                );

                datePickerDialog.show();
            }
        });

        return view;
    }

    /**
     * Maps the chosen button to stored values: 0 saves Powerbuilding "true" and Period 1, while 1
     * or 2 save Powerbuilding "false" and that period, so 2 gives Period 2. The flag is stored as
     * a string, not a Boolean, so readers must compare text.
     */
    public void setPeriod(int period) {

        // Option 0 turns powerbuilding on
        if(period == 0){
            profile.put("Powerbuilding", "true");
            // and trains in period 1
            period = 1;
        }else {
            // Else, set powerbuilding to false
            profile.put("Powerbuilding", "false");
        }
        // Save the period
        profile.put("Period", period);

        try {
            FileOutputStream fos = requireContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(profile);
            os.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Navigation runs even if the write above failed, because the IOException is only printed.
        goToNextStep();
    }

    /**
     * Logs the section event and replaces this screen with OnboardingCompleteFragment in whichever
     * presenter the host activity holds; any other host stays on this screen.
     */
    public final void goToNextStep(){
        // Event notifying us that we've completed a section of onboarding
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(Parse.getApplicationContext());
        Bundle params = null;
        mFirebaseAnalytics.logEvent("OBPriority", params);

        // Continue onboarding in whichever activity hosts this fragment
        String performerName = requireActivity().getClass().getSimpleName();

        if (performerName.equals("LoginActivity")) {
            LoginActivity loginActivity = (LoginActivity) requireActivity();
            OnboardingCompleteFragment completeFragment = new OnboardingCompleteFragment();
            loginActivity.loginPresenter.switchTabSlideLeft(Screen.ONBOARD, completeFragment, true);

        } else if (performerName.equals("SignUpActivity")) {
            SignUpActivity signUpActivity = (SignUpActivity) requireActivity();
            OnboardingCompleteFragment completeFragment = new OnboardingCompleteFragment();
            signUpActivity.signupPresenter.switchTabSlideLeft(Screen.ONBOARD, completeFragment, true);

        }
    }

    /**
     * Called only after CompetitionDateListener has saved a period; advancing waits for the OK
     * press, so closing the dialog any other way leaves the user on this screen.
     */
    public final void showSyncedDialog(){
        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());

        // Add the buttons
        builder.setTitle("Training Synced")
                .setMessage("Your training period has been aligned with your competition date " +
                        "and will change automatically as your competition approaches. Good luck!")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        goToNextStep();
                    }
                });

        // Create the AlertDialog
        AlertDialog dialog = builder.create();

        // Show the AlertDialog
        dialog.show();
    }

    /**
     * Serializes the entire map over profile.dat in private mode; CompetitionDateListener calls it
     * after each change to the profile.
     */
    public final void saveProfile(){
        // Save the profile to profile.dat
        try {
            FileOutputStream fos = requireContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream os = new ObjectOutputStream(fos);
            os.writeObject(profile);
            os.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
