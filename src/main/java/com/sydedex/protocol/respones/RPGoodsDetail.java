/*
 * Full detail of one work: text, price, sizes, the owner User, a Picture list and publishing
 * fields, many named as in RQPostArt, all read-only.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Picture;
import com.sydedex.protocol.common.User;

import java.util.ArrayList;

/**
 * 作品详情
 */
public class RPGoodsDetail {

    private String title;
    /**
     * price and sizes are strings, though RQPostArt sends them as int, so parse them before use.
     */
    private String price;
    private String description;
    private String material;
    private String length;
    private String width;
    private String height;
    private User user;
    /**
     * getPictures returns this list itself, so a caller that edits it changes this object.
     */
    private ArrayList<Picture> pictures;
    private String album_id;
    private String created_at;
    private String style;
    private String usage;
    private String tags;
    private String framed;
    private String location;
    /**
     * damage_note holds text, where RQPostArt has an is_damaged flag.
     */
    private String damage_note;
    /**
     * is_adult, set_total and set_index come back as strings.
     */
    private String is_adult;
    private String set_total;
    private String set_index;

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDescription() {
        return description;
    }

    public String getMaterial() {
        return material;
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

    public User getUser() {
        return user;
    }

    public ArrayList<Picture> getPictures() {
        return pictures;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getStyle() {
        return style;
    }

    public String getUsage() {
        return usage;
    }

    public String getTags() {
        return tags;
    }

    public String getFramed() {
        return framed;
    }

    public String getLocation() {
        return location;
    }

    public String getDamage_note() {
        return damage_note;
    }

    public String getIs_adult() {
        return is_adult;
    }

    public String getSet_total() {
        return set_total;
    }

    public String getSet_index() {
        return set_index;
    }
}
