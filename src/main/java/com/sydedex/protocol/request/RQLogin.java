/*
 * Login body pairing a login name with a password; fixed once build returns.
 */
package com.sydedex.protocol.request;

/**
 * 登录
 */
public class RQLogin {

    private String login;
    private String password;

    public static RQLogin build(String login, String password) {
        RQLogin rqLogin = new RQLogin();
        rqLogin.login = login;
        rqLogin.password = password;
        return rqLogin;
    }
}
