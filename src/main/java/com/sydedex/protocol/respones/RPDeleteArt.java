package com.sydedex.protocol.respones;

/**
 * 删除艺术品
 */

public class RPDeleteArt {
}
