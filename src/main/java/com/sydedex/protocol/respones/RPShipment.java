/*
 * Holds the list of ShipMent addresses returned for an address query; build stores the list
 * reference as passed, so a null or empty list stays as given.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.ShipMent;

import java.util.ArrayList;

/**
 * 获取地址
 */

public class RPShipment {

    ArrayList<ShipMent> list ;

    public static RPShipment build(ArrayList<ShipMent> list){
        RPShipment rpShipment = new RPShipment();
        rpShipment.setList(list);
        return rpShipment;
    }

    public ArrayList<ShipMent> getList() {
        return list;
    }

    public void setList(ArrayList<ShipMent> list) {
        this.list = list;
    }
}
