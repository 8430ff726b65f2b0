/*
 * Versioned list of strings from the dramas_to_skip block. data starts null, so it stays null
 * whenever the JSON has no "data" key.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DramasToSkip {
    @SerializedName("version")
    @Expose
    private Integer version;
    @SerializedName("data")
    @Expose
    private List<String> data = null;

    public Integer getVersion() {
        return version;
    }

    public List<String> getData() {
        return data;
    }
}
