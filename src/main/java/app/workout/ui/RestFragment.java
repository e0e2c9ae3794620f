/*
 * Shows a rest countdown between sets and writes the rest taken back into the set list. The
 * constructor copies the planned rest and the next set from a WorkoutSetAdapter. onCreateView
 * starts a CountDownTimer and a Next Set alarm with ID 999, and it starts a SecondsCountdown whose
 * ticks refresh the recovery, heart-rate and actual-rest text. The plus and minus buttons rebuild
 * the timer and alarm in 15-second steps. dismissRest, reached from DISMISS or from the go button
 * after Go!, stores the totals, cancels alarm and notification and pops the fragment.
 */
package app.workout.ui;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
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

import com.google.android.material.button.MaterialButton;
import com.parse.Parse;
import com.weldedor.sheikogold.R;
import com.weldedor.sheikogold.service.AlarmReceiver;
import com.weldedor.sheikogold.workout.WorkoutActivity;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Date;
import java.util.Map;

import app.alarm.Alarm;
import app.ui.helpers.TextHelpers;
import app.workout.SecondsCountdown;
import app.workout.WorkoutUtils;
import app.workout.edit.WorkoutSetAdapter;
import app.workout.model.ExerciseSet;
import app.workout.model.PurchaseRecord;

public class RestFragment extends Fragment {

    public final static String TAG = WorkoutActivity.class.getSimpleName();

    public CountDownTimer restTimer;
    /**
     * restSeconds is the planned rest length: it comes from the record's sequence, the buttons
     * move it in 15-second steps, and dismissRest stores it back into session.exercise.sequence.
     * remainingMillis holds the last tick's remaining time and is the offset scheduleNextSetAlarm
     * uses.
     */
    public long restSeconds, remainingMillis = 0;
    /**
     * finished is set by dismissRest and from then on keeps updateHeartRateDisplay from reading
     * the peripheral.
     */
    public boolean polarEnabled, finished;

    public boolean zeroWeightWarning;

    public TextView timerText;
    public int setIndex;
    public float increment;
    public String unitLabel;
    public ExerciseSet currentSet, nextSet;
    public String nextSetText;
    public WorkoutSetAdapter session;
    /**
     * plannedRestSeconds starts as the set's extraSets; the actual-rest text and dismissRest add
     * the listener's count to it, and dismissRest saves that sum back into extraSets.
     */
    public int plannedRestSeconds;
    public int totalRestSeconds;
    /**
     * maxHeartRate is the highest reading seen during this rest and is the baseline of the
     * recovery percentage.
     */
    public int heartRate, maxHeartRate;
    public TextView heartRateText;
    public TextView pcrText;

    public Handler handler;
    /**
     * Per-second driver of the recovery, heart-rate and actual-rest text; its secondsRemaining
     * count is also read when a timer is rebuilt, in the recovery curve and on dismiss.
     */
    public SecondsCountdown heartRateListener;

    public RestFragment() {}

    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_rest_v3, container, false);

        // getContext must be a WorkoutActivity; its action bar is restyled with a REST title and a
        // DISMISS right button.
        ActionBar supportActionBar = ((WorkoutActivity) getContext()).getSupportActionBar();

        // Set up the action bar.
        supportActionBar.setCustomView(R.layout.actionbar_black);
        supportActionBar.setDisplayShowTitleEnabled(true);
        supportActionBar.setDisplayShowCustomEnabled(true);
        supportActionBar.setDisplayUseLogoEnabled(true);
        supportActionBar.setDisplayShowHomeEnabled(true);
        supportActionBar.setDisplayHomeAsUpEnabled(false);
        supportActionBar.setHomeAsUpIndicator(null);

        supportActionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.translucent_dark)));

        TextView titleText = supportActionBar.getCustomView().findViewById(R.id.action_bar_title);
        titleText.setText("REST");
        titleText.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/novecento_wide_demibold.ttf"));

        Button leftButton = supportActionBar.getCustomView().findViewById(R.id.action_bar_left_button);
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setText("");

        Button rightButton = supportActionBar.getCustomView().findViewById(R.id.action_bar_right_button);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("DISMISS");
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissRest(RestFragment.this);
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((WorkoutActivity) getContext()).setStatusBarColor("#E6000000");
            }
        }, 200);

        WorkoutUtils.enabled = false;

        heartRate = 0;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Any stored value other than Disabled turns on the heart-rate display; a missing key
        // falls back to Disabled.
        String bleAddress = prefs.getString("Polar", "Disabled");

        if(!bleAddress.equals("Disabled")) { //BLE device connected
            polarEnabled = true;
        }

        MaterialButton increaseButton = view.findViewById(R.id.timer_increase_button);
        MaterialButton decreaseButton = view.findViewById(R.id.timer_decrease_button);

        increaseButton.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.clear)));
        decreaseButton.setBackgroundTintList(ColorStateList.valueOf(getContext().getColor(R.color.clear)));


        pcrText = view.findViewById(R.id.pcr_txt);
        heartRateText = view.findViewById(R.id.hr_txt);
        timerText = view.findViewById(R.id.timer_textview);
        Button goButton = view.findViewById(R.id.go_btn);
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The go button only dismisses once onFinish has put Go! into the timer text;
                // before that its clicks are ignored.
                if (timerText.getText().equals("Go!")) {
                    dismissRest(RestFragment.this);
                }
            }
        });

        final TextView plannedRestView = view.findViewById(R.id.planned_rest_textview);
        final TextView actualRestView = view.findViewById(R.id.actual_rest_textview);

        // One second is added so that the first tick, a little under (restSeconds+1)*1000 ms,
        // divides down to the full restSeconds, e.g. 90 s starts near 90999 ms and shows 90
        // seconds.
        restTimer = new CountDownTimer((restSeconds+1)*1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished/1000;
                updateTimerText(RestFragment.this, timerText, seconds);
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                timerText.setText("Go!");
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                RingtoneManager.getRingtone(Parse.getApplicationContext(), notification);

            }

        }.start();

        long now = new Date().getTime();
        long endOfTimer = (restSeconds+1)*1000 + now;
        Alarm restAlarm = new Alarm(999, endOfTimer, "Next Set");
        restAlarm.days.append(1, true);
        restAlarm.days.append(2, true);
        restAlarm.days.append(3, true);
        restAlarm.days.append(4, true);
        restAlarm.days.append(5, true);
        restAlarm.days.append(6, true);
        restAlarm.days.append(7, true);
        restAlarm.enabled = true;
        // The alarm is cancelled by the same ID and then scheduled, the order each scheduling site
        // in this class follows.
        AlarmReceiver.cancelAlarm(Parse.getApplicationContext(), restAlarm);
        AlarmReceiver.scheduleAlarm(Parse.getApplicationContext(), restAlarm);

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String timerValue = timerText.getText().toString();
                scheduleRestAlarm();
                if (timerValue.equals("Go!")) { return; }
                restSeconds += 15;
                // The new timer length is the raised rest minus the listener's count, e.g.
                // restSeconds 90 raised to 105 with a count of 40 gives 65000 ms.
                remainingMillis = (restSeconds - heartRateListener.secondsRemaining) * 1000;

                updateTimerText(RestFragment.this, plannedRestView, restSeconds);

                CountDownTimer newTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        updateTimerText(RestFragment.this, timerText, seconds);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        timerText.setText("Go!");
                    }
                };

                // The old timer is cancelled before the new one starts, so only one timer writes
                // timerText and remainingMillis.
                restTimer.cancel();
                restTimer = newTimer;
                restTimer.start();

                scheduleNextSetAlarm(RestFragment.this);
            }
        });

        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button never takes rest below 15 seconds: 30 goes to 15, and any value
                // under 30 is left alone.
                if (restSeconds < 30) { return; }
                restSeconds -= 15;

                long newTimerTime = (restSeconds - heartRateListener.secondsRemaining) * 1000;
                remainingMillis = newTimerTime;
                if (newTimerTime < 0) return;
                // Cancelled only here, so the returns above keep the pending alarm of the timer
                // that goes on running; scheduleNextSetAlarm below sets the new one.
                scheduleRestAlarm();

                updateTimerText(RestFragment.this, plannedRestView, restSeconds);

                CountDownTimer newTimer = new CountDownTimer(remainingMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        long seconds = millisUntilFinished / 1000;
                        updateTimerText(RestFragment.this, timerText, seconds);

                        remainingMillis = millisUntilFinished;
                    }

                    @Override
                    public void onFinish() {
                        timerText.setText("Go!");
                    }
                };

                restTimer.cancel();
                restTimer = newTimer;
                restTimer.start();

                scheduleNextSetAlarm(RestFragment.this);
            }
        });

        // Up to 60 seconds shows as a plain count, e.g. 45 gives 45 sec. Above that,
        // TextHelpers.modDivide fills the first field and restSeconds % 60 the second, e.g. 75
        // gives a seconds field of 15.
        if (restSeconds > 60) {
            plannedRestView.setText(String.format("%02d:%02d",
                    TextHelpers.modDivide(restSeconds, 3600, 60),
                    restSeconds % 60));
        } else {
            plannedRestView.setText(String.format("%02d sec", restSeconds));
        }

        heartRateListener = new SecondsCountdown() {
            @Override
            public void onSecondsRemaining(int remainingSeconds) {
                // Actual rest so far is the set's planned rest plus the listener's count.
                long newActualRestSeconds = remainingSeconds + plannedRestSeconds;
                updatePcrDisplay();
                updateHeartRateDisplay();
                actualRestView.setText(String.format("%02d:%02d",
                        TextHelpers.modDivide(newActualRestSeconds, 3600, 60),
                        newActualRestSeconds % 60));
            }
        };
        heartRateListener.start();

        TextView nextSetTextView = view.findViewById(R.id.next_set_textview);
        String setText = nextSetText;
        // When there is no following set, the preset nextSetText field is shown as is.
        if (this.nextSet != null) {
            // setIndex is zero-based and the label adds one more, so the set at index 0 announces
            // Set 2 of N.
            int nextSetNumber = setIndex + 1;
            int totalSets = session.getItemCount();
            double nextWeight = nextSet.volume;
            int nextTargetReps = nextSet.targetReps;

            // Increments of 5 or 1 give whole-number weights; any other increment, such as 2.5,
            // shows one decimal place, e.g. 102.5.
            if (increment == 5 || increment == 1) {
                setText = String.format("Set %d of %d | %.0f %s x %d Reps",
                        nextSetNumber+1, totalSets, nextWeight, unitLabel, nextTargetReps);
            } else {
                setText = String.format("Set %d of %d | %.1f %s x %d Reps",
                        nextSetNumber+1, totalSets, nextWeight, unitLabel, nextTargetReps);
            }
        }
        nextSetTextView.setText(setText);

        // Kept in a field so dismissRest can drop the pending zero-weight check when rest ends
        // within five seconds.
        handler = new Handler();
        Runnable showZeroWeightAlertDialog = new ZeroWeightAlertRunnable(this);
        handler.postDelayed(showZeroWeightAlertDialog, 5000);

        return view;
    }

    /**
     * Ends the rest and writes its results back. It stops heart-rate updates, restores the enabled
     * flag and status bar, and pops the fragment. It then stores the measured rest and the
     * adjusted rest length before telling the activity the sets changed.
     */
    public static void dismissRest(RestFragment this_) {
        this_.finished = true;

        WorkoutUtils.enabled = true;
        ((WorkoutActivity) this_.getContext()).setStatusBarColor("#FFFFFF");
        ((WorkoutActivity) this_.getContext()).navigator.popWithSlideRight();

        ((WorkoutActivity) this_.getContext()).peripheral.refresh();

        this_.scheduleRestAlarm();
        // Measured rest, e.g. a planned 60 plus a count of 95 gives 155, goes into extraSets, the
        // field the constructor takes plannedRestSeconds from.
        this_.totalRestSeconds = this_.plannedRestSeconds +
                this_.heartRateListener.secondsRemaining;
        this_.currentSet.extraSets = this_.totalRestSeconds;
        // The rest length, including any 15-second adjustments, is stored on the exercise as an
        // int.
        this_.session.exercise.sequence = (int) this_.restSeconds;
        this_.session.notifyDataSetChanged();
        this_.session.notifyDataSetChanged();
        NotificationManager notificationManager =
                (NotificationManager) this_.session.context
                        .getSystemService(Context.NOTIFICATION_SERVICE);
        // The ID matches the alarms built in this class; AlarmReceiver posts their notification
        // under it with no tag.
        notificationManager.cancel(999);
        ((WorkoutActivity) this_.getContext()).onSetsChanged();
        this_.handler.removeCallbacksAndMessages(null);
    }

    /**
     * Refreshes the recovery and heart-rate text as a side effect, then writes timerSeconds into
     * the given view in the same two-field form as the planned rest.
     */
    public static void updateTimerText(RestFragment this_, TextView timerText, long timerSeconds) {
        float newColorHue = this_.updatePcrDisplay();

        // A hue of 0 means updatePcrDisplay applied no colour or applied hue 0 at a ratio of
        // exactly 0.75; in either case the colour is not set again here.
        if (newColorHue > 0) {
            float[] newColor = {newColorHue, .7f, 1f};
            timerText.setTextColor(Color.HSVToColor(newColor));
        }

        this_.updateHeartRateDisplay();

        timerText.setText(String.format("%02d:%02d",
                TextHelpers.modDivide(timerSeconds, 3600, 60),
                timerSeconds % 60));
    }

    /**
     * Schedules the next-set alarm remainingMillis from now, cancelling the same ID first; the
     * button handlers call it after starting their rebuilt timer.
     */
    public static void scheduleNextSetAlarm(RestFragment this_) {
        long now = new Date().getTime();
        long nextSetTime = this_.remainingMillis + now;
        Alarm nextSetAlarm = new Alarm(999, nextSetTime, "Next Set");
        nextSetAlarm.days.append(1, true);
        nextSetAlarm.days.append(2, true);
        nextSetAlarm.days.append(3, true);
        nextSetAlarm.days.append(4, true);
        nextSetAlarm.days.append(5, true);
        nextSetAlarm.days.append(6, true);
        nextSetAlarm.days.append(7, true);
        nextSetAlarm.enabled = true;
        AlarmReceiver.cancelAlarm(Parse.getApplicationContext(), nextSetAlarm);
        Context context = Parse.getApplicationContext();
        AlarmReceiver.scheduleAlarm(context, nextSetAlarm);
    }

    /**
     * Only cancels: it builds an alarm with ID 999 and hands it to AlarmReceiver.cancelAlarm
     * without scheduling it.
     */
    public final void scheduleRestAlarm() {
        long now = new Date().getTime();
        long endOfTimer = (restSeconds+1)*1000 + now;
        Alarm restFragAlarm = new Alarm(999, endOfTimer, "Next Set");
        AlarmReceiver.cancelAlarm(Parse.getApplicationContext(), restFragAlarm);
    }

    /**
     * Estimates recovery from the set's difficulty and the time rested, shows it as a percentage,
     * and returns the hue it applied, or 0 when it applied none.
     */
    public final float updatePcrDisplay() {
        int ordinal = currentSet.sortOrder;
        int reps = 18;
        // The start value per rating is 18 - 3*(5-rating), so 5 gives 18, 3 gives 12 and 2 gives
        // 9. Rating 1 is fixed at 5 instead of 6, and an unrated 0 gives 3.
        if (ordinal != 1) {
            int position = 5-ordinal;
            reps -= (3*position);
        } else {
            reps = 5;
        }
        float startPcr = reps;
        // The start value decays as exp(-0.7*(t/60)^0.8), with t the listener's count, e.g. a
        // start of 12 at t=60 gives about 5.96, a ratio near 0.716 and 71% shown.
        float currentRestPcr = startPcr * (float) Math.exp(-.7f * Math.pow((float) heartRateListener.secondsRemaining / 60, .8f));
        float pcrDirectRatio = (21-currentRestPcr)/21;

        float colorHue = 0;
        // Hue runs from 0 at a ratio of 0.75 to 120 at 1.0, e.g. 0.9 gives 72; both pcrText and
        // timerText are tinted.
        if (pcrDirectRatio >= 0.75) {
            colorHue = pcrDirectRatio * 480 - 360;
            float[] newColor = {colorHue, .7f, 1f};
            pcrText.setTextColor(Color.HSVToColor(newColor));
            timerText.setTextColor(Color.HSVToColor(newColor));
        }

        int displayedPercentage = (int) (pcrDirectRatio * 100);
        TextHelpers.appendToView(new StringBuilder(), displayedPercentage, "%", pcrText);

        return colorHue;
    }

    /**
     * Works only with a Polar address set and before dismissal; it reads the current heartRate of
     * the activity's peripheral.
     */
    public final void updateHeartRateDisplay() {
        if(polarEnabled && !finished) {
            heartRate = ((WorkoutActivity) getContext()).peripheral.heartRate;
            if (heartRate > maxHeartRate) maxHeartRate = heartRate;
            // Recovery is the drop from the peak as a share of the peak, e.g. a peak of 160 and a
            // reading of 120 give 25%. The text is only written while heartRate is above 0.
            float newRatio = ((float) maxHeartRate - (float) heartRate) / (float) maxHeartRate;

            if (heartRate > 0) {
                heartRateText.setText(heartRate + "bpm | " + String.format("%.0f%%", newRatio*100.0) + "recovery");
            }
        }
    }

    /**
     * Reads the rest length from record.sequence and the planned rest from the set at position;
     * the unit label comes from that set's nameLower.
     */
    public RestFragment(WorkoutSetAdapter session, int position,
                        boolean zeroWeightWarning, PurchaseRecord record) {
        currentSet = session.sets.get(position);
        restSeconds = record.sequence;
        plannedRestSeconds = currentSet.extraSets;
        this.session = session;
        this.zeroWeightWarning = zeroWeightWarning;
        // getSet throwing IndexOutOfBoundsException marks the last set; nextSet stays null and the
        // next-set line falls back to nextSetText.
        try {
            nextSet = session.getSet(position + 1);
        } catch (IndexOutOfBoundsException e) {
            nextSet = null;
        }
        setIndex = position;
        unitLabel = currentSet.nameLower;

        // Defaults to 5 and is replaced by the Increment entry of a serialized map in profile.dat
        // in the app's files directory.
        increment = (float) 5.0;
        Context context = Parse.getApplicationContext();
        String profileData = context.getFilesDir() + "/profile.dat";
        try {
            FileInputStream fis = new FileInputStream(profileData);
            ObjectInputStream dataStream = new ObjectInputStream(fis);
            Map<String, Object> profile = (Map<String, Object>) dataStream.readObject();
            // A decimal comma is accepted, e.g. 2,5 parses as 2.5.
            String tempIncrement = profile.get("Increment").toString().replace(',', '.');
            increment = Float.parseFloat(tempIncrement);
        } catch(ClassNotFoundException | IOException | ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is only logged; other codes are ignored.
        switch(requestCode) {
            case 1:
                Log.d(TAG, "bt ready");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
