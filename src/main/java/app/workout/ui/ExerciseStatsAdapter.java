/*
 * Fills the single card of a RecyclerView with three horizontal bar charts for one session: an
 * estimated one-rep max, total volume and volume per minute. Binding stores the view holder and
 * calls updateCharts, which recomputes all three totals from the session's work and warm-up sets,
 * picks a rounded axis top for each with roundAxisMax, and draws one bar per chart. The inner
 * value formatters read session.status for the unit text and blank a label whose value is under 1.
 * refreshStats reruns the same computation against the holder stored by the last bind.
 */
package app.workout.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.weldedor.sheikogold.R;

import app.ui.helpers.TextHelpers;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The {@link ExerciseStatsAdapter} provides logic for the performance card that summarizes
 * results from a specified workout. Currently, this card shows the highest e1rm reached, volume
 * accumulated, and rate of volume throughput.
 */
public class ExerciseStatsAdapter extends RecyclerView.Adapter {

    /**
     * Source of sets, status and timestamp; read on every updateCharts, so changes to it appear
     * after the next refresh.
     */
    public PurchaseRecord session;
    public Context context;
    /**
     * Set by onBindViewHolder; updateCharts draws into it, so calling updateCharts or refreshStats
     * before the first bind fails.
     */
    public StatsViewHolder holder;

    /**
     * These three totals are reset to 0 at the start of each updateCharts and are what the bars
     * show.
     */
    public float estimatedOneRm;
    public float totalVolume;
    public float rate;
    /**
     * One axis top per chart from roundAxisMax, used as the maximum of that chart's left axis.
     */
    public float oneRmAxisMax;
    public float volumeAxisMax;
    public float rateAxisMax;

    public ExerciseStatsAdapter(PurchaseRecord session, Context context) {
        this.session = session;
        this.context = context;
    }

    /**
     * Precondition: holder is bound. Computes the three totals, then configures and redraws all
     * three charts.
     */
    public void updateCharts() {
        estimatedOneRm = 0;
        totalVolume = 0;
        rate = 0;

        // Only work sets whose skipped flag is true add to volume and rate; each adds targetReps
        // times volume, e.g. 5 reps at 100 adds 500.
        ArrayList<ExerciseSet> workingSets = session.getWorkSets();
        for (int i = 0; i < workingSets.size(); i++) {
            ExerciseSet ws = workingSets.get(i);
            if (ws.skipped) {
                totalVolume += ws.targetReps * ws.volume;
                // Rate is recomputed after every counted set, so the last assignment holds the
                // full total divided by session.timestamp, times 60; e.g. 500 over a timestamp of
                // 600 gives 50. With no counted sets rate stays 0.
                rate = totalVolume / session.timestamp * 60;
            }
        }

        // Best estimate so far and the load of the last set that produced one; both start at 0, so
        // any non-negative first load qualifies.
        double topOneRmEstimate = 0;
        double lastLoad = 0;
        for (int i = 0; i < session.getWarmupSets().size(); i++) {
            // getWarmupSets() is read on each pass and its elements cast to ExerciseSet, so it
            // must hold only ExerciseSet objects.
            ExerciseSet ws = (ExerciseSet) session.getWarmupSets().get(i);
            // Counted warm-ups add to volume and rate exactly as work sets do, and also feed the
            // one-rep max estimate.
            if (ws.skipped) {
                totalVolume += ws.targetReps * ws.volume;
                rate = totalVolume / session.timestamp * 60;

                // Equivalent reps are minReps plus targetReps, capped at 20; e.g. 8 and 15 give
                // 23, used as 20.
                int equivReps = ws.minReps + ws.targetReps;
                if (equivReps > 20) equivReps = 20;
                double currentLoad = ws.volume;
                // A set lighter than the last estimated one still counts toward volume but not the
                // estimate; loads 100, 80, 120 give estimates from 100 and 120 only, with lastLoad
                // held at 100 through the 80.
                if (currentLoad >= lastLoad) {
                    // The load is divided by a rep-dependent factor: TextHelpers.polyTerm over
                    // (equivReps minus 9.3) with a fourth argument that shrinks by 0.0188469 per
                    // rep, minus 4.4148e-5 times the cube of (equivReps minus 9.3).
                    double oneRmEstimate = currentLoad / (TextHelpers.polyTerm(equivReps - 9.3d, 2d,
                            0.0008815d, 0.9313764d - 0.0188469d * equivReps) -
                            Math.pow(equivReps - 9.3d, 3d) * 4.4148e-5);
                    // Only the largest estimate across qualifying warm-ups is kept.
                    if (oneRmEstimate > topOneRmEstimate) topOneRmEstimate = oneRmEstimate;
                    lastLoad = currentLoad;
                }
            }
        }

        // horizontal bar chart logic
        estimatedOneRm = (float) topOneRmEstimate;

        // Each axis top comes from the bucket table, e.g. a volume of 1,450 gets an axis of 2,000.
        oneRmAxisMax = roundAxisMax(estimatedOneRm);
        volumeAxisMax = roundAxisMax(totalVolume);
        rateAxisMax = roundAxisMax(rate);

        // bar chart for e1rm value
        holder.oneRmChart.setDrawBarShadow(false);
        holder.oneRmChart.setBackgroundColor(context.getColor(R.color.white));
        holder.oneRmChart.setDrawValueAboveBar(true);
        holder.oneRmChart.getDescription().setEnabled(false);
        holder.oneRmChart.setPinchZoom(false);
        holder.oneRmChart.setClickable(false);
        holder.oneRmChart.setEnabled(false);
        holder.oneRmChart.setDrawGridBackground(false);

        XAxis xl = holder.oneRmChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xl.setDrawLabels(false);
        xl.setTextColor(context.getColor(R.color.clear));
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setGranularity(10f);

        YAxis leftAxis = holder.oneRmChart.getAxisLeft();
        // The left axis spans 0 to oneRmAxisMax, so the bar length is the estimate's share of its
        // bucket; e.g. 160 on a 200 axis fills 80 percent.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(oneRmAxisMax);
        leftAxis.setDrawLabels(false);
        leftAxis.setTextColor(context.getColor(R.color.clear));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);

        // The right axis is only floored at 0; its labels, line and grid are hidden.
        YAxis rightAxis = holder.oneRmChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(context.getColor(R.color.clear));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setAxisMinimum(0f);

        // setFitBars pads the x range so the single bar at x = 10 is fully visible.
        holder.oneRmChart.setFitBars(true);

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        // One entry at x = 10 carrying the estimate; the star drawable is attached but not drawn
        // because icons are turned off below.
        yVals1.add(new BarEntry(10f, estimatedOneRm, context.getResources().getDrawable(R.drawable.star)));

        BarDataSet set1 = new BarDataSet(yVals1, "DataSet 1");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        TextHelpers.addColor(context, R.color.difficulty_orange, colors);
        set1.setColors(colors);
        set1.setDrawIcons(false);

        BarData data = new BarData(set1);
        data.setValueTextSize(10f);
        data.setHighlightEnabled(false);
        // The formatter receives the same value it labels, so it can blank the label when that
        // value is under 1.
        data.setValueFormatter(new OneRmValueFormatter(estimatedOneRm));
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        data.setBarWidth(9f);

        holder.oneRmChart.setData(data);
        holder.oneRmChart.invalidate();

        // The legend shows the "DataSet 1" label below the chart, pulled up by a negative offset
        // of 20.
        Legend legend = holder.oneRmChart.getLegend();
        legend.setYOffset(-20f);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(8f);
        legend.setXEntrySpace(4f);

        // bar chart for volume value
        holder.volumeChart.setDrawBarShadow(false);
        holder.volumeChart.setBackgroundColor(context.getColor(R.color.white));
        holder.volumeChart.setDrawValueAboveBar(true);
        holder.volumeChart.getDescription().setEnabled(false);
        holder.volumeChart.setPinchZoom(false);
        holder.volumeChart.setClickable(false);
        holder.volumeChart.setEnabled(false);
        holder.volumeChart.setDrawGridBackground(false);

        XAxis xl2 = holder.volumeChart.getXAxis();
        xl2.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xl2.setDrawLabels(false);
        xl2.setTextColor(context.getColor(R.color.clear));
        xl2.setDrawAxisLine(false);
        xl2.setDrawGridLines(false);
        xl2.setGranularity(10f);

        YAxis leftAxis2 = holder.volumeChart.getAxisLeft();
        leftAxis2.setAxisMinimum(0f);
        leftAxis2.setAxisMaximum(volumeAxisMax);
        leftAxis2.setDrawLabels(false);
        leftAxis2.setTextColor(context.getColor(R.color.clear));
        leftAxis2.setDrawAxisLine(false);
        leftAxis2.setDrawGridLines(false);
        leftAxis2.setAxisMinimum(0f);

        YAxis rightAxis2 = holder.volumeChart.getAxisRight();
        rightAxis2.setDrawLabels(false);
        rightAxis2.setTextColor(context.getColor(R.color.clear));
        rightAxis2.setDrawAxisLine(false);
        rightAxis2.setDrawGridLines(false);
        rightAxis2.setAxisMinimum(0f);

        holder.volumeChart.setFitBars(true);

        ArrayList<BarEntry> values2 = new ArrayList<BarEntry>();
        values2.add(new BarEntry(10f, totalVolume, context.getResources().getDrawable(R.drawable.star)));

        BarDataSet set2 = new BarDataSet(values2, "DataSet 1");
        ArrayList<Integer> colors2 = new ArrayList<Integer>();
        TextHelpers.addColor(context, R.color.soft_blue, colors2);
        set2.setColors(colors2);
        set2.setDrawIcons(false);

        BarData data2 = new BarData(set2);
        data2.setValueTextSize(10f);
        data2.setHighlightEnabled(false);
        data2.setValueFormatter(new VolumeValueFormatter(totalVolume));
        data2.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        data2.setBarWidth(9f);

        holder.volumeChart.setData(data2);
        holder.volumeChart.invalidate();

        Legend legend2 = holder.volumeChart.getLegend();
        legend2.setYOffset(-20f);
        legend2.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend2.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend2.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend2.setDrawInside(false);
        legend2.setFormSize(8f);
        legend2.setXEntrySpace(4f);

        // bar chart for rate value
        holder.rateChart.setDrawBarShadow(false);
        holder.rateChart.setBackgroundColor(context.getColor(R.color.white));
        holder.rateChart.setDrawValueAboveBar(true);
        holder.rateChart.getDescription().setEnabled(false);
        holder.rateChart.setPinchZoom(false);
        holder.rateChart.setClickable(false);
        holder.rateChart.setDrawGridBackground(false);

        XAxis xl3 = holder.rateChart.getXAxis();
        xl3.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xl3.setTextColor(context.getColor(R.color.clear));
        xl3.setDrawLabels(false);
        xl3.setDrawAxisLine(false);
        xl3.setDrawGridLines(false);
        xl3.setGranularity(10f);

        YAxis leftAxis3 = holder.rateChart.getAxisLeft();
        leftAxis3.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis3.setSpaceBottom(0f);
        leftAxis3.setSpaceTop(0f);
        leftAxis3.setTextColor(context.getColor(R.color.clear));
        leftAxis3.setAxisMinimum(0f);
        leftAxis3.setAxisMaximum(rateAxisMax);
        leftAxis3.setDrawAxisLine(false);
        leftAxis3.setDrawGridLines(false);
        leftAxis3.setAxisMinimum(0f);

        YAxis rightAxis3 = holder.rateChart.getAxisRight();
        rightAxis3.setUseAutoScaleMaxRestriction(false);
        rightAxis3.setSpaceBottom(0f);
        rightAxis3.setSpaceTop(0f);
        rightAxis3.setDrawLabels(false);
        rightAxis3.setTextColor(context.getColor(R.color.clear));
        rightAxis3.setDrawAxisLine(false);
        rightAxis3.setDrawGridLines(false);
        rightAxis3.setAxisMinimum(0f);

        holder.rateChart.setFitBars(true);

        ArrayList<BarEntry> values3 = new ArrayList<BarEntry>();
        // Single rate bar at x = 10, labelled per minute by RateValueFormatter.
        values3.add(new BarEntry(10f, rate, context.getResources().getDrawable(R.drawable.star)));

        BarDataSet set3;
        set3 = new BarDataSet(values3, "DataSet 1");
        ArrayList<Integer> colors3 = new ArrayList<Integer>();
        TextHelpers.addColor(context, R.color.difficulty_red, colors3);
        set3.setColors(colors3);
        set3.setDrawIcons(false);

        // Built from a list of data sets instead of a single set; with one set the result matches
        // the other two charts.
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set3);
        BarData data3 = new BarData(dataSets);
        data3.setValueTextSize(10f);
        data3.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        data3.setValueFormatter(new RateValueFormatter(rate));
        data3.setHighlightEnabled(false);
        data3.setBarWidth(9f);

        holder.rateChart.setData(data3);
        holder.rateChart.invalidate();

        Legend legend3 = holder.rateChart.getLegend();
        legend3.setYOffset(-20f);
        legend3.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend3.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend3.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend3.setDrawInside(false);
        legend3.setFormSize(8f);
        legend3.setXEntrySpace(4f);
    }

    /**
     * Provides the maximum value for each bar chart given an observed value to be used for the highest
     * bar.
     */
    public final float roundAxisMax(float range) {
        float maxVal;

        // Each threshold sits below its bucket top so the bar stays short of the axis end: 74 gets
        // 100, 75 gets 200, 480 gets 1,000, 3,999 gets 5,000, and 4,000 or more gets 15,000.
        if (range < 75)         maxVal = 100;
        else if (range < 175)   maxVal = 200;
        else if (range < 475)   maxVal = 500;
        else if (range < 975)   maxVal = 1_000;
        else if (range < 1_400) maxVal = 1_500;
        else if (range < 1_800) maxVal = 2_000;
        else if (range < 2_800) maxVal = 3_000;
        else if (range < 4_000) maxVal = 5_000;
        else                    maxVal = 15_000;

        return maxVal;
    }

    /**
     * Inner class so it can read session.status for the unit, lowercased once at construction.
     */
    public class OneRmValueFormatter extends ValueFormatter {

        public final DecimalFormat formatter = new DecimalFormat("###");
        public String unit;

        /**
         * The charted value itself, compared with 1 to decide whether the label is shown at all.
         */
        public float threshold;

        public OneRmValueFormatter(float threshold) {
            unit = session.status.toString().toLowerCase();
            this.threshold = threshold;
        }

        @Override
        public String getFormattedValue(float value) {
            // hide the label when the charted value is below one
            if (threshold < 1) return " ";

            // "###" rounds to a whole number with no grouping and abs drops any sign; e.g. 142.6
            // becomes 143 followed by a space and the unit.
            return formatter.format(Math.abs(value)) + " " + unit;
        }
    }

    /**
     * Same rules as OneRmValueFormatter, applied to the volume bar.
     */
    public class VolumeValueFormatter extends ValueFormatter {

        public final DecimalFormat formatter = new DecimalFormat("###");
        public String unit;

        public float threshold;

        public VolumeValueFormatter(float threshold) {
            unit = session.status.toString().toLowerCase();
            this.threshold = threshold;
        }

        @Override
        public String getFormattedValue(float value) {
            // hide the label when the charted value is below one
            if (threshold < 1) return " ";

            return formatter.format(Math.abs(value)) + " " + unit;
        }
    }

    /**
     * Rate label follows the same rules but adds "/min" through TextHelpers.appendPairAndGet.
     */
    public class RateValueFormatter extends ValueFormatter {

        public final DecimalFormat formatter = new DecimalFormat("###");
        public String unit;
        public float threshold;

        public RateValueFormatter(float threshold) {
            unit = session.status.toString().toLowerCase();
            this.threshold = threshold;
        }

        @Override
        public String getFormattedValue(float value) {
            // hide the label when the charted value is below one
            if (threshold < 1) return " ";

            StringBuilder builder = new StringBuilder();
            builder.append(formatter.format(Math.abs(value)))
                    .append(" ");
            // The number and a trailing space are built first; appendPairAndGet receives the
            // builder with the unit and "/min", and its return value is the label.
            return TextHelpers.appendPairAndGet(builder, unit, "/min");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Stores the holder before updateCharts, which draws into it; with a single item each bind
        // redraws the same card.
        this.holder = (StatsViewHolder) holder;
        updateCharts();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        // Inflated through TextHelpers.inflateView with the exercise_stats layout, which must
        // contain the three chart ids the holder looks up.
        View view = TextHelpers.inflateView(parent, R.layout.exercise_stats, parent, false);
        return new StatsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // One card holds all three charts.
        return 1;
    }

    /**
     * Looks up the three charts once per inflated view so updateCharts can reuse them on every
     * refresh.
     */
    public static class StatsViewHolder extends RecyclerView.ViewHolder {

        public HorizontalBarChart oneRmChart;
        public HorizontalBarChart volumeChart;
        public HorizontalBarChart rateChart;

        public StatsViewHolder(View itemView) {
            super(itemView);

            oneRmChart = itemView.findViewById(R.id.chart_bar_1rm);
            volumeChart = itemView.findViewById(R.id.chart_bar_vol);
            rateChart = itemView.findViewById(R.id.chart_bar_rate);
        }
    }

    /** WorkoutSetAdapter's name for updateCharts. */
    public void refreshStats() {
        // Recomputes from the session's current sets and needs a holder from an earlier bind, like
        // updateCharts.
        updateCharts();
    }
}
