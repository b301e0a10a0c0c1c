package com.raldetor.brandcommunity.jaijinendra.ModelFile;

/**
 * A gallery image. The photo gallery shows the image at getCreated_on() (the fourth constructor
 * argument); the temple gallery passes only its image URL, kept as image_name.
 */
public class GalleryModel {
    private int id;
    private String title, image_name, created_on, updated_on;

    public GalleryModel(int id, String image_name) {
        this.id = id;
        this.image_name = image_name;
    }

    public GalleryModel(int id, String title, String image_name, String created_on) {
        this.id = id;
        this.title = title;
        this.image_name = image_name;
        this.created_on = created_on;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getCreated_on() {
        return created_on;
    }

    public String getUpdated_on() {
        return updated_on;
    }
}
