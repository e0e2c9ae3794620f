/*
 * Builds a line chart of one daily-log metric over about the last four months, choosing the metric
 * from the title passed to the constructor. The constructor sets up the axes and fills 122
 * zero-valued slots. It then reads every DailyLog, maps each to a slot counted back from today,
 * and picks the field named by the title. Non-zero values are smoothed with a seven-value running
 * average before being written into their slots. Each finished chart is registered in the shared
 * static instances list.
 */
package app.workout;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import app.workout.model.DailyLog;
import app.ui.helpers.TextHelpers;

import com.github.mikephil.charting.charts.LineChart;
import com.parse.Parse;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DailyScoreChart {
    /**
     * Every constructed chart is appended here, and nothing in this class removes one.
     */
    public static ArrayList<DailyScoreChart> instances = new ArrayList<>();
    public android.widget.TextView titleView;
    public String title;
    public LineChart chart;

    public DailyScoreChart(final View view, final String title) {
        this.title = title;
        this.titleView = view.findViewById(R.id.txt_simple_title);
        this.titleView.setText(title);
        this.chart = view.findViewById(R.id.chart_slim);
        this.chart.setBackgroundColor(Color.WHITE);
        this.chart.getDescription().setEnabled(true);
        com.github.mikephil.charting.components.Description d = new com.github.mikephil.charting.components.Description();
        d.setText("Time");
        this.chart.setDescription(d);

        com.github.mikephil.charting.components.XAxis x = this.chart.getXAxis();
        x.setPosition(com.github.mikephil.charting.components.XAxis.XAxisPosition.BOTTOM);
        int count = 9;
        x.setLabelCount(count);
        x.setTextColor(Parse.getApplicationContext().getColor(R.color.accent));

        com.github.mikephil.charting.components.AxisBase yl = this.chart.getAxisLeft();
        yl.setDrawGridLines(false);
        yl.setLabelCount(4);

        com.github.mikephil.charting.components.AxisBase yr = chart.getAxisRight();
        yr.setEnabled(false);
        // These four titles skip yl.setAxisMaximum(5). The match is exact and case-sensitive, so it must stay
        // in step with the case labels below.
        if (!this.title.equals("HRV") && !this.title.equals("RHR") && !this.title.equals("WEIGHT") && !this.title.equals("% FAT")) {
            yl.setAxisMaximum(5);
        }
        // The left axis starts at 1 for every title, while the four excluded titles keep an
        // automatic top instead of 5.
        yl.setAxisMinimum(1f);


        ArrayList<com.github.mikephil.charting.data.Entry> values = new ArrayList<>();
        float val;
        // Slots 0..121 get x values 1..122 and y 0, so days without a log still appear as entries
        // at zero.
        for (int i = 0; i < 122; i++) {
            // placeholder entries at x = 1..122, replaced below by logged days
            val = (float) (i + 1);
            values.add(new com.github.mikephil.charting.data.Entry(val, 0));
        }

        List<DailyLog> userLogs = MainActivity.appComponent.getDailyLogs();
        int index;
        float num;
        ArrayList<Float> vals = new ArrayList<>();
        LinkedList<Float> last7 = new LinkedList<Float>();
        float last7sum = Float.valueOf(0);
        ArrayList<Integer> indeces = new ArrayList<>();

        for (int i = 0; i < userLogs.size(); i++) {
            DailyLog userLog = userLogs.get(i);
            Date date = userLog.date;
            // Slot 120 belongs to a log from today: if daysBetween returns 3 for a log, its slot
            // is 117.
            index = (120 - WorkoutUtils.daysBetween(new Date(), date));

            int sleep = userLog.sleep;
            int motivation = userLog.energy;
            int mood = userLog.mood;
            // Reverses the 1-to-5 scale, so a rating of 1 becomes 5 and 5 becomes 1; stress on the
            // next line does the same.
            int soreness = 6 - userLog.soreness;
            int stress = 6 - userLog.stress;
            int nutrition = userLog.nutrition;
            int hydration = userLog.hydration;

            int squat = userLog.squat;
            int bench = userLog.bench;
            int deadlift = userLog.deadlift;

            int hrv = userLog.hrv;
            int rhr = userLog.rhr;
            float weight = userLog.bodyWeight;
            float fat = userLog.bodyFat;


            switch(title) {
                case "SLEEP/RECOVERY":
                    num = sleep;
                    break;
                case "ENERGY/MOTIVATION":
                    num = motivation;
                    break;
                case "MOOD":
                    num = mood;
                    break;
                case "SORENESS/DISABILITY":
                    num = soreness;
                    break;
                case "STRESS":
                    num = stress;
                    break;
                case "NUTRITION":
                    num = nutrition;
                    break;
                case "HYDRATION":
                    num = hydration;
                    break;
                case "SQUAT":
                    num = (float) squat;
                    break;
                case "BENCH":
                    num = (float) bench;
                    break;
                case "DEADLIFT":
                    num = (float)deadlift;
                    break;
                case "HRV":
                    num = (float)hrv;
                    break;
                case "RHR":
                    num = (float)rhr;
                    break;
                case "WEIGHT":
                    // Body weight and body fat are truncated to whole numbers, so 81.7 becomes 81.
                    num = (int)weight;
                    break;
                case "% FAT":
                    num = (int)fat;
                    break;
                default:
                    num = 0;
            }
            // A zero value is plotted as zero and never enters the window, so it does not lower
            // later averages.
            if (num == 0) {
                vals.add(num);
            } else {
                // rolling average over the last 7 non-zero values
                last7sum = TextHelpers.pushAndSum(num, last7sum, last7, num);
                // Once an eighth value is present, the oldest is removed and passed with the sum
                // to subtractFloat, which keeps the window at seven values.
                if (last7.size() > 7) {
                    last7sum = TextHelpers.subtractFloat(last7.remove(), last7sum);
                }
                // For example, a window of 3, 4 and 5 with a sum of 12 gives 12 / 3 = 4.
                val = last7.isEmpty() ? Float.valueOf(0) : last7sum / last7.size();
                TextHelpers.addFloatValue(val, vals);
            }
            // indeces and vals each gain one element per log, so they stay aligned by position for
            // the loop below.
            indeces.add(index);
        }
        for (int i=0; i<indeces.size(); i++) {
            index = indeces.get(i);
            val = vals.get(i);
            // Overwrites the placeholder in that slot; if two logs map to the same slot, the later
            // one in the list wins.
            values.set(index, new com.github.mikephil.charting.data.Entry(index, val));
        }

        com.github.mikephil.charting.data.LineDataSet set = TextHelpers.buildDataSet(values, values, "Daily Score", 3f, 6f, 3f);
        set.setDrawValues(false);
        set.setColor(Parse.getApplicationContext().getColor(R.color.clear));
        set.setCircleColor(Parse.getApplicationContext().getColor(R.color.soft_blue));
        com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(set);
        this.chart.setData(data);
        this.chart.animateX(150);
        this.chart.getLegend().setForm(com.github.mikephil.charting.components.Legend.LegendForm.LINE);
        DailyScoreChart.instances.add(this);
    }
}
