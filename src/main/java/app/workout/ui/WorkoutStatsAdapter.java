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

import g.f.a.a.d.e_2;
import g.f.a.a.d.h_2;
import g.f.a.a.d.i_2;
import g.f.a.a.e.a_2;
import g.f.a.a.e.b_2;
import g.f.a.a.e.c_2;
import g.f.a.a.e.f_2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter with exactly one row holding two horizontal bar charts: session load against a goal
 * load, and session rate against the historical average rate.
 */
public class WorkoutStatsAdapter extends RecyclerView.Adapter {

    public List<PurchaseRecord> exercises;
    public StatsViewHolder holder;
    public Context context;
    public float loadAxisMax;
    public float goalAxisMax;
    public float rateAxisMax;
    public float averageRateAxisMax;
    public float goalLoad;
    public float totalLoad;
    public float totalVolume;
    public float averageRate;
    public float ratePerMinute;
    public WorkoutFragment stats;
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
        this.holder = (StatsViewHolder) holder;
        int lbCount = 0, kgCount = 0;
        if (exercises != null) {
            // Session totals are reset on every bind so rebinding does not add the same sets
            // twice. goalLoad is not reset.
            totalLoad = 0;
            totalVolume = 0;
            for (int x = 0; x < exercises.size(); x++) {
                PurchaseRecord ex = exercises.get(x);
                // Each exercise votes lb if its status reads "lb" in any case, and kg otherwise. A
                // tie, including an empty list, gives "lb".
                if (ex.status.toString().toLowerCase().equals("lb"))
                    lbCount++;
                else
                    kgCount++;
                ArrayList<ExerciseSet> sets = ex.getWarmupSets();
                for (int y = 0; y < sets.size(); y++) {
                    ExerciseSet set = sets.get(y);
                    // Load adds the weight of every set. Volume adds reps × volume only for sets
                    // whose skipped flag is set.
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
        if (kgCount > lbCount)
            unit = "kg";
        else
            unit = "lb";
        // The goal is computed only while goalLoad is still 0. Later binds reuse it. The +200
        // matches the offset added to totalLoad, so the formatter can subtract it from both bars.
        if (goalLoad == 0) {
            WorkoutPlanner recommendations = new WorkoutPlanner(WorkoutActivity.repository);
            goalLoad = recommendations.cellWidth;
            goalLoad += 200;
        }

        totalLoad += 200;  // Offset removed again by LoadAxisFormatter
        // Example: a load of 350 becomes 550 after the offset, and 550 rounds up to an axis max of
        // 1000.
        loadAxisMax = roundToBucket(totalLoad);
        goalAxisMax = roundToBucket(goalLoad);
        List<WorkoutRecord> summaries = WorkoutActivity.repository.getSummaries();
        int totalReps = 0, workoutCount = 0;
        // This local shadows the totalVolume field. The average uses stored summaries, while
        // ratePerMinute below uses the field, which holds the current session.
        float totalVolume = 0;
        for (WorkoutRecord summary : summaries) {
            totalReps += summary.reps;
            workoutCount++;
            totalVolume += (float) summary.volume;
        }
        if (workoutCount > 0) {
            averageRate = 60 * totalVolume / totalReps;
        } else
            averageRate = 0;
        long duration = stats.elapsedSeconds;
        // duration is promoted to float. Zero volume over zero seconds is 0/0, which is NaN and is
        // zeroed below. Example: 1200 over 600 s gives 120 per minute.
        ratePerMinute = this.totalVolume / duration * 60;
        if (ratePerMinute != ratePerMinute)  //Check for NaN
            ratePerMinute = 0;
        averageRate += 30;  //  Adding a floor for the chart axis
        ratePerMinute += 30;  //  Adding a floor for the chart axis
        // Example: a rate of 120 becomes 150 with the floor, which gives an axis max of 200.
        rateAxisMax = roundToBucket(ratePerMinute);
        averageRateAxisMax = roundToBucket(averageRate);

        this.holder.barLoadChart.setDrawBarShadow(false);
        this.holder.barLoadChart.setBackgroundColor(context.getColor(R.color.white));
        this.holder.barLoadChart.setDrawValueAboveBar(true);
        this.holder.barLoadChart.getDescription().a = false;
        this.holder.barLoadChart.setPinchZoom(false);
        this.holder.barLoadChart.setClickable(false);
        this.holder.barLoadChart.setEnabled(false);
        this.holder.barLoadChart.setDrawGridBackground(false);

        h_2 xAxis = this.holder.barLoadChart.getXAxis();
        xAxis.G = 5;
        xAxis.t = false;
        xAxis.e = context.getColor(R.color.clear);
        xAxis.s = false;
        xAxis.r = false;
        xAxis.i(10f);

        i_2 leftAxis = this.holder.barLoadChart.getAxisLeft();
        leftAxis.h(0f);
        // Both bars share one axis, so its max is the larger of the two bucket values.
        leftAxis.g(Math.max(goalAxisMax, loadAxisMax));
        leftAxis.t = false;
        leftAxis.e = context.getColor(R.color.clear);
        leftAxis.s = false;
        leftAxis.r = false;

        i_2 rightAxis = this.holder.barLoadChart.getAxisRight();
        rightAxis.t = false;
        rightAxis.e = context.getColor(R.color.clear);
        rightAxis.s = false;
        rightAxis.r = false;
        rightAxis.h(0f);

        this.holder.barLoadChart.setFitBars(true);

        ArrayList<c_2> loadBars = new ArrayList<>();
        // The first bar is the session load and the second the goal. When goalLoad is not
        // positive, the session load fills both so the chart still shows two bars.
        loadBars.add(new c_2(10, totalLoad, context.getResources().getDrawable(R.drawable.star)));
        if (goalLoad > 0)
            loadBars.add(new c_2(0, goalLoad, context.getResources().getDrawable(R.drawable.star)));
        else
            loadBars.add(new c_2(0, totalLoad, context.getResources().getDrawable(R.drawable.star)));

        b_2 loadBarDataSet = new b_2(loadBars, "DataSet 1");

        final ArrayList<Integer> loadColors = new ArrayList<>();
        TextHelpers.addColor(context, R.color.soft_blue, loadColors);
        TextHelpers.addColor(context, R.color.restday_button_color, loadColors);
        loadBarDataSet.a = loadColors;
        loadBarDataSet.l = false;

        a_2 loadData = new a_2(loadBarDataSet);
        loadData.m(10f);
        loadData.j(false);
        // The threshold is the smaller bar as a fraction of the axis max. The formatters print a
        // blank below 0.1. Example: goal 1200, load 300 and max 1500 give 0.2, so labels show.
        if (goalLoad > 0)
            loadData.k(new LoadAxisFormatter(Math.min(goalLoad, totalLoad)/Math.max(loadAxisMax, goalAxisMax)));
        else if (loadAxisMax > 0)
            loadData.k(new LoadAxisFormatter(totalLoad/loadAxisMax));
        else
            loadData.k(new LoadAxisFormatter(0));
        loadData.n(Typeface.defaultFromStyle(Typeface.ITALIC));
        loadData.j = 9f;

        this.holder.barLoadChart.setData(loadData);
        this.holder.barLoadChart.invalidate();
        e_2 l = this.holder.barLoadChart.getLegend();
        l.a(-20f);
        l.h = 3;
        l.g_3 = 1;
        l.i = 1;
        l.j = false;
        l.m = 8f;
        l.o = 4f;

        this.holder.barRateChart.setDrawBarShadow(false);
        this.holder.barRateChart.setBackgroundColor(context.getColor(R.color.white));
        this.holder.barRateChart.setDrawValueAboveBar(true);
        this.holder.barRateChart.getDescription().a = false;
        this.holder.barRateChart.setPinchZoom(false);
        this.holder.barRateChart.setClickable(false);
        this.holder.barRateChart.setDrawGridBackground(false);

        h_2 xAxisRate = this.holder.barRateChart.getXAxis();
        xAxisRate.G = 5;
        xAxisRate.e = context.getColor(R.color.clear);
        xAxisRate.t = false;
        xAxisRate.s = false;
        xAxisRate.r = false;
        xAxisRate.i(10f);

        i_2 leftAxisRate = this.holder.barRateChart.getAxisLeft();
        leftAxisRate.K = 2;
        leftAxisRate.I = 0f;
        leftAxisRate.J = 0f;
        leftAxisRate.e = context.getColor(R.color.clear);
        leftAxisRate.h(0f);
        leftAxisRate.g(Math.max(averageRateAxisMax, rateAxisMax));
        leftAxisRate.s = false;
        leftAxisRate.r = false;
        leftAxisRate.h(0f);

        i_2 rightAxisRate = this.holder.barRateChart.getAxisRight();
        rightAxisRate.F = false;
        rightAxisRate.I = 0f;
        rightAxisRate.J = 0f;
        rightAxisRate.t = false;
        rightAxisRate.e = context.getColor(R.color.clear);
        rightAxisRate.s = false;
        rightAxisRate.r = false;
        rightAxisRate.h(0f);

        this.holder.barRateChart.setFitBars(true);

        ArrayList<c_2> rateBars = new ArrayList<>();
        // Same layout as the load chart: session rate first, then the average, or the session rate
        // again when the average is not positive.
        rateBars.add(new c_2(10, ratePerMinute, context.getResources().getDrawable(R.drawable.star)));
        if (averageRate > 0)
            rateBars.add(new c_2(0, averageRate, context.getResources().getDrawable(R.drawable.star)));
        else
            rateBars.add(new c_2(0, ratePerMinute, context.getResources().getDrawable(R.drawable.star)));
        f_2 rateBarDataSet = new b_2(rateBars, "DataSet 1");

        final ArrayList<Integer> rateColors = new ArrayList<>();
        TextHelpers.addColor(context, R.color.plate_red, rateColors);
        TextHelpers.addColor(context, R.color.light_red, rateColors);
        rateBarDataSet.a = rateColors;
        rateBarDataSet.l = false;

        List dataSets = new ArrayList<>();
        dataSets.add(rateBarDataSet);
        g.f.a.a.e.a_2 rateData = new g.f.a.a.e.a_2(dataSets);
        rateData.m(10f);
        rateData.n(Typeface.defaultFromStyle(Typeface.ITALIC));
        if (averageRate > 0)
            rateData.k(new RateAxisFormatter(Math.min(averageRate, ratePerMinute)/Math.max(rateAxisMax, averageRateAxisMax), unit));
        else if (rateAxisMax > 0)
            rateData.k(new RateAxisFormatter(ratePerMinute/rateAxisMax, unit));
        else
            rateData.k(new RateAxisFormatter(0, unit));
        rateData.j(false);
        rateData.j = 9f;

        this.holder.barRateChart.setData(rateData);
        this.holder.barRateChart.invalidate();
        e_2 lRate = this.holder.barRateChart.getLegend();
        lRate.a(-20f);
        lRate.h = 3;
        lRate.g_3 = 1;
        lRate.i = 1;
        lRate.j = false;
        lRate.m = 8f;
        lRate.o = 4f;

    }

    /**
     * Maps a value to a fixed axis maximum. Example: 550 gives 1000. Values of 4000 and above
     * return 0, which is why the else-if branches check for >0 before dividing.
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
     * Labels show the bar value minus the 30 floor, then the unit and "/min". The label is blank
     * when the threshold is under 0.1.
     */
    public class RateAxisFormatter extends g.f.a.a.f.e_2 {

        public final DecimalFormat format;
        public float threshold;
        public String unit;

        public RateAxisFormatter(float threshold, String unit) {
            super();
            // "###" prints whole numbers with no grouping separators.
            this.format = new DecimalFormat("###");
            this.threshold = threshold;
            this.unit = unit;
        }

        @Override
        public String b(float value) {
            Log.d("Rate fraction:", "" + value);
            if (this.threshold < .1)
                return " ";
            // abs keeps a value below the 30 floor from printing as negative. Example: 150 prints
            // as 120.
            StringBuilder label = new StringBuilder().append(format.format(Math.abs(value - 30))).append(" ");
            return TextHelpers.appendPairAndGet(label, unit, "/min");
        }
    }

    /**
     * Labels show the bar value minus the 200 offset, followed by "AU". Example: 550 prints as
     * "350 AU".
     */
    public static class LoadAxisFormatter extends g.f.a.a.f.e_2 {

        public final DecimalFormat format;
        public float threshold;

        public LoadAxisFormatter(float threshold) {
            super();
            this.format = new DecimalFormat("###");
            this.threshold = threshold;
        }

        @Override
        public String b(float value) {
            if (this.threshold < .1)
                return " ";
            String label = format.format(Math.abs(value - 200)) + " AU";
            return label;
        }
    }

    @Override
    public int getItemCount() {
        // Always a single row, holding both charts.
        return 1;
    }

}
