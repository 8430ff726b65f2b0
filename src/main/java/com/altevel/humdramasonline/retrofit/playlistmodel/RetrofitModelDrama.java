/*
 * Holds one page of a playlist-items response, the type that the ServiceYoutube calls return: the
 * page's items, its paging info and the tokens for the neighbouring pages. A caller pages forward
 * by passing nextPageToken back into the two-argument getDrama call.
 */
package com.altevel.humdramasonline.retrofit.playlistmodel;

import java.util.ArrayList;
import java.util.List;

public class RetrofitModelDrama {

    /**
     * Starts as an empty list, so getItems does not return null unless setItems replaces the list
     * with null.
     */
    private List<Item> items = new ArrayList<>();
    private String nextPageToken;
    private PageInfo pageInfo;
    private String prevPageToken;

    public List<Item> getItems() {
        return items;
    }

    public String getNextPageToken() {
        return nextPageToken;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public String getPrevPageToken() {
        return prevPageToken;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setNextPageToken(String nextPageToken) {
        this.nextPageToken = nextPageToken;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public void setPrevPageToken(String prevPageToken) {
        this.prevPageToken = prevPageToken;
    }

}
