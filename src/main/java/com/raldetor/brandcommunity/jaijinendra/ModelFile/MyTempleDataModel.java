package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * One of my temple uploads: a gallery image (gid, thumb), an event (eid, name, date) or a scheme
 * (sid, name, amt, descr). Fields a form does not take stay null.
 */
public class MyTempleDataModel {
    private String gid, eid, sid, name, date, amt, descr, tempThumb, tempTitle;

    public MyTempleDataModel(String gid, String tempThumb) {
        this.gid = gid;
        this.tempThumb = tempThumb;
    }

    public MyTempleDataModel(String eid, String name, String date) {
        this.eid = eid;
        this.name = name;
        this.date = date;
    }

    public MyTempleDataModel(String sid, String name, String amt, String descr) {
        this.sid = sid;
        this.name = name;
        this.amt = amt;
        this.descr = descr;
    }

    public String getGid() {
        return gid;
    }

    public String getEid() {
        return eid;
    }

    public String getSid() {
        return sid;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getAmt() {
        return amt;
    }

    public String getDescr() {
        return descr;
    }

    public String getTempThumb() {
        return tempThumb;
    }

    public String getTempTitle() {
        return tempTitle;
    }

    public void setTempTitle(String tempTitle) {
        this.tempTitle = tempTitle;
    }
}
