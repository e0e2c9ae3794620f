/*
 * Runs the rest period between sets and, from the set just finished, works out what the lifter
 * should do next. The constructor takes the exercise's last set and calls loadProfile, which fills
 * the profile, maxes, wellness, rounding increment and period fields that later steps read.
 * onCreateView starts the rest countdown, the elapsed counter and a next-set alarm, picks the lift
 * pattern and metabolic targets, fills the this/last/change table and then calls saveSet. saveSet
 * either appends a next set with a rounded weight and rep count or marks the exercise done,
 * redraws both bar charts and uploads a VelocityData record through Parse. Ending the rest by the
 * dismiss or go button goes through finishRest, which writes the actual rest into the set and pops
 * the fragment.
 */
package app.workout.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.SaveCallback;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.service.AlarmReceiver;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import app.alarm.Alarm;
import app.billing.BillingUtils;
import app.workout.LiftType;
import app.workout.Regression;
import app.workout.SecondsCountdown;
import app.workout.TrainingPhase;
import app.workout.WorkoutUtils;
import app.workout.model.DailyLog;
import app.workout.model.ExerciseSet;
import app.workout.model.Measurement;
import app.workout.model.Measurements;
import app.workout.model.PurchaseRecord;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Keeps its whole state in public fields shared by the static helpers, the anonymous listeners and
 * saveSet; the fields filled by the constructor and loadProfile, and the views bound in
 * onCreateView, must exist before saveSet or the timer callbacks run.
 */
@SuppressWarnings({"unchecked","ConstantConditions"})
public class RestTimerFragment extends Fragment implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    // Uses the activity's simple class name, so log lines written here carry the same tag as
    // WorkoutActivity's.
    public static final String TAG = WorkoutActivity.class.getSimpleName();

    public TextView timerText, targetText, nextSetText, heartRateText, pcrTimerText;
    public TextView movedText, feltText, actuallyWasText;
    public TextView thisFormText, lastFormText, changeFormText, bestVelocityText, bestPowerText;
    public BarChart velocityChart, powerChart;
    public Handler handler;
    public PurchaseRecord exercise;
    public ExerciseSet currentSet;
    public boolean keepHistory, polarEnabled;
    // nextReps and nextWeight keep the last recommendation from saveSet. plannedRest is the last
    // set's extraSets value at construction and is added to the elapsed counter for the shown
    // actual rest. tutSeconds is the current set's maxReps plus one, set in onCreateView before
    // saveSet divides by it.
    public int nextReps, plannedRest, actualRest, period, tutSeconds;
    // restSeconds starts from the exercise's sequence and moves in 15-second steps with the plus
    // and minus buttons; finishRest writes it back. remainingMillis follows the running countdown
    // on every tick and is what scheduleNextSetAlarm adds to the current time.
    public long restSeconds, remainingMillis = 0L;
    // units is the last set's nameLower, appended to weights and used in the next-set text;
    // painStatus is "No" or "Yes" and chooses which toggle button starts checked.
    public String units, painStatus = "No";
    // velocityChangePct is this set's velocity change against the previous set, left at 0 when
    // there is no previous set. intensity is set by saveSet as a percentage of the 1RM used.
    // totalLoad and totalRelativeEffort are summed by computeLoadTotals.
    public float velocityChangePct, nextWeight, intensity, totalLoad, totalRelativeEffort;
    // volumeDrop is rebuilt by computeLoadTotals; metabolicTarget and metabolicBase are chosen in
    // onCreateView and scaled by 1.3 in saveSet on a high-volume day; increment is the rounding
    // step for weights; velocityDecay is the slope fitted by findRestartIndex.
    public float volumeDrop, metabolicTarget, metabolicBase, increment, velocityDecay;
    // Per-muscle loads read from the profile map by loadProfile, each 0 when its key is absent;
    // onCreateView copies one of them into both metabolic fields for exercises that are not
    // competition lifts.
    public float lowerBackLoad, glutesLoad, quadricepsLoad, hamstringsLoad, calvesLoad;
    public float middleBackLoad, latsLoad, shouldersLoad, chestLoad, bicepsLoad;
    public float tricepsLoad, trapsLoad, abdominalsLoad;
    // Per-lift values read from the profile's "Squat Vol", "Squat Int" and matching bench and
    // deadlift keys; the pair for the lift becomes metabolicTarget and metabolicBase, and a pair
    // of zeros switches a competition lift to the Light pattern.
    public float squatVolume, squatIntensity, benchVolume, benchIntensity, deadliftVolume,
            deadliftIntensity;
    // nextSetLabel is shown in the next-set text when no next set is proposed; pushPullLegs,
    // greenLight and powerbuilding hold the strings "true" or "false" from the profile and are
    // compared as strings.
    public String nextSetLabel, pushPullLegs, greenLight;
    // liftPattern is one of "Normal", "Light", "Normal-Hyper" or "Light-Hyper", fixed in
    // onCreateView before saveSet reads it.
    public String liftPattern, powerbuilding;
    // saveSet takes maxValue and minValue from the last entry of reps and uses the list's size as
    // a rep count, so the list needs at least one entry by then.
    public ArrayList<Measurement> reps;
    // The last session's items are the rep readings that the trend and restart methods fit; both
    // charts draw the items of every session in order.
    public ArrayList<Measurements> sessions;
    // profile is the map read from profile.dat; saveProfile writes the same map back after zeroing
    // the finished lift's volume and intensity entries.
    public Map profile;
    // maxes is keyed by the exercise's toString value and becomes an empty map when maxes.dat
    // cannot be read.
    public Map<String, Object> maxes;
    // wellness is the last daily log's score for the lift, replaced by wellnessOverride when that
    // is positive; trainingPhase sets the rep counts on some competition sets in saveSet.
    public int trainingPhase, wellnessOverride, wellness;
    // restTimer is cancelled and replaced each time the rest length changes; elapsedCounter is
    // created in onCreateView and must exist before finishRest or computeFatigueHue read its
    // secondsRemaining.
    public CountDownTimer restTimer;
    public SecondsCountdown elapsedCounter;

    // Public no-argument constructor that the fragment framework uses when it recreates the
    // fragment; it leaves the exercise, sets and profile fields unset.
    public RestTimerFragment() {
    }

    // Builds the fragment for a finished set. The exercise must hold at least one set, since its
    // last one becomes currentSet. isRun is kept as keepHistory.
    public RestTimerFragment(int mode, boolean isRun, PurchaseRecord exercise,
                             ArrayList<Measurement> reps, ArrayList<Measurements> sessions,
                             int trainingPhase, int wellnessOverride) {
        this.exercise = exercise;
        ExerciseSet lastSet = (ExerciseSet) exercise.getAllSets().get(exercise.getAllSets().size() - 1);
        this.currentSet = lastSet;
        this.restSeconds = exercise.sequence;
        // finishRest later overwrites this same extraSets field on the set with plannedRest plus
        // the elapsed seconds.
        this.plannedRest = lastSet.extraSets;
        this.keepHistory = isRun;
        this.trainingPhase = trainingPhase;
        this.wellnessOverride = wellnessOverride;
        units = lastSet.nameLower;
        this.reps = reps;
        this.sessions = sessions;
        // Runs last because loadProfile reads exercise.getMeasurement to choose the wellness
        // score; it reads three files and the repository on the calling thread.
        loadProfile();
    }

    // Ends the rest. It re-enables WorkoutUtils.enabled, which onCreateView cleared, restores a
    // white status bar, pops the fragment and refreshes the set list, then cancels the pending
    // next-set alarm. The actual rest, plannedRest plus elapsedCounter.secondsRemaining, goes into
    // currentSet.extraSets, for example 90 plus 75 gives 165, and the possibly changed restSeconds
    // is stored back in exercise.sequence before the activity is told the sets changed.
    public static void finishRest(RestTimerFragment fragment) {
        WorkoutUtils.enabled = true;
        ((WorkoutActivity) fragment.requireActivity()).setStatusBarColor("#FFFFFF");
        ((WorkoutActivity) fragment.requireActivity()).navigator.popWithSlideRight();
        ((WorkoutActivity) fragment.requireActivity()).connectionFragment.refreshSets();
        fragment.scheduleAlarm();
        int actualRest = fragment.actualRest = fragment.plannedRest + fragment.elapsedCounter.secondsRemaining;
        fragment.currentSet.extraSets = actualRest;
        fragment.currentSet.skipped = true;
        fragment.exercise.sequence = (int) fragment.restSeconds;
        ((WorkoutActivity) fragment.requireActivity()).onSetsChanged();
        // Clears the delayed runnable posted in onCreateView, so it does not run once the rest has
        // been dismissed within its five seconds.
        fragment.handler.removeCallbacksAndMessages(null);
    }

    // Writes a seconds count as mm:ss into the given view. computeFatigueHue also updates the
    // phosphocreatine percentage; the text color changes only when the returned hue is positive,
    // otherwise the previous color stays.
    public static void showRemaining(RestTimerFragment fragment, TextView timerTextView, long remainingSec) {
        float hue = fragment.computeFatigueHue();
        if (hue > 0) {
            float[] hsv = {
                    hue,
                    0.7f,
                    1f
            };
            int color = Color.HSVToColor(hsv);
            timerTextView.setTextColor(color);
        }
        // Hours are dropped: 125 seconds shows "02:05", and 3725 seconds shows "02:05" as well.
        String remString = String.format("%02d:%02d", (remainingSec % 3600L) / 60L, remainingSec % 60L);
        timerTextView.setText(remString);
    }

    // Sets an alarm at the current time plus remainingMillis. Day flags 1 to 7 are all set, and
    // the alarm with id 999 is cancelled before it is scheduled, so each call replaces the earlier
    // one rather than adding a second.
    public static void scheduleNextSetAlarm(RestTimerFragment fragment) {
        Date date = new Date();
        long alarmTime = date.getTime() + fragment.remainingMillis;
        Alarm alarm = new Alarm(999L, alarmTime, "Next Set");
        for (int i = 1; i < 8; i++) {
            alarm.days.append(i, true);
        }
        alarm.enabled = true;
        AlarmReceiver.cancelAlarm(Parse.getApplicationContext(), alarm);
        AlarmReceiver.scheduleAlarm(Parse.getApplicationContext(), alarm);
    }

    // Copies currentSet through ExerciseSet.copySet and adds the copy to the exercise with
    // addWarmupSet before returning it, so the caller's changes to weight and reps land on a set
    // that is already in the exercise.
    public final ExerciseSet newSetFromCurrent() {
        ExerciseSet nextSet = ExerciseSet.copySet(currentSet);
        exercise.addWarmupSet(nextSet);
        return nextSet;
    }

    // Decides the next set from the one just finished. It fixes the 1RM basis, writes the moved,
    // felt and actually-was feedback, scores the difficulty and intensity of every set of the
    // exercise, classifies the velocity trend, sums muscle loads, picks a rep level and day type
    // from period, wellness and pattern, and compares the effort reached with that level. If the
    // target is not reached it adds a next set with a stepped, rounded weight and a rep count;
    // otherwise it saves the profile and marks the exercise done. Charts and the upload follow
    // either way.
    public final void saveSet() {
        float oneRepMax = 0;
        boolean isEstimated1RM = false;
        // A stored max under this exercise's name becomes the 1RM basis; its string form is
        // parsed, so a non-numeric value throws NumberFormatException.
        if (maxes.get(exercise.toString()) != null) {
            oneRepMax = Float.parseFloat(maxes.get(exercise.toString()).toString());
            isEstimated1RM = true;
        }
        ((WorkoutActivity) requireActivity()).connectionFragment.checkHeavySets();

        // True only for SPP and COMPETITION phases; the Normal and Light patterns later force it
        // true as well.
        boolean isComp = isCompetitionLift();
        boolean isCompleted = currentSet.isCompleted();

        sessions.get(sessions.size() - 1);
        // volume is taken from the last rep's maxValue and calculated1RM from its minValue; the
        // three exact competition names below, and any name containing EMOM, use that minValue as
        // the estimated max.
        Measurement lastRep = reps.get(reps.size() - 1);
        float volume = lastRep.maxValue;
        float calculated1RM = lastRep.minValue;
        if ((this.exercise.toString().equals("Competition Squat")) || (this.exercise.toString().equals("Competition Bench Press"))
                || (this.exercise.toString().equals("Competition Deadlift"))) {
            oneRepMax = calculated1RM;
            isEstimated1RM = true;
        }
        // Flag 2 is Pattern.CASE_INSENSITIVE, so "emom" in any case anywhere in the name counts.
        Pattern pattern2 = Pattern.compile(Pattern.quote("EMOM"), 2);
        boolean isEMOM = false;
        if (pattern2.matcher(exercise.toString()).find()) {
            isEMOM = true;
            oneRepMax = calculated1RM;
            isEstimated1RM = true;
        }

        // Under Normal or Light the basis stays the last rep's minValue and isComp becomes true;
        // other patterns start from currentSet.getProgress(). With an estimate, both show volume
        // over the max, for example 150 over 200 gives "Actually was: 75%", and switch the basis
        // to that estimate.
        if ((this.liftPattern.equals("Normal")) || (this.liftPattern.equals("Light"))) {
            if (isEstimated1RM) {
                actuallyWasText.setText("Actually was: " + (int) (volume / oneRepMax * 100.0f) + "%");
                calculated1RM = oneRepMax;
            }
            isComp = true;
        } else {
            calculated1RM = this.currentSet.getProgress();
            if (isEstimated1RM) {
                actuallyWasText.setText("Actually was: " + (int) (volume / oneRepMax * 100.0f) + "%");
                calculated1RM = oneRepMax;
            }
        }
        // Volume against the set's progress value: 140 over 200 shows "Moved like: 70%".
        float prediction = volume / currentSet.getProgress() * 100.0f;
        movedText.setText("Moved like: " + (int) prediction + "%");
        // level adds the set's maxReps to the number of reps. With level 10, linear is 0.7 and the
        // curve gives about 0.7433, so "Felt like: 74%" is shown, but only when maxReps is 3 or
        // less. prediction is replaced again further down when a 1RM estimate exists.
        int level = currentSet.getMaxReps() + reps.size();
        double linear = (level - 9.3);
        // empirical curve of perceived effort against reps done plus reps left
        prediction = (float) (Math.pow(linear, 2.0) * 0.0008815 + (0.9313764 - 0.0188469 * level)
                - Math.pow(linear, 3.0) * 4.4148e-05) * 100.0f;

        if (currentSet.getMaxReps() <= 3)
            feltText.setText("Felt like: " + (int) prediction + "%");

        // Each set's sort order adds to effortMax45: 2 adds 0.75, 3 adds 1, 4 adds 1.5 and 5 adds
        // 2.25, while 4 and 5 also count in pushes45; other values add nothing. Sets rated 3, 4
        // and 5 give 4.75 and two pushes.
        ArrayList<ExerciseSet> setMeasurements = this.exercise.getAllSets();
        float effortMax45 = 0;
        int pushes45 = 0;
        int sets68 = 0;
        int sets73 = 0;
        int sets78 = 0;
        int sets83 = 0;
        int sets88 = 0;

        for (int sdx = 0; sdx < setMeasurements.size(); sdx++) {
            ExerciseSet histSet = setMeasurements.get(sdx);
            int sets = histSet.getSortOrder();
            if (sets == 3) effortMax45 += 1;
            else if (sets == 2) effortMax45 += 0.75;
            else if (sets == 4) {
                effortMax45 += 1.5;
                pushes45 += 1;
            } else if (sets == 5) {
                effortMax45 += 2.25;
                pushes45 += 1;
            }

            // count sets per intensity band (% of 1RM)
            float prog = (float) (histSet.getVolume() / histSet.getProgress()) * 100.0f;
            // Bands are half-open and intensities below 68 are not counted: 100 at a progress of
            // 125 is 80 and counts in sets78.
            if (prog >= 68 && prog < 73) sets68 += 1;
            else if (prog >= 73 && prog < 78) sets73 += 1;
            else if (prog >= 78 && prog < 83) sets78 += 1;
            else if (prog >= 83 && prog < 88) sets83 += 1;
            else if (prog >= 88) sets88 += 1;
        }

        // With a 1RM estimate both intensity and prediction become the current weight over that
        // estimate, so the later prediction checks use the intensity in that case.
        intensity = (float) (currentSet.getVolume() / currentSet.getProgress()) * 100.0f;
        if (isEstimated1RM) {
            prediction = intensity = (float) (currentSet.getVolume() / oneRepMax) * 100.0f;
        }

        // With more than one rep, isVelocityTrending(0) fits all readings of the last session and
        // isVelocityTrending(3) only the last three. Both rising gives Warmup, only the full fit
        // rising gives Light, only the last three rising gives Medium, and neither gives Hard.
        // Warmup and Light are treated as easy loads below.
        String easyLoads;
        if (this.reps.size() > 1) {
            boolean rising = isVelocityTrending(0);
            boolean falling = isVelocityTrending(3);
            if (rising && falling) {
                easyLoads = "Warmup";
            } else if (rising && !falling) {
                easyLoads = "Light";
            } else if (!rising && falling) {
                easyLoads = "Medium";
            } else {
                easyLoads = "Hard";
            }
        } else {
            easyLoads = "Single";
        }

        // findRestartIndex also stores velocityDecay, which the rep projection further down reads,
        // so it must run before that branch.
        int strtReps = findRestartIndex() - 1;
        // Adds to totalLoad and totalRelativeEffort without resetting them; onCreateView zeroes
        // both just before it calls saveSet.
        computeLoadTotals();

        int numberReps = this.reps.size();
        // Reps per second of set time scaled by 15.5: 5 reps over tutSeconds 10 gives 7.75, which
        // a non-competition first set later uses as its rep count, truncated to 7.
        float timekeeping = (float) numberReps / tutSeconds * 15.5f;

        boolean isGoingDown = isFallingSet();
        boolean isGoingUp = isRisingSet();

        int repLevel;
        boolean isPPL;
        // On powerbuilding in period 1 the week of the year chooses the period: even weeks set it
        // to 2, odd weeks keep 1, and the field keeps that value afterwards. With push/pull/legs
        // on, isPPL is true only outside the Light patterns, and otherwise period returns to 1.
        // The rep level is 3 on this path and 4 on the other.
        if ((this.period == 1) && (this.powerbuilding.equals("true"))) {
            Date now = new Date();
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(now);
            int week = nowCal.get(Calendar.WEEK_OF_YEAR);
            if (week % 2 == 0) this.period = 2;
            else {
                this.period = 1;
            }
            if ((this.pushPullLegs.equals("true")) && (!this.liftPattern.equals("Light-Hyper")) && (!this.liftPattern.equals("Light"))) {
                repLevel = 3;
                isPPL = true;
            } else {
                if (this.pushPullLegs.equals("true")) this.period = 1;
                repLevel = 3;
                isPPL = false;
            }
        } else {
            repLevel = 4;
            isPPL = false;
        }

        boolean isMediumDay;
        boolean isLowDay;
        boolean isHighVolumeDay;
        // For competition work wellness below 3 makes a low day with level 1, 3 a medium day with
        // level 2, and 5 gives level 15. Wellness 4 under Normal is a high-volume day; other
        // patterns at 4 get level 3. Any other score keeps the level from above with no day flag
        // set.
        if (isComp) {
            if (this.wellness < 3) {
                repLevel = 1;
                isHighVolumeDay = false;
                isLowDay = true;
                isMediumDay = false;
            } else if (this.wellness == 3) {
                repLevel = 2;
                isHighVolumeDay = false;
                isLowDay = false;
                isMediumDay = true;
            } else if (this.wellness == 5) {
                repLevel = 15;
                isHighVolumeDay = false;
                isLowDay = false;
                isMediumDay = false;
            } else {
                isHighVolumeDay = false;
                isLowDay = false;
                isMediumDay = false;
                if (this.wellness == 4) {
                    if (this.liftPattern.equals("Normal")) {
                        // Period 1 or less gives 5; otherwise a zero metabolic target gives 3 and
                        // a nonzero one keeps the earlier level, for example 4. greenLight "true"
                        // outside period 3 raises it to 6.
                        repLevel = this.period <= 1 ? 5 : this.metabolicTarget == 0 ? 3 : repLevel;
                        if ((this.greenLight.equals("true")) && (this.period != 3)) repLevel = 6;
                        isHighVolumeDay = true;
                    } else {
                        repLevel = 3;
                    }
                }
            }
        } else {
            // Outside competition work the form and moved texts are cleared. Light-Hyper uses
            // level 2 and a medium day at wellness 3, otherwise level 3; every other pattern is a
            // high-volume day with the level left as chosen above.
            movedText.setText("");
            thisFormText.setText("");
            lastFormText.setText("");
            changeFormText.setText("");
            isLowDay = false;
            if (!this.liftPattern.equals("Light-Hyper")) {
                isMediumDay = false;
                isHighVolumeDay = true;
            } else {
                if (this.wellness == 3) {
                    repLevel = 2;
                    isMediumDay = true;
                } else {
                    repLevel = 3;
                    isMediumDay = false;
                }
                isHighVolumeDay = false;
            }
        }

        // Scales the fields themselves, so a target of 20 becomes 26 for the rest of this call and
        // for the upload.
        if (isHighVolumeDay) {
            metabolicTarget = (float) (metabolicTarget * 1.3);
            metabolicBase = (float) (metabolicBase * 1.3);
        }
        // With a positive target, multiLevels is the larger of relative effort over the base and
        // total load over the target; with 15 over 10 and 24 over 20 it is 1.5.
        float multiLevels = 0;
        if (metabolicTarget > 0) {
            multiLevels = totalRelativeEffort / metabolicBase;
            if (multiLevels < (totalLoad / metabolicTarget)) {
                multiLevels = (totalLoad / metabolicTarget);
            }
        }

        // effort45 compares the scored effort with the rep level: 4.75 over 4 gives 1.1875. The
        // larger of effort45 and multiLevels is the target load.
        float effort45 = effortMax45 / (float) repLevel;
        float targetLoad = effort45 > multiLevels ? effort45 : multiLevels;

        float avgLoadPerSession = totalLoad / sessions.size();
        // without a metabolic target, or once it is exceeded, only the effort counts
        if (metabolicTarget == 0 || avgLoadPerSession > metabolicTarget) {
            targetLoad = effort45;
        }

        double targetRatio = targetLoad;
        // Shown as a truncated percentage, so 1.1875 becomes "118%".
        targetText.setText((int) (targetRatio * 100.0) + "%");

        boolean warmupComplete = false;

        // The exercise counts as finished when the ratio exceeds 1 with more than 1.5 effort at
        // wellness below 4 or at least 3 effort above it, when effortMax45 reaches the rep level,
        // on a medium competition day once five sets fall in the 68 to 78 bands, or on a low day
        // once the current set's sort order is above 1.
        if (((targetRatio > 1.0) && (effortMax45 > 1.5) && (this.wellness < 4))
                || ((targetRatio > 1.0) && (effortMax45 >= 3) && (this.wellness > 3))) {
            warmupComplete = true;
        }
        if (effortMax45 >= (float) repLevel) warmupComplete = true;
        if ((isMediumDay) && (isComp) && (sets68 + sets73 >= 5)) {
            targetText.setText("100%");
            warmupComplete = true;
        }
        if (isLowDay && currentSet.getSortOrder() > 1) warmupComplete = true;

        // Checked last, so with push/pull/legs active fewer than three sets rated 4 or 5 keep the
        // exercise going whatever the rules above decided.
        if ((isPPL) && (pushes45 < 3)) warmupComplete = false;

        if (!warmupComplete) {
            // A ratio above 1 that did not finish the exercise is replaced in the text by the
            // effort percentage alone.
            if (targetRatio > 1.0) {
                targetText.setText((int) (effort45 * 100.0) + "%");
            }
            float weightStep;
            float percentStep;
            int repBonus;
            boolean adjustWeight;
            // Sort order 1 steps by 15% of the basis when a competition lift is below 68%
            // intensity, or is easy with a velocity ratio under 50, or when any other lift is
            // easy; otherwise 10%. With a basis of 200 that is 30 or 20. Non-competition first
            // sets take their rep count from timekeeping.
            if (currentSet.getSortOrder() == 1) {
                boolean isEasy = easyLoads.equals("Warmup") || easyLoads.equals("Light");
                boolean isLowIntensity = intensity < 68.0f;
                float velocityRatio;
                if (isComp) {
                    velocityRatio = lastRep.maxValue / lastRep.minValue * 100.0f;
                } else {
                    numberReps = (int) timekeeping;
                    velocityRatio = 0;
                }
                if (isLowIntensity && isComp || isEasy && isComp && velocityRatio < 50.0f || isEasy && !isComp) {
                    weightStep = 0.15f * calculated1RM;
                    percentStep = 15.0f;
                } else {
                    weightStep = calculated1RM * 0.1f;
                    percentStep = 10.0f;
                }
                adjustWeight = true;
                repBonus = 4;
            } else if (currentSet.getSortOrder() == 2) {
                if (!easyLoads.equals("Warmup") && !easyLoads.equals("Light") && !(intensity < 68.0f) || isMediumDay) {
                    if (isMediumDay || !liftPattern.equals("Normal") && !(intensity < 75.0f) && !liftPattern.equals("Normal-Hyper")) {
                        percentStep = 0;
                        weightStep = 0;
                    } else {
                        weightStep = calculated1RM * 0.05f;
                        percentStep = 5.0f;
                    }
                } else {
                    weightStep = calculated1RM * 0.1f;
                    percentStep = 10.0f;
                }
                adjustWeight = true;
                repBonus = 2;
            } else {
                // Sort order 3 under the Normal patterns holds the weight until two sets have been
                // done in the current band of 78 to 83, 83 to 88 or 88 and up; below 78 the
                // ternary is false and a 5% step is set with adjustWeight off. Other patterns step
                // down 5% on a medium day and otherwise set no step.
                if (currentSet.getSortOrder() == 3) {
                    if (liftPattern.equals("Normal") || liftPattern.equals("Normal-Hyper")) {
                        float setIntensity = intensity;
                        // hold the weight until enough sets were done in this intensity band
                        if (setIntensity >= 78.0f && setIntensity < 83.0f ? sets78 < 2
                                : setIntensity >= 83.0f && setIntensity < 88.0f ? sets83 < 2
                                : setIntensity >= 88.0f && sets88 < 2) {
                            adjustWeight = true;
                            percentStep = 0;
                            weightStep = 0;
                        } else {
                            weightStep = calculated1RM * 0.05f;
                            adjustWeight = false;
                            percentStep = 5.0f;
                        }
                    } else if (!isMediumDay) {
                        adjustWeight = false;
                        percentStep = 0;
                        weightStep = 0;
                    } else {
                        weightStep = -0.05f * calculated1RM;
                        percentStep = -5.0f;
                        adjustWeight = true;
                    }
                } else if (currentSet.getSortOrder() != 4) {
                    if (currentSet.getSortOrder() == 5) {
                        weightStep = -0.1f * calculated1RM;
                        percentStep = -10.0f;
                        adjustWeight = true;
                    } else {
                        adjustWeight = false;
                        percentStep = 0;
                        weightStep = 0;
                    }
                } else {
                    weightStep = -0.05f * calculated1RM;
                    percentStep = -5.0f;
                    adjustWeight = true;
                }
                repBonus = 0;
            }
            // More than 15 reps, after the timekeeping substitution, forces a 10% step with the
            // weight adjusted.
            if (numberReps > 15) {
                weightStep = calculated1RM * 0.1f;
                adjustWeight = true;
                percentStep = 10.0f;
            }
            // At wellness 5 or on push/pull/legs the steps follow a fixed ladder of 15, 10, 5 and
            // 2.5 percent for sort orders 1 to 5; under push/pull/legs sort orders 4 and 5 keep
            // the step chosen above.
            if (this.wellness == 5 || isPPL) {
                if (currentSet.getSortOrder() == 1) {
                    weightStep = 0.15f * calculated1RM;
                    percentStep = 15.0f;
                    adjustWeight = true;
                } else if (currentSet.getSortOrder() == 2) {
                    weightStep = calculated1RM * 0.1f;
                    percentStep = 10.0f;
                    adjustWeight = true;
                } else if (currentSet.getSortOrder() == 3) {
                    weightStep = calculated1RM * 0.05f;
                    percentStep = 5.0f;
                    adjustWeight = true;
                } else if (currentSet.getSortOrder() == 4 && !isPPL || currentSet.getSortOrder() == 5 && !isPPL) {
                    weightStep = 0.025f * calculated1RM;
                    percentStep = 2.5f;
                    adjustWeight = true;
                }
            }
            // relativeLoad compares the current weight with the basis: 150 over 200 is 0.75. A
            // competition lift in period 1 or less, in an even week, above 70% intensity, with a
            // positive step, relativeLoad over 0.5, no tempo word in the name, tutSeconds under 20
            // and a 1RM estimate keeps its weight and gains the rep bonus instead. EMOM names keep
            // the weight for a single rep from 0.8 relative load and step otherwise.
            float currentWeight = (float) currentSet.getVolume();
            float nextLoad;
            if (adjustWeight) {
                float relativeLoad = currentWeight / calculated1RM;
                Date now = new Date();
                Calendar nowCal = Calendar.getInstance();
                nowCal.setTime(now);
                boolean isEvenWeek = nowCal.get(Calendar.WEEK_OF_YEAR) % 2 == 0;
                boolean isTempo = hasTempoModifier(exercise.toString());
                if (isComp && this.period <= 1 && intensity > 70.0f && weightStep > 0.0f && relativeLoad > 0.5 && isEvenWeek
                        && !isTempo && this.tutSeconds < 20 && isEstimated1RM) {
                    numberReps += repBonus;
                    nextLoad = currentWeight;
                } else {
                    nextLoad = currentWeight + weightStep;
                }
                if (isEMOM) {
                    if (!(relativeLoad < 0.8)) {
                        numberReps = 1;
                        nextLoad = currentWeight;
                    } else {
                        nextLoad = currentWeight + weightStep;
                    }
                }
            } else {
                // Without adjustWeight the form decides. setOrder 1 scores +1 and anything else
                // -1; when there is more than one session and the previous set's sort order is 3
                // or more, its setOrder 1 adds 1 and any other nonzero value subtracts 1.
                int form = currentSet.getSetOrder();
                int formScore;
                if (form == 1) {
                    formScore = 1;
                } else {
                    formScore = -1;
                }
                if (sessions.size() > 1) {
                    ArrayList<ExerciseSet> allSets = exercise.getAllSets();
                    ExerciseSet previousSet = allSets.get(allSets.size() - 2);
                    if (previousSet.getSortOrder() >= 3) {
                        if (previousSet.getSetOrder() == 1) {
                            formScore++;
                        } else if (previousSet.getSetOrder() != 0) {
                            formScore--;
                        }
                    }
                }
                // The score loses 1 and then gains 1 unless isFallingSet holds: good form now and
                // before, with no falling set, gives 2. Bench in SPP or competition loses 1 on a
                // rising set and gains 1 otherwise.
                int progressScore = formScore - 1 + (!isGoingDown ? 1 : -1);
                String phaseName = BillingUtils.formatName(exercise.getUnit().toString());
                String exerciseGroup = BillingUtils.formatName(exercise.getMeasurement().toString()) + "-" + phaseName;
                if (exerciseGroup.equals("Bench-SPP") || exerciseGroup.equals("Bench-Competition")) {
                    if (isGoingUp) {
                        progressScore--;
                    } else {
                        progressScore++;
                    }
                }
                // The weight is held when the score is 0 or less, when velocity dropped more than
                // 10% at 80% intensity or more, or when effortMax45 is 1 or less. In period 1 or
                // less the step is applied only below 85% intensity while intensity plus the step
                // stays below 90: 82 plus 5 steps, 86 holds.
                if ((velocityChangePct < -10.0 && intensity >= 80.0f ? 0 : progressScore) <= 0 || !(effortMax45 > 1.0f)) {
                    nextLoad = currentWeight;
                } else if (this.period <= 1) {
                    if (!(intensity + percentStep >= 90.0f) && !(intensity >= 85.0f)) {
                        nextLoad = weightStep + currentWeight;
                    } else {
                        nextLoad = currentWeight;
                    }
                } else {
                    nextLoad = currentWeight + weightStep;
                }
            }
            // Rounds to the nearest multiple of increment: with 2.5, a load of 163 gives 65.2
            // steps, rounded to 65, so 162.5. Both weights are rounded so an increase is judged on
            // the values that are shown.
            float roundedNext = Math.round(nextLoad * 1.0f / increment) * increment;
            float roundedCurrent = Math.round(currentWeight * 1.0f / increment) * increment;
            // The intensity after the step, for example 80 plus 5 gives 85; the rep tables below
            // are keyed on it.
            float targetIntensity = intensity + percentStep;
            int nextRepCount;
            if (roundedNext > roundedCurrent) {
                // A rounded increase on a competition lift past sort order 1 and period 1 starts
                // at 5 reps. Training phases 2 to 4 use the phase number as reps below 80% target
                // intensity, then 3, 2 and 1 reps from 80, 85 and 90. A medium day gives 3 below
                // 70, 2 below 80 and 1 above. Otherwise 70 to 80 gives 4, then 3, 2 and 1 from 80,
                // 85 and 90, and below 70 stays at 5.
                if (isComp && currentSet.getSortOrder() > 1 && this.period > 1) {
                    nextRepCount = 5;
                    if (trainingPhase > 1 && trainingPhase < 5) {
                        if (prediction < 60.0f && currentSet.getSortOrder() <= 1) {
                            numberReps = trainingPhase;
                            nextRepCount = numberReps;
                        } else if (targetIntensity < 70.0f) {
                            numberReps = trainingPhase;
                            nextRepCount = numberReps;
                        } else if (targetIntensity < 80.0f) {
                            numberReps = trainingPhase;
                            nextRepCount = numberReps;
                        } else if (!(targetIntensity < 85.0f)) {
                            if (targetIntensity < 90.0f) {
                                nextRepCount = 2;
                            } else {
                                nextRepCount = 1;
                            }
                        } else {
                            nextRepCount = 3;
                        }
                    } else if (isMediumDay) {
                        if ((!(prediction < 60.0f) || currentSet.getSortOrder() > 1) && !(targetIntensity < 70.0f)) {
                            if (targetIntensity < 80.0f) {
                                nextRepCount = 2;
                            } else {
                                nextRepCount = 1;
                            }
                        } else {
                            nextRepCount = 3;
                        }
                    } else if ((!(prediction < 60.0f) || currentSet.getSortOrder() > 1) && !(targetIntensity < 70.0f)) {
                        if (targetIntensity < 80.0f) {
                            nextRepCount = 4;
                        } else if (!(targetIntensity < 85.0f)) {
                            if (targetIntensity < 90.0f) {
                                nextRepCount = 2;
                            } else {
                                nextRepCount = 1;
                            }
                        } else {
                            nextRepCount = 3;
                        }
                    }
                } else {
                    // Other increases keep the rep count, cutting it by 5 above 15, so 18 becomes
                    // 13.
                    if (numberReps > 15) {
                        numberReps -= 5;
                    }
                    nextRepCount = numberReps;
                }
            } else if (velocityDecay < 0.0f && !isCompleted && isHighVolumeDay && targetIntensity < 85.0f) {
                // project reps until the velocity would drop to zero
                float projectedVelocity = currentSet.getPercent() * 0.1f;
                // Reached when the weight is not raised, velocityDecay is negative, the set is not
                // completed, it is a high-volume day and the target is under 85. From 0.8 with a
                // decay of -0.3 the velocity passes 0.5, 0.2 and -0.1, giving 4; the restart
                // offset is added, and if that exceeds the current reps by more than 2 the next
                // set gets the current reps plus 3 instead.
                int projectedReps = 1;
                while (projectedVelocity > 0.0f) {
                    projectedVelocity += velocityDecay;
                    projectedReps++;
                }
                nextRepCount = projectedReps + strtReps;
                if (nextRepCount - numberReps > 2) {
                    numberReps += 3;
                    nextRepCount = numberReps;
                }
            } else {
                nextRepCount = numberReps;
            }
            // Increments other than 5 and 1 print one decimal, as in "162.5 kg x 3 Reps"; 5 and 1
            // print whole numbers. String.format uses the default locale, so the decimal sign may
            // be a comma.
            final String repString = increment != 5.0f && increment != 1.0f
                    ? String.format("%.1f %s x %d Reps", roundedNext, units, nextRepCount)
                    : String.format("%.0f %s x %d Reps", roundedNext, units, nextRepCount);
            nextSetText.setText(repString);
            nextReps = nextRepCount;
            nextWeight = roundedNext;

            // The copy is already in the exercise through newSetFromCurrent; it gets the rounded
            // weight and rep count before the connection fragment receives it.
            ExerciseSet nextSet = newSetFromCurrent();
            nextSet.setVolume(nextWeight);
            nextSet.setTargetReps(nextReps);
            ((WorkoutActivity) requireActivity()).connectionFragment.addNextSet(nextSet);
        } else {
            // On a finished exercise the next-set text returns to nextSetLabel, and the target
            // reads 100% when it is below 1 or above 1.3; between those it keeps the value set
            // above. The lift's profile entries are zeroed and written, and the exercise is
            // recorded in DoneList.dat.
            nextSetText.setText(nextSetLabel);
            if (targetLoad < 1) {
                targetText.setText("100%");
            } else if (targetRatio > 1.3) targetText.setText("100%");

            saveProfile();
            saveDoneSet(this.exercise);
            ((WorkoutActivity) requireActivity()).connectionFragment.clearSets();
        }

        ((WorkoutActivity) requireActivity()).onSetsChanged();
        // Both charts are rebuilt from the sessions on either path, after onSetsChanged and before
        // the set list is refreshed.
        setupVelocityChart();
        setupPowerChart();
        ((WorkoutActivity) requireActivity()).connectionFragment.refreshSets();

        // Group names join the formatted lift type and phase, such as "Bench-SPP", the same form
        // saveProfile and the bench rule above compare with.
        String exerciseGroupName = BillingUtils.formatName(exercise.getUnit().toString());
        String exerciseGroup = BillingUtils.formatName(exercise.getMeasurement().toString()) + "-" + exerciseGroupName;
        String exerciseCategory = BillingUtils.formatName(exercise.getCategoryName());
        BillingUtils.formatName(exercise.getDetails().toString());

        // One record per finished set: the user name or "anon", exercise, group and muscle names,
        // weight, units, reps and difficulty, then either "Done" or the proposed set, followed by
        // the set's measures and this call's intensity, metabolic and pattern values. Estimated1RM
        // is added only when a 1RM estimate was used.
        ParseObject velocityData = new ParseObject("VelocityData");
        String currentUsername;
        if (ParseUser.getCurrentUser() != null) {
            currentUsername = ParseUser.getCurrentUser().getUsername();
        } else currentUsername = "anon";
        velocityData.put("Username", currentUsername);
        velocityData.put("Exercise", exercise.toString());
        velocityData.put("Group", exerciseGroup);
        velocityData.put("Muscle", exerciseCategory);
        velocityData.put("Weight", currentSet.getVolume());
        velocityData.put("Units", currentSet.getName());
        velocityData.put("Reps", currentSet.getTargetReps());
        velocityData.put("Difficulty", currentSet.getSortOrder());
        if (warmupComplete) {
            velocityData.put("NextSet", "Done");
        } else {
            velocityData.put("NextSet", nextSetText.getText().toString());
            velocityData.put("NextWeight", nextWeight);
            velocityData.put("NextReps", nextReps);
        }
        velocityData.put("TargetLoad", targetText.getText().toString());
        velocityData.put("ROM", currentSet.getBase());
        velocityData.put("Form", currentSet.getSetOrder());
        velocityData.put("Velocity", currentSet.getPercent());
        velocityData.put("Power", currentSet.getRestSeconds());
        velocityData.put("Intensity", intensity);
        velocityData.put("TUT", tutSeconds);
        velocityData.put("VDrop", volumeDrop);
        velocityData.put("MetabolicTarget", metabolicTarget);
        velocityData.put("Pattern", this.liftPattern);
        velocityData.put("Wellness", wellness);
        velocityData.put("IsBasic", isComp);
        velocityData.put("Stimulus", isCompleted);
        velocityData.put("Parent1RM", currentSet.getProgress());
        if (isEstimated1RM) velocityData.put("Estimated1RM", oneRepMax);
        velocityData.saveInBackground(new SaveCallback() {
            @Override
            public void done(ParseException e) {
                // the upload result is not checked
            }
        });
    }

    // Builds the next-set alarm, id 999, for restSeconds plus one second from now and only passes
    // it to AlarmReceiver.cancelAlarm; the plus and minus buttons and finishRest call it to clear
    // the pending alarm first.
    public final void scheduleAlarm() {
        Date date = new Date();
        long baseTime = date.getTime();
        long alarmTime = (restSeconds + 1) * 1000 + baseTime;
        Alarm alarm = new Alarm(999L, alarmTime, "Next Set");
        AlarmReceiver.cancelAlarm(Parse.getApplicationContext(), alarm);
    }

    // True when, among the first three readings of the last session, the sampleCount of the second
    // and third are both more than 20 above the first: 100, 125, 121 is true, while 100, 125, 119
    // is false. Fewer than three readings give false.
    public final boolean isRisingSet() {
        ArrayList<Measurement> measurements2 = sessions.get(sessions.size() - 1).items;
        if (measurements2.size() > 2) {
            float set1 = 0;
            float set2 = 0;
            float set3 = 0;
            for (int inx = 0; inx < 3; inx++) {
                float average = measurements2.get(inx).sampleCount;
                if (inx == 0) set1 = average;
                else if (inx == 1) set2 = average;
                else if (inx == 2) set3 = average;
            }
            float temp = set1 + 20;
            if (set2 > temp && set3 > temp) {
                return true;
            }
        }
        return false;
    }

    // Compares the value of the first three readings of the last session and returns true when the
    // first is lower than both others: 0.60, 0.70, 0.65 is true. Fewer than three readings give
    // false.
    public final boolean isFallingSet() {
        ArrayList<Measurement> measurements2 = sessions.get(sessions.size() - 1).items;
        if (measurements2.size() > 2) {
            float set1 = 0;
            float set2 = 0;
            float set3 = 0;
            for (int inx = 0; inx < 3; inx++) {
                float average = measurements2.get(inx).value;
                if (inx == 0) set2 = average;
                else if (inx == 1) set1 = average;
                else if (inx == 2) set3 = average;
            }
            if ((set1 > set2) && (set3 > set2)) {
                return true;
            }
        }
        return false;
    }

    // Walks all sets of the exercise, skipping those without measurements or items and those with
    // sort order 1 or less. volumeDrop is reset here, while totalLoad and totalRelativeEffort only
    // grow. Each kept set gets a load from weight, reps and reserve, scaled by the share of the
    // target muscle, stored on the set.
    public final void computeLoadTotals() {
        volumeDrop = 0;

        for (int inx = 0; inx < exercise.getAllSets().size(); inx++) {
            ExerciseSet set = (ExerciseSet) exercise.getAllSets().get(inx);
            Measurements temp = ((ExerciseSet) exercise.getAllSets().get(inx)).measurements;
            if (temp == null) continue;
            if (set.sortOrder <= 1) continue;
            ArrayList<Measurement> items = temp.items;
            if (items == null) continue;

            float max = 0;
            float min = 10;
            for (int mdx = 0; mdx < items.size(); mdx++) {
                float value = items.get(mdx).value;
                if (value < min) {
                    min = value;
                }
                if (value > max) {
                    max = value;
                }
            }
            // Spread over mid-range: readings 0.8 and 0.6 give 0.2 over 0.7, about 0.29, which
            // counts toward volumeDrop only for sort order 3 and above and a drop of at least
            // 0.01. A zero mid-range skips the division.
            float midRange = (max + min) / 2;
            if (midRange != 0) {
                float drop = (max - min) / midRange;
                if ((drop >= 0.01) && (set.sortOrder > 2))
                    volumeDrop += drop;
            }

            String units = items.get(items.size() - 1).label;
            int size = items.size();
            int sortOrder = set.sortOrder;
            if (sortOrder > 1) {
                int offset = 5 - sortOrder;
                for (int zdx = 1; zdx <= size; zdx++) {
                    Math.pow(Math.E, (offset + size - zdx) * -0.215);
                }
                if (!units.equals("kg")) {
                    units.equals("KG");
                }

                // share of the load that the target muscle takes in this lift
                float targetLoad;
                // Case-insensitive name checks run in order and the first hit wins, so "Incline DB
                // Press" matches incline and gets 0.45 before db is tried. Isolation movements in
                // these categories use 0.46 for chest and 0.27 otherwise.
                if ((exercise.category.toString().equals("CHEST")) || (exercise.category.toString().equals("TRICEPS"))
                        || (exercise.category.toString().equals("BICEPS")) || (exercise.category.toString().equals("MIDDLE_BACK"))) {
                    if (!exercise.details.toString().equals("COMPOUND")) {
                        if (exercise.category.toString().equals("CHEST")) targetLoad = 0.46f;
                        else targetLoad = 0.27f;
                    } else if (Pattern.compile(Pattern.quote("incline"), 2).matcher(exercise.exerciseName).find()
                            || Pattern.compile(Pattern.quote("close-grip"), 2).matcher(exercise.exerciseName).find()
                            || Pattern.compile(Pattern.quote("cambered"), 2).matcher(exercise.exerciseName).find()) {
                        targetLoad = 0.45f;
                    } else if (Pattern.compile(Pattern.quote("decline"), 2).matcher(exercise.exerciseName).find()
                            || Pattern.compile(Pattern.quote("db"), 2).matcher(exercise.exerciseName).find()
                            || Pattern.compile(Pattern.quote("dumbbell"), 2).matcher(exercise.exerciseName).find()
                            || Pattern.compile(Pattern.quote("spoto"), 2).matcher(exercise.exerciseName).find()
                            || Pattern.compile(Pattern.quote("board"), 2).matcher(exercise.exerciseName).find()) {
                        targetLoad = 0.25f;
                    } else {
                        targetLoad = 0.35f;
                    }
                } else if ((exercise.category.toString().equals("SHOULDERS")) || (exercise.category.toString().equals("LATS"))) {
                    if (!exercise.details.toString().equals("COMPOUND")) {
                        targetLoad = 0.46f;
                    } else {
                        targetLoad = 0.54f;
                    }
                } else if ((exercise.category.toString().equals("QUADRICEPS"))) {
                    if (!exercise.details.toString().equals("COMPOUND")) {
                        targetLoad = 0.51f;
                    } else {
                        targetLoad = 0.55f;
                        // For compound quadriceps work the default 0.55 is changed by the first
                        // matching word: quarter, then half or partial, then front, then leg
                        // press.
                        if (Pattern.compile(Pattern.quote("quarter"), 2).matcher(exercise.exerciseName).find()) {
                            targetLoad = 0.25f;
                        } else if (Pattern.compile(Pattern.quote("half"), 2).matcher(exercise.exerciseName).find()
                                || Pattern.compile(Pattern.quote("partial"), 2).matcher(exercise.exerciseName).find()) {
                            targetLoad = 0.35000002f;
                        } else if (Pattern.compile(Pattern.quote("front"), 2).matcher(exercise.exerciseName).find()) {
                            targetLoad = 0.70000005f;
                        } else if (Pattern.compile(Pattern.quote("leg press"), 2).matcher(exercise.exerciseName).find()) {
                            targetLoad = 0.17500001f;
                        }
                    }
                } else if ((exercise.category.toString().equals("GLUTES")) || (exercise.category.toString().equals("LOWER_BACK"))
                        || (exercise.category.toString().equals("ABDOMINALS"))
                        || (exercise.category.toString().equals("HAMSTRINGS"))) {
                    // The hip categories use 0.35 for isolation, then check block or knee before
                    // deficit and rack or from, so "Deadlift from blocks" gets 0.39000002 through
                    // block; compounds without a match use 0.54.
                    if (!exercise.details.toString().equals("COMPOUND")) {
                        targetLoad = 0.35f;
                    } else if (Pattern.compile(Pattern.quote("block"), 2).matcher(exercise.exerciseName).find()
                            || Pattern.compile(Pattern.quote("knee"), 2).matcher(exercise.exerciseName).find()) {
                        targetLoad = 0.39000002f;
                    } else if (Pattern.compile(Pattern.quote("deficit"), 2).matcher(exercise.exerciseName).find()) {
                        targetLoad = 0.64000005f;
                    } else if (Pattern.compile(Pattern.quote("rack"), 2).matcher(exercise.exerciseName).find()
                            || Pattern.compile(Pattern.quote("from"), 2).matcher(exercise.exerciseName).find()) {
                        targetLoad = 0.27f;
                    } else {
                        targetLoad = 0.54f;
                    }
                } else if ((exercise.category.toString().equals("TRAPS")) || (exercise.category.toString().equals("CALVES"))) {
                    targetLoad = 0.1f;
                } else if ((exercise.category.toString().equals("ABDUCTORS")) || (exercise.category.toString().equals("ADDUCTORS"))) {
                    targetLoad = 0.35f;
                } else if (exercise.category.toString().equals("NECK")) {
                    targetLoad = 0.15f;
                } else if (exercise.category.toString().equals("FOREARMS")) {
                    targetLoad = 0.05f;
                } else {
                    targetLoad = 0.25f;
                }

                // The weight is the set's volume; the band, chain, pause and pins test reads the
                // exercise's name, so it applies to every set of that exercise.
                double weight = set.volume;
                String name = this.exercise.exerciseName;
                // bands, chains, pauses and pins add to the effective load
                if (Pattern.compile(Pattern.quote("band"), 2).matcher(name).find()
                        || Pattern.compile(Pattern.quote("chain"), 2).matcher(name).find()
                        || Pattern.compile(Pattern.quote("pause"), 2).matcher(name).find()
                        || Pattern.compile(Pattern.quote("pins"), 2).matcher(name).find()) {
                    weight = weight * 1.1;
                }

                // Reserve 4 is raised to 8 and reps are capped at 20. Each rep adds e to the power
                // of -0.215 times its distance from the end plus reserve: 3 reps with reserve 2
                // give about 0.423 + 0.525 + 0.651 = 1.598.
                int repeat = set.repsDone;
                int reserve = set.minReps;
                String setUnits = set.nameLower;
                if (reserve == 4) {
                    reserve = 8;
                }
                if (repeat > 20) repeat = 20;
                float effort = 0;
                for (int ydx = 1; ydx <= repeat; ydx++) {
                    effort = (float) (Math.pow(Math.E, (reserve + repeat - ydx) * -0.215) + effort);
                }
                // Weights in units other than kg or KG are divided by 2.2 first. 100 kg with
                // effort 1.598 and a share of 0.35 gives about 55.9.
                float load = (!setUnits.equals("kg") && !setUnits.equals("KG")
                        ? (float) (weight / 2.2 * effort)
                        : (float) (effort * weight)) * targetLoad;
                set.tempo = load;
                // The load goes to the set's tempo and weight fields and, divided by the number of
                // readings, to trimpMech; that per-reading value feeds totalRelativeEffort.
                float loadPerRep = set.trimpMech = load / size;
                set.weight = load;
                totalLoad += load;
                totalRelativeEffort += loadPerRep;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    // Records the exercise by name in the map stored in DoneList.dat. The map is read, the name is
    // put with the value "Done", so a repeat just overwrites its entry, and the whole map is
    // written back in private mode, which replaces the file.
    public final void saveDoneSet(PurchaseRecord exercise) {
        String listString = exercise.exerciseName;
        Map list;
        try {
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/DoneList.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            list = (Map) ois.readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
            list = null;
        }
        // A missing, unreadable or wrongly typed file starts from an empty map.
        if (list == null) list = new HashMap<String, Object>();
        list.put(listString, "Done");
        try {
            FileOutputStream fos = Parse.getApplicationContext().openFileOutput("DoneList.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(list);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // Returns Boolean.TRUE only when the exercise's phase is SPP or COMPETITION.
    public final Boolean isCompetitionLift() {
        TrainingPhase phase = exercise.unit;
        if ((phase != TrainingPhase.SPP) && (phase != TrainingPhase.COMPETITION)) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

    // The drop term is 5 for sort order 1 and 18 minus 3 per step below 5 otherwise, so 15 for
    // sort order 4. With 60 counted seconds exp(-0.7) is about 0.497, giving (21 − 7.45) / 21 ≈
    // 0.645; with 180 seconds it gives about 0.868. Sort order 1 never falls below 16/21, about
    // 0.76. Both views it writes must already be bound.
    public final float computeFatigueHue() {
        int sortOrder = this.currentSet.sortOrder;
        // estimated phosphocreatine recovery after the elapsed rest
        float pcr = (21.0f
                - (sortOrder == 1 ? 5.0f : 18.0f - (5 - sortOrder) * 3.0f)
                * (float) Math.exp(Math.pow(elapsedCounter.secondsRemaining / 60.0f, 0.8f) * -0.7f)) / 21.0f;
        double pcrRatio = pcr;
        float clampedRatio;
        // From 0.75 upward the ratio maps linearly onto hues 0 to 120, so 0.868 gives about 56.5,
        // and both timer texts are recolored. Below 0.75 nothing is recolored and 0 is returned,
        // which showRemaining reads as "keep the color".
        if (pcrRatio >= 0.75) {
            clampedRatio = pcr * 480.0f - 360.0f;
            float[] hsv = {
                    clampedRatio,
                    0.7f,
                    1.0f
            };
            pcrTimerText.setTextColor(Color.HSVToColor(hsv));
            timerText.setTextColor(Color.HSVToColor(hsv));
        } else {
            clampedRatio = 0;
        }
        int phosPer = (int) (float) (pcrRatio * 100.0);
        pcrTimerText.setText(phosPer + "%");
        return clampedRatio;
    }

    // True when the name contains pause, slow or explosive in any case; such names never get the
    // rep bonus in saveSet.
    public final boolean hasTempoModifier(String name) {
        if (Pattern.compile(Pattern.quote("pause"), 2).matcher(name).find()) {
            return true;
        }
        if (Pattern.compile(Pattern.quote("slow"), 2).matcher(name).find()) {
            return true;
        }
        return Pattern.compile(Pattern.quote("explosive"), 2).matcher(name).find();
    }

    // Finds the last restart in the session's readings and fits a line to the readings after it. A
    // reading above the current series start, past the first, starts a new series and sets the
    // 1-based restart index; that reading itself is not added. The fitted slope becomes
    // velocityDecay.
    public final int findRestartIndex() {
        ArrayList<Measurement> measurements = sessions.get(sessions.size() - 1).items;
        ArrayList<Double> reps = new ArrayList<>();
        ArrayList<Double> velocity = new ArrayList<>();
        float startValue = 0;
        int restartIdx = 1;
        float storeWeight = 1000;
        float rollingSum = 0;
        // Readings 0.50, 0.45, 0.55, 0.50, 0.46 restart at 0.55, so the method returns 3 and fits
        // only 0.50 and 0.46, kept at their positions 4 and 5.
        for (int mdx = 0; mdx < measurements.size(); mdx++) {
            float value = measurements.get(mdx).value;
            if (value < storeWeight) {
                storeWeight = value;
            }
            if (mdx == 0) startValue = value;
            if ((value > startValue) && (mdx > 0)) {
                // a faster rep restarts the series
                restartIdx = mdx + 1;
                reps.clear();
                velocity.clear();
                startValue = value;
                storeWeight = startValue;
            } else {
                velocity.add((double) value);
                reps.add(mdx + 1.0);
                rollingSum += value;
            }
        }

        // With at least two readings in the series, a Regression over positions and values is read
        // as a line: coefficient 0 as intercept b and coefficient 1 as slope m. With fewer,
        // velocityDecay is set to 1, so saveSet's rep projection, which needs a negative decay,
        // does not run.
        if (velocity.size() > 1) {
            int size = reps.size();
            double[] x = new double[size];
            double[] y = new double[velocity.size()];
            for (int mdx = 0; mdx < size; mdx++) {
                x[mdx] = reps.get(mdx);
                y[mdx] = velocity.get(mdx);
            }

            Regression regression = new Regression(x, y, 1);

            if (regression.toString().length() > 0) {
                double b = regression.getCoefficient(0);
                double m = regression.getCoefficient(1);

                float aveLvl = rollingSum / reps.size();
                // The slope per rep: 0.50 and 0.46 at positions 4 and 5 give -0.04, which lets
                // saveSet project reps on a high-volume day.
                velocityDecay = (float) m;
                double sumDiffsSquared = 0.0;
                for (int idx = 0; idx < velocity.size(); idx++) {
                    double yHat = (idx + 1) * m + b;
                    sumDiffsSquared += Math.pow((measurements.get(idx + restartIdx - 1).value - yHat), 2.0);
                }

                for (int idx = 0; idx < velocity.size(); idx++) {
                    sumDiffsSquared += Math.pow(aveLvl - measurements.get(idx + restartIdx - 1).value, 2.0);
                }
            }
        } else velocityDecay = 1;

        return restartIdx;
    }

    // Returns whether the last session's readings rise, by the sign of coefficient 1 of a
    // Regression over positions 1 to n. A positive argument keeps only that many trailing
    // readings; zero or less uses all of them. An empty regression toString gives false.
    public final boolean isVelocityTrending(int restartIdx) {
        ArrayList<Measurement> measurements = sessions.get(sessions.size() - 1).items;

        // Copies the list and drops readings from the front until at most that many remain: with
        // five readings and 3, readings three to five stay, renumbered 1 to 3. A shorter list is
        // kept whole.
        if (restartIdx > 0) {
            // only the last reps
            ArrayList<Measurement> measurements2 = new ArrayList<>(measurements);
            while (measurements2.size() > restartIdx) {
                measurements2.remove(0);
            }

            double[] x = new double[measurements2.size()];
            double[] y = new double[measurements2.size()];
            for (int mdx = 0; mdx < measurements2.size(); mdx++) {
                y[mdx] = measurements2.get(mdx).value;
                x[mdx] = mdx + 1.0;
            }
            Regression regression = new Regression(x, y, 1);

            return regression.toString().length() > 0 && regression.getCoefficient(1) > 0.0;
        }
        // all reps
        float storeWeight = 100;
        double[] x = new double[measurements.size()];
        double[] y = new double[measurements.size()];
        for (int mdx = 0; mdx < measurements.size(); mdx++) {
            float value = measurements.get(mdx).value;
            y[mdx] = value;
            x[mdx] = mdx + 1.0;
            if (value <= storeWeight) {
                storeWeight = value;
            }
        }
        Regression regression = new Regression(x, y, 1);

        return regression.toString().length() > 0 && regression.getCoefficient(1) > 0.0;
    }

    // Builds the rest screen and starts everything tied to it, in this order: view binding, pain
    // toggle and action bar, the countdown and its alarm, the plus and minus handlers, the elapsed
    // counter, the delayed runnable, the lift pattern and metabolic fields, the this/last/change
    // table, then saveSet and the best-at-this-weight lookup.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_delta_v, container, false);

        targetText = rootView.findViewById(R.id.target_txt);
        movedText = rootView.findViewById(R.id.moved_text);
        feltText = rootView.findViewById(R.id.felt_text);
        actuallyWasText = rootView.findViewById(R.id.actually_was_text);

        bestVelocityText = rootView.findViewById(R.id.best_velocity_txt);
        bestPowerText = rootView.findViewById(R.id.best_power_txt);

        MaterialButtonToggleGroup toggle = rootView.findViewById(R.id.pain_select);
        // The stored pain status picks the starting button; the listener is added after that
        // check, so the initial selection does not reach onButtonChecked.
        toggle.check(painStatus.equals("No") ? R.id.no_pain : R.id.yes_pain);
        toggle.addOnButtonCheckedListener(this::onButtonChecked);

        // The activity's action bar gets a custom dark layout titled REST, with its left button
        // hidden and its right button showing DISMISS, which ends the rest the same way as the go
        // button.
        ActionBar actionBar = ((WorkoutActivity) requireActivity()).getSupportActionBar();
        actionBar.setCustomView(R.layout.actionbar_black);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(true);
        actionBar.setDisplayUseLogoEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setHomeAsUpIndicator(null);
        actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucent_dark)));
        TextView toolbarTxt = actionBar.getCustomView().findViewById(R.id.action_bar_title);
        toolbarTxt.setText("REST");
        toolbarTxt.setTypeface(Typeface.createFromAsset(requireActivity().getAssets(),
                                                        "fonts/novecento_wide_demibold.ttf"));
        Button toolbarLeftBtn = actionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        toolbarLeftBtn.setVisibility(View.INVISIBLE);
        toolbarLeftBtn.setText(" ");
        toolbarLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hidden button, no action
            }
        });
        final Button toolbarRightBtn = actionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        toolbarRightBtn.setVisibility(View.VISIBLE);
        toolbarRightBtn.setText("DISMISS");
        toolbarRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishRest(RestTimerFragment.this);
            }
        });

        // The dark status bar is set 200 ms after the view is built, on a Handler of its own.
        Handler colorHandler = new Handler();
        colorHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((WorkoutActivity) requireActivity()).setStatusBarColor("#E6000000");
            }
        }, 200L);

        // Cleared while the rest screen is shown; finishRest sets it back to true.
        WorkoutUtils.enabled = false;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Any stored value other than "Disabled", which is also the default when the key is
        // absent, sets polarEnabled.
        if (!prefs.getString("Polar", "Disabled").equals("Disabled")) {
            polarEnabled = true;
        }

        final Button increaseTimerBtn = rootView.findViewById(R.id.timer_increase_button);
        final Button decreaseTimerBtn = rootView.findViewById(R.id.timer_decrease_button);
        pcrTimerText = rootView.findViewById(R.id.pcr_timer_textview);
        heartRateText = rootView.findViewById(R.id.hr_txt);
        timerText = rootView.findViewById(R.id.timer_textview);

        Button goBtn = rootView.findViewById(R.id.go_btn);

        final TextView plannedRestTimerTextView = rootView.findViewById(R.id.planned_rest_textview);
        final TextView actualRestTimerTextView = rootView.findViewById(R.id.actual_rest_textview);

        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The go button ends the rest only once the countdown has finished and shows
                // "Go!"; before that a press does nothing.
                if (timerText.getText().equals("Go!")) {
                    finishRest(RestTimerFragment.this);
                }
            }
        });
        // Counts restSeconds plus one second in one-second ticks; the extra second makes the first
        // tick of a 90-second rest, about 90.99 seconds before the end, show "01:30" after integer
        // division.
        restTimer = new CountDownTimer((restSeconds + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long remainingSeconds = millisUntilFinished / 1000;
                showRemaining(RestTimerFragment.this, timerText, remainingSeconds);
                // Kept current on every tick; the plus and minus buttons recompute it before
                // rescheduling the alarm.
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                timerText.setText("Go!");
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                RingtoneManager.getRingtone(Parse.getApplicationContext(), notification);
            }
        }.start();
        // Schedules the next-set alarm for the moment the countdown ends, with all seven day flags
        // set, cancelling the alarm with id 999 first.
        Date date = new Date();
        long baseTime = date.getTime();
        long alarmTime = (restSeconds + 1) * 1000 + baseTime;
        Alarm alarm = new Alarm(999L, alarmTime, "Next Set");

        for (int i = 1; i < 8; i++) {
            alarm.days.append(i, true);
        }
        alarm.enabled = true;
        AlarmReceiver.cancelAlarm(Parse.getApplicationContext(), alarm);
        AlarmReceiver.scheduleAlarm(Parse.getApplicationContext(), alarm);

        // Adds 15 seconds of rest. The pending alarm is cancelled first, and nothing else changes
        // once the countdown shows "Go!". The new planned rest is shown as mm:ss here even below a
        // minute.
        increaseTimerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scheduleAlarm();
                if (timerText.getText().toString().equals("Go!")) return;
                restSeconds += 15;
                // The new countdown covers the planned rest minus the seconds already counted: 105
                // with 40 elapsed gives 65000 ms. The old timer is cancelled before the new one is
                // kept and started, and the alarm is rescheduled from remainingMillis.
                remainingMillis = (restSeconds - elapsedCounter.secondsRemaining) * 1000;
                showRemaining(RestTimerFragment.this, plannedRestTimerTextView, restSeconds);
                CountDownTimer restTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long remainingSeconds = millisUntilFinished / 1000;
                        showRemaining(RestTimerFragment.this, timerText, remainingSeconds);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        timerText.setText("Go!");
                    }
                };
                RestTimerFragment.this.restTimer.cancel();
                RestTimerFragment.this.restTimer = restTimer;
                restTimer.start();
                scheduleNextSetAlarm(RestTimerFragment.this);
            }
        });
        // Takes 15 seconds off, but not when the planned rest is under 30 seconds; the pending
        // alarm is cancelled in either case.
        decreaseTimerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scheduleAlarm();
                if (restSeconds < 30) return;
                restSeconds -= 15;
                remainingMillis = (restSeconds - elapsedCounter.secondsRemaining) * 1000;
                // When the shorter rest has already passed, for example 45 planned with 50 elapsed
                // giving -5000 ms, the method returns with restSeconds lowered and the running
                // countdown left as it was.
                if (remainingMillis < 0) return;
                showRemaining(RestTimerFragment.this, plannedRestTimerTextView, restSeconds);
                CountDownTimer restTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long remainingSeconds = millisUntilFinished / 1000;
                        showRemaining(RestTimerFragment.this, timerText, remainingSeconds);
                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        timerText.setText("Go!");
                    }
                };
                RestTimerFragment.this.restTimer.cancel();
                RestTimerFragment.this.restTimer = restTimer;
                restTimer.start();
                scheduleNextSetAlarm(RestTimerFragment.this);
            }
        });
        // Above 60 seconds the planned rest is shown as mm:ss, so 75 shows "01:15"; 60 and below
        // show a seconds count such as "60 sec".
        long matTime = restSeconds;

        String restString;
        if (matTime > 60) {
            restString = String.format("%02d:%02d", (matTime % 3600L) / 60L, matTime % 60L);
        } else {
            restString = String.format("%02d sec", matTime);
        }
        plannedRestTimerTextView.setText(restString);

        // Each counted second adds plannedRest and shows the sum as mm:ss in the actual-rest view,
        // after computeFatigueHue has recolored the timers.
        elapsedCounter = new SecondsCountdown() {
            @Override
            public void onSecondsRemaining(int i) {
                long elapsedTime = i + plannedRest;
                computeFatigueHue();

                String elapsedString = String.format("%02d:%02d", (elapsedTime % 3600L) / 60L,
                        elapsedTime % 60L);
                actualRestTimerTextView.setText(elapsedString);
            }
        };
        elapsedCounter.start();

        nextSetText = rootView.findViewById(R.id.next_set_textview);

        nextSetText.setText(nextSetLabel);

        // finishRest clears this handler, so it removes the runnable when the rest ends within
        // five seconds.
        handler = new Handler();
        handler.postDelayed(new ZeroWeightAlertRunnable2(this), 5000L);

        // saveSet, called further down, adds to both totals through computeLoadTotals, so they
        // start from zero for each built view.
        totalLoad = 0;
        totalRelativeEffort = 0;
        boolean isNormalLoad;
        // An exercise marked "light" in LightOnlyList.dat uses a Light pattern; a missing or
        // unreadable file, or a map of another type, counts as normal load.
        try {
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir()
                    + "/LightOnlyList.dat");
            Map lightList = (Map) new ObjectInputStream(fis).readObject();
            isNormalLoad = !(lightList != null && lightList.containsKey(exercise.exerciseName)
                    && lightList.get(exercise.exerciseName).toString().equals("light"));
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
            isNormalLoad = true;
        }
        // Competition lifts take the Normal or Light pattern and their lift's volume and intensity
        // as metabolic target and base; when both are zero the pattern drops to Light. A lift type
        // other than squat, bench or deadlift leaves the metabolic fields unchanged.
        if (isCompetitionLift()) {
            if (isNormalLoad) {
                liftPattern = "Normal";
            } else {
                liftPattern = "Light";
            }
            LiftType liftType = exercise.measurement;
            if (liftType == LiftType.SQUAT) {
                metabolicTarget = squatVolume;
                metabolicBase = squatIntensity;
                if (metabolicTarget == 0 && metabolicBase == 0) {
                    liftPattern = "Light";
                }
            } else if (liftType == LiftType.BENCH) {
                metabolicTarget = benchVolume;
                metabolicBase = benchIntensity;
                if (metabolicTarget == 0 && metabolicBase == 0) {
                    liftPattern = "Light";
                }
            } else if (liftType == LiftType.DEADLIFT) {
                metabolicTarget = deadliftVolume;
                metabolicBase = deadliftIntensity;
                if (metabolicTarget == 0 && metabolicBase == 0) {
                    liftPattern = "Light";
                }
            }
        } else {
            // Other exercises take the Hyper patterns and use the muscle's profile load for both
            // metabolic fields; a category without a case leaves them unchanged.
            if (isNormalLoad) {
                liftPattern = "Normal-Hyper";
            } else {
                liftPattern = "Light-Hyper";
            }
            switch (exercise.category.toString()) {
                case "QUADRICEPS":
                    metabolicTarget = metabolicBase = quadricepsLoad;
                    break;
                case "MIDDLE_BACK":
                    metabolicTarget = metabolicBase = middleBackLoad;
                    break;
                case "ABDOMINALS":
                    metabolicTarget = metabolicBase = abdominalsLoad;
                    break;
                case "TRICEPS":
                    metabolicTarget = metabolicBase = tricepsLoad;
                    break;
                case "LATS":
                    metabolicTarget = metabolicBase = latsLoad;
                    break;
                case "CHEST":
                    metabolicTarget = metabolicBase = chestLoad;
                    break;
                case "TRAPS":
                    metabolicTarget = metabolicBase = trapsLoad;
                    break;
                case "SHOULDERS":
                    metabolicTarget = metabolicBase = shouldersLoad;
                    break;
                case "HAMSTRINGS":
                    metabolicTarget = metabolicBase = hamstringsLoad;
                    break;
                case "LOWER_BACK":
                    metabolicTarget = metabolicBase = lowerBackLoad;
                    break;
                case "BICEPS":
                    metabolicTarget = metabolicBase = bicepsLoad;
                    break;
                case "CALVES":
                    metabolicTarget = metabolicBase = calvesLoad;
                    break;
                case "GLUTES":
                    metabolicTarget = metabolicBase = glutesLoad;
                    break;
                default:
                    break;
            }
        }

        velocityChart = rootView.findViewById(R.id.v_history_chart);
        powerChart = rootView.findViewById(R.id.p_history_chart);

        // this set: 1RM, velocity, power, ROM, TUT and form
        float factor = currentSet.factor;
        float velocity = currentSet.rpe;
        int power = currentSet.restSeconds;
        int rom = currentSet.pace;
        // tutSeconds gets maxReps plus one before the guard, so only the shown value is raised to
        // 1 when it is 0.
        int tut = currentSet.maxReps + 1;
        int form = currentSet.setOrder;
        tutSeconds = tut;
        if (tut == 0) tut = 1;
        TextView thisOneRepTxt = rootView.findViewById(R.id.this_1RM_txt);
        thisOneRepTxt.setText(String.format("%.1f", factor) + this.units);
        TextView thisVelTxt = rootView.findViewById(R.id.this_velocity_txt);
        thisVelTxt.setText(String.format("%.2fm/s", velocity));
        TextView thisPWRTxt = rootView.findViewById(R.id.this_power_txt);
        thisPWRTxt.setText(power + "W");
        TextView thisROMTxt = rootView.findViewById(R.id.this_ROM_txt);
        thisROMTxt.setText(rom + "cm");
        TextView thisTUTTxt = rootView.findViewById(R.id.this_TUT_txt);
        thisTUTTxt.setText(tut + "s");
        thisFormText = rootView.findViewById(R.id.this_Form_txt);
        thisFormText.setText("" + form);

        // last set
        TextView lastOneRepTxt = rootView.findViewById(R.id.last_1RM_txt);
        TextView lastVelTxt = rootView.findViewById(R.id.last_velocity_txt);
        TextView lastPwrTxt = rootView.findViewById(R.id.last_power_txt);
        TextView lastROMTxt = rootView.findViewById(R.id.last_ROM_txt);
        TextView lastTUTTxt = rootView.findViewById(R.id.last_TUT_txt);
        lastFormText = rootView.findViewById(R.id.last_Form_txt);

        // change against the last set
        TextView changeoneRepTxt = rootView.findViewById(R.id.change_1RM_txt);
        TextView changeVelTxt = rootView.findViewById(R.id.change_velocity_txt);
        TextView changePwrTxt = rootView.findViewById(R.id.change_power_txt);
        TextView changeROMTxt = rootView.findViewById(R.id.change_ROM_txt);
        TextView changeTUTTxt = rootView.findViewById(R.id.change_TUT_txt);
        changeFormText = rootView.findViewById(R.id.change_Form_txt);

        // Needs at least two sets, the second to last being the previous one. With a single set
        // the last and change cells keep their layout text and velocityChangePct stays 0, so
        // saveSet's test for a drop of more than 10% cannot trigger.
        if (exercise.getAllSets().size() > 1) {
            ExerciseSet lastExerciseSet = (ExerciseSet) this.exercise.getAllSets().get(this.exercise.getAllSets().size() - 2);

            float lastFactor = lastExerciseSet.factor;
            float lastVelocity = lastExerciseSet.rpe;
            int lastPower = lastExerciseSet.restSeconds;
            int lastRom = lastExerciseSet.pace;
            int lastTut = lastExerciseSet.maxReps + 1;
            int lastForm = lastExerciseSet.setOrder;
            if (lastTut == 0) lastTut = 1;

            lastOneRepTxt.setText(String.format("%.1f", lastFactor) + this.units);
            lastVelTxt.setText(String.format("%.2fm/s", lastVelocity));
            lastPwrTxt.setText(lastPower + "W");
            lastROMTxt.setText(lastRom + "cm");
            lastTUTTxt.setText(lastTut + "s");
            lastFormText.setText("" + lastForm);

            // Relative change against the previous set: 0.44 m/s after 0.50 gives -12%, enough for
            // saveSet's velocity-drop rule at high intensity.
            velocityChangePct = (velocity - lastVelocity) / lastVelocity * 100.0f;
            float pwrChange = ((float) power - lastPower) / lastPower * 100;
            float romChange = ((float) rom - lastRom) / lastRom * 100;
            float tutChange;
            if (tut == lastTut) tutChange = 0;
            else tutChange = ((float) tut - lastTut) / lastTut * 100;
            // A lower form number than last time shows "+": last 2 and this 1 show "+", equal
            // values show nothing.
            float formChange = lastForm - form;

            changeoneRepTxt.setText(String.format("%.1f%%", (factor - lastFactor) / lastFactor * 100.0f));
            changeVelTxt.setText(String.format("%.1f%%", velocityChangePct));
            changePwrTxt.setText(String.format("%.1f%%", pwrChange));
            changeROMTxt.setText(String.format("%.1f%%", romChange));
            changeTUTTxt.setText(String.format("%.1f%%", tutChange));
            if (formChange > 0) {
                changeFormText.setText("+");
            } else if (formChange == 0) changeFormText.setText("");
            else if (formChange < 0) {
                changeFormText.setText("-");
            }
        }

        // Runs only after liftPattern, the metabolic fields, tutSeconds, velocityChangePct, the
        // text views and the charts have been set, since saveSet reads all of them.
        saveSet();

        // best velocity and power recorded at this weight
        List<ExerciseSet> historyWeightList = WorkoutActivity.repository.getSetsForExercise(exercise.exerciseName);
        // Weights are compared after truncation to int, so 100.5 and 100.0 both match 100. The
        // power shown comes from the same set as the best velocity, and the texts change only when
        // some set has a positive velocity.
        int currentWeight = (int) currentSet.volume;
        float highestVelocity = 0;
        float highestPower = 0;

        for (int inx = 0; inx < historyWeightList.size(); inx++) {
            ExerciseSet set = (ExerciseSet) historyWeightList.get(inx);
            if (currentWeight == (int) set.volume) {
                float setVelocity = set.rpe;
                if (setVelocity > highestVelocity) {
                    highestPower = set.restSeconds;
                    highestVelocity = setVelocity;
                }
            }
        }
        if (highestVelocity > 0) {
            bestVelocityText.setText(String.format("%.2fm/s", highestVelocity));
            bestPowerText.setText(highestPower + "W");
        }

        return rootView;
    }

    // Zeroes the volume and intensity entries of the squat, bench or deadlift when the exercise is
    // that lift in SPP or competition, then writes the whole profile map to profile.dat. The zeros
    // are stored as integers, which loadProfile parses back as 0 through toString.
    public final void saveProfile() {
        String phaseName = BillingUtils.formatName(exercise.unit.toString());
        String exerciseGroup = BillingUtils.formatName(exercise.measurement.toString()) + "-" + phaseName;
        if (exerciseGroup.equals("Squat-SPP") || exerciseGroup.equals("Squat-Competition")) {
            profile.put("Squat Vol", 0);
            profile.put("Squat Int", 0);
        } else if (exerciseGroup.equals("Bench-SPP") || exerciseGroup.equals("Bench-Competition")) {
            profile.put("Bench Vol", 0);
            profile.put("Bench Int", 0);
        } else if (exerciseGroup.equals("Deadlift-SPP") || exerciseGroup.equals("Deadlift-Competition")) {
            profile.put("Deadlift Vol", 0);
            profile.put("Deadlift Int", 0);
        }
        try {
            FileOutputStream fos = Parse.getApplicationContext().openFileOutput("profile.dat", Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(profile);
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // Reads profile.dat into profile and sets the rounding increment, period, flag strings and
    // each per-muscle and per-lift value, then wellness and maxes. increment is 5 unless the file
    // gives another value; when the file cannot be read, the fields it would set keep their
    // current values.
    public final void loadProfile() {
        increment = 5;
        try {
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/profile.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            this.profile = (Map) ois.readObject();
            // Commas are turned into dots before parsing, so a stored "2,5" gives an increment of
            // 2.5.
            this.increment = Float.parseFloat(profile.get("Increment").toString().replace(',', '.'));
            this.period = Integer.parseInt(profile.get("Period").toString());
            this.greenLight = "false";
            // Only a String value is taken; any other type leaves the flag as "false".
            if ((profile.get("GreenLight") instanceof String))
                this.greenLight = profile.get("GreenLight").toString();

            // Each value is zeroed before parsing, so a key missing from the file yields 0.
            this.abdominalsLoad = 0;
            this.bicepsLoad = 0;
            this.calvesLoad = 0;
            this.chestLoad = 0;
            this.glutesLoad = 0;
            this.hamstringsLoad = 0;
            this.latsLoad = 0;
            this.lowerBackLoad = 0;
            this.middleBackLoad = 0;
            this.quadricepsLoad = 0;
            this.shouldersLoad = 0;
            this.trapsLoad = 0;
            this.tricepsLoad = 0;
            this.squatVolume = 0;
            this.squatIntensity = 0;
            this.benchVolume = 0;
            this.benchIntensity = 0;
            this.deadliftVolume = 0;
            this.deadliftIntensity = 0;
            this.powerbuilding = "false";
            if ((profile.get("Powerbuilding") instanceof String))
                this.powerbuilding = profile.get("Powerbuilding").toString();

            this.pushPullLegs = "false";
            if ((profile.get("PushPullLegs") instanceof String))
                this.pushPullLegs = profile.get("PushPullLegs").toString();

            if (profile.get("ABDOMINALS") != null)
                this.abdominalsLoad = Float.parseFloat(profile.get("ABDOMINALS").toString().replace(',', '.'));
            if (profile.get("BICEPS") != null)
                this.bicepsLoad = Float.parseFloat(profile.get("BICEPS").toString().replace(',', '.'));
            if (profile.get("CALVES") != null)
                this.calvesLoad = Float.parseFloat(profile.get("CALVES").toString().replace(',', '.'));
            if (profile.get("CHEST") != null)
                this.chestLoad = Float.parseFloat(profile.get("CHEST").toString().replace(',', '.'));
            if (profile.get("GLUTES") != null)
                this.glutesLoad = Float.parseFloat(profile.get("GLUTES").toString().replace(',', '.'));
            if (profile.get("HAMSTRINGS") != null)
                this.hamstringsLoad = Float.parseFloat(profile.get("HAMSTRINGS").toString().replace(',', '.'));
            if (profile.get("LATS") != null)
                this.latsLoad = Float.parseFloat(profile.get("LATS").toString().replace(',', '.'));
            if (profile.get("LOWER_BACK") != null)
                this.lowerBackLoad = Float.parseFloat(profile.get("LOWER_BACK").toString().replace(',', '.'));
            if (profile.get("MIDDLE_BACK") != null)
                this.middleBackLoad = Float.parseFloat(profile.get("MIDDLE_BACK").toString().replace(',', '.'));
            if (profile.get("QUADRICEPS") != null)
                this.quadricepsLoad = Float.parseFloat(profile.get("QUADRICEPS").toString().replace(',', '.'));
            if (profile.get("SHOULDERS") != null)
                this.shouldersLoad = Float.parseFloat(profile.get("SHOULDERS").toString().replace(',', '.'));
            if (profile.get("TRAPS") != null)
                this.trapsLoad = Float.parseFloat(profile.get("TRAPS").toString().replace(',', '.'));
            if (profile.get("TRICEPS") != null)
                this.tricepsLoad = Float.parseFloat(profile.get("TRICEPS").toString().replace(',', '.'));
            if (profile.get("Squat Vol") != null)
                this.squatVolume = Float.parseFloat(profile.get("Squat Vol").toString().replace(',', '.'));
            if (profile.get("Squat Int") != null)
                this.squatIntensity = Float.parseFloat(profile.get("Squat Int").toString().replace(',', '.'));
            if (profile.get("Bench Vol") != null)
                this.benchVolume = Float.parseFloat(profile.get("Bench Vol").toString().replace(',', '.'));
            if (profile.get("Bench Int") != null)
                this.benchIntensity = Float.parseFloat(profile.get("Bench Int").toString().replace(',', '.'));
            if (profile.get("Deadlift Vol") != null)
                this.deadliftVolume = Float.parseFloat(profile.get("Deadlift Vol").toString().replace(',', '.'));
            if (profile.get("Deadlift Int") != null)
                this.deadliftIntensity = Float.parseFloat(profile.get("Deadlift Int").toString().replace(',', '.'));
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
        // The last daily log supplies the score for the exercise's lift; a lift type other than
        // squat, bench or deadlift keeps the current wellness, 0 on a new fragment.
        List<DailyLog> dailyLog = WorkoutActivity.repository.getDailyLogs();
        DailyLog measure = dailyLog.get(dailyLog.size() - 1);

        int squatWellness = measure.getSquatWellness();
        int benchWellness = measure.getBenchWellness();
        int deadliftWellness = measure.getDeadliftWellness();
        LiftType discipline = this.exercise.getMeasurement();
        if (discipline == LiftType.SQUAT) {
            this.wellness = squatWellness;
        } else if (discipline == LiftType.BENCH) {
            this.wellness = benchWellness;
        } else if (discipline == LiftType.DEADLIFT) {
            this.wellness = deadliftWellness;
        }

        // A positive override wins over the daily log; zero or less keeps the logged score.
        if (wellnessOverride > 0) this.wellness = wellnessOverride;
        try {
            FileInputStream fis = new FileInputStream(Parse.getApplicationContext().getFilesDir() + "/maxes.dat");
            ObjectInputStream ois = new ObjectInputStream(fis);
            this.maxes = (Map) ois.readObject();
        } catch (ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
        // After this line maxes is not null, so saveSet can look keys up directly.
        if (this.maxes == null) this.maxes = new HashMap<>();
    }

    // Draws one bar per reading of every session, numbered from 1 across sessions, so sessions
    // with 3 and 2 readings give bars 1 to 5; the bar height is the reading's sampleIndex. The
    // chart is not clickable, values are hidden and one red color is used.
    public final void setupPowerChart() {
        powerChart.setDrawBarShadow(false);
        powerChart.setBackgroundColor(getContext().getColor(R.color.clear));
        powerChart.setDrawValueAboveBar(true);
        powerChart.getDescription().setEnabled(false);
        powerChart.setPinchZoom(false);
        powerChart.setClickable(false);
        powerChart.setEnabled(false);
        powerChart.setDrawGridBackground(false);

        XAxis xAxis = powerChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(sessions.size());
        xAxis.setTextColor(getContext().getColor(R.color.white));

        YAxis leftAxis = powerChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(getContext().getColor(R.color.white));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(7);

        YAxis rightAxis = powerChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(getContext().getColor(R.color.clear));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        powerChart.setFitBars(true);

        ArrayList<BarEntry> yValues = new ArrayList<>();
        int index = 0;
        for (int zdx = 0; zdx < sessions.size(); zdx++) {
            ArrayList<Measurement> filteredMeasurements = sessions.get(zdx).items;
            for (int adx = 0; adx < filteredMeasurements.size(); adx++) {
                float val = filteredMeasurements.get(adx).sampleIndex;
                index++;
                yValues.add(new BarEntry(index, val));
            }
        }
        BarDataSet dataSet = new BarDataSet(yValues, " ");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getContext().getColor(R.color.difficulty_red));

        dataSet.setColors(colors);
        dataSet.setDrawIcons(false);

        BarData data = new BarData(dataSet);
        data.setValueTextSize(10f);
        data.setDrawValues(false);
        data.setHighlightEnabled(false);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        data.setBarWidth(0.9f);

        powerChart.setData(data);
        powerChart.invalidate();
        Legend l = powerChart.getLegend();
        l.setYOffset(-20f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
    }

    // Same layout as setupPowerChart, but the bar height is the reading's value, and null sessions
    // or sessions without items are skipped without taking a bar number.
    public final void setupVelocityChart() {
        velocityChart.setDrawBarShadow(false);
        velocityChart.setBackgroundColor(getContext().getColor(R.color.clear));
        velocityChart.setDrawValueAboveBar(true);
        velocityChart.getDescription().setEnabled(false);
        velocityChart.setPinchZoom(false);
        velocityChart.setClickable(false);
        velocityChart.setEnabled(false);
        velocityChart.setDrawGridBackground(false);

        XAxis xAxis = velocityChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1.0f);
        xAxis.setLabelCount(sessions.size());
        xAxis.setTextColor(getContext().getColor(R.color.white));

        YAxis leftAxis = velocityChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawLabels(true);
        leftAxis.setTextColor(getContext().getColor(R.color.white));
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        leftAxis.setLabelCount(7);

        YAxis rightAxis = velocityChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setTextColor(getContext().getColor(R.color.clear));
        rightAxis.setDrawAxisLine(false);
        rightAxis.setDrawGridLines(false);

        velocityChart.setFitBars(true);

        ArrayList<BarEntry> yValues = new ArrayList<>();
        int index = 0;
        for (int zdx = 0; zdx < sessions.size(); zdx++) {
            Measurements session = sessions.get(zdx);
            if (session == null) continue;
            ArrayList<Measurement> filteredMeasurements = session.items;
            if (filteredMeasurements == null) continue;
            for (int adx = 0; adx < filteredMeasurements.size(); adx++) {
                float val = filteredMeasurements.get(adx).value;
                index++;
                yValues.add(new BarEntry(index, val));
            }
        }
        BarDataSet dataSet = new BarDataSet(yValues, " ");

        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(getContext().getColor(R.color.difficulty_red));

        dataSet.setColors(colors);
        dataSet.setDrawIcons(false);

        BarData data = new BarData(dataSet);
        data.setDrawValues(false);
        data.setValueTextSize(10f);
        data.setHighlightEnabled(false);
        data.setValueTypeface(Typeface.defaultFromStyle(Typeface.ITALIC));
        data.setBarWidth(0.9f);

        velocityChart.setData(data);
        velocityChart.invalidate();
        Legend l = velocityChart.getLegend();
        l.setYOffset(-20f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setFormSize(8f);
        l.setXEntrySpace(4f);
    }

    // Only checked events act. Choosing yes_pain sets painStatus to "Yes", puts nextSetLabel back
    // in the next-set text and records the exercise in DoneList.dat; choosing no_pain only sets
    // "No".
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean painEntered) {
        if (checkedId != R.id.no_pain) {
            if (checkedId == R.id.yes_pain && painEntered) {
                painStatus = "Yes";
                nextSetText.setText(nextSetLabel);
                saveDoneSet(exercise);
            }
        } else if (painEntered) {
            painStatus = "No";
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Request code 1 only logs a debug line under TAG; the grant results are not read.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            Log.d(TAG, "bt ready");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
