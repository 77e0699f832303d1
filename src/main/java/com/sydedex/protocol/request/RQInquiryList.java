package com.sydedex.protocol.request;

/**
 * 商户询价列表
 */

public class RQInquiryList {

}
