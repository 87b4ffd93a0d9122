package com.melvelor.memoryhelper.today

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult

/**
 * Screen state that lasts through configuration changes: how often the calendar view was created
 * and the observable register info.
 */
class TodayViewModel : ViewModel() {
    var viewCreateTimes = 0
    val registerInfo = MutableLiveData<MemoryRegisterResult.RegisterInfoResult>()
}
