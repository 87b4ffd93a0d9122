/*
 * Builds a date-picking dialog that pairs a month calendar with a list of review nodes from a
 * curve, each node placed node.time minutes before now. create() inflates the layout and fills the
 * node list, then keeps both sides in step: tapping a node moves the calendar to that node's day,
 * and changing the calendar day either selects the node on that day or highlights a nearby one and
 * records dayOffset. The builder's selectedDate and dayOffset are the shared state, and the
 * positive button writes selectedDate back to App.taskCreateViewModel. Each create() or show()
 * call builds a fresh dialog from the builder's current fields.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.necer.calendar.Miui9Calendar
import com.necer.enumeration.CheckModel
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.net.result.CurveNodeResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.today.TurnSelectAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import painter.CalendarPainter
import app.util.AppLog
import app.util.ScreenUtil
import app.util.UiUtils

class CalendarDialog(context: Context?, themeResId: Int) : Dialog(context!!, themeResId) {

    class CalendarDialogBuilder(val context: Context) {
        var positiveText: String? = null
        var negativeText: String? = null
        var positiveListener: DialogInterface.OnClickListener? = null
        var negativeListener: DialogInterface.OnClickListener? = null
        lateinit var memoryPainter: CalendarPainter
        var calendarView: Miui9Calendar? = null

        /**
         * Read once, when the builder is constructed. populateNodes replaces a null value with a
         * fallback curve, so later node lookups always see a curve.
         */
        var curveItem: CurveResult.CurveResultItem? = App.taskCreateViewModel.selectedCurve.value
        /**
         * Day picked on the calendar. It starts as the builder's creation instant and is replaced
         * by a day-start value each time the calendar reports a date.
         */
        var selectedDate = Date()
        /**
         * Days from the picked day to the nearest later node day, used only for the toast on
         * confirm. It is reset to 0 whenever the pick lands exactly on a node.
         */
        var dayOffset = 0

        var defaultDays = 15
        var cancelable = true

        @SuppressLint("WrongConstant")
        fun create(): CalendarDialog {
            val dialog = CalendarDialog(context, R.style.msg_dialog)
            val inflater = LayoutInflater.from(context)
            val view = inflater.inflate(R.layout.layout_calender_dialog, null)

            val negativeButton = view.findViewById<TextView>(R.id.negativeButton)
            val positiveButton = view.findViewById<TextView>(R.id.positiveButton)
            val calendarTitle = view.findViewById<TextView>(R.id.calendarTitle)
            val dividerView = view.findViewById<View>(R.id.divider)

            calendarView = view.findViewById(R.id.miui9Calendar)

            val turnSelectView = view.findViewById<RecyclerView>(R.id.turnSelectView)
            val adapter = TurnSelectAdapter(context)
            turnSelectView.adapter = adapter
            // Must run before the listeners are wired, because they and findNodeIndex read
            // curveItem, which this call may fill in.
            populateNodes(adapter)

            // Moves the calendar to the day node.time minutes before now; for example, time 1440
            // gives the same clock time yesterday. The selected position is the node.no returned
            // by findNodeIndex, not the list index.
            adapter.setOnItemClickListener({ node, pos ->
                AppLog.debug("TTTTT", "adapter click = ${node.time}")
                val calendar = Calendar.getInstance()
                calendar.time = Date()
                calendar.add(Calendar.MINUTE, -node.time)
                val selectDate = calendar.time
                val dateStr = formatDate(selectDate)
                calendarView?.jumpDate(dateStr)
                val nodeIdx = findNodeIndex(selectDate)
                adapter.setSelectedPosition(nodeIdx)
                adapter.setHighlightPosition(-1)
                dayOffset = 0
                adapter.notifyDataSetChanged()
            })
            calendarView?.setStretchCalendarEnable(false)
            // Updates the year/month title on every change, then syncs the node list to the
            // checked day.
            calendarView?.setOnCalendarChangedListener { baseCalendar, year, month, localDate, dateChangeBehavior ->
                calendarTitle.text = "${year}年${month}月"

                // With no checked day the title still updates, but node selection and dayOffset
                // keep their old values.
                if (localDate == null) return@setOnCalendarChangedListener
                val instance = Calendar.getInstance()
                instance.time = localDate.toDate()
                UiUtils.resetTimeOfDay(instance)

                this.selectedDate = instance.time


                var idx = localDate?.toDate()?.run { findNodeIndex(this) } ?: -1
                if (idx >= 0) {
                    adapter.setSelectedPosition(idx)
                    adapter.setHighlightPosition(-1)
                    dayOffset = 0
                } else {
                    // The loop has no break, so later nodes overwrite earlier results. A node day
                    // on or after the pick sets nodeIdx and dayOffset, and an earlier one clears
                    // the selection and highlights the last nodeIdx. With nodes 0, 1440 and 4320
                    // minutes back and a pick two days ago, the first two nodes qualify (dayOffset
                    // 2, then 1, nodeIdx 2), and the third highlights 2.
                    curveItem?.run {
                        noderesult?.run {
                            this.nodes?.let {
                                var idx = 0
                                var nodeIdx = 0
                                for (node in it) {
                                    val cal = Calendar.getInstance()
                                    cal.time = Date()
                                    cal.add(Calendar.MINUTE, -node.time)
                                    UiUtils.resetTimeOfDay(cal)
                                    if (cal.time >= instance.time) {
                                        nodeIdx = node.no
                                        // Whole days, rounded, so a 23- or 25-hour day across a
                                        // daylight-saving change still counts as one. For example,
                                        // a node day three days after the selection gives
                                        // 259200000 / 86400000 = 3.
                                        dayOffset = Math.round((cal.timeInMillis - instance.timeInMillis)/ (1000 * 60 * 60 * 24f))
                                        // When even the last node's day is on or after the pick,
                                        // no node follows it. The highlight then moves one past
                                        // that index and the offset is dropped.
                                        if(idx == curveItem?.noderesult?.nodes?.size?.minus(1)) {
                                            adapter.setSelectedPosition(-1)
                                            adapter.setHighlightPosition(idx + 1)
                                            dayOffset = 0
                                        }
                                    } else {
                                        adapter.setSelectedPosition(-1)
                                        adapter.setHighlightPosition(nodeIdx)
                                    }
                                    idx++
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged()
            }
            calendarView?.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED)
            // Throws if selectedDate has no value when create() runs.
            val selectedDate = App.taskCreateViewModel.selectedDate.value!!
            val dateStr = formatDate(selectedDate)
            AppLog.error("TTTTT", "format date = $dateStr")
            // The jump is deferred to the view's message queue instead of running during setup.
            calendarView?.post {
                calendarView?.jumpDate(dateStr)
            }

            memoryPainter = CalendarPainter(context, calendarView)
            calendarView!!.setCalendarPainter(memoryPainter)

            // The earliest selectable day is the first node's day, so firstItem!! throws when the
            // curve has no nodes. The range ends one year from today.
            val firstItem = curveItem?.noderesult?.nodes?.firstOrNull()?.time
            val startCal = Calendar.getInstance().apply {
                time = Date()
                add(Calendar.MINUTE, -(firstItem!!.toInt()))
                UiUtils.resetTimeOfDay(this)
            }
            val endCal = Calendar.getInstance().apply {
                time = Date()
                add(Calendar.YEAR, 1)
                UiUtils.resetTimeOfDay(this)
            }
            calendarView!!.setDateInterval(formatDate(startCal.time), formatDate(endCal.time))

            // Text and listeners are applied only when both labels are set; otherwise the buttons
            // keep the layout's defaults.
            if (!TextUtils.isEmpty(this.positiveText) && !TextUtils.isEmpty(this.negativeText)) {
                positiveButton.text = this.positiveText
                negativeButton.text = this.negativeText
                if (this.positiveListener != null) {
                    // Clicking does not dismiss the dialog by itself. The listener receives the
                    // dialog and decides.
                    positiveButton.setOnClickListener {
                        // If the calendar never reported a day, this stores the builder's creation
                        // instant.
                        App.taskCreateViewModel.selectedDate.value = this.selectedDate
                        if(dayOffset != 0) {
                            ToastUtils.showShort("将会${dayOffset}天后在首页展示")
                        }
                        positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE)
                    }
                }
                if (this.negativeListener != null) {
                    negativeButton.setOnClickListener {
                        negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
                    }
                }
            }
            dialog.setCancelable(this@CalendarDialogBuilder.cancelable)
            // The dialog is 92% of the screen width, with height fitting its content.
            dialog.setContentView(view, ViewGroup.LayoutParams((ScreenUtil.getScreenWidth(this@CalendarDialogBuilder.context) * 0.92).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
            return dialog
        }

        /**
         * Returns the node.no of the first node whose day matches the given date's day, or -1 when
         * none matches or no nodes exist. Both sides go through UiUtils.resetTimeOfDay before the
         * Date comparison, so the time within the day does not matter. node.time!! throws for a
         * node without a time.
         */
        fun findNodeIndex(selectDate: Date): Int {
            val instanceTmp = Calendar.getInstance()
            instanceTmp.time = selectDate
            UiUtils.resetTimeOfDay(instanceTmp)
            curveItem?.run {
                noderesult?.run {
                    this.nodes?.let {
                        for((idx, node) in it.withIndex()) {
                            Calendar.getInstance().apply {
                                time = Date()
                                add(Calendar.MINUTE, -(node.time!!.toInt()))
                                UiUtils.resetTimeOfDay(this)
                                if(instanceTmp.time == this.time) {
                                    return node.no
                                }
                            }
                        }
                    }
                }
            }
            return -1
        }

        /**
         * Uses the default locale and time zone. This yyyy-MM-dd string is the form passed to
         * jumpDate and setDateInterval.
         */
        fun formatDate(date: Date?): String {
            return SimpleDateFormat("yyyy-MM-dd").format(date)
        }

        /**
         * Falls back to an eight-node curve when none is set and stores it in curveItem, so every
         * later lookup in this builder uses the same list. The adapter receives a mutable copy of
         * the nodes.
         */
        fun populateNodes(adapter: TurnSelectAdapter) {
            if(curveItem == null) {
                val nodes = mutableListOf<CurveNodeResult.Node>()
                nodes.add(CurveNodeResult.Node(1, 0))
                nodes.add(CurveNodeResult.Node(2, 1440))
                nodes.add(CurveNodeResult.Node(3, 4320))
                nodes.add(CurveNodeResult.Node(4, 8640))
                nodes.add(CurveNodeResult.Node(5, 20160))
                nodes.add(CurveNodeResult.Node(6, 41760))
                nodes.add(CurveNodeResult.Node(7, 128160))
                nodes.add(CurveNodeResult.Node(8, 257760))
                curveItem = CurveResult.CurveResultItem(0, "艾宾浩斯遗忘曲线", 1, 1, ",", 1, CurveNodeResult("艾宾浩斯遗忘曲线", nodes))
            }

            adapter.submitList(curveItem?.noderesult?.nodes?.toMutableList())
        }

        /**
         * Both labels must be non-empty for create() to use either button.
         */
        fun setNegativeButton(text: String?, listener: DialogInterface.OnClickListener?): CalendarDialogBuilder {
            negativeText = text
            negativeListener = listener
            return this
        }

        fun setPositiveButton(text: String?, listener: DialogInterface.OnClickListener?): CalendarDialogBuilder {
            positiveText = text
            positiveListener = listener
            return this
        }

        /**
         * Builds a new dialog on each call; earlier dialogs are neither reused nor dismissed.
         */
        fun show(): CalendarDialog {
            val dialog = create()
            dialog.show()
            return dialog
        }
    }
}
