/*
 * Reacts to the SPLASH_DATA_LOAD_INTENT_ACTION local broadcast and picks the next splash step. On
 * success it tries the update prompt first, then the notification prompt. A shown dialog takes
 * over, because its button listeners continue the flow. When neither prompt shows, or when the
 * load failed, it runs the invite check, or postpones it through initPending when no activity is
 * active.
 */
package com.altevel.humdramasonline.splash;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.altevel.humdramasonline.application.DramasApplication;

class DataLoadReceiver extends BroadcastReceiver {
    final SplashServiceActivity activity;

    DataLoadReceiver(SplashServiceActivity splashServiceActivity) {
        activity = splashServiceActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing "success" extra counts as a failed load.
        boolean dataLoadSuccess = intent.getBooleanExtra("success", false);
        if (dataLoadSuccess) {
            boolean showUpdatePrompt = activity.showUpdatePrompt();
            if (!showUpdatePrompt) {
                boolean showNotificationPrompt = activity.showNotificationPrompt();
                if (!showNotificationPrompt) {
                    // With no active activity the invite check is not run now;
                    // SplashServiceActivity.onResume runs it once the screen is back.
                    if (((DramasApplication) activity.getApplication())
                            .hasActiveActivities()) {
                        activity.checkAppInvite();
                    } else {
                        activity.initPending = true;
                    }
                }
            }
        } else {
            if (((DramasApplication) activity.getApplication()).hasActiveActivities()) {
                activity.checkAppInvite();
            } else {
                activity.initPending = true;
            }
        }
    }
}
