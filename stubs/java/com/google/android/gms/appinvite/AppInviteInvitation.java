package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google Play services' invitation sender: it builds the intent that asks the
 * device's App Invites screen to send an invitation.
 * The served play-services-appinvite 18.0.0 needs play-services-base 17, built on AndroidX (the
 * app is on the support library); with base 16.0.1 the invitation look-up waits for the Google
 * Play services app, which this machine lacks, and the start hangs on the splash.
 */
public final class AppInviteInvitation {
    public static final String ACTION_SEND_INVITATION = "appinvite.SEND_INVITATION";

    public static final class IntentBuilder {
        private final Intent intent = new Intent(ACTION_SEND_INVITATION);

        public IntentBuilder(CharSequence title) {
            intent.putExtra(Intent.EXTRA_TITLE, title);
        }

        public IntentBuilder setMessage(CharSequence message) {
            intent.putExtra(Intent.EXTRA_TEXT, message);
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            intent.setData(deepLink);
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence text) {
            intent.putExtra("call_to_action", text);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
