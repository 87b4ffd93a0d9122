// Stand-in for the ReactiveHttp library (not served): the failure handed to onFail.
package github.leavesc.reactivehttp.exception

open class BaseException(val code: Int, message: String?, cause: Throwable?) : Exception(message, cause)
