/*
 * Views report messages and loading through LiveData; postValue lets background threads send both.
 */
package mvp

import androidx.lifecycle.MutableLiveData

interface LiveDataView : BaseView {
    val messageEvents: MutableLiveData<MessageEvent>
    val loadingEvents: MutableLiveData<LoadingEvent>

    fun postLoading() {
        loadingEvents.postValue(LoadingEvent)
    }

    fun postMessage(msg: String) {
        messageEvents.postValue(MessageEvent(msg))
    }
}
