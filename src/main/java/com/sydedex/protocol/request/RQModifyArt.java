/*
 * Edit request for a work, built field by field through setters, with no constructor arguments and
 * no getters.
 */
package com.sydedex.protocol.request;

/**
 * 修改作品（未设置的字段为 null，不发送）
 */
public class RQModifyArt {

    private String title;
    private String description;
    private String album_id;
    private String created_at;
    private String location;
    /**
     * framed, is_adult and is_damaged are strings, not booleans, so their text form is set as
     * given.
     */
    private String framed;
    /**
     * length and width are strings here, while RQPostArt takes them as int.
     */
    private String length;
    private String width;
    private String height;
    private String material;
    private String style;
    private String usage;
    private String tags;
    private String is_adult;
    private String is_damaged;
    /**
     * These three are Integer, not int, so they can stay null; RQPostArt uses int, where an unset
     * value is 0.
     */
    private Integer artist_price;
    private Integer set_index;
    private Integer set_total;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setFramed(String framed) {
        this.framed = framed;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public void setWidth(String width) {
        this.width = width;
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
     * Accepts null, which clears a price set earlier on this object.
     */
    public void setArtist_price(Integer artist_price) {
        this.artist_price = artist_price;
    }

    public void setSet_index(Integer set_index) {
        this.set_index = set_index;
    }

    public void setSet_total(Integer set_total) {
        this.set_total = set_total;
    }

    /**
     * Writes the height field; no other method does.
     */
    public void setHeigth(String height) {
        this.height = height;
    }
}
