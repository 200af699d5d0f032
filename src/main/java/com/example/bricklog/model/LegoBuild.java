package com.example.bricklog.model;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.Id;

/**
 * One recorded build, stored in the LEGO_BUILD table with the relative path of its uploaded image.
 */
@Entity
public class LegoBuild {
    @Id
    @GeneratedValue
    private Long id;
    private String name;
    private String builder;
    /**
     * Stored in the IS_KITSET column, which the controller test reads back as a boolean.
     */
    private boolean isKitset;
    private String description;
    /**
     * The constructor leaves this null; only setImagePath fills it.
     */
    private String imagePath;

    protected LegoBuild() {
        // Needed by JPA
    }

    /**
     * Sets everything except id, which is generated, and imagePath.
     */
    public LegoBuild(String name, String builder, boolean isKitset, String description) {
        this.name = name;
        this.builder = builder;
        this.isKitset = isKitset;
        this.description = description;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
