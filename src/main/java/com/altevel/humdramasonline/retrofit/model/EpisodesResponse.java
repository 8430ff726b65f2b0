/*
 * Gson model of an episodes reply: a version, an optional error text and the list of EpisodeData
 * records. episodesData starts as an empty list, so a reply without "episodes_data" gives an empty
 * list, not null.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EpisodesResponse {
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("episodes_data")
    @Expose
    private List<EpisodeData> episodesData = new ArrayList<EpisodeData>();

    public String getError() {
        return error;
    }

    public List<EpisodeData> getEpisodesData() {
        return episodesData;
    }

    public Integer getVersion() {
        return version;
    }
}
