/*
 * A shipment's tracking number and type, both read-only here.
 */
package com.sydedex.protocol.common;

/**
 * 物流
 */
public class ShipMent {

    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }
}
