package com.sydedex.protocol.respones;

/**
 * 删除图片
 */

public class RPDeletePicture {
}
