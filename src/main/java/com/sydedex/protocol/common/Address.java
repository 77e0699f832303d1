/*
 * Holds only a name, read through getName; nothing here assigns it.
 */
package com.sydedex.protocol.common;

/**
 * 订单收货地址
 */
public class Address {

    private String name;

    public String getName() {
        return name;
    }
}
