/*
 * Bridges Retrofit's callback to the EpisodesApi listener: on failure it passes the error message,
 * on response it passes the body. In both cases it then nulls the listener, so only the first
 * result reaches it.
 */
package com.altevel.humdramasonline.retrofit.episodes;

import com.altevel.humdramasonline.retrofit.model.EpisodesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EpisodesCallback implements Callback<EpisodesResponse> {
	final EpisodesApi owner;

	EpisodesCallback(EpisodesApi episodes) {
		this.owner = episodes;
	}

	@Override
	public void onFailure(Call<EpisodesResponse> call, Throwable error) {
		if(owner.listener != null) {
			owner.listener.onError(error.getMessage());
			owner.listener = null;
		}
	}

	@Override
	public void onResponse(Call<EpisodesResponse> call,
			Response<EpisodesResponse> response) {
		if (owner.listener != null) {
			// body() is null for non-2xx responses, so onEpisodes can be called with null.
			owner.listener.onEpisodes(response.body());
			owner.listener = null;
		}
	}

}
