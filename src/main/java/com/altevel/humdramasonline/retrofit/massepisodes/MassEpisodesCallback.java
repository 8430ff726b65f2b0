/*
 * Connects Retrofit's callback for backup data to the MassEpisodesApi listener, passing an error
 * message or the response body. It then sets the listener to null, so only one result is delivered
 * per listener.
 */
package com.altevel.humdramasonline.retrofit.massepisodes;

import com.altevel.humdramasonline.retrofit.model.EpisodesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class MassEpisodesCallback implements Callback<EpisodesResponse> {
	final MassEpisodesApi owner;

	MassEpisodesCallback(MassEpisodesApi episodes) {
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
			// For a non-2xx response body() returns null, which is passed on unchanged.
			owner.listener.onEpisodes(response.body());
			owner.listener = null;
		}
	}

}
