/*
 * One work image: id and source can be read, while source, width and height can be set, e.g. when
 * building the pictures of an RQPostArt.
 */
package com.sydedex.protocol.common;

/**
 * 作品图片
 */
public class Picture {

    private String id;
    private String source;
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public void setHeight(String height) {
        this.height = height;
    }
}
