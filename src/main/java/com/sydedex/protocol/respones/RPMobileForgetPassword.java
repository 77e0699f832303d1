package com.sydedex.protocol.respones;

/**
 * 手机找回密码
 */

public class RPMobileForgetPassword {
}
