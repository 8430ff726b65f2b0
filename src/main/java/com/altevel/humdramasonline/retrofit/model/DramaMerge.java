/*
 * One merge rule from the dramas_to_merge list. Gson reads the JSON key "from" into source and
 * "into" into target, so the Java names differ from the keys on the wire.
 */
package com.altevel.humdramasonline.retrofit.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DramaMerge {
    @SerializedName("into")
    @Expose
    private String target;
    @SerializedName("from")
    @Expose
    private String source;

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
