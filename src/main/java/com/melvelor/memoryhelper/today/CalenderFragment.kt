/*
 * Shows a month calendar whose days carry a per-day count of study nodes, with a list of the nodes
 * for the selected day. The calendar's change listener, set up in initViews, drives the screen:
 * paging or initializing calls loadMonthData, which fills memoryCounts and gives it to
 * memoryPainter, while click and API date changes fetch that day's nodes into the adapter. Task
 * events from App.taskCreateViewModel only set needRefresh, and the month is reloaded on the next
 * click or API change, which clears the flag. viewCreateTimes on the shared TodayViewModel lets
 * refreshCalendarState act only after the view has been rebuilt.
 */
package com.melvelor.memoryhelper.today

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import binding.DataBindingConfig
import com.necer.calendar.BaseCalendar
import com.necer.calendar.Miui9Calendar
import com.necer.enumeration.CheckModel
import com.necer.enumeration.DateChangeBehavior
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.BR
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databing.DataBindingFragment
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.NodeResult
import com.melvelor.memoryhelper.net.result.StudyNodeResult.StudyNode
import github.leavesc.reactivehttp.exception.BaseException
import java.text.SimpleDateFormat
import org.joda.time.LocalDate
import painter.CalendarPainter
import app.preferences.PreferenceStore
import time.TimeUtil
import app.util.AppLog
import app.util.DateUtils

class CalenderFragment : DataBindingFragment() {
    /**
     * Comes from App, so viewCreateTimes outlives this fragment's view when it is destroyed and
     * created again.
     */
    lateinit var viewModel: TodayViewModel
    private lateinit var adapter: StudyNodeAdapter
    /**
     * Draws the count marks from memoryCounts, which is set again after every month load.
     */
    private lateinit var memoryPainter: CalendarPainter
    /**
     * 任务日历view目前只有xiaomi这一种
     */
    private lateinit var baseCalendar: BaseCalendar
    /**
     * Set by task refresh or reload events once the calendar has reported at least once. It is
     * read and cleared in the listener's CLICK and API branches, and read by onHiddenChanged.
     */
    private var needRefresh = false
    /**
     * Keys are dates passed through DateUtils.normalizeDate, and values are the mark text, for
     * example "3项" for a day whose num is 3. It is cleared before each month response is applied,
     * so marks from a previous month do not linger.
     */
    private var memoryCounts: MutableMap<String, String> = HashMap()
    override fun getDataBindingConfig(): DataBindingConfig {
        // Reads viewModel, so initViewModel has to have run before this config is built.
        return DataBindingConfig(R.layout.fragment_calender, BR.vm, viewModel)
    }

    override fun initViewModel() {
        viewModel = App.todayViewModel
        adapter = StudyNodeAdapter(requireContext())
    }

    /**
     * Starts the detail screen with the node's id, its task id and its type as a string. The extra
     * from is always 1 for launches from here.
     */
    fun openStudyDetail(study: StudyNode) {
        val intent = Intent(mActivity, StudyDetailActivity::class.java)
        intent.putExtra("id", study.id)
        intent.putExtra("taskid", study.task_id)
        intent.putExtra("type", study.type.toString())
        intent.putExtra("from", 1)
        startActivity(intent)
    }

    fun initViews() {
        val mRecyclerView: RecyclerView = requireView().findViewById(R.id.recyclerView)
        mRecyclerView.adapter = adapter

        memoryPainter = CalendarPainter(mActivity, requireView().findViewById<Miui9Calendar>(
            R.id.miui9Calendar))
        // Default marks are off, so only the counts in memoryCounts are drawn.
        memoryPainter.showDefaultMark = false

        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar)?.setOnCalendarChangedListener {
                baseCalendar: BaseCalendar, year: Int, month: Int, localDate: LocalDate?, dateChangeBehavior: DateChangeBehavior? ->
            this@CalenderFragment.baseCalendar = baseCalendar
            // Current year as text. loadMonthData compares year with it to decide whether the
            // title shows the year.
            val curYear = TimeUtil.format(SimpleDateFormat("yyyy"))

            when(dateChangeBehavior){
                DateChangeBehavior.CLICK -> {
                    // A pending task change reloads the month marks before the day's list is
                    // fetched.
                    if(needRefresh){
                        loadMonthData(year, month, curYear, baseCalendar,DateChangeBehavior.CLICK,localDate)
                        needRefresh = false
                    }
                    // The day list is requested by user id and the date as yyyyMMdd. A failure or
                    // an empty result empties the list, so the previous day's nodes do not stay on
                    // screen.
                    MemoryDataSource(null, mActivity).studyNodes(PreferenceStore.getUserId(mActivity),localDate!!.toString("yyyyMMdd"),object: BaseDataSource.PanelRequestCallback<List<StudyNode>> {
                        override fun onSuccess(data: List<StudyNode>) {
                            super.onSuccess(data)
                            AppLog.debug("TTTTT","studyNodes = onSuccess data = ${data}")
                            adapter.submitList(data)
                        }

                        override fun onFail(exception: BaseException) {
                            super.onFail(exception)
                            AppLog.debug("TTTTT","studyNodes = onFail ${exception}")
                            adapter.submitList(ArrayList())
                        }

                        override fun onSuccessNull(msg: String?) {
                            super.onSuccessNull(msg)
                            AppLog.debug("TTTTT","studyNodes = onSuccessNull")
                            adapter.submitList(ArrayList())
                        }

                    })
                }
                // Same handling as CLICK, for date changes made through the calendar's API, such
                // as the jumpDate calls in loadMonthData and onHiddenChanged.
                DateChangeBehavior.API->{
                    if(needRefresh){
                        loadMonthData(year, month, curYear, baseCalendar,DateChangeBehavior.API,localDate)
                        needRefresh = false
                    }
                    MemoryDataSource(null, mActivity).studyNodes(PreferenceStore.getUserId(mActivity),localDate!!.toString("yyyyMMdd"),object: BaseDataSource.PanelRequestCallback<List<StudyNode>> {
                        override fun onSuccess(data: List<StudyNode>) {
                            super.onSuccess(data)
                            AppLog.debug("TTTTT","studyNodes = onSuccess data = ${data}")
                            adapter.submitList(data)
                        }

                        override fun onFail(exception: BaseException) {
                            super.onFail(exception)
                            AppLog.debug("TTTTT","studyNodes = onFail ${exception}")
                            adapter.submitList(ArrayList())
                        }

                        override fun onSuccessNull(msg: String?) {
                            super.onSuccessNull(msg)
                            AppLog.debug("TTTTT","studyNodes = onSuccessNull")
                            adapter.submitList(ArrayList())
                        }

                    })
                }
                // Paging, first layout and clicking a day of another month only reload the month
                // marks and leave the day list unchanged.
                DateChangeBehavior.PAGE->{
                    loadMonthData(year, month, curYear, baseCalendar,DateChangeBehavior.PAGE,localDate)

                }
                DateChangeBehavior.INITIALIZE->{
                    loadMonthData(year, month, curYear, baseCalendar,DateChangeBehavior.INITIALIZE,localDate)
                }
                DateChangeBehavior.CLICK_PAGE ->{
                    loadMonthData(year, month, curYear, baseCalendar,DateChangeBehavior.CLICK_PAGE,localDate)
                }
                else->{

                }
            }
            AppLog.debug("TTTTT","localDate = $localDate , dateChangeBehavior = $dateChangeBehavior")
        }

        // Single selection with no day checked by default, so totalCheckedDateList can be empty,
        // as onHiddenChanged allows for.
        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar)?.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)

        // memoryCounts is still empty here, so marks appear only once loadMonthData fills it.
        memoryPainter.setMarkData(memoryCounts)
        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).setCalendarPainter(memoryPainter)

        // Nodes with type -1 do not open the detail screen.
        adapter.setOnItemClickListener(DeviceDataBindingAdapter.OnItemClickListener<StudyNode> { item, position ->
            if (item.type != -1) openStudyDetail(item)
        })
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // When the fragment is shown again after a task change, it re-selects the checked day, or
        // today if none is checked, so the calendar reports a date change and the listener can
        // reload.
        if(!hidden && ::baseCalendar.isInitialized && needRefresh){
            if(requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).totalCheckedDateList.size > 0){
                val selectDate = requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).totalCheckedDateList[0]
                requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).jumpDate(selectDate.toString())
            }else{
                requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).toToday()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.iv_left).visibility = View.GONE
        requireView().findViewById<ImageView>(R.id.iv_right).visibility = View.GONE
        initViews()
        // 增加今天界面创建的次数
        viewModel.viewCreateTimes = viewModel.viewCreateTimes + 1
        // Events that arrive before the first calendar callback are ignored, because no month has
        // been reported yet.
        App.taskCreateViewModel.refreshEvent.observe(viewLifecycleOwner){
            if(::baseCalendar.isInitialized)needRefresh = true
        }
        App.taskCreateViewModel.reloadEvent.observe(viewLifecycleOwner){
            if(::baseCalendar.isInitialized)needRefresh = true
        }

    }

    /**
     * Sets the title, then requests node counts for the range from baseCalendar.firstDate's month
     * to the next month and stores them as marks. On success, failure and an empty result alike,
     * INITIALIZE then jumps to initializeDate's day and CLICK_PAGE jumps to the clicked day.
     */
    fun loadMonthData(year: Int,month:Int,curYear: String,baseCalendar: BaseCalendar,dateChangeBehavior: DateChangeBehavior,date: LocalDate?) {
        // For month 3 the title is "3月" when year equals curYear, and "Y年3月" for any other year Y.
        if (TextUtils.equals("$year", curYear)) {
            requireView().findViewById<TextView>(R.id.tv_title).text = "${month}月"
        } else {
            requireView().findViewById<TextView>(R.id.tv_title).text = "${year}年${month}月"
        }
        // Both bounds are yyyyMM with a zero-padded month. A first date in month 9 gives 09 and 10
        // of the same year, and month 12 gives 12 and then 01 of the next year.
        MemoryDataSource(null, mActivity).nodeMonth(PreferenceStore.getUserId(mActivity),2,"${baseCalendar.firstDate.year}${if(baseCalendar.firstDate.monthOfYear < 10) "0" + baseCalendar.firstDate.monthOfYear else baseCalendar.firstDate.monthOfYear}",if(TextUtils.equals("${baseCalendar.firstDate.monthOfYear}","12"))"${baseCalendar.firstDate.year + 1}01"
        else "${baseCalendar.firstDate.year}${if(baseCalendar.firstDate.monthOfYear + 1 < 10) "0" + (baseCalendar.firstDate.monthOfYear + 1) else (baseCalendar.firstDate.monthOfYear + 1)}",object: BaseDataSource.PanelRequestCallback<List<NodeResult.NodeBean>> {
            override fun onSuccess(data: List<NodeResult.NodeBean>) {
                super.onSuccess(data)
                AppLog.debug("TTTTT","nodeMonth = onSuccess data = ${data}")
                memoryCounts.clear()
                // If two entries normalize to the same date, the later one overwrites the earlier
                // one.
                data?.forEachIndexed { index, nodeBean -> memoryCounts[DateUtils.normalizeDate(nodeBean.date.toString())] = "${nodeBean.num}项"}
                memoryPainter.setMarkData(memoryCounts)
                requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).setCalendarPainter(memoryPainter)
                when(dateChangeBehavior){
                    DateChangeBehavior.INITIALIZE -> {
                        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).jumpDate(year, month, baseCalendar.initializeDate.dayOfMonth)
                    }
                    DateChangeBehavior.CLICK_PAGE ->{
                        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).jumpDate(year,month,date!!.dayOfMonth)
                    }
                    else -> {

                    }
                }
            }

            override fun onFail(exception: BaseException) {
                super.onFail(exception)
                AppLog.debug("TTTTT","nodeMonth = onFail")
                // On failure or an empty result, the marks and the day list are both cleared, but
                // the painter is not set on the calendar again.
                memoryCounts.clear()
                memoryPainter.setMarkData(memoryCounts)
                adapter.submitList(ArrayList())
                when(dateChangeBehavior){
                    DateChangeBehavior.INITIALIZE -> {
                        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).jumpDate(year, month, baseCalendar.initializeDate.dayOfMonth)
                    }
                    DateChangeBehavior.CLICK_PAGE ->{
                        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).jumpDate(year,month,date!!.dayOfMonth)
                    }
                    else -> {

                    }
                }
            }

            override fun onSuccessNull(msg: String?) {
                super.onSuccessNull(msg)
                AppLog.debug("TTTTT","nodeMonth = onSuccessNull")
                memoryCounts.clear()
                memoryPainter.setMarkData(memoryCounts)
                adapter.submitList(ArrayList())
                when(dateChangeBehavior){
                    DateChangeBehavior.INITIALIZE -> {
                        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).jumpDate(year, month, baseCalendar.initializeDate.dayOfMonth)
                    }
                    DateChangeBehavior.CLICK_PAGE ->{
                        requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).jumpDate(year,month,date!!.dayOfMonth)
                    }
                    else -> {

                    }
                }
            }

        })

    }

    /**
     * Acts only after the view has been created more than once. It redraws the calendar, returns
     * to today and reloads today's month as INITIALIZE, with curYear equal to year, so the title
     * shows only the month. baseCalendar must already have been set by the listener, or reading it
     * throws.
     */
    fun refreshCalendarState(){
        AppLog.debug("TTTTT","onViewCreateTimes = ${viewModel.viewCreateTimes} , init = ${::baseCalendar.isInitialized }")
        if(viewModel.viewCreateTimes > 1) {
            requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).notifyCalendar()
            requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar).toToday()
            loadMonthData(LocalDate.now().year,LocalDate.now().monthOfYear,LocalDate.now().year.toString(),baseCalendar,DateChangeBehavior.INITIALIZE,LocalDate.now())
        }
    }
}
