/*
 * Runs Retrofit requests in coroutines and reports the outcome to a PanelRequestCallback. execute
 * and executeString start a job with launchIO and run the caller's block inside runCatching,
 * turning a response whose httpIsSuccess is false into a ServerCodeNoSuccessException. Failures go
 * to handleException and successes go to onGetResponse. Each of these switches to the main thread
 * only when its matching flag is set. OkHttp clients are built by createHttpClient and shared per
 * host through a small companion cache, so every Retrofit instance for the same host reuses one
 * client.
 */
package com.melvelor.memoryhelper.net.datasource

import android.util.LruCache
import app.util.AppLog
import app.util.UrlUtils
import callback.SuspendablePanelCallback
import github.leavesc.reactivehttp.bean.IHttpResBean
import github.leavesc.reactivehttp.datasource.RemoteExtendDataSource
import github.leavesc.reactivehttp.exception.BaseException
import github.leavesc.reactivehttp.exception.ServerCodeNoSuccessException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import mvp.BaseView
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Subclasses supply the service interface type T. Requests are started only through execute or
 * executeString, both of which return the Job so callers can cancel it.
 */
abstract class BaseDataSource<T>(baseView: BaseView?, serviceApiClass: Class<T>) : RemoteExtendDataSource<T>(baseView, serviceApiClass) {
    /**
     * Every callback method except onSuccessNull has a default that only writes a debug log, so
     * implementers override just the events they care about.
     */
    interface PanelRequestCallback<T> : SuspendablePanelCallback<T>{
        override fun onStart() {
            AppLog.debug("BaseDataSource","onStart")
        }

        override fun onSuccess(t: T) {
            AppLog.debug("BaseDataSource","onSuccess + data = " + t)
        }

        /**
         * Called instead of onSuccess when the response carries no data, with the response's
         * httpMsg. The default does nothing, so a null body goes unnoticed unless this is
         * overridden.
         */
        fun onSuccessNull(t: String?){
        }

        override fun onFinally() {
            AppLog.debug("BaseDataSource","onFinally")
        }

        override fun onCancelled() {
            AppLog.debug("BaseDataSource","onCancelled")
        }

        override fun onFail(exception: BaseException) {
            AppLog.debug("BaseDataSource","onFail + e = " + exception)
        }
    }

    companion object{
        // one client per host, at most two kept
        private val okHttpClientCache = LruCache<String, OkHttpClient>(2)
    }

    /**
     * A null callback skips all handling, including exceptionRecord, so failures of
     * fire-and-forget requests are not recorded here.
     */
    private suspend fun <T> handleException(throwable: Throwable, callback: PanelRequestCallback<T>?, cancelIsMain: Boolean, failIsMain : Boolean){
        if (callback == null) {
            return
        }
        AppLog.debug("BaseDataSource","handleException cancelIsMain = $cancelIsMain ， throwable = $throwable")
        if (throwable is CancellationException){
            if (!cancelIsMain){
                callback.onCancelled()
            }else{
                // The job is already cancelled, so the switch to the main thread must not be.
                withContext(NonCancellable + Dispatchers.Main) {
                    callback.onCancelled()
                }
            }
            return
        }else {
            // This converts the throwable and also passes the result to exceptionRecord, so
            // recording happens before exceptionHandle decides anything.
            val generateBaseExceptionReal = generateBaseExceptionReal(throwable)
            // When exceptionHandle returns false, the failure counts as consumed and onFail is not
            // called. onFinally still runs from the caller's finally block.
            if (!exceptionHandle(generateBaseExceptionReal)) {
                return
            }
            if (!failIsMain){
                callback.onFail(generateBaseExceptionReal)
            }else{
                withMain {
                    callback.onFail(generateBaseExceptionReal)
                }
            }
        }
    }

    /**
     * onSuccess is always followed by onSuccessIO in the same context, whether that is the
     * launching context or withMain when successIsMain is true.
     */
    private suspend fun <T> onGetResponse(callback: PanelRequestCallback<T>?, data: T?, successIsMain: Boolean, msg: String?) {
        if (callback == null) {
            return
        }
        AppLog.debug("BaseDataSource","onGetResponse successIsMain = $successIsMain")
        if (!successIsMain) {
            if (data == null) {
                callback.onSuccessNull(msg)
            } else {
                callback.onSuccess(data)
                callback.onSuccessIO(data)
            }
        } else {
            withMain {
                if (data == null) {
                    callback.onSuccessNull(msg)
                } else {
                    callback.onSuccess(data)
                    callback.onSuccessIO(data)
                }
            }
        }
    }

    /**
     * This is open so subclasses can change the client. Its result is cached per host by
     * createRetrofit, so it runs once per host while that host stays in the cache.
     */
    open fun createHttpClient(baseHost : String): OkHttpClient {
        AppLog.debug("createHttpClient() called with: baseHost = $baseHost")
        val okHttpBuilder = OkHttpClient.Builder()
        val socketFactory = SocketFactory.getDefault()
        okHttpBuilder.socketFactory(DefaultDelegatingSocketFacotry(socketFactory))
        okHttpBuilder.readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .connectTimeout(60, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addNetworkInterceptor(HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        return okHttpBuilder.build()
    }

    override fun createRetrofit(baseUrl: String): Retrofit {
        AppLog.debug("createRetrofit() called with: baseUrl = $baseUrl")
        // The cache key is the host alone. For example, two base URLs on the same host with
        // different paths share one client.
        val baseHost = UrlUtils.getHost(baseUrl)
        var okHttpClient = okHttpClientCache[baseHost]
        if (okHttpClient == null) {
            okHttpClient = createHttpClient(baseHost = baseHost)
            AppLog.debug("create okhttpclient before cache it!! baseHost=$baseHost")
            okHttpClientCache.put(baseHost, okHttpClient)
        }
        AppLog.debug("createRetrofit: okHttpClient=$okHttpClient")
        // A new Retrofit is built on every call; only the OkHttpClient is reused.
        return Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    /**
     * Wraps the inherited generateBaseException so that every conversion is also recorded.
     */
    internal fun generateBaseExceptionReal(throwable: Throwable): BaseException {
        val generateBaseException = generateBaseException(throwable)
        exceptionRecord(generateBaseException)
        return generateBaseException
    }

    /**
     * Each outcome has its own thread flag. For example, with failIsMain true and a response of
     * httpCode 500, the block throws ServerCodeNoSuccessException(500, httpMsg), onFail runs
     * inside withMain, and then onFinally runs.
     */
    fun <T> execute(
        callback: PanelRequestCallback<T>?,
        successIsMain : Boolean = false,
        cancelIsMain : Boolean = false,
        failIsMain : Boolean = false,
        block: suspend () -> IHttpResBean<out T?>
    ): Job {
        return launchIO {
            try {
                // runCatching also catches CancellationException. That lets a cancelled job reach
                // handleException and onCancelled instead of escaping the coroutine.
                kotlin.runCatching {
                    val response = block()
                    if (!response.httpIsSuccess) {
                        AppLog.debug("BaseDataSource","ServerCodeNoSuccessException response.httpCode = ${response.httpCode} ， response.httpMsg = ${response.httpMsg}")
                        throw ServerCodeNoSuccessException(response.httpCode, response.httpMsg)
                    }
                    response
                }.onFailure {
                    handleException(it,callback,cancelIsMain,failIsMain)
                }.onSuccess {
                    AppLog.debug("BaseDataSource","onGetResponse ")
                    onGetResponse(callback, it.httpData,successIsMain, it.httpMsg)
                }
            } finally {
                // onFinally runs after onSuccess, onFail or onCancelled, including when
                // exceptionHandle swallowed the error. It is never switched to the main thread.
                callback?.onFinally()
            }
        }
    }

    /**
     * This follows the same flow as execute, fixed to String data.
     */
    fun executeString(
        callback: PanelRequestCallback<String>?,
        successIsMain : Boolean = false,
        cancelIsMain : Boolean = false,
        failIsMain : Boolean = false,
        block: suspend () -> IHttpResBean<out String?>
    ): Job {
        return launchIO {
            try {
                kotlin.runCatching {
                    val response = block()
                    // Unlike execute, this logs the code, message and data before the success
                    // check, so successful responses are logged too.
                    AppLog.debug("BaseDataSource","ServerCodeNoSuccessException response.httpCode = ${response.httpCode} ， response.httpMsg = ${response.httpMsg} , response.httpData = ${response.httpData}")
                    if (!response.httpIsSuccess) {
                        throw ServerCodeNoSuccessException(response.httpCode, response.httpMsg)
                    }
                    response
                }.onFailure {
                    handleException(it, callback,cancelIsMain,failIsMain)
                }.onSuccess {
                    AppLog.debug("BaseDataSource","onGetResponse ")
                    onGetResponse(callback, it.httpData, successIsMain, it.httpMsg)
                }
            } finally {
                callback?.onFinally()
            }
        }
    }
}
