/*
 * Lifecycle callback for one value, with empty main-thread and suspending success hooks.
 */
package callback

import androidx.annotation.MainThread

interface SingleCallback<T> : LifecycleCallback {

    /** 在主线程调用 */
    @MainThread
    fun onSuccess(data: T) {

    }

    suspend fun onSuccessIO(data: T) {

    }
}
