/*
 * Shows and edits the lifter's training profile, a map read from the app's private profile.dat
 * file and written back whole after every change. onCreateView loads the map into fields, fills
 * the text fields and toggle groups from it, and then attaches watchers and listeners.
 * onButtonChecked handles the toggle groups, and most of its branches set a field, put the
 * matching key and call saveProfile. applyCompetitionDate picks the training period from the days
 * left before a competition date, convertUnits rescales height, weight and lifts when the unit
 * changes, and updateStrengthRank maps the lift total to a rank label. Most groups are checked
 * before their listener is attached, so loading does not rewrite the profile.
 */
package app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.workout.Screen;
import app.workout.WeightUnit;
import app.workout.WorkoutUtils;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.parse.Parse;
import com.parse.ParseUser;
import com.weldedor.sheikogold.AlarmsFragment;
import com.weldedor.sheikogold.Gold;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.PlatePickerFragment;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.WebViewFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class HomeFragment extends Fragment implements MaterialButtonToggleGroup.OnButtonCheckedListener {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Shared by every date picker that bindDatePicker sets up. Each picked date is written into
     * it, so the next dialog opens on the last date picked, or on the current date before any
     * pick.
     */
    public final Calendar calendar = Calendar.getInstance();
    /**
     * Set from WorkoutUtils.defaultDate() in onCreateView. The manual-mode branches of
     * onButtonChecked store this value as "Comp Date" in place of a real competition date.
     */
    public Date today;
    /**
     * The whole profile as deserialized from profile.dat. Keys are strings such as "Age", "Units"
     * or "Comp Date", and values are Strings, boxed numbers or Dates; saveProfile writes them all
     * back as one object.
     */
    public Map<String, Object> profile;
    public SharedPreferences preferences;
    /**
     * Unit in force at the last saveProfile call. convertUnits compares the newly chosen unit
     * against it, so checking the unit that is already in force does not scale the numbers a
     * second time.
     */
    public String lastUnits;
    /**
     * Weight step chosen in the increment group: 0.5, 1, 2.5 or 5 as set by onButtonChecked.
     * onCreateView checks no increment button when the stored value is none of these.
     */
    public float increment;
    public int age;
    public String gender;
    public String category;
    public double height;
    public double weight;
    public double squat1RM;
    public double bench1RM;
    public double deadlift1RM;
    public String lastSquatTest;
    public String lastBenchTest;
    public String lastDeadliftTest;
    public int trainingPeriod;
    public String deload;
    public String pushPullLegs;
    public String units;
    public String muscleGroup;
    public int prepTwoLength;
    /**
     * Shows manual mode in the sheiko button colour or automatic mode in green. The period
     * branches, onCreateView and showTrainingSyncedDialog all rewrite it.
     */
    public TextView periodHeading;
    /**
     * Formatted competition date, or empty in manual mode. applyCompetitionDate parses this string
     * rather than the text view, and the date field's watcher compares new text against it.
     */
    public String competitionDate;
    /**
     * Used both to show and to parse every date field in month/day/two-digit-year form. With the
     * "yy" pattern, SimpleDateFormat resolves a parsed year within a window around the present.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
    public EditText ageInput;
    public EditText heightInput;
    public TextInputLayout heightLayout;
    public EditText squatInput;
    public EditText benchInput;
    public EditText deadliftInput;
    public TextInputLayout squatLayout;
    public TextInputLayout benchLayout;
    public TextInputLayout deadliftLayout;
    public Button syncButton;
    public Button resetButton;
    public EditText competitionDateInput;
    public ImageView profileImage;
    public TextView rankText;
    /**
     * Kept as a field because the style branches, the reset button and applyCompetitionDate check
     * its buttons from outside onCreateView.
     */
    public MaterialButtonToggleGroup trainingPeriodGroup;
    /**
     * True only while applyCompetitionDate is checking a period button. The btn_comp branch of
     * onButtonChecked then ignores the check made by the sync itself.
     */
    private boolean syncingPeriod;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            final ViewGroup container,
            Bundle savedInstanceState) {
        // The layout must contain every view id looked up below. The views are kept in fields
        // because the listeners, convertUnits and updateStrengthRank read and rewrite them later.
        View rootView =
                inflater.inflate(R.layout.fragment_setup, container, false);

        ageInput = rootView.findViewById(R.id.input_age);
        heightInput = rootView.findViewById(R.id.input_body_height);
        heightLayout = rootView.findViewById(R.id.height_layout);
        squatInput = rootView.findViewById(R.id.input_max_squat);
        benchInput = rootView.findViewById(R.id.input_max_bench);
        deadliftInput = rootView.findViewById(R.id.input_max_deadlift);
        squatLayout = rootView.findViewById(R.id.squat_layout);
        benchLayout = rootView.findViewById(R.id.bench_layout);
        deadliftLayout = rootView.findViewById(R.id.deadlift_layout);
        syncButton = rootView.findViewById(R.id.sync_training_button);
        resetButton = rootView.findViewById(R.id.reset_training_button);
        final TextView profileName;

        profileImage = rootView.findViewById(R.id.img_profile);
        profileImage.setClickable(true);
        profileImage.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request storage access, then let the handler act on the result
                        HomeFragment fragment = HomeFragment.this;
                        permission.RxPermissions permissions = new permission.RxPermissions(fragment);
                        String[] requested = {
                                "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"};
                        // Observable.just emits the single RxPermissions.SENTINEL item. compose
                        // runs it through PermissionTransformer with the two storage permission
                        // strings, and whatever that emits is passed to PermissionResultHandler,
                        // which holds this fragment.
                        Object trigger = permission.RxPermissions.SENTINEL;
                        io.reactivex.Observable.just(trigger)
                                .compose(new permission.PermissionTransformer(permissions, requested))
                                .subscribe(new PermissionResultHandler(fragment), Throwable::new);
                    }
                });

        profileName = rootView.findViewById(R.id.txt_profile_name);

        // When no Parse user is logged in, the name view keeps whatever text the layout gives it.
        if (ParseUser.getCurrentUser() != null) {
            profileName.setText(ParseUser.getCurrentUser().getUsername());
        }

        rankText = rootView.findViewById(R.id.myRank);
        periodHeading = rootView.findViewById(R.id.txt_period_heading);
        // The host activity is cast to MainActivity, so any other host would throw
        // ClassCastException here. The action bar's custom view is replaced with
        // R.layout.actionbar, and its title and two buttons are then set for this screen.
        final androidx.appcompat.app.ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar);

        final TextView actionBarTitle =
                actionBar.getCustomView().findViewById(R.id.action_bar_title);
        final Button leftButton =
                (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        final Button rightButton =
                (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);

        actionBarTitle.setText("SETUP");
        // The font is created from the asset file each time the view is built.
        Typeface tf =
                Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf");
        actionBarTitle.setTypeface(tf);

        // The left button is made INVISIBLE rather than GONE, so it keeps its space in the bar.
        leftButton.setVisibility(View.INVISIBLE);
        rightButton.setText("HELP");
        rightButton.setVisibility(View.VISIBLE);

        rightButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // HELP opens a WebViewFragment on a fixed help page, using the same
                        // fragmentNavigator call with Screen.SETUP that the plate and alarm
                        // buttons use.
                        WebViewFragment fragment = new WebViewFragment();
                        fragment.homeUrl = "http://www.liftingcoach.example/athlete-profile/";

                        ((MainActivity) getActivity())
                                .fragmentNavigator.showFragment(Screen.SETUP, fragment, true);
                    }
                });

        // Reads the map written by saveProfile; openFileOutput stores its file in getFilesDir(),
        // which is the path built here. On a read or cast failure the trace is printed and profile
        // keeps its previous value, yet every line below needs a map with all required keys
        // present.
        try {
            FileInputStream fileInputStream =
                    new FileInputStream(getContext().getFilesDir() + "/profile.dat");
            ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
            profile = (Map<String, Object>) objectInputStream.readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }

        // Must be set before the Comp Date check below, which compares against it.
        today = WorkoutUtils.defaultDate();

        // Values are read through toString, so a key may hold either a String or a boxed number.
        // For example, after the age watcher stores the Integer 30, "30" parses back to 30.
        age = Integer.parseInt(profile.get("Age").toString());
        gender = profile.get("Gender").toString();

        // Deload, Powerbuilding and PushPullLegs are optional. When a key is missing or not a
        // String, the defaults "Longer", "false" and "false" are used.
        if (profile.get("Deload") instanceof String) {
            deload = profile.get("Deload").toString();
        } else {
            deload = "Longer";
        }

        // This local only chooses between the prep 0 and prep 1 buttons when the stored period is
        // 1.
        String powerbuliding = "false";
        if (profile.get("Powerbuilding") instanceof String) {
            powerbuliding = profile.get("Powerbuilding").toString();
        }

        pushPullLegs = "false";
        if (profile.get("PushPullLegs") instanceof String) {
            pushPullLegs = profile.get("PushPullLegs").toString();
        }

        // units tracks the current choice, and lastUnits the unit the stored numbers are in. Both
        // start equal, so the initial unit check below converts nothing.
        units = profile.get("Units").toString();
        lastUnits = profile.get("Units").toString();

        // Commas are turned into dots before parsing, so "180,5" and "180.5" both give 180.5.
        // Saved Doubles come back through Double.toString, which already uses a dot.
        height = Double.parseDouble((profile.get("Height"))
                .toString()
                .replace(',', '.'));
        weight = Double.parseDouble((profile.get("Weight"))
                .toString()
                .replace(',', '.'));
        category = profile.get("Category").toString();

        squat1RM = Double.parseDouble((profile.get("Squat 1RM"))
                .toString()
                .replace(',', '.'));
        bench1RM = Double.parseDouble((profile.get("Bench 1RM"))
                .toString()
                .replace(',', '.'));
        deadlift1RM = Double.parseDouble((profile.get("Deadlift 1RM"))
                .toString()
                .replace(',', '.'));
        // DateFormat.format(Object) accepts a Date, or a Number read as milliseconds. Each Last
        // Test entry must hold one of these.
        lastSquatTest = dateFormat.format(profile.get("Last Squat Test"));
        lastBenchTest = dateFormat.format(profile.get("Last Bench Test"));
        lastDeadliftTest = dateFormat.format(profile.get("Last Deadlift Test"));
        // Period must be 1, 2 or 3, and Prep Two Length 6, 8, 10 or 12. Other values make the
        // switches further down throw RuntimeException.
        trainingPeriod = Integer.parseInt(profile.get("Period").toString());

        muscleGroup = profile.get("Muscle Group").toString();
        prepTwoLength = Integer.parseInt(profile.get("Prep Two Length").toString());

        // Automatic mode is shown only when Comp Date is a Date that is not the same object as
        // today, falls on a different calendar day, and is 366 or more days away by
        // WorkoutUtils.daysBetween. Every other case clears the date text and shows manual mode.
        if ((profile.get("Comp Date") instanceof Date) &&
                profile.get("Comp Date") != today) {
            Date compDate = (Date) profile.get("Comp Date");
            boolean sameDay;
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            cal1.setTime(compDate);
            cal2.setTime(today);
            // Two dates count as the same day when both DAY_OF_YEAR and YEAR match in the default
            // time zone, so the time of day does not matter.
            sameDay = (cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)) &&
                    (cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR));
            int daysBetween = WorkoutUtils.daysBetween(compDate, today);
            // For example, a daysBetween of 400 on a different day shows the stored date in
            // automatic mode. A daysBetween of 100 falls through to manual mode with an empty date
            // field.
            if (!sameDay && daysBetween >= 366) {
                competitionDate = dateFormat.format(profile.get("Comp Date"));
                periodHeading.setText("CURRENT PERIOD (AUTOMATIC MODE)");
                periodHeading.setTextColor(getContext().getResources()
                        .getColor(R.color.holo_green_dark));
            } else {
                competitionDate = "";
                periodHeading.setText("CURRENT PERIOD (MANUAL MODE)");
                periodHeading.setTextColor(getContext().getResources()
                        .getColor(R.color.sheiko_button_color));
            }
        } else {
            competitionDate = "";
            periodHeading.setText("CURRENT PERIOD (MANUAL MODE)");
            periodHeading.setTextColor(getContext().getResources()
                    .getColor(R.color.sheiko_button_color));
        }

        // Increment may have been saved as a Float by onButtonChecked or read back as text.
        // toString plus the comma replacement handles both.
        increment = Float.parseFloat((profile.get("Increment"))
                .toString()
                .replace(',', '.'));

        // The profile image path is kept in the default SharedPreferences rather than in the
        // profile map. "None" marks that no image was picked.
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String imageUri = preferences.getString("Profile Image", "None");
        if (!imageUri.equals("None")) {
            // Glide loads the stored file into profileImage with a circle crop, the same way
            // onActivityResult does right after a pick.
            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).as(Drawable.class);
            requestBuilder = requestBuilder.load(new File(imageUri));
            requestBuilder.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(profileImage);
        }

        // The text is set before the watcher is attached, so filling the field does not trigger a
        // save.
        ageInput.setText(Integer.toString(age));
        ageInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // An empty field is skipped, leaving age and the profile unchanged while
                        // the user clears and retypes. Non-numeric text makes Integer.parseInt
                        // throw NumberFormatException.
                        if (s.length() > 0) {
                            age = Integer.parseInt(s.toString());
                            // Stores an Integer, replacing whatever form the value had in the
                            // loaded file.
                            profile.put("Age", age);
                            saveProfile();
                        }
                    }
                });

        final MaterialButtonToggleGroup genders =
                rootView.findViewById(R.id.gender_select);
        int activeGender;
        if (gender.equals("Male")) {
            activeGender = R.id.male;
        } else {
            activeGender = R.id.female;
        }
        // The stored gender is checked before the listener is attached, so the initial selection
        // does not re-save. Any value other than "Male" selects female.
        genders.check(activeGender);
        genders.addOnButtonCheckedListener(this::onButtonChecked);

        final MaterialButtonToggleGroup pbStyles =
                (MaterialButtonToggleGroup) rootView.findViewById(R.id.pb_style_select);
        int activePPL;
        // Only the exact string "false" selects full body; any other stored value selects
        // push/pull/legs.
        if (pushPullLegs.equals("false")) {
            activePPL = R.id.fullbody;
        } else {
            activePPL = R.id.ppl;
        }
        pbStyles.check(activePPL);
        pbStyles.addOnButtonCheckedListener(this::onButtonChecked);

        final MaterialButtonToggleGroup deloads =
                (MaterialButtonToggleGroup) rootView.findViewById(R.id.deload_select);
        int activeDeload;
        if (deload.equals("Shorter")) {
            activeDeload = R.id.shorter;
        } else {
            activeDeload = R.id.longer;
        }
        deloads.check(activeDeload);
        deloads.addOnButtonCheckedListener(this::onButtonChecked);

        final MaterialButtonToggleGroup unitGroup =
                (MaterialButtonToggleGroup) rootView.findViewById(R.id.unit_select);
        // Unlike most groups, this listener is attached before the initial check, so checking the
        // stored unit runs the pound or kilo branch. convertUnits then returns at once because
        // lastUnits already equals units, and only a save of unchanged data follows.
        unitGroup.addOnButtonCheckedListener(this::onButtonChecked);
        int activeUnit;
        if (lastUnits.equals("lb")) {
            activeUnit = R.id.pound;
        } else {
            activeUnit = R.id.kilo;
        }
        unitGroup.check(activeUnit);

        // Double.toString shows at least one decimal digit, so 180 is shown as 180.0.
        heightInput.setText(Double.toString(height));

        // Height is in centimetres in kg mode and in inches in lb mode. convertUnits keeps this
        // suffix in step when the unit changes.
        if (units.equals("kg")) {
            heightLayout.setSuffixText("cm");
        } else {
            heightLayout.setSuffixText("in");
        }
        heightInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Same pattern as the other numeric watchers: empty text is ignored,
                        // commas become dots, and the parsed value goes into the field and the
                        // profile before saving.
                        if (s.length() > 0) {
                            height = Double.parseDouble(s.toString().replace(',', '.'));
                            profile.put("Height", height);
                            saveProfile();
                        }
                    }
                });

        final MaterialButtonToggleGroup equipments =
                (MaterialButtonToggleGroup) rootView.findViewById(R.id.equipment_select);
        int activeEquipment;
        // Any category other than "Raw" is shown as equipped.
        if (category.equals("Raw")) {
            activeEquipment = R.id.raw;
        } else {
            activeEquipment = R.id.equip;
        }
        equipments.check(activeEquipment);
        equipments.addOnButtonCheckedListener(this::onButtonChecked);

        final MaterialButtonToggleGroup weightIncrements =
                (MaterialButtonToggleGroup) rootView.findViewById(R.id.weight_increment_select);
        // The listener is attached before the check, so the initial check below re-saves the
        // current increment as a Float.
        weightIncrements.addOnButtonCheckedListener(this::onButtonChecked);

        // The float increment is compared with double literals. 0.5 and 2.5 are exact in binary,
        // so a stored 2.5 matches and checks the 2.5 button.
        if (increment == 0.5) {
            weightIncrements.check(R.id.half_increment);
        } else if (increment == 1.0f) {
            weightIncrements.check(R.id.one_increment);
        } else if (increment == 2.5) {
            weightIncrements.check(R.id.twofive_increment);
        } else if (increment == 5.0f) {
            weightIncrements.check(R.id.five_increment);
        }

        squatInput.setText(Double.toString(squat1RM));
        // The lift suffixes show the unit string itself, kg or lb.
        squatLayout.setSuffixText(units);

        squatInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            squat1RM = Double.parseDouble(s.toString().replace(',', '.'));
                            profile.put("Squat 1RM", squat1RM);
                            saveProfile();
                        }
                    }
                });

        EditText squatLastTested = (EditText) rootView.findViewById(R.id.squat_last_tested);
        squatLastTested.setText(lastSquatTest);
        squatLastTested.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The picker's onDateSet sets this field's text, which also runs this
                        // watcher. When the text does not parse, the date falls back to the
                        // current moment from new Date().
                        Date lastSquatTestDate = new Date();
                        try {
                            lastSquatTestDate = dateFormat.parse(s.toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        lastSquatTest = s.toString();
                        profile.put("Last Squat Test", lastSquatTestDate);
                        saveProfile();
                    }
                });
        // Binding gives the field a focus listener. A date picked in the dialog is stored under
        // the key from the string resource and also goes through the watcher above.
        bindDatePicker(squatLastTested, getString(R.string.squat_max_date_key));

        // The bench field uses the same wiring as the squat field: text first, then suffix, then
        // watcher.
        benchInput.setText(Double.toString(bench1RM));
        benchLayout.setSuffixText(units);

        benchInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            bench1RM = Double.parseDouble(s.toString().replace(',', '.'));
                            profile.put("Bench 1RM", bench1RM);
                            saveProfile();
                        }
                    }
                });

        // Same date wiring as the squat test field, stored under "Last Bench Test".
        EditText benchLastTested = (EditText) rootView.findViewById(R.id.bench_last_tested);
        benchLastTested.setText(lastBenchTest);
        benchLastTested.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Date lastBenchTestDate = new Date();
                        try {
                            lastBenchTestDate = dateFormat.parse(s.toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        lastBenchTest = s.toString();
                        profile.put("Last Bench Test", lastBenchTestDate);
                        saveProfile();
                    }
                });
        bindDatePicker(benchLastTested, getString(R.string.bench_max_date_key));

        // The deadlift field uses the same wiring as the squat and bench fields.
        deadliftInput.setText(Double.toString(deadlift1RM));
        deadliftLayout.setSuffixText(units);

        deadliftInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (s.length() > 0) {
                            deadlift1RM = Double.parseDouble(s.toString().replace(',', '.'));
                            profile.put("Deadlift 1RM", deadlift1RM);
                            saveProfile();
                        }
                    }
                });

        // Same date wiring as the other test fields, stored under "Last Deadlift Test".
        EditText deadliftLastTested = (EditText) rootView.findViewById(R.id.deadlift_last_tested);
        deadliftLastTested.setText(lastDeadliftTest);
        deadliftLastTested.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Date lastDeadliftTestDate = new Date();
                        try {
                            lastDeadliftTestDate = dateFormat.parse(s.toString());
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        lastDeadliftTest = s.toString();
                        profile.put("Last Deadlift Test", lastDeadliftTestDate);
                        saveProfile();
                    }
                });
        bindDatePicker(deadliftLastTested, getString(R.string.deadlift_max_date_key));

        competitionDateInput = (EditText) rootView.findViewById(R.id.competition_date);
        // The text is set before the watcher is added, so showing the loaded date does not start a
        // sync.
        competitionDateInput.setText(competitionDate);
        // The picker is bound before the watcher here, but the watcher is already in place by the
        // time any date can be picked.
        bindDatePicker(competitionDateInput, getString(R.string.competition_date_key));
        competitionDateInput.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Empty text, or text equal to competitionDate, only copies the text. This
                        // lets the period branches clear the field, and btn_comp show its new
                        // date, without a second sync, because both set competitionDate first.
                        if (s.length() <= 0 || s.toString().equals(competitionDate)) {
                            competitionDate = s.toString();
                        } else {
                            // An entry that does not parse falls back to the current moment, which
                            // is then stored as Comp Date.
                            Date competitionDateFinal = new Date();
                            try {
                                competitionDateFinal = dateFormat.parse(s.toString());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            profile.put("Comp Date", competitionDateFinal);
                            saveProfile();
                            // competitionDate is assigned before applyCompetitionDate because that
                            // method parses this string, not the text view.
                            competitionDate = s.toString();
                            applyCompetitionDate();
                        }
                    }
                });

        trainingPeriodGroup = rootView.findViewById(R.id.training_period_select);
        // Period 1 maps to the prep 0 button when Powerbuilding is "true" and to prep 1 otherwise.
        // The check runs before the listener is attached, so loading does not rewrite Comp Date.
        switch (trainingPeriod) {
            case 1:
                if (powerbuliding.equals("true")) {
                    trainingPeriodGroup.check(R.id.btn_prep_0);
                } else {
                    trainingPeriodGroup.check(R.id.btn_prep_1);
                }
                break;
            case 2:
                trainingPeriodGroup.check(R.id.btn_prep_2);
                break;
            case 3:
                trainingPeriodGroup.check(R.id.btn_comp);
                break;
            default:
                throw new RuntimeException("Unrecognized training period: " +
                        trainingPeriod);
        }

        trainingPeriodGroup.addOnButtonCheckedListener(this::onButtonChecked);

        final MaterialButtonToggleGroup prepTwoLengthGroup =
                rootView.findViewById(R.id.grp_prep_2_length);
        // Length in weeks of the second preparation period; applyCompetitionDate multiplies it by
        // seven.
        switch (prepTwoLength) {
            case 6:
                prepTwoLengthGroup.check(R.id.btn_six_weeks);
                break;
            case 8:
                prepTwoLengthGroup.check(R.id.btn_eight_weeks);
                break;
            case 10:
                prepTwoLengthGroup.check(R.id.btn_ten_weeks);
                break;
            case 12:
                prepTwoLengthGroup.check(R.id.btn_twelve_weeks);
                break;
            default:
                throw new RuntimeException("Unrecognized preparation two length: " +
                        prepTwoLength);
        }
        prepTwoLengthGroup.addOnButtonCheckedListener(this::onButtonChecked);

        syncButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = DEFAULT_INDEX;
                        // Recomputes the period from the current competitionDate, or shows a
                        // dialog asking for a date when it is empty.
                        applyCompetitionDate();
                    }
                });

        resetButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checking prep 1 runs its onButtonChecked branch, which returns to manual
                        // mode, clears the competition date and saves.
                        trainingPeriodGroup.check(R.id.btn_prep_1);
                    }
                });

        final MaterialButtonToggleGroup additionalFocusGroup =
                (MaterialButtonToggleGroup) rootView.findViewById(R.id.additional_focus_select);
        int addloc;
        // The focus must be one of the four strings; anything else throws.
        switch (muscleGroup) {
            case "Squat":
                addloc = R.id.squat_focus;
                break;
            case "Deadlift":
                addloc = R.id.deadlift_focus;
                break;
            case "Bench":
                addloc = R.id.bench_focus;
                break;
            case "Balanced":
                addloc = R.id.balanced_focus;
                break;
            default:
                throw new RuntimeException("Unrecognized additional focus: " +
                        muscleGroup);
        }
        additionalFocusGroup.check(addloc);
        additionalFocusGroup.addOnButtonCheckedListener(this::onButtonChecked);

        // The plate calculator and alarm screens open through the same navigator call as HELP.
        Button plateCalc = rootView.findViewById(R.id.plate_calc);
        plateCalc.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).fragmentNavigator.showFragment(Screen.SETUP, new PlatePickerFragment(), true);
                    }
                });

        Button alarmSet = rootView.findViewById(R.id.set_alarms);
        alarmSet.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) getActivity()).fragmentNavigator.showFragment(Screen.SETUP, new AlarmsFragment(), true);
                    }
                });

        // Runs once the lift fields hold the loaded values, each of which must parse as a float.
        updateStrengthRank();

        // An AlarmScheduleRunnable that holds this fragment runs on a newly created single-thread
        // executor, off the main thread. onStart starts another one.
        Executors.newSingleThreadExecutor().execute(new AlarmScheduleRunnable(this));

        return rootView;
    }

    /**
     * The toggle groups on this screen report here. A group may report the button losing its check
     * with isChecked false as well as the newly checked one, so each branch acts only when
     * isChecked is true. Most branches set a field, put the same value into profile and call
     * saveProfile.
     */
    @Override
    public void onButtonChecked(
            MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (checkedId) {
            case R.id.male:
                if (isChecked) {
                    gender = "Male";
                    profile.put("Gender", "Male");
                    saveProfile();
                }
                break;
            case R.id.equip:
                if (isChecked) {
                    category = "Equipped";
                    profile.put("Category", "Equipped");
                    saveProfile();
                }
                break;
            case R.id.female:
                if (isChecked) {
                    gender = "Female";
                    profile.put("Gender", "Female");
                    saveProfile();
                }
                break;
            case R.id.raw:
                if (isChecked) {
                    category = "Raw";
                    profile.put("Category", "Raw");
                    saveProfile();
                }
                break;
            // Choosing push/pull/legs also forces the prep 0 period. Checking btn_prep_0 runs that
            // branch first, which already stores Period 1, Powerbuilding "true" and today as Comp
            // Date. This branch then repeats those writes and adds PushPullLegs before saving.
            case R.id.ppl:
                if (isChecked) {
                    trainingPeriod = 1;
                    trainingPeriodGroup.check(R.id.btn_prep_0);
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "true");
                    competitionDate = "";
                    profile.put("Comp Date", today);
                    competitionDateInput.setText(competitionDate);
                    periodHeading.setText("CURRENT PERIOD (MANUAL MODE)");
                    periodHeading.setTextColor(getContext().getResources()
                            .getColor(R.color.sheiko_button_color));
                    pushPullLegs = "true";
                    profile.put("PushPullLegs", "true");
                    saveProfile();

                    // Title, message and a dismiss-only OK button are set on the builder's params
                    AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity());
                    builder.setTitle("Push/Pull/Legs");
                    builder.setMessage("Welcome, comrade, to the gates of HYPERTROPHY. Abandon hope, all ye who enter here! You’re going to do all sets to failure. It’ll be hard. You’ll get sore. You might vomit. So, TITRATE YOUR DOSE. It’s totally fine to start with 2 workouts per week and gradually build up to more over a month.  Eat more. Increase your rep maxes. Grow. That is all.");
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    builder.show();
                }
                break;
            // Full body mirrors the push/pull/legs branch without the dialog, storing PushPullLegs
            // as "false".
            case R.id.fullbody:
                if (isChecked) {
                    pushPullLegs = "false";
                    trainingPeriodGroup.check(R.id.btn_prep_0);
                    profile.put("PushPullLegs", pushPullLegs);
                    trainingPeriod = 1;
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "true");
                    competitionDate = "";
                    profile.put("Comp Date", today);
                    competitionDateInput.setText(competitionDate);
                    periodHeading.setText("CURRENT PERIOD (MANUAL MODE)");
                    periodHeading.setTextColor(getContext().getResources()
                            .getColor(R.color.sheiko_button_color));
                    saveProfile();
                }
                break;
            case R.id.longer:
                if (isChecked) {
                    deload = "Longer";
                    profile.put("Deload", "Longer");
                    saveProfile();
                }
                break;
            case R.id.shorter:
                if (isChecked) {
                    deload = "Shorter";
                    profile.put("Deload", "Shorter");
                    saveProfile();
                }
                break;
            case R.id.pound:
                if (isChecked) {
                    // units changes before convertUnits so that it can compare the new unit with
                    // lastUnits. saveProfile updates lastUnits, so a save in between would make
                    // the conversion return early.
                    units = "lb";
                    profile.put("Units", "lb");
                    convertUnits(units);
                    saveProfile();
                }
                break;
            case R.id.kilo:
                if (isChecked) {
                    units = "kg";
                    profile.put("Units", "kg");
                    convertUnits(units);
                    saveProfile();
                }
                break;
            case R.id.half_increment:
                if (isChecked) {
                    // Each increment branch stores a Float, so the file then holds a boxed float
                    // rather than a string.
                    increment = 0.5f;
                    profile.put("Increment", increment);
                    saveProfile();
                }
                break;
            case R.id.one_increment:
                if (isChecked) {
                    increment = 1.0f;
                    profile.put("Increment", increment);
                    saveProfile();
                }
                break;
            case R.id.twofive_increment:
                if (isChecked) {
                    increment = 2.5f;
                    profile.put("Increment", increment);
                    saveProfile();
                }
                break;
            case R.id.five_increment:
                if (isChecked) {
                    increment = 5.0f;
                    profile.put("Increment", increment);
                    saveProfile();
                }
                break;
            case R.id.squat_focus:
                if (isChecked) {
                    muscleGroup = "Squat";
                    profile.put("Muscle Group", muscleGroup);
                    saveProfile();
                }
                break;
            case R.id.bench_focus:
                if (isChecked) {
                    muscleGroup = "Bench";
                    profile.put("Muscle Group", muscleGroup);
                    saveProfile();
                }
                break;
            case R.id.deadlift_focus:
                if (isChecked) {
                    muscleGroup = "Deadlift";
                    profile.put("Muscle Group", muscleGroup);
                    saveProfile();
                }
                break;
            case R.id.balanced_focus:
                if (isChecked) {
                    muscleGroup = "Balanced";
                    profile.put("Muscle Group", muscleGroup);
                    saveProfile();
                }
                break;
            case R.id.btn_prep_0:
                if (isChecked) {
                    // Prep 0, prep 1 and prep 2 are manual periods. Each stores its period number,
                    // clears competitionDate and the date field, and puts today as Comp Date, so
                    // the next load shows manual mode.
                    trainingPeriod = 1;
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "true");
                    competitionDate = "";
                    profile.put("Comp Date", today);
                    competitionDateInput.setText(competitionDate);
                    periodHeading.setText("CURRENT PERIOD (MANUAL MODE)");
                    periodHeading.setTextColor(getContext().getResources()
                            .getColor(R.color.sheiko_button_color));
                    saveProfile();
                }
                break;
            case R.id.btn_prep_1:
                if (isChecked) {
                    // Differs from prep 0 only in storing Powerbuilding as "false", which
                    // onCreateView uses to tell the two buttons apart for Period 1.
                    trainingPeriod = 1;
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "false");
                    competitionDate = "";
                    profile.put("Comp Date", today);
                    competitionDateInput.setText(competitionDate);
                    periodHeading.setText("CURRENT PERIOD (MANUAL MODE)");
                    periodHeading.setTextColor(getContext().getResources()
                            .getColor(R.color.sheiko_button_color));
                    saveProfile();
                }
                break;
            case R.id.btn_prep_2:
                if (isChecked) {
                    trainingPeriod = 2;
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "false");
                    periodHeading.setText("CURRENT PERIOD (MANUAL MODE)");
                    periodHeading.setTextColor(getContext().getResources()
                            .getColor(R.color.sheiko_button_color));
                    competitionDate = "";
                    profile.put("Comp Date", today);
                    competitionDateInput.setText(competitionDate);
                    saveProfile();
                }
                break;
            case R.id.btn_comp:
                // The sync below checks this button again, which must not start another sync.
                if (syncingPeriod) break;
                if (isChecked) {
                    trainingPeriod = 3;
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "false");
                    periodHeading.setText("CURRENT PERIOD (AUTOMATIC MODE)");
                    periodHeading.setTextColor(getContext().getResources()
                            .getColor(R.color.holo_green_dark));
                    // The comp button sets a competition date 30 days after the current moment.
                    // The date is formatted into the field and stored, and a sync follows so the
                    // period matches that date.
                    Date compDate = new Date();
                    Calendar c = Calendar.getInstance();
                    c.setTime(compDate);
                    c.add(Calendar.DATE, 30);
                    compDate = c.getTime();
                    // competitionDate is set before setText, so the date field's watcher sees
                    // equal text and does not sync again.
                    competitionDate = dateFormat.format(compDate);
                    competitionDateInput.setText(competitionDate);
                    profile.put("Comp Date", compDate);
                    saveProfile();
                    // Inside the sync, the check of btn_comp comes back here while syncingPeriod
                    // is true and breaks out.
                    applyCompetitionDate();
                }
                break;
            case R.id.btn_six_weeks:
                if (isChecked) {
                    // The prep two length branches store an Integer of 6, 8, 10 or 12 weeks.
                    prepTwoLength = 6;
                    profile.put("Prep Two Length", prepTwoLength);
                    saveProfile();
                }
                break;
            case R.id.btn_eight_weeks:
                if (isChecked) {
                    prepTwoLength = 8;
                    profile.put("Prep Two Length", prepTwoLength);
                    saveProfile();
                }
                break;
            case R.id.btn_ten_weeks:
                if (isChecked) {
                    prepTwoLength = 10;
                    profile.put("Prep Two Length", prepTwoLength);
                    saveProfile();
                }
                break;
            case R.id.btn_twelve_weeks:
                if (isChecked) {
                    prepTwoLength = 12;
                    profile.put("Prep Two Length", prepTwoLength);
                    saveProfile();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Derives the period from the days between competitionDate and now. Up to 30 days gives
     * competition, fewer than 30 plus prepTwoLength×7 gives prep 2, and more gives prep 1. With an
     * 8-week prep two the limit is 30 + 56 = 86, so 20 days gives period 3, 60 gives period 2 and
     * 100 gives period 1. A negative count leaves the group cleared and nothing saved.
     */
    public final void applyCompetitionDate() {
        // An empty date, which every manual branch sets, only shows a dialog; the group and the
        // profile are left alone.
        if (competitionDate.equals("")) {
            AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity());
            builder.setTitle("Competition Date");
            builder.setMessage("You first need to set a competition date before your training periods can automatically progress towards that date");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.show();
        } else {
            // If the stored text does not parse, the sync runs against the current moment.
            Date compDate = new Date();
            try {
                compDate = dateFormat.parse(competitionDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final int daysBetween = WorkoutUtils.daysBetween(compDate, new Date());
            // weeks holds a day count, 30, not a number of weeks.
            final int weeks = 30;
            final int prepTwoWeeks = prepTwoLength;
            final int prepTwoRemainingDays = prepTwoWeeks * 7;

            // The flag is raised before clearChecked and the checks below, each of which calls
            // back into onButtonChecked.
            syncingPeriod = true;
            // Clearing first unchecks whichever period button was set before the chosen one is
            // checked.
            trainingPeriodGroup.clearChecked();

            if (daysBetween >= 0) {
                if (daysBetween <= weeks) {
                    // onButtonChecked ignores btn_comp while syncingPeriod is set, so this branch
                    // writes Period 3 itself.
                    trainingPeriodGroup.check(R.id.btn_comp);
                    trainingPeriod = 3;
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "false");
                    profile.put("Comp Date", compDate);
                    saveProfile();
                    showTrainingSyncedDialog();
                } else if (daysBetween < (weeks + prepTwoRemainingDays)) {
                    // Checking prep 2 does run its onButtonChecked branch, which clears
                    // competitionDate and the field and puts today as Comp Date. The put of
                    // compDate below is what restores the real date in the profile.
                    trainingPeriodGroup.check(R.id.btn_prep_2);
                    trainingPeriod = 2;
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "false");
                    profile.put("Comp Date", compDate);
                    saveProfile();
                    showTrainingSyncedDialog();
                } else {
                    // As with prep 2, the prep 1 branch runs first and stores today, and the put
                    // below replaces it with compDate.
                    trainingPeriodGroup.check(R.id.btn_prep_1);
                    trainingPeriod = 1;
                    profile.put("Period", trainingPeriod);
                    profile.put("Powerbuilding", "false");
                    profile.put("Comp Date", compDate);
                    saveProfile();
                    // The dialog comes after the check, so its automatic-mode heading overwrites
                    // the manual heading the prep branches set.
                    showTrainingSyncedDialog();
                }
            }
            // Reset on every path through this branch, including the negative-days path that
            // checks nothing.
            syncingPeriod = false;
        }
    }

    /**
     * Shows a dismiss-only confirmation and switches the heading to green automatic mode.
     * applyCompetitionDate calls it only after it has saved the new period.
     */
    public final void showTrainingSyncedDialog() {
        AlertDialog.Builder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(getActivity());
        builder.setTitle("Training Synced");
        builder.setMessage("Your training period has been aligned with your competition date and will change automatically as your competition approaches. Good luck!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();

        periodHeading.setText("CURRENT PERIOD (AUTOMATIC MODE)");
        periodHeading.setTextColor(getContext().getResources()
                .getColor(R.color.holo_green_dark));
    }

    /**
     * Writes the whole profile map to profile.dat in private mode, replacing the previous file.
     * Every value must be Serializable, which holds for the Strings, Dates and boxed numbers put
     * in this class. An IOException is printed and otherwise ignored.
     */
    public final void saveProfile() {
        try {
            // lastUnits follows units on every save, so after any save convertUnits treats the
            // current unit as the one the numbers are in.
            lastUnits = units;

            FileOutputStream fileOutputStream = getContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);

            objectOutputStream.writeObject(profile);
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rescales the in-memory height, weight and three maxes from lastUnits to newUnit, using 2.54
     * cm per inch and 2.2 lb per kg. It then tells the application repository the new WeightUnit,
     * rewrites the fields with one decimal and stores the numbers. For example, going to lb turns
     * a 100 kg squat into 220.0 and a 180 cm height into 70.9 in.
     */
    public final void convertUnits(String newUnit) {
        if (lastUnits.equals(newUnit)) {
            return;
        }

        // Parse.getApplicationContext() is cast to Gold to reach getRepository(); a context of any
        // other type would throw ClassCastException.
        final Gold app = (Gold) Parse.getApplicationContext();
        WorkoutRepository mRepository = app.getRepository();

        if (newUnit.equals("kg")) {
            height = height * 2.54;
            weight = weight / 2.2;

            squat1RM = squat1RM / 2.2;
            bench1RM = bench1RM / 2.2;
            deadlift1RM = deadlift1RM / 2.2;

            mRepository.setWorkoutType(WeightUnit.KG);
        } else {
            height = height / 2.54;
            weight = weight * 2.2;

            squat1RM = squat1RM * 2.2;
            bench1RM = bench1RM * 2.2;
            deadlift1RM = deadlift1RM * 2.2;

            mRepository.setWorkoutType(WeightUnit.LB);
        }
        // String.format uses the default locale, so the text may contain a comma. The watchers
        // that run on these setText calls turn it into a dot, reparse the rounded value into the
        // field and save it.
        heightInput.setText(String.format("%.01f", height));
        if (newUnit.equals("kg")) {
            heightLayout.setSuffixText("cm");
        } else {
            heightLayout.setSuffixText("in");
        }

        squatInput.setText(String.format("%.01f", squat1RM));
        squatLayout.setSuffixText(newUnit);
        benchInput.setText(String.format("%.01f", bench1RM));
        benchLayout.setSuffixText(newUnit);
        deadliftLayout.setSuffixText(newUnit);
        deadliftInput.setText(String.format("%.01f", deadlift1RM));
        deadliftLayout.setSuffixText(newUnit);

        // Weight has no input field on this screen, so it reaches the profile only through this
        // put.
        profile.put("Height", height);
        profile.put("Weight", weight);
        profile.put("Squat 1RM", squat1RM);
        profile.put("Bench 1RM", bench1RM);
        profile.put("Deadlift 1RM", deadlift1RM);

        saveProfile();
    }

    /**
     * Turns a text field into a date picker. Gaining focus opens a DatePickerDialog on the shared
     * calendar, and a pick writes the formatted date into the field and the Date into profile
     * under key, then saves.
     */
    public final void bindDatePicker(final EditText input, final String key) {
        final DatePickerDialog.OnDateSetListener date =
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(
                            DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Only year, month and day are set, so the time of day left in the shared
                        // calendar carries over into the stored Date.
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, monthOfYear);
                        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        // setText here also runs any TextWatcher on the field, which may save the
                        // same date under its own key as well.
                        input.setText(dateFormat.format(calendar.getTime()));
                        profile.put(key, calendar.getTime());
                        saveProfile();
                    }
                };

        input.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        // The dialog opens only when the field gains focus, so tapping a field
                        // that already has focus does not reopen it.
                        if (hasFocus) {
                            new DatePickerDialog(
                                    getActivity(),
                                    date,
                                    calendar.get(Calendar.YEAR),
                                    calendar.get(Calendar.MONTH),
                                    calendar.get(Calendar.DAY_OF_MONTH))
                                    .show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only a successful result for request code 23.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {
            com.zhihu.matisse.Matisse.obtainResult(data);
            // The first path returned by Matisse is shown circle-cropped in profileImage and kept
            // in the default SharedPreferences under "Profile Image", which onCreateView reads to
            // show it again.
            final List<String> uriList = com.zhihu.matisse.Matisse.obtainPathResult(data);

            com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = com.bumptech.glide.Glide.with(this).as(Drawable.class);
            // uriList.get(0) requires at least one returned path.
            requestBuilder = requestBuilder.load(new File(uriList.get(0)));
            requestBuilder.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(profileImage);

            preferences.edit().putString("Profile Image", uriList.get(0)).apply();
        }
    }

    /**
     * Ranks the current squat + bench + deadlift total against per-class tables of totals in
     * pounds. The male equipped set is chosen first by bodyweight, and the female and male raw
     * sets replace it when they apply. Indexes 1 to 8 of the chosen table are the thresholds from
     * lowest to highest rank; index 0 is not read.
     */
    public final void updateStrengthRank() {
        ArrayList<String> repTime = new ArrayList<>();

        // Male equipped tables: one list per bodyweight class, each holding nine ascending totals
        // in pounds.
        ArrayList<String> lowestWeight =
                new ArrayList<>(Arrays.asList(
                        "467.5", "528", "572", "638", "693", "797.5", "1001",
                        "1254", "1375"));
        ArrayList<String> lightWeight =
                new ArrayList<>(Arrays.asList(
                        "500.5", "566.5", "632.5", "704", "770", "885.5", "1122",
                        "1397", "1540"));
        ArrayList<String> welterWeight =
                new ArrayList<>(Arrays.asList(
                        "544.5", "616", "698.5", "775.5", "847", "968", "1182.5",
                        "1529", "1694"));
        ArrayList<String> middleWeight =
                new ArrayList<>(Arrays.asList(
                        "610.5", "676.5", "775.5", "852.5", "929.5", "1061.5",
                        "1281.5", "1644.5", "1837"));
        ArrayList<String> light_heavyWeight =
                new ArrayList<>(Arrays.asList(
                        "676.5", "748", "841.5", "907.5", "1023", "1144", "1342",
                        "1732.5", "1936"));
        ArrayList<String> middle_heavyWeight =
                new ArrayList<>(Arrays.asList(
                        "726", "781", "874.5", "1012", "1100", "1215.5", "1419",
                        "1793", "2024"));
        ArrayList<String> heavyWeight =
                new ArrayList<>(Arrays.asList(
                        "764.5", "819.5", "929.5", "1094.5", "1166", "1320",
                        "1512.5", "1837", "2101"));
        ArrayList<String> super_heavyWeight =
                new ArrayList<>(Arrays.asList(
                        "819.5", "858", "1001", "1122", "1199", "1358.5", "1617",
                        "1892", "2156"));

        // The totals come from the text fields, not from the squat1RM fields. An empty or
        // non-numeric field makes Float.parseFloat throw NumberFormatException.
        float squatEntered = Float.parseFloat(squatInput.getText()
                .toString()
                .replace(',', '.'));
        float benchEntered = Float.parseFloat(benchInput.getText()
                .toString()
                .replace(',', '.'));
        float deadliftEntered = Float.parseFloat(deadliftInput.getText()
                .toString()
                .replace(',', '.'));

        // For example, in kg mode with 80 kg body weight and a total of 200 + 130 + 250 = 580 kg,
        // the values become 176 lb and 1276 lb before the tables are searched.
        float totalEntered = squatEntered + benchEntered + deadliftEntered;
        double bodyWeight = weight;

        // Thresholds are in pounds
        if (units.equals("kg")) {
            bodyWeight = 2.2 * bodyWeight;
            totalEntered = (float) (totalEntered * 2.2);
        }

        // Male classes in pounds are under 130, 130–145, 145–163, 163–183, 183–205, 205–231,
        // 231–264 and 264 up, each lower bound inclusive. The example's 176 lb falls in 163–183.
        if (bodyWeight < 130) {
            repTime = lowestWeight;
        } else if (bodyWeight >= 130 && bodyWeight < 145) {
            repTime = lightWeight;
        } else if (bodyWeight >= 145 && bodyWeight < 163) {
            repTime = welterWeight;
        } else if (bodyWeight >= 163 && bodyWeight < 183) {
            repTime = middleWeight;
        } else if (bodyWeight >= 183 && bodyWeight < 205) {
            repTime = light_heavyWeight;
        } else if (bodyWeight >= 205 && bodyWeight < 231) {
            repTime = middle_heavyWeight;
        } else if (bodyWeight >= 231 && bodyWeight < 264) {
            repTime = heavyWeight;
        } else if (bodyWeight >= 264) {
            repTime = super_heavyWeight;
        }

        // Both checks are exact string matches, so any gender other than "Male" uses the female
        // tables and any category other than "Raw" uses the equipped ones.
        boolean maleGender = gender.equals("Male");
        boolean rawPowerlifting = category.equals("Raw");
        new ArrayList<>(Arrays.asList("Geeks", "for", "Geeks"));

        // Female equipped tables, seven classes of nine ascending totals.
        ArrayList<String> lowestWeight1 =
                new ArrayList<>(Arrays.asList(
                        "231", "269.5", "297", "330", "363", "418", "577.5", "654.5",
                        "808.5"));
        ArrayList<String> lightWeight1 =
                new ArrayList<>(Arrays.asList(
                        "258.5", "297", "324.5", "388.3", "401.5", "462", "638", "715",
                        "891"));
        ArrayList<String> welterWeight1 =
                new ArrayList<>(Arrays.asList(
                        "280.5", "324.5", "357.5", "401.5", "440", "500.5", "687.5",
                        "775.5", "957"));
        ArrayList<String> middleWeight1 =
                new ArrayList<>(Arrays.asList(
                        "315.5", "357.5", "396", "445.5", "484", "555.5", "742.5",
                        "847", "1045"));
        ArrayList<String> light_heavyWeight1 =
                new ArrayList<>(Arrays.asList(
                        "346.5", "401.5", "445.5", "500.5", "544.5", "627", "808.5",
                        "907.5", "1116.5"));
        ArrayList<String> middle_heavyWeight1 =
                new ArrayList<>(Arrays.asList(
                        "390.5", "451", "484", "572", "627", "720.5", "891", "984.5",
                        "1182.5"));
        ArrayList<String> heavyWeight1 =
                new ArrayList<>(Arrays.asList(
                        "423.5", "478.5", "517", "627", "704", "775.5", "929.5",
                        "1045", "1215.5"));

        // Female raw tables, covering the same seven classes.
        ArrayList<String> lowestWeight2 =
                new ArrayList<>(Arrays.asList(
                        "231", "270", "303", "341", "380", "418", "484", "572",
                        "688"
                ));
        ArrayList<String> lightWeight2 =
                new ArrayList<>(Arrays.asList(
                        "264", "303", "341", "380", "424", "457", "528", "649",
                        "748"
                ));
        ArrayList<String> welterWeight2 =
                new ArrayList<>(Arrays.asList(
                        "297", "341", "380", "424", "468", "517", "594", "715",
                        "814"
                ));
        ArrayList<String> middleWeight2 =
                new ArrayList<>(Arrays.asList(
                        "330", "374", "424", "473", "528", "572", "649", "776",
                        "913"
                ));
        ArrayList<String> light_heavyWeight2 =
                new ArrayList<>(Arrays.asList(
                        "374", "418", "473", "528", "578", "633", "704", "825",
                        "996"
                ));
        ArrayList<String> middle_heavyWeight2 =
                new ArrayList<>(Arrays.asList(
                        "418", "468", "523", "578", "633", "699", "776", "919",
                        "1100"
                ));
        ArrayList<String> heavyWeight2 =
                new ArrayList<>(Arrays.asList(
                        "451", "501", "567", "633", "693", "765", "842", "990",
                        "1188"
                ));

        // Male raw tables, covering the same eight classes as the male equipped set.
        ArrayList<String> lowestWeight3 =
                new ArrayList<>(Arrays.asList(
                        "418", "468", "512", "561", "600", "693", "798", "919",
                        "1128"
                ));
        ArrayList<String> lightWeight3 =
                new ArrayList<>(Arrays.asList(
                        "462", "523", "572", "633", "666", "759", "891", "1045",
                        "1309"
                ));
        ArrayList<String> welterWeight3 =
                new ArrayList<>(Arrays.asList(
                        "506", "561", "622", "677", "737", "842", "996", "1170",
                        "1469"
                ));
        ArrayList<String> middleweight3 =
                new ArrayList<>(Arrays.asList(
                        "561", "622", "715", "776", "831", "913", "1085", "1287",
                        "1639"
                ));
        ArrayList<String> light_heavyWeight3 =
                new ArrayList<>(Arrays.asList(
                        "616", "671", "754", "820", "919", "1018", "1172", "1381",
                        "1738"
                ));
        ArrayList<String> middle_heavyWeight3 =
                new ArrayList<>(Arrays.asList(
                        "671", "732", "803", "919", "985", "1100", "1249", "1463",
                        "1821"
                ));
        ArrayList<String> heavyWeight3 =
                new ArrayList<>(Arrays.asList(
                        "715", "759", "847", "963", "1040", "1161", "1326", "1557",
                        "1892"
                ));
        ArrayList<String> super_heavyWeight3 =
                new ArrayList<>(Arrays.asList(
                        "748", "792", "913", "1001", "1089", "1216", "1419", "1672",
                        "2002"
                ));

        // Female classes are under 103, 103–114, 114–125, 125–139, 139–158, 158–185 and 185 up,
        // each lower bound inclusive.
        if (!maleGender && !rawPowerlifting) {
            if (bodyWeight < 103) {
                repTime = lowestWeight1;
            } else if (bodyWeight >= 103 && bodyWeight < 114) {
                repTime = lightWeight1;
            } else if (bodyWeight >= 114 && bodyWeight < 125) {
                repTime = welterWeight1;
            } else if (bodyWeight >= 125 && bodyWeight < 139) {
                repTime = middleWeight1;
            } else if (bodyWeight >= 139 && bodyWeight < 158) {
                repTime = light_heavyWeight1;
            } else if (bodyWeight >= 158 && bodyWeight < 185) {
                repTime = middle_heavyWeight1;
            } else if (bodyWeight >= 185) {
                repTime = heavyWeight1;
            }
        }

        if (!maleGender && rawPowerlifting) {
            if (bodyWeight < 103) {
                repTime = lowestWeight2;
            } else if (bodyWeight >= 103 && bodyWeight < 114) {
                repTime = lightWeight2;
            } else if (bodyWeight >= 114 && bodyWeight < 125) {
                repTime = welterWeight2;
            } else if (bodyWeight >= 125 && bodyWeight < 139) {
                repTime = middleWeight2;
            } else if (bodyWeight >= 139 && bodyWeight < 158) {
                repTime = light_heavyWeight2;
            } else if (bodyWeight >= 158 && bodyWeight < 185) {
                repTime = middle_heavyWeight2;
            } else if (bodyWeight >= 185) {
                repTime = heavyWeight2;
            }
        }

        // In the example, a male raw lifter at 176 lb gets middleweight3, whose indexes 6, 7 and 8
        // are 1085, 1287 and 1639.
        if (maleGender && rawPowerlifting) {
            if (bodyWeight < 130) {
                repTime = lowestWeight3;
            } else if (bodyWeight >= 130 && bodyWeight < 145) {
                repTime = lightWeight3;
            } else if (bodyWeight >= 145 && bodyWeight < 163) {
                repTime = welterWeight3;
            } else if (bodyWeight >= 163 && bodyWeight < 183) {
                repTime = middleweight3;
            } else if (bodyWeight >= 183 && bodyWeight < 205) {
                repTime = light_heavyWeight3;
            } else if (bodyWeight >= 205 && bodyWeight < 231) {
                repTime = middle_heavyWeight3;
            } else if (bodyWeight >= 231 && bodyWeight < 264) {
                repTime = heavyWeight3;
            } else if (bodyWeight >= 264) {
                repTime = super_heavyWeight3;
            }
        }

        // Index 8 is the top threshold, and index 1 is the lowest one read.
        float master_1class = Float.parseFloat(repTime.get(8));
        float cand_master_Iclass = Float.parseFloat(repTime.get(7));
        float master_Iclass = Float.parseFloat(repTime.get(6));
        float first_class = Float.parseFloat(repTime.get(5));
        float second_class = Float.parseFloat(repTime.get(4));
        float third_class = Float.parseFloat(repTime.get(3));
        float first_junior = Float.parseFloat(repTime.get(2));
        float second_junior = Float.parseFloat(repTime.get(1));

        // A total of 1 or less leaves the rank text as it was. The bands are checked from the top
        // down: the top rank needs more than index 8, while the others only need to reach their
        // threshold. The example total of 1276 is below 1287 and at least 1085, giving Candidate
        // for Master of Sport.
        if (totalEntered > 1) {
            if (totalEntered > master_1class) {
                rankText.setText("Master of Sport, International Class");
            } else if (totalEntered >= cand_master_Iclass) {
                rankText.setText("Master of Sport");
            } else if (totalEntered < cand_master_Iclass &&
                    totalEntered >= master_Iclass) {
                rankText.setText("Candidate for Master of Sport");
            } else if (totalEntered < master_Iclass &&
                    totalEntered >= first_class) {
                rankText.setText("1st Class Sportsman");
            } else if (totalEntered < first_class &&
                    totalEntered >= second_class) {
                rankText.setText("2nd Class Sportsman");
            } else if (totalEntered < second_class &&
                    totalEntered >= third_class) {
                rankText.setText("3rd Class Sportsman");
            } else if (totalEntered < third_class &&
                    totalEntered >= first_junior) {
                rankText.setText("1st Class Junior Sportsman");
            } else if (totalEntered < first_junior &&
                    totalEntered >= second_junior) {
                rankText.setText("2nd Class Junior Sportsman");
            } else {
                // Any total below index 1 gets the lowest rank.
                rankText.setText("3rd Class Junior Sportsman");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Alarm scheduling runs again each time the fragment starts, on another new single-thread
        // executor. On first display, both this call and the one in onCreateView start a run.
        Executors.newSingleThreadExecutor().execute(new AlarmScheduleRunnable(this));
    }

}
