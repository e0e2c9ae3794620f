/*
 * Builds a weekly statistics screen from stored workout data. onCreateView sets up the action bar,
 * reads the saved profile for the preferred units, then computes four 18-week series from workout
 * summaries: hours, volume, intensity and work rate. It also computes three 121-day e1RM series,
 * one per competition lift, through buildMaxSeries. All series are plotted on five MPAndroidChart
 * LineCharts. The steps run in a fixed order inside onCreateView: the rate series reads
 * hoursPerWeek and volumePerWeek, so both must already be filled and reversed. Results are kept in
 * public fields that later steps of the same method read back.
 */
package app.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.EntryXComparator;
import com.google.android.material.button.MaterialButton;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import app.ui.helpers.TextHelpers;
import app.workout.WorkoutUtils;
import app.workout.model.ExerciseSet;
import app.workout.model.WorkoutRecord;

import com.github.mikephil.charting.components.AxisBase;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SummaryChartsFragment extends Fragment {

    /**
     * Five charts found in onCreateView; maxesChart carries three lines and the others carry one
     * each.
     */
    public LineChart weeklyHoursChart, weeklyVolumeChart, weeklyIntensityChart, weeklyRateChart, maxesChart;
    /**
     * Deserialized from profile.dat in onCreateView; only its "Units" entry is read here.
     */
    public Map<String,Object> profile;
    /**
     * Lowercased "Units" value from the profile. A record whose units string differs from it has
     * its volume converted by a factor of 2.2 before being summed.
     */
    public String units;
    /**
     * Each list holds 18 weekly values, oldest first, so index 17 is the week for which
     * weeksBetween returned 0. ratePerWeek is derived from volumePerWeek and hoursPerWeek index by
     * index.
     */
    public ArrayList<Float> hoursPerWeek, volumePerWeek, intensityPerWeek, ratePerWeek;
    /**
     * Mean taken only over weeks with more than zero hours, so weeks without training don't lower
     * it; it picks the Training Level label.
     */
    public float averageHours;
    public TextView hoursTitle, hoursSubtitle, volumeTitle, volumeSubtitle,
                    intensityTitle, intensitySubtitle, densityTitle, densitySubtitle,
                    maxesTitle, maxesSubtitle;
    /**
     * Entries have x from 0 (120 days back) to 120 (daysBetween of 0) and y equal to that day's
     * best e1RM; days with no qualifying set have no entry.
     */
    public ArrayList<Entry> squatSeries, benchSeries, deadliftSeries;

    // builds chart entries of the best e1RM per day over the last 121 days for an exercise
    public final ArrayList<Entry> buildMaxSeries(String name) {

        // retrieve all sets of the given exercise
        List<ExerciseSet> sets = MainActivity.appComponent.getSetsForExercise(name);
        // One date is read, so every set is measured against the same instant.
        Date today = new Date();
        // Slot d will hold the best score for sets where daysBetween(today, endedAt) returns d,
        // for d from 0 to 120; 0.0 means no score yet.
        ArrayList<Double> bestScores = new ArrayList<>();
        ArrayList<Integer> days = new ArrayList<>();
        for (int d = 0; d < 121; d++) {
            bestScores.add(0.0);
            days.add(d);
        }

        // keeps the best e1RM per day, only from sets with at most 5 reps + RIR and at most 2 RIR
        for (int r = 0; r < sets.size(); r++) {
            ExerciseSet currentSet = sets.get(r);
            // The set's volume field is used as the weight lifted.
            double weight = currentSet.volume;
            // Sum of targetReps and minReps; for example, 2 and 1 give 3, which passes the limit
            // of 5.
            int reps = currentSet.targetReps + currentSet.minReps;
            if (reps <= 5 && currentSet.minReps <= 2) {
                // estimates the one-rep max from the weight and the reps + RIR
                int currentIndex = WorkoutUtils.daysBetween(today, currentSet.endedAt);
                // Divides weight by a factor built from reps through TextHelpers.polyTerm on reps
                // - 9.3, minus 0.000044148 times (reps - 9.3) cubed. Weight enters only as the
                // numerator, so doubling it for the same reps doubles the e1RM.
                double e1RM = weight / (TextHelpers.polyTerm(reps - 9.3, 2, .0008815, .9313764 - (reps * .0188469)) - (Math.pow(reps - 9.3, 3) * .000044148));
                // Replaces the day's score only when the new one is higher, so each slot ends up
                // with that day's maximum.
                if (e1RM > bestScores.get(currentIndex) && currentSet.minReps < 3) {
                    // Only sets whose repsDone equals 2 are recorded; other sets that passed the
                    // earlier checks leave the slot unchanged.
                    if (currentSet.repsDone == 2) {
                        bestScores.set(currentIndex, e1RM);
                    }
                }

            }
        }

        // formats the series
        ArrayList<Entry> values = new ArrayList<>();
        // Walks the slots from today backward in time.
        for (int i = 0; i < bestScores.size(); i++) {
            float val = (float) i;
            // Flips the index so that later days get larger x: slot 0 (today) becomes x = 120 and
            // slot 120 becomes x = 0. The list is therefore built in descending x order.
            float maxVal = (float) 120 - val;
            double currentMax = bestScores.get(i);

            // only adds days that have a max
            if (currentMax > 0) {
                // Zero scores are skipped, so a day without a qualifying set leaves a gap the line
                // passes over instead of a drop to zero.
                values.add(new Entry(maxVal, (float) currentMax));
            }

        }
        return values;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment framework adds the returned view to container.
        View view = inflater.inflate(R.layout.fragment_summarycharts, container, false);

        // creates action bar with only a title and back button
        androidx.appcompat.app.ActionBar ab = ((MainActivity)getActivity()).getSupportActionBar();
        // Replaces the action bar's content with the actionbar layout, then fills in its title and
        // buttons.
        ab.setCustomView(R.layout.actionbar);
        TextView action_bar_title = (TextView) ab.getCustomView().findViewById(R.id.action_bar_title);
        Button leftButton = (MaterialButton) ab.getCustomView().findViewById(R.id.action_bar_left_button);
        Button rightButton = (MaterialButton) ab.getCustomView().findViewById(R.id.action_bar_right_button);
        action_bar_title.setText("WEEKLY STATS");
        // The font is loaded from assets each time the view is created.
        Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf");
        action_bar_title.setTypeface(font);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText("Back");
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back hands off to the activity's back handling.
                getActivity().onBackPressed();
            }
        });
        // INVISIBLE hides the right button but keeps the space it takes in the layout.
        rightButton.setVisibility(View.INVISIBLE);

        // Titles are set here; each subtitle is filled in once its value has been computed.
        maxesTitle = view.findViewById(R.id.maxes_title);
        maxesSubtitle = view.findViewById(R.id.maxes_subtitle);
        maxesTitle.setText("e1RMs");
        maxesSubtitle.setText("Based on 1-2 reps & 0-2 RIR");

        hoursTitle = view.findViewById(R.id.tvTitle);
        hoursSubtitle = view.findViewById(R.id.hoursSubtitle);
        hoursTitle.setText("HOURS PER WEEK");
        volumeTitle = view.findViewById(R.id.tvTitle2);
        volumeSubtitle = view.findViewById(R.id.tvSubtitle2);
        volumeTitle.setText("VOLUME");
        intensityTitle = view.findViewById(R.id.tvTitle3);
        intensitySubtitle = view.findViewById(R.id.tvSubtitle3);
        intensityTitle.setText("INTENSITY");
        densityTitle = view.findViewById(R.id.tvTitle4);
        densitySubtitle = view.findViewById(R.id.tvSubtitle4);
        densityTitle.setText("DENSITY");

        // import profile for data on units
        try {
            // Reads a Java-serialized map from the app's private files directory.
            FileInputStream fis = new FileInputStream(getContext().getFilesDir()+"/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            profile = (Map<String,Object>)ois.readObject();
        } catch (ClassNotFoundException ex){
            ex.printStackTrace();
        } catch (IOException ex){
            ex.printStackTrace();
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }

        // Lowercased before each record's units are compared with it; the conversion branch tests
        // for "kg".
        units = profile.get("Units").toString().toLowerCase();

        // creates variables for the number of hours trained in the last 18 weeks
        ArrayList<Float> cumulativeHours = new ArrayList<>();
        // Slot i will collect the hours of records for which weeksBetween(date, today) returns i.
        for (int i = 0; i < 18; i++) {
            cumulativeHours.add((float) 0);
        }

        Date today = new Date();
        List<WorkoutRecord> recordList = MainActivity.appComponent.getSummaries();

        // looks at all workouts in the last 18 weeks and adds up the hours trained per week
        for (int i = 0; i < recordList.size(); i++) {
            // duration is divided by 3600, so it is in seconds: 5400 gives 1.5 hours.
            double hours = recordList.get(i).duration / 60.0 / 60.0;

            // skips workouts longer than 7 hours
            if (!(hours > 7)) {
                // Records with an index of 18 or more are older than the window and are dropped by
                // the check below.
                int index = WorkoutUtils.weeksBetween(recordList.get(i).date, today);
                if (index < cumulativeHours.size()) {
                    float currentSum = cumulativeHours.get(index);
                    currentSum += hours;
                    cumulativeHours.set(index, currentSum);
                }
            }
        }

        // calculates average hours trained
        double hoursSum = 0.0;
        int weeksTrainedNum = 0;
        for (int i = 0; i < 18; i++) {
            double hours = cumulativeHours.get(i);
            // Only weeks with hours count: weeks of 2 and 4 hours plus sixteen empty weeks give 6
            // / 2 = 3.0.
            if (hours > 0.0) {
                hoursSum += hours;
                weeksTrainedNum++;
            }
        }
        // avoids a division by zero when no week has any training
        if (weeksTrainedNum == 0) {
            // With no trained week, hoursSum is 0, so the average is 0 and the label is Novice.
            weeksTrainedNum = 1;
        }
        averageHours = (float) (hoursSum / weeksTrainedNum);

        String label;
        // set subtitle
        if (averageHours < 1) {
            label = "Novice";
        } else if (averageHours >= 1 && averageHours < 3) {
            label = "Light";
        } else if (averageHours >= 3 && averageHours < 5) {
            label = "Medium";
        } else if (averageHours >= 5 && averageHours < 8) {
            label = "Heavy";
        } else if (averageHours >= 8 && averageHours < 12) {
            label = "Semi-pro";
        } else {
            label = "Pro";
        }
        hoursSubtitle.setText("Training Level: " + label);

        // reverses so that the oldest week comes first
        Collections.reverse(cumulativeHours);

        // The field points at this same reversed list; the rate loop below reads it by index.
        hoursPerWeek = cumulativeHours;

        // creates variables for the weight lifted in the last 18 weeks
        ArrayList<Float> cumulativeWeight = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            cumulativeWeight.add((float) 0);
        }

        Date today2 = new Date();
        // A fresh date and summary list are fetched; each is used by this loop only.
        List<WorkoutRecord> recordList2 = MainActivity.appComponent.getSummaries();

        // looks at all workouts in the last 18 weeks and adds up the amount of weight lifted per week
        for (int i = 0; i < recordList2.size(); i++) {

            String currentUnits = recordList2.get(i).units;

            // Volume is taken as is; reps play no part in this series.
            float weight = recordList2.get(i).volume;
            // units must match since they aren't normalized yet
            if (!currentUnits.equals(units)) {

                // kg to lb, otherwise lb to kg
                if (currentUnits.equals("kg")) {
                    // The factor 2.2 is used in both directions: 100 kg in an lb profile counts as
                    // 220, and 220 lb in a kg profile counts as 100.
                    weight *= 2.2;
                } else {
                    weight /= 2.2;
                }

            }

            // Same week indexing as the hours, but with no 7-hour cap, so every record within 18
            // weeks adds its weight.
            int index = WorkoutUtils.weeksBetween(recordList2.get(i).date, today2);
            if (index < cumulativeWeight.size()) {
                float currentSum = cumulativeWeight.get(index);
                currentSum += weight;
                cumulativeWeight.set(index, currentSum);
            }


        }

        // formats current units
        String unitsStr = TextHelpers.newBuilderString("Weight Lifted (").append(units).append("/week)").toString();
        // Subtitles of the volume, intensity and density charts name the profile's units.
        volumeSubtitle.setText(unitsStr);

        // formats current units for subphrases
        String unitsStr2 = TextHelpers.newBuilderString("Average Weight Lifted (").append(units).append(")").toString();
        intensitySubtitle.setText(unitsStr2);

        String unitsStr3 = TextHelpers.newBuilderString("Average Work Rate (").append(units).append("/hour)").toString();
        densitySubtitle.setText(unitsStr3);

        // reverses so that the oldest week comes first
        Collections.reverse(cumulativeWeight);

        // Reversed first, like the hours, so that slot i here and in hoursPerWeek is the same
        // week.
        volumePerWeek = cumulativeWeight;

        // weighted average to calculate intensity
        ArrayList<Float> intertWeight = new ArrayList<>();
        // Two parallel 18-slot sums, weight and reps, indexed by week like the hours.
        for (int i = 0; i < 18; i++) {
            intertWeight.add((float) 0);
        }

        ArrayList<Float> intertReps = new ArrayList<>();
        for (int i = 0; i < 18; i++) {
            intertReps.add((float) 0);
        }

        Date today3 = new Date();
        List<WorkoutRecord> recordList3 = MainActivity.appComponent.getSummaries();

        for (int i = 0; i < recordList3.size(); i++) {

            String currentUnits = recordList3.get(i).units;

            float weight = recordList3.get(i).volume;
            // units must match since they aren't normalized yet
            if (!currentUnits.equals(units)) {

                // kg to lb, otherwise lb to kg
                if (currentUnits.equals("kg")) {
                    weight *= 2.2;
                } else {
                    weight /= 2.2;
                }

            }

            // Reps are added without conversion; only the weight depends on units.
            int reps = recordList3.get(i).reps;

            // Both sums are updated under the same index check, so the weight and rep totals for a
            // week always cover the same records.
            int index = WorkoutUtils.weeksBetween(recordList3.get(i).date, today3);
            if (index < intertWeight.size()) {
                float currentWeight = intertWeight.get(index);
                currentWeight += weight;
                intertWeight.set(index, currentWeight);
                float currentReps = intertReps.get(index);
                currentReps += reps;
                intertReps.set(index, currentReps);
            }
        }

        // divides weight lifted by reps to produce weighted avg
        ArrayList<Float> intensity = new ArrayList<>();
        for (int i = 0; i < intertWeight.size(); i++) {
            float currentWeight = intertWeight.get(i);
            float currentReps = intertReps.get(i);
            // A week with no reps gets 0 instead of a division by zero; otherwise 10000 over 200
            // reps gives 50 per rep.
            if (currentReps > 0) {
                intensity.add(currentWeight / currentReps);
            } else {
                intensity.add((float) 0);
            }
        }

        // reverses so that the oldest week comes first
        Collections.reverse(intensity);

        // Reversed before being stored, so it runs oldest first like the other weekly series.
        intensityPerWeek = intensity;

        // work rate: weight lifted per hour trained in each week
        ArrayList<Float> rate = new ArrayList<>();
        // Pairs the two lists slot by slot; both were reversed, so slot i is the same week in
        // each, and 22000 over 4 hours gives 5500 per hour.
        for (int i = 0; i < volumePerWeek.size(); i++) {
            float weightThisWeek = volumePerWeek.get(i);
            float hoursThisWeek = hoursPerWeek.get(i);
            // A week with weight but zero counted hours, for example when all its workouts ran
            // over 7 hours, gets 0 instead of a division by zero.
            if (hoursThisWeek > 0.0) {
                rate.add(weightThisWeek / hoursThisWeek);
            } else {
                rate.add((float) 0);
            }
        }

        // Not reversed again, since both of its inputs already run oldest first.
        ratePerWeek = rate;

        // creates series for e1RM chart
        squatSeries = buildMaxSeries("Competition Squat");
        // Sets are fetched by these exact exercise names.
        benchSeries = buildMaxSeries("Competition Bench Press");
        deadliftSeries = buildMaxSeries("Competition Deadlift");

        // gets the LineChart views
        weeklyHoursChart = (LineChart) view.findViewById(R.id.chart1);
        weeklyHoursChart.setBackgroundColor(Color.WHITE);
        weeklyHoursChart.getDescription().setEnabled(true);
        // One Description object is shared by all five charts, so changing its text changes every
        // chart.
        Description description = new Description();
        description.setText("Weekly");
        weeklyHoursChart.setDescription(description);
        weeklyVolumeChart = (LineChart) view.findViewById(R.id.chart2);
        weeklyVolumeChart.setBackgroundColor(Color.WHITE);
        weeklyVolumeChart.setDescription(description);
        weeklyIntensityChart = (LineChart) view.findViewById(R.id.chart3);
        weeklyIntensityChart.setBackgroundColor(Color.WHITE);
        weeklyIntensityChart.setDescription(description);
        weeklyRateChart = (LineChart) view.findViewById(R.id.chart4);
        weeklyRateChart.setBackgroundColor(Color.WHITE);
        weeklyRateChart.setDescription(description);
        maxesChart = (LineChart) view.findViewById(R.id.maxes_chart);
        maxesChart.setBackgroundColor(Color.WHITE);
        maxesChart.setDescription(description);

        // x axis formatting
        XAxis xAxisHours = weeklyHoursChart.getXAxis();
        xAxisHours.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Each chart asks for nine x labels and five left-axis labels.
        xAxisHours.setLabelCount(9);
        xAxisHours.setTextColor(getContext().getColor(R.color.clear));

        XAxis xAxisVolume = weeklyVolumeChart.getXAxis();
        xAxisVolume.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisVolume.setLabelCount(9);
        xAxisVolume.setTextColor(getContext().getColor(R.color.clear));

        XAxis xAxisIntensity = weeklyIntensityChart.getXAxis();
        xAxisIntensity.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisIntensity.setLabelCount(9);
        xAxisIntensity.setTextColor(getContext().getColor(R.color.clear));

        XAxis xAxisRate = weeklyRateChart.getXAxis();
        xAxisRate.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisRate.setLabelCount(9);
        xAxisRate.setTextColor(getContext().getColor(R.color.clear));

        XAxis xAxisMax = maxesChart.getXAxis();
        xAxisMax.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxisMax.setLabelCount(9);
        xAxisMax.setTextColor(getContext().getColor(R.color.clear));

        AxisBase yAxisLeftHours = weeklyHoursChart.getAxisLeft();
        yAxisLeftHours.setDrawGridLines(false);
        yAxisLeftHours.setLabelCount(5);
        AxisBase yAxisRightHours = weeklyHoursChart.getAxisRight();
        // Only the left y axis is shown on each chart.
        yAxisRightHours.setEnabled(false);
        // The weekly charts start their y axis at 0. The e1RM chart sets no minimum, so its axis
        // fits the range of the maxes.
        yAxisLeftHours.setAxisMinimum(0f);

        AxisBase yAxisLeftVolume = weeklyVolumeChart.getAxisLeft();
        yAxisLeftVolume.setDrawGridLines(false);
        yAxisLeftVolume.setLabelCount(5);
        AxisBase yAxisRightVolume = weeklyVolumeChart.getAxisRight();
        yAxisRightVolume.setEnabled(false);
        yAxisLeftVolume.setAxisMinimum(0f);

        AxisBase yAxisLeftIntensity = weeklyIntensityChart.getAxisLeft();
        yAxisLeftIntensity.setDrawGridLines(false);
        yAxisLeftIntensity.setLabelCount(5);
        AxisBase yAxisRightIntensity = weeklyIntensityChart.getAxisRight();
        yAxisRightIntensity.setEnabled(false);
        yAxisLeftIntensity.setAxisMinimum(0f);

        AxisBase yAxisLeftRate = weeklyRateChart.getAxisLeft();
        yAxisLeftRate.setDrawGridLines(false);
        yAxisLeftRate.setLabelCount(5);
        AxisBase yAxisRightRate = weeklyRateChart.getAxisRight();
        yAxisRightRate.setEnabled(false);
        yAxisLeftRate.setAxisMinimum(0f);

        AxisBase yAxisMax = maxesChart.getAxisLeft();
        yAxisMax.setDrawGridLines(false);
        yAxisMax.setLabelCount(5);
        AxisBase yAxisMax2 = maxesChart.getAxisRight();
        yAxisMax2.setEnabled(false);

        // creates a list of weekly hours values
        ArrayList<Entry> hoursValues = new ArrayList<>();
        for (int i = 0; i < hoursPerWeek.size(); i++) {
            float value = hoursPerWeek.get(i);
            // x runs from 1 to 18, oldest week first, so the latest week sits at x = 18.
            hoursValues.add(new Entry((float) i + 1, value));
        }

        // The same list is passed twice, along with 3, 6 and 3: the values the e1RM sets below use
        // for line width, circle radius and hole radius.
        LineDataSet set1 = TextHelpers.buildDataSet(hoursValues, hoursValues, "Hours/Week", 3, 6, 3);

        // formats
        set1.setDrawValues(false);
        set1.setColor(getContext().getColor(R.color.soft_blue));
        set1.setCircleColor(getContext().getColor(R.color.soft_blue));

        LineData data = new LineData(set1);

        // set data
        weeklyHoursChart.setData(data);
        // invalidate makes the chart redraw with the new data.
        weeklyHoursChart.invalidate();

        ArrayList<Entry> volumeValues = new ArrayList<>();
        for (int i = 0; i < volumePerWeek.size(); i++) {
            float value = volumePerWeek.get(i);
            volumeValues.add(new Entry((float) i + 1, value));
        }

        LineDataSet set2 = TextHelpers.buildDataSet(volumeValues, volumeValues, "Volume/Week", 3, 6, 3);

        // formats
        set2.setDrawValues(false);
        set2.setColor(getContext().getColor(R.color.soft_blue));
        set2.setCircleColor(getContext().getColor(R.color.soft_blue));

        LineData lineData = new LineData(set2);

        // set data
        weeklyVolumeChart.setData(lineData);
        weeklyVolumeChart.invalidate();

        ArrayList<Entry> intensityValues = new ArrayList<>();
        for (int i = 0; i < intensityPerWeek.size(); i++) {
            float value = intensityPerWeek.get(i);
            intensityValues.add(new Entry((float) i + 1, value));
        }

        LineDataSet set3 = TextHelpers.buildDataSet(intensityValues, intensityValues, "Intensity/Week", 3, 6, 3);

        // formats
        set3.setDrawValues(false);
        set3.setColor(getContext().getColor(R.color.soft_blue));
        set3.setCircleColor(getContext().getColor(R.color.soft_blue));

        LineData lineData2 = new LineData(set3);

        // set data
        weeklyIntensityChart.setData(lineData2);
        weeklyIntensityChart.invalidate();

        ArrayList<Entry> rateValues = new ArrayList<>();
        for (int i = 0; i < ratePerWeek.size(); i++) {
            float value = ratePerWeek.get(i);
            rateValues.add(new Entry((float) i + 1, value));
        }

        LineDataSet set4 = TextHelpers.buildDataSet(rateValues, rateValues, "Rate/Week", 3, 6, 3);

        // formats
        set4.setDrawValues(false);
        set4.setColor(getContext().getColor(R.color.soft_blue));
        set4.setCircleColor(getContext().getColor(R.color.soft_blue));

        LineData lineData3 = new LineData(set4);

        // set data
        weeklyRateChart.setData(lineData3);
        weeklyRateChart.invalidate();

        // makes sure values are sorted by x axis or it will mess up and create a jagged graph
        Collections.sort(squatSeries, new EntryXComparator());
        // buildMaxSeries returns its entries in descending x order, so each series must be sorted
        // ascending before its data set is built.
        LineDataSet squatData = new LineDataSet(squatSeries, "Squat");
        squatData.setLineWidth(3f);
        squatData.setCircleRadius(6f);
        squatData.setCircleHoleRadius(3f);
        squatData.setDrawValues(false);
        squatData.setColor(getContext().getColor(R.color.soft_blue));
        squatData.setCircleColor(getContext().getColor(R.color.soft_blue));

        Collections.sort(benchSeries, new EntryXComparator());
        LineDataSet benchData = new LineDataSet(benchSeries, "Bench");
        benchData.setLineWidth(3f);
        benchData.setCircleRadius(6f);
        benchData.setCircleHoleRadius(3f);
        benchData.setDrawValues(false);
        // Each lift gets its own color so the three lines can be told apart on the shared chart.
        benchData.setColor(getContext().getColor(R.color.sheiko_button_color));
        benchData.setCircleColor(getContext().getColor(R.color.sheiko_button_color));

        Collections.sort(deadliftSeries, new EntryXComparator());
        LineDataSet deadliftData = new LineDataSet(deadliftSeries, "Deadlift");
        deadliftData.setLineWidth(3f);
        deadliftData.setCircleRadius(6f);
        deadliftData.setCircleHoleRadius(3f);
        deadliftData.setDrawValues(false);
        deadliftData.setColor(getContext().getColor(R.color.rating_lightgreen));
        deadliftData.setCircleColor(getContext().getColor(R.color.rating_lightgreen));

        // All three lifts share one chart and one y axis.
        LineData maxData = new LineData(squatData, benchData, deadliftData);

        // set data
        maxesChart.setData(maxData);
        maxesChart.invalidate();

        // Each chart animates along its x axis over 150 ms.
        maxesChart.animateX(150);
        weeklyHoursChart.animateX(150);
        weeklyVolumeChart.animateX(150);
        weeklyIntensityChart.animateX(150);
        weeklyRateChart.animateX(150);

        Legend hoursLegend = weeklyHoursChart.getLegend();
        // The legend form is set only on the hours chart; the other charts keep their default
        // legend form.
        hoursLegend.setForm(Legend.LegendForm.LINE);

        return view;
    }

}
