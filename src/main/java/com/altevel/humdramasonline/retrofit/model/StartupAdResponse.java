/*
 * Wraps one PromoBanner with a version number, as the "startup_ad" entry of ConfigResponse; each
 * getter returns null when its key is absent.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StartupAdResponse {
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("ad")
    @Expose
    private PromoBanner ad;

    public Integer getVersion() {
        return version;
    }

    public PromoBanner getAd() {
        return ad;
    }
}
