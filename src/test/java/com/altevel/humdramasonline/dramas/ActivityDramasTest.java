package com.altevel.humdramasonline.dramas;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.altevel.humdramasonline.AppHost;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.hum.online.dramas.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityDramasTest {
    @Rule
    public AppHost host = new AppHost();

    /**
     * Finds a control in the same row as an episode title, which works only while the title and
     * the control share a direct parent.
     */
    private View row(String title, int id) {
        return ((View) host.find(title).getParent()).findViewById(id);
    }

    @Test
    public void aDramaListsItsEpisodesWithTheMergedOnesInOrderAndBackReturns() throws Exception {
        host.serve();
        host.launch(new Intent());

        Activity screen = host.click("Silent Harbour");
        // After the merge, Silent Harbour shows pairs of episodes with the same number, sorted so
        // that each pair sits together.
        assertEquals("Episode 1\nWatch now\nShare\nEpisode 1\nWatch now\nShare\nEpisode 2\nWatch now\nShare\n"
                + "Episode 2\nWatch now\nShare\nEpisode 3\nWatch now\nShare\nEpisode 3\nWatch now\nShare\nDramas Online\n", host.screen());
        // onBackPressed is called directly and run then lets the list redraw; the activity stays
        // and shows the dramas again.
        screen.onBackPressed();
        host.run();
        assertEquals("Silent Harbour\nAutumn Letters\nMorning Rain\nDramas Online\n", host.screen());
    }

    @Test
    public void watchingOpensTheVideoAndAsksToRateAtTheConfigCount() throws Exception {
        // Sets the threshold to 2. Watch 1 counts 1; watch 2 reaches 2, asks, and resets the count
        // to 0. Later leaves IS_APP_RATED false, so watch 4 asks again, and after Rate, watches 5
        // and 6 never ask.
        host.serve("app_data.data.video_views_to_ask_rate_us", "2");
        host.launch(new Intent());
        host.click("Autumn Letters");

        host.click("Watch now");
        assertEquals("https://www.youtube.com/watch?v=vid100201", host.external.get(0).getDataString());
        assertNull(host.dialog());
        host.click("Watch now");
        assertEquals("Rate us\nEnjoying the dramas? Please rate the app.\nLater\nRate\n", host.screen());
        // Back leaves the dialog showing, which is why Later can still be found in it.
        host.dialog().onBackPressed();
        host.click("Later");
        assertTrue(host.events("rate_us").get(0).contains("rating_now=false"));
        assertFalse(host.preferences().getBoolean("IS_APP_RATED", false));

        host.click("Watch now");
        assertNull(host.dialog());
        host.click("Watch now");
        host.click("Rate");
        assertTrue(host.preferences().getBoolean("IS_APP_RATED", false));
        // Index 4 follows the four video intents started before Rate.
        assertEquals("market://details?id=com.hum.online.dramas", host.external.get(4).getDataString());
        host.click("Watch now");
        host.click("Watch now");
        assertNull(host.dialog());
    }

    @Test
    public void shareSendsTheTextToThePickedAppOrAnInvitationByEmail() throws Exception {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Two fake packages answer plain-text sends; the sheet lists only the second one by name,
        // next to its own email-and-SMS row.
        host.install("com.example.mail", share);
        host.install("com.whatsapp", share);
        host.launch(new Intent());
        host.click("Autumn Letters");

        host.click("Share");
        assertEquals("Autumn Letters\nShare via Email & SMS\nWhatsApp\n", host.screen());
        host.click("WhatsApp");
        Intent sent = host.external.get(0);
        assertEquals("com.whatsapp", sent.getComponent().getPackageName());
        // The sent text opens with the drama's name and carries its share link, which ends in the
        // drama id.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).startsWith("Checkout drama Autumn Letters."));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://www.tv-series.example/PL1002"));

        host.click("Share");
        host.click("Share via Email & SMS");
        // The email-and-SMS row sends an app invitation intent whose data holds the same link.
        assertEquals(AppInviteInvitation.ACTION_SEND_INVITATION, host.external.get(1).getAction());
        assertTrue(host.external.get(1).getDataString().contains("http://www.tv-series.example/PL1002"));
    }

    @Test
    public void aBookmarkMarksItsEpisodeAndIsExplainedTheFirstTime() {
        host.launch(new Intent());
        host.click("Autumn Letters");

        row("Episode 2", R.id.imageview_bookmark).performClick();
        host.run();
        // The bookmark is stored under the drama's key, as the episode's video id.
        assertEquals("vid100202", host.preferences().getString("BOOKMARK_PL1002", null));
        host.dialog().onBackPressed();
        host.click("Got it");
        assertEquals(255, ((ImageView) row("Episode 2", R.id.imageview_bookmark)).getImageAlpha());
        assertEquals(64, ((ImageView) row("Episode 1", R.id.imageview_bookmark)).getImageAlpha());

        // A second bookmark in the same drama replaces the first, and this time no dialog appears.
        row("Episode 1", R.id.imageview_bookmark).performClick();
        host.run();
        assertNull(host.dialog());
        assertEquals(255, ((ImageView) row("Episode 1", R.id.imageview_bookmark)).getImageAlpha());
    }
}
