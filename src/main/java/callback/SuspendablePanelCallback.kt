/*
 * Joins SingleCallback with BaseCallback; the suspending success override only calls
 * SingleCallback's empty default.
 */
package callback

interface SuspendablePanelCallback<T> : SingleCallback<T>, BaseCallback {

    override suspend fun onSuccessIO(data: T) {
        super.onSuccessIO(data)
    }

}
