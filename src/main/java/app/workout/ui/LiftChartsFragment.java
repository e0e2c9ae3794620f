/*
 * Builds three line charts for one lift, taken from a PurchaseRecord, when the fragment's view is
 * created. The top chart plots weekly sums of the lift's set weights over 18 weeks against the
 * same sums for a wider group of sets, chosen by the record's phase, category and lift type. The
 * second plots the heaviest weight done at each rep count from 1 to 20 against the weights
 * predicted from the best estimated one-rep max, and stores seven of those predictions for the
 * info dialog. The third plots the best estimated one-rep max per day over 121 day slots. All set
 * data comes from the host activity's repository, which is picked by the activity's class name.
 */
package app.workout.ui;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.workout.LiftType;
import app.workout.TrainingPhase;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.ui.helpers.TextHelpers;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LiftChartsFragment extends Fragment
{
    public LineChart trimpChart;
    public LineChart repsChart;
    public LineChart oneRmChart;
    /**
     * The lift to chart. It stays null when the no-argument constructor is used, and then
     * onCreateView wires only the info button and returns.
     */
    public PurchaseRecord record;

    // Sets of the selected lift
    public List<ExerciseSet> sets;

    /**
     * These hold predicted weights for 3, 5, 8, 10, 12, 15 and 20 reps, truncated to whole numbers
     * in onCreateView. The info dialog reads them when it is clicked, so they stay 0 until a
     * record has been charted.
     */
    public int rep3Max, rep5Max, rep8Max, rep10Max, rep12Max, rep15Max, rep20Max;

    public LiftChartsFragment(PurchaseRecord record)
    {
        this.record = record;
    }

    // Sums set values into 18 buckets by age, oldest first
    public final ArrayList<Float> sumByDay(final List<ExerciseSet> sets)
    {
        // Slot n counts weeks n ago until the list is reversed, so before the reverse index 0 is
        // the current week.
        final ArrayList<Float> vol = new ArrayList<>();

        // Add empty days
        for (int x = 0; x < 18; x++)
        {
            vol.add(0f);
        }

        final Date today = new Date();
        for (int i = 0; i < sets.size(); i++)
        {
            final float liftVol = sets.get(i).weight;
            // Each set adds its weight field to its week. Sets that WorkoutUtils.weeksBetween
            // places 18 or more weeks back fall outside the list and are dropped.
            final int ago = WorkoutUtils.weeksBetween(sets.get(i).endedAt, today);

            if(ago < vol.size())
            {
                vol.set(ago, vol.get(ago) + liftVol);
            }
        }

        // After the reverse the oldest week comes first. For example, a set 2 weeks old is summed
        // into slot 2 and ends in slot 15, and the current week's total ends in slot 17.
        Collections.reverse(vol);

        return vol;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View view =  inflater.inflate(R.layout.fragment_lift_charts, container, false);

        // Get charts from view
        trimpChart = view.findViewById(R.id.chart_trimp);
        repsChart = view.findViewById(R.id.chart_reps);
        oneRmChart = view.findViewById(R.id.chart_1rm);

        // One Rep Max Info button - view onClickListener
        ImageButton rm_btn = view.findViewById(R.id.rep_max_btn);

        // The dialog reads the rep-max fields when it is clicked, not when the listener is set. It
        // therefore shows whatever the last charted record produced, or zeros.
        rm_btn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(final View v)
            {
                final StringBuilder toast = new StringBuilder();
                toast.append("Estimated repetition maxes: \n\n")
                        .append(rep3Max).append(" @3RM\n")
                        .append(rep5Max).append(" @5RM\n")
                        .append(rep8Max).append(" @8RM\n")
                        .append(rep10Max).append(" @10RM\n")
                        .append(rep12Max).append(" @12RM\n")
                        .append(rep15Max).append(" @15RM\n")
                        .append(rep20Max).append(" @20RM\n");

                final AlertDialog.Builder builder = new MaterialAlertDialogBuilder(getActivity());

                builder.setTitle("")
                        .setMessage(toast.toString())
                        .setPositiveButton("OK", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                            }
                        })
                        .show();
            }
        });

        // Without a record there is no lift to chart
        if (record == null)
        {
            return view;
        }

        // Get lift
        final String lift = record.exerciseName;
        List<ExerciseSet> progSets = null;
        List<ExerciseSet> compSets = null;

        // The repository is chosen by the host activity's simple class name. Any host other than
        // WorkoutActivity or MainActivity leaves sets null.
        final String name = getActivity().getClass().getSimpleName();

        switch(name)
        {
            case "WorkoutActivity":
                sets = WorkoutActivity.repository.getSetsForLift(lift);
                break;

            case "MainActivity":
                sets = MainActivity.appComponent.getSetsForLift(lift);
                break;
        }

        // Get default description
        Description desc = new Description();
        // The empty text stops a description label from being drawn. All three charts share this
        // one object.
        desc.setText("");

        // Set up current chart
        trimpChart.setBackgroundColor(Color.WHITE);
        trimpChart.setDescription(desc);

        // Set up prediction chart
        repsChart.setBackgroundColor(Color.WHITE);
        repsChart.setDescription(desc);

        // Set up one rep max chart
        oneRmChart.setBackgroundColor(Color.WHITE);
        oneRmChart.setDescription(desc);

        // X axis setup
        XAxis currentXAxis = trimpChart.getXAxis();
        currentXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Each chart gets nine x labels and five left-axis labels, with no y grid lines. The right
        // axis is turned off, so values are read from the left axis only.
        currentXAxis.setLabelCount(9);
        currentXAxis.setTextColor(getContext().getColor(R.color.clear));

        XAxis predictionXAxis = repsChart.getXAxis();
        predictionXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        predictionXAxis.setLabelCount(9);
        predictionXAxis.setTextColor(getContext().getColor(R.color.oil));

        XAxis oneRmXAxis = oneRmChart.getXAxis();
        oneRmXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        oneRmXAxis.setLabelCount(9);
        oneRmXAxis.setTextColor(getContext().getColor(R.color.clear));

        // Y axis setup
        AxisBase leftAxis = trimpChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(5);

        trimpChart.getAxisRight().setEnabled(false);

        leftAxis = repsChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(5);

        repsChart.getAxisRight().setEnabled(false);

        leftAxis = oneRmChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(5);

        oneRmChart.getAxisRight().setEnabled(false);

        /* Update current prediction from today */
        final String selectedLift = record.exerciseName;

        // Create list of current trimps
        final ArrayList<Entry> vals = new ArrayList<>();
        final ArrayList<Float> items = sumByDay(sets);

        // Looping from the end adds entries with falling x. Week slot i plots at x = i + 1, so the
        // oldest week sits at x 1 and the current week at x 18.
        for(int i = items.size() - 1; i >= 0; i--)
        {
            final float val = items.get(i);

            vals.add(new Entry(i + 1, val));
        }

        // Create data set
        final LineDataSet final_set = TextHelpers.createLineDataSet(vals, vals, selectedLift, 3, 6, 3);
        final_set.setDrawValues(false);
        final_set.setColor(getContext().getColor(R.color.soft_blue));
        final_set.setCircleColor(getContext().getColor(R.color.soft_blue));

        /* Plot the corresponding spp/competition programming or all programming */
        TrainingPhase tp = record.unit;
        LiftType lt = record.measurement;
        Enum<?> st = record.category;
        final String act = getActivity().getClass().getSimpleName();
        String style_name;

        // Outside the SPP and competition phases, the comparison line uses all sets whose style
        // matches the record category's ordinal. It is labelled "All " plus the category's
        // lowercased name.
        if(tp != TrainingPhase.SPP && tp != TrainingPhase.COMPETITION)
        {
            /* Get program sets */
            final int style = st.ordinal();

            switch(act)
            {
                case "WorkoutActivity":
                    progSets = WorkoutActivity.repository.getSetsForStyle(style);
                    break;

                case "MainActivity":
                    progSets = MainActivity.appComponent.getSetsForStyle(style);
                    break;
            }

            // Set name
            style_name = st.toString();
            style_name = "All " + style_name.toLowerCase();
        }
        else //Get sets
        {
            String sppName;
            String compName;

            // In those two phases the lift type picks a named SPP exercise and a named competition
            // exercise. Any type other than SQUAT or BENCH is charted with the deadlift pair.
            if(lt == LiftType.SQUAT)
            {
                sppName = "Squat-Spp";
                compName = "Squat-Competition";
                style_name = "All squats";
            }
            else if(lt == LiftType.BENCH)
            {
                sppName = "Bench-Spp";
                compName = "Bench-Competition";
                style_name = "All benches";
            }
            else
            {
                sppName = "Deadlift-Spp";
                compName = "Deadlift-Competition";
                style_name = "All deadlifts";
            }

            switch(act)
            {
                case "WorkoutActivity":
                    progSets = WorkoutActivity.repository.getSetsForName(sppName);
                    compSets = WorkoutActivity.repository.getSetsForName(compName);
                    break;

                case "MainActivity":
                    progSets = MainActivity.appComponent.getSetsForName(sppName);
                    compSets = MainActivity.appComponent.getSetsForName(compName);
                    break;
            }
        }

        // Create list of trimps
        final ArrayList<Entry> bluePts = new ArrayList<>();
        ArrayList<Float> set1Pts = sumByDay(progSets);
        ArrayList<Float> set2Pts;

        // compSets is filled only in the SPP/competition branch. There both lists have 18 slots,
        // so the weekly totals are added slot by slot; for example, 400 and 250 in the same week
        // give 650.
        if(compSets != null)
        {
            set2Pts = sumByDay(compSets);
            //combine into one set

            final ArrayList<Float> newSet = new ArrayList<>();

            for(int i = 0; i < set2Pts.size(); i++)
            {
                final float s1 = set1Pts.get(i);
                final float s2 = set2Pts.get(i);
                newSet.add(s1 + s2);
            }

            set1Pts.clear();
            set1Pts = newSet;
        }

        // Add data points to blue set
        for(int i = set1Pts.size() - 1; i >= 0; i--)
        {
            final float val = set1Pts.get(i);

            bluePts.add(new Entry(i + 1, val));
        }

        // Create data set
        final LineDataSet final_set2 = TextHelpers.createLineDataSet(bluePts, bluePts, style_name, 2, 5, 2);
        final_set2.setDrawValues(false);
        final_set2.setColor(getContext().getColor(R.color.difficulty_red));
        final_set2.setCircleColor(getContext().getColor(R.color.difficulty_red));

        // Create line data object and set it on the chart
        final LineData chartDataSet = new LineData(final_set, final_set2);
        trimpChart.setData(chartDataSet);

        trimpChart.invalidate();

        /* Plot actual 1rm v theoretical 1rm */
        final ArrayList<Double> oneRmSes = new ArrayList<>();
        final ArrayList<Entry> actualValues = new ArrayList<>();
        double best1Rm = 0;

        // Populate best maxes per rep count with empty values
        for(int i = 0; i <= 20; i++)
        {
            oneRmSes.add(i, 0.0);
        }

        // Change maxes per rep count with set data
        for(int i = 0; i < sets.size(); i++)
        {
            final ExerciseSet set = sets.get(i);

            // Each set's volume field is used as the weight lifted. Its rep count is targetReps
            // plus minReps; for example, 3 and 2 give 5.
            final double liftWeight = set.volume;
            int reps = set.targetReps;
            int deload = set.minReps;

            reps += deload;

            // Skip rep counts outside 1..20
            if(reps > 20 || reps < 1)
            {
                continue;
            }

            // 1rm
            double x = reps - 9.3;
            double c = 0.9313764;
            double b = 0.0188469 * reps;
            c -= b;
            b = 0.0008815;
            double estimate1Rep = TextHelpers.polyTerm(x, 2, b, c);

            b = Math.pow(x, 3) * 4.4148e-05;
            estimate1Rep -= b;

            double actualOneRep = liftWeight / estimate1Rep;

            // Set 1 rep max for actual performance
            if(actualOneRep > best1Rm && deload < 3 && set.repsDone == 2)
            {
                best1Rm = actualOneRep;
            }

            // When several sets share a rep count, the heaviest weight wins.
            if(liftWeight > oneRmSes.get(reps))
            {
                oneRmSes.set(reps, liftWeight);
            }
        }

        // Slot 0 holds no rep count; without it slot i holds i + 1 reps, as the red line has them.
        oneRmSes.remove(0);

        // Plot the best weight per rep count
        for(int i = 0; i < oneRmSes.size(); i++)
        {
            // A rep count with no sets plots at 0, so the actual line can dip to the axis.
            final double bestWeightRep = oneRmSes.get(i);
            actualValues.add(new Entry(i + 1, (float)bestWeightRep));
        }

        // Calculate theoretical maxes per rep count based on the best 1rm actual
        final ArrayList<Float> theoreticalYValues = new ArrayList<>();

        // Each count's factor times best1Rm gives the predicted weight. With no qualifying set,
        // best1Rm stays 0, so the whole line and every rep-max field are 0.
        for(int reps = 1; reps < 21; reps++)
        {
            // 1rm
            double x = reps - 9.3;
            double c = 0.9313764;
            double b = 0.0188469 * reps;
            c -= b;
            b = 0.0008815;
            double oneRep = TextHelpers.polyTerm(x, 2, b, c);

            b = Math.pow(x, 3) * 4.4148e-05;
            oneRep -= b;

            oneRep *= best1Rm;

            // Because reps rises by one from 1, adding at reps - 1 always appends. Slot i
            // therefore holds reps i + 1, matching the actual line.
            theoreticalYValues.add(reps - 1, (float) oneRep);

            if(reps == 3)
            {
                // The int cast truncates; for example, 187.9 becomes 187.
                rep3Max = (int) oneRep;
            }
            else if(reps == 5)
            {
                rep5Max = (int) oneRep;
            }
            else if(reps == 8)
            {
                rep8Max = (int) oneRep;
            }
            else if(reps == 10)
            {
                rep10Max = (int) oneRep;
            }
            else if(reps == 12)
            {
                rep12Max = (int) oneRep;
            }
            else if(reps == 15)
            {
                rep15Max = (int) oneRep;
            }
            else if(reps == 20)
            {
                rep20Max = (int) oneRep;
            }
        }

        final ArrayList<Entry> bluePts1 = new ArrayList<>();

        for(int i = 0; i < theoreticalYValues.size(); i++)
        {
            final float val = theoreticalYValues.get(i);

            bluePts1.add(new Entry(i + 1, val));
        }

        // Create data set
        final LineDataSet repsDataSet = TextHelpers.createLineDataSet(bluePts1, bluePts1, "Theoretical", 3, 6, 3);
        repsDataSet.setDrawValues(false);
        repsDataSet.setColor(getContext().getColor(R.color.difficulty_red));
        repsDataSet.setCircleColor(getContext().getColor(R.color.difficulty_red));

        // Create data set
        final LineDataSet actualPoints = TextHelpers.createLineDataSet(actualValues, actualValues, "Actual", 3, 6, 3);
        actualPoints.setDrawValues(false);
        actualPoints.setColor(getContext().getColor(R.color.soft_blue));
        actualPoints.setCircleColor(getContext().getColor(R.color.soft_blue));

        // Create line data object and set it on the chart
        final LineData chartDataSet2 = new LineData(actualPoints, repsDataSet);
        // Values on the reps chart go through AuValueFormatter, which gives whole numbers with an
        // AU suffix.
        chartDataSet2.setValueFormatter(new AuValueFormatter());

        repsChart.setData(chartDataSet2);
        repsChart.invalidate();

        /* Plot estimated one rep max over time */
        final ArrayList<Double> oneRepMaxes = new ArrayList<>();
        final ArrayList<Integer> index = new ArrayList<>();
        // Slots 0 to 120 cover 120 days plus one more slot, giving 121. index holds each slot's
        // own number and is later used to turn a slot into an x position.
        final int weeks = 20 * 6;

        for(int x = 0; x < weeks + 1; x++)
        {
            oneRepMaxes.add(x, 0.0);
            index.add(x, x);
        }

        // Create list of dates
        final Date today = new Date();

        // Find the best estimated 1RM per day
        for(int i = 0; i < sets.size(); i++)
        {
            final ExerciseSet set = sets.get(i);

            double liftWeight = set.volume;
            int reps = set.targetReps;
            int deload = set.minReps;

            reps += deload;

            // Skip rep counts outside 1..20
            if(reps > 20 || reps < 1)
            {
                continue;
            }

            // The day offset indexes oneRepMaxes directly, so it has to fall between 0 and 120.
            int days = WorkoutUtils.daysBetween(today, set.endedAt);

            // 1rm
            double x = reps - 9.3;
            double c = 0.9313764;
            double b = 0.0188469 * reps;
            c -= b;
            b = 0.0008815;
            double oneRep = TextHelpers.polyTerm(x, 2, b, c);

            b = Math.pow(x, 3) * 4.4148e-05;
            oneRep -= b;

            double thisSet = liftWeight / oneRep;

            // Set actual 1RM
            if(thisSet > oneRepMaxes.get(days) && deload < 3 && set.repsDone == 2)
            {
                oneRepMaxes.set(days, thisSet);
            }
        }

        // Plot the days that have an estimated 1RM
        final ArrayList<Entry> total1RMPts = new ArrayList<>();

        for(int i = 0; i < oneRepMaxes.size(); i++)
        {
            // Slot d plots at x = 120 − d; for example, slot 5 lands at x 115 and slot 0 at x 120.
            final int day = weeks - index.get(i);
            final double bestWeight = oneRepMaxes.get(i);

            // Days without a qualifying set stay at 0 and are left out, instead of being plotted
            // at 0 as in the rep chart.
            if(bestWeight > 0)
            {
                total1RMPts.add(new Entry(day, (float) bestWeight));
            }
        }

        //Create data set
        final LineDataSet last1RMSet = TextHelpers.createLineDataSet(total1RMPts, total1RMPts, "e1RM", 3, 6, 3);
        last1RMSet.setDrawValues(false);
        last1RMSet.setColor(getContext().getColor(R.color.soft_blue));
        last1RMSet.setCircleColor(getContext().getColor(R.color.soft_blue));

        // Create line data object and set it on the chart
        final LineData dataSet = new LineData(last1RMSet);

        oneRmChart.setData(dataSet);
        oneRmChart.invalidate();

        // Animate charts
        trimpChart.animateX(150);
        repsChart.animateX(150);
        oneRmChart.animateX(150);

        // Only the top chart's legend is switched to line-shaped keys; the other two keep the
        // library default.
        Legend legend = trimpChart.getLegend();
        legend.setForm(Legend.LegendForm.LINE);

        return view;
    }

    public LiftChartsFragment() {
    }

    /**
     * Formats values as whole numbers with the sign dropped and " AU" appended. The "###" pattern
     * rounds through DecimalFormat, so -12.6 shows as "13 AU".
     */
    public static class AuValueFormatter extends ValueFormatter
    {
        public final DecimalFormat format;

        public AuValueFormatter()
        {
            format = new DecimalFormat("###");
        }

        @Override
        public String getFormattedValue(float value)
        {
            return format.format(Math.abs(value)) + " AU";
        }
    }
}
