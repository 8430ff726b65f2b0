/*
 * Groups the four Thumbnail sizes of one playlist item, each stored by its setter and returned by
 * its getter; a size that was never set reads as null.
 */
package com.altevel.humdramasonline.retrofit.playlistmodel;

public class Thumbnails {

    private Thumbnail high;
    private Thumbnail maxres;
    private Thumbnail medium;
    private Thumbnail standard;

    public Thumbnail getHigh() {
        return high;
    }

    public Thumbnail getMaxres() {
        return maxres;
    }

    public Thumbnail getMedium() {
        return medium;
    }

    public Thumbnail getStandard() {
        return standard;
    }

    public void setHigh(Thumbnail high) {
        this.high = high;
    }

    public void setMaxres(Thumbnail maxres) {
        this.maxres = maxres;
    }

    public void setMedium(Thumbnail medium) {
        this.medium = medium;
    }

    public void setStandard(Thumbnail standard) {
        this.standard = standard;
    }

}
