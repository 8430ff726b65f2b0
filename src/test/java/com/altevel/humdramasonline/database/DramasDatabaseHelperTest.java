/*
 * Checks how titles become display names and order: eight titles of one drama go in through
 * saveEpisodes and come back from loadEpisodesForDrama, sorted as the dramas screen sorts them.
 */
package com.altevel.humdramasonline.database;

import com.altevel.humdramasonline.episodes.Episode;
import com.altevel.humdramasonline.retrofit.model.EpisodeData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DramasDatabaseHelperTest {
    /**
     * Only episode_title and episode_id, the title's hashCode, vary between episodes; drama,
     * position, version and dates are the same for all, so names and order come from the titles
     * alone.
     */
    private static EpisodeData episode(String title) {
        return new Gson().fromJson("{\"episode_title\":\"" + title + "\",\"episode_id\":\"" + title.hashCode()
                + "\",\"position\":0,\"version\":31,\"published_at\":\"2017-02-13T20:00:00.000Z\",\"drama_id\":\"PL1002\","
                + "\"drama_title\":\"Autumn Letters\",\"drama_published_at\":\"2017-02-11T18:00:00.000Z\"}", EpisodeData.class);
    }

    @Test
    public void titlesGiveEpisodeNumbersPartsAndOrder() {
        DramasDatabaseHelper helper = new DramasDatabaseHelper(RuntimeEnvironment.getApplication());
        List<EpisodeData> remote = new ArrayList<>();
        for (String title : new String[]{"Autumn Letters Final", "Autumn Letters Episode 4 Part 2", "Autumn Letters Promo",
                "Autumn Letters Ep 5", "Autumn Letters OST", "Autumn Letters Episode 4", "Autumn Letters Episode 12 p1",
                "Autumn Letters Last Episode"}) {
            remote.add(episode(title));
        }
        helper.saveEpisodes(remote);

        // Eight titles go in and six names come back: the promo and "Ep 5" give none, and both
        // "Final" and "Last Episode" show as Last Episode.
        List<Episode> episodes = helper.loadEpisodesForDrama("PL1002");
        Collections.sort(episodes);
        List<String> names = new ArrayList<>();
        for (Episode episode : episodes) names.add(episode.getDisplayName());
        // Promos and numbers not right after "ep" are left out; an OST shows under its title; a last
        // episode is kept even where its title spells out "episode"
        assertEquals("[Autumn Letters OST, Episode 4, Episode 4 - Part2, Episode 12 - Part1, Last Episode, Last Episode]", names.toString());
    }
}
