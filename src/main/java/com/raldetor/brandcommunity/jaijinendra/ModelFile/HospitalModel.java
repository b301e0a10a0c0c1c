/*
 * Holds one hospital entry for two screens: a list constructor that keeps the creator and date,
 * and a detail constructor that keeps the full address and contact fields. Each getter returns
 * whatever its constructor stored, so a getter for a field the chosen constructor skipped returns
 * null. Only phone can be changed after construction.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class HospitalModel {
    private int id;
    /**
     * Each field is filled only by the constructor whose parameters name it; id, hospital_name,
     * specility and city are the four that both forms set.
     */
    private String hospital_name, specility, address, city, state, phone, email, website, createdby, date;

    /**
     * List form: the contact fields stay null.
     */
    public HospitalModel(int id, String hospital_name, String specility, String city, String createdby, String date) {
        this.id = id;
        this.hospital_name = hospital_name;
        this.specility = specility;
        this.city = city;
        this.createdby = createdby;
        this.date = date;
    }

    /**
     * Detail form: createdby and date stay null.
     */
    public HospitalModel(int id, String hospital_name, String specility, String address, String city, String state, String phone, String email, String website) {
        this.id = id;
        this.hospital_name = hospital_name;
        this.specility = specility;
        this.address = address;
        this.city = city;
        this.state = state;
        this.phone = phone;
        this.email = email;
        this.website = website;
    }

    public int getId() {
        return id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public String getSpecility() {
        return specility;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getCreatedby() {
        return createdby;
    }

    public String getDate() {
        return date;
    }
}
