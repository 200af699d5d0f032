package com.example.bricklog.model;

/**
 * One build as the gallery shows it: a name, an image location and a type such as Kitset or MoC.
 */
public class Build {
    /**
     * Every field is final and set only by the constructor; null values are passed through
     * unchecked.
     */
    private final String name;
    private final String imageUrl;
    private final String type;

    public Build(String name, String imageUrl, String type) {
        this.name = name;
        this.imageUrl = imageUrl;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }
}
