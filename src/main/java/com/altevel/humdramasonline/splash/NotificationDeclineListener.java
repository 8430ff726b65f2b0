/*
 * Handles the negative button of the notification-registration dialog. It logs a
 * register_for_notification event with registered=false and the app version, then resumes the
 * splash flow with the invite check. NOTIFICATION_IS_REGISTERED is left unset, so the prompt can
 * return once the open counter reaches its threshold again.
 */
package com.altevel.humdramasonline.splash;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class NotificationDeclineListener implements DialogInterface.OnClickListener {
    final SplashServiceActivity activity;

    NotificationDeclineListener(SplashServiceActivity splashServiceActivity) {
        activity = splashServiceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putInt("app_version", activity.appVersionCode);
        bundle.putBoolean("registered", false);

        FirebaseAnalytics
                .getInstance(activity)
                .logEvent("register_for_notification", bundle);

        activity.checkAppInvite();
    }
}
