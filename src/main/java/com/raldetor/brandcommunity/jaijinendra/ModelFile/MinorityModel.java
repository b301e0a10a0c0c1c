/*
 * Holds one record with an integer mid_id and title, discription, image, usrName, createdon and
 * like_cnt strings, filled by one of two constructors and then accessed through getters and
 * setters.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class MinorityModel {


    /**
     * Six-argument form: like_cnt stays the empty string; the arguments run mid_id, title, image,
     * usrName, createdon, discription, so discription comes last here.
     */
    public MinorityModel(int mid_id,String title,String image, String usrName,String createdon,String discription) {
        this.title="";
        this.discription="";
        this.image="";
        this.usrName="";
        this.createdon="";
        this.like_cnt="";
        this.mid_id=mid_id;
        this.title=title;
        this.image=image;
        this.usrName=usrName;
        this.createdon=createdon;
        this.discription=discription;
    }

    /**
     * Five-argument form: usrName and createdon stay empty and discription comes before like_cnt;
     * since both overloads take an int and several strings, only the argument count picks the
     * form.
     */
    public MinorityModel(int mid_id,String title, String image, String discription,String like_cnt) {
        this.title="";
        this.discription="";
        this.image="";
        this.usrName="";
        this.createdon="";
        this.like_cnt="";

        this.mid_id=mid_id;
        this.title=title;
        this.image=image;
        this.discription=discription;
        this.like_cnt=like_cnt;

    }
    public int getMid_id() {
        return mid_id;
    }

    public void setMid_id(int mid_id) {
        this.mid_id = mid_id;
    }

    /**
     * Declared after the constructors that assign them, which Java allows because instance fields
     * are in scope throughout the class body.
     */
    private String  title,discription,image;
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    private int mid_id;
    private String usrName,createdon,like_cnt;

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getCreatedon() {
        return createdon;
    }

    public void setCreatedon(String createdon) {
        this.createdon = createdon;
    }

    public String getLike_cnt() {
        return like_cnt;
    }

    public void setLike_cnt(String like_cnt) {
        this.like_cnt = like_cnt;
    }


}
