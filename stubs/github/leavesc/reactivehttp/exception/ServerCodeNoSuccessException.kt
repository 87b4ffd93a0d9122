// Stand-in for the ReactiveHttp library (not served): a reply whose code says it failed.
package github.leavesc.reactivehttp.exception

class ServerCodeNoSuccessException(code: Int, msg: String?) : BaseException(code, msg, null)
