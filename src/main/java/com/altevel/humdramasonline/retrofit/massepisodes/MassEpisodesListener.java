/*
 * Receives one outcome of a backup data request: an error message or the parsed response.
 */
package com.altevel.humdramasonline.retrofit.massepisodes;

import com.altevel.humdramasonline.retrofit.model.EpisodesResponse;

public interface MassEpisodesListener {
	void onError(String error);
	void onEpisodes(EpisodesResponse episodes);
}
