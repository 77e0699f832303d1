/*
 * Holds an artist detail request: the artist id, a market flag, and limit and after, all as
 * strings. build takes them in the order id, limit, after, is_market, which differs from the field
 * order.
 */
package com.sydedex.protocol.request;

/**
 * 艺术家详情
 */
public class RQArtistDetail {

    private String id;
    private String is_market;
    private String limit;
    private String after;

    /**
     * All four parameters are strings, so a call that swaps limit and after, or passes is_market
     * second, still compiles.
     */
    public static RQArtistDetail build(
            String id,
            String limit,
            String after,
            String is_market){
        RQArtistDetail rqArtistDetail =  new RQArtistDetail();
        rqArtistDetail.setId(id);
        rqArtistDetail.setLimit(limit);
        rqArtistDetail.setAfter(after);
        rqArtistDetail.setIs_market(is_market);
        return  rqArtistDetail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIs_market() {
        return is_market;
    }

    public void setIs_market(String is_market) {
        this.is_market = is_market;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }
}
