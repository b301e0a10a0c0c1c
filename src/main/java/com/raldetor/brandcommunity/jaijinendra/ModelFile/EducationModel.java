/*
 * Holds one record of an integer educid and twelve strings covering title, description, image,
 * address, contact, location, creator, date and a like count. Two constructors fill different
 * subsets, and all later access goes through plain getters and setters.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class EducationModel {
    /**
     * Every string starts as the empty string in both constructors, so a field left out by the
     * chosen constructor reads as empty rather than null.
     */
    private String  educTitle,eduDisc,img,educAddress,mobno,createdby,date,state,city,web,email,likeCnt;
    private int educid;

    /**
     * Summary form: takes title, description, image, creator and date, leaving educAddress, mobno,
     * state, city, web, email and likeCnt empty.
     */
    public EducationModel(int educid, String educTitle, String eduDisc, String img, String createdby, String date) {
        this.educTitle="";
        this.eduDisc="";
        this.img="";
        this.educAddress="";
        this.mobno="";
        this.createdby="";
        this.date="";
        this.state="";
        this.city="";
        this.web="";
        this.email="";
        this.likeCnt="";

        this.educid=educid;
        this.educTitle=educTitle;
        this.eduDisc=eduDisc;
        this.img=img;
        this.createdby=createdby;
        this.date=date;
    }

    /**
     * Detail form: leaves createdby and date empty; the argument order puts email before web, the
     * reverse of the field declarations, and with eleven arguments mixing up two adjacent strings
     * compiles without complaint.
     */
    public EducationModel(int educid, String educTitle, String eduDisc, String img,  String educAddress, String mobno, String state, String city,
                    String email,String web, String likeCnt) {
        this.educTitle="";
        this.eduDisc="";
        this.img="";
        this.educAddress="";
        this.mobno="";
        this.createdby="";
        this.date="";
        this.state="";
        this.city="";
        this.web="";
        this.email="";
        this.likeCnt="";

        this.educid=educid;
        this.educTitle=educTitle;
        this.eduDisc=eduDisc;
        this.img=img;
        this.educAddress=educAddress;
        this.mobno=mobno;
        this.state=state;
        this.city=city;
        this.email=email;
        this.web=web;
        this.likeCnt=likeCnt;
    }

    /**
     * educid is a primitive int that both constructors require, so it is never null.
     */
    public int getEducid() {
        return educid;
    }

    public void setEducid(int educid) {
        this.educid = educid;
    }

    public String getEducTitle() {
        return educTitle;
    }

    public void setEducTitle(String educTitle) {
        this.educTitle = educTitle;
    }

    public String getEduDisc() {
        return eduDisc;
    }

    public void setEduDisc(String eduDisc) {
        this.eduDisc = eduDisc;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getEducAddress() {
        return educAddress;
    }

    public void setEducAddress(String educAddress) {
        this.educAddress = educAddress;
    }

    public String getMobno() {
        return mobno;
    }

    public void setMobno(String mobno) {
        this.mobno = mobno;
    }

    public String getCreatedby() {
        return createdby;
    }

    public void setCreatedby(String createdby) {
        this.createdby = createdby;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Returns the empty string when the summary constructor was used and setLikeCnt was never
     * called.
     */
    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }
}
