/*
 * Carries one uid, the phone number per the field comment, for requesting a registration code;
 * build sets it and returns the request.
 */
package com.sydedex.protocol.request;

/**
 * 手机号注册获取验证码
 */

public class RQPhone {

    /*
       参数：
       uid ：手机号
       {"uid":"xxx"}
 */

    private String uid;


    public static RQPhone build(String uid){
        RQPhone rqPhone = new RQPhone();
        rqPhone.setUid(uid);
        return rqPhone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
