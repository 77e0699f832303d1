package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Empty;

/**
 * 手机号注册获取验证码
 */

public class RPPhone extends Empty {

}
