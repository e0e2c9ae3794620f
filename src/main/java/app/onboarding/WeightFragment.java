/*
 * Onboarding step that reads the saved profile map and shows estimated squat, bench and deadlift
 * one-rep maxes worked out from gender, training experience and units. It then asks for body
 * weight through a numeric dialog. onCreateView loads profile.dat into the profile field and sets
 * units, and the button's dialog checks the entry against a per-unit range. When the entry fits,
 * it calls saveWeight. saveWeight writes the updated map back to profile.dat, logs an analytics
 * event and asks the login or sign-up host to slide on to the next onboarding fragment.
 */
package app.onboarding;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 */
public class WeightFragment extends Fragment {

    /**
     * Set to "lb" in onCreateView, then replaced by the profile's Units entry when profile.dat
     * loads; it drives the estimate scaling, the labels and the accepted weight range.
     */
    public String units;
    /**
     * Map read back from profile.dat, assigned only in onCreateView when that file exists and
     * deserializes; saveWeight adds a Weight entry and writes the whole map back.
     */
    public Map<String, Object> profile;
    /**
     * Opens the weight dialog; after a valid entry its text becomes the value with one decimal and
     * the unit, such as "82.5 kg".
     */
    public Button weightButton;

    /**
     * Uses the input's window token to close the soft keyboard opened for the dialog;
     * requireContext throws if the fragment is no longer attached.
     */
    public static void hideKeyboard(WeightFragment fragment, EditText input) {
        InputMethodManager inputMethodManager = (InputMethodManager) fragment.requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * Receives a weight already checked against the unit's range, stores it, then moves onboarding
     * on.
     */
    public final void saveWeight(Float float_weight) {
        Screen SCREEN = Screen.ONBOARD;
        // Stored as a Float under "Weight", in whatever unit the profile's Units entry names.
        profile.put("Weight", float_weight);
        try {
            // MODE_PRIVATE replaces the file, so the whole map is written each time to keep
            // Gender, Units and Experience beside the new weight; a write error is only printed
            // and the flow still moves on.
            FileOutputStream prof_fos = requireContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream prof_oos = new ObjectOutputStream(prof_fos);
            prof_oos.writeObject(profile);
            prof_oos.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
        // The event carries no parameters, since the bundle is null.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(Parse.getApplicationContext());
        Bundle bundle = null;
        firebaseAnalytics.logEvent("OBWeight", bundle);

        // The host is picked by its simple class name: for LoginActivity or SignUpActivity its
        // presenter slides to a new TotalCorrectionFragment under the ONBOARD screen, passing
        // true; any other host stays on this screen after saving.
        switch(requireActivity().getClass().getSimpleName()) {
            case "LoginActivity":
                ((LoginActivity) requireActivity()).loginPresenter.switchTabSlideLeft(SCREEN, new TotalCorrectionFragment(), true);
                break;
            case "SignUpActivity":
                ((SignUpActivity) requireActivity()).signupPresenter.switchTabSlideLeft(SCREEN, new TotalCorrectionFragment(), true);
                break;
            default: break;
        }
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_weight, container, false);

        // set default units to imperial
        units = "lb";

        String gender = "Male";
        String experience = "0-6 months";
        // Despite its name this is the profile.dat file in app storage; it is read only when it
        // exists, and otherwise the Male, 0-6 months and lb defaults stand.
        File storageDir = new File(requireContext().getFilesDir(), "profile.dat");

        if (storageDir.exists()) {
            try {
                FileInputStream prof_fis = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
                ObjectInputStream prof_ois = new ObjectInputStream(prof_fis);
                // A read error or an object that is not a Map is caught and printed, leaving the
                // defaults in place.
                profile = (Map<String, Object>) prof_ois.readObject();
                gender = profile.get("Gender").toString();
                units = profile.get("Units").toString();
                experience = profile.get("Experience").toString();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        TextView squat_guess = (TextView) view.findViewById(R.id.squat_guess_weight_page);
        TextView bench_guess = (TextView) view.findViewById(R.id.bench_guess_weight_page);
        TextView deadlift_guess = (TextView) view.findViewById(R.id.deadlift_guess_weight_page);

        // Estimated lifetime total: a base per gender, where any value other than "Male" takes the
        // lower base, then shifted by the experience bracket; a bracket not listed adds nothing.
        double theorical_lifetime_total;

        if (gender.equals("Male"))
            theorical_lifetime_total = 507.42168030378303d;
        else
            theorical_lifetime_total = 303.910197177823d;

        switch (experience) {
            case "0-6 months":
                theorical_lifetime_total += -113.087029212358d;
                break;
            case "6-12 months":
                theorical_lifetime_total += -62.2832547608261d;
                break;
            case "1-2 years":
                theorical_lifetime_total += -25.0035626741709d;
                break;
            case "2-5 years":
                theorical_lifetime_total += 26.6877549061594d;
                break;
            case "5-10 years":
                theorical_lifetime_total += 105.009826060912d;
                break;
            case "10-20 years":
                theorical_lifetime_total += 85.385789106104d;
                break;
            case "20+ years":
                theorical_lifetime_total += 94.5949863629155d;
                break;
        }
        // Pounds multiply the kilogram figure by 2.2; any other unit leaves it as it is.
        if (units.equals("lb")){
            theorical_lifetime_total *= 2.2;
        }
        // Each lift takes a fixed share of the total, 34.8, 23.6 and 41.6 percent, which add to
        // the whole. With the defaults, 507.42 - 113.09 = 394.33, times 2.2 is 867.54, giving
        // squat 301.9, bench 204.7 and deadlift 360.9.
        float est_1RM_SQ_fl = 0.3480F * (float) theorical_lifetime_total;
        float est_1RM_BP_fl = 0.2360F * (float) theorical_lifetime_total;
        float est_1RM_DL_fl = 0.4160F * (float) theorical_lifetime_total;

        // The int cast truncates, so the defaults show "301lb", "204lb" and "360lb", with no space
        // before the unit.
        squat_guess.setText(((int)est_1RM_SQ_fl)+ units);
        bench_guess.setText(((int)est_1RM_BP_fl) + units);
        deadlift_guess.setText(((int)est_1RM_DL_fl)+ units);

        weightButton = view.findViewById(R.id.input_bodyweight);

        if (units.equals("lb")) {
            weightButton.setText("Weight (lb)");
        } else {
            weightButton.setText("Weight (kg)");
        }



        // Final copy of units, used for the click listener's dialog title; the OK handler reads
        // the units field itself for its range check.
        final String units_holder = units;

        weightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh decimal-number input, wrapped in a FrameLayout so the
                // dialog_margin side margins, which are parent layout params, take effect.
                final EditText input = new EditText(getContext());
                input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                FrameLayout container = new FrameLayout(requireActivity());
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                params.rightMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
                input.setLayoutParams(params);
                container.addView(input);

                String dialog_title;

                if (units_holder.equals("kg"))
                    dialog_title = "How many kilograms (kg) do you weigh?";
                else
                    dialog_title = "How many pounds (lb) do you weigh?";

                AlertDialog.Builder alertDialogBuilder = new MaterialAlertDialogBuilder(requireActivity())
                        .setTitle("Weight")
                        .setMessage(dialog_title)
                        .setView(container)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // An empty entry skips parsing and saves nothing, but the keyboard
                                // is still hidden below.
                                if (input.length() > 0) {
                                    try {
                                        // Commas become dots, so "82,5" parses as 82.5.
                                        Float float_weight = Float.parseFloat(input.getText().toString().replace(',', '.'));
                                        // One decimal for the button text, formatted with the
                                        // default locale: 82.5 gives "82.5".
                                        String str_weight = String.format("%.01f", float_weight);
                                        if (units.equals("kg")) {
                                            // Kilograms accept 30 to 180 inclusive; outside that
                                            // range an Out of Range dialog appears, the button
                                            // text stays as it was and nothing is saved.
                                            if(float_weight > 180F || float_weight < 30F) {
                                                new MaterialAlertDialogBuilder(requireActivity())
                                                        .setTitle("Out of Range")
                                                        .setMessage("The value you entered is out of range. Please try again")
                                                        .setPositiveButton("OK", new KgRangeListener(WeightFragment.this))
                                                        .show();
                                            } else {
                                                weightButton.setText(str_weight + " kg");
                                                saveWeight(float_weight);
                                            }
                                        } else {
                                            // Any unit other than "kg" uses the pound range, 66 to
                                            // 400 inclusive, with the same out-of-range dialog.
                                            if(float_weight > 400F || float_weight < 66F) {
                                                new MaterialAlertDialogBuilder(requireActivity())
                                                        .setTitle("Out of Range")
                                                        .setMessage("The value you entered is out of range. Please try again")
                                                        .setPositiveButton("OK", new LbRangeListener(WeightFragment.this))
                                                        .show();
                                            } else {
                                                weightButton.setText(str_weight + " lb");
                                                saveWeight(float_weight);
                                            }
                                        }
                                    } catch (NumberFormatException e) {
                                        // Text that is not a number, such as a lone ".", saves nothing.
                                    }
                                }
                                // Runs after every OK outcome: saved, out of range, unparsable or
                                // empty.
                                hideKeyboard(WeightFragment.this, input);
                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only hides the keyboard; the button and the profile stay
                                // as they were.
                                hideKeyboard(WeightFragment.this, input);
                            }
                        });
                alertDialogBuilder.show();
            }
        });
        return view;
    }
}
