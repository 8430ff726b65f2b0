/*
 * Adapts Retrofit's callback to the owning ConfigApi's listener, passing on either the error
 * message or the response body once. It then clears the listener, so later results are dropped
 * until a new one is set.
 */
package com.altevel.humdramasonline.retrofit.config;

import com.altevel.humdramasonline.retrofit.model.ConfigResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ConfigCallback implements Callback<ConfigResponse> {
	final ConfigApi owner;

	ConfigCallback(ConfigApi config) {
		this.owner = config;
	}

	@Override
	public void onFailure(Call<ConfigResponse> call, Throwable error) {
		if(owner.listener != null){
			owner.listener.onError(error.getMessage());
			owner.listener = null;
		}
	}

	@Override
	public void onResponse(Call<ConfigResponse> call,
			Response<ConfigResponse> response) {
		if(owner.listener != null){
			// For a non-2xx response body() is null, so the listener may receive null.
			owner.listener.onConfig(response.body());
			owner.listener = null;
		}
	}

}
