/*
 * View contract for toasts and a loading indicator, also extending CoroutineOwner.
 */
package mvp

import presenter.CoroutineOwner

interface BaseView : CoroutineOwner {

    fun showToast(message: String)

    fun showEmptyToast() = showToast("")

    fun dismissLoading()

    fun showLoading()
}
