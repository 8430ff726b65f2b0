/*
 * Retrofit endpoint for backup data: a POST on the base URL with a Gson JSON body and the
 * signature in a "class" header.
 */
package com.altevel.humdramasonline.retrofit.massepisodes;

import com.altevel.humdramasonline.retrofit.model.ConfigVersions;
import com.altevel.humdramasonline.retrofit.model.EpisodesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ServicesMassEpisodes {
	@POST("backup/get_backup_data_client")
	Call<EpisodesResponse> getEpisodes(@Body ConfigVersions config,
			@Header("class") String signature);
}
