package com.altevel.humdramasonline.database.service;

import android.content.Intent;

import com.altevel.humdramasonline.AppHost;
import com.altevel.humdramasonline.database.DramasDatabaseHelper;
import com.altevel.humdramasonline.dramas.ActivityDramas;
import com.altevel.humdramasonline.episodes.Episode;
import com.altevel.humdramasonline.retrofit.config.ConfigApi;
import com.altevel.humdramasonline.retrofit.model.ConfigVersions;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataSynchronizerServiceTest {
    /**
     * The bundled dramas in list order, followed by the line that is not a list row.
     */
    private static final String BUNDLED = "Silent Harbour\nAutumn Letters\nThe Tailor's Daughter\nSilent Harbour Returns\nDramas Online\n";

    @Rule
    public AppHost host = new AppHost();

    @Test
    public void withNoServerTheBundledEpisodesAreImportedOnceAndTheSplashGoesOn() {
        List<Intent> broadcasts = host.broadcasts("SPLASH_DATA_LOAD_INTENT_ACTION");

        assertTrue(host.launch(new Intent()) instanceof ActivityDramas);
        // With no server, the first splash broadcast reports failure, yet the app still reaches
        // the dramas screen.
        assertFalse(broadcasts.get(0).getBooleanExtra("success", true));
        // The bundled import records episodes version 30.
        assertEquals(30, host.preferences().getInt("VERSION_EPISODES_DELTA", -1));
        assertEquals(BUNDLED, host.screen());

        // Emptying the table and relaunching shows no dramas, so the stored version keeps the
        // bundled import from running a second time.
        new DramasDatabaseHelper(host.app).getWritableDatabase().delete("episodes_table", null, null);
        host.launch(new Intent());
        assertEquals("Dramas Online\n", host.screen());
    }

    @Test
    public void configListsAndEpisodesDeltaAreApplied() throws Exception {
        host.serve();
        List<Intent> broadcasts = host.broadcasts("SPLASH_DATA_LOAD_INTENT_ACTION");
        host.launch(new Intent());

        assertTrue(broadcasts.get(0).getBooleanExtra("success", false));
        // The served config's values land in preferences, and the episodes version moves from the
        // bundled 30 to 32.
        assertEquals(1, host.preferences().getInt("VERSION_APP_DATA", 0));
        assertEquals(5, host.preferences().getInt("VIDEO_VIEWS_TO_ASK_RATE_US", 0));
        assertEquals("all", host.preferences().getString("NOTIFICATION_CONFIG_ALL_TOPIC", null));
        assertEquals("video-token", host.preferences().getString("VIDEO_TOKEN", null));
        assertEquals(1, host.preferences().getInt("VERSION_DRAMAS_TO_MERGE", 0));
        assertEquals(32, host.preferences().getInt("VERSION_EPISODES_DELTA", 0));
        // The skipped drama and the merged-away one are gone; the delta's new drama has come
        assertEquals("Silent Harbour\nAutumn Letters\nMorning Rain\nDramas Online\n", host.screen());
        List<String> videos = new ArrayList<>();
        for (Episode episode : new DramasDatabaseHelper(host.app).loadEpisodesForDrama("PL1001")) {
            videos.add(episode.getVideoId());
        }
        // PL1001 ends up with six episodes, vid100403 among them.
        assertEquals(6, videos.size());
        assertTrue(videos.contains("vid100403"));
    }

    @Test
    public void aClientFarBehindGoesThroughTheBackupFirst() throws Exception {
        host.serve();
        // Starting from version 1 instead of the bundled 30 makes the data_load event record one
        // mass episodes request and two episodes requests.
        host.preferences().edit().putInt("VERSION_EPISODES_DELTA", 1).commit();
        host.launch(new Intent());

        String event = host.events("data_load").get(0);
        assertTrue(event, event.contains("mass_episodes_request=1") && event.contains("episodes_request=2"));
        // The version ends where the delta-only path ends, but Silent Harbour is missing from the
        // list as well.
        assertEquals(32, host.preferences().getInt("VERSION_EPISODES_DELTA", 0));
        assertEquals("Autumn Letters\nMorning Rain\nDramas Online\n", host.screen());
    }

    @Test
    public void aWrongSignatureGetsAnErrorAndNothingIsApplied() throws Exception {
        // Setting the config's top-level pin to another JSON string makes the load report failure
        // and store none of the config.
        host.serve("pin", "\"ANOTHER_KEY\"");
        List<Intent> broadcasts = host.broadcasts("SPLASH_DATA_LOAD_INTENT_ACTION");
        host.launch(new Intent());

        assertFalse(broadcasts.get(0).getBooleanExtra("success", true));
        assertEquals(0, host.preferences().getInt("VERSION_APP_DATA", 0));
        assertEquals(BUNDLED, host.screen());
        // A direct fetch with empty versions shows the server answering with an error under this
        // setting.
        assertNotNull(new ConfigApi().fetchConfig(new ConfigVersions(), "YOUR_API_KEY").body().getError());
    }
}
