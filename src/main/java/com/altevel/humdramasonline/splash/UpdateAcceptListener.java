/*
 * Handles a dialog button click for SplashServiceActivity. It logs an update_app analytics event
 * that carries the activity's appVersionCode. It then opens this package's store page and finishes
 * the activity. It reads the version and the package name from the activity it was built with.
 */
package com.altevel.humdramasonline.splash;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

class UpdateAcceptListener implements DialogInterface.OnClickListener {

    final SplashServiceActivity activity;

    UpdateAcceptListener(SplashServiceActivity splashServiceActivity) {
        activity = splashServiceActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Bundle bundle = new Bundle();
        bundle.putInt("from_version", activity.appVersionCode);
        bundle.putBoolean("update_button_clicked", true);

        FirebaseAnalytics.getInstance(activity).logEvent("update_app", bundle);

        final String appPackageName = activity.getPackageName();
        try {
            // The market scheme needs a store app to handle it; when none does, startActivity
            // throws ActivityNotFoundException.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            // No Play Store app installed; fall back to the web listing
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        // Finishing after either store intent takes the splash off the back stack, so returning
        // from the store does not land on it.
        activity.finish();
    }
}
