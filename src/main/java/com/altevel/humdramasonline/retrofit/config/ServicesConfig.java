/*
 * Retrofit endpoint for config: a POST relative to the client's base URL, with a Gson JSON body
 * and the signature in a "class" header.
 */
package com.altevel.humdramasonline.retrofit.config;

import com.altevel.humdramasonline.retrofit.model.ConfigResponse;
import com.altevel.humdramasonline.retrofit.model.ConfigVersions;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ServicesConfig {
	@POST("configurations/get_config")
	Call<ConfigResponse> getConfig(@Body ConfigVersions config,
			@Header("class") String signature);
}
