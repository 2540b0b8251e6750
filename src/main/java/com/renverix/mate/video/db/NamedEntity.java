/*
 * Holds one search term; the one-argument constructor leaves id null so an insert assigns the key.
 */
package com.renverix.mate.video.db;

/**
 * A search-history entry (SearchDao).
 */
public class NamedEntity {

    private Long id;
    private String name;

    public NamedEntity(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public NamedEntity(String name) {
        this.name = name;
    }

    public NamedEntity() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
