package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * A temple scheme (id, name, amount); upcoming events use it too, with the date as amt.
 */
public class SchemesModel {
    private int id;
    private String name, amt;

    public SchemesModel(int id, String name, String amt) {
        this.id = id;
        this.name = name;
        this.amt = amt;
    }

    public String getName() {
        return name;
    }

    public String getAmt() {
        return amt;
    }
}
