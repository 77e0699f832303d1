/*
 * Query for the works in one album, named by id, with a limit and after or before cursors for
 * paging.
 */
package com.sydedex.protocol.request;

/**
 * 相册内的作品列表
 */
public class RQGoodsList {

    private String id;
    private String limit;
    private String after;
    private String before;

    /**
     * Arguments follow field order; every value, limit included, is a string and is stored as
     * given.
     */
    public static RQGoodsList build(String id, String limit, String after, String before) {
        RQGoodsList rqGoodsList = new RQGoodsList();
        rqGoodsList.id = id;
        rqGoodsList.limit = limit;
        rqGoodsList.after = after;
        rqGoodsList.before = before;
        return rqGoodsList;
    }

    public String getId() {
        return id;
    }

    public String getLimit() {
        return limit;
    }

    public String getAfter() {
        return after;
    }

    public String getBefore() {
        return before;
    }
}
