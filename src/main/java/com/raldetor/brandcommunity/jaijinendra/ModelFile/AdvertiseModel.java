package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class AdvertiseModel {
    private String advrId, title, thumb, adverDate, usrId, fromDate, toDate, descr;

    /**
     * My-list form: usrId, fromDate, toDate and descr stay null.
     */
    public AdvertiseModel(String advrId, String title, String thumb, String adverDate) {
        this.advrId = advrId;
        this.title = title;
        this.thumb = thumb;
        this.adverDate = adverDate;
    }

    /**
     * Public-list form: usrId holds the poster's name as the caller passes it; adverDate stays
     * null.
     */
    public AdvertiseModel(String advrId, String title, String thumb, String usrId, String fromDate, String toDate, String descr) {
        this.advrId = advrId;
        this.title = title;
        this.thumb = thumb;
        this.usrId = usrId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.descr = descr;
    }

    public String getAdvrId() {
        return advrId;
    }

    public String getTitle() {
        return title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getAdverDate() {
        return adverDate;
    }

    public String getUsrId() {
        return usrId;
    }

    public String getDescr() {
        return descr;
    }
}
