/*
 * Holds one person record: an integer birth_id plus name, names, usrType, mob, email and city
 * strings, filled by one of two constructors and then accessed through getters and setters.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class BirthModel {
    private int birth_id;
    private String name;
    private String mob, email, city,usrType;
    private String names;

    /**
     * Five-argument form: usrType is left as the empty string, while names is never assigned and
     * stays null, so callers reading getNames() after this constructor must handle null.
     */
    public BirthModel(int birth_id, String name, String mob, String email, String city) {
        this.name = "";
        this.mob = "";
        this.email = "";
        this.city = "";
        this.usrType = "";
        this.birth_id = birth_id;
        this.name = name;
        this.mob = mob;
        this.email = email;
        this.city = city;
    }

    /**
     * Seven-argument form sets every field from the arguments in the order name, names, usrType,
     * then mob, email, city, which differs from the field declarations, so swapping adjacent
     * strings compiles silently.
     */
    public BirthModel(int birth_id, String name, String names, String usrType, String mob, String email, String city) {
        this.name = "";
        this.mob = "";
        this.email = "";
        this.city = "";
        this.usrType = "";
        this.birth_id = birth_id;
        this.name = name;
        this.names = names;
        this.usrType = usrType;
        this.mob = mob;
        this.email = email;
        this.city = city;
    }

    public int getBirth_id() {
        return birth_id;
    }

    public void setBirth_id(int birth_id) {
        this.birth_id = birth_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUsrType() {
        return usrType;
    }

    public void setUsrType(String usrType) {
        this.usrType = usrType;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }
}
