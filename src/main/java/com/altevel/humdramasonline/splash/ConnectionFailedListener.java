/*
 * Lets the splash screen continue when the Google API client used for the invitation lookup fails
 * to connect. A failure opens the dramas list, so startup does not wait on an invite result that
 * will not come.
 */
package com.altevel.humdramasonline.splash;

import android.support.annotation.NonNull;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

class ConnectionFailedListener implements GoogleApiClient.OnConnectionFailedListener {
    final SplashServiceActivity activity;

    ConnectionFailedListener(SplashServiceActivity splashServiceActivity) {
        activity = splashServiceActivity;
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        activity.openDramas();
    }
}
