package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for a Firebase Cloud Messaging push message: "from" names the sender, every other
 * string entry of the bundle is the message's data.
 * The served firebase-messaging 20.0.1 can't do this here: getInstance() needs a FirebaseApp set up
 * with the app's Firebase project ids, and a topic subscription needs the Google Play services app.
 */
public final class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            // Only "from" is dropped; Firebase also drops reserved keys such as collapse_key and
            // google.* ones.
            if (!key.equals("from") && bundle.get(key) instanceof String) {
                data.put(key, bundle.getString(key));
            }
        }
        return data;
    }
}
