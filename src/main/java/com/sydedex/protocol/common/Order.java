/*
 * An order's id, creation time, shipment state, total and body, all read-only.
 */
package com.sydedex.protocol.common;

/**
 * 订单
 */
public class Order {

    private String id;
    private String created_at;
    private String shipment_state;
    /**
     * total is text, not a number; parse it before summing.
     */
    private String total;
    private OrderBody body;

    public String getId() {
        return id;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getShipment_state() {
        return shipment_state;
    }

    public String getTotal() {
        return total;
    }

    public OrderBody getBody() {
        return body;
    }
}
