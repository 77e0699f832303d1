/*
 * A category title with an optional parent id, built once and read through getters.
 */
package com.sydedex.protocol.request;

/**
 * 分类
 */
public class RQCategory {

    private String title;
    private String parent_id;

    /**
     * Takes title first, then parent_id.
     */
    public static RQCategory build(String title, String parent_id) {
        RQCategory rqCategory = new RQCategory();
        rqCategory.title = title;
        rqCategory.parent_id = parent_id;
        return rqCategory;
    }

    public String getTitle() {
        return title;
    }

    public String getParent_id() {
        return parent_id;
    }
}
