/*
 * The getters read through snippet, so each throws NullPointerException when snippet is null, and
 * getVideoId also does when resourceId is null.
 */
package com.altevel.humdramasonline.retrofit.playlistmodel;

/**
 * One video of a playlist page. The page nests the video's details under "snippet" and its id under
 * "snippet.resourceId"; the getters read them from there.
 */
public class Item {

    private Snippet snippet;

    public String getTitle() {
        return snippet.title;
    }

    public int getPosition() {
        return snippet.position;
    }

    public String getVideoId() {
        return snippet.resourceId.videoId;
    }

    public Thumbnails getThumbnails() {
        return snippet.thumbnails;
    }

    /**
     * Snippet and ResourceId mirror the nested objects; their fields are reached only through
     * Item's getters, and an unset position reads 0.
     */
    static class Snippet {
        String title;
        int position;
        Thumbnails thumbnails;
        ResourceId resourceId;
    }

    static class ResourceId {
        String videoId;
    }
}
