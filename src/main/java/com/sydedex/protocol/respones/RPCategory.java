/*
 * A category's id and title as returned, both read-only.
 */
package com.sydedex.protocol.respones;

/**
 * 分类
 */
public class RPCategory {

    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
