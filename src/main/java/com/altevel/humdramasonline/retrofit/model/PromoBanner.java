/*
 * Gson model of a promotional banner: an integer type plus image and target URLs. Its keys are
 * camelCase in the JSON, unlike the snake_case keys used elsewhere.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PromoBanner {
    @SerializedName("type")
    @Expose
    private Integer type;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;
    @SerializedName("targetUrl")
    @Expose
    private String targetUrl;

    public Integer getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
