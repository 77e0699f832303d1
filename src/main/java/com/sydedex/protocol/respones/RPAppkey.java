/*
 * Reply to app authentication: an access token and a refresh token.
 */
package com.sydedex.protocol.respones;

/**
 * 应用认证
 */
public class RPAppkey {

    private String token;
    private String refresh_token;

    public String getToken() {
        return token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
