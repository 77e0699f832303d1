/*
 * Wraps a list of Notification objects as one reply; the list is read and replaced through its
 * getter and setter.
 */
package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Notification;

import java.util.ArrayList;

/**
 * 消息列表
 */
public class RPNotifyList {

    private ArrayList<Notification> list;

    public ArrayList<Notification> getList() {
        return list;
    }

    public void setList(ArrayList<Notification> list) {
        this.list = list;
    }
}
