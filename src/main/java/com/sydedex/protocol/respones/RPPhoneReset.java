package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Empty;

/**
 * 手机修改密码获取验证码
 */

public class RPPhoneReset extends Empty {

}
