/*
 * RecyclerView adapter for a finished workout's summary. Position 0 is an overall card built from
 * the WorkoutRecord: a pie chart of its three distribution values, today's readiness scores
 * against their averages, and total volume, duration and rate. Each later position p shows
 * items[p-1], either as a technique card when the record's phase is SPP or COMPETITION, or as a
 * standard card otherwise. getItemViewType picks type 1, 2 or 3. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder by that same type. Tapping an exercise
 * name opens a charts screen for that record.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.PieChart;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.PostWorkoutExerciseView;
import com.weldedor.sheikogold.R;

import app.ui.helpers.TextHelpers;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;
import app.workout.Screen;
import app.workout.TrainingPhase;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;

public class SummaryAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Exercise records. Record i is shown at adapter position i+1, because position 0 is taken by
     * the overall card.
     */
    public List<PurchaseRecord> items;

    /**
     * Source for the overall card only.
     */
    public WorkoutRecord summary;
    public Context context;

    public SummaryAdapter(Context context,
                   List<PurchaseRecord> exercises,
                   PastWorkoutSummaryFragment wfs,
                   WorkoutRecord summ)
    {
        this.context = context;
        this.items = exercises;
        this.summary = summ;
    }

    @Override
    public RecyclerView.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the overall card and 2 the technique card. Any other type, which means 3, gets
        // the standard layout.
        if(viewType == 1) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.overall_summary, parent, false);

            return new OverallViewHolder(view);
        }
        else if(viewType == 2) {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.technique_summary, parent, false);

            return new TechniqueViewHolder(view);
        }
        else {
            View view = LayoutInflater
                    .from(context)
                    .inflate(R.layout.standard_exercise_summary, parent, false);

            return new StandardViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // Branches on the same type the holder was created for, so each cast matches the inflated
        // layout.
        if(getItemViewType(position) == 1){
            //This is the first item so it gets the overall summary
            //treatment
            OverallViewHolder ioh = (OverallViewHolder) holder;

            double vol = summary.volume;
            double leftFoot = summary.distFirst;
            double rightFoot = summary.distSecond;
            double standard = summary.distThird;
            String unit = summary.units;

            //Configure pie chart style
            ioh.pieChart.setUsePercentValues(true);
            ioh.pieChart.getDescription().setEnabled(false);
            ioh.pieChart.setDragDecelerationFrictionCoef(0.95f);
            ioh.pieChart.setDrawHoleEnabled(false);
            ioh.pieChart.setRotationAngle(0);
            ioh.pieChart.setRotationEnabled(true);
            ioh.pieChart.setHighlightPerTapEnabled(true);

            //Animate pie chart
            ioh.pieChart.animateY(1400, Easing.EaseInOutQuad);

            //Configure legend style
            ioh.pieChart.getLegend().setYOffset(-20f);

            // The three slices have empty labels. Because percent values are on, each slice shows
            // its share of the sum. For example, 2, 1 and 1 display as 50%, 25% and 25%.
            ArrayList<PieEntry> entries = new ArrayList<>();
            entries.add(new PieEntry((float)leftFoot, "", ""));
            entries.add(new PieEntry((float)rightFoot, "", ""));
            entries.add(new PieEntry((float)standard, "", ""));

            PieDataSet dataSet = new PieDataSet(entries, "Distribution");
            dataSet.setDrawIcons(false);

            dataSet.setSliceSpace(1f);
            dataSet.setSelectionShift(10f);

            ArrayList<Integer> colors = new ArrayList<>();

            // The colors are applied in entry order, so the first value is green, the second uses
            // the rest-day color and the third the freestyle color.
            TextHelpers.addColor(context, R.color.pie_green, colors);
            TextHelpers.addColor(context, R.color.restday_button_color, colors);
            TextHelpers.addColor(context, R.color.freestyle_button_color, colors);

            dataSet.setColors(colors);

            PieData data = new PieData(dataSet);

            data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter(ioh.pieChart));
            data.setValueTextSize(11f);
            data.setValueTextColor(Color.WHITE);
            data.setValueTypeface(Typeface.DEFAULT);

            ioh.pieChart.setData(data);

            // Clears any highlight left over from an earlier bind, then invalidate redraws with
            // the new data.
            ioh.pieChart.highlightValues(null);
            ioh.pieChart.invalidate();


            int sleepToday = summary.sleepToday;
            int eneToday = summary.energyToday;
            int moodToday = summary.moodToday;
            int sorenessToday = summary.sorenessToday;
            int stressToday = summary.stressToday;

            float sleepAvg = summary.sleepAvg;
            float eneAvg = summary.energyAvg;
            float moodAvg = summary.moodAvg;
            float sorenessAvg = summary.sorenessAvg;
            float stressAvg = summary.stressAvg;

            // Averages are shown with one decimal place, for example 3.46 becomes "3.5". The
            // decimal separator follows the default locale.
            String sleepAvgStr = String.format("%.1f", sleepAvg);
            ioh.sleepAvg.setText(sleepAvgStr);

            String eneAvgStr = String.format("%.1f", eneAvg);
            ioh.energyAvg.setText(eneAvgStr);

            String moodAvgStr = String.format("%.1f", moodAvg);
            ioh.moodAvg.setText(moodAvgStr);

            String sorenessAvgStr = String.format("%.1f", sorenessAvg);
            ioh.sorenessAvg.setText(sorenessAvgStr);

            String stressAvgStr = String.format("%.1f", stressAvg);
            ioh.stressAvg.setText(stressAvgStr);

            TextHelpers.setTextConcat(sleepToday, "", ioh.sleepToday);

            // A score below its average turns red. For example, a sleep score of 3 against an
            // average of 3.4 is red. No other color is set in this method when the score is not
            // below.
            if(sleepToday < sleepAvg){
                ioh.sleepToday.setTextColor(context.getColor(R.color.difficulty_red));
            }

            TextHelpers.setTextConcat(eneToday, "", ioh.energyToday);

            if(eneToday < eneAvg){
                ioh.energyToday.setTextColor(context.getColor(R.color.difficulty_red));
            }

            TextHelpers.setTextConcat(moodToday, "", ioh.moodToday);

            if(moodToday < moodAvg){
                ioh.moodToday.setTextColor(context.getColor(R.color.difficulty_red));
            }

            TextHelpers.setTextConcat(sorenessToday, "", ioh.sorenessToday);

            if(sorenessToday < sorenessAvg){
                ioh.sorenessToday.setTextColor(context.getColor(R.color.difficulty_red));
            }

            TextHelpers.setTextConcat(stressToday, "", ioh.stressToday);

            // Stress follows the same below-average rule as the other scores.
            if(stressToday < stressAvg){
                ioh.stressToday.setTextColor(context.getColor(R.color.difficulty_red));
            }

            StringBuilder sb = new StringBuilder();

            // Volume is truncated to an int before it is written with its unit.
            TextHelpers
                    .appendToView(sb, (int)vol, unit, ioh.volumeText);

            long dur = summary.duration;

            // Formats a duration in seconds as hh:mm:ss. The hours are floor(dur/3600) and the
            // seconds are dur % 60, while the minutes come from TextHelpers.modDivide. For
            // example, 3725 seconds gives 1 hour and 5 seconds.
            String workoutDuration = String.format("%02d:%02d:%02d",
                        (int)Math.floor(dur / 3600f),
                        TextHelpers.modDivide(dur, 3600,60),
                        dur % 60);

            ioh.timeText.setText(workoutDuration);

            double rate = 0;

            // Volume per second times 60 gives volume per minute. For example, 6000 over 1200
            // seconds is 300. A zero duration leaves the rate at 0 instead of infinity or NaN.
            if(dur > 0)
                rate = vol/(double)dur * 60;

            // The cast truncates the rate, so 299.9 shows as 299.
            String rateText = String.valueOf((int)rate) + unit + "/min";

            ioh.rateText.setText(rateText);
        }
        else {

            if(getItemViewType(position) == 2){
                TechniqueViewHolder eh = (TechniqueViewHolder) holder;

                // The click handler looks up the record using the position passed to this bind.
                eh.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchaseRecord record = items.get(position-1);

                        ((MainActivity)context).fragmentNavigator
                                .showFragment(Screen.CHARTS,
                                               new PostWorkoutExerciseView(record), true);
                    }
                });

                PurchaseRecord record = items.get(position-1);


                // Only the star at index rating-1 is fully opaque, and the others are drawn at
                // alpha 40 of 255. A rating of 3 lights the third star alone. A rating of 0, or
                // one above the number of stars, leaves every star faint.
                int rating = record.orderIndex;

                for(int i = 0; i < eh.ratingStars.length; i++){
                    ImageView iv = eh.ratingStars[i];

                    if(rating-1 == i){
                        iv.setImageAlpha(255);
                    }
                    else {
                        iv.setImageAlpha(40);
                    }
                }

                eh.nameText.setText(record.exerciseName);
                eh.nameText.setTextColor(
                        context.getResources().getColor(R.color.colorPrimaryDark));

                ArrayList<ExerciseSet> warmupSets
                        = record.getWarmupSets();

                // The total adds up volume × targetReps for sets whose skipped flag is true,
                // across both warmup and work sets. For example, 100 × 5 adds 500. The += into an
                // int truncates each set's value.
                int totalWarmupVolume = 0;

                for(int i = 0; i <warmupSets.size(); i++){
                    double workThisSet = warmupSets.get(i).volume
                            * warmupSets.get(i).targetReps;

                    if(warmupSets.get(i).skipped)
                        totalWarmupVolume += workThisSet;
                }

                ArrayList<ExerciseSet> actualSets = record.getWorkSets();

                for(int i = 0; i < actualSets.size(); i++){
                    double workThisSet = actualSets.get(i).volume
                            * actualSets.get(i).targetReps;

                    if(actualSets.get(i).skipped)
                        totalWarmupVolume += workThisSet;
                }

                // The text is the integer total followed directly by the record's status in lower
                // case.
                eh.volumeText.setText(
                        TextHelpers.newBuilderInt(totalWarmupVolume)
                                .append(record.status.toString().toLowerCase())
                                .toString());

                // The record's timestamp is treated as a count of seconds and formatted just like
                // the overall duration. For example, 95 gives 0 hours and 35 seconds.
                long collectDateD = record.timestamp;

                String workoutDuration = String.format("%02d:%02d:%02d",
                        (int)Math.floor(collectDateD / 3600f),
                        TextHelpers.modDivide(collectDateD, 3600,60),
                        collectDateD % 60);

                eh.timeText.setText(workoutDuration);

                int rate = 0;

                // The integer total is divided by float seconds and scaled to per minute, then
                // truncated. For example, 500 over 100 seconds gives 300. The rate stays 0 when
                // the timestamp is 0 or negative.
                if(collectDateD > 0)
                    rate = (int) ((totalWarmupVolume/(float)collectDateD)
                            * 60);

                eh.rateText
                            .setText(TextHelpers.newBuilderInt(rate).append(record.status.toString().toLowerCase())
                            .append("/min").toString());

            }
            else {
                // Standard rows compute the same volume, time and rate as technique rows, but
                // without star ratings.
                StandardViewHolder eh = (StandardViewHolder) holder;

                PurchaseRecord record = items.get(position-1);

                eh.nameText.setText(record.exerciseName);
                eh.nameText.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));

                ArrayList<ExerciseSet> warmupSets
                        = record.getWarmupSets();

                int totalWarmupVolume = 0;

                for(int i = 0; i <warmupSets.size(); i++){
                    double workThisSet = warmupSets.get(i).volume
                            * warmupSets.get(i).targetReps;

                    // The same rule as for technique rows applies here: only sets flagged skipped
                    // are summed, as volume × targetReps.
                    if(warmupSets.get(i).skipped)
                        totalWarmupVolume += workThisSet;
                }

                ArrayList<ExerciseSet> actualSets
                        = record.getWorkSets();

                for(int i = 0; i < actualSets.size(); i++){
                    double workThisSet = actualSets.get(i).volume
                            * actualSets.get(i).targetReps;

                    if(actualSets.get(i).skipped)
                        totalWarmupVolume += workThisSet;
                }

                eh.volumeText.setText(
                        TextHelpers.newBuilderInt(totalWarmupVolume)
                                .append(record.status.toString().toLowerCase())
                                .toString());

                long collectDateD = record.timestamp;

                String workoutDuration = String.format("%02d:%02d:%02d",
                        (int)Math.floor(collectDateD / 3600f),
                        TextHelpers.modDivide(collectDateD, 3600,60),
                        collectDateD % 60);

                eh.timeText.setText(workoutDuration);

                int rate = 0;

                if(collectDateD > 0)
                    rate = (int) ((totalWarmupVolume/(float)collectDateD)
                            * 60);

                eh.rateText
                        .setText(TextHelpers.newBuilderInt(rate).append(record.status.toString().toLowerCase())
                                .append("/min").toString());

                // Like the technique row, the tap looks up the record by the position bound here
                // and opens its chart view.
                eh.nameText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchaseRecord record = items.get(position-1);

                        ((MainActivity)context).fragmentNavigator
                                .showFragment(Screen.CHARTS,
                                               new PostWorkoutExerciseView(record), true);
                    }
                });
            }


        }
    }

    @Override
    public int getItemCount() {
        // An empty list still yields one row, the overall card.
        return items.size() + 1; //The first item is always the overall summary
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return 1;
        }
        else {
            // Positions after the first map back to the list by subtracting 1.
            PurchaseRecord record = items.get(position-1);

            // Phases are compared by identity, so only these two constants give the technique
            // layout.
            if(record.unit == TrainingPhase.SPP ||
               record.unit == TrainingPhase.COMPETITION){
               return 2;
            }

            return 3;
        }
    }

    /**
     * Looks up every view of the overall layout once, when the holder is created, so binding only
     * fills in values.
     */
    public class OverallViewHolder
            extends RecyclerView.ViewHolder {

        public TextView volumeText;
        public TextView timeText;
        public TextView rateText;

        public PieChart pieChart;

        public TextView sleepToday;
        public TextView sleepAvg;

        public TextView energyToday;
        public TextView energyAvg;

        public TextView moodToday;
        public TextView moodAvg;

        public TextView sorenessToday;
        public TextView sorenessAvg;

        public TextView stressToday;
        public TextView stressAvg;

        public OverallViewHolder(View view) {
            super(view);

            volumeText = (TextView) view.findViewById(R.id.vol_txt);
            timeText = (TextView) view.findViewById(R.id.time_txt);
            rateText = (TextView) view.findViewById(R.id.rate_txt);

            pieChart = (PieChart)view.findViewById(R.id.chart_pie);

            sleepToday = (TextView)view.findViewById(R.id.sleep_today);
            energyToday = (TextView)view.findViewById(R.id.energy_today);
            moodToday = (TextView)view.findViewById(R.id.mood_today);
            sorenessToday = (TextView)view.findViewById(R.id.soreness_today);
            stressToday = (TextView)view.findViewById(R.id.stress_today);

            sleepAvg = (TextView)view.findViewById(R.id.sleep_avg);
            energyAvg = (TextView)view.findViewById(R.id.energy_avg);
            moodAvg = (TextView)view.findViewById(R.id.mood_avg);
            sorenessAvg = (TextView)view.findViewById(R.id.soreness_avg);
            stressAvg = (TextView)view.findViewById(R.id.stress_avg);
        }
    }

    public class StandardViewHolder
            extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView volumeText;
        public TextView timeText;
        public TextView rateText;

        public StandardViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.name_text);
            volumeText = (TextView) view.findViewById(R.id.vol_txt);
            timeText = (TextView) view.findViewById(R.id.time_txt);
            rateText = (TextView) view.findViewById(R.id.rate_txt);
        }
    }

    public class TechniqueViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * Five slots, filled in order from the rating_one to rating_five views. The binding loop
         * runs over this length.
         */
        public ImageView[] ratingStars = new ImageView[5];

        public TextView nameText;
        public TextView volumeText;
        public TextView timeText;
        public TextView rateText;

        public TechniqueViewHolder(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.name_text);
            volumeText = (TextView) view.findViewById(R.id.vol_txt);
            timeText = (TextView) view.findViewById(R.id.time_txt);
            // The technique layout uses its own id for the rate view, unlike the other two
            // layouts.
            rateText = (TextView) view.findViewById(R.id.rate_txt_pwo);

            ratingStars[0] = (ImageView)view.findViewById(R.id.rating_one);
            ratingStars[1] = (ImageView)view.findViewById(R.id.rating_two);
            ratingStars[2] = (ImageView)view.findViewById(R.id.rating_three);
            ratingStars[3] = (ImageView)view.findViewById(R.id.rating_four);
            ratingStars[4] = (ImageView)view.findViewById(R.id.rating_five);
        }
    }
}
