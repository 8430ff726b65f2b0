/*
 * Handles the positive button of the notification-registration dialog. It subscribes to the topic
 * named in NOTIFICATION_CONFIG_ALL_TOPIC, falling back to "all". It then marks the user as
 * registered, logs the choice to analytics and continues with the invite check.
 */
package com.altevel.humdramasonline.splash;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

class NotificationRegisterListener implements DialogInterface.OnClickListener {
    final SplashServiceActivity activity;

    NotificationRegisterListener(SplashServiceActivity splashServiceActivity) {
        activity = splashServiceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        FirebaseMessaging
                .getInstance()
                .subscribeToTopic(
                        activity.preferences.getString(
                                "NOTIFICATION_CONFIG_ALL_TOPIC", "all"));

        // Once this flag is true, showNotificationPrompt returns false at its first test and stops
        // counting app opens.
        activity.preferences.edit()
                .putBoolean("NOTIFICATION_IS_REGISTERED", true)
                .commit();

        Bundle bundle = new Bundle();
        bundle.putInt("app_version", activity.appVersionCode);
        bundle.putBoolean("registered", true);

        FirebaseAnalytics
                .getInstance(activity)
                .logEvent("register_for_notification", bundle);

        activity.checkAppInvite();
    }
}
