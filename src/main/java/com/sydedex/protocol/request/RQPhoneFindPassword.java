/*
 * Password reset by phone: the phone number, the received code and the new password, set once by
 * build.
 */
package com.sydedex.protocol.request;

/**
 * 手机找回密码
 */
public class RQPhoneFindPassword {

    private String phone;
    private String code;
    private String password;

    public static RQPhoneFindPassword build(String phone, String code, String password) {
        RQPhoneFindPassword rqPhoneFindPassword = new RQPhoneFindPassword();
        rqPhoneFindPassword.phone = phone;
        rqPhoneFindPassword.code = code;
        rqPhoneFindPassword.password = password;
        return rqPhoneFindPassword;
    }
}
