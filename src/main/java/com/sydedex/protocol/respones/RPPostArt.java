package com.sydedex.protocol.respones;

/**
 * 创建艺术品
 */

public class RPPostArt {

}
