/*
 * Holds LiveData values that the task screens post and observe, with no logic of its own. Lists,
 * selections, events and counters are kept here so that screens sharing one instance see the same
 * state.
 */
package com.melvelor.memoryhelper.today

import androidx.lifecycle.MutableLiveData
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.HomeResult
import com.melvelor.memoryhelper.net.result.StudyResult
import github.leavesc.reactivehttp.base.BaseReactiveViewModel
import java.util.Date

/**
 * Shared state for the task screens, obtained through App.taskCreateViewModel.
 */
class TaskCreateViewModel : BaseReactiveViewModel() {
    /**
     * Created without an initial value, so observers get nothing until a value is first set.
     */
    val categoryList = MutableLiveData<List<CategoryResult.CategoryBean>>()
    val curveList = MutableLiveData<List<CurveResult.CurveResultItem>>()
    val studyList = MutableLiveData<List<StudyResult.Study>>()
    val homeTaskResult = MutableLiveData<HomeResult.HomeTaskResult>()

    /**
     * Declared var, so replacing the LiveData object leaves observers on the old instance without
     * updates.
     */
    var selectedCategory = MutableLiveData<CategoryResult.CategoryBean>()
    var selectedCurve = MutableLiveData<CurveResult.CurveResultItem>()
    var selectedDate = MutableLiveData<Date>()

    /**
     * TaskAllActivity observes this value. A value of 0 shows its empty view.
     */
    val reloadEvent = MutableLiveData<Int>()
    val refreshEvent = MutableLiveData<Int>()
    val overdueCount = MutableLiveData<Int>()
    val loginState = MutableLiveData<Int>()

    var editMode = MutableLiveData<Boolean>()

    var selectedCount = MutableLiveData<Int>()
    var hideLearned = MutableLiveData<Boolean>()

    /**
     * Like the other holders here, these stay null until a screen sets them.
     */
    var forgottenDays = MutableLiveData<Int>()
    var forgottenTabVisible = MutableLiveData<Boolean>()

    var tabIndex = MutableLiveData<Int>()

    /** Account values that logging out clears. */
    val email = MutableLiveData<String>()
    /**
     * Held as plain LiveData with no encoding applied here.
     */
    val pwd = MutableLiveData<String>()
    val memoryTaskId = MutableLiveData<Int>()
}
