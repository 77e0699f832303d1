/*
 * Hashes bytes with the platform's MessageDigest MD5 and returns the digest as text.
 */
package com.sydedex.core.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * MD5 of the bytes as 32 lowercase hex digits.
     */
    public static String hexdigest(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff widens the signed byte to 0..255, so -1 prints as "ff", always
                // two digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
