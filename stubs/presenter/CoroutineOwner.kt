// Stand-in for the ReactiveHttp library's coroutine owner (not served): a marker for views.
package presenter

interface CoroutineOwner
