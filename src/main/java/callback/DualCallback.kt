/*
 * Extends the lifecycle hooks with a two-result handler, in main-thread and suspending forms.
 */
package callback

import androidx.annotation.MainThread

interface DualCallback<T1, T2> : LifecycleCallback {

    /**
     * 在主线程调用
     */
    @MainThread
    fun onResult(result1: T1, result2: T2)

    suspend fun onResultIO(result1: T1, result2: T2)

}
