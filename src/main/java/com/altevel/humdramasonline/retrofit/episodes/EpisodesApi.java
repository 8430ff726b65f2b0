/*
 * Fetches an EpisodesResponse by POSTing the caller's ConfigVersions record to an episodes delta
 * endpoint, signed with a SHA-256 hex header built from a pin and that record. The constructor
 * builds plain-HTTP and HTTPS Retrofit clients with Gson conversion, and each creates a
 * ServicesEpisodes proxy. fetchEpisodes and fetchEpisodesSecure differ only in the proxy they use,
 * and both block the calling thread. EpisodesCallback shares the listener field and clears it
 * after delivering one result.
 */
package com.altevel.humdramasonline.retrofit.episodes;

import com.altevel.humdramasonline.retrofit.model.ConfigVersions;
import com.altevel.humdramasonline.retrofit.model.EpisodesResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EpisodesApi {
	Retrofit httpRetrofit, httpsRetrofit;
	ServicesEpisodes httpService, httpsService;

	EpisodesListener listener;
	Callback<EpisodesResponse> callback;

	public EpisodesApi() {
		// The callback keeps this object so it can reach and reset the listener.
		callback = new EpisodesCallback(this);

		httpRetrofit = new Retrofit.Builder()
				.baseUrl("http://episodes.example/")
				.addConverterFactory(GsonConverterFactory.create()).build();
		httpService = httpRetrofit.create(ServicesEpisodes.class);

		httpsRetrofit = new Retrofit.Builder()
				.baseUrl("https://episodes.example/")
				.addConverterFactory(GsonConverterFactory.create()).build();
		httpsService = httpsRetrofit.create(ServicesEpisodes.class);
	}

	// Hex SHA-256 of the pin (each char followed by its code plus one) and the request fields
	private String computeSignature(String pin, ConfigVersions c) {
		String key = "";
		for (int i = 0; i < pin.length(); i++) {
			// The char plus 1 becomes an int appended in decimal: pin "ab" yields "a98b99"; a null
			// pin throws.
			key = key + pin.charAt(i) + (pin.charAt(i) + 1);
		}
		// The order and the absence of separators are fixed, so any change here alters every
		// signature.
		key += c.getAppDataVersion();
		key += c.getDramasToMergeVersion();
		key += c.getVersion();
		key += c.getNotificationConfigVersion();
		key += c.getStartupAdVersion();
		key += c.getAdNetworkVersion();
		key += c.getDramasToSkipVersion();

		byte[] toReturn = new byte[0];

		try {
			MessageDigest digest = java.security.MessageDigest
					.getInstance("SHA-256");
			digest.reset();
			// SHA-256 and UTF-8 are required on every Java platform; if either catch ran, toReturn
			// would stay empty and the method would return an empty string.
			toReturn = digest.digest(key.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < toReturn.length; i++) {
			// +0x100 then substring(1) zero-pads each byte to two hex digits: byte 10 gives 266,
			// "10a", "0a"; byte -128 gives 384, "180", "80".
			result.append(Integer.toString((toReturn[i] & 0xff) + 0x100, 16)
					.substring(1));
		}

		return result.toString();

	}

	/**
	 * Synchronous call: a network IOException is printed and null returned, while an HTTP error
	 * status still yields a Response whose body is null.
	 */
	public Response<EpisodesResponse> fetchEpisodes(ConfigVersions config,
			String pin) {
		Response<EpisodesResponse> response = null;
		try {
			response = httpService
					.getEpisodes(config, computeSignature(pin, config))
					.execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Identical signing and request to fetchEpisodes, but through the HTTPS proxy.
	 */
	public Response<EpisodesResponse> fetchEpisodesSecure(
			ConfigVersions config, String pin) {
		Response<EpisodesResponse> response = null;
		try {
			response = httpsService.getEpisodes(config,
					computeSignature(pin, config)).execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
}
