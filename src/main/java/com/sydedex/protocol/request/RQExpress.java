/*
 * Express lookup query: a tracking number no and a type, both fixed by build and read through
 * getters.
 */
package com.sydedex.protocol.request;

/**
 * 快递详情
 */
public class RQExpress {

    private String no;
    private String type;

    public static RQExpress build(String no, String type) {
        RQExpress rqExpress = new RQExpress();
        rqExpress.no = no;
        rqExpress.type = type;
        return rqExpress;
    }

    public String getNo() {
        return no;
    }

    public String getType() {
        return type;
    }
}
