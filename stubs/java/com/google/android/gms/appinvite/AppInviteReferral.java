package com.google.android.gms.appinvite;

import android.content.Intent;

/**
 * Stand-in for Google Play services' invitation data, which is not served here: an intent carries
 * an invitation when it holds a deep link and an invitation id under these keys.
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
