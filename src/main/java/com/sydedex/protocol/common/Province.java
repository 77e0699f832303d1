/*
 * One node of the place tree: six one-letter string fields plus c, a list of child nodes of the
 * same type, so levels nest to any depth.
 */
package com.sydedex.protocol.common;

import java.util.ArrayList;

/**
 * 省/市/区（assets/province）
 */
public class Province {

    private String a;
    private String b;
    private String i;
    private String n;
    private String y;
    private String z;
    /**
     * c stays null unless setC runs or it is filled from outside, so check it before iterating
     * getC().
     */
    private ArrayList<Province> c;

    public void setA(String a) {
        this.a = a;
    }

    public void setB(String b) {
        this.b = b;
    }

    public String getI() {
        return i;
    }

    public void setI(String i) {
        this.i = i;
    }

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setY(String y) {
        this.y = y;
    }

    public void setZ(String z) {
        this.z = z;
    }

    public ArrayList<Province> getC() {
        return c;
    }

    public void setC(ArrayList<Province> c) {
        this.c = c;
    }
}
