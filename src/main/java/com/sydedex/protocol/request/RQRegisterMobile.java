/*
 * Phone sign-up body with phone, code, password and an auto_login flag, all set once by build.
 */
package com.sydedex.protocol.request;

/**
 * 手机注册
 */
public class RQRegisterMobile {

    private String phone;
    private String code;
    private String password;
    /**
     * auto_login is a string, not a boolean, so the flag is kept in text form.
     */
    private String auto_login;

    public static RQRegisterMobile build(
            String phone,
            String code,
            String password,
            String auto_login) {
        RQRegisterMobile rqRegisterMobile = new RQRegisterMobile();
        rqRegisterMobile.phone = phone;
        rqRegisterMobile.code = code;
        rqRegisterMobile.password = password;
        rqRegisterMobile.auto_login = auto_login;
        return rqRegisterMobile;
    }
}
