/*
 * Request callback whose lifecycle hooks forward to LifecycleCallback's defaults, adding success
 * hooks that accept a nullable result. Implementers override only the hooks they need.
 */
package com.melvelor.memoryhelper.net.datasource

import androidx.annotation.MainThread

import callback.LifecycleCallback

import github.leavesc.reactivehttp.exception.BaseException

interface MyRequestCallback<T> : LifecycleCallback {

    @MainThread
    override fun onCancelled() {
        super.onCancelled()
    }

    @MainThread
    override fun onFail(exception: BaseException) {
        super.onFail(exception)
    }

    @MainThread
    override fun onFinally() {
        super.onFinally()
    }

    @MainThread
    override fun onStart() {
        super.onStart()
    }

    /**
     * Empty by default; data is nullable, so overrides must handle a null result.
     */
    @MainThread
    fun onSuccess(data: T?) {

    }

    /**
     * Being suspend, this can only be called from a coroutine.
     */
    suspend fun onSuccessIO(data: T?) {

    }

}
