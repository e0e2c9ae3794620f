// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging, not served): the
// Service base class. A registration token arrives as the NEW_TOKEN intent (extra "token"), as
// Firebase delivers it, and is handed to onNewToken, which the app's service overrides.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public static final String ACTION_NEW_TOKEN = "com.google.firebase.messaging.NEW_TOKEN";
    public static final String EXTRA_TOKEN = "token";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the new-token intent is handled here; incoming messages, which Firebase passes to
        // onMessageReceived, are dropped.
        if (intent != null && ACTION_NEW_TOKEN.equals(intent.getAction())) {
            onNewToken(intent.getStringExtra(EXTRA_TOKEN));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** Called with a new registration token for this app instance. */
    public void onNewToken(String token) {
    }
}
