/*
 * Runs when the user dismisses the messaging service's notification. It logs one Firebase
 * Analytics "notification_clear" event for each stored message, then empties both stored lists so
 * the next message starts a new notification.
 */
package com.altevel.humdramasonline.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class NotificationClearBroadcastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The preference file name and both keys must match those written by
        // MyFirebaseMessagingService.
        SharedPreferences pref = context.getSharedPreferences( "dramas_online_preferences", Context.MODE_PRIVATE );
        String storedTitles = pref.getString( "NOTIFICATIONS_DRAMA_TITLE", "" );
        String storedBodies = pref.getString( "NOTIFICATIONS_EPISODES_TITLE", "" );

        // Uses the same "||" rule as the messaging service, and reads bodies[i] for each title, so
        // both lists must hold the same number of entries.
        if( storedTitles.contains( "||" ) ) {
            String[] titles = storedTitles.split( "\\|\\|", -1 );
            String[] bodies = storedBodies.split( "\\|\\|", -1 );

            for( int i = 0; i < titles.length; i++ ) {
                Bundle params = new Bundle();
                params.putString( "title", titles[i] );
                params.putString( "episode", bodies[i] );
                // Each grouped event carries one title and episode pair, with is_grouped set to
                // true.
                params.putBoolean( "is_grouped", true );
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance( context );
                mFirebaseAnalytics.logEvent( "notification_clear", params );
            }

        } else {
            // Also reached when nothing is stored: an event with two empty strings is still
            // logged.
            Bundle params = new Bundle();
            params.putString( "title", storedTitles );
            params.putString( "episode", storedBodies );
            params.putBoolean( "is_grouped", false );
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance( context );
            mFirebaseAnalytics.logEvent( "notification_clear", params );
        }

        // Resetting both keys to empty makes the service's next message start a new list without a
        // separator.
        pref.edit().putString( "NOTIFICATIONS_DRAMA_TITLE", "" ).commit();
        pref.edit().putString( "NOTIFICATIONS_EPISODES_TITLE", "" ).commit();
    }
}
