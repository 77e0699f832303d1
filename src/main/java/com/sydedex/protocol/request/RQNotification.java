/*
 * Message list query for one user, paged by page number and per_page size rather than by cursor.
 */
package com.sydedex.protocol.request;

/**
 * 消息列表
 */
public class RQNotification {

    private String userId;
    private String per_page;
    private String page;

    /**
     * Arguments follow field order; page and per_page are strings, e.g. "2" and "20".
     */
    public static RQNotification build(String userId, String per_page, String page) {
        RQNotification rqNotification = new RQNotification();
        rqNotification.userId = userId;
        rqNotification.per_page = per_page;
        rqNotification.page = page;
        return rqNotification;
    }

    public String getUserId() {
        return userId;
    }

    public String getPer_page() {
        return per_page;
    }

    public String getPage() {
        return page;
    }
}
