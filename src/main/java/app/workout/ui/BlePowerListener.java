package app.workout.ui;

import android.util.Log;

import polar.com.sdk.api.PolarBleApiCallback;

import com.weldedor.sheikogold.workout.ExerciseViewFragment;

public class BlePowerListener extends PolarBleApiCallback
{
    public final ExerciseViewFragment fragment;

    /**
     * The session's activity, kept because the fragment is detached while the rest screen shows.
     */
    public final com.weldedor.sheikogold.workout.WorkoutActivity activity;

    public BlePowerListener(ExerciseViewFragment fragment)
    {
        this.fragment = fragment;
        this.activity = (com.weldedor.sheikogold.workout.WorkoutActivity) fragment.requireActivity();
    }

    /**
     * Only logs the reported power state under the exercise view's tag. Nothing else changes.
     */
    public void blePowerStateChanged(boolean z)
    {
        String TAG = ExerciseViewFragment.TAG;

        Log.d(TAG, "BLE power: " + z);
    }

    /**
     * Keeps the strap's latest reading in the workout's peripheral, where the rest screens read it.
     */
    @Override
    public void hrNotificationReceived(String identifier, polar.com.sdk.api.model.PolarHrData data)
    {
        activity.peripheral.heartRate = data.hr;
    }
}
