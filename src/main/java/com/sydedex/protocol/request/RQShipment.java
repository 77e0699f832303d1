/*
 * Holds the single id of the shipping address to delete; build sets it through setId and returns
 * the request.
 */
package com.sydedex.protocol.request;

/**
 * 删除地址
 */

public class RQShipment {

    /*
 [id]  {"id":"xxx"}
 */

    private String id;

    public static RQShipment build(String id) {
        RQShipment rqShipment = new RQShipment();
        rqShipment.setId(id);
        return rqShipment;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
