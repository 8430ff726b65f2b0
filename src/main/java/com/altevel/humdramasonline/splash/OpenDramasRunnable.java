/*
 * Replaces the splash screen with the dramas list. It starts ActivityDramas and then finishes the
 * splash activity, so going back from the list does not return to the splash.
 */
package com.altevel.humdramasonline.splash;

import android.content.Intent;

import com.altevel.humdramasonline.dramas.ActivityDramas;

class OpenDramasRunnable implements Runnable {
    final SplashServiceActivity activity;

    OpenDramasRunnable(SplashServiceActivity splashServiceActivity) {
        activity = splashServiceActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, ActivityDramas.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
