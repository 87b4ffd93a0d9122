// Stand-in for the ReactiveHttp library (not served): the reply envelope the data sources read.
package github.leavesc.reactivehttp.bean

interface IHttpResBean<out T> {
    val httpCode: Int
    val httpMsg: String?
    val httpData: T
    val httpIsSuccess: Boolean
    val httpIsFailed: Boolean
}
