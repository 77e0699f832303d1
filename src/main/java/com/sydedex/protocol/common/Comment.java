/*
 * One comment: body text, a creation time string and its author; only the author can be replaced,
 * through setUser.
 */
package com.sydedex.protocol.common;

/**
 * 评论
 */
public class Comment {

    private String body;
    private String created_at;
    private User user;

    public String getBody() {
        return body;
    }

    public String getCreated_at() {
        return created_at;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
