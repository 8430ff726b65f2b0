package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Stand-in for Firebase Cloud Messaging's service: the host hands each push message to
 * onMessageReceived.
 * The served firebase-messaging 20.0.1 can't do this here: getInstance() needs a FirebaseApp set up
 * with the app's Firebase project ids, and a topic subscription needs the Google Play services app.
 */
public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
