package com.sydedex.protocol.respones;

/**
 * 邮箱找回密码
 */

public class RPEmailFindPassword {
}
