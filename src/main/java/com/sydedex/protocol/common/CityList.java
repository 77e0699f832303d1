/*
 * Wraps the top-level Province list; each entry may nest more through getC.
 */
package com.sydedex.protocol.common;

import java.util.ArrayList;

/**
 * 省市数据（assets/province）
 */
public class CityList {

    private ArrayList<Province> provinces;

    public ArrayList<Province> getProvinces() {
        return provinces;
    }
}
