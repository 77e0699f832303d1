/*
 * Groups a list of OrderItem lines with an Address. build sets only the item list, so the address
 * stays null until setAddress is called.
 */
package com.sydedex.protocol.common;

import java.util.ArrayList;

public class OrderBody {

    ArrayList<OrderItem> lineitems;
    /**
     * Null after build; only setAddress fills it.
     */
    Address address;


    public static OrderBody  build(
            ArrayList<OrderItem> lineitems){
        OrderBody orderInfoBody = new OrderBody();
        orderInfoBody.setLineitems(lineitems);
        return orderInfoBody;
    }

    public ArrayList<OrderItem> getLineitems() {
        return lineitems;
    }

    public void setLineitems(ArrayList<OrderItem> lineitems) {
        this.lineitems = lineitems;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
