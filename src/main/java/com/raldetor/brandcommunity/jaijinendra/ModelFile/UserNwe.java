/*
 * Carries a participant's registration as strings, filled by Gson by field name or by code through
 * setters. Every private field has a getter; dob, village and address have no setter, so only Gson
 * or the class itself can fill them.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * The quiz participant's registration, read by Gson from the registration reply (keys as the
 * field names) and kept in the local user table.
 */
public class UserNwe {
    /**
     * All values, id and date included, are Strings, so this class does no parsing or checking of
     * numbers or dates.
     */
    private String id, fnm, mobile, dob, village, address, city, state, pin, isActive, date;
    /**
     * Unlike the others, lnm is public with no accessors, so callers read and write it directly.
     */
    public String lnm;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFnm() {
        return fnm;
    }

    public void setFnm(String fnm) {
        this.fnm = fnm;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDob() {
        return dob;
    }

    public String getVillage() {
        return village;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
