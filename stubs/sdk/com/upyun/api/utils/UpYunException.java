/*
 * Stand-in for the UpYun SDK's UpYunException (cloud image storage SDK, not served by any
 * registry here): thrown when an upload is refused or fails.
 */
package com.upyun.api.utils;

public class UpYunException extends Exception {

    public UpYunException(String message) {
        super(message);
    }
}
