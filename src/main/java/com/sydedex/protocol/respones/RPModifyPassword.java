package com.sydedex.protocol.respones;

/**
 * 修改密码
 */

public class RPModifyPassword {
}
