package com.sydedex.protocol.respones;

/**
 * 创建地址
 */

public class RPPostShipment {
}
