package com.google.firebase.messaging;

import android.util.Log;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Firebase Cloud Messaging's topic registry: it keeps the topics this device
 * subscribed to and logs each subscription (tag "FirebaseMessaging").
 * The served firebase-messaging 20.0.1 can't do this here: getInstance() needs a FirebaseApp set up
 * with the app's Firebase project ids, and a topic subscription needs the Google Play services app.
 */
public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Void here; Firebase's returns a Task that completes once the subscription is made.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
        Log.i("FirebaseMessaging", "subscribed to topic " + topic + ", topics " + topics);
    }
}
