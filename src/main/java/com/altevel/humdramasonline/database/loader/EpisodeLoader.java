/*
 * Holds one episode list that load clears and refills with the helper's episodes for the given
 * tag; load returns that same list, which getResult keeps exposing until the next load replaces
 * its contents.
 */
package com.altevel.humdramasonline.database.loader;

import com.altevel.humdramasonline.database.DramasDatabaseHelper;
import com.altevel.humdramasonline.episodes.Episode;

import java.util.ArrayList;

public class EpisodeLoader implements Loader<String, ArrayList<Episode>> {
    ArrayList<Episode> episodes = new ArrayList<>();
    public ArrayList<Episode> getEpisodes() { return episodes; }
    public ArrayList<Episode> load(DramasDatabaseHelper helper, String tag) {
        episodes.clear();
        episodes.addAll(helper.loadEpisodesForDrama(tag));
        return episodes;
    }
    @Override
    public ArrayList<Episode> getResult() { return getEpisodes(); }
}
