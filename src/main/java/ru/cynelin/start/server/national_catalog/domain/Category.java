/*
 * Holds one catalog category as an id and a name and exposes only getters.
 */
package ru.cynelin.start.server.national_catalog.domain;

public class Category {
    private Long catId;
    private String catName;

    public Long getCatId() {
        return catId;
    }

    public String getCatName() {
        return catName;
    }
}
