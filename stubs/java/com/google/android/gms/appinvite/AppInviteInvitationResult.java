package com.google.android.gms.appinvite;

import android.content.Intent;

import com.google.android.gms.common.api.Result;

/**
 * Stand-in for the result of an App Invites look-up, which is not served here.
 */
public interface AppInviteInvitationResult extends Result {
    Intent getInvitationIntent();
}
