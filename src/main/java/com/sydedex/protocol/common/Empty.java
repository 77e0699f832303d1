package com.sydedex.protocol.common;

/**
 * 空返回
 */
public class Empty {
}
