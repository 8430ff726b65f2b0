/*
 * Carries the three settings that the interstitial and video ad configs inherit unchanged. The
 * boxed Integer type is what lets type stay null when its key is absent.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ad format's settings: the ad network's type, its token and any extra value. Each field stays
 * null when its JSON key is missing.
 */
public class BannerConfig {
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("extra")
    @Expose
    private String extra;

    public Integer getType() {
        return type;
    }

    public String getToken() {
        return token;
    }

    public String getExtra() {
        return extra;
    }
}
