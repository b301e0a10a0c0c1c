/*
 * Holds one business listing row, set once by the constructor and read through getters; no field
 * changes afterwards.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class BusinessModel {
    private int bid;
    private String name, contactperson, city, createdby, date;

    /**
     * Values are stored as given, with no checks, so null strings pass straight through to the
     * getters.
     */
    public BusinessModel(int bid, String name, String contactperson, String city, String createdby, String date) {
        this.bid = bid;
        this.name = name;
        this.contactperson = contactperson;
        this.city = city;
        this.createdby = createdby;
        this.date = date;
    }

    public int getBid() {
        return bid;
    }

    public String getName() {
        return name;
    }

    public String getContactperson() {
        return contactperson;
    }

    public String getCity() {
        return city;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getDate() {
        return date;
    }
}
