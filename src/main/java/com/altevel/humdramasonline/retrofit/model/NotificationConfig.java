/*
 * Gson model of the notification settings: a topic name and two integer flags. The flags are boxed
 * Integers, so an absent key reads as null, and their Java names differ from their JSON keys.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationConfig {
    @SerializedName("all_topic")
    @Expose
    private String allTopic;
    @SerializedName("is_register_for_all_topic")
    @Expose
    private Integer registeredForAllTopic;
    @SerializedName("is_send_drama_stats")
    @Expose
    private Integer sendDramaStats;

    public String getAllTopic() {
        return allTopic;
    }

    public Integer getRegisteredForAllTopic() {
        return registeredForAllTopic;
    }

    public Integer getSendDramaStats() {
        return sendDramaStats;
    }
}
