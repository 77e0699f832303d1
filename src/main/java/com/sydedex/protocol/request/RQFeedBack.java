/*
 * Feedback body with a contact phone, message content and platform, set only through build and
 * never read here.
 */
package com.sydedex.protocol.request;

/**
 * 意见反馈
 */
public class RQFeedBack {

    private String phone;
    private String content;
    private String platform;

    public static RQFeedBack build(String phone, String content, String platform) {
        RQFeedBack rqFeedBack = new RQFeedBack();
        rqFeedBack.phone = phone;
        rqFeedBack.content = content;
        rqFeedBack.platform = platform;
        return rqFeedBack;
    }
}
