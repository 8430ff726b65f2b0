/*
 * Handles the result of the app-invite lookup started by checkAppInvite; both the success and the
 * failure branch end in openDramas. On success it logs the deep link to Firebase Analytics. If the
 * invitation id differs from the last stored one, it hands the deep link to the application as the
 * current section. It then stores the id, so the same invitation does not redirect again on later
 * launches.
 */
package com.altevel.humdramasonline.splash;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.altevel.humdramasonline.application.DramasApplication;
import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.appinvite.AppInviteReferral;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

class InviteResultCallback implements ResultCallback {
    final SplashServiceActivity activity;

    InviteResultCallback(SplashServiceActivity splashServiceActivity) {
        activity = splashServiceActivity;
    }

    public void handleInvitation(@NonNull AppInviteInvitationResult result) {
        if (result.getStatus().isSuccess()) {
            Intent intent = result.getInvitationIntent();

            String deepLink = AppInviteReferral.getDeepLink(intent);
            boolean isOpenedFromPlayStore = AppInviteReferral.isOpenedFromPlayStore(intent);
            String invitationId = AppInviteReferral.getInvitationId(intent);

            String oldInvitationId = activity.preferences.getString(
                    "DEEPLINK_INVITATION_ID", "");

            Bundle bundle = new Bundle();
            bundle.putInt("app_version", activity.appVersionCode);
            bundle.putString("deep_link", deepLink);
            bundle.putBoolean("opened_from_play_store", isOpenedFromPlayStore);

            FirebaseAnalytics
                    .getInstance(activity)
                    .logEvent("opened_through_deep_link", bundle);

            // Both ids are trimmed before comparing; an invitation already handled on an earlier
            // launch matches the stored id and leaves the current section unchanged.
            if (!oldInvitationId.trim().equals(invitationId.trim())) {
                ((DramasApplication) activity.getApplication())
                        .setCurrentSection(deepLink);
            }

            // commit writes synchronously, so the id is saved before openDramas starts the next
            // screen.
            activity.preferences.edit().putString(
                    "DEEPLINK_INVITATION_ID", invitationId)
                    .commit();

            activity.openDramas();
        } else {
            activity.openDramas();
        }
    }

    @Override
    public void onResult(@NonNull Result result) {
        // The cast relies on this callback being registered only for getInvitation, as
        // checkAppInvite does.
        handleInvitation((AppInviteInvitationResult) result);
    }
}
