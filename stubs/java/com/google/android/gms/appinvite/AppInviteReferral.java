package com.google.android.gms.appinvite;

import android.content.Intent;

/**
 * Stand-in for Google Play services' invitation data: an intent carries an invitation when it
 * holds a deep link and an invitation id under these keys.
 * The served play-services-appinvite 18.0.0 needs play-services-base 17, built on AndroidX (the
 * app is on the support library); with base 16.0.1 the invitation look-up waits for the Google
 * Play services app, which this machine lacks, and the start hangs on the splash.
 */
public final class AppInviteReferral {
    public static final String EXTRA_DEEP_LINK = "appinvite.deep_link";
    public static final String EXTRA_INVITATION_ID = "appinvite.invitation_id";
    public static final String EXTRA_OPENED_FROM_PLAY_STORE = "appinvite.opened_from_play_store";

    public static boolean hasReferral(Intent intent) {
        return intent != null && getDeepLink(intent) != null && getInvitationId(intent) != null;
    }

    public static String getDeepLink(Intent intent) {
        return intent.getStringExtra(EXTRA_DEEP_LINK);
    }

    public static String getInvitationId(Intent intent) {
        return intent.getStringExtra(EXTRA_INVITATION_ID);
    }

    public static boolean isOpenedFromPlayStore(Intent intent) {
        return intent.getBooleanExtra(EXTRA_OPENED_FROM_PLAY_STORE, false);
    }
}
