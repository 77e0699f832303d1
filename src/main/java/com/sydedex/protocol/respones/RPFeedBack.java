package com.sydedex.protocol.respones;

/**
 * 意见反馈
 */

public class RPFeedBack {
}
