package callback

import androidx.annotation.MainThread
import github.leavesc.reactivehttp.exception.BaseException

/**
 * Description: 生命周期回调
 */
interface LifecycleCallback {

    /** 在主线程调用 */
    @MainThread
    fun onStart() {

    }

    /** 在主线程调用 */
    @MainThread
    fun onFinally() {

    }

    /** 在主线程调用 */
    @MainThread
    fun onCancelled() {

    }

    /** 在主线程调用 */
    @MainThread
    fun onFail(exception: BaseException) {

    }
}
