/*
 * Gson model of one episode record in an EpisodesResponse, with episode fields and drama fields
 * side by side.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Raw episode record from the server. published_at stays an unparsed string.
 */
public class EpisodeData {
    @SerializedName("episode_title")
    @Expose
    private String episodeTitle;
    @SerializedName("published_at")
    @Expose
    private String publishedAt;
    /**
     * Boxed, so an absent key gives null; unboxing a null into an int throws NullPointerException.
     */
    @SerializedName("position")
    @Expose
    private Integer position;
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("drama_id")
    @Expose
    private String dramaId;
    @SerializedName("drama_title")
    @Expose
    private String dramaTitle;
    /**
     * Kept as text. If passed to Episode's constructor, it must have the date, "T", time shape or
     * the parse throws.
     */
    @SerializedName("drama_published_at")
    @Expose
    private String dramaPublishedAt;
    /**
     * A string id, read from the "episode_id" key.
     */
    @SerializedName("episode_id")
    @Expose
    private String episodeId;

    public String getEpisodeTitle() {
        return episodeTitle;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public Integer getPosition() {
        return position;
    }

    public Integer getVersion() {
        return version;
    }

    public String getDramaId() {
        return dramaId;
    }

    public String getDramaTitle() {
        return dramaTitle;
    }

    public String getDramaPublishedAt() {
        return dramaPublishedAt;
    }

    public String getEpisodeId() {
        return episodeId;
    }
}
