/*
 * Has no layout of its own and exists only long enough to bring the app forward.
 */
package com.weldedor.sheikogold.workout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.weldedor.sheikogold.MainActivity;

/**
 * Opened by a tap on the "Next Set" notification. It closes at once, so the running workout
 * comes back to the front; when the app has no other screen open, the main screen is started.
 */
public class NotificationActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTaskRoot is true when this activity is alone in its task, which means no screen is
        // waiting behind it to return to.
        if (isTaskRoot()) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }
}
