/* Stand-in for the Alibaba OSS SDK (not served): the credential type the image adapter holds. */
package com.alibaba.sdk.android.oss.common.auth;

public interface OSSCredentialProvider {
}
