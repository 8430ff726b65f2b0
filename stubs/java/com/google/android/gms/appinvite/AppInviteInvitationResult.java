package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

/**
 * Stand-in for the result of an App Invites look-up.
 * The served play-services-appinvite 18.0.0 needs play-services-base 17, built on AndroidX (the
 * app is on the support library); with base 16.0.1 the invitation look-up waits for the Google
 * Play services app, which this machine lacks, and the start hangs on the splash.
 */
public interface AppInviteInvitationResult extends Result {
    Intent getInvitationIntent();
}
