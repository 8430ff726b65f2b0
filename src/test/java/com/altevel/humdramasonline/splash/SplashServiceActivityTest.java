/*
 * Runs the splash screen under Robolectric against config answers set through the AppHost rule and
 * checks what it shows and where it goes next. Each test serves config fields as dotted path and
 * value pairs, launches the app, reads the dialog text with host.screen and presses buttons with
 * host.click, which returns an activity. Outcomes are checked through that activity's type and
 * finishing state, analytics events, log lines and started intents.
 */
package com.altevel.humdramasonline.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.altevel.humdramasonline.AppHost;
import com.altevel.humdramasonline.application.DramasApplication;
import com.altevel.humdramasonline.dramas.ActivityDramas;
import com.google.android.gms.appinvite.AppInviteReferral;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashServiceActivityTest {
    @Rule
    public AppHost host = new AppHost();

    @Test
    public void optionalUpdatePromptComesAfterItsOpensAndLaterGoesOn() throws Exception {
        // Version 3 with a prompt every 2 opens: the first launch already shows the optional
        // dialog, offering Later and Update.
        host.serve("app_data.data.app_version", "3", "app_data.data.show_update_dialog_after_xtimes_app_open", "2");
        host.launch(new Intent());

        assertEquals("New version available\nA new version of the app is available. Update now?\nLater\nUpdate\n", host.screen());
        assertTrue(host.click("Later") instanceof ActivityDramas);
        // The count starts again: the next open shows no prompt, the one after does
        assertTrue(host.launch(new Intent()) instanceof ActivityDramas);
        host.launch(new Intent());
        assertTrue(host.screen().contains("Update now?"));
    }

    @Test
    public void forcedUpdatePromptExitClosesTheApp() throws Exception {
        // With force_update set to 1 the prompt offers Exit instead of Later, and Exit finishes
        // the splash itself rather than going on to the dramas.
        host.serve("app_data.data.app_version", "3", "app_data.data.force_update", "1");
        host.launch(new Intent());

        assertTrue(host.screen().contains("no longer supported"));
        Activity splash = host.click("Exit");
        assertTrue(splash instanceof SplashServiceActivity && splash.isFinishing());
    }

    @Test
    public void updateOpensTheStorePageOrElseTheWebPage() throws Exception {
        host.serve("app_data.data.app_version", "3", "app_data.data.force_update", "1");
        // checkActivities(true) makes starting an intent with no handler throw, so the update only
        // succeeds by falling back to this web intent, which the installed browser package
        // handles.
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.hum.online.dramas"));
        host.install("com.example.browser", web);
        shadowOf(host.app).checkActivities(true);
        host.launch(new Intent());

        assertTrue(host.click("Update").isFinishing());
        // The first intent sent outside the app must carry the web address.
        assertEquals(web.getData(), host.external.get(0).getData());
        // The update_app event records that the button was pressed.
        assertTrue(host.events("update_app").get(0).contains("update_button_clicked=true"));
    }

    @Test
    public void registeringSubscribesToTheConfigTopicAndIsNotAskedAgain() throws Exception {
        // The topic is served as a JSON string, hence the inner quotes; the prompt appears on the
        // first open.
        host.serve("notification_config.data.all_topic", "\"new-episodes\"",
                "app_data.data.show_register_for_notifications_after_xtimes_app_open", "1");
        host.launch(new Intent());

        assertEquals("New episodes\nGet a notification when a new episode is out?\nNo, thanks\nRegister\n", host.screen());
        assertTrue(host.click("Register") instanceof ActivityDramas);
        // Register subscribes through FirebaseMessaging, whose log line names the served topic.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").get(0).msg.contains("subscribed to topic new-episodes"));
        host.launch(new Intent());
        // No dialog on the next open: registering is remembered.
        assertNull(host.dialog());
    }

    @Test
    public void decliningNotificationsGoesOn() throws Exception {
        host.serve("app_data.data.show_register_for_notifications_after_xtimes_app_open", "1");
        host.launch(new Intent());

        assertTrue(host.click("No, thanks") instanceof ActivityDramas);
        // Declining still goes on to the dramas and logs register_for_notification with
        // registered=false.
        assertTrue(host.events("register_for_notification").get(0).contains("registered=false"));
    }

    @Test
    public void anInvitationOpensItsDramaOncePerInvitation() {
        // Both extras are needed: AppInviteReferral counts an intent as an invitation only when it
        // holds a deep link and an invitation id.
        Intent invitation = new Intent()
                .putExtra(AppInviteReferral.EXTRA_DEEP_LINK, "http://www.tv-series.example/PL1002")
                .putExtra(AppInviteReferral.EXTRA_INVITATION_ID, "invitation-1");
        // A copy is launched each time, so the second launch carries the same invitation id.
        host.launch(new Intent(invitation));

        // The first launch opens the linked drama's episode list straight away, with no current
        // section set in the application.
        assertEquals("Episode 1\nWatch now\nShare\nEpisode 2\nWatch now\nShare\nDramas Online\n", host.screen());
        assertNull(((DramasApplication) host.app).getCurrentSection());
        // The same invitation id a second time starts on the dramas list instead.
        host.launch(new Intent(invitation));
        assertTrue(host.screen().startsWith("Silent Harbour\n"));
    }

    @Test
    public void loadingThatEndsInTheBackgroundOpensTheDramasOnceHoweverOftenTheSplashResumes() {
        // Paused right after setup, so loading ends with the splash in the background; resuming
        // twice must not start the dramas twice.
        ActivityController<SplashServiceActivity> splash = Robolectric.buildActivity(SplashServiceActivity.class).setup().pause();
        host.run();
        splash.resume().pause().resume();

        // After a second of main-looper time exactly one start is recorded: the second
        // getNextStartedActivity gives null.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(shadowOf(host.app).getNextStartedActivity());
        assertNull(shadowOf(host.app).getNextStartedActivity());
    }
}
