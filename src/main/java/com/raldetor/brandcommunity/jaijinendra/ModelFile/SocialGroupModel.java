/*
 * Serves two kinds of rows in one type: a group (groupname, mobno, address, city) and a committee
 * member (membername, memberdesig, memberfee, contact, createdby, date). Each constructor fills
 * only its own set and leaves the other set null, and both store their id in groupid. Only mobno,
 * address and city, which the group form fills, can be changed after construction.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class SocialGroupModel {
    private int groupid;
    /**
     * Group-form fields; all null on an object built by the member constructor.
     */
    private String groupname, mobno, address, city;
    /**
     * Member-form fields; all null on an object built by the group constructor.
     */
    private String membername, memberdesig, memberfee, contact, createdby, date;

    /**
     * Group form, bound by position. The group list passes city, createdby and date here and
     * shows them through getMobno, getAddress and getCity.
     */
    public SocialGroupModel(int groupid, String groupname, String mobno, String address, String city) {
        this.groupid = groupid;
        this.groupname = groupname;
        this.mobno = mobno;
        this.address = address;
        this.city = city;
    }

    /**
     * Committee member form; the member id is kept as groupid.
     */
    public SocialGroupModel(int groupid, String membername, String memberdesig, String memberfee, String contact, String createdby, String date) {
        this.groupid = groupid;
        this.membername = membername;
        this.memberdesig = memberdesig;
        this.memberfee = memberfee;
        this.contact = contact;
        this.createdby = createdby;
        this.date = date;
    }

    /**
     * Returns a group id or a member id depending on which constructor built the object, so a
     * caller must know which form it holds.
     */
    public int getGroupid() {
        return groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public String getMobno() {
        return mobno;
    }

    public void setMobno(String mobno) {
        this.mobno = mobno;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMembername() {
        return membername;
    }

    public String getMemberdesig() {
        return memberdesig;
    }

    public String getMemberfee() {
        return memberfee;
    }

    public String getContact() {
        return contact;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getDate() {
        return date;
    }
}
