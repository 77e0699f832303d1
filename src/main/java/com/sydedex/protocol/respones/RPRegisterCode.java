package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Empty;

/**
 * 注册短信验证码
 */
public class RPRegisterCode extends Empty {
}
