/*
 * Shows study tasks in a RecyclerView, grouped under category header rows, on top of
 * DeviceDataBindingAdapter. submitList turns a flat list of studies into a mixed list by putting a
 * copied study marked type -1 in front of each run of studies with a new category. getItemViewType
 * maps that marker to view type 1, and getLayoutId uses the view type to pick the header or task
 * layout. bindItem fills task rows from the study and its matching curve, and describeReviewDate
 * turns timestamps in seconds into day labels. Taps on a task icon go to TodayFragment to start or
 * make up a review.
 */
package com.melvelor.memoryhelper.today

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.LineHeightSpan
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.dialog.ImageDialog
import app.util.AppLog
import app.util.UiUtils
import app.util.ScreenUtil
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.DeviceDataBindingAdapter
import com.melvelor.memoryhelper.MainActivity
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.databinding.ItemStudyCategoryTitleBinding
import com.melvelor.memoryhelper.databinding.ItemStudyTaskBinding
import com.melvelor.memoryhelper.net.result.StudyResult
import java.util.Calendar
import time.ObjectCopier
import time.TimeUtil

class TaskAdapter(context: Context) :
    DeviceDataBindingAdapter<StudyResult.Study, ViewDataBinding>(context, object : DiffUtil.ItemCallback<StudyResult.Study>() {
    /**
     * Both checks use equals, so the differ treats a row as the same item only when every compared
     * field matches; any change shows as a remove plus an insert.
     */
    override fun areItemsTheSame(oldItem: StudyResult.Study, newItem: StudyResult.Study): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: StudyResult.Study, newItem: StudyResult.Study): Boolean {
        return oldItem == newItem
    }

}) {

    // Holds the category of the last header that submitList inserted. It is reset to -1 at the
    // start of each call and acts as the previous category while the list is walked.
    var categoryId = -1
    // The mixed header-and-study list that submitList rebuilds and getItems returns; the differ is
    // given a snapshot copy of it.
    private val items = mutableListOf<StudyResult.Study>()
    // Headers are the copies made in submitList with type -1; every other type value is bound as a
    // task row.
    override fun getItemViewType(position: Int): Int {
        val item = currentList[position]
        return if (item.type == -1) 1 else 0
    }

    // Each case casts the binding to the class of the layout that getLayoutId picked for the same
    // view type, so the two mappings must stay in step.
    override fun bindItem(binding: ViewDataBinding?, item: StudyResult.Study?, holder: RecyclerView.ViewHolder?, position: Int) {
        when (getItemViewType(position)) {
            0 -> {
                binding as ItemStudyTaskBinding
                item?.let {
                    val curveList = App.taskCreateViewModel.curveList.value
                    // curve stays null when the curve list has not loaded or no curve has this
                    // curve_id; the count text then uses null-safe calls.
                    val curve = curveList?.find { curveItem -> curveItem.curve_id == it.curve_id }
                    binding.subtitleText.text = it.title
                    // The count shows progress for a learned study but progress + 1 for an
                    // unlearned one. For example, 2 of 5 nodes unlearned shows 3/5, the round
                    // about to be done.
                    if (it.is_learned > 0) {
                        // The timestamps are in seconds, so the current time is divided by 1000 to
                        // compare in the same unit.
                        val curDate = System.currentTimeMillis() / 1000
                        val dateText = describeReviewDate(curDate, it.next_time.toLong())
                        binding.titleText.text = dateText
                        binding.titleText.setTextColor(Color.rgb(200, 200, 200))
                        binding.countText.text = curve?.curve_name + " " + it.progress + "/" + curve?.noderesult?.nodes?.size
                        binding.countText.setTextColor(Color.rgb(200, 200, 200))
                        binding.subtitleText.setTextColor(Color.rgb(200, 200, 200))
                        binding.iconImage.setImageResource(R.mipmap.task_finish)
                    } else {
                        binding.subtitleText.setTextColor(Color.rgb(60, 60, 60))
                        binding.countText.text = curve?.curve_name + " " + (it.progress + 1) + "/" + curve?.noderesult?.nodes?.size
                        binding.countText.setTextColor(Color.parseColor("#BDBDBD"))
                        AppLog.debug("TTTTT", "study = ${it.title} it.postpone * 1000L = ${it.postpone * 1000L}")
                        // postpone is stored in seconds while isToday is given milliseconds, hence
                        // the * 1000L.
                        if (TimeUtil.isToday(it.postpone * 1000L)) {
                            binding.titleText.text = "今天复习"
                            binding.titleText.setTextColor(Color.rgb(89, 84, 213))
                        } else {
                            val curDate = System.currentTimeMillis() / 1000
                            val dateText = describeReviewDate(curDate, it.postpone.toLong())
                            binding.titleText.text = "应在$dateText"
                            binding.titleText.setTextColor(Color.rgb(245, 38, 122))
                        }
                        binding.iconImage.setImageResource(R.mipmap.task_plan)
                    }
                    // These later checks overwrite the texts set above, so the order sets
                    // priority: the last-node completion text beats the first-round text, which
                    // beats the date labels.
                    if (it.progress == 0) {
                        binding.titleText.setTextColor(Color.rgb(245, 38, 122))
                        binding.titleText.text = "开启首轮复习"
                        binding.countText.text = curve?.curve_name + " " + (it.progress + 1) + "/" + curve?.noderesult?.nodes?.size
                    }
                    val progress = it.progress
                    val lastNode = curve?.noderesult?.nodes?.lastOrNull()
                    // A study counts as finished when its progress equals the number of the
                    // curve's last node.
                    if (lastNode != null && progress == lastNode.no) {
                        binding.titleText.setTextColor(Color.rgb(252, 177, 28))
                        binding.titleText.text = "恭喜你！本任务已全部完成"
                        binding.countText.text = curve?.curve_name + " " + it.progress + "/" + curve?.noderesult?.nodes?.size
                    }
                    binding.iconImage.setOnClickListener { view ->
                        val activity = context as MainActivity
                        val fragment = activity.fragmentMgr.fragments[0] as TodayFragment
                        // A study due today, or one with begin_at 0, opens straight away. Other
                        // studies only get the choice dialog when their postpone date gives the
                        // yesterday label.
                        if (TimeUtil.isToday(it.postpone * 1000L) || it.begin_at == 0) {
                            fragment.startStudy(it)
                        } else {
                            val endDate = it.postpone
                            val curDate = System.currentTimeMillis() / 1000
                            val dateText = describeReviewDate(curDate, endDate.toLong())
                            if (dateText == "昨天复习") {
                                val spannable = SpannableString("补签：补签昨日未完成任务，恢复正常进度。\n完成：延期一天完成任务，后续节点将自动顺延一天。")
                                val dividerIndex = spannable.indexOf('\n')
                                // 在第一行末尾增加额外行距
                                spannable.setSpan(object : LineHeightSpan {
                                    override fun chooseHeight(text: CharSequence, start: Int, end: Int, spanstartv: Int, lineHeight: Int, fm: Paint.FontMetricsInt) {
                                        if (start <= dividerIndex && dividerIndex < end) {
                                            val margin = (8 * context.resources.displayMetrics.density).toInt()
                                            fm.descent += margin
                                            fm.bottom += margin
                                        }
                                    }
                                }, 0, dividerIndex + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                ImageDialog.Builder(context)
                                    .setImageResource(R.mipmap.task_img)
                                    .setContent(spannable)
                                    .setNegativeButton("补签") { dialog, which ->
                                        fragment.surviveStudy(it)
                                        dialog.dismiss()
                                    }
                                    .setPositiveButton("完成", { dialog, which ->
                                        fragment.startStudy(it)
                                        dialog.dismiss()
                                    })
                                    .setCloseVisible(true)
                                    .setCancelable(true)
                                    .create().show()
                            } else {
                                fragment.startStudy(it)
                            }
                        }
                    }
                    // The grey flash lasts 100 ms before the saved background is put back. The
                    // listener reads bindingAdapterPosition when tapped, so it reports the row's
                    // current place, not the position it was bound at.
                    holder!!.itemView.setOnClickListener { view ->
                        if (onItemClickListener != null) {
                            val originalBackground = holder.itemView.background
                            holder.itemView.setBackgroundColor(Color.parseColor("#E0E0E0"))
                            holder.itemView.postDelayed({
                                holder.itemView.background = originalBackground
                            }, 100)
                            onItemClickListener?.onItemClick(getItem(holder.bindingAdapterPosition), holder.bindingAdapterPosition)
                        }
                    }
                }
            }

            1 -> {
                binding as ItemStudyCategoryTitleBinding
                // A header whose category name is null or empty shows the fallback title.
                binding.titleText.text = if (TextUtils.isEmpty(item?.category?.category_name)) "其他" else item?.category?.category_name
                // Only the first row, which is always a header when the list is non-empty, gets
                // the extra 5 dp top margin.
                if (position == 0) {
                    val layoutParams = binding.rootLayout.layoutParams as RecyclerView.LayoutParams
                    layoutParams.topMargin = ScreenUtil.dpToPx(context, 5f)
                    binding.rootLayout.layoutParams = layoutParams
                }
            }


        }
    }

    // Both arguments are Unix seconds. Both calendars go through resetTimeOfDay, then 8 hours are
    // added to the base before the gap is measured in fractional days.
    fun describeReviewDate(lastTime: Long, nextTime: Long): String {
        // 基准时间
        val lastCalendar = Calendar.getInstance().apply {
            timeInMillis = lastTime * 1000
        }

        // 预期复习时间（应复习时间）
        val nextCalendar = Calendar.getInstance().apply {
            timeInMillis = nextTime * 1000
        }

        UiUtils.resetTimeOfDay(lastCalendar)
        UiUtils.resetTimeOfDay(nextCalendar)

        // 基准时间增加8小时偏移量
        lastCalendar.add(Calendar.HOUR_OF_DAY, 8)

        // 计算相差的天数
        val daysBetween = (nextCalendar.timeInMillis - lastCalendar.timeInMillis) / (1000f * 60 * 60 * 24)

        // 判断未来或过去的天数
        return when {
            // With both calendars at the start of their days, a next day one day ahead gives 24 -
            // 8 = 16 h, about 0.67, which is the tomorrow label. Two days ahead gives 40 h, about
            // 1.67, and toInt() + 1 shows 2.
            daysBetween >= 0 -> { // 当前时间或未来时间
                when {
                    daysBetween <= 1 -> "明天复习" // 一天后复习
                    else -> "${daysBetween.toInt() + 1}天后复习" // 距离今天几天
                }
            }

            else -> { // 过去的时间
                // The same day gives -8 h, about -0.33, and one day back gives -32 h, about -1.33;
                // both fall in the yesterday label. Three days back gives -80 h, about -3.33,
                // which shows 3.
                when {
                    daysBetween > -2 -> "昨天复习" // 负一天即为昨天
                    else -> "${kotlin.math.abs(daysBetween).toInt()}天前复习" // 显示几天前
                }
            }
        }
    }


    // When list is null, items is not cleared, so the previous mixed list is submitted again.
    override fun submitList(list: List<StudyResult.Study>?) {
        AppLog.error("TTTTT", "CurveListAdapter submitList count: ${list?.size ?: 0} ")
        categoryId = -1
        if (list != null) {
            items.clear()
            list.forEach { study ->
                if (study.category.category_id != categoryId) {
                    // The header is a copy, so changing type and ids leaves the real study
                    // unchanged. The -999 ids keep it apart from real tasks.
                    val copiedStudy = ObjectCopier.copy(study, StudyResult.Study::class.java).apply {
                        type = -1
                        id = -999
                        task_id = -999
                    }
                    categoryId = copiedStudy.category.category_id
                    items.add(copiedStudy)
                }
                items.add(study)
            }

        }
        AppLog.debug("TTTTT", "over CurveListAdapter studyTask count: ${items.size} ")
        // A copy, so the differ compares against the list it was given before.
        super.submitList(items.toList())
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.item_study_category_title
            else -> R.layout.item_study_task
        }
    }


    // Returns the live backing list, which the next submitList call clears and refills.
    fun getItems(): MutableList<StudyResult.Study> {
        return items
    }
}
