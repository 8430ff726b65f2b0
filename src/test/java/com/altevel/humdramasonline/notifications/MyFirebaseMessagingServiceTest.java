/*
 * Drives the app's push-message handling under Robolectric and checks the notifications it posts.
 * receive builds a message bundle, hands it to a newly created MyFirebaseMessagingService, lets
 * the AppHost rule run, and reads back notification id 0 from the shadowed NotificationManager.
 * The tests then send the notification's content or delete intent and check which activity comes
 * up, the notification_clear analytics events, and the two notification preferences that clearing
 * empties.
 */
package com.altevel.humdramasonline.notifications;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.altevel.humdramasonline.AppHost;
import com.altevel.humdramasonline.dramas.ActivityDramas;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    @Rule
    public AppHost host = new AppHost();

    // The host's part: a push message handed to the app's messaging service
    private Notification receive(String title, String body) {
        Bundle message = new Bundle();
        // "from" is what RemoteMessage.getFrom() returns and is kept out of getData(), so only
        // title and body reach the message's data map.
        message.putString("from", "/topics/all");
        message.putString("title", title);
        message.putString("body", body);
        // Each message gets a newly created service, so whatever lets the second message know of
        // the first is kept outside the service instance.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(message));
        // The notification is read only after host.run(), so anything the service posts after
        // onMessageReceived returns is seen too.
        host.run();
        NotificationManager manager = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 0 with no tag: each message's notification is looked up under the same id, so a later
        // one replaces the earlier and the second call returns the grouped one.
        return shadowOf(manager).getNotification(0);
    }

    @Test
    public void inTheBackgroundAMessageNotifiesAndItsTapReopensTheApp() throws Exception {
        // Launching and then going home puts the app in the background before the message arrives.
        Activity old = host.launch(new Intent());
        host.home();

        Notification notification = receive("Autumn Letters", "Episode 3");
        assertEquals("Autumn Letters", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Episode 3", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The tap must finish the old activity and bring up a new ActivityDramas, not bring the
        // old one back.
        notification.contentIntent.send();
        Activity reopened = host.run();
        assertTrue(old.isFinishing());
        assertTrue(reopened instanceof ActivityDramas);
        assertNotSame(old, reopened);
    }

    @Test
    public void fromTheSecondMessageTheNotificationIsGroupedAndDismissingItClearsTheLists() throws Exception {
        receive("Autumn Letters", "Episode 3");
        Notification notification = receive("Morning Rain", "Episode 1");
        // With two stored messages the title counts them and the text shows the latest, its title
        // and body joined by a space.
        assertEquals("2 new episodes:", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Morning Rain Episode 1", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.deleteIntent.send();
        host.run();
        // One notification_clear event per stored message; the one at index 1 carries Autumn
        // Letters' title.
        assertEquals(2, host.events("notification_clear").size());
        assertTrue(host.events("notification_clear").get(1).contains("title=Autumn Letters"));
        // Clearing leaves both lists as empty strings, not absent keys: the null default would
        // fail these assertions.
        assertEquals("", host.preferences().getString("NOTIFICATIONS_DRAMA_TITLE", null));
        assertEquals("", host.preferences().getString("NOTIFICATIONS_EPISODES_TITLE", null));
    }

    @Test
    public void aStoredEmptyBodyKeepsItsPlaceInTheGroupAndInTheClearing() throws Exception {
        // An empty body is still stored: the count reaches 2 and clearing logs two events, so an
        // empty entry is not dropped when the list is read back.
        receive("Autumn Letters", "");
        Notification notification = receive("Morning Rain", "Episode 1");
        assertEquals("2 new episodes:", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        notification.deleteIntent.send();
        host.run();
        assertEquals(2, host.events("notification_clear").size());
        assertEquals("", host.preferences().getString("NOTIFICATIONS_DRAMA_TITLE", null));
    }

    @Test
    public void inFrontAMessageRefreshesTheOpenDramasScreen() throws Exception {
        // The dramas screen is open in front, with the host serving, when the message comes in.
        host.launch(new Intent());
        host.serve();

        receive("Morning Rain", "Episode 1");
        // The open list now shows Morning Rain, and the drama-title list stays an empty string, so
        // no notification entry was stored.
        assertEquals("Silent Harbour\nAutumn Letters\nMorning Rain\nDramas Online\n", host.screen());
        assertEquals("", host.preferences().getString("NOTIFICATIONS_DRAMA_TITLE", null));
    }
}
