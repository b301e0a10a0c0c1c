/*
 * Holds one musician entry as six strings fixed at construction; every field but sid has a getter,
 * and none has a setter.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * Binds by position as the musicians list passes it: sid, sName, sAddres, mobno, createdby, date.
 */
public class MusicianModel {
    /**
     * All six are Strings, the id included, so this class does no parsing or checking of numbers
     * or dates.
     */
    private String sid, sName, sAddres, mobno, createdby, date;

    public MusicianModel(String sid, String sName, String sAddres, String mobno, String createdby, String date) {
        this.sid = sid;
        this.sName = sName;
        this.sAddres = sAddres;
        this.mobno = mobno;
        this.createdby = createdby;
        this.date = date;
    }

    public String getsName() {
        return sName;
    }

    public String getsAddres() {
        return sAddres;
    }

    public String getMobno() {
        return mobno;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getDate() {
        return date;
    }
}
