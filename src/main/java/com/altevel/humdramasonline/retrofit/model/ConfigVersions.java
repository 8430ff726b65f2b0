/*
 * Gson model holding one version number for each config section: the merge list, skip list, ad
 * network, startup ad, notification config and app data, plus an overall version. These match the
 * sections of ConfigResponse. Unlike the other models it has a setter for every field, so code can
 * fill or change it as well as Gson.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigVersions {
    /**
     * All fields are boxed: a fresh instance or an absent key gives null. Because == on Integer
     * compares references, compare values with equals.
     */
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("dramas_to_merge_version")
    @Expose
    private Integer dramasToMergeVersion;
    @SerializedName("dramas_to_skip_version")
    @Expose
    private Integer dramasToSkipVersion;
    @SerializedName("ad_network_version")
    @Expose
    private Integer adNetworkVersion;
    @SerializedName("startup_ad_version")
    @Expose
    private Integer startupAdVersion;
    /**
     * Read from "notification_config", without the "_version" suffix the other keys carry; the key
     * must equal what the server sends.
     */
    @SerializedName("notification_config")
    @Expose
    private Integer notificationConfigVersion;
    @SerializedName("app_data_version")
    @Expose
    private Integer appDataVersion;

    public Integer getAppDataVersion() {
        return appDataVersion;
    }

    public void setAppDataVersion(Integer appDataVersion) {
        this.appDataVersion = appDataVersion;
    }

    public Integer getNotificationConfigVersion() {
        return notificationConfigVersion;
    }

    public void setNotificationConfigVersion(Integer notificationConfigVersion) {
        this.notificationConfigVersion = notificationConfigVersion;
    }

    public Integer getVersion() {
        return version;
    }

    public void setVersion(Integer version) {
        this.version = version;
    }

    public Integer getDramasToMergeVersion() {
        return dramasToMergeVersion;
    }

    public void setDramasToMergeVersion(Integer dramasToMergeVersion) {
        this.dramasToMergeVersion = dramasToMergeVersion;
    }

    public Integer getDramasToSkipVersion() {
        return dramasToSkipVersion;
    }

    public void setDramasToSkipVersion(Integer dramasToSkipVersion) {
        this.dramasToSkipVersion = dramasToSkipVersion;
    }

    public Integer getAdNetworkVersion() {
        return adNetworkVersion;
    }

    public void setAdNetworkVersion(Integer adNetworkVersion) {
        this.adNetworkVersion = adNetworkVersion;
    }

    public Integer getStartupAdVersion() {
        return startupAdVersion;
    }

    public void setStartupAdVersion(Integer startupAdVersion) {
        this.startupAdVersion = startupAdVersion;
    }
}
