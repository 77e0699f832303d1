/*
 * Order list query with before and after cursors, a limit and a state filter.
 */
package com.sydedex.protocol.request;

/**
 * 订单列表
 */
public class RQOrderList {

    private String before;
    private String after;
    private String limit;
    private String state;

    /**
     * Takes before first, then after, limit and state, matching field order; nothing is checked,
     * so null passes through.
     */
    public static RQOrderList build(String before, String after, String limit, String state) {
        RQOrderList rqOrderList = new RQOrderList();
        rqOrderList.before = before;
        rqOrderList.after = after;
        rqOrderList.limit = limit;
        rqOrderList.state = state;
        return rqOrderList;
    }

    public String getBefore() {
        return before;
    }

    public String getAfter() {
        return after;
    }

    public String getLimit() {
        return limit;
    }

    public String getState() {
        return state;
    }
}
