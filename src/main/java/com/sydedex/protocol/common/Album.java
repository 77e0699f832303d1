/*
 * Holds one album's id, title, cover and type, made by build or filled from outside; type has no
 * getter.
 */
package com.sydedex.protocol.common;

/**
 * 相册
 */
public class Album {

    private String id;
    private String title;
    private String cover;
    private String type;

    /**
     * Parameters run type, cover, title, id, the reverse of field order, so build("a", "c", "t",
     * "7") gives getId() "7".
     */
    public static Album build(String type, String cover, String title, String id) {
        Album album = new Album();
        album.type = type;
        album.cover = cover;
        album.title = title;
        album.id = id;
        return album;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }
}
