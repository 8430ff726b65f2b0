/*
 * Top-level Gson model of the configuration response. It holds an error text, a version, and one
 * block for each section: dramas to skip and to merge, ad settings, startup ad, app data and
 * notification config. Each section object carries its own version field, separate from the
 * version of the whole response. Any section missing from the JSON is null, so callers must check
 * each getter before using it.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigResponse {
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("dramas_to_skip")
    @Expose
    private DramasToSkip dramasToSkip;
    @SerializedName("dramas_to_merge")
    @Expose
    private DramasToMerge dramasToMerge;
    /**
     * Read from the "ad_network_data" key; the getter returns AdConfig.
     */
    @SerializedName("ad_network_data")
    @Expose
    private AdConfig adNetworkData;
    @SerializedName("startup_ad")
    @Expose
    private StartupAdResponse startupAd;
    @SerializedName("app_data")
    @Expose
    private AppDataResponse appData;
    @SerializedName("notification_config")
    @Expose
    private NotificationConfigResponse notificationConfig;

    public NotificationConfigResponse getNotificationConfig() {
        return notificationConfig;
    }

    public String getError() {
        return error;
    }

    public DramasToSkip getDramasToSkip() {
        return dramasToSkip;
    }

    public DramasToMerge getDramasToMerge() {
        return dramasToMerge;
    }

    public Integer getVersion() {
        return version;
    }

    public StartupAdResponse getStartupAd() {
        return startupAd;
    }

    public AdConfig getAdNetworkData() {
        return adNetworkData;
    }

    public AppDataResponse getAppData() {
        return appData;
    }
}
