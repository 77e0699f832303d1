/*
 * Request body for adding an album: owner id, title, description, cover and type, set once by
 * build.
 */
package com.sydedex.protocol.request;

/**
 * 添加相册
 */
public class RQAddAlbum {

    private String user_id;
    private String title;
    private String desc;
    private String cover;
    private String type;

    /**
     * Takes its five strings in field order; there are no getters or setters, so the values are
     * fixed after build returns.
     */
    public static RQAddAlbum build(
            String user_id,
            String title,
            String desc,
            String cover,
            String type) {
        RQAddAlbum rqAddAlbum = new RQAddAlbum();
        rqAddAlbum.user_id = user_id;
        rqAddAlbum.title = title;
        rqAddAlbum.desc = desc;
        rqAddAlbum.cover = cover;
        rqAddAlbum.type = type;
        return rqAddAlbum;
    }
}
