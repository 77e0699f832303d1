/*
 * Declares a public class that has no fields or methods.
 */
package com.sydedex.core.util;

public class SydedexShareSDKUtil {
}
