// Stand-in for the ReactiveHttp library (not served): a data source that builds its Retrofit
// service lazily from getReleaseUrl() and runs requests in coroutines on the IO dispatcher.
package github.leavesc.reactivehttp.datasource

import github.leavesc.reactivehttp.exception.BaseException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mvp.BaseView
import retrofit2.Retrofit

abstract class RemoteExtendDataSource<Api>(
    baseView: BaseView?,
    private val apiServiceClass: Class<Api>
) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val apiService: Api by lazy { createRetrofit(getReleaseUrl()).create(apiServiceClass) }

    abstract fun getReleaseUrl(): String

    abstract fun createRetrofit(baseUrl: String): Retrofit

    fun getService(): Api = apiService

    open fun showToast(msg: String) {
    }

    fun launchIO(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

    suspend fun <T> withMain(block: suspend CoroutineScope.() -> T): T =
        withContext(Dispatchers.Main, block)

    open fun generateBaseException(throwable: Throwable): BaseException =
        throwable as? BaseException ?: BaseException(-1, throwable.message, throwable)

    open fun exceptionRecord(throwable: Throwable) {
    }

    /** Whether onFail is called for this failure. */
    open fun exceptionHandle(exception: BaseException): Boolean = true
}
