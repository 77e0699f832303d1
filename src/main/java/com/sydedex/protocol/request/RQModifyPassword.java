/*
 * Password change body carrying the old and new password, set together by build and not readable
 * afterwards.
 */
package com.sydedex.protocol.request;

/**
 * 修改密码
 */
public class RQModifyPassword {

    private String old_password;
    private String new_password;

    public static RQModifyPassword build(String old_password, String new_password) {
        RQModifyPassword rqModifyPassword = new RQModifyPassword();
        rqModifyPassword.old_password = old_password;
        rqModifyPassword.new_password = new_password;
        return rqModifyPassword;
    }
}
