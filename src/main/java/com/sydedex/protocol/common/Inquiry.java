/*
 * Wraps a single Production, read through getArt; no setter exists.
 */
package com.sydedex.protocol.common;

/**
 * 询价
 */
public class Inquiry {

    private Production art;

    public Production getArt() {
        return art;
    }
}
