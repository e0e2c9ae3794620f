/*
 * Feeds a RecyclerView that summarizes one workout: position 0 is an overall card, and each later
 * position p shows exercises.get(p - 1). That row is a technique row when the exercise's phase is
 * SPP or COMPETITION and a standard row otherwise. Binding the overall card walks every exercise's
 * sets to total volume, time and phase weights for a pie chart, averages all stored daily logs,
 * pushes those averages to the current Parse user and leaves a WorkoutRecord in host.workout.
 * Technique rows attach a RatingTouchListener to each rating image, and that listener writes back
 * into the same exercises list this adapter reads.
 */
package app.workout.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helpers.TextHelpers;
import app.workout.TrainingPhase;
import app.workout.WorkoutUtils;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;

import com.github.mikephil.charting.charts.PieChart;
import com.parse.ParseUser;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WorkoutSummaryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    /**
     * Shared with RatingTouchListener through getAdapter(), which updates orderIndex on these
     * records in place; the item count and row types are derived from its size and phases.
     */
    public List<PurchaseRecord> exercises;
    /**
     * Receives the WorkoutRecord built each time the overall row is bound.
     */
    public WorkoutSummaryFragment host;

    public WorkoutSummaryAdapter(Context context, List<PurchaseRecord> exercises, WorkoutSummaryFragment host) {
        this.context = context;
        this.exercises = exercises;
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types come from getItemViewType: 1 is the overall card, 2 is a technique row, and
        // any other value falls through to the standard layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.overall_summary, parent, false);
            return new OverallViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.technique_summary, parent, false);
            return new TechniqueViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.standard_exercise_summary, parent, false);
        return new StandardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 1) {
            OverallViewHolder overallViewHolder = (OverallViewHolder) holder;
            double vol = 0;
            long time_seconds = 0;
            double compWeight = 0;
            double sppWeight = 0;
            double skipWeight = 0;
            int unit = 0;
            int unit_skip = 0;
            // vol_skip and vol_lb are ints, so each += truncates the running sum: 0 + 62.5 × 3 =
            // 187.5 stores 187. unit and unit_skip count how many sets landed in each bucket.
            int vol_skip = 0;
            int vol_lb = 0;
            int reps_skip = 0;
            // Ends up as the muscleGroup of the last warmup set seen across all exercises, or
            // empty when none has warmup sets.
            String muscleGroup = "";
            for (int i = 0; i < exercises.size(); i++) {
                PurchaseRecord r = exercises.get(i);
                // Each record's timestamp is added as seconds of training time; the sum drives the
                // clock text and the per-minute rate.
                time_seconds += r.timestamp;
                // get time, reps, weight
                for (ExerciseSet e : r.getWarmupSets()) {
                    muscleGroup = e.muscleGroup;
                    double volTmp = e.volume;
                    int repsTmp = e.targetReps;
                    // Only sets whose skipped flag is true add to volume and reps; a set goes to
                    // the kg bucket when its session status lowercases to exactly kg, and every
                    // other status goes to the lb bucket.
                    if (e.skipped) {
                        if (e.session.status.toString().toLowerCase().equals("kg")) {
                            vol_skip += volTmp * repsTmp;
                            unit++;
                        } else {
                            vol_lb += volTmp * repsTmp;
                            unit_skip++;
                        }
                        reps_skip += repsTmp;
                    }
                    // The pie sums only the work sets' loads, split by the record's phase:
                    // COMPETITION, SPP, or anything else.
                    if (r.unit == TrainingPhase.COMPETITION)
                        compWeight += e.weight;
                    else if (r.unit == TrainingPhase.SPP)
                        sppWeight += e.weight;
                    else
                        skipWeight += e.weight;
                }
                // Work sets feed only the volume and reps tallies; muscleGroup and the pie weights
                // come solely from the loop above.
                for (ExerciseSet e : r.getWorkSets()) {
                    double volTmp = e.volume;
                    int repsTmp = e.targetReps;
                    if (e.skipped) {
                        if (e.session.status.toString().toLowerCase().equals("kg")) {
                            vol_skip += volTmp * repsTmp;
                            unit++;
                        } else {
                            vol_lb += volTmp * repsTmp;
                            unit_skip++;
                        }
                        reps_skip += repsTmp;
                    }
                }
            }

            // settings for pie chart
            overallViewHolder.pieChart.setUsePercentValues(true);
            overallViewHolder.pieChart.getDescription().setEnabled(false);
            overallViewHolder.pieChart.setDragDecelerationFrictionCoef(.95f);
            overallViewHolder.pieChart.setDrawHoleEnabled(false);
            overallViewHolder.pieChart.setRotationAngle(0);
            overallViewHolder.pieChart.setRotationEnabled(true);
            overallViewHolder.pieChart.setHighlightPerTapEnabled(true);
            // animateY replays a 1400 ms grow-in each time this row is bound.
            overallViewHolder.pieChart.animateY(1400, Easing.EaseInOutQuad);
            overallViewHolder.pieChart.getLegend().setYOffset(-20f);

            ArrayList<PieEntry> entries = new ArrayList<>();
            // Slice order is competition, SPP, then other, matching the three colors added below;
            // slice labels are empty so only the percentages show.
            entries.add(new PieEntry((float) compWeight, "", ""));
            entries.add(new PieEntry((float) sppWeight, "", ""));
            entries.add(new PieEntry((float) skipWeight, "", ""));
            PieDataSet dataSet = new PieDataSet(entries, "Distribution");
            dataSet.setDrawIcons(false);
            dataSet.setSliceSpace(1.0f);
            dataSet.setSelectionShift(10f);
            ArrayList<Integer> colors = new ArrayList<>();
            TextHelpers.addColor(context, R.color.pie_green, colors);
            TextHelpers.addColor(context, R.color.restday_button_color, colors);
            TextHelpers.addColor(context, R.color.freestyle_button_color, colors);
            dataSet.setColors(colors);
            PieData pieData = new PieData(dataSet);
            // PercentFormatter, with percent values enabled on the chart, turns each slice into
            // its share of the total, e.g. sums of 300, 100 and 100 show as 60 %, 20 % and 20 %.
            pieData.setValueFormatter(new PercentFormatter(overallViewHolder.pieChart));
            pieData.setValueTextSize(11f);
            pieData.setValueTextColor(Color.WHITE);
            pieData.setValueTypeface(Typeface.DEFAULT);
            overallViewHolder.pieChart.setData(pieData);
            // Clears any highlight left from an earlier bind before the redraw requested by
            // invalidate.
            overallViewHolder.pieChart.highlightValues(null);
            overallViewHolder.pieChart.invalidate();

            // mood
            int countBW = 0;
            int countBF = 0;
            int countHRV = 0;
            int countRHR = 0;
            int countLOGS = 0;
            int countLifts = 0;
            // Today values stay 0 unless a log is dated today; when several logs are dated today,
            // the last one in list order wins.
            int sleepToday = 0, energyToday = 0, moodToday = 0, sorenessToday = 0, stressToday = 0;
            float sleepAvg = 0, energyAvg = 0, moodAvg = 0, sorenessAvg = 0, stressAvg = 0;
            float squatAvg = 0, benchAvg = 0, deadliftAvg = 0, hydroAvg = 0, nutriAvg = 0;
            float hrvAvg = 0, rhrAvg = 0, bwAvg = 0, bfAvg = 0;
            // Every stored daily log is averaged, not only recent ones; daysBetween only picks out
            // today's entry.
            List<DailyLog> logsList = MainActivity.appComponent.getDailyLogs();
            for (int i = 0; i < logsList.size(); i++) {
                DailyLog l = logsList.get(i);
                // days ago
                int day_difference_start = WorkoutUtils.daysBetween(new Date(), l.date);
                // sums for averages; lifts, HRV, RHR, weight and fat only count non-zero entries
                countLOGS++;
                sleepAvg += l.sleep;
                energyAvg += l.energy;
                moodAvg += l.mood;
                sorenessAvg += l.soreness;
                stressAvg += l.stress;
                hydroAvg += l.hydration;
                nutriAvg += l.nutrition;
                squatAvg += l.squat;
                benchAvg += l.bench;
                deadliftAvg += l.deadlift;
                hrvAvg += l.hrv;
                rhrAvg += l.rhr;
                bwAvg += l.bodyWeight;
                bfAvg += l.bodyFat;

                // countLifts rises on a positive squat alone and is the divisor for all three lift
                // averages.
                if (l.squat > 0)
                    countLifts++;
                if (l.hrv > 0)
                    countHRV++;
                if (l.rhr > 0)
                    countRHR++;
                if (l.bodyWeight > 0)
                    countBW++;
                if (l.bodyFat > 0)
                    countBF++;

                // today
                if (day_difference_start == 0) {
                    sleepToday = l.sleep;
                    energyToday = l.energy;
                    moodToday = l.mood;
                    sorenessToday = l.soreness;
                    stressToday = l.stress;
                }
            }
            // The seven wellness sums divide by the number of logs; with no logs that is 0f / 0f,
            // which is NaN in float arithmetic.
            sleepAvg /= countLOGS;
            energyAvg /= countLOGS;
            moodAvg /= countLOGS;
            sorenessAvg /= countLOGS;
            stressAvg /= countLOGS;
            hydroAvg /= countLOGS;
            nutriAvg /= countLOGS;
            // Those NaN values are reset to 0 before they are shown or uploaded.
            if (countLOGS == 0) {
                sleepAvg = energyAvg = moodAvg = sorenessAvg = stressAvg = hydroAvg = nutriAvg = 0;
            }
            // %.1f uses the default locale, so the separator may be a comma; 3.67 shows as 3.7 or
            // 3,7.
            overallViewHolder.sleepAvg.setText(String.format("%.1f", sleepAvg));
            overallViewHolder.energyAvg.setText(String.format("%.1f", energyAvg));
            overallViewHolder.moodAvg.setText(String.format("%.1f", moodAvg));
            overallViewHolder.sorenessAvg.setText(String.format("%.1f", sorenessAvg));
            overallViewHolder.stressAvg.setText(String.format("%.1f", stressAvg));
            // These divisors count only positive readings, so zero entries do not pull the average
            // down: HRV 60, 0 and 70 give 130 / 2 = 65.
            squatAvg /= countLifts;
            benchAvg /= countLifts;
            deadliftAvg /= countLifts;
            hrvAvg /= countHRV;
            rhrAvg /= countRHR;
            bwAvg /= countBW;
            bfAvg /= countBF;
            // A zero divisor with a zero sum gives NaN, whose string form is "NaN"; such values
            // are replaced by 0 before upload.
            if ((squatAvg + "").equals("NaN"))
                squatAvg = 0;
            if ((benchAvg + "").equals("NaN"))
                benchAvg = 0;
            if ((deadliftAvg + "").equals("NaN"))
                deadliftAvg = 0;
            if ((hrvAvg + "").equals("NaN"))
                hrvAvg = 0;
            if ((rhrAvg + "").equals("NaN"))
                rhrAvg = 0;
            if ((bwAvg + "").equals("NaN"))
                bwAvg = 0;
            if ((bfAvg + "").equals("NaN"))
                bfAvg = 0;

            // update averages to cloud
            ParseUser user = ParseUser.getCurrentUser();
            // Averages are stored on the logged-in Parse user and saved asynchronously; with no
            // user nothing is uploaded and binding continues.
            if (null != user) {
                user.put("Sleep", sleepAvg);
                user.put("Energy", energyAvg);
                user.put("Mood", moodAvg);
                user.put("Soreness", sorenessAvg);
                user.put("Stress", stressAvg);
                user.put("Hydration", hydroAvg);
                user.put("Nutrition", nutriAvg);
                user.put("Squat_avg", squatAvg);
                user.put("Bench_avg", benchAvg);
                user.put("Deadlift_avg", deadliftAvg);
                user.put("HRV", hrvAvg);
                user.put("RHR", rhrAvg);
                user.put("Weight_avg", bwAvg);
                user.put("Fat_avg", bfAvg);
                user.saveInBackground(new SaveListener(overallViewHolder));
            }

            // text views: today
            TextHelpers.setTextConcat(sleepToday, "", overallViewHolder.sleepToday);
            // A today value below its average turns that text red; otherwise the color is left as
            // it is. Without a log dated today the value is 0.
            if (sleepToday < sleepAvg)
                overallViewHolder.sleepToday.setTextColor(context.getColor(R.color.difficulty_red));
            TextHelpers.setTextConcat(energyToday, "", overallViewHolder.energyToday);
            if (energyToday < energyAvg)
                overallViewHolder.energyToday.setTextColor(context.getColor(R.color.difficulty_red));
            TextHelpers.setTextConcat(moodToday, "", overallViewHolder.moodToday);
            if (moodToday < moodAvg)
                overallViewHolder.moodToday.setTextColor(context.getColor(R.color.difficulty_red));
            TextHelpers.setTextConcat(sorenessToday, "", overallViewHolder.sorenessToday);
            if (sorenessToday < sorenessAvg)
                overallViewHolder.sorenessToday.setTextColor(context.getColor(R.color.difficulty_red));
            TextHelpers.setTextConcat(stressToday, "", overallViewHolder.stressToday);
            if (stressToday < stressAvg)
                overallViewHolder.stressToday.setTextColor(context.getColor(R.color.difficulty_red));

            // text views: workout stats
            String unitT = "";
            // The unit with more contributing sets wins, and ties go to kg; the other bucket is
            // converted at 2.2 lb per kg. Example: vol_skip 300 from three kg sets and vol_lb 220
            // from one lb set give 220 / 2.2 + 300 = 400 kg.
            if (unit >= unit_skip) {
                vol = vol_lb / 2.2 + vol_skip;
                unitT = "kg";
            } else {
                vol = vol_skip * 2.2 + vol_lb;
                unitT = "lb";
            }
            TextHelpers.appendToView(new StringBuilder(), (int) vol, unitT, overallViewHolder.volumeText);
            // Two preferences are read here: Started for the start stamp and WorkoutType for the
            // record.
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
            // The stored stamp must match the pattern below; an empty or malformed value throws
            // ParseException, which is printed and leaves start at WorkoutUtils.defaultDate().
            String started = sharedPref.getString("Started", "");
            Date start = WorkoutUtils.defaultDate();
            Date end = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            try {
                start = simpleDateFormat.parse(started);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Hours come from floor(seconds / 3600), minutes from TextHelpers.modDivide and
            // seconds from seconds % 60; 3725 s gives hours 1 and seconds 5.
            overallViewHolder.timeText.setText(String.format("%02d:%02d:%02d", (int) Math.floor(time_seconds / 3600f), TextHelpers.modDivide(time_seconds, 3600, 60), time_seconds % 60));
            double rate = 0;
            // The zero check keeps rate at 0 instead of dividing by zero; otherwise it is volume
            // per minute, e.g. 400 kg over 1200 s is 20 kg/min.
            if (time_seconds > 0) {
                rate = vol / time_seconds * 60f;
            }
            overallViewHolder.rateText.setText((int) rate + unitT + "/min");

            // workout record handed to the host
            String name = "anon";
            if (null != ParseUser.getCurrentUser()) {
                name = ParseUser.getCurrentUser().getUsername();
            }
            String workoutType = sharedPref.getString("WorkoutType", "Other");
            // The record is rebuilt on every bind of row 0 and replaces whatever the host held.
            // Totals are truncated to int, and the fourth and fifth arguments are fixed at 0 and
            // an empty string.
            host.workout = new WorkoutRecord(
                    name,
                    muscleGroup,
                    workoutType,
                    0,
                    "",
                    new Date(),
                    (int) time_seconds, unitT, (int) vol, (int) reps_skip,
                    (int) compWeight, (int) sppWeight, (int) skipWeight,
                    sleepToday, energyToday, moodToday, sorenessToday, stressToday,
                    sleepAvg, energyAvg, moodAvg, sorenessAvg, stressAvg
            );
        } else if (getItemViewType(position) == 2) {
            TechniqueViewHolder viewHolder = (TechniqueViewHolder) holder;
            // The boxed position is captured by each listener, which subtracts one to find the
            // exercise.
            Integer i = (Integer) position;
            for (int j = 0; j < viewHolder.ratingViews.length; j++) {
                ImageView imageView = viewHolder.ratingViews[j];
                // Alpha 254 looks opaque but is not the 255 the listener treats as selected, so a
                // rebound row starts with no rating chosen.
                imageView.setImageAlpha(254);
                // A fresh listener per image replaces any listener left from an earlier bind of
                // this recycled holder.
                imageView.setOnTouchListener(new RatingTouchListener(viewHolder, imageView, i));
            }

            // Exercises start at row 1 because row 0 is the overall card.
            PurchaseRecord p = exercises.get(i-1);
            viewHolder.nameText.setText(p.exerciseName);
            int vol = 0;
            long time_seconds = 0;
            ArrayList<ExerciseSet> warmupSets = p.getWarmupSets();
            for (int j = 0; j < warmupSets.size(); j++) {
                double volTmp = warmupSets.get(j).volume;
                int repsTmp = warmupSets.get(j).targetReps;
                // vol is an int and each addition is cast back, so fractions drop per set: two
                // sets of 52.5 × 3 give 157 and then 314.
                if (warmupSets.get(j).skipped)
                    vol = (int) (vol + volTmp * repsTmp);
            }
            ArrayList<ExerciseSet> workSets = p.getWorkSets();
            for (int j = 0; j < workSets.size(); j++) {
                double volTmp = workSets.get(j).volume;
                int repsTmp = workSets.get(j).targetReps;
                if (workSets.get(j).skipped)
                    vol = (int) (vol + volTmp * repsTmp);
            }
            // volume
            viewHolder.volumeText.setText(TextHelpers.newBuilderInt((int) vol).append(p.status.toString().toLowerCase()).toString());
            // time
            long max = p.timestamp;
            // timestamp is taken as this exercise's elapsed seconds and formatted the same way as
            // on the overall card.
            time_seconds += max;
            viewHolder.timeText.setText(String.format("%02d:%02d:%02d", (int) Math.floor(time_seconds / 3600f), TextHelpers.modDivide(time_seconds, 3600, 60), time_seconds % 60));
            // rate
            int rate = 0;
            // Rate divides in float so fractions survive until the final int cast, e.g. 157 over
            // 90 s gives 104 per minute.
            if (time_seconds > 0)
                rate = (int) (vol / (float) time_seconds * 60f);
            // The unit suffix is the exercise's own status lowercased, not the majority unit used
            // on the overall card.
            viewHolder.ratePwoText.setText(TextHelpers.newBuilderInt(rate).append(p.status.toString().toLowerCase()).append("/min").toString());
        } else {
            StandardViewHolder viewHolder = (StandardViewHolder) holder;
            Integer i = (Integer) position;
            // Standard rows repeat the technique row's volume, time and rate steps, without rating
            // images.
            PurchaseRecord p = exercises.get(i-1);
            viewHolder.nameText.setText(p.exerciseName);
            int vol = 0;
            long time_seconds = 0;
            ArrayList<ExerciseSet> warmupSets = p.getWarmupSets();
            for (int j = 0; j < warmupSets.size(); j++) {
                double volTmp = warmupSets.get(j).volume;
                int repsTmp = warmupSets.get(j).targetReps;
                if (warmupSets.get(j).skipped)
                    vol = (int) (vol + volTmp * repsTmp);
            }
            ArrayList<ExerciseSet> workSets = p.getWorkSets();
            for (int j = 0; j < workSets.size(); j++) {
                double volTmp = workSets.get(j).volume;
                int repsTmp = workSets.get(j).targetReps;
                if (workSets.get(j).skipped)
                    vol = (int) (vol + volTmp * repsTmp);
            }
            // volume
            viewHolder.volumeText.setText(TextHelpers.newBuilderInt((int) vol).append(p.status.toString().toLowerCase()).toString());
            // time
            long max = p.timestamp;
            time_seconds += max;
            // Same hours, minutes and seconds layout as the other rows.
            viewHolder.timeText.setText(String.format("%02d:%02d:%02d", (int) Math.floor(time_seconds / 3600f), TextHelpers.modDivide(time_seconds, 3600, 60), time_seconds % 60));
            // rate
            int rate = 0;
            if (time_seconds > 0)
                rate = (int) (vol / (float) time_seconds * 60f);
            // The text reads as number, unit, then /min, built from TextHelpers.newBuilderInt.
            viewHolder.rateText.setText(TextHelpers.newBuilderInt(rate).append(p.status.toString().toLowerCase()).append("/min").toString());
        }
    }

    @Override
    public int getItemCount() {
        // The extra row is the overall card, so an empty list still shows it.
        return exercises.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the overall card; other rows look up exercises.get(position - 1) and become
        // technique rows for SPP or COMPETITION phases and standard rows otherwise.
        if (position == 0) {
            return 1;
        } else if (exercises.get(position - 1).unit == TrainingPhase.SPP || exercises.get(position - 1).unit == TrainingPhase.COMPETITION) {
            return 2;
        }
        return 3;
    }

    /**
     * Holds the overall card's totals, pie chart, and the today and average views for the five
     * wellness scores.
     */
    public class OverallViewHolder extends RecyclerView.ViewHolder {
        public TextView volumeText, timeText, rateText;
        public PieChart pieChart;
        public TextView sleepToday, energyToday, moodToday, sorenessToday, stressToday;
        public TextView sleepAvg, energyAvg, moodAvg, sorenessAvg, stressAvg;

        public OverallViewHolder(View itemView) {
            super(itemView);
            this.volumeText = itemView.findViewById(R.id.vol_txt);
            this.timeText = itemView.findViewById(R.id.time_txt);
            this.rateText = itemView.findViewById(R.id.rate_txt);
            this.pieChart = itemView.findViewById(R.id.chart_pie);

            this.sleepToday = itemView.findViewById(R.id.sleep_today);
            this.energyToday = itemView.findViewById(R.id.energy_today);
            this.moodToday = itemView.findViewById(R.id.mood_today);
            this.sorenessToday = itemView.findViewById(R.id.soreness_today);
            this.stressToday = itemView.findViewById(R.id.stress_today);

            this.sleepAvg = itemView.findViewById(R.id.sleep_avg);
            this.energyAvg = itemView.findViewById(R.id.energy_avg);
            this.moodAvg = itemView.findViewById(R.id.mood_avg);
            this.sorenessAvg = itemView.findViewById(R.id.soreness_avg);
            this.stressAvg = itemView.findViewById(R.id.stress_avg);
        }
    }

    /**
     * Holds one exercise row plus its five rating images.
     */
    public class TechniqueViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, volumeText, timeText, ratePwoText;
        /**
         * Index order matches rating_one to rating_five, so the listener's first-opaque scan
         * checks lower scores first.
         */
        public ImageView[] ratingViews = new ImageView[5];

        public TechniqueViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.name_text);
            this.volumeText = itemView.findViewById(R.id.vol_txt);
            this.timeText = itemView.findViewById(R.id.time_txt);
            this.ratePwoText = itemView.findViewById(R.id.rate_txt_pwo);
            this.ratingViews[0] = itemView.findViewById(R.id.rating_one);
            this.ratingViews[1] = itemView.findViewById(R.id.rating_two);
            this.ratingViews[2] = itemView.findViewById(R.id.rating_three);
            this.ratingViews[3] = itemView.findViewById(R.id.rating_four);
            this.ratingViews[4] = itemView.findViewById(R.id.rating_five);
        }

        // enclosing adapter, used by the rating listener
        public WorkoutSummaryAdapter getAdapter() {
            return WorkoutSummaryAdapter.this;
        }
    }
    /**
     * Row for exercises outside the SPP and COMPETITION phases: name, volume, time and rate only.
     */
    public class StandardViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText, volumeText, timeText, rateText;

        public StandardViewHolder(View itemView) {
            super(itemView);
            this.nameText = itemView.findViewById(R.id.name_text);
            this.volumeText = itemView.findViewById(R.id.vol_txt);
            this.timeText = itemView.findViewById(R.id.time_txt);
            this.rateText = itemView.findViewById(R.id.rate_txt);
        }
    }
}
