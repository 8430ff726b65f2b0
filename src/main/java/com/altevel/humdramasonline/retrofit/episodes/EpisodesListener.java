/*
 * Receives one outcome of an episodes request: an error message or the parsed response.
 */
package com.altevel.humdramasonline.retrofit.episodes;

import com.altevel.humdramasonline.retrofit.model.EpisodesResponse;

public interface EpisodesListener {
	void onError(String error);
	void onEpisodes(EpisodesResponse episodes);
}
