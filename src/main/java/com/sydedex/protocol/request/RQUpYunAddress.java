/*
 * Requests UpYun upload address info with a count, qty, held as a string; build stores it as given
 * without parsing or range checks.
 */
package com.sydedex.protocol.request;

/**
 * 获取又拍云上传地址信息
 */

public class RQUpYunAddress {

    /*
      {"qty": "number"}
    */

    private String qty;

    public static RQUpYunAddress build(String qty){
        RQUpYunAddress  rqUpYunAddress = new RQUpYunAddress();
        rqUpYunAddress.setQty(qty);
        return rqUpYunAddress;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }
}
