/*
 * Handles the negative button of the update dialog. It logs an update_app event with
 * update_button_clicked=false and the current version. In forced mode (value 1) it then finishes
 * the splash activity without opening the dramas list; any other mode continues with the invite
 * check.
 */
package com.altevel.humdramasonline.splash;

import android.content.DialogInterface;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class UpdateDialogListener implements DialogInterface.OnClickListener {

    final SplashServiceActivity activity;
    /**
     * Holds the FORCE_UPDATE value read when the dialog was built; only 1 counts as forced.
     */
    final int forcedUpdate;

    UpdateDialogListener(SplashServiceActivity splashServiceActivity, int forced_update) {
        activity = splashServiceActivity;
        forcedUpdate = forced_update;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putInt("from_version", activity.appVersionCode);
        bundle.putBoolean("update_button_clicked", false);

        FirebaseAnalytics.getInstance(activity).logEvent("update_app", bundle);

        if (forcedUpdate == 1) {
            activity.finish();
        } else {
            activity.checkAppInvite();
        }
    }
}
