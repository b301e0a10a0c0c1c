/*
 * Keeps one named link fixed at construction; id is stored but has no getter, so only name and
 * links are read back.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

public class UsefullLinksModel {
    private int id;
    private String name, links;

    public UsefullLinksModel(int id, String name, String links) {
        this.id = id;
        this.name = name;
        this.links = links;
    }

    public String getName() {
        return name;
    }

    public String getLinks() {
        return links;
    }
}
