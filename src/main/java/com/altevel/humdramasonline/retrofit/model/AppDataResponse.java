/*
 * Wraps AppData with a version number, as the "app_data" entry of ConfigResponse; both getters
 * return null when their key is absent.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AppDataResponse {
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("data")
    @Expose
    private AppData data;

    public AppData getData() {
        return data;
    }

    public Integer getVersion() {
        return version;
    }
}
