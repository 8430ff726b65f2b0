/*
 * Holds one drama's id, name and publish time, all set once in the constructor; only the id and
 * the name have getters.
 */
package com.altevel.humdramasonline.dramas;

/**
 * One drama of the episodes table: its id (also the last part of its share link), its name and
 * when it was published.
 */
public class Drama {
    private String id;
    private String name;
    private String publishedAt;

    public Drama(String id, String name, String publishedAt) {
        this.id = id;
        this.name = name;
        this.publishedAt = publishedAt;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
