/*
 * Upload target data: bucket, policy, signature and prefix, returned together and read only
 * through getters.
 */
package com.sydedex.protocol.common;

/**
 * 又拍云上传地址
 */
public class UpYunAddress {

    private String bucket;
    private String policy;
    private String signature;
    private String prefix;

    public String getBucket() {
        return bucket;
    }

    public String getPolicy() {
        return policy;
    }

    public String getSignature() {
        return signature;
    }

    public String getPrefix() {
        return prefix;
    }
}
