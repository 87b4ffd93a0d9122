/*
 * Binds the nodes of a review curve into preview rows, each showing its ordinal, a date, the gap
 * from the previous node and a status text coloured by outcome. Nodes arrive through submitList
 * and the optional task schedule through setSchedules. Both are copied into local lists because
 * each row reads its neighbour at position - 1 and compares itself with the last index. Without
 * schedules the rows show the curve's planned day offsets. With schedules, row n reads
 * scheduleBeans[n], so the schedule list must be at least as long as the node list.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemNodePreviewBinding
import com.melvelor.memoryhelper.net.result.CurveNodeResult
import com.melvelor.memoryhelper.net.result.ScheduleResult
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.abs
import time.TimeUtil
import app.util.AppLog
import app.util.UiUtils

class PreviewCurveAdapter(context: Context) :
    DeviceDataBindingAdapter<CurveNodeResult.Node, ItemNodePreviewBinding>(
        context,
        object : DiffUtil.ItemCallback<CurveNodeResult.Node>() {

            /**
             * Items and contents are both compared by equality, so any changed field makes a node
             * count as a different item rather than an update.
             */
            override fun areItemsTheSame(
                oldItem: CurveNodeResult.Node,
                newItem: CurveNodeResult.Node
            ): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: CurveNodeResult.Node,
                newItem: CurveNodeResult.Node
            ): Boolean {
                return oldItem == newItem
            }
        }
    ) {

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_node_preview
    }

    // Indexed in step with nodes, and left empty when no task is given.
    private val scheduleBeans = ArrayList<ScheduleResult.ScheduleBean>()
    private val nodes = ArrayList<CurveNodeResult.Node>()

    // A null argument keeps the previous schedules. Nothing is redrawn here, so call this before
    // submitList.
    fun setSchedules(schedules: List<ScheduleResult.ScheduleBean>?) {
        AppLog.error("TTTTT", "CurveListAdapter submitCurveList count: ${schedules?.size ?: 0} ")
        schedules?.let {
            scheduleBeans.clear()
            scheduleBeans.addAll(schedules)
        }
    }

    // A null list leaves the local copy untouched but is still passed to the base adapter.
    override fun submitList(nodeList: List<CurveNodeResult.Node>?) {
        AppLog.error("TTTTT", "CurveListAdapter nodeList count: ${nodeList?.size ?: 0} ")
        nodeList?.let {
            nodes.clear()
            nodes.addAll(nodeList)
        }
        super.submitList(nodeList)
    }

    override fun bindItem(
        binding: ItemNodePreviewBinding?,
        item: CurveNodeResult.Node,
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // Every branch sets all three text colours, because a recycled row otherwise keeps the
        // colour of its previous item.
        binding?.apply {
            rankLabel.text = if (position == 0) "首次开启" else "复习时间"
            tvCurveDate.text = "${position + 1}"
            tvCurveDate.setTextColor(context.resources.getColor(R.color.colorAccent))
            if (position == 0) {
                tvDate.visibility = View.GONE
                tvDayInterval.visibility = View.GONE
                line2.visibility = View.GONE
                if (scheduleBeans.isNotEmpty()) {
                    tvDetail.text =
                        "第1天，准时完成"
                    tvDay.text = formatDate(
                        Date(scheduleBeans[0].timestamp * 1000L)
                    )
                    tvCurveDate.setTextColor(context.resources.getColor(R.color.colorAccent))
                    tvDetail.setTextColor(context.resources.getColor(R.color.colorAccent))
                    tvDay.setTextColor(context.resources.getColor(R.color.colorAccent))
                } else {
                    tvDetail.text =
                        "第1天，未开始"
                    tvDay.text = "--.--.--"
                    tvCurveDate.setTextColor(context.resources.getColor(R.color.sub_text))
                    tvDetail.setTextColor(context.resources.getColor(R.color.sub_text))
                    tvDay.setTextColor(context.resources.getColor(R.color.sub_text))
                }
            } else {
                tvDate.visibility = View.VISIBLE
                tvDayInterval.visibility = View.VISIBLE
                // line2 shows only on the last row, and a single-node list never shows it because
                // row 0 takes the other branch.
                line2.visibility = View.GONE
                if (position == nodes.size - 1) {
                    line2.visibility = View.VISIBLE
                }
                // Node time becomes whole days through integer division by 60 and then 24, so 4320
                // gives 3.
                val frontDays = nodes[position - 1].time / 60 / 24
                val currentDays = nodes[position].time / 60 / 24
                if (scheduleBeans.isNotEmpty()) {
                    val frontScheduleDays = scheduleBeans[position - 1].off_day
                    val currentScheduleDays = scheduleBeans[position].off_day
                    // narrowDays is the actual gap between the two scheduled offsets, and
                    // delayDays is how far it exceeds the planned gap. Nodes at 1440 and 4320 plan
                    // a 2-day gap; schedules at off_day 1 and 4 then give narrowDays 3 and
                    // delayDays 1, shown as a one-day delay.
                    val narrowDays = currentScheduleDays - frontScheduleDays
                    val delayDays = narrowDays - (currentDays - frontDays)
                    tvDayInterval.text = "间隔${narrowDays}天"
                    val schedule = scheduleBeans[position]
                    // timestamp is in seconds, hence the factor 1000. An unlearned row due today
                    // says it is due today, while other unlearned rows get relative text from
                    // getStudyStatus.
                    if (TimeUtil.isToday(scheduleBeans[position].timestamp * 1000L)) {
                        tvDetail.text =
                            "第${currentScheduleDays}天，${
                                if (schedule.is_learned == 0) "未复习，今天复习" else {
                                    if (delayDays == 0) "准时完成" else "延期" + delayDays + "天完成"
                                }
                            }"

                    } else {
                        val studyStatus = getStudyStatus(
                            System.currentTimeMillis() / 1000,
                            scheduleBeans[position].timestamp.toLong()
                        )
                        tvDetail.text =
                            "第${currentScheduleDays}天，${
                                if (schedule.is_learned == 0) studyStatus else {
                                    if (delayDays == 0) "准时完成" else "延期" + delayDays + "天完成"
                                }
                            }"
                    }
                    tvDay.text = formatDate(
                        Date(scheduleBeans[position].timestamp * 1000L)
                    )
                    // Unlearned rows use sub_text, learned rows done on time use colorAccent, and
                    // late rows use light_line.
                    if (schedule.is_learned == 0) {
                        tvCurveDate.setTextColor(context.resources.getColor(R.color.sub_text))
                        tvDetail.setTextColor(context.resources.getColor(R.color.sub_text))
                        tvDay.setTextColor(context.resources.getColor(R.color.sub_text))
                    } else {
                        if (delayDays == 0) {
                            tvCurveDate.setTextColor(context.resources.getColor(R.color.colorAccent))
                            tvDetail.setTextColor(context.resources.getColor(R.color.colorAccent))
                            tvDay.setTextColor(context.resources.getColor(R.color.colorAccent))
                        } else {
                            tvCurveDate.setTextColor(context.resources.getColor(R.color.light_line))
                            tvDetail.setTextColor(context.resources.getColor(R.color.light_line))
                            tvDay.setTextColor(context.resources.getColor(R.color.light_line))
                        }
                    }

                } else {
                    // Without a schedule, the interval and the day number come from the plan
                    // alone. Day numbers are 1-based, so a node at offset 0 days is day 1.
                    tvDayInterval.text = "间隔${currentDays - frontDays}天"
                    tvDetail.text = "第${currentDays + 1}天，未开始"
                    tvDay.text = "--.--.--"
                    tvCurveDate.setTextColor(context.resources.getColor(R.color.sub_text))
                    tvDetail.setTextColor(context.resources.getColor(R.color.sub_text))
                    tvDay.setTextColor(context.resources.getColor(R.color.sub_text))
                }
            }
        }
    }

    fun formatDate(date: Date): String {
        // Builds a new formatter on every call, using the default locale and time zone.
        return SimpleDateFormat("yyyy.MM.dd").format(date)
    }

    // 根据当前时间与排期时间（秒）相差的天数返回复习状态文字
    fun getStudyStatus(currentTimeStamp: Long, recordTimeStamp: Long): String {
        // Both arguments are seconds since the epoch. Each is turned into a Calendar in
        // milliseconds and passed through UiUtils.resetTimeOfDay before the comparison.
        val calendar1 = Calendar.getInstance()
        calendar1.setTimeInMillis(currentTimeStamp * 1000L)
        val calendar2 = Calendar.getInstance()
        calendar2.setTimeInMillis(recordTimeStamp * 1000L)
        UiUtils.resetTimeOfDay(calendar1)
        UiUtils.resetTimeOfDay(calendar2)
        // The 8 hours are added to the current side only, so day equals (record - current - 8h) /
        // 24h as a fraction.
        calendar1.add(Calendar.HOUR_OF_DAY, 8)
        val day =
            (calendar2.timeInMillis - calendar1.timeInMillis).toFloat() / (24 * 60 * 60 * 1000)
        AppLog.debug(
            "TTTTTT",
            "calendar2.timeInMillis = ${calendar2.timeInMillis} , calendar1.timeInMillis = ${calendar1.timeInMillis}"
        )
        // Worked values, with both calendars at the same clock time: one day ahead gives 0.67,
        // read as tomorrow; two days ahead gives 1.67, shown as 2 days later; one day behind gives
        // -1.33, read as yesterday; three days behind gives -3.33, shown as 3 days ago.
        return if (day >= 0) {
            if (day <= 1) {
                "未开始，明天复习"
            } else {
                "未开始，${day.toInt() + 1}天后复习"
            }
        } else {
            if (day >= -2) {
                "未复习，应在昨天复习"
            } else {
                "未复习，应在${abs(day).toInt()}天前复习"
            }
        }
    }
}
