/*
 * Builds the KPI screen: each time its view is created, it sets up the activity's action bar,
 * reads four serialized maps from the app's files directory and fills the layout's TextViews from
 * them. Body weight, body fat, FFMI, DOTs, total, NL and AWL come from the KPI map. The squat,
 * bench and deadlift rows show either the stored lift or, when both profile flags are the String
 * "true", this week's 10RM from the weekly map, each with a percentage change against the previous
 * value. Later blocks reuse locals set by earlier ones: the kg body weight feeds FFMI, and the
 * main lift weights feed intensity and the variation ratios. That makes the block order part of
 * the logic. Last, the maxes map is scanned to pick, for each lift, the variations furthest above
 * and below an expected share of that lift.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.WebViewFragment;

import app.ui.helpers.TextHelpers;
import app.workout.Screen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the loaded maps and every layout TextView it fills as public fields. All of them are
 * reassigned in onCreateView each time the view is created, so nothing from an earlier view is
 * reused.
 */
public class KpiFragment extends Fragment {

    /**
     * Flat KPI map keyed by names such as "BW", "BW_delta", "Squat" and "Last_Squat". It is
     * replaced on each view creation and stays an empty map when the file is missing or cannot be
     * read.
     */
    public Map<String, Object> kpiList;
    /**
     * Profile settings. Only "Height", "Powerbuilding" and "PushPullLegs" are read here, and the
     * two flags count only when stored as Strings.
     */
    public Map<String, Object> profileMap;
    /**
     * Keyed by week-of-year number as text. Each value's text is three integers joined by '-' in
     * squat, bench, deadlift order, for example "100-80-120".
     */
    public Map<String, Object> sheiko10rmMap;
    /**
     * Maps a variation name to its max, whose text must parse as a float. Names that no switch in
     * the ranking loop lists are ignored.
     */
    public Map<String, Object> maxesMap;

    // Relative KPIs
    public TextView bwKpi;                 //1
    public TextView bwChangeKpi;           //2
    public TextView bfKpi;                 //3
    public TextView bfChangeKpi;           //4
    public TextView ffmiKpi;               //5
    public TextView ffmiChangeKpi;         //6
    public TextView dotsKpi;               //7
    public TextView dotsChangeKpi;         //8
    public TextView sbdKpi;                //9
    public TextView sbdChangeKpi;          //10
    public TextView nlKpi;                 //11
    public TextView nlChangeKpi;           //12
    public TextView awlKpi;                //13
    public TextView awlChangeKpi;          //14

    // Squat KPIs
    public TextView squatXrm;              //15
    public TextView squatKpi1rm;           //16
    public TextView squatKpi1rmChange;     //17
    public TextView squatNlKpi;            //18
    public TextView squatNlChangeKpi;      //19
    public TextView squatAwlKpi;           //20
    public TextView squatAwlChangeKpi;     //21
    public TextView squatIntKpi;           //22
    public TextView squatIntChangeKpi;     //23
    public TextView squatTopVar;           //24
    public TextView squatBottomVar;        //25

    // Bench KPIs
    public TextView benchXrm;              //26
    public TextView benchKpi1rm;           //27
    public TextView benchKpi1rmChange;     //28
    public TextView benchNlKpi;            //29
    public TextView benchNlChangeKpi;      //30
    public TextView benchAwlKpi;           //31
    public TextView benchAwlChangeKpi;     //32
    public TextView benchIntKpi;           //33
    public TextView benchIntChangeKpi;     //34
    public TextView benchTopVar;           //35
    public TextView benchBottomVar;        //36

    // Deadlift KPIs
    public TextView deadliftXrm;              //37
    public TextView deadliftKpi1rm;           //38
    public TextView deadliftKpi1rmChange;     //39
    public TextView deadliftNlKpi;            //40
    public TextView deadliftNlChangeKpi;      //41
    public TextView deadliftAwlKpi;           //42
    public TextView deadliftAwlChangeKpi;     //43
    public TextView deadliftIntKpi;           //44
    public TextView deadliftIntChangeKpi;     //45
    public TextView deadliftTopVar;           //46
    public TextView deadliftBottomVar;        //47

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }

    // *********** OnCreateView Method *************** //
    @Override
    public View onCreateView(LayoutInflater onCreateInflater, ViewGroup container, Bundle savedInstanceState) {
        // All file reads and calculations run synchronously inside view creation, with nothing
        // cached between creations. The hosting activity must be a MainActivity whose support
        // action bar has a custom view containing the title and both button ids, or the casts and
        // lookups below fail.
        View v;
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        v = onCreateInflater.inflate(R.layout.fragment_k_p_i_view_page,container, false);
        // The title and buttons changed below belong to the activity's action bar, not to the
        // inflated layout, so they are outside this fragment's view.
        ActionBar customActionBar = ((MainActivity) getActivity()).getSupportActionBar();
        // The title view comes from the action bar's custom view. Its text and font are
        // overwritten every time this screen's view is created.
        TextView actionBarTitle = (TextView) customActionBar.getCustomView().findViewById(R.id.action_bar_title);
        Button leftButton = ((MaterialButton)customActionBar.getCustomView().findViewById(R.id.action_bar_left_button));
        actionBarTitle.setText("KPIs");
        // A new Typeface is created from the font asset on every view creation; nothing holds on
        // to it between calls.
        actionBarTitle.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
        // Both side buttons are forced visible and relabelled, whatever state the previous screen
        // left them in.
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("Back");
        // Back goes through the activity's back handling, the same path the system back key takes.
        leftButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Handle left button click
                getActivity().onBackPressed();
            }
        });
        // The right button is reused as a help entry point; its previous listener is replaced by
        // the one set below.
        Button rightButton = ((MaterialButton)customActionBar.getCustomView().findViewById(R.id.action_bar_right_button));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("HELP");
        // HELP builds a WebViewFragment, sets its start page and asks the activity's navigator to
        // show it under Screen.DASHBOARD.
        rightButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.homeUrl = "http://www.kpi-help.example/key-performance-indicators/";
                ((MainActivity) requireActivity()).fragmentNavigator.showFragment(Screen.DASHBOARD, webViewFragment, true);
            }
        });

        // All four map loads follow the same pattern. Each starts with an empty map, so a missing
        // file leaves an empty map rather than null, and replaces it only when the file exists and
        // deserializes. A failed read prints the stack trace and keeps the empty map, so the KPIs
        // that depend on it simply stay unset.
        kpiList = new HashMap<String, Object>();
        if(new File(requireContext().getFilesDir(), "kpi_list.dat").exists()) {
            try {
                FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/kpi_list.dat");
                ObjectInputStream ois;
                ois = new ObjectInputStream(fis);
                // The cast checks only that the object is a Map, because the generic types are not
                // checked at runtime. A non-Map object lands in the ClassCastException catch,
                // while keys and values of other types pass here.
                kpiList = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        // The profile is needed for the programme flags and for the height used in FFMI.
        profileMap = new HashMap<String, Object>();
        if(new File(requireContext().getFilesDir(), "profile.dat").exists()) {
            try {
                FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
                ObjectInputStream ois;
                ois = new ObjectInputStream(fis);
                profileMap = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        // The weekly map is read before any rendering because its values decide what the three
        // lift rows show in 10RM mode.
        sheiko10rmMap = new HashMap<String, Object>();
        if(new File(requireContext().getFilesDir(), "sheiko10rms.dat").exists()) {
            try {
                FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/sheiko10rms.dat");
                ObjectInputStream ois;
                ois = new ObjectInputStream(fis);
                sheiko10rmMap = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        // The current week number selects this week's entry. Calendar.getInstance uses the default
        // locale's week rules and time zone, so the week number follows the device settings.
        Date now = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);

        // Zero means "no entry". The lift rows treat a zero value for this week as nothing to
        // show, and a zero value for last week as no change to show.
        int sheikoSquat10rmThisWeek = 0;
        int sheikoBench10rmThisWeek = 0;
        int sheikoDeadlift10rmThisWeek = 0;
        int sheikoSquat10rmLastWeek = 0;
        int sheikoBench10rmLastWeek = 0;
        int sheikoDeadlift10rmLastWeek = 0;

        // Last week is read only when this week exists. A value such as "100-80-120" gives 100, 80
        // and 120. Fewer than three parts, or a part that is not an integer, throws out of
        // onCreateView.
        if(sheiko10rmMap.get("" + calendar.get(Calendar.WEEK_OF_YEAR)) != null) {
            String[] thisWeek10rmList = sheiko10rmMap.get("" + calendar.get(Calendar.WEEK_OF_YEAR)).toString().split("-");
            sheikoSquat10rmThisWeek = Integer.parseInt(thisWeek10rmList[0]);
            sheikoBench10rmThisWeek = Integer.parseInt(thisWeek10rmList[1]);
            sheikoDeadlift10rmThisWeek = Integer.parseInt(thisWeek10rmList[2]);

            // The previous week's key is the current number minus one, so in week 1 the key looked
            // up is "0".
            if(sheiko10rmMap.get("" + (calendar.get(Calendar.WEEK_OF_YEAR) - 1)) != null) {
                String[] lastWeek10rmList = sheiko10rmMap.get("" + (calendar.get(Calendar.WEEK_OF_YEAR) - 1)).toString().split("-");
                sheikoSquat10rmLastWeek = Integer.parseInt(lastWeek10rmList[0]);
                sheikoBench10rmLastWeek = Integer.parseInt(lastWeek10rmList[1]);
                sheikoDeadlift10rmLastWeek = Integer.parseInt(lastWeek10rmList[2]);
            }
        }

        // A flag counts only if it is stored as the String "true". A Boolean true, another text or
        // a missing key all give false.
        boolean isPowerBuilding = profileMap.get("Powerbuilding") instanceof String ? profileMap.get("Powerbuilding").toString().equals("true") : false;
        boolean isPushPullLegs = profileMap.get("PushPullLegs") instanceof String ? profileMap.get("PushPullLegs").toString().equals("true") : false;

        // Both flags must be true to switch the three lift rows to the weekly 10RM display.
        boolean isSheiko = isPowerBuilding && isPushPullLegs;

        // Kpi list values
        // Weight KPIs
        float BW = 0;
        // These locals carry values between the blocks below. BW feeds FFMI and BW_delta feeds the
        // FFMI change, while the lift values and their _last values feed intensity and the
        // variation ratios. Any value whose key is absent stays 0.
        int BW_delta = 0;
        float BF = 0;
        float FFMI = 0;
        int DOTs = 0;
        int SBD = 0;

        // Squat KPIs
        float Squat_NL = 0;
        float Squat_NL_last = 0;
        float Squat_AWL = 0;
        float Squat_Int = 0;
        float Squat_AWL_last = 0;
        float Squat_Int_last = 0;

        // Bench KPIs
        float Bench_NL = 0;
        float Bench_NL_last = 0;
        float Bench_AWL = 0;
        float Bench_Int = 0;
        float Bench_AWL_last = 0;
        float Bench_Int_last = 0;

        // Deadlift KPIs
        float Deadlift_NL = 0;
        float Deadlift_NL_last = 0;
        float Deadlift_AWL = 0;
        float Deadlift_Int = 0;
        float Deadlift_AWL_last = 0;
        float Deadlift_Int_last = 0;

        // Lifts
        float Squat = 0;
        float Squat_last = 0;
        float Bench = 0;
        float Bench_last = 0;
        float Deadlift = 0;
        float Deadlift_last = 0;

        String units = "";

        // Units stays empty when absent. Its text is appended to weight displays, and any value
        // other than "kg" in any letter case takes the pound and inch branches for body weight and
        // height.
        if(kpiList.get("Units") != null) {
            units = kpiList.get("Units").toString();
        }

        // Weight KPIs
        bwKpi = (TextView) v.findViewById(R.id.bw_kpi_all);
        bwChangeKpi = (TextView) v.findViewById(R.id.bw_kpi_change_all);
        ffmiKpi = (TextView) v.findViewById(R.id.ffmi_kpi_all);
        ffmiChangeKpi = (TextView) v.findViewById(R.id.ffmi_kpi_change_all);

        // BW_delta must exist whenever BW does, and its text without '%' must be an integer. For
        // example "+3%" gives 3, since Integer.parseInt accepts a leading sign.
        if(kpiList.get("BW") != null) {
            BW = TextHelpers.parseFloatValue(kpiList, "BW");
            BW_delta = Integer.parseInt(kpiList.get("BW_delta").toString().replaceAll("%", ""));

            // The value is passed truncated to an int, so 80.7 is passed as 80.
            TextHelpers.appendToView((new StringBuilder()), (int)BW, units, bwKpi);
            bwChangeKpi.setText(kpiList.get("BW_delta").toString());

            // FFMI is calculated with the body weight in kg
            if(!units.toLowerCase().equals("kg")) {
                // The conversion runs after the display, so the view keeps the user's unit while
                // BW is left in kg for FFMI. This block must stay before the BF block. For
                // example, 176 lb becomes 80 kg.
                BW = (float) (BW / 2.2);
            }
        }

        bfKpi = (TextView) v.findViewById(R.id.bf_kpi_all);
        bfChangeKpi = (TextView) v.findViewById(R.id.bf_kpi_change_all);

        if(kpiList.get("BF") != null) {
            // Body fat is formatted with one decimal in the default locale plus a percent sign, so
            // 15.25 becomes "15.3%". BF_delta must exist whenever BF does.
            BF = TextHelpers.parseFloatValue(kpiList, "BF");
            bfKpi.setText(String.format("%.1f", BF) + "%");
            bfChangeKpi.setText(kpiList.get("BF_delta").toString());

            // Calc FFMI
            double heightValue = Double.parseDouble(profileMap.get("Height").toString().replace(',', '.'));
            // The height is taken as inches unless units is set to kg, and converted to metres
            float height;
            // Height is read only when BF exists, and then it must be present and numeric. A comma
            // decimal such as "180,5" is accepted. With kg, 180 becomes 1.80 m; otherwise 70
            // becomes 70 × 2.54 / 100 = 1.778 m.
            if(units.toLowerCase().equals("kg")) {
                height = (float) (heightValue / 100);
            } else {
                height = (float) (heightValue * 2.54 / 100);
            }

            // Fat-free mass is divided by height squared. BW 80 kg, BF 15 and 1.80 m give 0.85 ×
            // 80 / 3.24 ≈ 20.99, shown as "21.0". If BW was absent it is 0 here and the result is
            // 0.
            FFMI = (1 - BF / 100) * BW / height / height;

            // A body fat below 1 shows "?" instead of the computed value.
            if (BF < 1) {
                ffmiKpi.setText("?");
            } else {
                ffmiKpi.setText(String.format("%.1f", FFMI));
            }

            // Calc and show FFMI change
            String deltaFFMI = "";

            // The FFMI change is derived as the BW change minus the BF change in whole percent.
            // For example "+3%" and "-2%" give 5, shown as "+5%". A negative result carries its
            // own minus sign, so -4 shows as "-4%", and 0 shows as "+0%".
            int deltaDiff = BW_delta - Integer.parseInt(kpiList.get("BF_delta").toString().replaceAll("%", ""));

            if (deltaDiff > 0) {
                deltaDiff = deltaDiff < 1 ? 1 : deltaDiff;
                deltaFFMI = TextHelpers.concatIntString("+", deltaDiff, "%");
            } else if (deltaDiff < 0) {
                deltaDiff = deltaDiff > -1 ? -1 : deltaDiff;
                deltaFFMI = deltaDiff + "%";
            } else {
                deltaFFMI = "+0%";
            }

            ffmiChangeKpi.setText(deltaFFMI);
        }

        dotsKpi = (TextView) v.findViewById(R.id.dots_kpi_all);
        dotsChangeKpi = (TextView) v.findViewById(R.id.dots_kpi_change_all);

        // DOTs is truncated to an int and shown with no unit. DOTs_delta must exist and is shown
        // as stored, so the stored text decides its sign and format.
        if(kpiList.get("DOTs") != null) {
            DOTs = (int)TextHelpers.parseFloatValue(kpiList, "DOTs");
            TextHelpers.appendToView((new StringBuilder()), (int) DOTs, "", dotsKpi);
            dotsChangeKpi.setText(kpiList.get("DOTs_delta").toString());
        }

        sbdKpi = (TextView) v.findViewById(R.id.sbd_kpi_all);
        sbdChangeKpi = (TextView) v.findViewById(R.id.sbd_kpi_change_all);

        // The total is truncated and shown with the units text. SBD_delta must exist and is shown
        // as stored.
        if(kpiList.get("SBD") != null) {
            SBD = (int)TextHelpers.parseFloatValue(kpiList, "SBD");
            TextHelpers.appendToView((new StringBuilder()), (int) SBD, units, sbdKpi);
            sbdChangeKpi.setText(kpiList.get("SBD_delta").toString());
        }

        nlKpi = (TextView) v.findViewById(R.id.nl_kpi_all);
        nlChangeKpi = (TextView) v.findViewById(R.id.nl_kpi_change_all);

        // NL is shown as a whole number with no unit, and its change text is shown as stored.
        if(kpiList.get("NL") != null) {
            int NL = (int)TextHelpers.parseFloatValue(kpiList, "NL");
            TextHelpers.appendToView((new StringBuilder()), NL, "", nlKpi);
            nlChangeKpi.setText(kpiList.get("NL_delta").toString());
        }

        awlKpi = (TextView) v.findViewById(R.id.awl_kpi_all);
        awlChangeKpi = (TextView) v.findViewById(R.id.awl_kpi_change_all);

        // AWL is shown with the units text, and AWL_delta must exist whenever AWL does.
        if(kpiList.get("AWL") != null) {
            int AWL = (int)TextHelpers.parseFloatValue(kpiList, "AWL");
            TextHelpers.appendToView((new StringBuilder()), AWL, units, awlKpi);
            awlChangeKpi.setText(kpiList.get("AWL_delta").toString());
        }

        // Squat KPIs
        squatXrm = (TextView) v.findViewById(R.id.squat_xrm);
        squatKpi1rm = (TextView) v.findViewById(R.id.squat_kpi_1RM_all);
        squatKpi1rmChange = (TextView) v.findViewById(R.id.squat_kpi_1RM_change_all);

        // In 10RM mode the row shows this week's 10RM compared with last week's. Squat and
        // Squat_last are still loaded from the KPI map because the intensity and variation blocks
        // below divide by them. With no entry for this week, nothing in the row is set and Squat
        // stays 0.
        if(isSheiko) {
            // The label changes only in 10RM mode; otherwise the layout's own label text stays.
            squatXrm.setText("Estimated 10RM");

            if(sheikoSquat10rmThisWeek != 0) {
                // The weekly ints are widened to float so the ratio below is a float division;
                // integer division would make 90 / 120 equal 0.
                float oneRMSquat = sheikoSquat10rmThisWeek;
                Squat = TextHelpers.parseFloatValue(kpiList, "Squat");
                float oneRMLastSquat = sheikoSquat10rmLastWeek;
                Squat_last = TextHelpers.parseFloatValue(kpiList, "Last_Squat");

                if (oneRMLastSquat > 0) {
                    // The weekly values give the change directly. For example 150 this week and
                    // 120 last week give (1.25 − 1) × 100 = 25, shown as "+25%", and 90 against
                    // 120 gives -25, shown as "-25%". When last week is 0 the change view is left
                    // untouched.
                    float percDiff = (float)((oneRMSquat/oneRMLastSquat - 1) * 100);

                    String squat1rmChangeString = "";
                    if (percDiff > 0) {
                        percDiff = percDiff < 1 ? 1 : percDiff;
                        squat1rmChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff,"%");
                    } else if (percDiff < 0) {
                        percDiff = percDiff > -1 ? -1 : percDiff;
                        squat1rmChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                    } else {
                        squat1rmChangeString = "+0%";
                    }

                    squatKpi1rmChange.setText(squat1rmChangeString);
                }
                // The 10RM value is shown even when no change could be computed.
                TextHelpers.appendToView((new StringBuilder()), (int) oneRMSquat, units, squatKpi1rm);
            }
        } else {
            // Outside 10RM mode the stored Squat is shown, and Squat must exist for intensity and
            // the variation ratios to have a base.
            if(kpiList.get("Squat") != null) {
                Squat = TextHelpers.parseFloatValue(kpiList, "Squat");
                Squat_last = TextHelpers.parseFloatValue(kpiList, "Last_Squat");

                // A zero or missing previous value skips the change text, so the ratio below never
                // divides by that zero.
                if (Squat_last > 0) {
                    // The cast to int truncates toward zero, and any non-zero change below 1% is
                    // widened to ±1. For example 160 against 150 gives 6.67, shown as "+6%"; 140
                    // against 150 gives -6.67, shown as "-6%"; 201 against 200 gives about 0.5,
                    // raised to "+1%".
                    float percDiff = (float)((Squat/Squat_last - 1) * 100);

                    String squat1rmChangeString = "";
                    if (percDiff > 0) {
                        percDiff = percDiff < 1 ? 1 : percDiff;
                        squat1rmChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff,"%");
                    } else if (percDiff < 0) {
                        percDiff = percDiff > -1 ? -1 : percDiff;
                        squat1rmChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                    } else {
                        squat1rmChangeString = "+0%";
                    }

                    squatKpi1rmChange.setText(squat1rmChangeString);
                }

                TextHelpers.appendToView((new StringBuilder()), (int) Squat, units, squatKpi1rm);
            }
        }
        squatNlKpi = (TextView) v.findViewById(R.id.squat_nl_kpi_all);
        squatNlChangeKpi = (TextView) v.findViewById(R.id.squat_nl_kpi_change_all);

        // The NL change uses the same rule against Squat_NL_Last; when that is 0 the change view
        // is left untouched.
        if(kpiList.get("Squat_NL") != null) {
            Squat_NL = TextHelpers.parseFloatValue(kpiList, "Squat_NL");
            Squat_NL_last = TextHelpers.parseFloatValue(kpiList, "Squat_NL_Last");

            // Only a positive previous NL produces a change text; the count itself is still shown
            // below.
            if (Squat_NL_last > 0) {
                float percDiff = (float)((Squat_NL/Squat_NL_last - 1) * 100);

                String squatNLChangeString = "";
                if (percDiff > 0) {
                    percDiff = percDiff < 1 ? 1 : percDiff;
                    squatNLChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff,"%");
                } else if (percDiff < 0) {
                    percDiff = percDiff > -1 ? -1 : percDiff;
                    squatNLChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                } else {
                    squatNLChangeString = "+0%";
                }

                squatNlChangeKpi.setText(squatNLChangeString);
            }

            TextHelpers.appendToView((new StringBuilder()), (int) Squat_NL, "", squatNlKpi);
        }

        squatAwlKpi = (TextView) v.findViewById(R.id.squat_awl_kpi_all);
        squatAwlChangeKpi = (TextView) v.findViewById(R.id.squat_awl_kpi_change_all);
        squatIntKpi = (TextView) v.findViewById(R.id.squat_int_kpi_all);
        squatIntChangeKpi = (TextView) v.findViewById(R.id.squat_int_kpi_change_all);

        // Squat_AWL_Last is read even when it is absent, and the AWL change is skipped below
        // unless it is positive.
        if(kpiList.get("Squat_AWL") != null) {
            Squat_AWL = TextHelpers.parseFloatValue(kpiList, "Squat_AWL");
            Squat_AWL_last = TextHelpers.parseFloatValue(kpiList, "Squat_AWL_Last");
            // Intensity is AWL as a percent of the Squat set in the 1RM block above, so that block
            // must run first. AWL 120 and Squat 160 give 75.
            Squat_Int = (Squat_AWL/Squat) * 100;

            if (Squat_AWL_last > 0) {
                float percAWLDiff = (float)((Squat_AWL/Squat_AWL_last - 1) * 100);

                String squatAWLChangeString = "";
                if (percAWLDiff > 0) {
                    percAWLDiff = percAWLDiff < 1 ? 1 : percAWLDiff;
                    squatAWLChangeString = TextHelpers.appendIntAndGet((new StringBuilder()).append("+"), (int) percAWLDiff,"%");
                } else if (percAWLDiff < 0) {
                    percAWLDiff = percAWLDiff > -1 ? -1 : percAWLDiff;
                    squatAWLChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percAWLDiff, "%");
                } else {
                    squatAWLChangeString = "+0%";
                }

                squatAwlChangeKpi.setText(squatAWLChangeString);

                // Last intensity uses Squat_last from the 1RM block and is computed only when a
                // previous AWL exists. For example, a previous AWL of 100 with Squat_last 160
                // gives 62.5, and 75 against 62.5 shows "+20%".
                Squat_Int_last = (Squat_AWL_last/Squat_last) * 100;

                // A zero previous intensity leaves the intensity change view untouched.
                if (Squat_Int_last > 0) {
                    float percIntDiff = (float)((Squat_Int/Squat_Int_last - 1) * 100);

                    // An unchanged intensity keeps the AWL change text
                    String squatIntARatioChangeString = squatAWLChangeString;
                    if (percIntDiff > 0) {
                        percIntDiff = percIntDiff < 1 ? 1 : percIntDiff;
                        squatIntARatioChangeString = TextHelpers.appendIntAndGet((new StringBuilder()).append("+"), (int) percIntDiff,"%");
                    } else if (percIntDiff < 0) {
                        percIntDiff = percIntDiff > -1 ? -1 : percIntDiff;
                        squatIntARatioChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percIntDiff, "%");
                    }

                    squatIntChangeKpi.setText(squatIntARatioChangeString);
                }
            }

            TextHelpers.appendToView((new StringBuilder()), (int) Squat_AWL, units, squatAwlKpi);
            // Intensity is truncated to an int before being shown with "%", so 75.9 becomes 75.
            TextHelpers.appendToView((new StringBuilder()), (int) Squat_Int, "%", squatIntKpi);
        }

        // Bench KPIs
        benchXrm = (TextView) v.findViewById(R.id.bench_xrm);
        benchKpi1rm = (TextView) v.findViewById(R.id.bench_kpi_1RM_all);
        benchKpi1rmChange = (TextView) v.findViewById(R.id.bench_kpi_1RM_change_all);

        // The bench row follows the same 10RM-or-stored rule as the squat row, using the bench
        // entries of the weekly map and the Bench and Last_Bench keys.
        if(isSheiko) {
            benchXrm.setText("Estimated 10RM");

            if(sheikoBench10rmThisWeek != 0) {
                float oneRMBench = sheikoBench10rmThisWeek;
                Bench = TextHelpers.parseFloatValue(kpiList, "Bench");
                float oneRMLastBench = sheikoBench10rmLastWeek;
                // Bench and Bench_last are loaded even in 10RM mode because the bench intensity
                // and bench variation ratios divide by them.
                Bench_last = TextHelpers.parseFloatValue(kpiList, "Last_Bench");

                if (oneRMLastBench > 0) {
                    float percDiff = (float)((oneRMBench/oneRMLastBench - 1) * 100);

                    String bench1RMChangeString = "";
                    if (percDiff > 0) {
                        percDiff = percDiff < 1 ? 1 : percDiff;
                        bench1RMChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff,"%");
                    } else if (percDiff < 0) {
                        percDiff = percDiff > -1 ? -1 : percDiff;
                        bench1RMChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                    } else {
                        bench1RMChangeString = "+0%";
                    }

                    benchKpi1rmChange.setText(bench1RMChangeString);
                }

                // The weekly bench value is shown whether or not last week existed.
                TextHelpers.appendToView((new StringBuilder()), (int) oneRMBench, units, benchKpi1rm);
            }
        } else {
            // Outside 10RM mode, Bench must exist for the bench intensity and variation ratios to
            // have a base.
            if (kpiList.get("Bench") != null) {
                Bench = TextHelpers.parseFloatValue(kpiList, "Bench");
                Bench_last = TextHelpers.parseFloatValue(kpiList, "Last_Bench");

                if (Bench_last > 0) {
                    float percDiff = (float) ((Bench / Bench_last - 1) * 100);

                    String bench1RMChangeString = "";
                    if (percDiff > 0) {
                        percDiff = percDiff < 1 ? 1 : percDiff;
                        bench1RMChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff, "%");
                    } else if (percDiff < 0) {
                        percDiff = percDiff > -1 ? -1 : percDiff;
                        bench1RMChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                    } else {
                        bench1RMChangeString = "+0%";
                    }

                    benchKpi1rmChange.setText(bench1RMChangeString);
                }

                TextHelpers.appendToView((new StringBuilder()), (int) Bench, units, benchKpi1rm);
            }
        }

        benchNlKpi = (TextView) v.findViewById(R.id.bench_nl_kpi_all);
        benchNlChangeKpi = (TextView) v.findViewById(R.id.bench_nl_kpi_change_all);

        // The bench NL follows the same change rule as the squat NL, against Bench_NL_Last.
        if (kpiList.get("Bench_NL") != null) {
            Bench_NL = TextHelpers.parseFloatValue(kpiList, "Bench_NL");
            Bench_NL_last = TextHelpers.parseFloatValue(kpiList, "Bench_NL_Last");

            if (Bench_NL_last > 0) {
                float percDiff = (float)((Bench_NL/Bench_NL_last - 1) * 100);

                String benchNLChangeString = "";
                if (percDiff > 0) {
                    percDiff = percDiff < 1 ? 1 : percDiff;
                    benchNLChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff,"%");
                } else if (percDiff < 0) {
                    percDiff = percDiff > -1 ? -1 : percDiff;
                    benchNLChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                } else {
                    benchNLChangeString = "+0%";
                }

                benchNlChangeKpi.setText(benchNLChangeString);
            }

            TextHelpers.appendToView((new StringBuilder()), (int) Bench_NL, "", benchNlKpi);
        }

        benchAwlKpi = (TextView) v.findViewById(R.id.bench_awl_kpi_all);
        benchAwlChangeKpi = (TextView) v.findViewById(R.id.bench_awl_kpi_change_all);
        benchIntKpi = (TextView) v.findViewById(R.id.bench_int_kpi_all);
        benchIntChangeKpi = (TextView) v.findViewById(R.id.bench_int_kpi_change_all);

        // Same AWL and intensity rules as the squat, against the Bench value from the bench 1RM
        // block, which must run first.
        if(kpiList.get("Bench_AWL") != null) {
            Bench_AWL = TextHelpers.parseFloatValue(kpiList, "Bench_AWL");
            Bench_AWL_last = TextHelpers.parseFloatValue(kpiList, "Bench_AWL_Last");
            // For example, AWL 90 with Bench 120 gives 75.
            Bench_Int = (Bench_AWL/Bench) * 100;

            if (Bench_AWL_last > 0) {
                float percAWLDiff = (float)((Bench_AWL/Bench_AWL_last - 1) * 100);

                String benchAWLChangeString = "";
                if (percAWLDiff > 0) {
                    percAWLDiff = percAWLDiff < 1 ? 1 : percAWLDiff;
                    benchAWLChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percAWLDiff,"%");
                } else if (percAWLDiff < 0) {
                    percAWLDiff = percAWLDiff > -1 ? -1 : percAWLDiff;
                    benchAWLChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percAWLDiff, "%");
                } else {
                    benchAWLChangeString = "+0%";
                }

                benchAwlChangeKpi.setText(benchAWLChangeString);

                // Last bench intensity uses Bench_last and is computed only when a previous bench
                // AWL exists.
                Bench_Int_last = (Bench_AWL_last/Bench_last) * 100;

                if (Bench_Int_last > 0) {
                    float percIntDiff = (float)((Bench_Int/Bench_Int_last - 1) * 100);

                    // An unchanged intensity keeps the AWL change text
                    String benchIntARatioChangeString = benchAWLChangeString;
                    if (percIntDiff > 0) {
                        percIntDiff = percIntDiff < 1 ? 1 : percIntDiff;
                        benchIntARatioChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percIntDiff,"%");
                    } else if (percIntDiff < 0) {
                        percIntDiff = percIntDiff > -1 ? -1 : percIntDiff;
                        benchIntARatioChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percIntDiff, "%");
                    }

                    benchIntChangeKpi.setText(benchIntARatioChangeString);
                }
            }

            TextHelpers.appendToView((new StringBuilder()), (int) Bench_Int, "%", benchIntKpi);
            TextHelpers.appendToView((new StringBuilder()), (int) Bench_AWL, units, benchAwlKpi);
        }

        // Deadlift KPIs
        deadliftXrm = (TextView) v.findViewById(R.id.deadlift_xrm);
        deadliftKpi1rm = (TextView) v.findViewById(R.id.deadlift_kpi_1RM_all);
        deadliftKpi1rmChange = (TextView) v.findViewById(R.id.deadlift_kpi_1RM_change_all);

        // The deadlift row follows the same 10RM-or-stored rule, using the third number of each
        // weekly value.
        if(isSheiko) {
            deadliftXrm.setText("Estimated 10RM");

            if(sheikoDeadlift10rmThisWeek != 0) {
                float oneRMDeadlift = sheikoDeadlift10rmThisWeek;
                // Deadlift and Deadlift_last are loaded even in 10RM mode because the deadlift
                // intensity and variation ratios divide by them.
                Deadlift = TextHelpers.parseFloatValue(kpiList, "Deadlift");
                float oneRMLastDeadlift = sheikoDeadlift10rmLastWeek;
                Deadlift_last = TextHelpers.parseFloatValue(kpiList, "Last_Deadlift");

                if (oneRMLastDeadlift > 0) {
                    float percDiff = (float)((oneRMDeadlift/oneRMLastDeadlift - 1) * 100);

                    String deadlift1RMChangeString = "";
                    if (percDiff > 0) {
                        percDiff = percDiff < 1 ? 1 : percDiff;
                        deadlift1RMChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff,"%");
                    } else if (percDiff < 0) {
                        percDiff = percDiff > -1 ? -1 : percDiff;
                        deadlift1RMChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                    } else {
                        deadlift1RMChangeString = "+0%";
                    }

                    deadliftKpi1rmChange.setText(deadlift1RMChangeString);
                }

                TextHelpers.appendToView((new StringBuilder()), (int) oneRMDeadlift, units, deadliftKpi1rm);
            }
        } else {
            // Outside 10RM mode, Deadlift must exist for the deadlift intensity and variation
            // ratios to have a base.
            if (kpiList.get("Deadlift") != null) {
                Deadlift = TextHelpers.parseFloatValue(kpiList, "Deadlift");
                Deadlift_last = TextHelpers.parseFloatValue(kpiList, "Last_Deadlift");

                if (Deadlift_last > 0) {
                    float percDiff = (float) ((Deadlift / Deadlift_last - 1) * 100);

                    String deadlift1RMChangeString = "";
                    if (percDiff > 0) {
                        percDiff = percDiff < 1 ? 1 : percDiff;
                        deadlift1RMChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff, "%");
                    } else if (percDiff < 0) {
                        percDiff = percDiff > -1 ? -1 : percDiff;
                        deadlift1RMChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                    } else {
                        deadlift1RMChangeString = "+0%";
                    }

                    deadliftKpi1rmChange.setText(deadlift1RMChangeString);
                }

                TextHelpers.appendToView((new StringBuilder()), (int) Deadlift, units, deadliftKpi1rm);
            }
        }

        deadliftNlKpi = (TextView) v.findViewById(R.id.deadlift_nl_kpi_all);
        deadliftNlChangeKpi = (TextView) v.findViewById(R.id.deadlift_nl_kpi_change_all);

        // The deadlift NL follows the same change rule, against Deadlift_NL_Last.
        if (kpiList.get("Deadlift_NL") != null) {
            Deadlift_NL = TextHelpers.parseFloatValue(kpiList, "Deadlift_NL");
            Deadlift_NL_last = TextHelpers.parseFloatValue(kpiList, "Deadlift_NL_Last");

            if (Deadlift_NL_last > 0) {
                float percDiff = (float)((Deadlift_NL/Deadlift_NL_last - 1) * 100);

                String deadliftNLChangeString = "";
                if (percDiff > 0) {
                    percDiff = percDiff < 1 ? 1 : percDiff;
                    deadliftNLChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percDiff,"%");
                } else if (percDiff < 0) {
                    percDiff = percDiff > -1 ? -1 : percDiff;
                    deadliftNLChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percDiff, "%");
                } else {
                    deadliftNLChangeString = "+0%";
                }

                deadliftNlChangeKpi.setText(deadliftNLChangeString);
            }

            TextHelpers.appendToView((new StringBuilder()), (int) Deadlift_NL, "", deadliftNlKpi);
        }

        deadliftAwlKpi = (TextView) v.findViewById(R.id.deadlift_awl_kpi_all);
        deadliftAwlChangeKpi = (TextView) v.findViewById(R.id.deadlift_awl_kpi_change_all);
        deadliftIntKpi = (TextView) v.findViewById(R.id.deadlift_int_kpi_all);
        deadliftIntChangeKpi = (TextView) v.findViewById(R.id.deadlift_int_kpi_change_all);

        // Same AWL and intensity rules as the squat, against the Deadlift value from the deadlift
        // 1RM block above.
        if(kpiList.get("Deadlift_AWL") != null) {
            Deadlift_AWL = TextHelpers.parseFloatValue(kpiList, "Deadlift_AWL");
            Deadlift_AWL_last = TextHelpers.parseFloatValue(kpiList, "Deadlift_AWL_Last");
            // For example, AWL 150 with Deadlift 200 gives 75.
            Deadlift_Int = (Deadlift_AWL/Deadlift) * 100;

            if (Deadlift_AWL_last > 0) {
                float percAWLDiff = (float)((Deadlift_AWL/Deadlift_AWL_last - 1) * 100);

                String deadliftAWLChangeString = "";
                if (percAWLDiff > 0) {
                    percAWLDiff = percAWLDiff < 1 ? 1 : percAWLDiff;
                    deadliftAWLChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percAWLDiff,"%");
                } else if (percAWLDiff < 0) {
                    percAWLDiff = percAWLDiff > -1 ? -1 : percAWLDiff;
                    deadliftAWLChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percAWLDiff, "%");
                } else {
                    deadliftAWLChangeString = "+0%";
                }

                deadliftAwlChangeKpi.setText(deadliftAWLChangeString);

                // Last deadlift intensity uses Deadlift_last and is computed only when a previous
                // deadlift AWL exists.
                Deadlift_Int_last = (Deadlift_AWL_last/Deadlift_last) * 100;

                if (Deadlift_Int_last > 0) {
                    float percIntDiff = (float)((Deadlift_Int/Deadlift_Int_last - 1) * 100);

                    // An unchanged intensity keeps the AWL change text
                    String deadliftIntARatioChangeString = deadliftAWLChangeString;
                    if (percIntDiff > 0) {
                        percIntDiff = percIntDiff < 1 ? 1 : percIntDiff;
                        deadliftIntARatioChangeString = TextHelpers.appendIntAndGet(TextHelpers.newBuilderString("+"), (int) percIntDiff,"%");
                    } else if (percIntDiff < 0) {
                        percIntDiff = percIntDiff > -1 ? -1 : percIntDiff;
                        deadliftIntARatioChangeString = TextHelpers.appendIntAndGet((new StringBuilder()), (int) percIntDiff, "%");
                    }

                    deadliftIntChangeKpi.setText(deadliftIntARatioChangeString);
                }
            }

            TextHelpers.appendToView((new StringBuilder()), (int) Deadlift_AWL, units, deadliftAwlKpi);
            TextHelpers.appendToView((new StringBuilder()), (int) Deadlift_Int, "%", deadliftIntKpi);
        }



        // Maxes variations
        maxesMap = new HashMap<String, Object>();
        // The maxes map is loaded only here because only the variation ranking uses it. A missing
        // or unreadable file leaves all six variation labels set to empty text.
        if(new File(requireContext().getFilesDir(), "maxes.dat").exists()) {
            try {
                FileInputStream fis = new FileInputStream(requireContext().getFilesDir() + "/maxes.dat");
                ObjectInputStream ois;
                ois = new ObjectInputStream(fis);
                maxesMap = (Map<String, Object>) ois.readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }

        // Bottom trackers start at 10000 so the first matching variation always becomes the
        // lowest. Top trackers start at 0 so a variation becomes the top only when its difference
        // is positive.
        float squatPctDiff = 10000;
        float squatTopPctDiff = 0;
        float benchPctDiff = 10000;
        float benchTopPctDiff = 0;
        float deadliftPctDiff = 10000;
        float deadliftTopPctDiff = 0;

        String squatTopVarName = "";
        String squatBottomVarName = "";
        String benchTopVarName = "";
        String benchBottomVarName = "";
        String deadliftTopVarName = "";
        String deadliftBottomVarName = "";

        // Each switch's default resets its share, so a key never reuses the share of the previous
        // entry.
        float squatPct = 0.0f;
        float benchPct = 0.0f;
        float deadliftPct = 0.0f;

        // For each variation the expected share of its main lift is known (0 = not a variation of that lift);
        // the variations furthest above and below that share are shown
        for(Map.Entry<String, Object> item : maxesMap.entrySet()) {
            String key = item.getKey();
            // Every value must parse as a float, such as "150" or "150.5"; any other text throws
            // NumberFormatException out of view creation.
            float oneRMVariation = Float.parseFloat(item.getValue().toString());

            // The three switches list disjoint names, so each key counts for at most one lift.
            // Keys in no list fall to the default and are skipped.
            switch (key) {
                case "Squat (2s pause halfway up)":
                case "Squat (from pins)":
                case "Squat (2s pause halfway down)":
                    squatPct = 0.79f;
                    break;
                case "Squat (slow downwards & upwards)":
                    squatPct = 0.84f;
                    break;
                case "Squat (w/bands)":
                    squatPct = 0.77f;
                    break;
                case "Squat (to box)":
                    squatPct = 0.87f;
                    break;
                case "Front Squat":
                case "Front Squat (to box)":
                    squatPct = 0.61f;
                    break;
                case "Squat (2s pause)":
                case "Squat (w/chains)":
                case "High Bar Squat":
                    squatPct = 0.8f;
                    break;
                case "Squat (narrow stance)":
                    squatPct = 0.92f;
                    break;
                case "Squat (down slow, up fast)":
                    squatPct = 0.81f;
                    break;
                case "Squat (partial range of motion)":
                    squatPct = 0.98f;
                    break;
                default:
                    squatPct = 0.0f;
                    break;
            }
            if (squatPct != 0) {
                // The difference is the actual share minus the expected share minus 0.1. Squat 200
                // and Front Squat 150 give 0.75 − 0.61 − 0.1 ≈ 0.04, which beats the top start of
                // 0.
                float squatRatioDiff = oneRMVariation / Squat - squatPct - 0.1f;
                if (squatRatioDiff > squatTopPctDiff) {
                    squatTopVarName = key;
                    squatTopPctDiff = squatRatioDiff;
                }
                // Comparisons are strict, so on ties the entry met first in the map's iteration
                // order keeps the place. A single matching variation with a positive difference
                // becomes both top and bottom.
                if (squatRatioDiff < squatPctDiff) {
                    squatBottomVarName = key;
                    squatPctDiff = squatRatioDiff;
                }
            }

            switch (key) {
                case "Board Press":
                    // Bench shares follow the same ranking as the squat but are measured against
                    // Bench, so Bench must already hold the main bench value.
                    benchPct = 0.97f;
                    break;
                case "Bench Press (2s pause)":
                case "Bench Press (explosive)":
                    benchPct = 0.82f;
                    break;
                case "Bench Press (narrow grip)":
                case "Bench Press (elevated legs)":
                    benchPct = 0.83f;
                    break;
                case "Bench Press (medium grip)":
                case "Bench Press (wide grip)":
                    benchPct = 0.88f;
                    break;
                case "Bench Press (w/chains)":
                case "Bench Press (w/bands)":
                    benchPct = 0.79f;
                    break;
                case "Bench Press (2s pause at sticking point)":
                case "Bench Press (5s pause)":
                    benchPct = 0.8f;
                    break;
                case "Floor Press":
                    benchPct = 0.86f;
                    break;
                case "Bench Press (w/Slingshot)":
                    benchPct = 1.03f;
                    break;
                case "Bench Press (3s pause)":
                    benchPct = 0.81f;
                    break;
                case "Bench Press (from pins)":
                    benchPct = 0.84f;
                    break;
                case "Bench Press (reverse grip)":
                    benchPct = 0.77f;
                    break;
                default:
                    benchPct = 0.0f;
                    break;
            }
            if (benchPct != 0) {
                // For example, Bench 100 with Board Press 110 gives 1.10 − 0.97 − 0.1 ≈ 0.03.
                float benchRatioDiff = oneRMVariation / Bench - benchPct - 0.1f;
                if (benchRatioDiff > benchTopPctDiff) {
                    benchTopVarName = key;
                    benchTopPctDiff = benchRatioDiff;
                }
                if (benchRatioDiff < benchPctDiff) {
                    benchBottomVarName = key;
                    benchPctDiff = benchRatioDiff;
                }
            }

            switch (key) {
                case "Deadlift (pause above knees)":
                    deadliftPct = 0.82f;
                    break;
                case "Deadlift (pause below & above knees)":
                case "Deficit Deadlift (conventional)":
                case "Deficit Deadlift (pause below knees)":
                    deadliftPct = 0.78f;
                    break;
                case "Deadlift (plus deadlift from above knees)":
                case "Deadlift (to knees)":
                    deadliftPct = 0.84f;
                    break;
                case "Deadlift (w/bands)":
                case "Deadlift (slow negative)":
                    deadliftPct = 0.77f;
                    break;
                case "Deficit Deadlift (pause above knees)":
                case "Deadlift (pause below knees)":
                case "Deadlift (snatch grip, slow descent)":
                    deadliftPct = 0.8f;
                    break;
                case "Deadlift (below knees, off blocks)":
                    deadliftPct = 0.95f;
                    break;
                case "Deadlift (plus deadlift from below knees)":
                    deadliftPct = 0.86f;
                    break;
                case "Deficit Deadlift (w/chains, pause above knees)":
                    deadliftPct = 0.79f;
                    break;
                case "Deadlift (w/chains)":
                    deadliftPct = 0.81f;
                    break;
                case "Deficit Deadlift (sumo)":
                    deadliftPct = 0.75f;
                    break;
                case "Deadlift (to knees, plus full deadlift)":
                    deadliftPct = 0.83f;
                    break;
                case "Deadlift (above knees, off blocks)":
                    deadliftPct = 1.0f;
                    break;
                default:
                    deadliftPct = 0.0f;
                    break;
            }
            if (deadliftPct != 0) {
                // Deadlift variations use the same ranking against Deadlift. For example, Deadlift
                // 200 with Deadlift (to knees) 190 gives 0.95 − 0.84 − 0.1 ≈ 0.01.
                float deadliftRatioDiff = oneRMVariation / Deadlift - deadliftPct - 0.1f;
                if (deadliftRatioDiff > deadliftTopPctDiff) {
                    deadliftTopVarName = key;
                    deadliftTopPctDiff = deadliftRatioDiff;
                }
                if (deadliftRatioDiff < deadliftPctDiff) {
                    deadliftBottomVarName = key;
                    deadliftPctDiff = deadliftRatioDiff;
                }
            }
        }

        // A name stays empty when no variation qualified, which clears the label rather than
        // keeping layout text.
        squatTopVar = (TextView) v.findViewById(R.id.squat_top_var_all);
        squatTopVar.setText(squatTopVarName);
        squatBottomVar = (TextView) v.findViewById(R.id.squat_bottom_var_all);
        squatBottomVar.setText(squatBottomVarName);

        benchTopVar = (TextView) v.findViewById(R.id.bench_top_var_all);
        benchTopVar.setText(benchTopVarName);
        benchBottomVar = (TextView) v.findViewById(R.id.bench_bottom_var_all);
        benchBottomVar.setText(benchBottomVarName);

        deadliftTopVar = (TextView) v.findViewById(R.id.deadlift_top_var_all);
        deadliftTopVar.setText(deadliftTopVarName);
        deadliftBottomVar = (TextView) v.findViewById(R.id.deadlift_bottom_var_all);
        deadliftBottomVar.setText(deadliftBottomVarName);


        // Every view is filled before returning, so the screen changes only when the view is
        // created again.
        return v;
    }
}
