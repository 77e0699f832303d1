/*
 * Holds one page of orders with its Paging. Data and paging have only getters, while state also
 * has a setter, so its value can be stored after the object is built.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Order;
import com.sydedex.protocol.common.Paging;

import java.util.ArrayList;

/**
 * 订单列表（state 由 ApiClient 从请求复制）
 */
public class RPOrderList {

    private ArrayList<Order> data;
    private Paging paging;
    private String state;

    public ArrayList<Order> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
