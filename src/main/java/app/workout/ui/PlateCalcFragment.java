/*
 * Works out how to load a barbell for one exercise set and draws the plates for one side. It takes
 * the set's weight, subtracts a fixed bar weight, halves the rest, and fills up to ten plate views
 * greedily with the heaviest plate the user has switched on in the default shared preferences.
 * onCreateView reads the weight and unit, loads the plate switches and fills slot 1, then calls
 * placePlate2, which calls placePlate3 and so on up to placePlate10, each slot taking at most one
 * plate. All slots share the fields remainingWeight, plateCount and remainderTenths; the first
 * slot where nothing fits hides itself and every later slot, then writes the leftover label.
 * onCreate darkens the status bar and clears WorkoutUtils.enabled, and the done button undoes both
 * and pops the screen.
 */
package app.workout.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.ui.helpers.TextHelpers;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;

import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Keeps the view references and all calculation state in public fields. The target weight and unit
 * come only from the ExerciseSet passed to the constructor, so no other setup step is needed
 * before onCreateView runs.
 */
public class PlateCalcFragment extends Fragment {

    /**
     * Button that leaves the screen; its listener restores the action bar, the status bar colour
     * and WorkoutUtils.enabled.
     */
    public Button doneButton;
    public TextView weightText;
    /**
     * Ten slot views, filled from plate1 outward. Slot 1 is written by onCreateView and slot N by
     * placePlateN. A placed slot's visibility is never set here, so it keeps whatever the layout
     * gives it.
     */
    public TextView plate1;
    public TextView plate2;
    public TextView plate3;
    public TextView plate4;
    public TextView plate5;
    public TextView plate6;
    public TextView plate7;
    public TextView plate8;
    public TextView plate9;
    public TextView plate10;
    /**
     * Label for the leftover weight; updateRemainingText writes it as a two-side total.
     */
    public TextView remainingText;
    /**
     * First parsed from the formatted weight, then overwritten by whichever slot ends the
     * placement with the whole units per side still left over. updateRemainingText doubles it.
     */
    public int plateCount;
    /**
     * Tenth digit parsed from the formatted weight. During placement it is only cleared, when less
     * than one tenth is left, and never recomputed from remainingWeight.
     */
    public int remainderTenths = 0;
    /**
     * Per-side weight still to load, in tenths of the unit. Shared by every placement step: each
     * step subtracts the plate it styles and passes the new value to the next slot.
     */
    public float remainingWeight;

    /**
     * Kilogram plate switches, read from default SharedPreferences in onCreateView. Each one is
     * true when its key is missing, and they are loaded only when the unit is exactly "kg".
     */
    public boolean use25kg, use20kg, use15kg, use10kg, use5kg, use2Point5kg, use2kg, use1Point25kg, use1kg, use0Point5kg;
    /**
     * Pound plate switches, loaded only for units other than "kg". When the unit is kg they keep
     * their default false and are never read.
     */
    public boolean use55lb, use45lb, use35lb, use25lb, use15lb, use10lb, use5lb, use2Point5lb, use1Point25lb;

    /**
     * Bar weight in whole units, 20 for kg and 45 otherwise. It is subtracted once, before the
     * per-side split.
     */
    public int barWeight;
    /**
     * Supplies volume, the target weight including the bar, and nameLower, the unit string every
     * placement step checks.
     */
    public ExerciseSet settings;

    /**
     * Stores the set only; preferences, views and the calculation are all handled later in
     * onCreateView.
     */
    public PlateCalcFragment(ExerciseSet set){
        settings = set;
    }

    /**
     * Adds nothing to the superclass; the activity casts happen later, in onCreate and
     * onCreateView.
     */
    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false, because the framework adds the returned view to the
        // container itself.
        final View v = inflater.inflate(R.layout.fragment_plate_calc, container, false);

        ((WorkoutActivity) getContext()).getSupportActionBar().hide();

        // Every later step writes to these views, so all of them must be looked up before any
        // plate is placed.
        doneButton = (Button) v.findViewById(R.id.plate_done);
        weightText = (TextView) v.findViewById(R.id.weight);
        remainingText = (TextView) v.findViewById(R.id.remaining_weight);

        // Slot order matters: placement writes plate1 first and moves upward, and each ending
        // branch hides from its own slot up to plate10.
        plate1 = (TextView) v.findViewById(R.id.plate_1);
        plate2 = (TextView) v.findViewById(R.id.plate_2);
        plate3 = (TextView) v.findViewById(R.id.plate_3);
        plate4 = (TextView) v.findViewById(R.id.plate_4);
        plate5 = (TextView) v.findViewById(R.id.plate_5);
        plate6 = (TextView) v.findViewById(R.id.plate_6);
        plate7 = (TextView) v.findViewById(R.id.plate_7);
        plate8 = (TextView) v.findViewById(R.id.plate_8);
        plate9 = (TextView) v.findViewById(R.id.plate_9);
        plate10 = (TextView) v.findViewById(R.id.plate_10);

        // The casts in this listener require getContext() to return a WorkoutActivity at click time; any
        // other type throws ClassCastException.
        doneButton.setOnClickListener(new View.OnClickListener() {
            // Shows again the action bar that onCreateView hid, then leaves the screen with the
            // navigator's slide-right pop.
            @Override
            public void onClick(View view) {
                ((WorkoutActivity) getContext()).getSupportActionBar().show();
                // Sets WorkoutUtils.enabled and the status bar colour back from the values onCreate
                // applies while this screen is shown.
                WorkoutUtils.enabled = true;
                ((WorkoutActivity) getContext()).setStatusBarColor("#FFFFFF");

                ((WorkoutActivity) getContext()).navigator.popWithSlideRight();
            }
        });

        // Target weight in the set's unit, bar included; only this value and the unit string drive
        // the calculation.
        double weight = settings.volume;
        // Per-side amount for slot 1's checks only; later slots receive remainingWeight as their
        // parameter.
        float remaining;

        // %.1f follows the default locale, so the separator may be a comma. The label keeps that
        // form, and only the copy used for parsing is changed to a dot.
        String formatted = String.format("%.1f", weight);
        // The label is the formatted number, a space and the unit, e.g. "102.5 kg" for a volume of
        // 102.5 and unit "kg".
        String weight_text = TextHelpers.newBuilderPair(formatted, " ")
                .append(settings.nameLower).toString();
        // Done after the label is built, so the user still sees the locale's separator while the
        // split below always finds a dot.
        formatted = formatted.replace(',', '.');

        weightText.setText(weight_text);
        // Pattern.quote is needed because split takes a regular expression, and a bare dot would
        // match every character.
        String[] split = formatted.split(Pattern.quote("."));
        // %.1f always writes exactly one digit after the separator for finite weights, so this
        // branch is the usual path; e.g. 102.5 splits into "102" and "5".
        if (split.length > 1) {
            // A zero tenth digit is treated as a whole weight: "100.0" gives plateCount 101 and
            // leaves remainderTenths at its initial 0.
            if (split[1].equals("0")) {
                plateCount = Integer.parseInt(split[0]) + 1;
            } else {
                // Keeps the integer part and the single tenth digit apart: "102.5" gives
                // plateCount 102 and remainderTenths 5.
                plateCount = Integer.parseInt(split[0]);
                remainderTenths = Integer.parseInt(split[1]);
            }
        } else {
            // Reached only when the text has no dot after the replace; Integer.parseInt throws
            // NumberFormatException if the text is not a plain integer.
            plateCount = Integer.parseInt(split[0]);
        }

        // Plate switches are booleans in the default SharedPreferences, keyed by the plate labels
        // listed below, e.g. "2.5kg".
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String pref;

        // The comparison is exact and case-sensitive, so any other unit string, including "KG",
        // takes the pound branch.
        if (settings.nameLower.equals("kg")) {

            // Kilogram bar weight; it is subtracted from the target before the per-side split.
            barWeight = 20;

            // List position is the switch index below, heaviest plate first. Moving an entry needs
            // the matching case moved too, or the wrong field gets the preference.
            ArrayList<String> availablePlates = new ArrayList<String>();
            availablePlates.add("25kg");
            availablePlates.add("20kg");
            availablePlates.add("15kg");
            availablePlates.add("10kg");
            availablePlates.add("5kg");
            availablePlates.add("2.5kg");
            availablePlates.add("2kg");
            availablePlates.add("1.25kg");
            availablePlates.add("1kg");
            availablePlates.add("0.5kg");

            for (int i = 0; i < availablePlates.size(); i++){
                pref = availablePlates.get(i);
                // A missing key gives true, so with nothing saved every kilogram plate is
                // available.
                boolean plate = prefs.getBoolean(pref, true);

                // Maps a list index to its field. Indices 0 to 9 each have a case; an index
                // without one would be read and then ignored.
                switch(i){
                    case 0:
                        use25kg = plate;
                        break;
                    case 1:
                        use20kg = plate;
                        break;
                    case 2:
                        use15kg = plate;
                        break;
                    case 3:
                        use10kg = plate;
                        break;
                    case 4:
                        use5kg = plate;
                        break;
                    case 5:
                        use2Point5kg = plate;
                        break;
                    case 6:
                        use2kg = plate;
                        break;
                    case 7:
                        use1Point25kg = plate;
                        break;
                    case 8:
                        use1kg = plate;
                        break;
                    case 9:
                        use0Point5kg = plate;
                        break;
                }
            }

        } else {
            // Pound bar weight; the same per-side formula below uses this field.
            barWeight = 45;

            // Nine pound plates, heaviest first. The keys end in "lb", so pound and kilogram
            // switches are stored separately.
            ArrayList<String> availablePlates = new ArrayList<String>();
            availablePlates.add("55lb");
            availablePlates.add("45lb");
            availablePlates.add("35lb");
            availablePlates.add("25lb");
            availablePlates.add("15lb");
            availablePlates.add("10lb");
            availablePlates.add("5lb");
            availablePlates.add("2.5lb");
            availablePlates.add("1.25lb");

            for (int i = 0; i < availablePlates.size(); i++){
                pref = availablePlates.get(i);
                // As with kilograms, a missing key makes the plate available.
                boolean plate = prefs.getBoolean(pref, true);

                // Index-to-field mapping for the pound list; the case numbers must follow the list
                // order above.
                switch(i){
                    case 0:
                        use55lb  = plate;
                        break;
                    case 1:
                        use45lb = plate;
                        break;
                    case 2:
                        use35lb = plate;
                        break;
                    case 3:
                        use25lb = plate;
                        break;
                    case 4:
                        use15lb = plate;
                        break;
                    case 5:
                        use10lb = plate;
                        break;
                    case 6:
                        use5lb = plate;
                        break;
                    case 7:
                        use2Point5lb = plate;
                        break;
                    case 8:
                        use1Point25lb = plate;
                        break;
                }
            }
        }


        // Weight to load on each side of the bar, in tenths of the unit
        remaining = ((float) weight - barWeight) * 10 / 2;

        // Seeds the shared field. From here on each step subtracts from remainingWeight and passes
        // it on. Example: 100 kg gives (100 - 20) * 10 / 2 = 400 tenths per side.
        remainingWeight = remaining;

        // Slot 1 takes the heaviest enabled plate that does not exceed the remaining amount. The
        // chain runs heaviest first and each branch ends in else, so at most one plate goes on
        // this slot.
        if (settings.nameLower.equals("kg")){
            // Trace for 100 kg with every plate on: 400 takes the 25 (250) and leaves 150;
            // placePlate2 takes the 15 and leaves 0; placePlate3 finds nothing and ends the run.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate1, "25");
                remainingWeight -= 250;
                placePlate2(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate1, "20");
                remainingWeight -= 200;
                placePlate2(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate1, "15");
                remainingWeight -= 150;
                placePlate2(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate1, "10");
                remainingWeight -= 100;
                placePlate2(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate1, "5");
                remainingWeight -= 50;
                placePlate2(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate1, "2.5");
                remainingWeight -= 25;
                placePlate2(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate1, "2");
                remainingWeight -= 20;
                placePlate2(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate1, "1.25");
                remainingWeight -= 12.5;
                placePlate2(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate1, "1");
                remainingWeight -= 10;
                placePlate2(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate1, "0.5");
                remainingWeight -= 5;
                placePlate2(remainingWeight);
            } else {
                // Nothing fits even in slot 1, e.g. when the target is at or below the bar: 20 kg
                // gives 0, and 15 kg gives -25, which the int cast truncates toward zero to 0.
                plateCount = (int) (remaining / 10);

                // Below one tenth the parsed tenth digit is dropped; from one tenth up,
                // remainderTenths keeps the value parsed from the formatted weight.
                if (remaining < 1)
                    remainderTenths = 0;

                // Must run after plateCount and remainderTenths are set, since it reads both.
                updateRemainingText();

                // INVISIBLE rather than GONE, so empty slots keep their layout space and the drawn
                // plates do not shift.
                plate1.setVisibility(View.INVISIBLE);
                plate2.setVisibility(View.INVISIBLE);
                plate3.setVisibility(View.INVISIBLE);
                plate4.setVisibility(View.INVISIBLE);
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pound chain: the same greedy rule with nine plates, where 55 lb is 550 tenths. Trace
            // for 225 lb: (225 - 45) * 5 = 900 takes the 55 and leaves 350; placePlate2 takes the
            // 35 and leaves 0.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate1, "55");
                remainingWeight -= 550;
                placePlate2(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate1, "45");
                remainingWeight -= 450;
                placePlate2(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate1, "35");
                remainingWeight -= 350;
                placePlate2(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate1, "25");
                remainingWeight -= 250;
                placePlate2(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                // The 15 lb plate uses the black tall style, not the yellow style the 15 kg plate
                // uses.
                styleBlackTallPlate(plate1, "15");
                remainingWeight -= 150;
                placePlate2(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate1, "10");
                remainingWeight -= 100;
                placePlate2(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate1, "5");
                remainingWeight -= 50;
                placePlate2(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate1, "2.5");
                remainingWeight -= 25;
                placePlate2(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate1, "1.25");
                remainingWeight -= 12.5;
                placePlate2(remainingWeight);
            } else {
                // Same ending as the kilogram branch: the leftover is truncated to whole units per
                // side and every slot is hidden.
                plateCount = (int) (remaining / 10);

                // Clears the parsed tenth digit only when under one tenth is left, as in the
                // kilogram branch.
                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // The pound branch hides the same ten slots, keeping their space.
                plate1.setVisibility(View.INVISIBLE);
                plate2.setVisibility(View.INVISIBLE);
                plate3.setVisibility(View.INVISIBLE);
                plate4.setVisibility(View.INVISIBLE);
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }

        // All placement runs synchronously inside this call, so the returned view already has its
        // plates styled and the leftover label written.
        return  v;
    }

    // Each placePlateN picks the largest enabled plate that fits on slot N, then continues with the next slot
    public final void placePlate2(float remaining){
        // Every caller passes the current remainingWeight, so the parameter and the field agree on
        // entry; the checks read the parameter and the subtractions go to the field.
        if (settings.nameLower.equals("kg")){
            // Gets what slot 1 left; for 100 kg that is 150, which skips the 25 and 20 and takes
            // the 15.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate2, "25");
                remainingWeight -= 250;
                placePlate3(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate2, "20");
                remainingWeight -= 200;
                placePlate3(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate2, "15");
                remainingWeight -= 150;
                placePlate3(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate2, "10");
                remainingWeight -= 100;
                placePlate3(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate2, "5");
                remainingWeight -= 50;
                placePlate3(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate2, "2.5");
                remainingWeight -= 25;
                placePlate3(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate2, "2");
                remainingWeight -= 20;
                placePlate3(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate2, "1.25");
                remainingWeight -= 12.5;
                placePlate3(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate2, "1");
                remainingWeight -= 10;
                placePlate3(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate2, "0.5");
                remainingWeight -= 5;
                placePlate3(remainingWeight);
            } else {
                // Ending at slot 2 means exactly one plate is drawn; plateCount is the leftover in
                // whole units per side.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 2 to 10; plate1 keeps the plate slot 1 styled.
                plate2.setVisibility(View.INVISIBLE);
                plate3.setVisibility(View.INVISIBLE);
                plate4.setVisibility(View.INVISIBLE);
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pound chain for slot 2; for 225 lb it gets 350 and takes the 35, leaving 0.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate2, "55");
                remainingWeight -= 550;
                placePlate3(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate2, "45");
                remainingWeight -= 450;
                placePlate3(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate2, "35");
                remainingWeight -= 350;
                placePlate3(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate2, "25");
                remainingWeight -= 250;
                placePlate3(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate2, "15");
                remainingWeight -= 150;
                placePlate3(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate2, "10");
                remainingWeight -= 100;
                placePlate3(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate2, "5");
                remainingWeight -= 50;
                placePlate3(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate2, "2.5");
                remainingWeight -= 25;
                placePlate3(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate2, "1.25");
                remainingWeight -= 12.5;
                placePlate3(remainingWeight);
            } else {
                // Ending here means only plate1 holds a pound plate.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 2 to 10 in the pound branch as well.
                plate2.setVisibility(View.INVISIBLE);
                plate3.setVisibility(View.INVISIBLE);
                plate4.setVisibility(View.INVISIBLE);
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Same rule one slot further on; a miss here hides slots 3 to 10.
     */
    public final void placePlate3(float remaining){
        if (settings.nameLower.equals("kg")){
            // Trace for 200 kg: 900 per side, slot 1 takes 25 (650), slot 2 takes 25 (400), so
            // this slot gets 400 and takes another 25, leaving 150.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate3, "25");
                remainingWeight -= 250;
                placePlate4(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate3, "20");
                remainingWeight -= 200;
                placePlate4(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate3, "15");
                remainingWeight -= 150;
                placePlate4(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate3, "10");
                remainingWeight -= 100;
                placePlate4(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate3, "5");
                remainingWeight -= 50;
                placePlate4(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate3, "2.5");
                remainingWeight -= 25;
                placePlate4(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate3, "2");
                remainingWeight -= 20;
                placePlate4(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate3, "1.25");
                remainingWeight -= 12.5;
                placePlate4(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate3, "1");
                remainingWeight -= 10;
                placePlate4(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate3, "0.5");
                remainingWeight -= 5;
                placePlate4(remainingWeight);
            } else {
                // Ending at slot 3 leaves two plates drawn; e.g. the 100 kg trace ends here with 0
                // left, giving plateCount 0.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 3 to 10; plate1 and plate2 keep their styles.
                plate3.setVisibility(View.INVISIBLE);
                plate4.setVisibility(View.INVISIBLE);
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pound chain for slot 3; for 225 lb it gets 0 and falls to the ending branch.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate3, "55");
                remainingWeight -= 550;
                placePlate4(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate3, "45");
                remainingWeight -= 450;
                placePlate4(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate3, "35");
                remainingWeight -= 350;
                placePlate4(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate3, "25");
                remainingWeight -= 250;
                placePlate4(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate3, "15");
                remainingWeight -= 150;
                placePlate4(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate3, "10");
                remainingWeight -= 100;
                placePlate4(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate3, "5");
                remainingWeight -= 50;
                placePlate4(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate3, "2.5");
                remainingWeight -= 25;
                placePlate4(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate3, "1.25");
                remainingWeight -= 12.5;
                placePlate4(remainingWeight);
            } else {
                // Ending at slot 3 in pounds; for 225 lb plateCount becomes 0 and remainderTenths
                // is cleared because 0 is under one tenth.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 3 to 10 in the pound branch.
                plate3.setVisibility(View.INVISIBLE);
                plate4.setVisibility(View.INVISIBLE);
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slot 4; a miss here hides slots 4 to 10, leaving three plates drawn.
     */
    public final void placePlate4(float remaining){
        if (settings.nameLower.equals("kg")){
            // In the 200 kg trace this slot gets 150, skips the 25 and 20, and takes the 15,
            // leaving 0 for slot 5.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate4, "25");
                remainingWeight -= 250;
                placePlate5(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate4, "20");
                remainingWeight -= 200;
                placePlate5(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate4, "15");
                remainingWeight -= 150;
                placePlate5(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate4, "10");
                remainingWeight -= 100;
                placePlate5(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate4, "5");
                remainingWeight -= 50;
                placePlate5(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate4, "2.5");
                remainingWeight -= 25;
                placePlate5(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate4, "2");
                remainingWeight -= 20;
                placePlate5(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate4, "1.25");
                remainingWeight -= 12.5;
                placePlate5(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate4, "1");
                remainingWeight -= 10;
                placePlate5(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate4, "0.5");
                remainingWeight -= 5;
                placePlate5(remainingWeight);
            } else {
                // Ending at slot 4; plateCount is taken from the amount this slot received.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 4 to 10.
                plate4.setVisibility(View.INVISIBLE);
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else
        {
            // Pound chain for slot 4. Trace for 495 lb: (495 - 45) * 5 = 2250, slots 1 to 3 each
            // take a 55, so this slot gets 600 and takes a fourth 55, leaving 50.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate4, "55");
                remainingWeight -= 550;
                placePlate5(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate4, "45");
                remainingWeight -= 450;
                placePlate5(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate4, "35");
                remainingWeight -= 350;
                placePlate5(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate4, "25");
                remainingWeight -= 250;
                placePlate5(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate4, "15");
                remainingWeight -= 150;
                placePlate5(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate4, "10");
                remainingWeight -= 100;
                placePlate5(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate4, "5");
                remainingWeight -= 50;
                placePlate5(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate4, "2.5");
                remainingWeight -= 25;
                placePlate5(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate4, "1.25");
                remainingWeight -= 12.5;
                placePlate5(remainingWeight);
            } else {
                // Ending at slot 4 in pounds, with three plates drawn.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 4 to 10 in the pound branch.
                plate4.setVisibility(View.INVISIBLE);
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slot 5; a miss hides slots 5 to 10, leaving four plates drawn.
     */
    public final void placePlate5(float remaining){
        if (settings.nameLower.equals("kg")){
            // The 200 kg trace arrives here with 0, so no plate fits and the ending branch runs.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate5, "25");
                remainingWeight -= 250;
                placePlate6(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate5, "20");
                remainingWeight -= 200;
                placePlate6(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate5, "15");
                remainingWeight -= 150;
                placePlate6(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate5, "10");
                remainingWeight -= 100;
                placePlate6(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate5, "5");
                remainingWeight -= 50;
                placePlate6(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate5, "2.5");
                remainingWeight -= 25;
                placePlate6(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate5, "2");
                remainingWeight -= 20;
                placePlate6(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate5, "1.25");
                remainingWeight -= 12.5;
                placePlate6(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate5, "1");
                remainingWeight -= 10;
                placePlate6(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate5, "0.5");
                remainingWeight -= 5;
                placePlate6(remainingWeight);
            } else {
                // For the 200 kg trace: plateCount = (int) (0 / 10) = 0, and since 0 is under one
                // tenth remainderTenths is cleared, so the label reads "0 kg remaining".
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 5 to 10; slots 1 to 4 keep 25, 25, 25 and 15 in the 200 kg trace.
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pound chain for slot 5; the 495 lb trace gets 50 and takes the 5 lb blue tall plate,
            // leaving 0.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate5, "55");
                remainingWeight -= 550;
                placePlate6(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate5, "45");
                remainingWeight -= 450;
                placePlate6(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate5, "35");
                remainingWeight -= 350;
                placePlate6(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate5, "25");
                remainingWeight -= 250;
                placePlate6(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate5, "15");
                remainingWeight -= 150;
                placePlate6(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate5, "10");
                remainingWeight -= 100;
                placePlate6(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate5, "5");
                remainingWeight -= 50;
                placePlate6(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate5, "2.5");
                remainingWeight -= 25;
                placePlate6(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate5, "1.25");
                remainingWeight -= 12.5;
                placePlate6(remainingWeight);
            } else {
                // Ending at slot 5 in pounds, with four plates drawn.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 5 to 10 in the pound branch.
                plate5.setVisibility(View.INVISIBLE);
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slot 6; a miss hides slots 6 to 10, leaving five plates drawn.
     */
    public final void placePlate6(float remaining){
        if (settings.nameLower.equals("kg")){
            // Reached only after five plates are placed, so at least five plate weights have
            // already been taken from remainingWeight.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate6, "25");
                remainingWeight -= 250;
                placePlate7(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate6, "20");
                remainingWeight -= 200;
                placePlate7(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate6, "15");
                remainingWeight -= 150;
                placePlate7(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate6, "10");
                remainingWeight -= 100;
                placePlate7(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate6, "5");
                remainingWeight -= 50;
                placePlate7(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate6, "2.5");
                remainingWeight -= 25;
                placePlate7(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate6, "2");
                remainingWeight -= 20;
                placePlate7(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate6, "1.25");
                remainingWeight -= 12.5;
                placePlate7(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate6, "1");
                remainingWeight -= 10;
                placePlate7(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate6, "0.5");
                remainingWeight -= 5;
                placePlate7(remainingWeight);
            } else {
                // Ending at slot 6 with five plates drawn.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 6 to 10.
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pound chain for slot 6; the 495 lb trace gets 0 here and ends.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate6, "55");
                remainingWeight -= 550;
                placePlate7(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate6, "45");
                remainingWeight -= 450;
                placePlate7(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate6, "35");
                remainingWeight -= 350;
                placePlate7(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate6, "25");
                remainingWeight -= 250;
                placePlate7(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate6, "15");
                remainingWeight -= 150;
                placePlate7(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate6, "10");
                remainingWeight -= 100;
                placePlate7(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate6, "5");
                remainingWeight -= 50;
                placePlate7(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate6, "2.5");
                remainingWeight -= 25;
                placePlate7(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate6, "1.25");
                remainingWeight -= 12.5;
                placePlate7(remainingWeight);
            } else {
                // For 495 lb this gives plateCount 0 and clears remainderTenths, so the label
                // reads "0 lb remaining".
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 6 to 10 in the pound branch; slots 1 to 5 show 55, 55, 55, 55 and 5
                // in the 495 lb trace.
                plate6.setVisibility(View.INVISIBLE);
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slot 7; a miss hides slots 7 to 10, leaving six plates drawn.
     */
    public final void placePlate7(float remaining){
        if (settings.nameLower.equals("kg")){
            // Same heaviest-first checks as the earlier slots; the order of branches decides which
            // plate wins when several fit.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate7, "25");
                remainingWeight -= 250;
                placePlate8(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate7, "20");
                remainingWeight -= 200;
                placePlate8(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate7, "15");
                remainingWeight -= 150;
                placePlate8(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate7, "10");
                remainingWeight -= 100;
                placePlate8(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate7, "5");
                remainingWeight -= 50;
                placePlate8(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate7, "2.5");
                remainingWeight -= 25;
                placePlate8(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate7, "2");
                remainingWeight -= 20;
                placePlate8(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate7, "1.25");
                remainingWeight -= 12.5;
                placePlate8(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate7, "1");
                remainingWeight -= 10;
                placePlate8(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate7, "0.5");
                remainingWeight -= 5;
                placePlate8(remainingWeight);
            } else {
                // Ending at slot 7 with six plates drawn.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 7 to 10.
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pound chain for slot 7, identical in order and thresholds to the earlier pound
            // slots.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate7, "55");
                remainingWeight -= 550;
                placePlate8(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate7, "45");
                remainingWeight -= 450;
                placePlate8(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate7, "35");
                remainingWeight -= 350;
                placePlate8(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate7, "25");
                remainingWeight -= 250;
                placePlate8(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate7, "15");
                remainingWeight -= 150;
                placePlate8(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate7, "10");
                remainingWeight -= 100;
                placePlate8(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate7, "5");
                remainingWeight -= 50;
                placePlate8(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate7, "2.5");
                remainingWeight -= 25;
                placePlate8(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate7, "1.25");
                remainingWeight -= 12.5;
                placePlate8(remainingWeight);
            } else {
                // Ending at slot 7 in pounds.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides slots 7 to 10 in the pound branch.
                plate7.setVisibility(View.INVISIBLE);
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slot 8; a miss hides slots 8 to 10, leaving seven plates drawn.
     */
    public final void placePlate8(float remaining){
        if (settings.nameLower.equals("kg")){
            // Each slot repeats the full chain, so a change to a plate's threshold, style or label
            // has to be made in every placePlate method and in onCreateView.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate8, "25");
                remainingWeight -= 250;
                placePlate9(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate8, "20");
                remainingWeight -= 200;
                placePlate9(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate8, "15");
                remainingWeight -= 150;
                placePlate9(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate8, "10");
                remainingWeight -= 100;
                placePlate9(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate8, "5");
                remainingWeight -= 50;
                placePlate9(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate8, "2.5");
                remainingWeight -= 25;
                placePlate9(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate8, "2");
                remainingWeight -= 20;
                placePlate9(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate8, "1.25");
                remainingWeight -= 12.5;
                placePlate9(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate8, "1");
                remainingWeight -= 10;
                placePlate9(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate8, "0.5");
                remainingWeight -= 5;
                placePlate9(remainingWeight);
            } else {
                // Ending at slot 8 with seven plates drawn.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides the last three slots.
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pound chain for slot 8.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate8, "55");
                remainingWeight -= 550;
                placePlate9(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate8, "45");
                remainingWeight -= 450;
                placePlate9(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate8, "35");
                remainingWeight -= 350;
                placePlate9(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate8, "25");
                remainingWeight -= 250;
                placePlate9(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate8, "15");
                remainingWeight -= 150;
                placePlate9(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate8, "10");
                remainingWeight -= 100;
                placePlate9(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate8, "5");
                remainingWeight -= 50;
                placePlate9(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate8, "2.5");
                remainingWeight -= 25;
                placePlate9(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate8, "1.25");
                remainingWeight -= 12.5;
                placePlate9(remainingWeight);
            } else {
                // Ending at slot 8 in pounds.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides the last three slots in the pound branch.
                plate8.setVisibility(View.INVISIBLE);
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Slot 9; a miss hides only slots 9 and 10.
     */
    public final void placePlate9(float remaining){
        if (settings.nameLower.equals("kg")){
            // Reached only when eight plates are already placed, e.g. 420 kg: 2000 tenths per
            // side, eight 25s use exactly 2000, so this slot gets 0 and ends.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate9, "25");
                remainingWeight -= 250;
                placePlate10(remainingWeight);
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate9, "20");
                remainingWeight -= 200;
                placePlate10(remainingWeight);
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate9, "15");
                remainingWeight -= 150;
                placePlate10(remainingWeight);
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate9, "10");
                remainingWeight -= 100;
                placePlate10(remainingWeight);
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate9, "5");
                remainingWeight -= 50;
                placePlate10(remainingWeight);
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate9, "2.5");
                remainingWeight -= 25;
                placePlate10(remainingWeight);
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate9, "2");
                remainingWeight -= 20;
                placePlate10(remainingWeight);
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate9, "1.25");
                remainingWeight -= 12.5;
                placePlate10(remainingWeight);
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate9, "1");
                remainingWeight -= 10;
                placePlate10(remainingWeight);
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate9, "0.5");
                remainingWeight -= 5;
                placePlate10(remainingWeight);
            } else {
                // Ending at slot 9 with eight plates drawn.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Only the last two slots are left to hide.
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        } else {
            // Pound chain for slot 9.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate9, "55");
                remainingWeight -= 550;
                placePlate10(remainingWeight);
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate9, "45");
                remainingWeight -= 450;
                placePlate10(remainingWeight);
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate9, "35");
                remainingWeight -= 350;
                placePlate10(remainingWeight);
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate9, "25");
                remainingWeight -= 250;
                placePlate10(remainingWeight);
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate9, "15");
                remainingWeight -= 150;
                placePlate10(remainingWeight);
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate9, "10");
                remainingWeight -= 100;
                placePlate10(remainingWeight);
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate9, "5");
                remainingWeight -= 50;
                placePlate10(remainingWeight);
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate9, "2.5");
                remainingWeight -= 25;
                placePlate10(remainingWeight);
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate9, "1.25");
                remainingWeight -= 12.5;
                placePlate10(remainingWeight);
            } else {
                // Ending at slot 9 in pounds.
                plateCount = (int) (remaining / 10);

                if (remaining < 1)
                    remainderTenths = 0;

                updateRemainingText();

                // Hides the last two slots in the pound branch.
                plate9.setVisibility(View.INVISIBLE);
                plate10.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Last slot: places at most one plate and calls no further slot, so with all ten slots used,
     * any weight still left after this plate is not drawn.
     */
    public final void placePlate10(float remaining){
        if (settings.nameLower.equals("kg")){
            // Same kilogram chain, but no branch passes control on; every path continues to the
            // leftover update below.
            if (use25kg && remaining >= 250){
                styleRedPlate(plate10, "25");
                remainingWeight -= 250;
            } else
            if (use20kg && remaining >= 200) {
                styleBluePlate(plate10, "20");
                remainingWeight -= 200;
            } else
            if (use15kg && remaining >= 150) {
                styleYellowPlate(plate10, "15");
                remainingWeight -= 150;
            } else
            if (use10kg && remaining >= 100) {
                styleGreenPlate(plate10, "10");
                remainingWeight -= 100;
            } else
            if (use5kg && remaining >= 50) {
                styleNeutralPlate(plate10, "5");
                remainingWeight -= 50;
            } else
            if (use2Point5kg && remaining >= 25) {
                styleRedTallPlate(plate10, "2.5");
                remainingWeight -= 25;
            } else
            if (use2kg && remaining >= 20) {
                styleBlueTallPlate(plate10, "2");
                remainingWeight -= 20;
            } else
            if (use1Point25kg && remaining >= 12.5) {
                styleYellowTallPlate(plate10, "1.25");
                remainingWeight -= 12.5;
            }  else
            if (use1kg && remaining >= 10) {
                styleGreenTallPlate(plate10, "1");
                remainingWeight -= 10;
            }  else
            if (use0Point5kg && remaining >= 5) {
                styleNeutralSmallPlate(plate10, "0.5");
                remainingWeight -= 5;
            } else {
                // Only slot 10 needs hiding, because slots 1 to 9 were all filled on the way here.
                plate10.setVisibility(View.INVISIBLE);
            }

            // Unlike the earlier slots, the leftover update runs whether or not a plate was
            // placed, and it reads the parameter, i.e. the amount on entry before this slot's
            // plate was subtracted from remainingWeight.
            plateCount = (int) (remaining / 10);

            // Same clearing rule as the other slots, also applied to the amount on entry.
            if (remaining < 1)
                remainderTenths = 0;

            // Final label update for a run that reached slot 10.
            updateRemainingText();
        } else {
            // Pound chain for the last slot; as in the kilogram branch, it places at most one
            // plate and then always runs the leftover update.
            if (use55lb && remaining >= 550){
                styleRedPlate(plate10, "55");
                remainingWeight -= 550;
            } else
            if (use45lb && remaining >= 450) {
                styleBluePlate(plate10, "45");
                remainingWeight -= 450;
            } else
            if (use35lb && remaining >= 350) {
                styleYellowPlate(plate10, "35");
                remainingWeight -= 350;
            } else
            if (use25lb && remaining >= 250) {
                styleGreenPlate(plate10, "25");
                remainingWeight -= 250;
            } else
            if (use15lb && remaining >= 150) {
                styleBlackTallPlate(plate10, "15");
                remainingWeight -= 150;
            } else
            if (use10lb && remaining >= 100) {
                styleNeutralPlate(plate10, "10");
                remainingWeight -= 100;
            } else
            if (use5lb && remaining >= 50) {
                styleBlueTallPlate(plate10, "5");
                remainingWeight -= 50;
            } else
            if (use2Point5lb && remaining >= 25) {
                styleGreenTallPlate(plate10, "2.5");
                remainingWeight -= 25;
            } else
            if (use1Point25lb && remaining >= 12.5) {
                styleNeutralSmallPlate(plate10, "1.25");
                remainingWeight -= 12.5;
            } else {
                // Hides only slot 10 when no pound plate fits.
                plate10.setVisibility(View.INVISIBLE);
            }

            // Uses the amount on entry to slot 10, as in the kilogram branch.
            plateCount = (int) (remaining / 10);

            if (remaining < 1)
                remainderTenths = 0;

            updateRemainingText();
        }
    }

    /**
     * Writes the leftover as a total for both sides: plateCount and remainderTenths are per side,
     * so each is doubled. Example: plateCount 1 and remainderTenths 2 give "2.4 kg remaining".
     */
    public final void updateRemainingText(){
        // The decimal form is used only while a nonzero tenth digit is still held; placement
        // clears it once less than one tenth is left.
        if (remainderTenths > 0){
            String weight = TextHelpers.appendPairAndGet(new StringBuilder().append(plateCount * 2).append(".")
                    .append(remainderTenths * 2).append(" "), settings.nameLower, " remaining");
            remainingText.setText(weight);
        } else {
            // Whole-number form, e.g. plateCount 0 gives "0 kg remaining"; the unit is the set's
            // own unit string.
            String weight = TextHelpers.appendPairAndGet(new StringBuilder().append(plateCount * 2).append(" "),
                    settings.nameLower, " remaining");
            remainingText.setText(weight);
        }
    }

    /**
     * Blue tall style, used for the 2 kg and 5 lb plates. Like every style method it calls
     * getContext(), which is set only while the fragment is attached; all calls come from
     * onCreateView, where it is.
     */
    public final void styleBlueTallPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.plate_blue));
        tv.setText(text);
        // Tall styles change the existing LayoutParams height to the plate_view_height dimension
        // instead of calling setHeight.
        tv.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.plate_view_height);
        // setWidth takes pixels, not density-independent units, so 17 pixels look narrower on
        // denser screens.
        tv.setWidth(17);
    }

    /**
     * Full-height blue style, used for the 20 kg and 45 lb plates.
     */
    public final void styleBluePlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.plate_blue));
        tv.setText(text);
        // setHeight fixes the height at 142 pixels, unlike the tall styles, which read a dimension
        // resource.
        tv.setHeight(142);
        tv.setWidth(17);
    }

    /**
     * Runs the superclass onCreate first, then switches to the dark status bar colour and clears
     * WorkoutUtils.enabled until the done button sets it back.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The cast after this call needs the host to be a WorkoutActivity; onCreate runs after
        // onAttach, so getContext() is already set.
        super.onCreate(savedInstanceState);
        ((WorkoutActivity) getContext()).setStatusBarColor("#E6000000");
        WorkoutUtils.enabled = false;
    }

    /**
     * Green tall style, used for the 1 kg and 2.5 lb plates; its height comes from
     * plate_view_height.
     */
    public final void styleGreenTallPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.plate_green));
        tv.setText(text);
        tv.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.plate_view_height);
        tv.setWidth(17);
    }

    /**
     * Full-height green style, used for the 10 kg and 25 lb plates.
     */
    public final void styleGreenPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.plate_green));
        tv.setText(text);
        tv.setHeight(142);
        tv.setWidth(17);
    }

    /**
     * Full-height red style, used for the heaviest plate of each unit: 25 kg and 55 lb.
     */
    public final void styleRedPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.plate_red));
        tv.setText(text);
        tv.setHeight(142);
        tv.setWidth(17);
    }

    /**
     * Red tall style, used only for the 2.5 kg plate.
     */
    public final void styleRedTallPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.plate_red));
        tv.setText(text);
        tv.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.plate_view_height);
        tv.setWidth(17);
    }

    /**
     * Black tall style, used only for the 15 lb plate.
     */
    public final void styleBlackTallPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.black));
        tv.setText(text);
        tv.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.plate_view_height);
        tv.setWidth(17);
    }

    /**
     * Black text on neutral_bg, used for the 5 kg and 10 lb plates; its height comes from
     * plate_view_height, as in the tall styles.
     */
    public final void styleNeutralPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.black));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.neutral_bg));
        tv.setText(text);
        tv.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.plate_view_height);
        tv.setWidth(17);
    }

    /**
     * Same body as styleNeutralPlate; used for the lightest plate of each unit, 0.5 kg and 1.25
     * lb.
     */
    public final void styleNeutralSmallPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.black));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.neutral_bg));
        tv.setText(text);
        tv.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.plate_view_height);
        tv.setWidth(17);
    }

    /**
     * Full-height yellow style, used for the 15 kg and 35 lb plates.
     */
    public final void styleYellowPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.plate_yellow));
        tv.setText(text);
        tv.setHeight(142);
        tv.setWidth(17);
    }

    /**
     * Yellow tall style, used only for the 1.25 kg plate.
     */
    public final void styleYellowTallPlate(TextView tv, String text){
        tv.setTextColor(getContext().getResources().getColor(R.color.white));
        tv.setBackgroundColor(getContext().getResources().getColor(R.color.plate_yellow));
        tv.setText(text);
        tv.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.plate_view_height);
        tv.setWidth(17);
    }
}
