/*
 * Holds one recipe for two screens: a detail constructor with type, description and like count,
 * and a list constructor with creator and date. Fields the chosen constructor skips stay null, and
 * rid is set by both.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class RecipeModel {
    private int rid;
    /**
     * type and like_cnt have no getters, so they are stored but cannot be read back through this
     * class.
     */
    private String rtitle, type, ringrid, dec, rthumb, like_cnt, createdby, date;

    /**
     * Detail form: dec is the recipe's description; createdby and date stay null.
     */
    public RecipeModel(int rid, String rtitle, String type, String ringrid, String dec, String rthumb, String like_cnt) {
        this.rid = rid;
        this.rtitle = rtitle;
        this.type = type;
        this.ringrid = ringrid;
        this.dec = dec;
        this.rthumb = rthumb;
        this.like_cnt = like_cnt;
    }

    /**
     * List form: type, dec and like_cnt stay null.
     */
    public RecipeModel(int rid, String rtitle, String ringrid, String rthumb, String createdby, String date) {
        this.rid = rid;
        this.rtitle = rtitle;
        this.ringrid = ringrid;
        this.rthumb = rthumb;
        this.createdby = createdby;
        this.date = date;
    }

    public int getRid() {
        return rid;
    }

    public String getRtitle() {
        return rtitle;
    }

    /**
     * rtitle, ringrid, dec and rthumb can be replaced after construction; rid, createdby and date
     * cannot.
     */
    public void setRtitle(String rtitle) {
        this.rtitle = rtitle;
    }

    public String getRingrid() {
        return ringrid;
    }

    public void setRingrid(String ringrid) {
        this.ringrid = ringrid;
    }

    public String getDec() {
        return dec;
    }

    public void setDec(String dec) {
        this.dec = dec;
    }

    public String getRthumb() {
        return rthumb;
    }

    public void setRthumb(String rthumb) {
        this.rthumb = rthumb;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getDate() {
        return date;
    }
}
