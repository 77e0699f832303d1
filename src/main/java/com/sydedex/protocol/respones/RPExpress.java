/*
 * Reply to an express query, holding only a url string.
 */
package com.sydedex.protocol.respones;

/**
 * 快递详情
 */
public class RPExpress {

    private String url;

    public String getUrl() {
        return url;
    }
}
