/*
 * Keeps one thought with its date and creator, all fixed at construction; thoughid is stored but
 * has no getter.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * One entry of a ThoughtList reply (thoughid, thoughts, date, createdby).
 */
public class ThoughtModel {
    private int thoughid;
    private String thoughts, date, createdby;

    /**
     * Arguments bind by position and are all Strings, so swapping date and createdby compiles and
     * returns each from the other's getter.
     */
    public ThoughtModel(int thoughid, String thoughts, String date, String createdby) {
        this.thoughid = thoughid;
        this.thoughts = thoughts;
        this.date = date;
        this.createdby = createdby;
    }

    public String getThoughts() {
        return thoughts;
    }

    public String getDate() {
        return date;
    }

    public String getCreatedby() {
        return createdby;
    }
}
