/*
 * Gson model for the ad settings block of the config response: banner, video and interstitial
 * settings plus a version number. Any key absent from the JSON leaves its getter returning null.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName("banner")
    @Expose
    private BannerConfig banner;
    @SerializedName("video")
    @Expose
    private VideoConfig video;
    @SerializedName("interstitial")
    @Expose
    private InterstitialConfig interstitial;
    @SerializedName("version")
    @Expose
    private Integer version;

    public BannerConfig getBanner() {
        return banner;
    }

    public Integer getVersion() {
        return version;
    }

    public VideoConfig getVideo() {
        return video;
    }

    public InterstitialConfig getInterstitial() {
        return interstitial;
    }

}
