package com.sydedex.protocol.respones;

/**
 * 修改商品
 */

public class RPModifyArt {
}
