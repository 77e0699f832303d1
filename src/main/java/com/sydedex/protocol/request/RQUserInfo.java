/*
 * Wraps the id of the user whose information is requested; build sets it through setId and returns
 * the request.
 */
package com.sydedex.protocol.request;

/**
 * 用户信息
 */

public class RQUserInfo {

    private String id;


    public static RQUserInfo build(String id){
        RQUserInfo rqUserInfo = new RQUserInfo();
        rqUserInfo.setId(id);
        return rqUserInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
