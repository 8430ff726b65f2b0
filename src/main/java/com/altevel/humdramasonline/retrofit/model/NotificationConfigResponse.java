/*
 * Pairs a NotificationConfig with a version number, as the "notification_config" entry of
 * ConfigResponse; missing keys give null.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationConfigResponse {
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("data")
    @Expose
    private NotificationConfig data;

    public NotificationConfig getData() {
        return data;
    }

    public Integer getVersion() {
        return version;
    }
}
