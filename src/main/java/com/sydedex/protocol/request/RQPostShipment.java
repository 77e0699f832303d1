/*
 * Shipment notice for an order: order id, type, tracking number and time, all strings set once by
 * build.
 */
package com.sydedex.protocol.request;

/**
 * 发货
 */
public class RQPostShipment {

    private String order_id;
    private String type;
    private String number;
    private String time;

    public static RQPostShipment build(String order_id, String type, String number, String time) {
        RQPostShipment rqPostShipment = new RQPostShipment();
        rqPostShipment.order_id = order_id;
        rqPostShipment.type = type;
        rqPostShipment.number = number;
        rqPostShipment.time = time;
        return rqPostShipment;
    }
}
