/*
 * A user profile with identity, contact, profile, counter and timestamp fields, all strings, plus
 * a College; only name and avatar can be changed on an existing object, through their setters.
 */
package com.sydedex.protocol.common;

/**
 * 用户
 */
public class User {

    private String id;
    private String name;
    private String identity;
    private String email;
    private String phone;
    private String type;
    private String status;
    /**
     * is_activated is a string, not a boolean, so compare its text rather than test it as true or
     * false.
     */
    private String is_activated;
    private String lang;
    private String avatar;
    private String cover;
    private String gender;
    private String birthdate;
    private String location;
    private String sign;
    private String bio;
    private String introduction;
    private String graduated_year;
    /**
     * The counters followers_count, following_count, views and likes are strings; parse them
     * before doing arithmetic, and expect null where nothing filled them.
     */
    private String followers_count;
    private String following_count;
    private String views;
    private String likes;
    private String created_at;
    private String updated_at;
    /**
     * The only nested object; it stays null until filled, so check it before calling getName or
     * getId on it.
     */
    private College college;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * One of only two setters; every other field is fixed once the object is filled.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getIdentity() {
        return identity;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getIs_activated() {
        return is_activated;
    }

    public String getLang() {
        return lang;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Like setName, replaces the avatar string on this object only.
     */
    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCover() {
        return cover;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthdate() {
        return birthdate;
    }

    public String getLocation() {
        return location;
    }

    public String getSign() {
        return sign;
    }

    public String getBio() {
        return bio;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getGraduated_year() {
        return graduated_year;
    }

    public String getFollowers_count() {
        return followers_count;
    }

    public String getFollowing_count() {
        return following_count;
    }

    public String getViews() {
        return views;
    }

    public String getLikes() {
        return likes;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public College getCollege() {
        return college;
    }
}
