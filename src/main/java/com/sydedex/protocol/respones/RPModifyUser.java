package com.sydedex.protocol.respones;

import com.sydedex.protocol.common.Empty;

/**
 * 修改用户信息
 */

public class RPModifyUser extends Empty {
}
