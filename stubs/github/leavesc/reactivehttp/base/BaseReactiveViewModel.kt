// Stand-in for the ReactiveHttp library (not served): its view model base, a plain ViewModel.
package github.leavesc.reactivehttp.base

import androidx.lifecycle.ViewModel

open class BaseReactiveViewModel : ViewModel()
