package com.sydedex.protocol.respones;

/**
 * 刷新 token
 */

public class RPRefreshToken {
}
