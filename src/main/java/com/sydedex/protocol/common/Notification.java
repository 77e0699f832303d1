/*
 * A message record whose type string sits beside related objects: an art Production, a User, an
 * Institution and an Order, plus a timestamp, a reason and a reply flag.
 */
package com.sydedex.protocol.common;

/**
 * 消息
 */
public class Notification {

    private String type;
    private String timestamp;
    /**
     * Primitive boolean, so it reads false when absent rather than null.
     */
    private boolean reply;
    private String reason;
    private Production art;
    private User user;
    private Institution institution;
    private Order order;

    public String getType() {
        return type;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public boolean getReply() {
        return reply;
    }

    public String getReason() {
        return reason;
    }

    public Production getArt() {
        return art;
    }

    public User getUser() {
        return user;
    }

    public Institution getInstitution() {
        return institution;
    }

    public Order getOrder() {
        return order;
    }

    /**
     * Nested holder for just a name.
     */
    public static class Institution {

        private String name;

        public String getName() {
            return name;
        }
    }
}
