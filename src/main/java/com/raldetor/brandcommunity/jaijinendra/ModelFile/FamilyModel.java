package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * One matrimonial profile row. The constructor binds by position: the list passes the city as
 * usrPhoto and the birth date as relation, and shows them from those getters.
 */
public class FamilyModel {
    private int usrId;
    private String fname, usrType, mobno, email, usrPhoto, relation, usrImage;

    public FamilyModel(int usrId, String fname, String usrType, String mobno, String email, String usrPhoto, String relation, String usrImage) {
        this.usrId = usrId;
        this.fname = fname;
        this.usrType = usrType;
        this.mobno = mobno;
        this.email = email;
        this.usrPhoto = usrPhoto;
        this.relation = relation;
        this.usrImage = usrImage;
    }

    public int getUsrId() {
        return usrId;
    }

    public String getFname() {
        return fname;
    }

    public String getUsrType() {
        return usrType;
    }

    public String getMobno() {
        return mobno;
    }

    public void setMobno(String mobno) {
        this.mobno = mobno;
    }

    public String getEmail() {
        return email;
    }

    public String getUsrPhoto() {
        return usrPhoto;
    }

    public String getRelation() {
        return relation;
    }

    public String getUsrImage() {
        return usrImage;
    }
}
