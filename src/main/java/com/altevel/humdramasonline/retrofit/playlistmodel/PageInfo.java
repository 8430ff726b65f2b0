/*
 * Two counts with getters only; nothing here sets them, so each reads 0 until the fields are
 * filled.
 */
package com.altevel.humdramasonline.retrofit.playlistmodel;

/**
 * Result totals of a playlist page: all the playlist's items, and how many one page holds.
 */
public class PageInfo {

    private int totalResults;
    private int resultsPerPage;

    public int getTotalResults() {
        return totalResults;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }
}
