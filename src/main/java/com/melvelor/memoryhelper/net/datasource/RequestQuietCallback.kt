/*
 * Combines two callback interfaces that both declare the same hooks. Each hook is resolved
 * explicitly to DataRequestCallback's version, so BaseCallback's defaults are never reached
 * through this interface. Implementers may still override any hook themselves.
 */
package com.melvelor.memoryhelper.net.datasource

import androidx.annotation.MainThread

import callback.BaseCallback
import callback.DataRequestCallback

import github.leavesc.reactivehttp.exception.BaseException

/**
 * 两个父接口都声明了这些回调，统一使用 DataRequestCallback 的默认实现
 */
interface RequestQuietCallback<T> : DataRequestCallback<T>, BaseCallback {

    @MainThread
    override fun onCancelled() {
        super<DataRequestCallback>.onCancelled()
    }

    @MainThread
    override fun onFail(exception: BaseException) {
        super<DataRequestCallback>.onFail(exception)
    }

    @MainThread
    override fun onFinally() {
        super<DataRequestCallback>.onFinally()
    }

    @MainThread
    override fun onStart() {
        super<DataRequestCallback>.onStart()
    }

    /**
     * Unlike MyRequestCallback, the result type here is T, not T?.
     */
    @MainThread
    override fun onSuccess(data: T) {
        super<DataRequestCallback>.onSuccess(data)
    }

    /**
     * Kotlin requires this explicit choice because both parents supply the method; this one is
     * suspend and runs only inside a coroutine.
     */
    override suspend fun onSuccessIO(data: T) {
        super<DataRequestCallback>.onSuccessIO(data)
    }
}
