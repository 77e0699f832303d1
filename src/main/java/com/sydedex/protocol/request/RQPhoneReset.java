/*
 * Phone change body pairing a phone number with a code, set once by build.
 */
package com.sydedex.protocol.request;

/**
 * 修改手机
 */
public class RQPhoneReset {

    private String phone;
    private String code;

    public static RQPhoneReset build(String phone, String code) {
        RQPhoneReset rqPhoneReset = new RQPhoneReset();
        rqPhoneReset.phone = phone;
        rqPhoneReset.code = code;
        return rqPhoneReset;
    }
}
