/*
 * Receives one outcome of a config request: an error message or the parsed response.
 */
package com.altevel.humdramasonline.retrofit.config;

import com.altevel.humdramasonline.retrofit.model.ConfigResponse;

public interface ConfigListener {
	void onError(String error);
	void onConfig(ConfigResponse config);
}
