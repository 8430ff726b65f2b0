/*
 * Versioned list of DramaMerge rules. data starts as an empty ArrayList and Gson uses the default
 * constructor, so a reply without a "data" key leaves the list empty rather than null.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DramasToMerge {
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("data")
    @Expose
    private List<DramaMerge> data = new ArrayList<DramaMerge>();

    public Integer getVersion() {
        return version;
    }

    public void setData(List<DramaMerge> data) {
        this.data = data;
    }

    public List<DramaMerge> getData() {
        return data;
    }
}
