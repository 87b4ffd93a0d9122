/*
 * Lifecycle callback delivering three results through a main-thread handler and a suspending
 * handler, both abstract.
 */
package callback

import androidx.annotation.MainThread

interface TripleCallback<T1, T2, T3> : LifecycleCallback {

    /**
     * 在主线程调用
     */
    @MainThread
    fun onResult(result1: T1, result2: T2, result3: T3)

    suspend fun onResultIO(result1: T1, result2: T2, result3: T3)

}
