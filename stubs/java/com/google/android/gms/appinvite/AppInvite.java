package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Google Play services' App Invites: the invitation is read from the activity's
 * launch intent. One that carries an invitation (see AppInviteReferral) is a success, any other a
 * failure.
 * The served play-services-appinvite 18.0.0 needs play-services-base 17, built on AndroidX (the
 * app is on the support library); with base 16.0.1 the invitation look-up waits for the Google
 * Play services app, which this machine lacks, and the start hangs on the splash.
 */
public final class AppInvite {
    public static final Object API = new Object();

    public static final class AppInviteApi {
        /**
         * The client and autoLaunchDeepLink are ignored; in Play services a true flag makes the
         * look-up start the deep link's activity itself.
         */
        public static PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client,
                Activity activity, boolean autoLaunchDeepLink) {
            final Intent intent = activity.getIntent();
            final Status status = new Status(AppInviteReferral.hasReferral(intent));
            return new PendingResult<AppInviteInvitationResult>(new AppInviteInvitationResult() {
                @Override
                public Status getStatus() {
                    return status;
                }

                @Override
                public Intent getInvitationIntent() {
                    return intent;
                }
            });
        }
    }
}
