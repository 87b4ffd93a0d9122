/*
 * Builds the OkHttp client and server address for this app's data sources. It takes the client
 * from BaseDataSource and rebuilds it. The app's MemoryInterceptor becomes the only application
 * interceptor, and calls run on the shared dispatcher from DispatherFactory. The server address
 * comes from a system property if one is set; otherwise the stored test-environment flag chooses
 * it.
 */
package com.melvelor.memoryhelper.net.datasource

import android.content.Context

import app.preferences.PreferenceStore
import app.util.AppLog

import com.melvelor.memoryhelper.net.DispatherFactory
import com.melvelor.memoryhelper.net.interceptor.MemoryInterceptor

import mvp.BaseView

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.OkHttpClient

open class MemoryBaseDataSource<T>(
    baseView: BaseView?,
    context: Context,
    serviceApiClass: Class<T>
) : BaseDataSource<T>(baseView, serviceApiClass) {

    override fun createHttpClient(baseHost: String): OkHttpClient {
        AppLog.debug("createHttpClient() called with: baseHost = $baseHost")
        // newBuilder copies the base client's settings, so anything not changed below, such as
        // timeouts, stays as the base class set it.
        val newBuilder = super.createHttpClient(baseHost).newBuilder()

        // Clearing removes any application interceptors the base client added. Network
        // interceptors are kept, as the log line below shows.
        newBuilder.interceptors().clear()
        newBuilder.connectionPool(ConnectionPool(0, 5, TimeUnit.SECONDS))
        newBuilder.addInterceptor(
            MemoryInterceptor(
                context
            )
        )
        // 清空连接池
        newBuilder.connectionPool(ConnectionPool())
        // 设置协程将会请求数目控制在Int.MAX_VALUE以内
        newBuilder.dispatcher(DispatherFactory.DispatcherMemoryBaseDataSource)
        AppLog.debug("createHttpClient() returned: " + newBuilder.interceptors() + ", " + newBuilder.networkInterceptors())
        return newBuilder.build()
    }

    override fun getReleaseUrl(): String {
        // The test flag is read on every call, so changing it affects clients built after that.
        // The memoryhelper.baseUrl system property points the app at another server.
        System.getProperty("memoryhelper.baseUrl")?.let { return it }
        return if (PreferenceStore.isTestEnv(context)) "http://api-test.service.example" else "https://api.service.example"
    }

    private var mContext: Context? = null
    /**
     * This public, mutable context is read by createHttpClient and getReleaseUrl; reassigning it
     * affects only calls made afterwards.
     */
    var context: Context = context
    override fun showToast(msg: String) {

    }

}
