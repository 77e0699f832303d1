/*
 * Reply to adding an album, with the new album's id, title, cover and type; all fields are
 * read-only.
 */
package com.sydedex.protocol.respones;

/**
 * 添加相册
 */
public class RPAddAlbum {

    private String id;
    private String title;
    private String cover;
    private String type;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover() {
        return cover;
    }

    public String getType() {
        return type;
    }
}
