/*
 * Holds one chaturmas list row built in a single constructor call; every value is read back
 * unchanged except createdby, which setCreatedby may replace later.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * createdby holds what the list shows on its "Mobile" line (the mobno key), or "Hidden".
 */
public class ChaturmasModel {
    private int cId;
    private String sadhuTitle, contactpname, sthumb, createdby, date;

    public ChaturmasModel(int cId, String sadhuTitle, String contactpname, String sthumb, String createdby, String date) {
        this.cId = cId;
        this.sadhuTitle = sadhuTitle;
        this.contactpname = contactpname;
        this.sthumb = sthumb;
        this.createdby = createdby;
        this.date = date;
    }

    public int getcId() {
        return cId;
    }

    public String getSadhuTitle() {
        return sadhuTitle;
    }

    public String getContactpname() {
        return contactpname;
    }

    public String getSthumb() {
        return sthumb;
    }

    public String getCreatedby() {
        return createdby;
    }

    /**
     * The only setter, so the list's mobile line can be rewritten after the row is built while the
     * other fields stay fixed.
     */
    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getDate() {
        return date;
    }
}
