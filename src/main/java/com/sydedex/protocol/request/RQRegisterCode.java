/*
 * Carries the phone number for requesting a registration SMS code; build sets it through setPhone,
 * giving the one-key shape shown in the field comment.
 */
package com.sydedex.protocol.request;

/**
 * 注册短信验证码获取
 */

public class RQRegisterCode {

    /*
        params：phone
        ---
        {"phone":"xxx"}
 */

    private String phone;


    public static RQRegisterCode build(String phone) {
        RQRegisterCode rqRegisterCode = new RQRegisterCode();
        rqRegisterCode.setPhone(phone);
        return rqRegisterCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
