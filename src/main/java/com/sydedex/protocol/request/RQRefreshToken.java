/*
 * Holds one user id for a token refresh, set by build and read through getUser_id.
 */
package com.sydedex.protocol.request;

/**
 * 刷新 token
 */
public class RQRefreshToken {

    private String user_id;

    public static RQRefreshToken build(String user_id) {
        RQRefreshToken rqRefreshToken = new RQRefreshToken();
        rqRefreshToken.user_id = user_id;
        return rqRefreshToken;
    }

    public String getUser_id() {
        return user_id;
    }
}
