/*
 * Query for a page of albums, filtered by type, sized by limit and started after a cursor.
 */
package com.sydedex.protocol.request;

/**
 * 相册列表
 */
public class RQAlbumList {

    private String type;
    private String limit;
    private String after;

    /**
     * Argument order is limit, type, after, not field order; limit is text such as "20".
     */
    public static RQAlbumList build(String limit, String type, String after) {
        RQAlbumList rqAlbumList = new RQAlbumList();
        rqAlbumList.limit = limit;
        rqAlbumList.type = type;
        rqAlbumList.after = after;
        return rqAlbumList;
    }

    public String getType() {
        return type;
    }

    public String getLimit() {
        return limit;
    }

    public String getAfter() {
        return after;
    }
}
