/*
 * Fetches a ConfigResponse by POSTing the caller's ConfigVersions record, signed with a SHA-256
 * hex header built from a pin and that record. The constructor builds two Retrofit clients with
 * Gson conversion, one over plain HTTP and one over HTTPS, and each yields a ServicesConfig proxy.
 * fetchConfig and fetchConfigSecure differ only in which proxy they call, and both run
 * synchronously on the calling thread. The package-private listener field is shared with
 * ConfigCallback, which hands one result to it and then clears it.
 */
package com.altevel.humdramasonline.retrofit.config;

import com.altevel.humdramasonline.retrofit.model.ConfigResponse;
import com.altevel.humdramasonline.retrofit.model.ConfigVersions;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ConfigApi {
	Retrofit httpRetrofit, httpsRetrofit;
	ServicesConfig httpService, httpsService;

	ConfigListener listener;
	Callback<ConfigResponse> callback;

	public ConfigApi() {
		// Passing this lets the callback read and null out this object's listener field.
		callback = new ConfigCallback(this);

		httpRetrofit = new Retrofit.Builder()
				.baseUrl("http://config.example/")
				.addConverterFactory(GsonConverterFactory.create()).build();

		httpService = httpRetrofit.create(ServicesConfig.class);

		httpsRetrofit = new Retrofit.Builder()
				.baseUrl("https://config.example/")
				.addConverterFactory(GsonConverterFactory.create()).build();

		httpsService = httpsRetrofit.create(ServicesConfig.class);
	}

	// Hex SHA-256 of the pin (each char followed by its code plus one) and the request fields
	private String computeSignature(String pin, ConfigVersions c) {
		String key = "";
		for (int i = 0; i < pin.length(); i++) {
			// A char plus 1 is promoted to int, so the code is appended as a decimal number: pin
			// "ab" gives "a98b99"; a null pin throws here.
			key = key + pin.charAt(i) + (pin.charAt(i) + 1);
		}

		// The fields are appended in this fixed order with no separators, so changing the order or
		// the set of fields changes every signature.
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
			// The Java platform must support SHA-256 and UTF-8, so these catches are not expected
			// to run; if one did, toReturn stays empty and the result is an empty string.
			toReturn = digest.digest(key.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		StringBuffer result = new StringBuffer();
		for (int i = 0; i < toReturn.length; i++) {
			// Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair: byte
			// -1 gives 255+256=511, "1ff", "ff"; byte 5 gives 261, "105", "05"; 32 bytes give 64
			// characters.
			result.append(Integer.toString((toReturn[i] & 0xff) + 0x100, 16)
					.substring(1));
		}

		return result.toString();

	}

	/**
	 * Blocks until the exchange ends; an HTTP error status still returns a Response with a null
	 * body, while a network IOException is printed and yields null.
	 */
	public Response<ConfigResponse> fetchConfig(ConfigVersions config, String pin) {
		Response<ConfigResponse> response = null;
		try {
			response = httpService.getConfig(config, computeSignature(pin, config))
					.execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Same request and signature as fetchConfig, sent through the HTTPS client instead.
	 */
	public Response<ConfigResponse> fetchConfigSecure(ConfigVersions config,
			String pin) {
		Response<ConfigResponse> response = null;
		try {
			response = httpsService
					.getConfig(config, computeSignature(pin, config)).execute();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response;
	}
}
