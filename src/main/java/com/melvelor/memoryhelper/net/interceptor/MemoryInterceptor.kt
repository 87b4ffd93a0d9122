/*
 * Rebuilds each outgoing OkHttp request with common headers appended (platform, app version name
 * and code, device id, stored user token, JSON content type and a device code) and passes it down
 * the chain.
 */
package com.melvelor.memoryhelper.net.interceptor

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response
import app.preferences.PreferenceStore
import app.util.UiUtils
import app.util.VersionUtils
import java.io.IOException

class MemoryInterceptor(var context: Context) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        //添加公共参数
        val headers = request.headers
        // The builder starts from the request's existing headers, and add appends rather than
        // replaces, so a header the caller already set, such as Content-Type, is sent twice.
        val headersBuilder = headers.newBuilder()
        val requestBuilder = request.newBuilder()
        headersBuilder.add("PLATFORM", "android")
        headersBuilder.add("APP_VERSION", VersionUtils.getVersionName(context))
        headersBuilder.add("APP_CODE", VersionUtils.getVersionCode(context).toString())
        headersBuilder.add("UUID", UiUtils.getDeviceId(context))
        headersBuilder.add("TOKEN", PreferenceStore.getUserToken(context))
        headersBuilder.add("Content-Type", "application/json")
        headersBuilder.add("DEVICE", "3")
        requestBuilder.headers(headersBuilder.build())
        return chain.proceed(requestBuilder.build())
    }
}
