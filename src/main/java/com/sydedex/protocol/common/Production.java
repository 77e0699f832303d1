/*
 * Read-only data for one work: id, title, material, price, cover, sizes, usage and sale state, all
 * held as strings; it appears inside Inquiry and Notification and in RPArtistDetail lists.
 */
package com.sydedex.protocol.common;

/**
 * 作品
 */
public class Production {

    private String id;
    private String title;
    private String material;
    /**
     * Price and the three sizes are strings, so empty or non-numeric text must be handled when
     * parsing.
     */
    private String price;
    private String cover;
    private String length;
    private String width;
    private String height;
    private String usage;
    private String sale_state;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMaterial() {
        return material;
    }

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

    public String getUsage() {
        return usage;
    }

    public String getSale_state() {
        return sale_state;
    }
}
