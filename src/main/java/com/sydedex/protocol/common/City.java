/*
 * Keeps a picked place as text plus its province, city and district parts; only cityInfo can be
 * read back.
 */
package com.sydedex.protocol.common;

/**
 * 选中的城市（本地，不走网络）
 */
public class City {

    private String cityInfo;
    private String province;
    private String city;
    private String district;

    public static City build(String cityInfo, String province, String city, String district) {
        // Named city_ because the parameter city shadows the field name.
        City city_ = new City();
        city_.cityInfo = cityInfo;
        city_.province = province;
        city_.city = city;
        city_.district = district;
        return city_;
    }

    public String getCityInfo() {
        return cityInfo;
    }
}
