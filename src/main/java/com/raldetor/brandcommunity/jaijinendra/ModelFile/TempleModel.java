/*
 * A data holder for one temple listing: an int id plus title, thumbnail, description, address and
 * like count as strings. The single constructor sets all six fields, and the setters let callers
 * change them afterwards.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class TempleModel {
    /**
     * These empty-string defaults are always overwritten by the only constructor, so passing null
     * there leaves the field null.
     */
    private String tempTitle = "";
    private String tempThumb = "";
    private String tempDesc = "";
    private String tempAddres = "";
    /**
     * The like count is kept as a String, so callers must parse it before doing arithmetic on it.
     */
    private String likeCnt = "";
    private int tempId;

    /**
     * Takes the id first, then the strings in the same order as the fields are declared.
     */
    public TempleModel(int tempId, String tempTitle, String tempThumb, String tempDesc, String tempAddres, String likeCnt) {
        this.tempId = tempId;
        this.tempTitle = tempTitle;
        this.tempThumb = tempThumb;
        this.tempDesc = tempDesc;
        this.tempAddres = tempAddres;
        this.likeCnt = likeCnt;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }

    public String getTempTitle() {
        return tempTitle;
    }

    public void setTempTitle(String tempTitle) {
        this.tempTitle = tempTitle;
    }

    public String getTempThumb() {
        return tempThumb;
    }

    public void setTempThumb(String tempThumb) {
        this.tempThumb = tempThumb;
    }

    public String getTempDesc() {
        return tempDesc;
    }

    public void setTempDesc(String tempDesc) {
        this.tempDesc = tempDesc;
    }

    public String getTempAddres() {
        return tempAddres;
    }

    public void setTempAddres(String tempAddres) {
        this.tempAddres = tempAddres;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }
}
