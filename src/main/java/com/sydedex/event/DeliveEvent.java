/*
 * Carries two strings, delive and type, as one event object. build fills both through the setters,
 * and the setters leave both fields open to change afterwards.
 */
package com.sydedex.event;

public class DeliveEvent {
    private String delive;
    private String type;

    public static DeliveEvent build(String delive, String type) {
        DeliveEvent deliveEvent = new DeliveEvent();
        deliveEvent.setDelive(delive);
        deliveEvent.setType(type);
        return deliveEvent;
    }

    public String getDelive() {
        return delive;
    }

    public void setDelive(String delive) {
        this.delive = delive;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
