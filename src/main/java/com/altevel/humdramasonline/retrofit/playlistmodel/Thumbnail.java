/*
 * A URL and a pixel size with getters only; nothing here sets them, so url reads null and the
 * sizes 0 until filled.
 */
package com.altevel.humdramasonline.retrofit.playlistmodel;

/**
 * One size of a video's thumbnail image.
 */
public class Thumbnail {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
