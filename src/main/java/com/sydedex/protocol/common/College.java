/*
 * A school's id and name, read-only here, with no setters.
 */
package com.sydedex.protocol.common;

/**
 * 学校
 */
public class College {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
