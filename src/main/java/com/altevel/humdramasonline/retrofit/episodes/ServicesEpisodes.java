/*
 * Retrofit endpoint for the episodes delta: a POST on the base URL with a Gson JSON body and the
 * signature in a "class" header.
 */
package com.altevel.humdramasonline.retrofit.episodes;

import com.altevel.humdramasonline.retrofit.model.ConfigVersions;
import com.altevel.humdramasonline.retrofit.model.EpisodesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ServicesEpisodes {
	@POST("dramas/get_episodes_delta")
	Call<EpisodesResponse> getEpisodes(@Body ConfigVersions config,
			@Header("class") String signature);
}
