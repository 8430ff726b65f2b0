package com.google.android.gms.appinvite;

import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for Google Play services' invitation sender, which is not served here: it builds the
 * intent that asks the device's App Invites screen to send an invitation.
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
