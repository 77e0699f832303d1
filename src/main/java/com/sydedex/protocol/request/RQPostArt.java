/*
 * Body for publishing a work, filled field by field through setters: album, dates, text, sizes,
 * price, set position, flags and a Picture array.
 */
package com.sydedex.protocol.request;

import com.sydedex.protocol.common.Picture;

/**
 * 发布作品
 */
public class RQPostArt {

    private String album_id;
    private String created_at;
    /**
     * cover is a single string kept apart from pictures; the two are set separately.
     */
    private String cover;
    private String title;
    private String description;
    private String location;
    private String framed;
    /**
     * Price and sizes are int, so an unset value is 0, never null; RQModifyArt uses Integer for
     * the same fields.
     */
    private int artist_price;
    private int width;
    private int height;
    private int length;
    /**
     * set_index and set_total are strings here, though RQModifyArt takes them as Integer.
     */
    private String set_index;
    private String set_total;
    private String material;
    private String style;
    private String usage;
    private String tags;
    /**
     * is_adult and is_damaged are strings, not booleans, so their text form goes in as given.
     */
    private String is_adult;
    private String is_damaged;
    /**
     * The array is stored by reference, not copied, so later changes to it show up here.
     */
    private Picture[] pictures;

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setFramed(String framed) {
        this.framed = framed;
    }

    public void setArtist_price(int artist_price) {
        this.artist_price = artist_price;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setSet_index(String set_index) {
        this.set_index = set_index;
    }

    public void setSet_total(String set_total) {
        this.set_total = set_total;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUsage(String usage) {
        this.usage = usage;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setIs_adult(String is_adult) {
        this.is_adult = is_adult;
    }

    public void setIs_damaged(String is_damaged) {
        this.is_damaged = is_damaged;
    }

    /**
     * Accepts null or an empty array; nothing here checks the count.
     */
    public void setPictures(Picture[] pictures) {
        this.pictures = pictures;
    }
}
