/*
 * Read-only view of a work in an album: id, title, type, price, cover and three size values, all
 * kept as strings.
 */
package com.sydedex.protocol.common;

/**
 * 相册内的作品
 */
public class Goods {

    private String id;
    private String title;
    private String type;
    private String price;
    private String cover;
    private String length;
    private String width;
    private String height;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    /**
     * Price and sizes are strings, so callers must parse them before any arithmetic.
     */
    public String getPrice() {
        return price;
    }

    public String getCover() {
        return cover;
    }

    public String getLength() {
        return length;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
