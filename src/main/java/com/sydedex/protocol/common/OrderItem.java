/*
 * Pairs one Production with a quantity held as a string. build stores both as passed, so a null
 * art or qty stays null.
 */
package com.sydedex.protocol.common;

public class OrderItem {

    Production art;
    String qty;

    public static OrderItem  build(
            Production art,
            String qty){
        OrderItem body = new OrderItem();
        body.setArt(art);
        body.setQty(qty);
        return body;
    }


    public Production getArt() {
        return art;
    }

    public void setArt(Production art) {
        this.art = art;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
