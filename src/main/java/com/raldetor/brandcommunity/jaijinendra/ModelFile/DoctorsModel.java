/*
 * Holds one doctor record: an integer docid, a likeCnt string and nine descriptive strings. Two
 * constructors fill different subsets, one with creator and date and one with contact details, and
 * everything is then read or changed through getters and setters; no value is checked.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class DoctorsModel {
    /**
     * likeCnt is a string, not a number, and neither constructor takes it, so it is the empty
     * string until setLikeCnt is called.
     */
    private String likeCnt,docname,dcodsig,docspecility,docphone,docphone2,docaddress,docemail,createdby,date;
    private int docid;
    /**
     * Listing form: docphone, docphone2, docaddress and docemail stay the empty string, and
     * createdby and date come from the last two arguments.
     */
    public DoctorsModel(int docid,String docname,String dcodsig,String docspecility,String createdby,String date) {
        this.likeCnt="";
        this.docname="";
        this.dcodsig="";
        this.docspecility="";
        this.docphone="";
        this.docphone2="";
        this.docaddress="";
        this.docemail="";
        this.createdby="";
        this.date="";
        this.docid=docid;
        this.docname=docname;
        this.dcodsig=dcodsig;
        this.docspecility=docspecility;
        this.createdby=createdby;
        this.date=date;
    }

    /**
     * Contact form: createdby and date stay the empty string. The first four arguments match the
     * listing form, and the overloads are told apart only by count, an int with five strings
     * versus an int with seven.
     */
    public DoctorsModel(int docid, String docname, String dcodsig, String docspecility, String docphone, String docphone2, String docaddress, String docemail) {
        this.likeCnt="";
        this.docname="";
        this.dcodsig="";
        this.docspecility="";
        this.docphone="";
        this.docphone2="";
        this.docaddress="";
        this.docemail="";
        this.createdby="";
        this.date="";
        this.docid=docid;
        this.docname=docname;
        this.dcodsig=dcodsig;
        this.docspecility=docspecility;
        this.docphone=docphone;
        this.docphone2=docphone2;
        this.docaddress=docaddress;
        this.docemail=docemail;
    }

    /**
     * docid is a primitive int set by both constructors, so it is never null.
     */
    public int getDocid() {
        return docid;
    }

    public void setDocid(int docid) {
        this.docid = docid;
    }

    public String getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(String likeCnt) {
        this.likeCnt = likeCnt;
    }

    public String getDocname() {
        return docname;
    }

    public void setDocname(String docname) {
        this.docname = docname;
    }

    public String getDcodsig() {
        return dcodsig;
    }

    public void setDcodsig(String dcodsig) {
        this.dcodsig = dcodsig;
    }

    public String getDocspecility() {
        return docspecility;
    }

    public void setDocspecility(String docspecility) {
        this.docspecility = docspecility;
    }

    public String getDocphone() {
        return docphone;
    }

    public void setDocphone(String docphone) {
        this.docphone = docphone;
    }

    public String getDocphone2() {
        return docphone2;
    }

    public void setDocphone2(String docphone2) {
        this.docphone2 = docphone2;
    }

    public String getDocaddress() {
        return docaddress;
    }

    public void setDocaddress(String docaddress) {
        this.docaddress = docaddress;
    }

    public String getDocemail() {
        return docemail;
    }

    public void setDocemail(String docemail) {
        this.docemail = docemail;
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
}
