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

import g.f.a.a.e.f_2;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The {@link ExerciseStatsAdapter} provides logic for the performance card that summarizes
 * results from a specified workout. Currently, this card shows the highest e1rm reached, volume
 * accumulated, and rate of volume throughput.
 */
public class ExerciseStatsAdapter extends RecyclerView.Adapter {

    public PurchaseRecord session;
    public Context context;
    public StatsViewHolder holder;

    /**
     * Recomputed from the session on every call to updateCharts; no other code here writes them.
     */
    public float estimatedOneRm;
    public float totalVolume;
    public float rate;
    public float oneRmAxisMax;
    public float volumeAxisMax;
    public float rateAxisMax;

    public ExerciseStatsAdapter(PurchaseRecord session, Context context) {
        this.session = session;
        this.context = context;
    }

    /**
     * Requires holder to be set, which onBindViewHolder does first. Rebuilds all three charts from
     * the session.
     */
    public void updateCharts() {
        // Reset on every call so a second bind does not add the same sets twice.
        estimatedOneRm = 0;
        totalVolume = 0;
        rate = 0;

        ArrayList<ExerciseSet> workingSets = session.getWorkSets();
        for (int i = 0; i < workingSets.size(); i++) {
            ExerciseSet ws = workingSets.get(i);
            // Only sets whose skipped flag is true count toward volume and rate.
            if (ws.skipped) {
                totalVolume += ws.targetReps * ws.volume;
                // Recomputed after each counted set, so the final value reflects the full total.
                // Example: targetReps 5 at volume 100 adds 500; with timestamp 600, rate = 500 /
                // 600 * 60 = 50. Because totalVolume is a float, a timestamp of 0 gives Infinity
                // or NaN, not an exception.
                rate = totalVolume / session.timestamp * 60;
            }
        }

        double topOneRmEstimate = 0;
        double lastLoad = 0;
        // Warmup sets add to volume and rate just like work sets, and they are the only source of
        // the e1RM estimate.
        for (int i = 0; i < session.getWarmupSets().size(); i++) {
            ExerciseSet ws = (ExerciseSet) session.getWarmupSets().get(i);
            if (ws.skipped) {
                totalVolume += ws.targetReps * ws.volume;
                rate = totalVolume / session.timestamp * 60;

                int equivReps = ws.minReps + ws.targetReps;
                // Capped at 20. Example: minReps 15 plus targetReps 8 gives 23, which is clamped
                // to 20.
                if (equivReps > 20) equivReps = 20;
                double currentLoad = ws.volume;
                // A set is used only if its load is at least as heavy as the last one used. A
                // lighter set after a heavier one is ignored and does not lower lastLoad.
                if (currentLoad >= lastLoad) {
                    double oneRmEstimate = currentLoad / (TextHelpers.scaledPowPlus(equivReps - 9.3d, 2d,
                            0.0008815d, 0.9313764d - 0.0188469d * equivReps) -
                            Math.pow(equivReps - 9.3d, 3d) * 4.4148e-5);
                    if (oneRmEstimate > topOneRmEstimate) topOneRmEstimate = oneRmEstimate;
                    lastLoad = currentLoad;
                }
            }
        }

        // horizontal bar chart logic
        estimatedOneRm = (float) topOneRmEstimate;

        // Each axis maximum is taken from its own bucket, so the three charts scale independently.
        oneRmAxisMax = roundAxisMax(estimatedOneRm);
        volumeAxisMax = roundAxisMax(totalVolume);
        rateAxisMax = roundAxisMax(rate);

        // bar chart for e1rm value
        holder.oneRmChart.setDrawBarShadow(false);
        holder.oneRmChart.setBackgroundColor(context.getColor(R.color.white));
        holder.oneRmChart.setDrawValueAboveBar(true);
        holder.oneRmChart.getDescription().a = false;
        holder.oneRmChart.setPinchZoom(false);
        holder.oneRmChart.setClickable(false);
        holder.oneRmChart.setEnabled(false);
        holder.oneRmChart.setDrawGridBackground(false);

        g.f.a.a.d.h_2 xl = holder.oneRmChart.getXAxis();
        xl.G = 5;
        xl.t = false;
        xl.e = context.getColor(R.color.clear);
        xl.s = false;
        xl.r = false;
        xl.i(10f);

        g.f.a.a.d.i_2 leftAxis = holder.oneRmChart.getAxisLeft();
        leftAxis.h(0f);
        leftAxis.g(oneRmAxisMax);
        leftAxis.t = false;
        leftAxis.e = context.getColor(R.color.clear);
        leftAxis.s = false;
        leftAxis.r = false;
        leftAxis.h(0f);

        g.f.a.a.d.i_2 rightAxis = holder.oneRmChart.getAxisRight();
        rightAxis.t = false;
        rightAxis.e = context.getColor(R.color.clear);
        rightAxis.s = false;
        rightAxis.r = false;
        rightAxis.h(0f);

        holder.oneRmChart.setFitBars(true);

        ArrayList<g.f.a.a.e.c_2> yVals1 = new ArrayList<g.f.a.a.e.c_2>();
        yVals1.add(new g.f.a.a.e.c_2(10f, estimatedOneRm, context.getResources().getDrawable(R.drawable.star)));

        g.f.a.a.e.b_2 set1 = new g.f.a.a.e.b_2(yVals1, "DataSet 1");
        ArrayList<Integer> colors = new ArrayList<Integer>();
        TextHelpers.addColor(context, R.color.difficulty_orange, colors);
        set1.a = colors;
        set1.l = false;

        g.f.a.a.e.a_2 data = new g.f.a.a.e.a_2(set1);
        data.m(10f);
        data.j(false);
        // The total is passed in as the threshold, so a value below 1 prints a blank label.
        data.k(new OneRmValueFormatter(estimatedOneRm));
        data.n(Typeface.defaultFromStyle(Typeface.ITALIC));
        data.j = 9f;

        holder.oneRmChart.setData(data);
        holder.oneRmChart.invalidate();

        g.f.a.a.d.e_2 legend = holder.oneRmChart.getLegend();
        legend.a(-20f);
        legend.h = 3;
        legend.g_3 = 1;
        legend.i = 1;
        legend.j = false;
        legend.m = 8f;
        legend.o = 4f;

        // bar chart for volume value
        holder.volumeChart.setDrawBarShadow(false);
        holder.volumeChart.setBackgroundColor(context.getColor(R.color.white));
        holder.volumeChart.setDrawValueAboveBar(true);
        holder.volumeChart.getDescription().a = false;
        holder.volumeChart.setPinchZoom(false);
        holder.volumeChart.setClickable(false);
        holder.volumeChart.setEnabled(false);
        holder.volumeChart.setDrawGridBackground(false);

        g.f.a.a.d.h_2 xl2 = holder.volumeChart.getXAxis();
        xl2.G = 5;
        xl2.t = false;
        xl2.e = context.getColor(R.color.clear);
        xl2.s = false;
        xl2.r = false;
        xl2.i(10f);

        g.f.a.a.d.i_2 leftAxis2 = holder.volumeChart.getAxisLeft();
        leftAxis2.h(0f);
        leftAxis2.g(volumeAxisMax);
        leftAxis2.t = false;
        leftAxis2.e = context.getColor(R.color.clear);
        leftAxis2.s = false;
        leftAxis2.r = false;
        leftAxis2.h(0f);

        g.f.a.a.d.i_2 rightAxis2 = holder.volumeChart.getAxisRight();
        rightAxis2.t = false;
        rightAxis2.e = context.getColor(R.color.clear);
        rightAxis2.s = false;
        rightAxis2.r = false;
        rightAxis2.h(0f);

        holder.volumeChart.setFitBars(true);

        ArrayList<g.f.a.a.e.c_2> values2 = new ArrayList<g.f.a.a.e.c_2>();
        values2.add(new g.f.a.a.e.c_2(10f, totalVolume, context.getResources().getDrawable(R.drawable.star)));

        g.f.a.a.e.b_2 set2 = new g.f.a.a.e.b_2(values2, "DataSet 1");
        ArrayList<Integer> colors2 = new ArrayList<Integer>();
        TextHelpers.addColor(context, R.color.soft_blue, colors2);
        set2.a = colors2;
        set2.l = false;

        g.f.a.a.e.a_2 data2 = new g.f.a.a.e.a_2(set2);
        data2.m(10f);
        data2.j(false);
        data2.k(new VolumeValueFormatter(totalVolume));
        data2.n(Typeface.defaultFromStyle(Typeface.ITALIC));
        data2.j = 9f;

        holder.volumeChart.setData(data2);
        holder.volumeChart.invalidate();

        g.f.a.a.d.e_2 legend2 = holder.volumeChart.getLegend();
        legend2.a(-20f);
        legend2.h = 3;
        legend2.g_3 = 1;
        legend2.i = 1;
        legend2.j = false;
        legend2.m = 8f;
        legend2.o = 4f;

        // bar chart for rate value
        holder.rateChart.setDrawBarShadow(false);
        holder.rateChart.setBackgroundColor(context.getColor(R.color.white));
        holder.rateChart.setDrawValueAboveBar(true);
        holder.rateChart.getDescription().a = false;
        holder.rateChart.setPinchZoom(false);
        holder.rateChart.setClickable(false);
        holder.rateChart.setDrawGridBackground(false);

        g.f.a.a.d.h_2 xl3 = holder.rateChart.getXAxis();
        xl3.G = 5;
        xl3.e = context.getColor(R.color.clear);
        xl3.t = false;
        xl3.s = false;
        xl3.r = false;
        xl3.i(10f);

        g.f.a.a.d.i_2 leftAxis3 = holder.rateChart.getAxisLeft();
        leftAxis3.K = 2;
        leftAxis3.J = 0f;
        leftAxis3.I = 0f;
        leftAxis3.e = context.getColor(R.color.clear);
        leftAxis3.h(0f);
        leftAxis3.g(rateAxisMax);
        leftAxis3.s = false;
        leftAxis3.r = false;
        leftAxis3.h(0f);

        g.f.a.a.d.i_2 rightAxis3 = holder.rateChart.getAxisRight();
        rightAxis3.F = false;
        rightAxis3.J = 0f;
        rightAxis3.I = 0f;
        rightAxis3.t = false;
        rightAxis3.e = context.getColor(R.color.clear);
        rightAxis3.s = false;
        rightAxis3.r = false;
        rightAxis3.h(0f);

        holder.rateChart.setFitBars(true);

        ArrayList<g.f.a.a.e.c_2> values3 = new ArrayList<g.f.a.a.e.c_2>();
        values3.add(new g.f.a.a.e.c_2(10f, rate, context.getResources().getDrawable(R.drawable.star)));

        f_2 set3;
        set3 = new g.f.a.a.e.b_2(values3, "DataSet 1");
        ArrayList<Integer> colors3 = new ArrayList<Integer>();
        TextHelpers.addColor(context, R.color.difficulty_red, colors3);
        set3.a = colors3;
        set3.l = false;

        ArrayList<f_2> dataSets = new ArrayList<f_2>();
        dataSets.add(set3);
        g.f.a.a.e.a_2 data3 = new g.f.a.a.e.a_2(dataSets);
        data3.m(10f);
        data3.n(Typeface.defaultFromStyle(Typeface.ITALIC));
        data3.k(new RateValueFormatter(rate));
        data3.j(false);
        data3.j = 9f;

        holder.rateChart.setData(data3);
        holder.rateChart.invalidate();

        g.f.a.a.d.e_2 legend3 = holder.rateChart.getLegend();
        legend3.a(-20f);
        legend3.h = 3;
        legend3.g_3 = 1;
        legend3.i = 1;
        legend3.j = false;
        legend3.m = 8f;
        legend3.o = 4f;
    }

    /**
     * Provides the maximum value for each bar chart given an observed value to be used for the highest
     * bar.
     */
    public final float roundAxisMax(float range) {
        float maxVal;

        // The bucket is chosen below the rounded maximum to leave headroom: 74 maps to 100, but 75
        // maps to 200, and 3,999 maps to 5,000. Anything from 4,000 up, and also NaN, maps to
        // 15,000, and a value above 15,000 runs past the axis. Negative values map to 100.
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
     * Label for the e1RM bar. The unit is the session status, lowercased, and read once when the
     * formatter is built.
     */
    public class OneRmValueFormatter extends g.f.a.a.f.e_2 {

        public final DecimalFormat formatter = new DecimalFormat("###");
        public String unit;

        public float threshold;

        public OneRmValueFormatter(float threshold) {
            unit = session.status.toString().toLowerCase();
            this.threshold = threshold;
        }

        @Override
        public String b(float value) {
            // hide the label when the charted value is below one
            if (threshold < 1) return " ";

            // "###" drops decimals and grouping. With the default half-even rounding, 102.5 prints
            // as "102". Math.abs removes any sign.
            return formatter.format(Math.abs(value)) + " " + unit;
        }
    }

    public class VolumeValueFormatter extends g.f.a.a.f.e_2 {

        public final DecimalFormat formatter = new DecimalFormat("###");
        public String unit;

        public float threshold;

        public VolumeValueFormatter(float threshold) {
            unit = session.status.toString().toLowerCase();
            this.threshold = threshold;
        }

        @Override
        public String b(float value) {
            // hide the label when the charted value is below one
            if (threshold < 1) return " ";

            return formatter.format(Math.abs(value)) + " " + unit;
        }
    }

    /**
     * Same as the other formatters, but "/min" is added after the unit for the rate bar.
     */
    public class RateValueFormatter extends g.f.a.a.f.e_2 {

        public final DecimalFormat formatter = new DecimalFormat("###");
        public String unit;
        public float threshold;

        public RateValueFormatter(float threshold) {
            unit = session.status.toString().toLowerCase();
            this.threshold = threshold;
        }

        @Override
        public String b(float value) {
            // hide the label when the charted value is below one
            if (threshold < 1) return " ";

            StringBuilder builder = new StringBuilder();
            builder.append(formatter.format(Math.abs(value)))
                    .append(" ");
            return TextHelpers.appendPairAndGet(builder, unit, "/min");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder must be stored before updateCharts runs, because that method reads every
        // chart through this field.
        this.holder = (StatsViewHolder) holder;
        updateCharts();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View view = TextHelpers.inflateView(parent, R.layout.exercise_stats, parent, false);
        return new StatsViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The adapter always shows exactly one stats card.
        return 1;
    }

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
}
