/*
 * Uploads an image by passing the caller's policy, signature, bucket and file path, reordered, to
 * UpYun's Uploader.upload, and returns its string result.
 */
package com.sydedex.core.util;

import com.upyun.api.Uploader;
import com.upyun.api.utils.UpYunException;

public class SydedexUpYunUtil {

    public static String uploadImage(String bucket, String policy, String signature, String sourceImagePath) throws UpYunException {
        return Uploader.upload(policy, signature, bucket, sourceImagePath);
    }

}
