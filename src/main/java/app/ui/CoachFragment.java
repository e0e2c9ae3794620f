/*
 * Builds the coach dashboard. onCreateView binds the views and buttons, and onStart calls
 * loadDashboard. loadDashboard reads the serialized profile, then either hands off to
 * WorkoutActivity to resume a running workout or refreshes the dashboard. The refresh runs in a
 * fixed order: loadWorkoutHistory (maxes, 60-day load series, strain, variation, then
 * updateCharts), computeReadinessSeries (wellness scores, body stats, weekly summaries and KPIs
 * through saveKpis), updateQuote, then the lower, upper and athlete charts and updateCompPeriod.
 * The steps pass results to each other through public fields, so each later step reads what the
 * earlier ones stored. Results are written to private files and to SharedPreferences.
 */
package app.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.parse.ParseUser;
import com.robinhood.spark.SparkAdapter;
import com.robinhood.spark.SparkView;
import com.weldedor.sheikogold.MainActivity;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.WebViewFragment;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.billing.BillingUtils;
import app.ui.helpers.TextHelpers;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;
import app.workout.model.WorkoutRecord;
import app.workout.Screen;
import app.workout.WorkoutEntry;
import app.workout.WorkoutUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Coach dashboard - training satisfaction chart, spark views, pie chart
 */
public class CoachFragment extends Fragment {

    public static final int UNSET_INDEX = 0;

    /**
     * Layout inflated in onCreateView. onStart passes it to loadDashboard, whose posted runnables
     * measure chart heights after layout.
     */
    public View rootView;

    /**
     * Default SharedPreferences, assigned in loadDashboard. The button listeners and updateQuote
     * read workout state from it, so loadDashboard must have run first.
     */
    public SharedPreferences prefs;

    /**
     * Created anew on every loadDashboard to post the delayed promo task. onPause clears all of
     * its pending callbacks.
     */
    public Handler handler;

    /**
     * Period header and the two KPI tiles. saveKpis fills each tile's type, value and change for
     * the current period. loadDashboard and onPeriodChanged rewrite the header titles afterwards.
     */
    public TextView periodTitleText, periodSubtitleText, kpi1TypeText, kpi1ValueText, kpi1ChangeText, kpi2TypeText, kpi2ValueText, kpi2ChangeText;
    /**
     * Coach message. updateQuote sets it in several passes where later rules overwrite earlier
     * ones, and updateUpperBodyChart can replace it after that.
     */
    public TextView quoteText;
    /**
     * Line chart filled by updateAthleteChart.
     */
    public SparkView satisfactionChart;
    /**
     * Counts of stimulating, maintenance, recovery and off days over the latest 30 days, written
     * by loadWorkoutHistory.
     */
    public TextView stimulatingText, maintenanceText, recoveryText, daysOffText;
    /**
     * Coach picture chosen from the WantsMoreGreen profile flag. Tapping it opens the personality
     * dialog.
     */
    public ImageView statusImage;
    /**
     * Subscription and free-trial message written by the delayed task that loadDashboard posts.
     */
    public TextView promoText;
    /**
     * Line of the wellness readiness scores from computeReadinessSeries, padded to at least two
     * points by loadDashboard.
     */
    public SparkView readinessChart;
    /**
     * Shows "label | advice" as computed at the end of computeReadinessSeries.
     */
    public TextView athleteStatusText;
    public MaterialButton wellnessHistoryButton, kpiButton;
    /**
     * Shows squat plus deadlift readiness ratios. When both the powerbuilding and push-pull-legs
     * flags are "true" it shows the body-weight history instead.
     */
    public SparkView lowerReadinessChart;
    public TextView lowerStatusText, lowerTestedText, chart1Title, chart1Length;
    /**
     * Shows bench readiness ratios, or body-fat history when both flags are "true".
     */
    public SparkView upperReadinessChart;
    public TextView upperStatusText, upperTestedText, chart2Title, chart2Length;
    public PieChart pieChart;
    public BarChart difficultyChart;
    /**
     * updateQuote reads back the text shown here to decide the load level, so the exact labels
     * ("Risk", "High", "Deload", "Low", "Obsrv.") are part of the logic.
     */
    public TextView workloadStatusText, workloadChangeText, variationStatusText, variationChangeText, strainStatusText, strainChangeText;
    public MaterialButton freestyleButton, restButton, sheikoButton;

    /**
     * True when a set ended today less than 6 hours ago. loadWorkoutHistory rewrites it for each
     * set that reaches the end of the loop body, so the last such set decides. Sets skipped by the
     * half-1RM continue do not reach it.
     */
    public boolean recentWorkout;
    /**
     * computeReadinessSeries only ever sets this to true, when a wellness log is from day offset
     * 0. It then greys out the rest button.
     */
    public boolean hasTodayReading;
    /**
     * "High", "Average" or "Low". Stays "Average" when there are no readiness readings.
     */
    public String readinessLabel;
    /**
     * Largest day offset (days ago) of any set with positive load. It measures how far back the
     * training history reaches, not a count of training days. Below 30 the dashboard is in its
     * observation period.
     */
    public int daysLogged;
    /**
     * Number of days in the 60-day series with squat load. It is counted in updateLowerBodyChart
     * and reset in loadDashboard.
     */
    public int squatDays;
    /**
     * Number of days with bench load, counted in updateUpperBodyChart. Exactly 10 triggers the
     * rating request.
     */
    public int benchDays;
    public int deadliftDays;
    /**
     * Whole weeks since the last recorded test of each lift, from the profile test dates. The
     * value is 10 until the profile is read.
     */
    public int squatWeeks;
    public int benchWeeks;
    public int deadliftWeeks;
    /**
     * Shares of the last 14 days of load. pieSquatShare holds the competition-lift share,
     * pieBenchShare the share tagged Spp, and pieDeadliftShare the accessory share.
     */
    public float pieSquatShare;
    public float pieBenchShare;
    public float pieDeadliftShare;
    /**
     * compDate is set only when the profile holds a competition date on a different day than
     * today. daysToComp is then the day count from WorkoutUtils.daysBetween(compDate, now).
     */
    public Date compDate;
    public Date today;
    public int daysToComp;
    /**
     * Training period 1, 2 or 3 from the profile. prepTwoDays is the profile's "Prep Two Length"
     * in weeks, multiplied by 7.
     */
    public int period;
    public int prepTwoDays;

    /**
     * Number of sets per sortOrder group 1 to 5 for each lift, counting competition and Spp-tagged
     * sets. A set counts only when its volume value (used as the set weight) is at least half the
     * lift's 1RM. These counts feed the grouped bar chart.
     */
    public int squatRep1Count;
    public int squatRep2Count;
    public int squatRep3Count;
    public int squatRep4Count;
    public int squatRep5Count;
    public int benchRep1Count;
    public int benchRep2Count;
    public int benchRep3Count;
    public int benchRep4Count;
    public int benchRep5Count;
    public int deadliftRep1Count;
    public int deadliftRep2Count;
    public int deadliftRep3Count;
    public int deadliftRep4Count;
    public int deadliftRep5Count;

    /**
     * 30-day totals per lift. NL adds up targetReps, and Volume adds up reps × weight for
     * qualifying sets. AWL is Volume / NL, and Intensity is AWL as a percent of the
     * competition-max estimate. benchVolume and deadliftVolume are ints, so every addition
     * truncates. squatVolume keeps fractions.
     */
    public int squatNl;
    public float squatVolume;
    public float squatAwl;
    public float squatIntensity;
    /**
     * The 1RMs start from the profile and are replaced by competition estimates in computeMaxes.
     * The 10RMs come from the best qualifying competition sets.
     */
    public float squat1rm;
    public float squat10rm;
    public int benchNl;
    public int benchVolume;
    public float benchAwl;
    public float benchIntensity;
    public float bench1rm;
    public float bench10rm;
    public int deadliftNl;
    public int deadliftVolume;
    public float deadliftAwl;
    public float deadliftIntensity;
    public float deadlift1rm;
    public float deadlift10rm;

    /**
     * profileMap is loaded from profile.dat and saved back by saveProfile. maxesMap and
     * competitionMaxes hold the best estimated maximum per exercise. sheikoMap and sheiko10rmMap
     * hold weekly summary strings keyed by week number. kpiMap is written to kpi_list.dat.
     */
    public Map<String, Object> profileMap;
    public Map<String, Object> maxesMap;
    public Map<String, Object> competitionMaxes;
    public Map<String, Object> sheiko10rmMap;
    public Map<String, Object> sheikoMap;
    public Map<String, Object> kpiMap;
    public boolean hasCompDate;

    /**
     * All the load series are 60 entries long, oldest first, once loadWorkoutHistory has finished.
     * The wellness and body series hold one entry per log, in query order.
     */
    public ArrayList<Float> satisfactionSeries;
    public ArrayList<Float> readinessSeries;
    public ArrayList<Float> lowerReadinessSeries, upperReadinessSeries;
    public ArrayList<Float> bodyFatSeries, bodyWeightSeries;
    public ArrayList<Float> dailyLoadSeries;
    public ArrayList<Float> compSquatSeries;
    public ArrayList<Float> sppSeries;
    public ArrayList<Float> accessorySeries;
    public ArrayList<Float> squatSeries;
    public ArrayList<Float> benchSeries;
    public ArrayList<Float> deadliftSeries;

    /**
     * Profile flags kept as strings. Only the exact value "true" turns a feature on.
     */
    public String powerbuildingFlag, pushPullLegsFlag;
    /**
     * Number of past workouts whose name containsLiteral matches "sheiko", counted by the delayed
     * task. Until that task runs it is 0, so the subscription gate on the AI button does not
     * block.
     */
    public int sheikoWorkoutCount;
    public boolean wantsMoreGreen;
    /**
     * Profile weight unit. It is compared in lower case with "lb" and with each set's unit.
     */
    public String units;
    /**
     * Days among the latest 30 with any load, which is every day except the "Days Off" ones.
     * saveKpis shows the full KPIs only when this is above 0.
     */
    public int activeDays;
    /**
     * Last week's figures, parsed from the stored weekly summary. They are all 0 when there is no
     * entry, and saveKpis then shows "+0%" deltas.
     */
    public int lastSbdTotal;
    /**
     * Averages of whole units for this week and the week before, with fallbacks computed in
     * computeReadinessSeries.
     */
    public int prevBodyWeight;
    public int bodyWeight;
    public float prevBodyFat;
    public float bodyFat;
    /**
     * maxBodyFat and maxBodyWeight hold the latest older reading (14 or more days ago). They are
     * used when the recent weeks have no data. computeMaxes first sets maxBodyWeight from the
     * profile "Weight".
     */
    public float maxBodyFat;
    public double maxBodyWeight;
    public String gender;
    public int lastNlTotal;
    public int lastAwlTotal;
    public int squatNlLast, benchNlLast, deadliftNlLast;
    public int squatAwlLast, benchAwlLast, deadliftAwlLast;
    public int lastSquatMax, lastBenchMax, lastDeadliftMax;

    /**
     * MM/dd/yy formatter used when a workout is expired to write "LastReadiness".
     */
    public SimpleDateFormat dateFormat;

    /**
     * Only prepares the date formatter. All other state is filled in onCreateView and
     * loadDashboard.
     */
    public CoachFragment() {
        Calendar.getInstance();
        dateFormat = new SimpleDateFormat("MM/dd/yy", Locale.US);
    }

    /**
     * Returns a base-line width factor, which the posted runnables multiply by a chart's height in
     * pixels. An empty list or a flat list gives 0.5. When all values lie between 20 and 100, the
     * factor is 2 × the deviation (index 1 of computeMeanAndDeviation) divided by the range;
     * otherwise it is 0.5 divided by the range. Example: values 40 to 60 with deviation 5 give 2 ×
     * 5 / 20 = 0.5, and values 0 to 2 give 0.5 / 2 = 0.25.
     */
    public static float chartScale(CoachFragment coachFragment, ArrayList arrayList) {
        int size = arrayList.size();
        float scale = 0.5f;
        if (size != 0) {
            float floatValue = (Float) Collections.min(arrayList);
            float floatValue2 = (Float) Collections.max(arrayList);
            float f = floatValue2 - floatValue;
            if (f != 0.0f) {
                scale = floatValue >= 20.0f && floatValue2 <= 100.0f
                        ? ((Float) WorkoutUtils.computeMeanAndDeviation(arrayList).get(1)).floatValue() * 2.0f / f : 0.5f / f;
            }
        }
        return scale;
    }

    /**
     * Adds one bench set to the 30-day NL and volume totals. loadWorkoutHistory calls it only for
     * sets from the last 30 days that passed its own half-1RM check. Sets with sortOrder 0 are
     * ignored. Example: with bench1rm 100, a set of 5 reps at 80 adds 5 to benchNl and 400 to
     * benchVolume.
     */
    public final void accumulateBenchVolume(ExerciseSet exerciseSet) {
        if (exerciseSet.sortOrder == 0) {
            return;
        }
        int i = exerciseSet.targetReps;
        double weight = exerciseSet.volume;
        if (weight < bench1rm / 2.0f) {
            return;
        }
        benchNl += i;
        // benchVolume is an int, so the sum is truncated each time. Adding 5 × 82.5 = 412.5 to 0
        // leaves 412.
        benchVolume = (int) (benchVolume + (float) i * (float) weight);
    }

    /**
     * Works the same way as the bench version but for deadlift. Sets below half of deadlift1rm or
     * with sortOrder 0 add nothing.
     */
    public final void accumulateDeadliftVolume(ExerciseSet exerciseSet) {
        if (exerciseSet.sortOrder == 0) {
            return;
        }
        int i = exerciseSet.targetReps;
        double weight = exerciseSet.volume;
        if (weight < deadlift1rm / 2.0f) {
            return;
        }
        deadliftNl += i;
        deadliftVolume = (int) (deadliftVolume + (float) i * (float) weight);
    }

    /**
     * Works the same way for squat. squatVolume is a float, so fractional products are kept.
     */
    public final void accumulateSquatVolume(ExerciseSet exerciseSet) {
        if (exerciseSet.sortOrder == 0) {
            return;
        }
        int i = exerciseSet.targetReps;
        double weight = exerciseSet.volume;
        if (weight < squat1rm / 2.0f) {
            return;
        }
        squatNl += i;
        squatVolume += (float) i * (float) weight;
    }

    /**
     * Turns the last 60 days of wellness logs into readiness scores, body-weight and body-fat
     * figures, and this week's lift summary. It persists the summary, uploads it to the Parse
     * user, refreshes the KPIs through saveKpis and sets the readiness label and GreenLight. It
     * reads the NL, volume and 1RM fields and competitionMaxes set by loadWorkoutHistory,
     * activeDays from the same method, and profileMap from loadDashboard, so it must run after
     * them.
     */
    public final void computeReadinessSeries() {
        // Holds 60 zero slots indexed by day offset. The set(daysBetween, …) below needs that many
        // slots to exist.
        ArrayList arrayList = new ArrayList<>();
        int i4 = 0;
        while (true) {
            if (i4 >= 60) {
                break;
            }
            i4 = TextHelpers.addAndAdvance(0.0f, arrayList, i4, 1);
        }
        WorkoutRepository exerciseDatabase = MainActivity.appComponent;
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar field 5 is DATE. Going back 60 days bounds the query.
        calendar.add(5, -60);
        // The readiness rules below treat the end of readinessSeries as the latest reading, so
        // they depend on the order in which this query returns logs.
        List<DailyLog> wellnessAfter = exerciseDatabase.database.wellnessDao().getWellnessAfter(calendar.getTime());
        float weekBfSum = 0.0f;
        int weekBfCount = 0;
        int prevBwCount = 0;
        int prevBfCount = 0;
        int weekBwCount = 0;
        float prevBfSum = 0.0f;
        float olderBf = 0.0f;
        float prevBwSum = 0.0f;
        float weekBwSum = 0.0f;
        float olderBw = 0.0f;
        for (int i5 = 0; i5 < wellnessAfter.size(); i5++) {
            DailyLog dailyLog = wellnessAfter.get(i5);
            // Used as a day offset from now. 0 means the log is from today, as the check below
            // relies on.
            int daysBetween = WorkoutUtils.daysBetween(new Date(), dailyLog.date);
            if (daysBetween == 0) {
                hasTodayReading = true;
            }
            float f6;
            // Weighted sum of the positive wellness fields: sleep ×1, hydration ×3, mood ×1,
            // soreness ×7, energy ×1.5, stress ×1, nutrition ×1.5. A field of 0 or less adds
            // nothing.
            if (dailyLog.sleep > 0) {
                f6 = (float) (dailyLog.sleep * 1.0 + 0.0f);
            } else {
                f6 = 0.0f;
            }
            if (dailyLog.hydration > 0) {
                f6 = (float) (dailyLog.hydration * 3.0 + f6);
            }
            if (dailyLog.mood > 0) {
                f6 = (float) (dailyLog.mood * 1.0 + f6);
            }
            if (dailyLog.soreness > 0) {
                f6 = (float) (dailyLog.soreness * 7.0 + f6);
            }
            if (dailyLog.energy > 0) {
                f6 = (float) (dailyLog.energy * 1.5 + f6);
            }
            if (dailyLog.stress > 0) {
                f6 = (float) (dailyLog.stress * 1.0 + f6);
            }
            if (dailyLog.nutrition > 0) {
                f6 = (float) (dailyLog.nutrition * 1.5 + f6);
            }
            // The weights add up to 16, so the score is the sum × 20 / 16. Example: all seven
            // fields at 4 give 64 → 80. All fields at 2 give 40.
            float f7 = (float) ((float) (f6 / 16.0) * 20.0);
            readinessSeries.add(Float.valueOf(f7));
            // Body fat and weight are charted ×10. For example, 15.5% body fat is plotted as 155.
            if (dailyLog.bodyFat > 0.0f) {
                bodyFatSeries.add(Float.valueOf(dailyLog.bodyFat * 10.0f));
            }
            if (dailyLog.bodyWeight > 0.0f) {
                bodyWeightSeries.add(Float.valueOf(dailyLog.bodyWeight * 10.0f));
            }
            if (daysBetween < 60) {
                arrayList.set(daysBetween, f7);
            }
            // Buckets by age. Days 0 to 6 feed this week's averages and days 7 to 13 the previous
            // week's. For older logs the last qualifying reading in list order is kept.
            if (daysBetween < 7) {
                if (dailyLog.bodyWeight > 0.0f) {
                    weekBwCount++;
                    weekBwSum += dailyLog.bodyWeight;
                }
                if (dailyLog.bodyFat > 0.0f) {
                    weekBfCount++;
                    weekBfSum += dailyLog.bodyFat;
                }
            } else if (daysBetween < 14) {
                if (dailyLog.bodyWeight > 0.0f) {
                    prevBwCount++;
                    prevBwSum += dailyLog.bodyWeight;
                }
                if (dailyLog.bodyFat > 0.0f) {
                    prevBfCount++;
                    prevBfSum += dailyLog.bodyFat;
                }
            } else {
                if (dailyLog.bodyWeight > 1.0f) {
                    olderBw = dailyLog.bodyWeight;
                }
                if (dailyLog.bodyFat > 1.0f) {
                    olderBf = dailyLog.bodyFat;
                }
            }
        }
        Collections.reverse(arrayList);
        // Fallback chain: the previous week uses its own average, else the older reading, else the
        // profile weight. This week falls back to the previous week. Example: no logs in days 0 to
        // 13 and one at day 20 of 82.4 give prevBodyWeight 82 and bodyWeight 82.
        if (olderBw > 1.0f) {
            maxBodyWeight = olderBw;
        }
        if (olderBf > 1.0f) {
            maxBodyFat = olderBf;
        }
        if (prevBwCount > 0) {
            prevBodyWeight = (int) (prevBwSum / prevBwCount);
        } else {
            prevBodyWeight = (int) maxBodyWeight;
        }
        if (prevBfCount > 0) {
            prevBodyFat = prevBfSum / prevBfCount;
        } else {
            prevBodyFat = maxBodyFat;
        }
        if (weekBwCount > 0) {
            bodyWeight = (int) (weekBwSum / weekBwCount);
        } else {
            bodyWeight = prevBodyWeight;
        }
        if (weekBfCount > 0) {
            bodyFat = weekBfSum / weekBfCount;
        } else {
            bodyFat = prevBodyFat;
        }
        // Loads earlier weekly summaries. Read errors are only logged, and sheikoMap keeps its
        // previous value (null on a fresh fragment), which selects the reset branch below.
        if (new File(requireContext().getFilesDir(), "sheiko.dat").exists()) {
            try {
                FileInputStream stream = new FileInputStream(requireContext().getFilesDir() + "/sheiko.dat");
                sheikoMap = (Map) new ObjectInputStream(stream).readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e) {
                e.printStackTrace();
            }
        }
        // Loads stored 10RM summaries over the empty map that computeMaxes created. If the read
        // fails, that empty map stays.
        if (new File(requireContext().getFilesDir(), "sheiko10rms.dat").exists()) {
            try {
                FileInputStream stream = new FileInputStream(requireContext().getFilesDir() + "/sheiko10rms.dat");
                sheiko10rmMap = (Map) new ObjectInputStream(stream).readObject();
            } catch (ClassNotFoundException | IOException | ClassCastException e2) {
                e2.printStackTrace();
            }
        }
        // AWL is 0 when no qualifying reps were logged, which avoids dividing by zero.
        if (squatNl > 0) {
            squatAwl = squatVolume / squatNl;
        } else {
            squatAwl = 0.0f;
        }
        if (benchNl > 0) {
            benchAwl = (float) benchVolume / benchNl;
        } else {
            benchAwl = 0.0f;
        }
        if (deadliftNl > 0) {
            deadliftAwl = (float) deadliftVolume / deadliftNl;
        } else {
            deadliftAwl = 0.0f;
        }
        // Intensity is set only when a competition estimate exists. Otherwise it stays at the 0
        // set by loadWorkoutHistory.
        if (competitionMaxes.get("Competition Squat") != null) {
            squatIntensity = squatAwl / TextHelpers.getFloat(this.competitionMaxes, "Competition Squat") * 100.0f;
        }
        if (competitionMaxes.get("Competition Bench Press") != null) {
            benchIntensity = benchAwl / TextHelpers.getFloat(this.competitionMaxes, "Competition Bench Press") * 100.0f;
        }
        if (competitionMaxes.get("Competition Deadlift") != null) {
            deadliftIntensity = deadliftAwl / TextHelpers.getFloat(this.competitionMaxes, "Competition Deadlift") * 100.0f;
        }
        // Each lift contributes NL-AWL-intensity-1RM, all truncated to int, so weekSummary has 12
        // dash-separated fields: squat 0–3, bench 4–7, deadlift 8–11. Example:
        // "40-120-75-160-30-85-70-120-20-170-80-210".
        String str = squatNl + "-" + ((int) squatAwl) + "-" + ((int) squatIntensity) + "-" + ((int) squat1rm);
        String str3 = benchNl + "-" + ((int) benchAwl) + "-" + ((int) benchIntensity) + "-" + ((int) bench1rm);
        String str4 = deadliftNl + "-" + ((int) deadliftAwl) + "-" + ((int) deadliftIntensity) + "-" + ((int) deadlift1rm);
        String weekSummary = str + "-" + str3 + "-" + str4;
        // 10RMs joined as squat-bench-deadlift, stored under the same week key as the summary.
        String str5 = ((int) squat10rm) + "-" + ((int) bench10rm) + "-" + ((int) deadlift10rm);
        Date date2 = new Date();
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);
        // Calendar field 3 is WEEK_OF_YEAR, and the week number as text is the map key. Each call
        // overwrites this week's entry, so reloading within a week keeps only the latest figures.
        String str6 = "" + calendar2.get(3);
        // With no summary history, last week's values and prevBodyWeight are cleared. saveKpis
        // then reports "+0%" for every delta.
        if (sheikoMap == null) {
            sheikoMap = new HashMap<>();
            prevBodyWeight = 0;
            lastSbdTotal = 0;
            lastNlTotal = 0;
            lastAwlTotal = 0;
        } else {
            String str7 = "" + (calendar2.get(3) - 1);
            if (sheikoMap.get(str7) != null) {
                // Last week's entry: NL-AWL-intensity-1RM for squat, bench and deadlift
                String[] split = sheikoMap.get(str7).toString().split("-");
                // Indices follow the summary layout. 0, 1 and 3 are squat NL, AWL and 1RM; 4, 5
                // and 7 are bench; 8, 9 and 11 are deadlift. The intensities at 2, 6 and 10 are
                // not read.
                int parseInt = Integer.parseInt(split[0]);
                int parseInt2 = Integer.parseInt(split[1]);
                int parseInt3 = Integer.parseInt(split[3]);
                int parseInt4 = Integer.parseInt(split[4]);
                int parseInt5 = Integer.parseInt(split[5]);
                int parseInt6 = Integer.parseInt(split[7]);
                int parseInt7 = Integer.parseInt(split[8]);
                int parseInt8 = Integer.parseInt(split[9]);
                int parseInt9 = Integer.parseInt(split[11]);
                // Last week's SBD is the sum of the three stored 1RMs.
                lastSbdTotal = parseInt3 + parseInt6 + parseInt9;
                lastSquatMax = parseInt3;
                lastBenchMax = parseInt6;
                lastDeadliftMax = parseInt9;
                int nlTotal = parseInt + parseInt4 + parseInt7;
                lastNlTotal = nlTotal;
                squatNlLast = parseInt;
                benchNlLast = parseInt4;
                deadliftNlLast = parseInt7;
                squatAwlLast = parseInt2;
                benchAwlLast = parseInt5;
                deadliftAwlLast = parseInt8;
                if (nlTotal > 0) {
                    // NL-weighted mean of last week's three AWLs. Example: squat 40 reps at 120,
                    // bench 30 at 85 and deadlift 20 at 170 give (4800 + 2550 + 3400) / 90 = 119
                    // after integer division.
                    lastAwlTotal = (parseInt7 * parseInt8 + (parseInt4 * parseInt5 + parseInt * parseInt2)) / nlTotal;
                } else {
                    lastAwlTotal = 0;
                }
            } else {
                prevBodyWeight = 0;
                lastSbdTotal = 0;
                lastNlTotal = 0;
                lastAwlTotal = 0;
            }
        }
        // The previous week was parsed above before this week's entry is stored.
        sheikoMap.put(str6, weekSummary);
        try {
            // Mode 0 is Context.MODE_PRIVATE. The whole map is rewritten on each call.
            FileOutputStream openFileOutput = requireContext().openFileOutput("sheiko.dat", 0);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(openFileOutput);
            objectOutputStream.writeObject(sheikoMap);
            objectOutputStream.close();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
        // sheiko10rmMap is non-null here because computeMaxes creates it during
        // loadWorkoutHistory, which runs before this method.
        this.sheiko10rmMap.put(str6, str5);
        try {
            FileOutputStream openFileOutput2 = requireContext().openFileOutput("sheiko10rms.dat", 0);
            ObjectOutputStream objectOutputStream2 = new ObjectOutputStream(openFileOutput2);
            objectOutputStream2.writeObject(sheiko10rmMap);
            objectOutputStream2.close();
        } catch (IOException e4) {
            e4.printStackTrace();
        }
        // Saved in the background with SaveErrorCallback. The upload is skipped when no Parse user
        // is logged in.
        ParseUser currentUser = ParseUser.getCurrentUser();
        if (currentUser != null) {
            currentUser.put("Squat_NL", squatNl);
            currentUser.put("Squat_AWL", (int) squatAwl);
            currentUser.put("Squat_Intensity", (int) squatIntensity);
            currentUser.put("Bench_NL", benchNl);
            currentUser.put("Bench_AWL", (int) benchAwl);
            currentUser.put("Bench_Intensity", (int) benchIntensity);
            currentUser.put("Deadlift_NL", deadliftNl);
            currentUser.put("Deadlift_AWL", (int) deadliftAwl);
            currentUser.put("Deadlift_Intensity", (int) deadliftIntensity);
            currentUser.saveInBackground(new SaveErrorCallback(this));
        }
        // This must come after the last-week parse, because saveKpis compares against
        // lastSbdTotal, lastNlTotal, lastAwlTotal and prevBodyWeight.
        saveKpis(activeDays);
        readinessLabel = "Average";
        if (readinessSeries.size() > 0) {
            // Mean (index 0) and deviation (index 1) of all readiness readings form the bands for
            // the rules below.
            float floatValue = ((Float) WorkoutUtils.computeMeanAndDeviation(readinessSeries).get(0)).floatValue();
            float floatValue2 = ((Float) WorkoutUtils.computeMeanAndDeviation(readinessSeries).get(1)).floatValue();
            // The band at half a deviation around the mean is used by the two-of-three vote. The
            // band at one full deviation decides right away.
            float f8 = floatValue2 / 2.0f;
            float f9 = floatValue + f8;
            float f10 = floatValue - f8;
            float f11 = floatValue - floatValue2;
            float floatValue3 = ((Float) TextHelpers.getFromEnd(readinessSeries, 1)).floatValue();
            float f13 = floatValue + floatValue2;
            String str8;
            // Rule 1: the latest reading above mean + 1 deviation is High, and below mean − 1
            // deviation is Low.
            if (floatValue3 > f13) {
                str8 = "High";
            } else if (floatValue3 < f11) {
                str8 = "Low";
            } else {
                str8 = "Average";
            }
            // Rule 2 runs only if the label is still Average, there are at least 3 readings and
            // the deviation is over 2. Two of the latest three readings above mean + half a
            // deviation give High, and two below mean − half a deviation give Low. Example: mean
            // 70, deviation 8, latest readings 75, 76, 69 → two are above 74 → High.
            if (readinessSeries.size() >= 3 && str8.equals("Average") && floatValue2 > 2.0f) {
                float floatValue4 = ((Float) TextHelpers.getFromEnd(readinessSeries, 2)).floatValue();
                float floatValue5 = readinessSeries.get(readinessSeries.size() - 3).floatValue();
                int i11 = floatValue3 > f9 ? 1 : 0;
                if (floatValue4 > f9) {
                    i11++;
                }
                if (floatValue5 > f9) {
                    i11++;
                }
                if (i11 > 1) {
                    str8 = "High";
                }
                int i12 = floatValue3 < f10 ? 1 : 0;
                if (floatValue4 < f10) {
                    i12++;
                }
                if (floatValue5 < f10) {
                    i12++;
                }
                if (i12 > 1) {
                    str8 = "Low";
                }
            }
            // Rule 3: three readings rising strictly to the latest give High, and three falling
            // strictly give Low. Example: 68, 70, 72 from oldest to latest → High.
            if (readinessSeries.size() >= 3 && str8.equals("Average") && floatValue2 > 2.0f) {
                float floatValue6 = ((Float) TextHelpers.getFromEnd(readinessSeries, 2)).floatValue();
                float floatValue7 = ((Float) TextHelpers.getFromEnd(readinessSeries, 3)).floatValue();
                int i13 = floatValue3 > floatValue6 ? 1 : 0;
                if (floatValue6 > floatValue7) {
                    i13++;
                }
                if (i13 >= 2) {
                    str8 = "High";
                }
                int i14 = floatValue3 < floatValue6 ? 1 : 0;
                if (floatValue6 < floatValue7) {
                    i14++;
                }
                if (i14 >= 2) {
                    str8 = "Low";
                }
            }
            // Rule 4: all of the latest three above the mean give High, and all below give Low.
            if (readinessSeries.size() >= 3 && str8.equals("Average") && floatValue2 > 2.0f) {
                float floatValue8 = ((Float) TextHelpers.getFromEnd(readinessSeries, 2)).floatValue();
                float floatValue9 = ((Float) TextHelpers.getFromEnd(readinessSeries, 3)).floatValue();
                int i15 = floatValue3 > floatValue ? 1 : 0;
                if (floatValue8 > floatValue) {
                    i15++;
                }
                if (floatValue9 > floatValue) {
                    i15++;
                }
                if (i15 >= 3) {
                    str8 = "High";
                }
                int i16 = floatValue3 < floatValue ? 1 : 0;
                if (floatValue8 < floatValue) {
                    i16++;
                }
                if (floatValue9 < floatValue) {
                    i16++;
                }
                if (i16 >= 3) {
                    str8 = "Low";
                }
            }
            readinessLabel = str8;
            String str9;
            // GreenLight becomes "true" only after 30 days logged, with the label High and the
            // latest reading above mean + 1 deviation (the Rule 1 case). Every other path writes
            // "false", and each path saves profile.dat.
            if (daysLogged >= 30) {
                boolean aboveHigh = floatValue3 > f13;
                str9 = "Keep on going";
                if (str8.equals("Low")) {
                    profileMap.put("GreenLight", "false");
                    saveProfile();
                    str9 = "Consider deloading";
                } else if (str8.equals("Average")) {
                    profileMap.put("GreenLight", "false");
                    saveProfile();
                } else if (str8.equals("High") && aboveHigh) {
                    profileMap.put("GreenLight", "true");
                    saveProfile();
                    str9 = "Increase load or test";
                } else {
                    profileMap.put("GreenLight", "false");
                    saveProfile();
                }
            } else {
                profileMap.put("GreenLight", "false");
                saveProfile();
                // During the first 30 days the label is still shown, but the advice is fixed and
                // GreenLight stays off.
                str9 = "Learning period...";
            }
            athleteStatusText.setText(str8 + " | " + str9);
        }
        // Colours the rest button grey once today's wellness has been logged.
        if (hasTodayReading) {
            restButton.setBackgroundColor(requireContext().getColor(R.color.light_gray));
        } else {
            restButton.setBackgroundColor(requireContext().getColor(R.color.restday_button_color));
        }
    }

    /**
     * Computes the acute-to-chronic workload ratio and its change over a week, the 14-day pie
     * distribution, and the rep-group bar chart. It expects the 60-entry oldest-first series and
     * rep counts from loadWorkoutHistory, which calls this method as its last step.
     */
    public final void updateCharts() {
        // Acute (7-day) and chronic (28-day) rolling averages of the daily load
        ArrayList acuteList = new ArrayList<>();
        ArrayList chronicList = new ArrayList<>();
        LinkedList acuteWindow = new LinkedList<>();
        Float zero = 0.0f;
        LinkedList chronicWindow = new LinkedList<>();
        int i = 0;
        Float acuteSum = zero;
        Float chronicSum = zero;
        // Both windows advance through every day. The oldest value leaves the 7-day window once it
        // holds more than 7, and the 28-day window once it holds more than 28.
        for (int i2 = 0; i2 < dailyLoadSeries.size(); i2++) {
            float floatValue = dailyLoadSeries.get(i2).floatValue();
            Float boxed = floatValue;
            acuteSum = TextHelpers.pushAndSum(boxed, acuteSum, acuteWindow, boxed);
            if (acuteWindow.size() > 7) {
                float sum = acuteSum;
                acuteSum = TextHelpers.subtractFloat((Float) acuteWindow.remove(), sum);
            }
            Float boxed2 = floatValue;
            chronicSum = TextHelpers.pushAndSum(boxed2, chronicSum, chronicWindow, boxed2);
            if (chronicWindow.size() > 28) {
                float sum = chronicSum;
                chronicSum = TextHelpers.subtractFloat((Float) chronicWindow.remove(), sum);
            }
            // Only days 30 to 59 produce points, so each list has 30 entries. get(size − 8) is
            // then the value seven days before the latest.
            if (i2 > 29) {
                chronicList.add(Float.valueOf((chronicWindow.isEmpty() ? zero : Float.valueOf(chronicSum.floatValue() / chronicWindow.size()))
                        .floatValue()));
                TextHelpers.addFloatValue(acuteWindow.isEmpty() ? zero : Float.valueOf(acuteSum.floatValue() / acuteWindow.size()), acuteList);
            }
        }
        // The ratio a week ago (f2) and now (f3). Each is 0 when its chronic mean is 0.
        float floatValue2 = (Float) chronicList.get(chronicList.size() - 8);
        float floatValue3 = (Float) acuteList.get(acuteList.size() - 8);
        float f2;
        if (floatValue2 > 0.0f) {
            f2 = floatValue3 / floatValue2;
        } else {
            f2 = 0.0f;
        }
        float floatValue4 = ((Float) TextHelpers.getFromEnd(chronicList, 1)).floatValue();
        float floatValue5 = ((Float) TextHelpers.getFromEnd(acuteList, 1)).floatValue();
        float f3;
        if (floatValue4 > 0.0f) {
            f3 = floatValue5 / floatValue4;
        } else {
            f3 = 0.0f;
        }
        // Percent change of the ratio, shown as "--" when last week's ratio is 0.1 or less.
        // Example: 1.0 a week ago and 1.2 now → "+20.0%".
        if (f2 > 0.1) {
            float change = (float) ((f3 - f2) / f2 * 100.0);
            if (change > 0.0f) {
                workloadChangeText.setText(String.format("+%.01f%%", Float.valueOf(change)));
            } else {
                workloadChangeText.setText(String.format("%.01f%%", Float.valueOf(change)));
            }
        } else {
            workloadChangeText.setText("--");
        }
        // Ratio bands: below 0.8 Deload, below 0.9 Low, below 1.1 Ok, below 1.3 High, else Risk.
        // Example: acute mean 120 and chronic mean 100 give 1.2 → High.
        if (daysLogged < 30) {
            workloadStatusText.setText("Obsrv.");
        } else {
            double d2 = f3;
            if (d2 < 0.8) {
                workloadStatusText.setText("Deload");
                workloadStatusText.setTextColor(getContext().getColor(R.color.difficulty_blue));
            } else if (d2 < 0.9) {
                workloadStatusText.setText("Low");
            } else if (d2 < 1.1) {
                workloadStatusText.setText("Ok");
            } else if (d2 < 1.3) {
                workloadStatusText.setText("High");
                workloadStatusText.setTextColor(getContext().getColor(R.color.difficulty_orange));
            } else {
                workloadStatusText.setText("Risk");
                workloadStatusText.setTextColor(getContext().getColor(R.color.difficulty_red));
            }
        }
        // Indices 46 to 59 are the latest 14 days of the oldest-first series.
        List<Float> subList = dailyLoadSeries.subList(46, 60);
        float f4 = 0.0f;
        for (int i2 = 0; i2 < subList.size(); i2++) {
            f4 += subList.get(i2).floatValue();
        }
        List<Float> subList2 = compSquatSeries.subList(46, 60);
        float f5 = 0.0f;
        for (int i3 = 0; i3 < subList2.size(); i3++) {
            f5 += subList2.get(i3).floatValue();
        }
        List<Float> subList3 = sppSeries.subList(46, 60);
        float f6 = 0.0f;
        for (int i4 = 0; i4 < subList3.size(); i4++) {
            f6 += subList3.get(i4).floatValue();
        }
        List<Float> subList4 = accessorySeries.subList(46, 60);
        float f7 = 0.0f;
        for (int i5 = 0; i5 < subList4.size(); i5++) {
            f7 += subList4.get(i5).floatValue();
        }
        // Each set's load goes into exactly one of the competition, Spp or accessory series, so
        // the shares add up to 1. Example: total 1000 with 500 competition, 300 Spp and 200
        // accessory → 0.5, 0.3, 0.2. A total of 0 gives three zero slices.
        if (f4 > 0.0f) {
            pieSquatShare = f5 / f4;
            pieBenchShare = f6 / f4;
            pieDeadliftShare = f7 / f4;
        } else {
            pieSquatShare = 0.0f;
            pieBenchShare = 0.0f;
            pieDeadliftShare = 0.0f;
        }
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationAngle(0.0f);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // Animates the slices in over 1.4 seconds on the vertical axis.
        pieChart.animateY(1400, Easing.EaseInOutQuad);
        pieChart.getLegend().setYOffset(-20.0f);
        // Slices have empty labels. The colour list matches them in order: competition, Spp,
        // accessory.
        ArrayList<PieEntry> arrayList3 = new ArrayList<>();
        arrayList3.add(new PieEntry(pieSquatShare, "", ""));
        arrayList3.add(new PieEntry(pieBenchShare, "", ""));
        arrayList3.add(new PieEntry(pieDeadliftShare, "", ""));
        PieDataSet pieDataSet = new PieDataSet(arrayList3, "Distribution");
        pieDataSet.setDrawIcons(false);
        pieDataSet.setSliceSpace(1.0f);
        pieDataSet.setSelectionShift(10.0f);
        ArrayList<Integer> arrayList4 = new ArrayList<>();
        arrayList4.add(Integer.valueOf(requireContext().getColor(R.color.pie_green)));
        arrayList4.add(Integer.valueOf(requireContext().getColor(R.color.restday_button_color)));
        arrayList4.add(Integer.valueOf(requireContext().getColor(R.color.freestyle_button_color)));
        pieDataSet.setColors(arrayList4);
        PieData data = new PieData(pieDataSet);
        // With setUsePercentValues on, PercentFormatter prints each slice as a percent of the
        // whole.
        data.setValueFormatter(new PercentFormatter(pieChart));
        data.setValueTextSize(11.0f);
        // -1 is the ARGB value for opaque white.
        data.setValueTextColor(-1);
        data.setValueTypeface(Typeface.DEFAULT);
        pieChart.setData(data);
        pieChart.highlightValues(null);
        pieChart.invalidate();
        difficultyChart.setDrawBarShadow(false);
        difficultyChart.setBackgroundColor(requireContext().getColor(R.color.clear));
        difficultyChart.setDrawValueAboveBar(true);
        difficultyChart.getDescription().setEnabled(false);
        difficultyChart.setPinchZoom(false);
        difficultyChart.setClickable(false);
        // The bar chart is display-only: it is disabled and not clickable, with highlighting off
        // below.
        difficultyChart.setEnabled(false);
        difficultyChart.setDrawGridBackground(false);
        XAxis xAxis = difficultyChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setTextColor(requireContext().getColor(R.color.oil));
        YAxis axisLeft = difficultyChart.getAxisLeft();
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawLabels(true);
        axisLeft.setTextColor(requireContext().getColor(R.color.oil));
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setLabelCount(6);
        YAxis axisRight = difficultyChart.getAxisRight();
        axisRight.setDrawLabels(false);
        axisRight.setTextColor(requireContext().getColor(R.color.clear));
        axisRight.setDrawAxisLine(false);
        axisRight.setDrawGridLines(false);
        difficultyChart.setFitBars(true);
        // One data set per lift, with an x value from 1 to 5 for each sortOrder group.
        ArrayList<BarEntry> arrayList5 = new ArrayList<>();
        arrayList5.add(new BarEntry(1.0f, squatRep1Count));
        arrayList5.add(new BarEntry(2.0f, squatRep2Count));
        arrayList5.add(new BarEntry(3.0f, squatRep3Count));
        arrayList5.add(new BarEntry(4.0f, squatRep4Count));
        arrayList5.add(new BarEntry(5.0f, squatRep5Count));
        BarDataSet barDataSet = new BarDataSet(arrayList5, "Squat");
        barDataSet.setColor(requireContext().getColor(R.color.freestyle_button_color));
        barDataSet.setDrawIcons(false);
        ArrayList<BarEntry> arrayList6 = new ArrayList<>();
        arrayList6.add(new BarEntry(1.0f, benchRep1Count));
        arrayList6.add(new BarEntry(2.0f, benchRep2Count));
        arrayList6.add(new BarEntry(3.0f, benchRep3Count));
        arrayList6.add(new BarEntry(4.0f, benchRep4Count));
        arrayList6.add(new BarEntry(5.0f, benchRep5Count));
        BarDataSet barDataSet2 = new BarDataSet(arrayList6, "Bench");
        barDataSet2.setColor(requireContext().getColor(R.color.pie_green));
        barDataSet2.setDrawIcons(false);
        ArrayList<BarEntry> arrayList7 = new ArrayList<>();
        arrayList7.add(new BarEntry(1.0f, deadliftRep1Count));
        arrayList7.add(new BarEntry(2.0f, deadliftRep2Count));
        arrayList7.add(new BarEntry(3.0f, deadliftRep3Count));
        arrayList7.add(new BarEntry(4.0f, deadliftRep4Count));
        arrayList7.add(new BarEntry(5.0f, deadliftRep5Count));
        BarDataSet barDataSet3 = new BarDataSet(arrayList7, "Deadlift");
        barDataSet3.setColor(requireContext().getColor(R.color.restday_button_color));
        barDataSet3.setDrawIcons(false);
        BarData barData = new BarData(barDataSet, barDataSet2, barDataSet3);
        barData.setValueTextSize(10.0f);
        barData.setDrawValues(false);
        barData.setHighlightEnabled(false);
        // Style 2 is Typeface.ITALIC. It has no visible effect while setDrawValues is false.
        barData.setValueTypeface(Typeface.defaultFromStyle(2));
        barData.setBarWidth(0.2f);
        difficultyChart.setData(barData);
        // Axis from 1 to 6 so that five groups starting at 1.0 fit.
        difficultyChart.getXAxis().setAxisMinimum(1.0f);
        difficultyChart.getXAxis().setAxisMaximum(6.0f);
        BarChart chart = difficultyChart;
        // Group the three data sets side by side for each rep group
        // Group width is (bar width + 0.03) × number of data sets + 0.3. With a bar width of 0.2
        // and three sets that is 0.69 + 0.3 = 0.99. Five groups starting at 1.0 end at 5.95.
        chart.groupBars(1.0f, 0.3f, 0.03f);
        difficultyChart.invalidate();
        // Legend drawn inside the chart at the top right, one lift per row.
        Legend legend = difficultyChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(true);
        legend.setYOffset(0.0f);
        legend.setXOffset(10.0f);
        legend.setYEntrySpace(0.0f);
        legend.setTextSize(10.0f);
    }

    /**
     * Moves the training period by days to competition. A past date gives period 1, and "Comp
     * Date" is set to this.today, which loadDashboard treats as no date. 0 to 30 days gives period
     * 3. Fewer than prepTwoDays + 30 gives period 2, and anything else gives period 1. Each change
     * saves the profile and calls onPeriodChanged. Example: a prep length of 6 weeks gives
     * prepTwoDays 42, so 50 days out → 2 and 80 days out → 1.
     */
    public final void updateCompPeriod() {
        if (this.hasCompDate) {
            int i = this.daysToComp;
            if (i < 0) {
                this.profileMap.put("Period", 1);
                this.profileMap.put("Comp Date", this.today);
                saveProfile();
                onPeriodChanged(1);
            } else if (i <= 30) {
                if (this.period != 3) {
                    this.profileMap.put("Period", 3);
                    saveProfile();
                    onPeriodChanged(3);
                }
            } else if (i < prepTwoDays + 30) {
                if (this.period != 2) {
                    this.profileMap.put("Period", 2);
                    saveProfile();
                    onPeriodChanged(2);
                }
            } else if (this.period != 1) {
                this.profileMap.put("Period", 1);
                saveProfile();
                onPeriodChanged(1);
            }
        }
    }

    /**
     * Picks the coach message from readinessLabel and a load level read from the workload and
     * strain labels on screen. It then applies overrides in order: the observation countdown, the
     * competition countdown, and the recent-workout message. Later overrides win, so the
     * recent-workout text replaces everything else. Run it after loadWorkoutHistory and
     * computeReadinessSeries.
     */
    public final void updateQuote() {
        String str = readinessLabel;
        String str2;
        // Load level: Risk → XS. High workload → High. High strain with a workload other than
        // Deload or Low → XS. Deload or Low workload → Low. Anything else, including "Obsrv.", →
        // Optimal.
        if (!workloadStatusText.getText().toString().equals("Risk")) {
            if (workloadStatusText.getText().toString().equals("High")) {
                str2 = "High";
            } else if (!strainStatusText.getText().toString().equals("High") || workloadStatusText.getText().toString().equals("Deload")
                    || workloadStatusText.getText().toString().equals("Low")) {
                if (!workloadStatusText.getText().toString().equals("Deload") && !workloadStatusText.getText().toString().equals("Low")) {
                    str2 = "Optimal";
                } else {
                    str2 = "Low";
                }
            } else {
                str2 = "XS";
            }
        } else {
            str2 = "XS";
        }
        // A new Random on each call picks between two phrasings for several pairs. The
        // WantsMoreGreen personality replaces some of them with a harsher line.
        Random random = new Random();
        if (str.equals("High") && str2.equals("Low")) {
            if (wantsMoreGreen) {
                quoteText.setText("\"I'm planning hard work ahead. Keep your wellness high. Don't mess this up!\"");
            } else if (random.nextInt(2) == 0) {
                quoteText.setText("\"I'm planning hard work ahead. Keep your wellness high. Don't mess this up!\"");
            } else {
                quoteText.setText("\"I'm planning hard work ahead. Keep your wellness high. Don't mess this up!\"");
            }
        } else if (str.equals("High") && str2.equals("Optimal")) {
            if (wantsMoreGreen) {
                quoteText.setText("\"Training looks good now. Don't mess this up!\"");
            } else if (random.nextInt(2) == 0) {
                quoteText.setText("\"Training is very productive now\"");
            } else {
                quoteText.setText("\"I like the way training is going now\"");
            }
        } else if (str.equals("High") && str2.equals("High")) {
            if (random.nextInt(2) == 0) {
                quoteText.setText("\"I'm impressed. Keep up the good work\"");
            } else {
                quoteText.setText("\"I like what I'm seeing. Keep it up!\"");
            }
        } else if (str.equals("High") && str2.equals("XS")) {
            if (variationStatusText.getText().toString().equals("High")) {
                quoteText.setText("\"You need more variation in work load\"");
            } else if (random.nextInt(2) == 0) {
                quoteText.setText("\"Training is going very well but let's do an easy day\"");
            } else {
                quoteText.setText("\"Training looks good but let's do an easy day\"");
            }
        } else if (str.equals("Average") && str2.equals("Low")) {
            if (wantsMoreGreen) {
                quoteText.setText("\"You won't get stronger sleeping on the sofa!\"");
            } else if (random.nextInt(2) == 0) {
                quoteText.setText("\"Training volume is a bit low now\"");
            } else {
                quoteText.setText("\"We should start increasing volume soon\"");
            }
        } else if (str.equals("Average") && str2.equals("Optimal")) {
            if (random.nextInt(2) == 0) {
                quoteText.setText("\"You are maintaining a good training balance\"");
            } else {
                quoteText.setText("\"This is a sustainable training balance\"");
            }
        } else if (str.equals("Average") && str2.equals("High")) {
            if (random.nextInt(2) == 0) {
                quoteText.setText("\"Training looks good now but don't go too far\"");
            } else {
                quoteText.setText("\"Training looks good now but be cautious\"");
            }
        } else if (str.equals("Average") && str2.equals("XS")) {
            if (variationStatusText.getText().toString().equals("High")) {
                quoteText.setText("\"You need more variation in work load\"");
            } else if (random.nextInt(2) == 0) {
                quoteText.setText("\"Be cautious about increasing your load now\"");
            } else {
                quoteText.setText("\"Ask me for an easy workout next time\"");
            }
        } else if (str.equals("Low") && str2.equals("Low")) {
            if (wantsMoreGreen) {
                quoteText.setText("\"Your competition does not pity you. Get it together!\"");
            } else {
                quoteText.setText("\"Don't be afraid to ask for easy training until you feel better\"");
            }
        } else if (str.equals("Low") && str2.equals("Optimal")) {
            if (wantsMoreGreen) {
                quoteText.setText("\"Focus on your recovery and bring that back up\"");
            } else {
                quoteText.setText("\"Don't be afraid to ask for easy training until you feel better\"");
            }
        } else if (str.equals("Low") && str2.equals("High")) {
            if (wantsMoreGreen) {
                quoteText.setText("\"Focus on your recovery and bring that back up\"");
            } else {
                quoteText.setText("\"Try taking a few easy training sessions to recover\"");
            }
        } else if (str.equals("Low") && str2.equals("XS")) {
            if (variationStatusText.getText().toString().equals("High")) {
                quoteText.setText("\"You need more variation in work load\"");
            } else if (random.nextInt(2) == 0) {
                quoteText.setText("\"This training situation is unsustainable. Go easy\"");
            } else {
                quoteText.setText("\"You might want to take a day off from training\"");
            }
        }
        // With fewer than 30 days logged, a countdown replaces the message and turns it red.
        // Example: daysLogged 27 → "another 3 days". At 0 days it asks for HELP until the HELP
        // button sets the ReadHelp pref.
        int days = this.daysLogged;
        int testsDone = 0;
        if (days < 30) {
            int i = 30 - days;
            if (i == 1) {
                quoteText.setText("\"I need to observe your training for another day\"");
            } else if (i == 30) {
                if (this.prefs.getBoolean("ReadHelp", false)) {
                    quoteText.setText("\"Let me observe your normal training and readiness for 30 days\"");
                } else {
                    quoteText.setText("\"Click on that HELP button you see over my head.\"");
                }
            } else {
                quoteText.setText("\"I need to observe your training for another " + i + " days\"");
            }
            quoteText.setTextColor(requireContext().getColor(R.color.difficulty_red));
        }
        // Competition countdown stages by daysToComp: 28–30 start of the cycle, 24–27 deload and
        // testing preparation, 21–23 tests, 14–20, 7–13, 3–6 and 0–2. Within some stages a
        // specific day replaces the stage text.
        if (this.hasCompDate && this.daysLogged >= 30) {
            int i2 = daysToComp;
            if (i2 <= 30 && i2 >= 0) {
                quoteText.setTextColor(requireContext().getColor(R.color.difficulty_red));
            }
            int i3 = daysToComp;
            if (i3 <= 30 && i3 > 27) {
                quoteText.setText("You\u2019ve started the comp cycle. Let's do it!");
                if (daysToComp == 29) {
                    quoteText.setText("Yes, that's right - comp cycle. Take it seriously!");
                } else if (daysToComp == 28) {
                    quoteText.setText("No drinking or partying from now on");
                }
            } else if (i3 <= 27 && i3 > 23) {
                quoteText.setText("Prepare for tests at the end of the week. I\u2019ll start your deload");
                if (daysToComp == 26) {
                    quoteText.setText("Don't forget to prepare spotters to assist you on test days");
                } else if (daysToComp == 25) {
                    quoteText.setText("Click HELP to get testing advice");
                } else if (daysToComp < 25) {
                    quoteText.setText("Aim for at least 8 hours of sleep before testing");
                }
            } else if (i3 <= 23 && i3 > 20) {
                // Counts lifts tested within the last week, meaning 0 whole weeks since the test.
                // Example: squat and bench tested this week → 2 → "One more test to go".
                if (squatWeeks == 0) {
                    testsDone = 1;
                }
                if (benchWeeks == 0) {
                    testsDone++;
                }
                if (deadliftWeeks == 0) {
                    testsDone++;
                }
                if (testsDone == 0) {
                    quoteText.setText("Ask me for 1RM tests. Click HELP to get testing advice");
                } else if (testsDone == 1) {
                    quoteText.setText("Two more tests to go");
                } else if (testsDone == 2) {
                    quoteText.setText("One more test to go");
                } else {
                    quoteText.setText("All done testing. Get some rest");
                }
            } else if (i3 <= 20 && i3 > 13) {
                if (random.nextInt(2) == 0) {
                    quoteText.setText("Last week of regular training");
                } else {
                    quoteText.setText("Don't exceed your weight class by more than 1.5kg/3.5lb");
                }
            } else if (i3 <= 13 && i3 > 6) {
                quoteText.setText("Do only THREE workouts this week");
                if (daysToComp < 10) {
                    quoteText.setText("Feeling strong? Don't go heavy. Stick to the plan!");
                }
            } else if (i3 <= 6 && i3 > 2) {
                quoteText.setText(TextHelpers.appendIntAndGet(TextHelpers.newBuilder("Only "), daysToComp, " days left. Do TWO workouts this week."));
            } else if (i3 <= 2 && i3 >= 0) {
                quoteText.setText("Good luck mate!");
            }
        }
        // A set ended within 6 hours today replaces every earlier message. Without one, the NewPR
        // pref is cleared back to "No".
        if (recentWorkout) {
            if (prefs.getString("NewPR", "No").equals("Yes")) {
                quoteText.setText("Nice lifting today!");
            } else {
                quoteText.setText("Rest up and I'll see you next time");
            }
        } else {
            TextHelpers.putStringPref(prefs, "NewPR", "No");
        }
    }

    /**
     * Resets counters, schedules the delayed promo task and reads profile.dat into flags, test
     * weeks, period and competition date. It then checks for a workout left running. If
     * LastReadiness is on the same day as this.today, or less than 8 hours old, it resumes in
     * WorkoutActivity. Otherwise, with RunningStandard 1, it resumes only if the saved workout has
     * skipped sets; if not, it expires the workout and refreshes. When it resumes, no dashboard
     * data is computed. It ends by setting the titles and button labels.
     */
    public final void loadDashboard(final View view) throws IOException, ClassNotFoundException {
        // These counters are added to by loadWorkoutHistory and the chart methods, so they must
        // start from zero on each load.
        this.daysLogged = 0;
        this.squatDays = 0;
        this.benchDays = 0;
        this.deadliftDays = 0;
        this.daysToComp = 0;
        this.satisfactionSeries = new ArrayList<>();
        this.readinessSeries = new ArrayList<>();
        this.bodyFatSeries = new ArrayList<>();
        this.bodyWeightSeries = new ArrayList<>();
        this.lowerReadinessSeries = new ArrayList<>();
        this.upperReadinessSeries = new ArrayList<>();
        // Placeholder before the profile test dates are read further down.
        this.squatWeeks = 10;
        this.benchWeeks = 10;
        this.deadliftWeeks = 10;
        // Runs two seconds after loading, so the promo text and sheikoWorkoutCount are filled only
        // then.
        this.handler = new Handler();
        // Runs two seconds later. The runnable is removed along with every other pending callback
        // on this handler when onPause runs.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                CoachFragment coachFragment = CoachFragment.this;
                // Free users get 4 AI workouts. Example: one past AI workout → "You have 3 AI
                // workouts".
                if (!coachFragment.hasActiveSubscription()) {
                    coachFragment.sheikoWorkoutCount = 0;
                    List<WorkoutRecord> summaries = MainActivity.appComponent.getSummaries();
                    for (int i = 0; i < summaries.size(); i++) {
                        if (TextHelpers.containsLiteral("sheiko", 2, summaries.get(i).name)) {
                            coachFragment.sheikoWorkoutCount++;
                        }
                    }
                    if (coachFragment.sheikoWorkoutCount < 4) {
                        coachFragment.promoText.setText(TextHelpers.newBuilder("FREE trial -> You have ").append(4 - coachFragment.sheikoWorkoutCount)
                                .append(" AI workouts and unlimited freestyle workouts remaining.").toString());
                        coachFragment.promoText.setTextColor(coachFragment.requireContext().getColor(R.color.oil));
                    } else {
                        coachFragment.promoText.setText("Please subscribe to continue getting AI workouts or use Freestyle to log a workout of your choice.");
                        coachFragment.promoText.setTextColor(coachFragment.requireContext().getColor(R.color.difficulty_red));
                    }
                } else {
                    coachFragment.promoText.setText("Use Freestyle to log a workout of your choice, ask Sheiko to make one for you, or log your wellness on a rest day.");
                    coachFragment.promoText.setTextColor(coachFragment.requireContext().getColor(R.color.oil));
                }
                // Shows the What's New screen whenever this pref reads "NO", which is also its
                // default.
                if (PreferenceManager.getDefaultSharedPreferences(coachFragment.getContext()).getString("DidShow1.8.0", "NO").equals("NO")) {
                    WhatsNewFragment whatsNewFragment = new WhatsNewFragment();
                    ((MainActivity) coachFragment.requireActivity()).fragmentNavigator.showFragment(Screen.DASHBOARD, whatsNewFragment, true);
                }
                // A new single-thread executor runs AlarmScheduleTask on each load, off the main
                // thread.
                Executors.newSingleThreadExecutor().execute(new AlarmScheduleTask(coachFragment));
            }
        }, 2000L);
        // Everything below reads profileMap. A read failure here is only logged.
        try {
            FileInputStream stream = new FileInputStream(requireContext().getFilesDir() + "/profile.dat");
            this.profileMap = (Map) new ObjectInputStream(stream).readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
        // Counts only when WantsMoreGreen is stored as the string "true". Any other type means the
        // default personality.
        boolean wantsHarder = (this.profileMap.get("WantsMoreGreen") instanceof String ? this.profileMap.get("WantsMoreGreen").toString() : "false").equals("true");
        if (wantsHarder) {
            statusImage.setImageResource(R.drawable.ai_coach_hard);
            wantsMoreGreen = true;
        } else {
            statusImage.setImageResource(R.drawable.ai_coach_default);
            wantsMoreGreen = false;
        }
        units = this.profileMap.get("Units").toString();
        powerbuildingFlag = this.profileMap.get("Powerbuilding") instanceof String ? this.profileMap.get("Powerbuilding").toString() : "false";
        pushPullLegsFlag = this.profileMap.get("PushPullLegs") instanceof String ? this.profileMap.get("PushPullLegs").toString() : "false";
        Date date = new Date();
        // Weeks since a test are whole days divided by 7. Example: 20 days → 2.
        this.squatWeeks = WorkoutUtils.daysBetween(date, (Date) this.profileMap.get("Last Squat Test")) / 7;
        this.benchWeeks = WorkoutUtils.daysBetween(date, (Date) this.profileMap.get("Last Bench Test")) / 7;
        this.deadliftWeeks = WorkoutUtils.daysBetween(date, (Date) this.profileMap.get("Last Deadlift Test")) / 7;
        // In body-history mode the test lines are blanked. Otherwise the final setText leaves the
        // lower tile with both lifts, for example "S|3 D|5".
        if (powerbuildingFlag.equals("true") && pushPullLegsFlag.equals("true")) {
            lowerTestedText.setText(" ");
            upperTestedText.setText(" ");
        } else {
            lowerTestedText.setText(TextHelpers.newBuilder("Weeks since last test: ").append(this.squatWeeks).toString());
            upperTestedText.setText(TextHelpers.newBuilder("Weeks since last test: ").append(this.benchWeeks).toString());
            if (this.deadliftWeeks < this.squatWeeks) {
                lowerTestedText.setText(TextHelpers.newBuilder("Weeks since last test: ").append(this.deadliftWeeks).toString());
            }
            lowerTestedText.setText(TextHelpers.newBuilder("Weeks since last tests: S|").append(this.squatWeeks).append(" D|").append(this.deadliftWeeks).toString());
        }
        this.period = Integer.parseInt(this.profileMap.get("Period").toString());
        this.prepTwoDays = Integer.parseInt(this.profileMap.get("Prep Two Length").toString()) * 7;
        this.today = WorkoutUtils.defaultDate();
        // "Comp Date" counts as unset when it is not a Date, is the same object as today, or falls
        // on the same day of the year (field 6) and year (field 1) as today.
        if (!(this.profileMap.get("Comp Date") instanceof Date) || this.profileMap.get("Comp Date") == this.today) {
            this.hasCompDate = false;
        } else {
            this.compDate = (Date) this.profileMap.get("Comp Date");
            Calendar instance = Calendar.getInstance();
            Calendar instance2 = Calendar.getInstance();
            instance.setTime(this.compDate);
            instance2.setTime(this.today);
            if (instance.get(6) == instance2.get(6) && instance.get(1) == instance2.get(1)) {
                this.hasCompDate = false;
            } else {
                this.hasCompDate = true;
                this.daysToComp = WorkoutUtils.daysBetween(this.compDate, date);
            }
        }
        this.prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // A workout was left running. The branch depends on how old LastReadiness is.
        if (this.prefs.getInt("ResumeRunningWorkout", 0) == 1) {
            String string = this.prefs.getString("LastReadiness", "");
            Date defaultDate = WorkoutUtils.defaultDate();
            try {
                defaultDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(string);
            } catch (ParseException e2) {
                e2.printStackTrace();
            }
            Calendar instance3 = Calendar.getInstance();
            Calendar instance4 = Calendar.getInstance();
            instance3.setTime(defaultDate);
            instance4.setTime(this.today);
            if (!(instance3.get(6) == instance4.get(6) && instance3.get(1) == instance4.get(1))) {
                // Milliseconds are converted to seconds and then to hours. Example: 7.5 hours →
                // resume.
                if (TimeUnit.MILLISECONDS.toSeconds(date.getTime() - defaultDate.getTime()) / 60.0f / 60.0f < 8.0f) {
                    String string2 = this.prefs.getString("WorkoutType", "Other");
                    // Adds the "Cached-" prefix unless containsLiteral finds "cached" already, so
                    // the prefix is not repeated.
                    if (!TextHelpers.containsLiteral("cached", 2, string2)) {
                        this.prefs.edit().putString("WorkoutType", "Cached-" + string2).apply();
                    }
                    startActivity(new Intent(getActivity(), WorkoutActivity.class));
                } else if (this.prefs.getInt("RunningStandard", 0) == 1) {
                    // The saved workout file is checked for skipped sets, counting both work and
                    // warm-up sets. It needs more than one record.
                    List<PurchaseRecord> workouts = WorkoutRepository.loadWorkoutFile();
                    ArrayList<PurchaseRecord> recentWorkouts;
                    if (workouts != null) {
                        recentWorkouts = new ArrayList<>(workouts);
                        if (recentWorkouts.size() <= 0) {
                            recentWorkouts = new ArrayList<>();
                        }
                    } else {
                        recentWorkouts = new ArrayList<>();
                    }
                    if (recentWorkouts.size() > 1) {
                        int i = 0;
                        for (PurchaseRecord purchaseRecord : recentWorkouts) {
                            for (ExerciseSet exerciseSet : purchaseRecord.getWorkSets()) {
                                if (exerciseSet.skipped) {
                                    i++;
                                }
                            }
                            for (ExerciseSet exerciseSet : purchaseRecord.getWarmupSets()) {
                                if (exerciseSet.skipped) {
                                    i++;
                                }
                            }
                        }
                        // Skipped sets mean the workout is still in progress, so it is resumed.
                        // With none skipped, it is expired.
                        if (i > 0) {
                            String string3 = this.prefs.getString("WorkoutType", "Other");
                            if (!TextHelpers.containsLiteral("cached", 2, string3)) {
                                this.prefs.edit().putString("WorkoutType", "Cached-" + string3).apply();
                            }
                            startActivity(new Intent(getActivity(), WorkoutActivity.class));
                        } else {
                            // Expires the workout. The running flags are cleared, RunningStandard
                            // is set to 1, LastReadiness is written in MM/dd/yy, and Started and
                            // Saved are emptied.
                            TextHelpers.putIntPref(this.prefs, "ResumeRunningWorkout", 0);
                            TextHelpers.putIntPref(this.prefs, "RunningStandard", 1);
                            TextHelpers.putIntPref(this.prefs, "WorkoutInProgress", 0);
                            this.prefs.edit().putString("LastReadiness", this.dateFormat.format(this.today)).apply();
                            TextHelpers.putStringPref(this.prefs, "Started", "");
                            this.prefs.edit().putString("Saved", "").apply();
                            // loadWorkoutHistory must come first, because computeReadinessSeries
                            // and updateQuote read its fields and labels.
                            loadWorkoutHistory();
                            computeReadinessSeries();
                            updateQuote();
                            // Pads the readiness line to two points. A single reading gets 76.5
                            // added and the list is reversed, so the real reading stays last.
                            if (this.readinessSeries.size() == 0) {
                                this.readinessSeries.add(Float.valueOf(0.0f));
                                this.readinessSeries.add(Float.valueOf(0.0f));
                            } else if (this.readinessSeries.size() == 1) {
                                this.readinessSeries.add(Float.valueOf(76.5f));
                                Collections.reverse(this.readinessSeries);
                            }
                            this.readinessChart.setAdapter(new ReadinessSeries(this.readinessSeries));
                            this.readinessChart.setLineWidth(1.5f);
                            this.readinessChart.setBaseLineColor(requireContext().getColor(R.color.soft_blue_trans));
                            updateLowerBodyChart();
                            updateUpperBodyChart();
                            updateAthleteChart();
                            updateCompPeriod();
                            // Posted so that the chart heights are read after layout. The
                            // base-line width is chartScale × height. In body-history mode both
                            // side charts use 0.2 × the readiness chart's height instead.
                            view.post(new Runnable() {
                                @Override
                                public void run() {
                                    float height = CoachFragment.this.readinessChart.getHeight();
                                    CoachFragment.this.readinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.readinessSeries) * height);
                                    if (CoachFragment.this.powerbuildingFlag.equals("true") && CoachFragment.this.pushPullLegsFlag.equals("true")) {
                                        CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.bodyWeightSeries);
                                        float width = height * 0.2f;
                                        CoachFragment.this.lowerReadinessChart.setBaseLineWidth(width);
                                        CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.bodyFatSeries);
                                        CoachFragment.this.upperReadinessChart.setBaseLineWidth(width);
                                    } else {
                                        CoachFragment.this.lowerReadinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.lowerReadinessSeries) * height);
                                        CoachFragment.this.upperReadinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.upperReadinessSeries) * height);
                                    }
                                }
                            });
                            // Tells the user the workout expired. The OK button does nothing more.
                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
                            builder.setTitle("Workout Expired");
                            builder.setMessage("Your last workout was created for you more than 8 hours ago and has expired. Please complete the wellness questions and I'll make a new one for you.");
                            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                }
                            };
                            builder.setPositiveButton("OK", okListener);
                            builder.show();
                        }
                    } else {
                        // One saved workout or none counts as nothing to resume, so the workout is
                        // expired the same way.
                        TextHelpers.putIntPref(this.prefs, "ResumeRunningWorkout", 0);
                        TextHelpers.putIntPref(this.prefs, "RunningStandard", 1);
                        TextHelpers.putIntPref(this.prefs, "WorkoutInProgress", 0);
                        this.prefs.edit().putString("LastReadiness", this.dateFormat.format(this.today)).apply();
                        TextHelpers.putStringPref(this.prefs, "Started", "");
                        this.prefs.edit().putString("Saved", "").apply();
                        loadWorkoutHistory();
                        computeReadinessSeries();
                        updateQuote();
                        if (this.readinessSeries.size() == 0) {
                            this.readinessSeries.add(Float.valueOf(0.0f));
                            this.readinessSeries.add(Float.valueOf(0.0f));
                        } else if (this.readinessSeries.size() == 1) {
                            this.readinessSeries.add(Float.valueOf(76.5f));
                            Collections.reverse(this.readinessSeries);
                        }
                        this.readinessChart.setAdapter(new ReadinessSeries(this.readinessSeries));
                        this.readinessChart.setLineWidth(1.5f);
                        this.readinessChart.setBaseLineColor(requireContext().getColor(R.color.soft_blue_trans));
                        updateLowerBodyChart();
                        updateUpperBodyChart();
                        updateAthleteChart();
                        updateCompPeriod();
                        view.post(new Runnable() {
                            @Override
                            public void run() {
                                float height = CoachFragment.this.readinessChart.getHeight();
                                CoachFragment.this.readinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.readinessSeries) * height);
                                if (CoachFragment.this.powerbuildingFlag.equals("true") && CoachFragment.this.pushPullLegsFlag.equals("true")) {
                                    CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.bodyWeightSeries);
                                    float width = height * 0.2f;
                                    CoachFragment.this.lowerReadinessChart.setBaseLineWidth(width);
                                    CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.bodyFatSeries);
                                    CoachFragment.this.upperReadinessChart.setBaseLineWidth(width);
                                } else {
                                    CoachFragment.this.lowerReadinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.lowerReadinessSeries) * height);
                                    CoachFragment.this.upperReadinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.upperReadinessSeries) * height);
                                }
                            }
                        });
                    }
                } else {
                    // An old workout with RunningStandard not set to 1 is also expired.
                    TextHelpers.putIntPref(this.prefs, "ResumeRunningWorkout", 0);
                    TextHelpers.putIntPref(this.prefs, "RunningStandard", 1);
                    TextHelpers.putIntPref(this.prefs, "WorkoutInProgress", 0);
                    this.prefs.edit().putString("LastReadiness", this.dateFormat.format(this.today)).apply();
                    TextHelpers.putStringPref(this.prefs, "Started", "");
                    this.prefs.edit().putString("Saved", "").apply();
                    loadWorkoutHistory();
                    computeReadinessSeries();
                    updateQuote();
                    if (this.readinessSeries.size() == 0) {
                        this.readinessSeries.add(Float.valueOf(0.0f));
                        this.readinessSeries.add(Float.valueOf(0.0f));
                    } else if (this.readinessSeries.size() == 1) {
                        this.readinessSeries.add(Float.valueOf(76.5f));
                        Collections.reverse(this.readinessSeries);
                    }
                    this.readinessChart.setAdapter(new ReadinessSeries(this.readinessSeries));
                    this.readinessChart.setLineWidth(1.5f);
                    this.readinessChart.setBaseLineColor(requireContext().getColor(R.color.soft_blue_trans));
                    updateLowerBodyChart();
                    updateUpperBodyChart();
                    updateAthleteChart();
                    updateCompPeriod();
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            float height = CoachFragment.this.readinessChart.getHeight();
                            CoachFragment.this.readinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.readinessSeries) * height);
                            if (CoachFragment.this.powerbuildingFlag.equals("true") && CoachFragment.this.pushPullLegsFlag.equals("true")) {
                                CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.bodyWeightSeries);
                                float width = height * 0.2f;
                                CoachFragment.this.lowerReadinessChart.setBaseLineWidth(width);
                                CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.bodyFatSeries);
                                CoachFragment.this.upperReadinessChart.setBaseLineWidth(width);
                            } else {
                                CoachFragment.this.lowerReadinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.lowerReadinessSeries) * height);
                                CoachFragment.this.upperReadinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.upperReadinessSeries) * height);
                            }
                        }
                    });
                }
            } else {
                // LastReadiness is on the same day as today, so the workout is resumed with no
                // time check.
                String string4 = this.prefs.getString("WorkoutType", "Other");
                if (!TextHelpers.containsLiteral("cached", 2, string4)) {
                    this.prefs.edit().putString("WorkoutType", "Cached-" + string4).apply();
                }
                startActivity(new Intent(getActivity(), WorkoutActivity.class));
            }
        } else {
            // Normal path with no workout left running: the full refresh in the usual order.
            loadWorkoutHistory();
            computeReadinessSeries();
            updateQuote();
            if (this.readinessSeries.size() == 0) {
                this.readinessSeries.add(Float.valueOf(0.0f));
                this.readinessSeries.add(Float.valueOf(0.0f));
            } else if (this.readinessSeries.size() == 1) {
                this.readinessSeries.add(Float.valueOf(76.5f));
                Collections.reverse(this.readinessSeries);
            }
            this.readinessChart.setAdapter(new ReadinessSeries(this.readinessSeries));
            this.readinessChart.setLineWidth(1.5f);
            this.readinessChart.setBaseLineColor(requireContext().getColor(R.color.soft_blue_trans));
            updateLowerBodyChart();
            updateUpperBodyChart();
            updateAthleteChart();
            updateCompPeriod();
            view.post(new Runnable() {
                @Override
                public void run() {
                    float height = CoachFragment.this.readinessChart.getHeight();
                    CoachFragment.this.readinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.readinessSeries) * height);
                    if (CoachFragment.this.powerbuildingFlag.equals("true") && CoachFragment.this.pushPullLegsFlag.equals("true")) {
                        CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.bodyWeightSeries);
                        float width = height * 0.2f;
                        CoachFragment.this.lowerReadinessChart.setBaseLineWidth(width);
                        CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.bodyFatSeries);
                        CoachFragment.this.upperReadinessChart.setBaseLineWidth(width);
                    } else {
                        CoachFragment.this.lowerReadinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.lowerReadinessSeries) * height);
                        CoachFragment.this.upperReadinessChart.setBaseLineWidth(CoachFragment.chartScale(CoachFragment.this, CoachFragment.this.upperReadinessSeries) * height);
                    }
                }
            });
        }
        // Runs after the refresh, so these titles replace those written by saveKpis. During
        // observation a generic title wins.
        int i7 = this.period;
        if (i7 == 1) {
            if (powerbuildingFlag.equals("true")) {
                this.periodTitleText.setText("OFF-SEASON TRAINING");
                this.periodSubtitleText.setText("Mass-Building KPIs");
            } else {
                this.periodTitleText.setText("PREPARATION PERIOD I");
                this.periodSubtitleText.setText("Skill-Building KPIs");
            }
        } else if (i7 == 2) {
            this.periodTitleText.setText("PREPARATION PERIOD II");
            this.periodSubtitleText.setText("Strength KPIs");
        } else if (i7 == 3) {
            this.periodTitleText.setText("COMPETITION PERIOD");
            this.periodSubtitleText.setText("Strength KPIs");
        }
        if (this.daysLogged < 30) {
            this.periodTitleText.setText("OBSERVATION PERIOD");
            this.periodSubtitleText.setText("Key Performance Indicators");
        }
        // The AI button reads "RESUME WORKOUT" when LastReadiness is under 8 hours old, not on
        // today's day, and WorkoutType is "Sheiko" or "Cached-Sheiko".
        String string5 = this.prefs.getString("LastReadiness", "");
        Date defaultDate2 = WorkoutUtils.defaultDate();
        try {
            defaultDate2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(string5);
        } catch (ParseException e3) {
            e3.printStackTrace();
        }
        Calendar instance5 = Calendar.getInstance();
        Calendar instance6 = Calendar.getInstance();
        instance5.setTime(defaultDate2);
        instance6.setTime(this.today);
        boolean z = instance5.get(6) == instance6.get(6) && instance5.get(1) == instance6.get(1);
        Date date2 = new Date();
        boolean z2 = false;
        if (!z) {
            float f = TimeUnit.MILLISECONDS.toSeconds(date2.getTime() - defaultDate2.getTime()) / 60.0f / 60.0f;
            String string6 = this.prefs.getString("WorkoutType", "Freestyle");
            if (f < 8.0f && (string6.equals("Sheiko") || string6.equals("Cached-Sheiko"))) {
                z2 = true;
            }
        }
        if (z2) {
            this.sheikoButton.setText("RESUME WORKOUT");
        } else {
            this.sheikoButton.setText("SHEIKO AI WORKOUT");
        }
        // Same test for the freestyle button, using the Freestyle workout types.
        String string7 = this.prefs.getString("LastReadiness", "");
        Date defaultDate3 = WorkoutUtils.defaultDate();
        try {
            defaultDate3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(string7);
        } catch (ParseException e4) {
            e4.printStackTrace();
        }
        Calendar instance7 = Calendar.getInstance();
        Calendar instance8 = Calendar.getInstance();
        instance7.setTime(defaultDate3);
        instance8.setTime(this.today);
        boolean z3 = instance7.get(6) == instance8.get(6) && instance7.get(1) == instance8.get(1);
        Date date3 = new Date();
        boolean z4 = false;
        if (!z3) {
            float f2 = TimeUnit.MILLISECONDS.toSeconds(date3.getTime() - defaultDate3.getTime()) / 60.0f / 60.0f;
            String string8 = this.prefs.getString("WorkoutType", "Freestyle");
            if (f2 < 8.0f && (string8.equals("Freestyle") || string8.equals("Cached-Freestyle"))) {
                z4 = true;
            }
        }
        if (z4) {
            this.freestyleButton.setText("RESUME");
        } else {
            this.freestyleButton.setText("FREESTYLE");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Rebuilds every training aggregate from the recent sets. It computes maxes through
     * computeMaxes, seven 60-slot load series by day offset (later reversed to oldest first),
     * rep-group counts, 30-day NL and volume totals, daysLogged and recentWorkout. It then
     * classifies the latest 30 days, computes strain and variation from an exponentially weighted
     * load, and calls updateCharts.
     */
    public final void loadWorkoutHistory() {
        int i = 0;
        this.squatNl = 0;
        Float zero = 0.0f;
        this.squatVolume = 0.0f;
        this.squatAwl = 0.0f;
        this.squatIntensity = 0.0f;
        this.benchNl = 0;
        this.benchVolume = 0;
        this.benchAwl = 0.0f;
        this.benchIntensity = 0.0f;
        this.deadliftNl = 0;
        this.deadliftVolume = 0;
        this.deadliftAwl = 0.0f;
        this.deadliftIntensity = 0.0f;
        // computeMaxes must run before the loop, because the half-1RM checks use the 1RMs it sets.
        List<ExerciseSet> recentSets = MainActivity.appComponent.getRecentSets();
        computeMaxes(recentSets);
        this.dailyLoadSeries = new ArrayList<>();
        this.compSquatSeries = new ArrayList<>();
        this.sppSeries = new ArrayList<>();
        this.accessorySeries = new ArrayList<>();
        this.squatSeries = new ArrayList<>();
        this.benchSeries = new ArrayList<>();
        this.deadliftSeries = new ArrayList<>();
        this.squatRep1Count = 0;
        this.squatRep2Count = 0;
        this.squatRep3Count = 0;
        this.squatRep4Count = 0;
        this.squatRep5Count = 0;
        this.benchRep1Count = 0;
        this.benchRep2Count = 0;
        this.benchRep3Count = 0;
        this.benchRep4Count = 0;
        this.benchRep5Count = 0;
        this.deadliftRep1Count = 0;
        this.deadliftRep2Count = 0;
        this.deadliftRep3Count = 0;
        this.deadliftRep4Count = 0;
        this.deadliftRep5Count = 0;
        // Index = days ago until the reversal at the end. Every series stays exactly 60 long.
        for (int i2 = 0; i2 < 60; i2++) {
            this.dailyLoadSeries.add(zero);
            this.compSquatSeries.add(zero);
            this.sppSeries.add(zero);
            this.accessorySeries.add(zero);
            this.squatSeries.add(zero);
            this.benchSeries.add(zero);
            this.deadliftSeries.add(zero);
        }
        if (recentSets.size() > 0) {
            for (; i < recentSets.size(); i++) {
                ExerciseSet exerciseSet = recentSets.get(i);
                Date date = exerciseSet.endedAt;
                Date date2 = new Date();
                int daysBetween = WorkoutUtils.daysBetween(date2, date);
                if (daysBetween < 60) {
                    // Load of a set = weight + weight / reps × 3.3, with 0 reps counted as 1.
                    // Example: 100 × 5 reps → 100 + 66 = 166. 100 × 1 rep → 430.
                    float f3 = exerciseSet.weight;
                    float f = exerciseSet.targetReps;
                    if (f == 0.0f) {
                        f = 1.0f;
                    }
                    float f4 = f3 + (float) (f3 / f * 3.3);
                    float floatValue = this.dailyLoadSeries.get(daysBetween).floatValue() + f4;
                    this.dailyLoadSeries.set(daysBetween, floatValue);
                    // Only sets with positive load extend daysLogged.
                    if (daysBetween > this.daysLogged && f4 > 0.0f) {
                        this.daysLogged = daysBetween;
                    }
                    // Non-competition sets are routed by their comment tag. "Squat-Spp",
                    // "Bench-Spp" and "Deadlift-Spp" go to sppSeries and the matching lift series,
                    // and any other tag goes to accessorySeries.
                    if (!exerciseSet.session.exerciseName.equals("Competition Bench Press") && !exerciseSet.session.exerciseName.equals("Competition Squat")
                            && !exerciseSet.session.exerciseName.equals("Competition Deadlift")) {
                        if (exerciseSet.comment.equals("Squat-Spp")) {
                            float f7 = exerciseSet.weight;
                            float reps = exerciseSet.targetReps;
                            if (reps == 0.0f) {
                                reps = 1.0f;
                            }
                            float f8 = f7 + (float) (f7 / reps * 3.3);
                            this.sppSeries.set(daysBetween, this.sppSeries.get(daysBetween).floatValue() + f8);
                            this.squatSeries.set(daysBetween, this.squatSeries.get(daysBetween).floatValue() + f8);
                            // The loads are added before this point. continue skips the rep
                            // counting, the 30-day totals and the recentWorkout check for light
                            // sets.
                            if (exerciseSet.volume < this.squat1rm / 2.0f) {
                                continue;
                            }
                            // Only sortOrder 1 to 5 is counted. Any other value adds nothing to
                            // the bar chart.
                            int i6 = exerciseSet.sortOrder;
                            if (i6 == 1) {
                                this.squatRep1Count++;
                            } else if (i6 == 2) {
                                this.squatRep2Count++;
                            } else if (i6 == 3) {
                                this.squatRep3Count++;
                            } else if (i6 == 4) {
                                this.squatRep4Count++;
                            } else if (i6 == 5) {
                                this.squatRep5Count++;
                            }
                            if (daysBetween < 30) {
                                accumulateSquatVolume(exerciseSet);
                            }
                        } else if (exerciseSet.comment.equals("Bench-Spp")) {
                            float f9 = exerciseSet.weight;
                            float reps = exerciseSet.targetReps;
                            if (reps == 0.0f) {
                                reps = 1.0f;
                            }
                            float f10 = f9 + (float) (f9 / reps * 3.3);
                            this.sppSeries.set(daysBetween, this.sppSeries.get(daysBetween).floatValue() + f10);
                            this.benchSeries.set(daysBetween, this.benchSeries.get(daysBetween).floatValue() + f10);
                            if (exerciseSet.volume < this.bench1rm / 2.0f) {
                                continue;
                            }
                            int i7 = exerciseSet.sortOrder;
                            if (i7 == 1) {
                                this.benchRep1Count++;
                            } else if (i7 == 2) {
                                this.benchRep2Count++;
                            } else if (i7 == 3) {
                                this.benchRep3Count++;
                            } else if (i7 == 4) {
                                this.benchRep4Count++;
                            } else if (i7 == 5) {
                                this.benchRep5Count++;
                            }
                            if (daysBetween < 30) {
                                accumulateBenchVolume(exerciseSet);
                            }
                        } else if (!exerciseSet.comment.equals("Deadlift-Spp")) {
                            float f13 = exerciseSet.weight;
                            float reps = exerciseSet.targetReps;
                            if (reps == 0.0f) {
                                reps = 1.0f;
                            }
                            float f14 = f13 + (float) (f13 / reps * 3.3);
                            this.accessorySeries.set(daysBetween, this.accessorySeries.get(daysBetween).floatValue() + f14);
                        } else {
                            float f11 = exerciseSet.weight;
                            float reps = exerciseSet.targetReps;
                            if (reps == 0.0f) {
                                reps = 1.0f;
                            }
                            float f12 = f11 + (float) (f11 / reps * 3.3);
                            this.sppSeries.set(daysBetween, this.sppSeries.get(daysBetween).floatValue() + f12);
                            this.deadliftSeries.set(daysBetween, this.deadliftSeries.get(daysBetween).floatValue() + f12);
                            if (exerciseSet.volume < this.deadlift1rm / 2.0f) {
                                continue;
                            }
                            int i8 = exerciseSet.sortOrder;
                            if (i8 == 1) {
                                this.deadliftRep1Count++;
                            } else if (i8 == 2) {
                                this.deadliftRep2Count++;
                            } else if (i8 == 3) {
                                this.deadliftRep3Count++;
                            } else if (i8 == 4) {
                                this.deadliftRep4Count++;
                            } else if (i8 == 5) {
                                this.deadliftRep5Count++;
                            }
                            if (daysBetween < 30) {
                                accumulateDeadliftVolume(exerciseSet);
                            }
                        }
                    } else {
                        // The three competition lifts all add to compSquatSeries, then to their
                        // own lift series.
                        float f5 = exerciseSet.weight;
                        float f2 = exerciseSet.targetReps;
                        if (f2 == 0.0f) {
                            f2 = 1.0f;
                        }
                        float f6 = f5 + (float) (f5 / f2 * 3.3);
                        this.compSquatSeries.set(daysBetween, this.compSquatSeries.get(daysBetween).floatValue() + f6);
                        if (exerciseSet.session.exerciseName.equals("Competition Squat")) {
                            this.squatSeries.set(daysBetween, this.squatSeries.get(daysBetween).floatValue() + f6);
                            if (exerciseSet.volume < this.squat1rm / 2.0f) {
                                continue;
                            }
                            int i3 = exerciseSet.sortOrder;
                            if (i3 == 1) {
                                this.squatRep1Count++;
                            } else if (i3 == 2) {
                                this.squatRep2Count++;
                            } else if (i3 == 3) {
                                this.squatRep3Count++;
                            } else if (i3 == 4) {
                                this.squatRep4Count++;
                            } else if (i3 == 5) {
                                this.squatRep5Count++;
                            }
                            if (daysBetween < 30) {
                                accumulateSquatVolume(exerciseSet);
                            }
                        }
                        if (exerciseSet.session.exerciseName.equals("Competition Bench Press")) {
                            this.benchSeries.set(daysBetween, this.benchSeries.get(daysBetween).floatValue() + f6);
                            if (exerciseSet.volume < this.bench1rm / 2.0f) {
                                continue;
                            }
                            int i4 = exerciseSet.sortOrder;
                            if (i4 == 1) {
                                this.benchRep1Count++;
                            } else if (i4 == 2) {
                                this.benchRep2Count++;
                            } else if (i4 == 3) {
                                this.benchRep3Count++;
                            } else if (i4 == 4) {
                                this.benchRep4Count++;
                            } else if (i4 == 5) {
                                this.benchRep5Count++;
                            }
                            if (daysBetween < 30) {
                                accumulateBenchVolume(exerciseSet);
                            }
                        }
                        if (exerciseSet.session.exerciseName.equals("Competition Deadlift")) {
                            this.deadliftSeries.set(daysBetween, this.deadliftSeries.get(daysBetween).floatValue() + f6);
                            if (exerciseSet.volume < this.deadlift1rm / 2.0f) {
                                continue;
                            }
                            int i5 = exerciseSet.sortOrder;
                            if (i5 == 1) {
                                this.deadliftRep1Count++;
                            } else if (i5 == 2) {
                                this.deadliftRep2Count++;
                            } else if (i5 == 3) {
                                this.deadliftRep3Count++;
                            } else if (i5 == 4) {
                                this.deadliftRep4Count++;
                            } else if (i5 == 5) {
                                this.deadliftRep5Count++;
                            }
                            if (daysBetween < 30) {
                                accumulateDeadliftVolume(exerciseSet);
                            }
                        }
                    }
                } else {
                    // Sets older than 60 days add no load but can extend daysLogged, so it can
                    // exceed 59.
                    float f15 = exerciseSet.weight;
                    float f = exerciseSet.targetReps;
                    if (f == 0.0f) {
                        f = 1.0f;
                    }
                    if (daysBetween > this.daysLogged && f15 + (float) (f15 / f * 3.3) > 0.0f) {
                        this.daysLogged = daysBetween;
                    }
                }
                // A set from today that ended less than 6 hours ago marks a recent workout.
                if (daysBetween == 0) {
                    if (TimeUnit.MILLISECONDS.toSeconds(date2.getTime() - date.getTime()) / 60.0f / 60.0f < 6.0f) {
                        this.recentWorkout = true;
                    } else {
                        this.recentWorkout = false;
                    }
                } else {
                    this.recentWorkout = false;
                }
            }
        }
        // After reversal, index 59 is today and index 0 is 59 days ago.
        Collections.reverse(this.dailyLoadSeries);
        Collections.reverse(this.compSquatSeries);
        Collections.reverse(this.sppSeries);
        Collections.reverse(this.accessorySeries);
        Collections.reverse(this.squatSeries);
        Collections.reverse(this.benchSeries);
        Collections.reverse(this.deadliftSeries);
        // Average over the last 28 training days (days without load are skipped)
        LinkedList linkedList = new LinkedList<>();
        Float valueOf = zero;
        for (int i9 = 0; i9 < this.dailyLoadSeries.size(); i9++) {
            float floatValue2 = this.dailyLoadSeries.get(i9).floatValue();
            if (floatValue2 > 0.0f) {
                Float boxed = floatValue2;
                valueOf = TextHelpers.pushAndSum(boxed, valueOf, linkedList, boxed);
                if (linkedList.size() > 28) {
                    float sum = valueOf;
                    valueOf = TextHelpers.subtractFloat((Float) linkedList.remove(), sum);
                }
            }
        }
        // Mean of the most recent 28 days with positive load, or 0 if there were none. Example: 20
        // loaded days summing to 20000 → 1000.
        float average = linkedList.isEmpty() ? zero : valueOf / linkedList.size();
        int i11 = 0;
        int i12 = 0;
        int i14 = 0;
        int i13 = 0;
        // Indices 30 to 59 are the latest 30 days. Stimulating means above 1.1 × average.
        // Maintenance means at least 0.9 × average (when the average is above 0). Days Off means
        // zero load, and Recovery is the rest. Example: average 1000 → 1200 stimulating, 950
        // maintenance, 500 recovery.
        for (int i10 = 30; i10 < this.dailyLoadSeries.size(); i10++) {
            float floatValue3 = this.dailyLoadSeries.get(i10).floatValue();
            double d1 = floatValue3;
            double d2 = average;
            if (d1 > 1.1 * d2) {
                i11++;
            } else if (d1 >= d2 * 0.9 && average > 0.0f) {
                i12++;
            } else if (floatValue3 == 0.0f) {
                i13++;
            } else {
                i14++;
            }
        }
        this.stimulatingText.setText("Stimulating: " + i11);
        this.maintenanceText.setText("Maintenance: " + i12);
        this.recoveryText.setText("Recovery: " + i14);
        this.daysOffText.setText("Days Off: " + i13);
        this.activeDays = i11 + i12 + i14;
        ArrayList<Float> arrayList = this.dailyLoadSeries;
        // Exponentially weighted daily load
        ArrayList arrayList2 = new ArrayList<>();
        float f17 = 0.0f;
        // Each day carries over 0.83 of the previous value plus its own load. A single load of
        // 1000 decays to 830, then 689.
        for (int i18 = 0; i18 < arrayList.size(); i18 = TextHelpers.addAndAdvance(f17, arrayList2, i18, 1)) {
            f17 = f17 * 0.83f + arrayList.get(i18).floatValue();
        }
        // Days 46 to 52 are the previous week and 53 to 59 this week. Each week's mean comes from
        // the weighted series. The deviation is of the raw loads around that mean, using 6 as the
        // divisor.
        List subList = arrayList2.subList(46, 53);
        List<Float> subList2 = this.dailyLoadSeries.subList(46, 53);
        float f19 = 0.0f;
        for (int i20 = 0; i20 < subList.size(); i20++) {
            f19 += (Float) subList.get(i20);
        }
        float size = f19 / 7.0f;
        float f18 = 0.0f;
        for (int i21 = 0; i21 < subList2.size(); i21++) {
            f18 = (float) (Math.pow(subList2.get(i21).floatValue() - size, 2.0) + f18);
        }
        double sqrt = Math.sqrt(f18 / 6.0);
        double d = size;
        // d2 = mean / deviation (0 when the deviation is 0) and d3 = mean × d2. The same is done
        // for this week as d5 and d6.
        double d2 = d / sqrt;
        if (sqrt == 0.0) {
            d2 = 0.0;
        }
        double d3 = d * d2;
        List subList3 = arrayList2.subList(53, 60);
        List<Float> subList4 = this.dailyLoadSeries.subList(53, 60);
        float f20 = 0.0f;
        for (int i22 = 0; i22 < subList3.size(); i22++) {
            f20 += (Float) subList3.get(i22);
        }
        float size2 = f20 / 7.0f;
        float f21 = 0.0f;
        for (int i23 = 0; i23 < subList4.size(); i23++) {
            f21 = (float) (Math.pow(subList4.get(i23).floatValue() - size2, 2.0) + f21);
        }
        double sqrt2 = Math.sqrt(f21 / 6.0);
        double d4 = size2;
        double d5 = d4 / sqrt2;
        if (sqrt2 == 0.0) {
            d5 = 0.0;
        }
        double d6 = d4 * d5;
        // Strain compares this week with last week. Example: d3 2000 and d6 2400 → "+20.0%". A
        // ratio of 1.2 is above 1.15, so the status is High once 7 or more days are logged.
        if (d3 > 0.0) {
            double d7 = (d6 - d3) / d3 * 100.0;
            if (d7 > 0.0) {
                this.strainChangeText.setText(String.format("+%.01f%%", Double.valueOf(d7)));
            } else {
                this.strainChangeText.setText(String.format("%.01f%%", Double.valueOf(d7)));
            }
            float ratio = (float) (d6 / d3);
            if (this.daysLogged < 7) {
                this.strainStatusText.setText("Ok");
            } else if (ratio > 1.15) {
                this.strainStatusText.setText("High");
                this.strainStatusText.setTextColor(getContext().getColor(R.color.difficulty_red));
            } else {
                this.strainStatusText.setText("Ok");
            }
        }
        if (this.daysLogged < 30) {
            this.strainStatusText.setText("Obsrv.");
        }
        // High strain sets the HighStrain pref and clears GreenLight, but only in the in-memory
        // profile. computeReadinessSeries later rewrites GreenLight when there are readings.
        if (this.daysLogged >= 30) {
            if (this.strainStatusText.getText().toString().equals("High")) {
                this.prefs.edit().putBoolean("HighStrain", true).apply();
                this.profileMap.put("GreenLight", "false");
            } else {
                this.prefs.edit().putBoolean("HighStrain", false).apply();
            }
        } else {
            this.prefs.edit().putBoolean("HighStrain", false).apply();
        }
        // Variation change is (last week's d2 − this week's d5) / d5. Example: 1.5 and 1.2 →
        // "+25.0%". The status uses d5: below 1.7 Ok, below 2.0 Warn, else High.
        if (d2 > 0.0) {
            float f22 = (float) ((float) ((d2 - d5) / d5) * 100.0);
            if (f22 > 0.0f) {
                this.variationChangeText.setText(String.format("+%.01f%%", Float.valueOf(f22)));
            } else {
                this.variationChangeText.setText(String.format("%.01f%%", Float.valueOf(f22)));
            }
            if (d5 < 1.7) {
                this.variationStatusText.setText("Ok");
            } else if (d5 < 2.0) {
                this.variationStatusText.setText("Warn");
            } else {
                this.variationStatusText.setText("High");
                this.variationStatusText.setTextColor(getContext().getColor(R.color.difficulty_red));
            }
        }
        if (this.daysLogged < 30) {
            this.variationStatusText.setText("Obsrv.");
        }
        // Charts are drawn last, from the finished oldest-first series and rep counts.
        updateCharts();
    }

    /**
     * Records the "Sheiko" workout type, then opens ReadinessFragment when both flags are "true"
     * and ReadinessFragment3 otherwise.
     */
    public final void startSheikoWorkout() {
        Screen screen = Screen.DASHBOARD;
        TextHelpers.putStringPref(this.prefs, "WorkoutType", "Sheiko");
        if (this.powerbuildingFlag.equals("true") && this.pushPullLegsFlag.equals("true")) {
            ((MainActivity) requireActivity()).fragmentNavigator.showFragment(screen, new ReadinessFragment(), true);
        } else {
            ((MainActivity) requireActivity()).fragmentNavigator.showFragment(screen, new ReadinessFragment3(), true);
        }
    }

    /**
     * Returns true if BillingUtils finds an active purchase for any of the four product ids in the
     * current purchase list. It casts the context to MainActivity.
     */
    public final boolean hasActiveSubscription() {
        LiveData purchases = ((MainActivity) requireContext()).purchaseViewModel.purchases;
        boolean hasSku = BillingUtils.hasActivePurchase((List) purchases.getValue(), "com.weldedor.onemonthsub");
        boolean hasSku2 = BillingUtils.hasActivePurchase((List) purchases.getValue(), "com.weldedor.quarterly");
        boolean hasSku3 = BillingUtils.hasActivePurchase((List) purchases.getValue(), "com.weldedor.yearly");
        boolean hasSku4 = BillingUtils.hasActivePurchase((List) purchases.getValue(), "com.weldedor.lifetime");
        return hasSku || hasSku2 || hasSku3 || hasSku4;
    }

    /**
     * Builds best estimated maxima per exercise. maxesMap covers non-competition exercises with up
     * to 8 total reps, and competitionMaxes covers the three competition lifts with 1 to 8 reps.
     * An awl map holds sets, reps and reps × weight per exercise. These are written to maxes.dat
     * and awl.dat. It then takes the 1RMs from the profile, uses competition estimates where
     * present, and derives 10RMs. It reads profileMap and units, so loadDashboard must load them
     * first.
     */
    public final void computeMaxes(List<ExerciseSet> list) {
        this.maxesMap = new HashMap<>();
        this.competitionMaxes = new HashMap<>();
        this.sheiko10rmMap = new HashMap<>();
        HashMap hashMap = new HashMap<>();
        for (int i = 0; i < list.size(); i++) {
            ExerciseSet exerciseSet = list.get(i);
            String str = exerciseSet.session.exerciseName;
            int i2 = exerciseSet.targetReps;
            int i3 = exerciseSet.minReps;
            double d = exerciseSet.volume;
            // The estimates use targetReps plus minReps as the rep count.
            int i4 = i3 + i2;
            // A set in another unit is converted, with lb divided by 2.2 and otherwise multiplied
            // by 2.2. Example: 220 lb with a kg profile → 100.
            if (!units.equals(exerciseSet.nameLower.toLowerCase())) {
                if (exerciseSet.nameLower.toLowerCase().equals("lb")) {
                    d /= 2.2;
                } else {
                    d *= 2.2;
                }
            }
            // Only sets with a non-zero sortOrder and minReps up to 3 count toward the awl map and
            // the estimates.
            if (exerciseSet.sortOrder != 0 && i3 <= 3) {
                if (hashMap.get(str) != null) {
                    WorkoutEntry workoutEntry = (WorkoutEntry) hashMap.get(str);
                    workoutEntry.sets++;
                    workoutEntry.reps += i2;
                    workoutEntry.weight = (float) d * i2 + workoutEntry.weight;
                    hashMap.put(str, workoutEntry);
                } else {
                    WorkoutEntry workoutEntry2 = new WorkoutEntry();
                    workoutEntry2.sets = 1;
                    workoutEntry2.reps = i2;
                    workoutEntry2.weight = (float) d * i2;
                    hashMap.put(str, workoutEntry2);
                }
                if (!str.equals("Competition Squat") && !str.equals("Competition Bench Press")
                        && !str.equals("Competition Deadlift")) {
                    // The estimate is weight divided by a rep-dependent factor: polyTerm(…) minus
                    // 4.4148e-05 × (reps − 9.3)³. A lower estimate never replaces a higher one
                    // already stored.
                    if (i4 <= 8 && i3 <= 3) {
                        double d2 = i4;
                        double d3 = d2 - 9.3;
                        float estimate = (float) d / (float) (TextHelpers.polyTerm(d3, 2.0, 0.0008815, 0.9313764 - 0.0188469 * d2)
                                - Math.pow(d3, 3.0) * 4.4148e-05);
                        if (this.maxesMap.get(str) != null) {
                            float previous = TextHelpers.getFloat(this.maxesMap, str);
                            if (previous > estimate) {
                                estimate = previous;
                            }
                        }
                        this.maxesMap.put(str, estimate);
                    }
                } else if (i4 <= 8 && i4 >= 1) {
                    double d4 = i4;
                    double d5 = d4 - 9.3;
                    float estimate2 = (float) d / (float) (TextHelpers.polyTerm(d5, 2.0, 0.0008815, 0.9313764 - 0.0188469 * d4)
                            - Math.pow(d5, 3.0) * 4.4148e-05);
                    if (this.competitionMaxes.get(str) != null) {
                        float previous2 = TextHelpers.getFloat(this.competitionMaxes, str);
                        if (previous2 > estimate2) {
                            estimate2 = previous2;
                        }
                    }
                    this.competitionMaxes.put(str, estimate2);
                }
            }
        }
        // Both files are rewritten in private mode on every load. Write errors are only logged.
        try {
            FileOutputStream openFileOutput = requireContext().openFileOutput("maxes.dat", 0);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(openFileOutput);
            objectOutputStream.writeObject(this.maxesMap);
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        int i5 = 0;
        try {
            Context context = requireContext();
            i5 = 0;
            FileOutputStream openFileOutput2 = context.openFileOutput("awl.dat", 0);
            ObjectOutputStream objectOutputStream2 = new ObjectOutputStream(openFileOutput2);
            objectOutputStream2.writeObject(hashMap);
            objectOutputStream2.close();
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Commas are turned into dots so that locale-formatted values such as "102,5" parse as
        // 102.5.
        this.squat1rm = Float.parseFloat(this.profileMap.get("Squat 1RM").toString().replace(',', '.'));
        this.bench1rm = Float.parseFloat(this.profileMap.get("Bench 1RM").toString().replace(',', '.'));
        this.deadlift1rm = Float.parseFloat(this.profileMap.get("Deadlift 1RM").toString().replace(',', '.'));
        this.maxBodyWeight = Double.parseDouble(this.profileMap.get("Weight").toString().replace(',', '.'));
        this.gender = this.profileMap.get("Gender").toString();
        // A competition estimate from the recent sets overrides the profile 1RM.
        if (this.competitionMaxes.get("Competition Squat") != null) {
            this.squat1rm = TextHelpers.getFloat(this.competitionMaxes, "Competition Squat");
        }
        if (this.competitionMaxes.get("Competition Bench Press") != null) {
            this.bench1rm = TextHelpers.getFloat(this.competitionMaxes, "Competition Bench Press");
        }
        if (this.competitionMaxes.get("Competition Deadlift") != null) {
            this.deadlift1rm = TextHelpers.getFloat(this.competitionMaxes, "Competition Deadlift");
        }
        this.squat10rm = 0.0f;
        this.bench10rm = 0.0f;
        this.deadlift10rm = 0.0f;
        // The best estimate is taken from competition sets with 1 to 20 total reps, minReps below
        // 3 and repsDone 2, then multiplied by the factor for 10 reps. With no qualifying set, the
        // 10RM is 0.
        List<ExerciseSet> sets = MainActivity.appComponent.getSetsForExercise("Competition Squat");
        Collections.reverse(sets);
        if (sets.size() > 0) {
            double best = 0.0;
            for (; i5 < sets.size(); i5++) {
                ExerciseSet exerciseSet2 = sets.get(i5);
                double d6 = exerciseSet2.volume;
                if (!exerciseSet2.nameLower.toLowerCase().equals(units.toLowerCase())) {
                    if (exerciseSet2.nameLower.toLowerCase().equals("lb")) {
                        d6 /= 2.2;
                    } else {
                        d6 *= 2.2;
                    }
                }
                int i6 = exerciseSet2.targetReps + exerciseSet2.minReps;
                if (i6 <= 20 && i6 >= 1) {
                    double d7 = i6;
                    double d8 = d7 - 9.3;
                    double estimate3 = d6 / (TextHelpers.polyTerm(d8, 2.0, 0.0008815, 0.9313764 - 0.0188469 * d7)
                            - Math.pow(d8, 3.0) * 4.4148e-05);
                    if (estimate3 > best && exerciseSet2.minReps < 3 && exerciseSet2.repsDone == 2) {
                        best = estimate3;
                    }
                }
            }
            double d9 = 10;
            double d10 = d9 - 9.3;
            this.squat10rm = (float) ((TextHelpers.polyTerm(d10, 2.0, 0.0008815, 0.9313764 - 0.0188469 * d9)
                    - Math.pow(d10, 3.0) * 4.4148e-05) * best);
        }
        List<ExerciseSet> sets2 = MainActivity.appComponent.getSetsForExercise("Competition Bench Press");
        Collections.reverse(sets2);
        if (sets2.size() > 0) {
            double d11 = 0.0;
            for (int i7 = 0; i7 < sets2.size(); i7++) {
                ExerciseSet exerciseSet3 = sets2.get(i7);
                double d12 = exerciseSet3.volume;
                if (!exerciseSet3.nameLower.toLowerCase().equals(units.toLowerCase())) {
                    if (exerciseSet3.nameLower.toLowerCase().equals("lb")) {
                        d12 /= 2.2;
                    } else {
                        d12 *= 2.2;
                    }
                }
                int i8 = exerciseSet3.targetReps + exerciseSet3.minReps;
                if (i8 <= 20 && i8 >= 1) {
                    double d13 = i8;
                    double d14 = d13 - 9.3;
                    double estimate4 = d12 / (TextHelpers.polyTerm(d14, 2.0, 0.0008815, 0.9313764 - 0.0188469 * d13)
                            - Math.pow(d14, 3.0) * 4.4148e-05);
                    if (estimate4 > d11 && exerciseSet3.minReps < 3 && exerciseSet3.repsDone == 2) {
                        d11 = estimate4;
                    }
                }
            }
            double d15 = 10;
            double d16 = d15 - 9.3;
            this.bench10rm = (float) ((TextHelpers.polyTerm(d16, 2.0, 0.0008815, 0.9313764 - 0.0188469 * d15)
                    - Math.pow(d16, 3.0) * 4.4148e-05) * d11);
        }
        List<ExerciseSet> sets3 = MainActivity.appComponent.getSetsForExercise("Competition Deadlift");
        Collections.reverse(sets3);
        if (sets3.size() > 0) {
            double d17 = 0.0;
            for (int i9 = 0; i9 < sets3.size(); i9++) {
                ExerciseSet exerciseSet4 = sets3.get(i9);
                double d18 = exerciseSet4.volume;
                if (!exerciseSet4.nameLower.toLowerCase().equals(units.toLowerCase())) {
                    if (exerciseSet4.nameLower.toLowerCase().equals("lb")) {
                        d18 /= 2.2;
                    } else {
                        d18 *= 2.2;
                    }
                }
                int i10 = exerciseSet4.targetReps + exerciseSet4.minReps;
                if (i10 <= 20 && i10 >= 1) {
                    double d19 = i10;
                    double d20 = d19 - 9.3;
                    double estimate5 = d18 / (TextHelpers.polyTerm(d20, 2.0, 0.0008815, 0.9313764 - 0.0188469 * d19)
                            - Math.pow(d20, 3.0) * 4.4148e-05);
                    if (estimate5 > d17 && exerciseSet4.minReps < 3 && exerciseSet4.repsDone == 2) {
                        d17 = estimate5;
                    }
                }
            }
            double d21 = 10;
            double d22 = d21 - 9.3;
            this.deadlift10rm = (float) ((TextHelpers.polyTerm(d22, 2.0, 0.0008815, 0.9313764 - 0.0188469 * d21)
                    - Math.pow(d22, 3.0) * 4.4148e-05) * d17);
        }
    }

    /**
     * Counts bench training days, then fills the upper chart. It shows body-fat history when both
     * flags are "true", otherwise bench readiness ratios from the weighted load: a 3-point short
     * mean against a 28-point long mean. It ends with rating and backup prompts in quoteText,
     * which run after updateQuote and can replace its text.
     */
    public final void updateUpperBodyChart() {
        for (int i = 0; i < this.benchSeries.size(); i++) {
            if (this.benchSeries.get(i).floatValue() > 0.0f) {
                this.benchDays++;
            }
        }
        if (powerbuildingFlag.equals("true") && pushPullLegsFlag.equals("true")) {
            chart2Title.setText("BODY FAT HISTORY");
            chart2Length.setText("");
            if (bodyFatSeries.size() > 0) {
                upperStatusText.setText(" Recent Trend");
                // upperReadinessSeries then refers to the same list as bodyFatSeries.
                ArrayList list = this.upperReadinessSeries = this.bodyFatSeries;
                upperReadinessChart.setAdapter(new ReadinessSeries(list));
                upperReadinessChart.setLineWidth(1.5f);
                upperReadinessChart.setBaseLineColor(getContext().getColor(R.color.soft_blue_trans));
            } else {
                upperStatusText.setText(" No BF Data");
            }
        } else {
            ArrayList arrayList = new ArrayList<>();
            ArrayList arrayList2 = new ArrayList<>();
            LinkedList linkedList2 = new LinkedList<>();
            Float valueOf = 0.0f;
            LinkedList linkedList = new LinkedList<>();
            Float valueOf2 = 0.0f;
            ArrayList<Float> arrayList3 = this.benchSeries;
            ArrayList arrayList4 = new ArrayList<>();
            float f = 0.0f;
            // Same 0.83 carry-over weighting as the daily load, applied to bench load only.
            for (int i2 = 0; i2 < arrayList3.size(); i2 = TextHelpers.addAndAdvance(f, arrayList4, i2, 1)) {
                f = f * 0.83f + arrayList3.get(i2).floatValue();
            }
            // Points start at index 30, so the ratio list has 30 entries.
            for (int i3 = 0; i3 < arrayList4.size(); i3++) {
                float floatValue = (Float) arrayList4.get(i3);
                Float boxed = floatValue;
                valueOf2 = TextHelpers.pushAndAccumulate(boxed, valueOf2, linkedList, boxed);
                if (linkedList.size() > 28) {
                    float sum = valueOf2;
                    valueOf2 = TextHelpers.subtractFloat((Float) linkedList.remove(), sum);
                }
                Float boxed2 = floatValue;
                valueOf = TextHelpers.pushAndAccumulate(boxed2, valueOf, linkedList2, boxed2);
                if (linkedList2.size() > 3) {
                    float sum = valueOf;
                    valueOf = TextHelpers.subtractFloat((Float) linkedList2.remove(), sum);
                }
                if (i3 > 29) {
                    arrayList.add(Float.valueOf((linkedList.isEmpty() ? Float.valueOf(0.0f)
                            : Float.valueOf(valueOf2.floatValue() / linkedList.size())).floatValue()));
                    TextHelpers.addFloatValue(linkedList2.isEmpty() ? Float.valueOf(0.0f) : Float.valueOf(valueOf.floatValue() / linkedList2.size()),
                            arrayList2);
                }
            }
            ArrayList<Float> arrayList5 = new ArrayList<>();
            float ratio;
            // Ratio = 1 − short mean / long mean, and 0 when the long mean is 0. Example: long
            // 1000 and short 700 → 0.3. A short mean above the long one gives negative values.
            for (int i4 = 0; i4 < arrayList.size(); i4 = TextHelpers.addAndAdvance(ratio, arrayList5, i4, 1)) {
                float floatValue2 = (Float) arrayList.get(i4);
                ratio = ((Float) arrayList2.get(i4) / floatValue2 - 1.0f) * -1.0f;
                if (floatValue2 == 0.0f) {
                    ratio = 0.0f;
                }
            }
            // Peaking needs the latest two ratios above 0.2 and more than 5 weeks since the bench
            // test.
            if (this.daysLogged >= 30 && arrayList5.size() > 2) {
                float floatValue4 = arrayList5.get(arrayList5.size() - 1).floatValue();
                float floatValue5 = ((Float) TextHelpers.getFromEnd(arrayList5, 2)).floatValue();
                if (floatValue4 > 0.2 && floatValue5 > 0.2 && this.benchWeeks > 5) {
                    upperStatusText.setText("Peaking | Test when ready");
                } else if (this.benchWeeks > 5) {
                    upperStatusText.setText("Loading | Deload before testing");
                } else {
                    upperStatusText.setText("Loading | Train as usual");
                }
            } else {
                upperStatusText.setText("Learning period...");
            }
            if (arrayList5.size() > 0) {
                this.upperReadinessSeries = arrayList5;
                this.upperReadinessChart.setAdapter(new ReadinessSeries(arrayList5));
                this.upperReadinessChart.setLineWidth(1.5f);
                this.upperReadinessChart.setBaseLineColor(getContext().getColor(R.color.soft_blue_trans));
            } else {
                upperStatusText.setText(" ");
            }
        }
        // Exactly 10 bench days asks for a rating. Above 10 days, a backup reminder appears when
        // the day count is a multiple of 10 and DidBackup is "No". Any other case resets DidBackup
        // to "No".
        int daysBetween = WorkoutUtils.daysBetween(new Date(), this.today);
        int i5 = this.benchDays;
        if (i5 == 10) {
            quoteText.setText("Favor please? Go to [Admin > Rate this App] and show me some love :)");
        } else if (daysBetween % 10 == 0 && i5 > 10) {
            if (PreferenceManager.getDefaultSharedPreferences(getContext()).getString("DidBackup", "No").equals("No")) {
                quoteText.setText("It's a good time to backup your data now (Admin > Backup)");
            }
        } else {
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString("DidBackup", "No").apply();
        }
    }

    /**
     * Fills the KPI tiles with values and week-over-week changes and writes kpiMap to
     * kpi_list.dat. It compares against last week's values parsed in computeReadinessSeries. With
     * no active days it shows only body weight and SBD, both at "+0%", and writes no file.
     */
    public final void saveKpis(int activeDayCount) {
        this.kpiMap = new HashMap<>();
        this.kpiMap.put("Squat", this.squat1rm);
        this.kpiMap.put("Bench", this.bench1rm);
        this.kpiMap.put("Deadlift", this.deadlift1rm);
        this.kpiMap.put("Last_Squat", this.lastSquatMax);
        this.kpiMap.put("Last_Bench", this.lastBenchMax);
        this.kpiMap.put("Last_Deadlift", this.lastDeadliftMax);
        // SBD is the sum of the three 1RMs in profile units, truncated.
        int sbd = (int) (this.squat1rm + this.bench1rm + this.deadlift1rm);
        int bodyWeightKg = this.bodyWeight;
        int lastSbdKg = this.lastSbdTotal;
        int prevBodyWeightKg = this.prevBodyWeight;
        this.kpiMap.put("SBD", sbd);
        this.kpiMap.put("BW", this.bodyWeight);
        this.kpiMap.put("BF", this.bodyFat);
        this.kpiMap.put("Units", this.units.toLowerCase());
        int sbdKg;
        // DOTS needs kilograms, so lb totals and body weights are divided by 2.2 here.
        if (this.units.toLowerCase().equals("lb")) {
            sbdKg = (int) (sbd / 2.2);
            bodyWeightKg = (int) (bodyWeightKg / 2.2);
            lastSbdKg = (int) (lastSbdKg / 2.2);
            prevBodyWeightKg = (int) (prevBodyWeightKg / 2.2);
        } else {
            sbdKg = sbd;
        }
        // The score labelled DOTS is 500 × total in kg divided by a quartic in body weight in kg
        // with gender-specific coefficients. Any gender other than "Male" or "Female" gives 0.
        double dots;
        if (gender.equals("Male")) {
            double d = bodyWeightKg;
            dots = (float) (sbdKg * 500) / (Math.pow(d, 4.0) * -1.092994339e-06 + Math.pow(d, 3.0) * 0.0007391292696
                    + Math.pow(d, 2.0) * -0.1918759221 + (d * 24.09007559 - 307.7507597));
        } else if (gender.equals("Female")) {
            double d = bodyWeightKg;
            dots = (float) (sbdKg * 500) / (Math.pow(d, 4.0) * -1.070561608e-06 + Math.pow(d, 3.0) * 0.0005158568201
                    + Math.pow(d, 2.0) * -0.1126655495 + (d * 13.61750324 - 57.96288));
        } else {
            dots = 0.0;
        }
        int i17 = this.bodyWeight;
        int i18 = this.prevBodyWeight;
        String bwDelta;
        // Any non-zero change is shown as at least 1% in magnitude and then truncated toward zero.
        // Example: 80 → 81 is +1.25% → "+1%". A missing previous value gives "+0%".
        if (i17 - i18 != 0 && i18 != 0) {
            float change = (float) (((float) i17 / i18 - 1.0f) * 100.0);
            if (change > 0.0f) {
                float clamped = change < 1.0f ? 1.0f : change;
                bwDelta = TextHelpers.appendIntAndGet(TextHelpers.newBuilder("+"), (int) clamped, "%");
            } else if (change < 0.0f) {
                float clamped = change > -1.0f ? -1.0f : change;
                bwDelta = TextHelpers.appendIntAndGet(new StringBuilder(), (int) clamped, "%");
            } else {
                bwDelta = "+0%";
            }
        } else {
            bwDelta = "+0%";
        }
        float currentBf = this.bodyFat;
        float previousBf = this.prevBodyFat;
        String bfDelta;
        // Same delta rule for body fat. Example: 20.0 → 19.9 is −0.5%, which becomes "-1%".
        if (currentBf - previousBf != 0.0f && previousBf != 0.0f) {
            float change = (float) ((currentBf / previousBf - 1.0f) * 100.0);
            if (change > 0.0f) {
                float clamped = change < 1.0f ? 1.0f : change;
                bfDelta = TextHelpers.appendIntAndGet(TextHelpers.newBuilder("+"), (int) clamped, "%");
            } else if (change < 0.0f) {
                float clamped = change > -1.0f ? -1.0f : change;
                bfDelta = TextHelpers.appendIntAndGet(new StringBuilder(), (int) clamped, "%");
            } else {
                bfDelta = "+0%";
            }
        } else {
            bfDelta = "+0%";
        }
        if (activeDayCount > 0) {
            int i22 = this.squatNl;
            int i23 = this.benchNl;
            int i24 = this.deadliftNl;
            int nlTotal = i22 + i23 + i24;
            int awl;
            if (nlTotal > 0) {
                // Overall AWL is the NL-weighted mean, with each lift's product truncated before
                // summing. Example: 40 × 120, 30 × 85 and 20 × 170 over 90 reps → 119.
                awl = ((int) (i22 * this.squatAwl) + (int) (i23 * this.benchAwl) + (int) (i24 * this.deadliftAwl)) / nlTotal;
            } else {
                awl = 0;
            }
            int lastSbd = this.lastSbdTotal;
            String sbdDelta;
            String dotsDelta;
            // The SBD delta needs last week's total. Without it both SBD and DOTS show "+0%".
            if (lastSbd > 0) {
                float change = (float) (((float) sbd / lastSbd - 1.0f) * 100.0);
                if (change > 0.0f) {
                    float clamped = change < 1.0f ? 1.0f : change;
                    sbdDelta = TextHelpers.appendIntAndGet(TextHelpers.newBuilder("+"), (int) clamped, "%");
                } else if (change < 0.0f) {
                    float clamped = change > -1.0f ? -1.0f : change;
                    sbdDelta = TextHelpers.appendIntAndGet(new StringBuilder(), (int) clamped, "%");
                } else {
                    sbdDelta = "+0%";
                }
                // Last week's DOTS uses last week's total with the previous week's body weight,
                // both already in kg.
                double lastDots;
                if (gender.equals("Male")) {
                    double d = prevBodyWeightKg;
                    lastDots = (float) (lastSbdKg * 500) / (Math.pow(d, 4.0) * -1.092994339e-06
                            + Math.pow(d, 3.0) * 0.0007391292696 + Math.pow(d, 2.0) * -0.1918759221
                            + (d * 24.09007559 - 307.7507597));
                } else if (gender.equals("Female")) {
                    double d = prevBodyWeightKg;
                    lastDots = (float) (lastSbdKg * 500) / (Math.pow(d, 4.0) * -1.070561608e-06
                            + Math.pow(d, 3.0) * 0.0005158568201 + Math.pow(d, 2.0) * -0.1126655495
                            + (d * 13.61750324 - 57.96288));
                } else {
                    lastDots = 0.0;
                }
                // The DOTS delta is computed only when last week's score is above 1, which avoids
                // dividing by 0 or a tiny value.
                if (lastDots > 1.0) {
                    float dotsChange = (float) (((float) dots / (float) lastDots - 1.0f) * 100.0);
                    if (dotsChange > 0.0f) {
                        float clamped = dotsChange < 1.0f ? 1.0f : dotsChange;
                        dotsDelta = TextHelpers.appendIntAndGet(TextHelpers.newBuilder("+"), (int) clamped, "%");
                    } else if (dotsChange < 0.0f) {
                        float clamped = dotsChange > -1.0f ? -1.0f : dotsChange;
                        dotsDelta = TextHelpers.appendIntAndGet(new StringBuilder(), (int) clamped, "%");
                    } else {
                        dotsDelta = "+0%";
                    }
                } else {
                    dotsDelta = "+0%";
                }
            } else {
                dotsDelta = "+0%";
                sbdDelta = "+0%";
            }
            int lastAwl = this.lastAwlTotal;
            String awlDelta;
            if (lastAwl > 0) {
                float change = (float) (((float) awl / lastAwl - 1.0f) * 100.0);
                if (change > 0.0f) {
                    float clamped = change < 1.0f ? 1.0f : change;
                    awlDelta = TextHelpers.appendIntAndGet(TextHelpers.newBuilder("+"), (int) clamped, "%");
                } else if (change < 0.0f) {
                    float clamped = change > -1.0f ? -1.0f : change;
                    awlDelta = TextHelpers.appendIntAndGet(new StringBuilder(), (int) clamped, "%");
                } else {
                    awlDelta = "+0%";
                }
            } else {
                awlDelta = "+0%";
            }
            int lastNl = this.lastNlTotal;
            String nlDelta;
            if (lastNl > 0) {
                float change = (float) (((float) nlTotal / lastNl - 1.0f) * 100.0);
                if (change > 0.0f) {
                    float clamped = change < 1.0f ? 1.0f : change;
                    nlDelta = TextHelpers.appendIntAndGet(TextHelpers.newBuilder("+"), (int) clamped, "%");
                } else if (change < 0.0f) {
                    float clamped = change > -1.0f ? -1.0f : change;
                    nlDelta = TextHelpers.appendIntAndGet(new StringBuilder(), (int) clamped, "%");
                } else {
                    nlDelta = "+0%";
                }
            } else {
                nlDelta = "+0%";
            }
            // Tiles by period. Off-season (period 1 powerbuilding) shows BW plus BF% with
            // push-pull-legs, otherwise BW plus SBD. Period 1 otherwise shows DOTS and NL. Periods
            // 2 and 3 show AWL and NL.
            int currentPeriod = this.period;
            if (currentPeriod == 1) {
                if (powerbuildingFlag.equals("true")) {
                    this.periodTitleText.setText("OFF-SEASON TRAINING");
                    this.periodSubtitleText.setText("Mass-Building KPIs");
                    this.kpi1TypeText.setText("BW");
                    TextView valueText = this.kpi1ValueText;
                    TextHelpers.appendAndSetText(new StringBuilder(), this.bodyWeight, "", valueText);
                    this.kpi1ChangeText.setText(bwDelta);
                    if (pushPullLegsFlag.equals("true")) {
                        this.kpi2TypeText.setText("BF%");
                        float currentBodyFat = this.bodyFat;
                        // A body fat below 1 shows "?".
                        if (currentBodyFat < 1.0f) {
                            this.kpi2ValueText.setText("?");
                        } else {
                            this.kpi2ValueText.setText(String.format("%.1f", Float.valueOf(currentBodyFat)));
                        }
                        this.kpi2ChangeText.setText(bfDelta);
                    } else {
                        this.kpi2TypeText.setText("SBD");
                        TextHelpers.setTextConcat(sbd, "", this.kpi2ValueText);
                        this.kpi2ChangeText.setText(sbdDelta);
                    }
                } else {
                    this.periodTitleText.setText("PREPARATION PERIOD I");
                    this.periodSubtitleText.setText("Skill-Building KPIs");
                    this.kpi1TypeText.setText("DOTS");
                    TextView valueText = this.kpi1ValueText;
                    TextHelpers.appendAndSetText(new StringBuilder(), (int) dots, "", valueText);
                    this.kpi1ChangeText.setText(dotsDelta);
                    this.kpi2TypeText.setText("NL");
                    TextHelpers.setTextConcat(nlTotal, "", this.kpi2ValueText);
                    this.kpi2ChangeText.setText(nlDelta);
                }
            } else if (currentPeriod == 2) {
                this.periodTitleText.setText("PREPARATION PERIOD II");
                this.periodSubtitleText.setText("Strength KPIs");
                this.kpi1TypeText.setText("AWL");
                TextHelpers.setTextConcat(awl, "", this.kpi1ValueText);
                this.kpi1ChangeText.setText(awlDelta);
                this.kpi2TypeText.setText("NL");
                TextHelpers.setTextConcat(nlTotal, "", this.kpi2ValueText);
                this.kpi2ChangeText.setText(nlDelta);
            } else if (currentPeriod == 3) {
                this.periodTitleText.setText("COMPETITION PERIOD");
                this.periodSubtitleText.setText("Strength KPIs");
                this.kpi1TypeText.setText("AWL");
                TextHelpers.setTextConcat(awl, "", this.kpi1ValueText);
                this.kpi1ChangeText.setText(awlDelta);
                this.kpi2TypeText.setText("NL");
                TextHelpers.setTextConcat(nlTotal, "", this.kpi2ValueText);
                this.kpi2ChangeText.setText(nlDelta);
            }
            this.kpiMap.put("BW_delta", bwDelta);
            this.kpiMap.put("BF_delta", bfDelta);
            this.kpiMap.put("SBD_delta", sbdDelta);
            this.kpiMap.put("DOTs", dots);
            this.kpiMap.put("Squat_NL", this.squatNl);
            this.kpiMap.put("Bench_NL", this.benchNl);
            this.kpiMap.put("Deadlift_NL", this.deadliftNl);
            this.kpiMap.put("NL", nlTotal);
            this.kpiMap.put("Squat_AWL", this.squatAwl);
            this.kpiMap.put("Bench_AWL", this.benchAwl);
            this.kpiMap.put("Deadlift_AWL", this.deadliftAwl);
            this.kpiMap.put("AWL", awl);
            this.kpiMap.put("Squat_NL_Last", this.squatNlLast);
            this.kpiMap.put("Bench_NL_Last", this.benchNlLast);
            this.kpiMap.put("Deadlift_NL_Last", this.deadliftNlLast);
            this.kpiMap.put("Squat_AWL_Last", this.squatAwlLast);
            this.kpiMap.put("Bench_AWL_Last", this.benchAwlLast);
            this.kpiMap.put("Deadlift_AWL_Last", this.deadliftAwlLast);
            this.kpiMap.put("DOTs_delta", dotsDelta);
            this.kpiMap.put("NL_delta", nlDelta);
            this.kpiMap.put("AWL_delta", awlDelta);
            // The whole KPI map is rewritten in private mode. Write errors are only logged.
            try {
                FileOutputStream openFileOutput = requireContext().openFileOutput("kpi_list.dat", 0);
                ObjectOutputStream objectOutputStream = new ObjectOutputStream(openFileOutput);
                objectOutputStream.writeObject(this.kpiMap);
                objectOutputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Without active days only body weight and SBD are shown, both with "+0%".
            this.kpi1TypeText.setText("BW");
            TextView valueText = this.kpi1ValueText;
            TextHelpers.appendAndSetText(new StringBuilder(), this.bodyWeight, "", valueText);
            this.kpi1ChangeText.setText("+0%");
            this.kpi2TypeText.setText("SBD");
            TextHelpers.setTextConcat(sbd, "", this.kpi2ValueText);
            this.kpi2ChangeText.setText("+0%");
        }
    }

    /**
     * Inflates the dashboard, binds every view and wires the buttons. No data is loaded here; onStart
     * calls loadDashboard.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.rootView.findViewById(R.id.swipe_container);
        // Pull-to-refresh goes to SwipeRefreshListener, which receives the fragment and the
        // layout.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshListener(this, swipeRefreshLayout));
        this.periodTitleText = (TextView) this.rootView.findViewById(R.id.txt_period_title);
        this.periodSubtitleText = (TextView) this.rootView.findViewById(R.id.period_subtitle);
        this.kpi1TypeText = (TextView) this.rootView.findViewById(R.id.kpi1_type);
        this.kpi1ValueText = (TextView) this.rootView.findViewById(R.id.kpi1_value);
        this.kpi1ChangeText = (TextView) this.rootView.findViewById(R.id.kpi1_change);
        this.kpi2TypeText = (TextView) this.rootView.findViewById(R.id.kpi2_type);
        this.kpi2ValueText = (TextView) this.rootView.findViewById(R.id.kpi2_value);
        this.kpi2ChangeText = (TextView) this.rootView.findViewById(R.id.kpi2_change);
        this.quoteText = (TextView) this.rootView.findViewById(R.id.txt_boris_quote);
        this.satisfactionChart = (SparkView) this.rootView.findViewById(R.id.training_satisfaction_chart);
        this.stimulatingText = (TextView) this.rootView.findViewById(R.id.stim_text);
        this.maintenanceText = (TextView) this.rootView.findViewById(R.id.maint_text);
        this.recoveryText = (TextView) this.rootView.findViewById(R.id.reco_text);
        this.daysOffText = (TextView) this.rootView.findViewById(R.id.off_text);
        this.statusImage = (ImageView) this.rootView.findViewById(R.id.status_image);
        // The personality dialog sets WantsMoreGreen through the "Harder" listener or clears it
        // through the "Default" one.
        this.statusImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoachFragment coachFragment = CoachFragment.this;
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(coachFragment.requireActivity());
                builder.setTitle("Change Personality");
                builder.setMessage("Hey, don't press that! If you change my personality I'll give you more hard training days. Be warned!");
                WantsMoreGreenListener harderListener = new WantsMoreGreenListener(coachFragment);
                builder.setPositiveButton("Harder", harderListener);
                DeclineGreenListener defaultListener = new DeclineGreenListener(coachFragment);
                builder.setNeutralButton("Default", defaultListener);
                builder.show();
            }
        });
        this.promoText = (TextView) this.rootView.findViewById(R.id.promo_text);
        this.readinessChart = (SparkView) this.rootView.findViewById(R.id.athlete_readiness_chart);
        this.athleteStatusText = (TextView) this.rootView.findViewById(R.id.txt_athlete_status);
        this.wellnessHistoryButton = (MaterialButton) this.rootView.findViewById(R.id.wellness_history_btn);
        this.kpiButton = (MaterialButton) this.rootView.findViewById(R.id.kpi_btn);
        this.lowerReadinessChart = (SparkView) this.rootView.findViewById(R.id.squat_deadlift_readiness_chart);
        this.lowerStatusText = (TextView) this.rootView.findViewById(R.id.txt_lower_status);
        this.lowerTestedText = (TextView) this.rootView.findViewById(R.id.txt_lower_tested);
        this.chart1Title = (TextView) this.rootView.findViewById(R.id.chart1title);
        this.chart1Length = (TextView) this.rootView.findViewById(R.id.chart1length);
        this.upperReadinessChart = (SparkView) this.rootView.findViewById(R.id.bench_readiness_chart);
        this.upperStatusText = (TextView) this.rootView.findViewById(R.id.txt_upper_status);
        this.upperTestedText = (TextView) this.rootView.findViewById(R.id.txt_upper_tested);
        this.chart2Title = (TextView) this.rootView.findViewById(R.id.chart2title);
        this.chart2Length = (TextView) this.rootView.findViewById(R.id.chart2length);
        this.pieChart = (PieChart) this.rootView.findViewById(R.id.chart_pie_2weeks);
        this.difficultyChart = (BarChart) this.rootView.findViewById(R.id.difficulty_chart);
        this.workloadStatusText = (TextView) this.rootView.findViewById(R.id.txt_workload_status);
        this.workloadChangeText = (TextView) this.rootView.findViewById(R.id.txt_workload_change);
        this.variationStatusText = (TextView) this.rootView.findViewById(R.id.txt_variation_status);
        this.variationChangeText = (TextView) this.rootView.findViewById(R.id.txt_variation_change);
        this.strainStatusText = (TextView) this.rootView.findViewById(R.id.txt_strain_status);
        this.strainChangeText = (TextView) this.rootView.findViewById(R.id.txt_strain_change);
        this.freestyleButton = (MaterialButton) this.rootView.findViewById(R.id.freestyle_button);
        this.restButton = (MaterialButton) this.rootView.findViewById(R.id.rest_button);
        this.sheikoButton = (MaterialButton) this.rootView.findViewById(R.id.sheiko_button);
        // The fragment replaces the host activity's action bar with a custom view holding the
        // title and two buttons.
        ActionBar actionBar = ((MainActivity) requireActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar);
        TextView textView = (TextView) actionBar.getCustomView().findViewById(R.id.action_bar_title);
        textView.setText("Gold Edition");
        textView.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));
        Button materialButton = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        // 0 is View.VISIBLE.
        materialButton.setVisibility(0);
        materialButton.setText("ABOUT");
        materialButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebViewFragment webViewFragment = new WebViewFragment();
                // Opens the about page in a WebViewFragment on the dashboard screen.
                webViewFragment.homeUrl = "http://www.liftcoach.example/about/";
                ((MainActivity) CoachFragment.this.requireActivity()).fragmentNavigator.showFragment(Screen.DASHBOARD, webViewFragment, true);
            }
        });
        Button materialButton2 = (MaterialButton) actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        materialButton2.setVisibility(0);
        materialButton2.setText("HELP");
        materialButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets ReadHelp so that updateQuote stops pointing new users to this button.
                CoachFragment.this.prefs.edit().putBoolean("ReadHelp", true).apply();
                WebViewFragment webViewFragment = new WebViewFragment();
                webViewFragment.homeUrl = "http://www.liftcoach.example/faq/";
                ((MainActivity) CoachFragment.this.requireActivity()).fragmentNavigator.showFragment(Screen.DASHBOARD, webViewFragment, true);
            }
        });
        this.wellnessHistoryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = CoachFragment.this;
                ((MainActivity) fragment.getContext()).fragmentNavigator.showFragment(Screen.DASHBOARD, new RestSummaryFragment(), true);
            }
        });
        this.kpiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = CoachFragment.this;
                ((MainActivity) fragment.getContext()).fragmentNavigator.showFragment(Screen.DASHBOARD, new KpiFragment(), true);
            }
        });
        // A LastReadiness under 8 hours old on a different day than today is checked first. A
        // pending AI workout prompts before it is discarded, and a pending freestyle one resumes.
        // In every other case a new freestyle readiness form opens.
        this.freestyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoachFragment coachFragment = CoachFragment.this;
                Screen screen = Screen.DASHBOARD;
                String string = coachFragment.prefs.getString("LastReadiness", "");
                Date defaultDate = WorkoutUtils.defaultDate();
                try {
                    defaultDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(string);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Calendar instance = Calendar.getInstance();
                Calendar instance2 = Calendar.getInstance();
                instance.setTime(defaultDate);
                instance2.setTime(coachFragment.today);
                Date date = new Date();
                if (!(instance.get(6) == instance2.get(6) && instance.get(1) == instance2.get(1))) {
                    float f = TimeUnit.MILLISECONDS.toSeconds(date.getTime() - defaultDate.getTime()) / 60.0f / 60.0f;
                    String string2 = coachFragment.prefs.getString("WorkoutType", "Freestyle");
                    if (f < 8.0f && (string2.equals("Sheiko") || string2.equals("Cached-Sheiko"))) {
                        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(coachFragment.requireActivity());
                        builder.setTitle("Your Sheiko Workout?");
                        builder.setMessage("You still have a Sheiko workout waiting. If you start a Freestyle workout now you will lose it. Do you want to continue with your Freestyle workout anyway?");
                        ResumeDialogListener continueListener = new ResumeDialogListener(coachFragment);
                        builder.setPositiveButton("Continue", continueListener);
                        CancelClickListener cancelListener = new CancelClickListener(coachFragment);
                        builder.setNegativeButton("Cancel", cancelListener);
                        builder.show();
                    } else if (f < 8.0f && (string2.equals("Freestyle") || string2.equals("Cached-Freestyle"))) {
                        // Resume flags read by loadDashboard and the workout screen.
                        TextHelpers.putIntPref(coachFragment.prefs, "ResumeRunningWorkout", 1);
                        coachFragment.prefs.edit().putInt("RunningStandard", 1).apply();
                        coachFragment.startActivity(new Intent(coachFragment.getActivity(), WorkoutActivity.class));
                    } else {
                        coachFragment.prefs.edit().putString("WorkoutType", "Freestyle").apply();
                        ReadinessFragment2 editFragment = new ReadinessFragment2();
                        editFragment.restDay = false;
                        ((MainActivity) coachFragment.requireActivity()).fragmentNavigator.showFragment(screen, editFragment, true);
                    }
                } else {
                    coachFragment.prefs.edit().putString("WorkoutType", "Freestyle").apply();
                    ReadinessFragment2 editFragment = new ReadinessFragment2();
                    editFragment.restDay = false;
                    ((MainActivity) coachFragment.requireActivity()).fragmentNavigator.showFragment(screen, editFragment, true);
                }
            }
        });
        // Logs a rest day through the same readiness form with restDay set.
        this.restButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoachFragment coachFragment = CoachFragment.this;
                coachFragment.prefs.edit().putString("WorkoutType", "RestDay").apply();
                ReadinessFragment2 editFragment = new ReadinessFragment2();
                editFragment.restDay = true;
                ((MainActivity) coachFragment.requireActivity()).fragmentNavigator.showFragment(Screen.DASHBOARD, editFragment, true);
            }
        });
        // Blocks when 4 or more AI workouts are counted and there is no subscription. The count is
        // filled two seconds after each load.
        this.sheikoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CoachFragment coachFragment = CoachFragment.this;
                boolean hasActiveSubscription = coachFragment.hasActiveSubscription();
                if (coachFragment.sheikoWorkoutCount < 4 ? false : !hasActiveSubscription) {
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(coachFragment.requireActivity());
                    builder.setTitle("Subscribe?");
                    builder.setMessage("We are ready to go but I'll need you to press the Admin button at the bottom of the screen and go pick one of the subscription options. Ask me for a workout again after you do that. If you're not ready yet try the freestyle option and log what you feel like lifting today. It's completely free and always will be.");
                    ConfirmDialogListener okListener = new ConfirmDialogListener(coachFragment);
                    builder.setPositiveButton("Got it!", okListener);
                    builder.show();
                } else {
                    String string = coachFragment.prefs.getString("LastReadiness", "");
                    Date defaultDate = WorkoutUtils.defaultDate();
                    // The literal "02/01/00" is not parsed, and the default date is used.
                    if (!string.equals("02/01/00")) {
                        try {
                            defaultDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).parse(string);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    Calendar instance = Calendar.getInstance();
                    Calendar instance2 = Calendar.getInstance();
                    instance.setTime(defaultDate);
                    instance2.setTime(coachFragment.today);
                    Date date = new Date();
                    if (!(instance.get(6) == instance2.get(6) && instance.get(1) == instance2.get(1))) {
                        float f = TimeUnit.MILLISECONDS.toSeconds(date.getTime() - defaultDate.getTime()) / 60.0f / 60.0f;
                        String string2 = coachFragment.prefs.getString("WorkoutType", "Freestyle");
                        // Resumes the pending AI workout under the cached type.
                        if (f < 8.0f && (string2.equals("Sheiko") || string2.equals("Cached-Sheiko"))) {
                            TextHelpers.putIntPref(coachFragment.prefs, "ResumeRunningWorkout", 1);
                            TextHelpers.putIntPref(coachFragment.prefs, "RunningStandard", 1);
                            coachFragment.prefs.edit().putString("WorkoutType", "Cached-Sheiko").apply();
                            coachFragment.startActivity(new Intent(coachFragment.getActivity(), WorkoutActivity.class));
                        } else if (f < 8.0f && (string2.equals("Freestyle") || string2.equals("Cached-Freestyle"))) {
                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(coachFragment.requireActivity());
                            builder.setTitle("Your Freestyle Workout?");
                            builder.setMessage("You still have a Freestyle workout in process. If you start a Sheiko workout now you will lose it. Do you want to continue with your Sheiko workout anyway?");
                            ResetWorkoutListener continueListener = new ResetWorkoutListener(coachFragment);
                            builder.setPositiveButton("Continue", continueListener);
                            ConfirmDialogListener3 cancelListener = new ConfirmDialogListener3(coachFragment);
                            builder.setNegativeButton("Cancel", cancelListener);
                            builder.show();
                        } else {
                            // Under 3 days logged, or under 7, a dialog is shown and its listener
                            // decides what follows. From 7 days the workout starts directly.
                            int days = coachFragment.daysLogged;
                            if (days < 3) {
                                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(coachFragment.requireActivity());
                                builder.setTitle("Observation Period");
                                builder.setMessage("Over the next 30 days I'll build up a better picture of what is best for you. Until then we'll take it day by day and see how you respond as we go.");
                                ActionClickListener okListener = new ActionClickListener(coachFragment);
                                builder.setPositiveButton("Got it!", okListener);
                                builder.show();
                            } else if (days < 7) {
                                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(coachFragment.requireActivity());
                                builder.setTitle("Workout Variation");
                                builder.setMessage("During the observation period we'll try a mixture of light, medium, and heavy workouts and see how you respond to each. Click HELP on the top right at any time for contextual info");
                                ReloadDialogListener okListener = new ReloadDialogListener(coachFragment);
                                builder.setPositiveButton("Got it!", okListener);
                                builder.show();
                            } else {
                                coachFragment.startSheikoWorkout();
                            }
                        }
                    } else {
                        int days = coachFragment.daysLogged;
                        if (days < 3) {
                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(coachFragment.requireActivity());
                            builder.setTitle("Observation Period");
                            builder.setMessage("Experience shows that having a baseline to structure your training around is more effective than assigning everyone the same thing. So over the next 30 days we will establish that baseline. I\u2019ve already made an estimate based on your profile data so we can get started (make sure that\u2019s all correct). Each workout you complete will take us one step closer to an accurate baseline for you. Do what you can, swipe to delete what you can\u2019t.");
                            ConfirmClickListener okListener = new ConfirmClickListener(coachFragment);
                            builder.setPositiveButton("Got it!", okListener);
                            builder.show();
                        } else if (days < 7) {
                            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(coachFragment.requireActivity());
                            builder.setTitle("Workout Variation");
                            builder.setMessage("During the observation period we'll try a mixture of light, medium, and heavy workouts and see how you respond to each. Click HELP on the top right at any time for contextual info");
                            PromptClickListener okListener = new PromptClickListener(coachFragment);
                            builder.setPositiveButton("Got it!", okListener);
                            builder.show();
                        } else {
                            coachFragment.startSheikoWorkout();
                        }
                    }
                }
            }
        });
        boolean initialized = WorkoutUtils.enabled;
        return this.rootView;
    }

    /**
     * Stores the new period and, after the 30-day observation, explains the change in a dialog. It
     * then updates the header titles. Any value other than 1 or 2 gets the competition text.
     */
    public final void onPeriodChanged(int newPeriod) {
        this.period = newPeriod;
        if (this.daysLogged >= 30) {
            this.period = newPeriod;
            String str;
            String str2;
            if (newPeriod == 1) {
                str = "Preparation I";
                str2 = "You are now in the first preparation period. Go to the Exercises tab and select four preferred basic exercises for each lift if you haven't already done so. I will pick a few more.";
            } else if (newPeriod == 2) {
                str = "Preparation II";
                str2 = "You are now in the second preparation period. Go to the Exercises tab and select four preferred basic exercises for each lift if you haven't already done so.";
            } else {
                str = "Competition Period";
                str2 = "You are now in the competition period. Go to the Exercises tab and select the two most important basic exercises for each lift if you haven't already done so.";
            }
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireActivity());
            builder.setTitle(str);
            builder.setMessage(str2);
            DialogNoOpListener2 okListener = new DialogNoOpListener2(this);
            builder.setPositiveButton("Got it!", okListener);
            builder.show();
        }
        int i2 = this.period;
        if (i2 == 1) {
            if (this.powerbuildingFlag.equals("true")) {
                this.periodTitleText.setText("OFF-SEASON TRAINING");
                this.periodSubtitleText.setText("Mass-Building KPIs");
            } else {
                this.periodTitleText.setText("PREPARATION PERIOD I");
                this.periodSubtitleText.setText("Skill-Building KPIs");
            }
        } else if (i2 == 2) {
            this.periodTitleText.setText("PREPARATION PERIOD II");
            this.periodSubtitleText.setText("Strength KPIs");
        } else if (i2 == 3) {
            this.periodTitleText.setText("COMPETITION PERIOD");
            this.periodSubtitleText.setText("Strength KPIs");
        }
    }

    /**
     * Plots a copy of dailyLoadSeries, oldest first, on the satisfaction chart. The clear
     * base-line colour hides its base line.
     */
    public final void updateAthleteChart() {
        List<WorkoutRecord> summaries = MainActivity.appComponent.getSummaries();
        ArrayList arrayList = new ArrayList<>();
        float f = 0.0f;
        int i = 0;
        while (true) {
            if (i >= summaries.size()) {
                break;
            }
            f += (float) (summaries.get(i).rating - 3);
            i = TextHelpers.addAndAdvance(f, arrayList, i, 1);
        }
        ArrayList list = this.satisfactionSeries = new ArrayList<>(this.dailyLoadSeries);
        this.satisfactionChart.setAdapter(new ReadinessSeries(list));
        this.satisfactionChart.setLineWidth(1.5f);
        this.satisfactionChart.setBaseLineColor(requireContext().getColor(R.color.clear));
    }

    /**
     * Works like updateUpperBodyChart but for squat and deadlift combined. It shows body-weight
     * history when both flags are "true". Otherwise it counts squat and deadlift days and builds
     * ratios from their summed load.
     */
    public final void updateLowerBodyChart() {
        if (powerbuildingFlag.equals("true") && pushPullLegsFlag.equals("true")) {
            chart1Title.setText("BODYWEIGHT HISTORY");
            chart1Length.setText("");
            if (bodyWeightSeries.size() > 0) {
                lowerStatusText.setText(" Recent Trend");
                ArrayList list = this.lowerReadinessSeries = bodyWeightSeries;
                lowerReadinessChart.setAdapter(new ReadinessSeries(list));
                lowerReadinessChart.setLineWidth(1.5f);
                lowerReadinessChart.setBaseLineColor(requireContext().getColor(R.color.soft_blue_trans));
            } else {
                lowerStatusText.setText(" No BW Data");
            }
        } else {
            ArrayList arrayList2 = new ArrayList<>();
            ArrayList arrayList5 = new ArrayList<>();
            LinkedList linkedList2 = new LinkedList<>();
            Float valueOf = 0.0f;
            LinkedList linkedList = new LinkedList<>();
            Float valueOf2 = 0.0f;
            ArrayList<Float> arrayList = new ArrayList<>();
            for (int i2 = 0; i2 < this.squatSeries.size(); i2++) {
                float floatValue = this.squatSeries.get(i2).floatValue();
                float floatValue2 = this.deadliftSeries.get(i2).floatValue();
                if (floatValue > 0.0f) {
                    this.squatDays++;
                }
                if (floatValue2 > 0.0f) {
                    this.deadliftDays++;
                }
                arrayList.add(Float.valueOf(floatValue + floatValue2));
            }
            // From here on squatSeries holds squat plus deadlift load per day.
            this.squatSeries = arrayList;
            ArrayList arrayList3 = new ArrayList<>();
            float f = 0.0f;
            for (int i3 = 0; i3 < arrayList.size(); i3 = TextHelpers.addAndAdvance(f, arrayList3, i3, 1)) {
                f = f * 0.83f + arrayList.get(i3).floatValue();
            }
            for (int i4 = 0; i4 < arrayList3.size(); i4++) {
                float floatValue3 = (Float) arrayList3.get(i4);
                Float boxed = floatValue3;
                valueOf2 = TextHelpers.pushAndAccumulate(boxed, valueOf2, linkedList, boxed);
                if (linkedList.size() > 28) {
                    float sum = valueOf2;
                    valueOf2 = TextHelpers.subtractFloat((Float) linkedList.remove(), sum);
                }
                Float boxed2 = floatValue3;
                valueOf = TextHelpers.pushAndAccumulate(boxed2, valueOf, linkedList2, boxed2);
                if (linkedList2.size() > 3) {
                    float sum = valueOf;
                    valueOf = TextHelpers.subtractFloat((Float) linkedList2.remove(), sum);
                }
                if (i4 > 29) {
                    arrayList2.add(Float.valueOf((linkedList.isEmpty() ? Float.valueOf(0.0f)
                            : Float.valueOf(valueOf2.floatValue() / linkedList.size())).floatValue()));
                    TextHelpers.addFloatValue(linkedList2.isEmpty() ? Float.valueOf(0.0f) : Float.valueOf(valueOf.floatValue() / linkedList2.size()),
                            arrayList5);
                }
            }
            ArrayList<Float> arrayList4 = new ArrayList<>();
            float ratio;
            for (int i = 0; i < arrayList2.size(); i = TextHelpers.addAndAdvance(ratio, arrayList4, i, 1)) {
                float floatValue4 = (Float) arrayList2.get(i);
                // Ratio = 1 − the 3-point mean / the 28-point mean, and 0 when the long mean is 0.
                ratio = ((Float) arrayList5.get(i) / floatValue4 - 1.0f) * -1.0f;
                if (floatValue4 == 0.0f) {
                    ratio = 0.0f;
                }
            }
            if (this.daysLogged >= 30 && arrayList4.size() > 2) {
                float floatValue6 = arrayList4.get(arrayList4.size() - 1).floatValue();
                float floatValue7 = ((Float) TextHelpers.getFromEnd(arrayList4, 2)).floatValue();
                // Peaking needs the latest two ratios above 0.2 and more than 5 weeks since either
                // the squat or the deadlift test. The deload advice checks only squatWeeks.
                if (floatValue6 > 0.2 && floatValue7 > 0.2 && (this.squatWeeks > 5 || this.deadliftWeeks > 5)) {
                    lowerStatusText.setText("Peaking | Test when ready");
                } else if (this.squatWeeks > 5) {
                    lowerStatusText.setText("Loading | Deload before testing");
                } else {
                    lowerStatusText.setText("Loading | Train as usual");
                }
            } else {
                lowerStatusText.setText("Learning period...");
            }
            if (arrayList4.size() > 0) {
                this.lowerReadinessSeries = arrayList4;
                this.lowerReadinessChart.setAdapter(new ReadinessSeries(arrayList4));
                this.lowerReadinessChart.setLineWidth(1.5f);
                this.lowerReadinessChart.setBaseLineColor(requireContext().getColor(R.color.soft_blue_trans));
            } else {
                lowerStatusText.setText(" ");
            }
        }
    }

    /**
     * Rewrites profile.dat in private mode with the whole map. Errors are only logged.
     */
    public final void saveProfile() {
        try {
            FileOutputStream openFileOutput = requireContext().openFileOutput("profile.dat", 0);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(openFileOutput);
            objectOutputStream.writeObject(this.profileMap);
            objectOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        // Clears every pending callback on the handler, so the delayed promo task cannot run after
        // pausing.
        super.onPause();
        Handler handler2 = this.handler;
        if (handler2 != null) {
            handler2.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        // The whole dashboard is rebuilt on every start. File and class errors are only logged.
        super.onStart();
        try {
            loadDashboard(this.rootView);
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adapter that plots a list of Float values by index. It keeps the list it is given, so later
     * changes to that list show up on the next redraw.
     */
    public class ReadinessSeries extends SparkAdapter {
        public ArrayList<Float> values;

        public ReadinessSeries(ArrayList<Float> arrayList) {
            this.values = arrayList;
        }

        @Override
        public float getBaseLine() {
            // The base line sits at the mean when the mean is above 20, otherwise at 0. Example:
            // body-fat values scaled ×10 such as 150 get a mean base line.
            float floatValue = ((Float) WorkoutUtils.computeMeanAndDeviation(this.values).get(0)).floatValue();
            if (floatValue > 20.0f) {
                return floatValue;
            }
            return 0.0f;
        }

        @Override
        public int getCount() {
            return this.values.size();
        }

        @Override
        public Object getItem(int index) {
            return this.values.get(index);
        }

        @Override
        public float getY(int index) {
            return this.values.get(index);
        }
    }
}
