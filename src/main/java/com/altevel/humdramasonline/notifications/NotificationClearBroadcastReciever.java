package com.altevel.humdramasonline.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Runs when the notification is dismissed. It logs one "notification_clear" event per stored
 * entry, then empties both lists so the next message starts a new group.
 */
public class NotificationClearBroadcastReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences pref = context.getSharedPreferences( "dramas_online_preferences", Context.MODE_PRIVATE );
        String title1 = pref.getString( "NOTIFICATIONS_DRAMA_TITLE", "" );
        String title2 = pref.getString( "NOTIFICATIONS_EPISODES_TITLE", "" );

        // Uses the same "||" rule as the messaging service, and reads array2[i] for each title, so
        // both lists must hold the same number of entries.
        if( title1.contains( "||" ) ) {
            String[] array1 = title1.split( "\\|\\|", -1 );
            String[] array2 = title2.split( "\\|\\|", -1 );

            for( int i = 0; i < array1.length; i++ ) {
                Bundle params = new Bundle();
                params.putString( "title", array1[i] );
                params.putString( "episode", array2[i] );
                params.putBoolean( "is_grouped", true );
                FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance( context );
                mFirebaseAnalytics.logEvent( "notification_clear", params );
            }

        } else {
            Bundle params = new Bundle();
            params.putString( "title", title1 );
            params.putString( "episode", title2 );
            params.putBoolean( "is_grouped", false );
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance( context );
            mFirebaseAnalytics.logEvent( "notification_clear", params );
        }

        // The lists are cleared only after logging, so the events record what was actually
        // dismissed.
        pref.edit().putString( "NOTIFICATIONS_DRAMA_TITLE", "" ).commit();
        pref.edit().putString( "NOTIFICATIONS_EPISODES_TITLE", "" ).commit();
    }
}
