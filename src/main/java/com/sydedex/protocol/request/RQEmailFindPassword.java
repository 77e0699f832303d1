/*
 * Carries the uid for an email password reset request; build sets it through setUid and returns
 * the object, with no check on its value.
 */
package com.sydedex.protocol.request;

/**
 * 邮箱找回密码
 */

public class RQEmailFindPassword {

    /*
     *   参数： uid
     */

    private String uid;

    public static RQEmailFindPassword build (String uid){
        RQEmailFindPassword rqEmailFindPassword = new RQEmailFindPassword();
        rqEmailFindPassword.setUid(uid);
        return rqEmailFindPassword;
    }


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
