/* Stand-in for the Alibaba OSS SDK (not served): a plain access-key credential, which nothing here reads. */
package com.alibaba.sdk.android.oss.common.auth;

public class OSSPlainTextAKSKCredentialProvider implements OSSCredentialProvider {
    /**
     * Both keys are ignored here; the SDK's provider keeps them.
     */
    public OSSPlainTextAKSKCredentialProvider(String accessKeyId, String accessKeySecret) {
    }
}
