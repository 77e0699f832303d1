/*
 * App authentication request holding a key, a secret and a refresh token, all set once by build
 * with no getters.
 */
package com.sydedex.protocol.request;

/**
 * 应用认证
 */
public class RQAppKey {

    private String key;
    private String secret;
    private String refresh_token;

    public static RQAppKey build(String key, String secret, String refresh_token) {
        RQAppKey rqAppKey = new RQAppKey();
        rqAppKey.key = key;
        rqAppKey.secret = secret;
        rqAppKey.refresh_token = refresh_token;
        return rqAppKey;
    }
}
