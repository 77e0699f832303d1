/*
 * Carries the login reply: a token string and the signed-in User, each with a plain getter and
 * setter.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.User;

/**
 * 登录
 */
public class RPLogin {

    private String token;
    private User user;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
