package com.melvelor.memoryhelper.today

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult

/**
 * Screen state that lasts through configuration changes: the chosen index and the observable
 * register info.
 */
class TodayViewModel : ViewModel() {
    var selectedIndex = 0
    val registerInfo = MutableLiveData<MemoryRegisterResult.RegisterInfoResult>()
}
