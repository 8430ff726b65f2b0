/*
 * Receives Firebase push messages. When the app has no active activities, it puts each message's
 * title and body at the front of "||"-separated lists in shared preferences. It then shows one
 * notification with id 0: a plain one for a single stored message, or an inbox-style summary of
 * all stored messages. Tapping the notification opens SplashServiceActivity; dismissing it sends a
 * broadcast to NotificationClearBroadcastReciever, which logs and empties the lists. When
 * activities are active, it shows no notification and starts DataSynchronizerService with a
 * refresh action instead.
 */
package com.altevel.humdramasonline.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.Html;
import android.util.Log;

import com.altevel.humdramasonline.application.DramasApplication;
import com.altevel.humdramasonline.database.service.DataSynchronizerService;
import com.altevel.humdramasonline.splash.SplashServiceActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.hum.online.dramas.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    /**
     * Both fields are set on the first message in onMessageReceived. The private methods use them
     * without null checks, so they must run after that.
     */
    private NotificationManagerCompat notificationManager;
    private SharedPreferences preferences;

    private void showNotification(String title,
                                  String body,
                                  PendingIntent pendingIntent,
                                  PendingIntent deleteIntent) {
        Uri defaultSoundUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder( this )
                    .setSmallIcon( R.drawable.ic_notification_text_new )
                    .setLargeIcon( BitmapFactory.decodeResource( getResources(), R.drawable.ic_notification ) )
                    .setContentTitle( title )
                    .setContentText( body )
                    .setAutoCancel( true )
                    .setPriority( Notification.PRIORITY_MAX )
                    .setSound( defaultSoundUri )
                    .setContentIntent( pendingIntent )
                    .setDeleteIntent( deleteIntent );

        // The grouped notification also uses id 0, so each new notification replaces the one shown
        // instead of stacking.
        notificationManager.notify( 0, notificationBuilder.build() );
    }

    /**
     * A message without a "title" or "body" key is stored as the text "null", because
     * concatenating a null String yields that.
     */
    private void handleDataMessage(Map<String, String> data) {
        String storedTitles = preferences.getString( "NOTIFICATIONS_DRAMA_TITLE", "" );
        String storedBodies = preferences.getString( "NOTIFICATIONS_EPISODES_TITLE", "" );

        // Newest notification goes first in the stored "||"-separated list
        if( storedTitles.length() > 0 ) {
            // With "A" stored and a new "B" arriving, the list becomes "B||A".
            storedTitles = data.get( "title" ) + "||" + storedTitles;
            storedBodies = data.get( "body" ) + "||" + storedBodies;

        } else {
            // The first entry gets no separator, so a lone message never contains "||".
            storedTitles += data.get( "title" );
            storedBodies += data.get( "body" );
        }

        // commit writes before the notification is built. NotificationClearBroadcastReciever reads
        // and empties these same two keys.
        preferences.edit().putString( "NOTIFICATIONS_DRAMA_TITLE", storedTitles ).commit();
        preferences.edit().putString( "NOTIFICATIONS_EPISODES_TITLE", storedBodies ).commit();

        Intent notifyIntent = new Intent( this, SplashServiceActivity.class );
        notifyIntent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP );
        // FLAG_ONE_SHOT lets this intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity( this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT );

        Intent intent = new Intent( this, NotificationClearBroadcastReciever.class );
        intent.setAction( "ACTION_NAME_CLEAR_NOTIFICATION" );
        // Sent when the user dismisses the notification, so the receiver can log and empty the
        // stored lists.
        PendingIntent deleteIntent = PendingIntent.getBroadcast( this, 0, intent, PendingIntent.FLAG_ONE_SHOT );

        if( storedTitles.contains( "||" ) ) {
            // Limit -1 keeps trailing empty entries, so titles and bodies keep one slot per stored
            // message and their indexes line up; "B||A" gives ["B", "A"].
            String[] titles = storedTitles.split( "\\|\\|", -1 );
            String[] bodies = storedBodies.split( "\\|\\|", -1 );
            showGroupedNotification( titles, bodies, pendingIntent, deleteIntent );

        } else {
            showNotification( storedTitles, storedBodies, pendingIntent, deleteIntent );
        }
    }

    private void showGroupedNotification(String[] titles, String[] messages, PendingIntent pendingIntent, PendingIntent deleteIntent) {
        Intent notifyIntent = new Intent( this, SplashServiceActivity.class );

        PendingIntent.getActivity( this, 0, notifyIntent, PendingIntent.FLAG_ONE_SHOT );
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();

        // With two stored messages the heading reads "2 new episodes:".
        inboxStyle.setBigContentTitle( Html.fromHtml( titles.length + " new episodes:" ) )
                  .setSummaryText( Html.fromHtml( "<b>WATCH NOW</b>" ) );

        // Adds one line per stored message, newest first because of the prepend order;
        // Html.fromHtml sets each title in bold.
        for( int i = 0; i < titles.length; i++ ) {
            inboxStyle.addLine( Html.fromHtml( "<b>" + titles[i].trim() + "</b>  " + messages[i].trim() ) );
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri( RingtoneManager.TYPE_NOTIFICATION );
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder( this )
                    .setSmallIcon( R.drawable.ic_notification_text_new )
                    .setLargeIcon( BitmapFactory.decodeResource( getResources(), R.drawable.ic_notification ) )
                    .setContentTitle( Html.fromHtml( titles.length + " new episodes:" ) )
                    .setContentText( Html.fromHtml( "<b>" + titles[0].trim() + "</b>  " + messages[0].trim() ) )
                    .setStyle( inboxStyle )
                    .setAutoCancel( true )
                    .setSound( defaultSoundUri )
                    .setPriority( Notification.PRIORITY_MAX )
                    .setContentIntent( pendingIntent )
                    .setDeleteIntent( deleteIntent );

        notificationManager.notify( 0, notificationBuilder.build() );
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d( "MyFirebaseMsgService", "logs:: " + remoteMessage.getFrom() );

        if( notificationManager == null ) {
            notificationManager = NotificationManagerCompat.from( this );
        }

        if( preferences == null ) {
            preferences = getSharedPreferences( "dramas_online_preferences", MODE_PRIVATE );
        }

        DramasApplication application = (DramasApplication) getApplication();
        // This check picks the path; the message data is used only when a notification is shown.
        if( !application.hasActiveActivities() ) {
            handleDataMessage( remoteMessage.getData() );

        } else {
            Intent serviceIntent = new Intent( this, DataSynchronizerService.class );
            serviceIntent.setAction( "DATA_REFRESH_INTENT_ACTION" );
            startService( serviceIntent );
        }
    }
}
