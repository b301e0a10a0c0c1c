/*
 * Holds one user row's seven values, fixed by the constructor; the class declares no getters, so
 * nothing outside it reads them through normal calls.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * A row of the local user_info table.
 */
public class UserInfoModel {
    private int id;
    private String name, email, panth, profession, city, mob_no;

    public UserInfoModel(int id, String name, String email, String panth, String profession, String city, String mob_no) {
        this.id = id;
        this.name = name;
        this.email = email;
        this.panth = panth;
        this.profession = profession;
        this.city = city;
        this.mob_no = mob_no;
    }
}
