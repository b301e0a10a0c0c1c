/*
 * Holds a city string and an optional sr string, read and replaced through getters and setters.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class CityModel {
    private String  sr,city;

    /**
     * One-argument form leaves sr null, while the empty string set for city is overwritten by the
     * argument.
     */
    public CityModel(String city) {
        this.city="";
        this.city=city;

    }

    public CityModel(String sr, String city) {
        this.city="";
        this.sr=sr;
        this.city=city;
    }

    public String getSr() {
        return sr;
    }

    public void setSr(String sr) {
        this.sr = sr;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city=city;
    }
}
