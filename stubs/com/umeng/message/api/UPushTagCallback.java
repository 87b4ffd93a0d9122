// Stand-in for Umeng push's com.umeng.message.api.UPushTagCallback (not served).
package com.umeng.message.api;

public interface UPushTagCallback<T> {
    void onMessage(boolean isSuccess, T result);
}
