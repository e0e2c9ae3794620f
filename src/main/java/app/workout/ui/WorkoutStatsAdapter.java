/*
 * Fills one RecyclerView row with two horizontal bar charts: session load against a goal load, and
 * session rate per minute against an average rate taken from stored workout summaries.
 * onBindViewHolder first computes every total from the exercises field, the repository summaries
 * and the fragment's elapsed seconds, then styles both charts and feeds them two bars each. Load
 * values carry a +200 offset and rate values a +30 offset before plotting; LoadAxisFormatter and
 * RateAxisFormatter subtract the same offsets when printing labels, so the two must stay in step.
 * Axis maxima come from roundToBucket.
 */
package app.workout.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.ui.helpers.TextHelpers;
import app.workout.WorkoutPlanner;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class WorkoutStatsAdapter extends RecyclerView.Adapter {

    /**
     * Session exercises read by onBindViewHolder; nothing in this class assigns it, so the caller
     * sets it before binding, and while it is null the load and volume totals keep their previous
     * values.
     */
    public List<PurchaseRecord> exercises;
    public StatsViewHolder holder;
    public Context context;
    /**
     * The four axis maxima are bucket ceilings from roundToBucket, recomputed on every bind.
     */
    public float loadAxisMax;
    public float goalAxisMax;
    public float rateAxisMax;
    public float averageRateAxisMax;
    /**
     * Zero means "not yet computed"; the first bind fills it and later binds keep that value.
     */
    public float goalLoad;
    /**
     * Sum of every set's weight plus the 200 plotting offset.
     */
    public float totalLoad;
    /**
     * Session volume: targetReps × volume summed over sets flagged skipped; read at the rate step
     * even though a local of the same name shadows it there.
     */
    public float totalVolume;
    public float averageRate;
    public float ratePerMinute;
    public WorkoutFragment stats;
    /**
     * "kg" or "lb", chosen by which unit most exercises use; passed to the rate label.
     */
    public String unit;

    public WorkoutStatsAdapter(Context context, WorkoutFragment stats) {
        this.context = context;
        this.stats = stats;
        goalLoad = 0;
        totalLoad = 0;
        totalVolume = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatsViewHolder(TextHelpers.inflateView(parent, R.layout.workout_stats, parent, false));
    }

    public static class StatsViewHolder extends RecyclerView.ViewHolder {

        public HorizontalBarChart barLoadChart;
        public HorizontalBarChart barRateChart;

        public StatsViewHolder(View v) {
            super(v);
            barLoadChart = v.findViewById(R.id.chart_bar_load);
            barRateChart = v.findViewById(R.id.chart_bar_rate);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates StatsViewHolder; the
        // reference is kept for the chart setup below.
        this.holder = (StatsViewHolder) holder;
        int lbCount = 0, kgCount = 0;
        if (exercises != null) {
            totalLoad = 0;
            totalVolume = 0;
            for (int x = 0; x < exercises.size(); x++) {
                PurchaseRecord ex = exercises.get(x);
                // A status reading "lb" in any letter case counts as pounds; every other status
                // counts as kilograms.
                if (ex.status.toString().toLowerCase().equals("lb"))
                    lbCount++;
                else
                    kgCount++;
                // Warmup and work sets are handled alike: each adds its weight to the load, but
                // only sets flagged skipped add to volume. E.g. weight 50, targetReps 5, volume
                // 100, skipped → load +50, volume +500.
                ArrayList<ExerciseSet> sets = ex.getWarmupSets();
                for (int y = 0; y < sets.size(); y++) {
                    ExerciseSet set = sets.get(y);
                    totalLoad += set.weight;
                    if (set.skipped)
                        totalVolume += (set.targetReps * set.volume);
                }
                sets = ex.getWorkSets();
                for (int y = 0; y < sets.size(); y++) {
                    ExerciseSet set = sets.get(y);
                    totalLoad += set.weight;
                    if (set.skipped)
                        totalVolume += (set.targetReps * set.volume);
                }
            }
        }
        // Ties go to "lb", so an empty list (0 against 0) also gives "lb".
        if (kgCount > lbCount)
            unit = "kg";
        else
            unit = "lb";
        if (goalLoad == 0) {
            WorkoutPlanner recommendations = new WorkoutPlanner(WorkoutActivity.repository);
            // The goal gets the same +200 offset as totalLoad, because LoadAxisFormatter subtracts
            // 200 from every bar label.
            goalLoad = recommendations.cellWidth;
            goalLoad += 200;
        }

        totalLoad += 200;  // Offset removed again by LoadAxisFormatter
        // E.g. a raw load of 300 becomes 500 after the offset and falls in the 1000 bucket.
        loadAxisMax = roundToBucket(totalLoad);
        goalAxisMax = roundToBucket(goalLoad);
        List<WorkoutRecord> summaries = WorkoutActivity.repository.getSummaries();
        int totalReps = 0, workoutCount = 0;
        // This local shadows the field: it sums volume over all stored summaries, while the field
        // still holds this session's volume for the ratePerMinute step.
        float totalVolume = 0;
        for (WorkoutRecord summary : summaries) {
            totalReps += summary.reps;
            workoutCount++;
            totalVolume += (float) summary.volume;
        }
        if (workoutCount > 0) {
            // Historical rate is 60 × summary volume ÷ summary reps; e.g. volume 6000 over 300
            // reps gives 60 × 6000 / 300 = 1200.
            averageRate = 60 * totalVolume / totalReps;
        } else
            averageRate = 0;
        long duration = stats.elapsedSeconds;
        // Session volume per second scaled to a minute; e.g. 1500 over 600 seconds gives 1500 /
        // 600 × 60 = 150.
        ratePerMinute = this.totalVolume / duration * 60;
        // NaN is the only float unequal to itself; it occurs here when session volume and elapsed
        // seconds are both 0.
        if (ratePerMinute != ratePerMinute)  //Check for NaN
            ratePerMinute = 0;
        averageRate += 30;  //  Adding a floor for the chart axis
        ratePerMinute += 30;  //  Adding a floor for the chart axis
        // E.g. a rate of 150 becomes 180 after the floor, which lies in [175, 475) and so gets a
        // 500 axis.
        rateAxisMax = roundToBucket(ratePerMinute);
        averageRateAxisMax = roundToBucket(averageRate);

        // Chart styling is reapplied on every bind; the drawn labels use the clear color and axis
        // lines and grids are off, so only the bars and their value text show.
        this.holder.barLoadChart.setDrawBarShadow(false);
        this.holder.barLoadChart.setBackgroundColor(context.getColor(R.color.white));
        this.holder.barLoadChart.setDrawValueAboveBar(true);
        this.holder.barLoadChart.getDescription().setEnabled(false);
        this.holder.barLoadChart.setPinchZoom(false);
        this.holder.barLoadChart.setClickable(false);
        this.holder.barLoadChart.setEnabled(false);
        this.holder.barLoadChart.setDrawGridBackground(false);

        XAxis xAxis = this.holder.barLoadChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawLabels(false);
        xAxis.setTextColor(context.getColor(R.color.clear));
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(10f);

        YAxis leftAxis = this.holder.barLoadChart.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        // The larger of the two buckets is used so that both the session bar and the goal bar fit
        // on one scale.
        leftAxis.setAxisMaximum(Math.max(goalAxisMax, loadAxisMax));
        leftAxis.setDrawLabels(false);
        leftAxis.setTextColor(context.getColor(R.color.clear));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = this.holder.barLoadChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(context.getColor(R.color.clear));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        this.holder.barLoadChart.setFitBars(true);

        // The session bar sits at x = 10 and the goal bar at x = 0; with a bar width of 9 there is
        // a gap of one unit between them. If goalLoad is not positive, the session load is drawn
        // twice.
        ArrayList<BarEntry> loadBars = new ArrayList<>();
        loadBars.add(new BarEntry(10, totalLoad, context.getResources().getDrawable(R.drawable.star)));
        if (goalLoad > 0)
            loadBars.add(new BarEntry(0, goalLoad, context.getResources().getDrawable(R.drawable.star)));
        else
            loadBars.add(new BarEntry(0, totalLoad, context.getResources().getDrawable(R.drawable.star)));

        BarDataSet loadBarDataSet = new BarDataSet(loadBars, "DataSet 1");

        // One data set holds both bars, and its two colors are cycled over the entries in order.
        final ArrayList<Integer> loadColors = new ArrayList<>();
        TextHelpers.addColor(context, R.color.soft_blue, loadColors);
        TextHelpers.addColor(context, R.color.restday_button_color, loadColors);
        loadBarDataSet.setColors(loadColors);
        loadBarDataSet.setDrawIcons(false);

        BarData loadData = new BarData(loadBarDataSet);
        loadData.setValueTextSize(10f);
        loadData.setHighlightEnabled(false);
        // The threshold is the shorter bar's fraction of the axis; below 0.1 the formatter blanks
        // every label. E.g. load 250 and goal 3000 give axes 500 and 5000, and 250 / 5000 = 0.05,
        // so no labels are shown.
        if (goalLoad > 0)
            loadData.setValueFormatter(new LoadAxisFormatter(Math.min(goalLoad, totalLoad)/Math.max(loadAxisMax, goalAxisMax)));
        else if (loadAxisMax > 0)
            loadData.setValueFormatter(new LoadAxisFormatter(totalLoad/loadAxisMax));
        else
            loadData.setValueFormatter(new LoadAxisFormatter(0));
        loadData.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        loadData.setBarWidth(9f);

        this.holder.barLoadChart.setData(loadData);
        this.holder.barLoadChart.invalidate();
        Legend l = this.holder.barLoadChart.getLegend();
        l.setYOffset(-20f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);

        // The rate chart repeats the load chart's setup, except that it stays enabled and its left
        // axis is placed inside with no top or bottom space.
        this.holder.barRateChart.setDrawBarShadow(false);
        this.holder.barRateChart.setBackgroundColor(context.getColor(R.color.white));
        this.holder.barRateChart.setDrawValueAboveBar(true);
        this.holder.barRateChart.getDescription().setEnabled(false);
        this.holder.barRateChart.setPinchZoom(false);
        this.holder.barRateChart.setClickable(false);
        this.holder.barRateChart.setDrawGridBackground(false);

        XAxis xAxisRate = this.holder.barRateChart.getXAxis();
        xAxisRate.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxisRate.setTextColor(context.getColor(R.color.clear));
        xAxisRate.setDrawLabels(false);
        xAxisRate.setDrawAxisLine(false);
        xAxisRate.setDrawGridLines(false);
        xAxisRate.setGranularity(10f);

        YAxis leftAxisRate = this.holder.barRateChart.getAxisLeft();
        leftAxisRate.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxisRate.setSpaceTop(0f);
        leftAxisRate.setSpaceBottom(0f);
        leftAxisRate.setTextColor(context.getColor(R.color.clear));
        leftAxisRate.setAxisMinimum(0f);
        // As with load, the larger of the session and average buckets sets a shared scale.
        leftAxisRate.setAxisMaximum(Math.max(averageRateAxisMax, rateAxisMax));
        leftAxisRate.setDrawAxisLine(false);
        leftAxisRate.setDrawGridLines(false);
        leftAxisRate.setAxisMinimum(0f);

        YAxis rightAxisRate = this.holder.barRateChart.getAxisRight();
        rightAxisRate.setUseAutoScaleMaxRestriction(false);
        rightAxisRate.setSpaceTop(0f);
        rightAxisRate.setSpaceBottom(0f);
        rightAxisRate.setDrawLabels(false);
        rightAxisRate.setTextColor(context.getColor(R.color.clear));
        rightAxisRate.setDrawAxisLine(false);
        rightAxisRate.setDrawGridLines(false);
        rightAxisRate.setAxisMinimum(0f);

        this.holder.barRateChart.setFitBars(true);

        // Same layout as the load chart: the session rate at x = 10 and the average at x = 0, or
        // the session rate twice when the average is not positive.
        ArrayList<BarEntry> rateBars = new ArrayList<>();
        rateBars.add(new BarEntry(10, ratePerMinute, context.getResources().getDrawable(R.drawable.star)));
        if (averageRate > 0)
            rateBars.add(new BarEntry(0, averageRate, context.getResources().getDrawable(R.drawable.star)));
        else
            rateBars.add(new BarEntry(0, ratePerMinute, context.getResources().getDrawable(R.drawable.star)));
        BaseDataSet rateBarDataSet = new BarDataSet(rateBars, "DataSet 1");

        final ArrayList<Integer> rateColors = new ArrayList<>();
        TextHelpers.addColor(context, R.color.plate_red, rateColors);
        TextHelpers.addColor(context, R.color.light_red, rateColors);
        rateBarDataSet.setColors(rateColors);
        rateBarDataSet.setDrawIcons(false);

        // The data set is wrapped in a list because BarData is built here from a list of data
        // sets.
        List dataSets = new ArrayList<>();
        dataSets.add(rateBarDataSet);
        BarData rateData = new BarData(dataSets);
        rateData.setValueTextSize(10f);
        rateData.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        // Same label threshold rule as the load chart, with the majority unit passed on for the
        // label text.
        if (averageRate > 0)
            rateData.setValueFormatter(new RateAxisFormatter(Math.min(averageRate, ratePerMinute)/Math.max(rateAxisMax, averageRateAxisMax), unit));
        else if (rateAxisMax > 0)
            rateData.setValueFormatter(new RateAxisFormatter(ratePerMinute/rateAxisMax, unit));
        else
            rateData.setValueFormatter(new RateAxisFormatter(0, unit));
        rateData.setHighlightEnabled(false);
        rateData.setBarWidth(9f);

        this.holder.barRateChart.setData(rateData);
        this.holder.barRateChart.invalidate();
        Legend lRate = this.holder.barRateChart.getLegend();
        lRate.setYOffset(-20f);
        lRate.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        lRate.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        lRate.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        lRate.setDrawInside(false);
        lRate.setFormSize(8f);
        lRate.setXEntrySpace(4f);

    }

    /**
     * Maps a value to a fixed ceiling just above it; e.g. 180 → 500, and 1300 → 2000 because each
     * bound is exclusive. Values of 4000 or more give 0, which leaves the caller's Math.max to
     * choose the other chart bar's bucket.
     */
    public final float roundToBucket(float value) {
        if (value < 75)
            return 100;
        else if (value < 175)
            return 200;
        else if (value < 475)
            return 500;
        else if (value < 900)
            return 1000;
        else if (value < 1300)
            return 1500;
        else if (value < 1700)
            return 2000;
        else if (value < 2800)
            return 3000;
        else if (value < 4000) {
            return 5000;
        } else
            return 0;
    }

    /**
     * Inner class that labels rate bars. The threshold is fixed for each instance, so a chart
     * shows either all of its labels or none.
     */
    public class RateAxisFormatter extends ValueFormatter {

        public final DecimalFormat format;
        public float threshold;
        public String unit;

        public RateAxisFormatter(float threshold, String unit) {
            super();
            this.format = new DecimalFormat("###");
            this.threshold = threshold;
            this.unit = unit;
        }

        @Override
        public String getFormattedValue(float value) {
            Log.d("Rate fraction:", "" + value);
            // A single space is returned instead of an empty label, so nothing readable is drawn.
            if (this.threshold < .1)
                return " ";
            // The +30 floor is removed and the result formatted with no decimals; e.g. a bar at
            // 180 gives "150 ", and then the unit and "/min" are passed to
            // TextHelpers.appendPairAndGet.
            StringBuilder label = new StringBuilder().append(format.format(Math.abs(value - 30))).append(" ");
            return TextHelpers.appendPairAndGet(label, unit, "/min");
        }
    }

    /**
     * Labels load bars by removing the +200 offset; e.g. a bar at 500 shows "300 AU", and all
     * labels are blank when the threshold is below 0.1.
     */
    public static class LoadAxisFormatter extends ValueFormatter {

        public final DecimalFormat format;
        public float threshold;

        public LoadAxisFormatter(float threshold) {
            super();
            this.format = new DecimalFormat("###");
            this.threshold = threshold;
        }

        @Override
        public String getFormattedValue(float value) {
            if (this.threshold < .1)
                return " ";
            String label = format.format(Math.abs(value - 200)) + " AU";
            return label;
        }
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, which holds both charts.
        return 1;
    }

}
