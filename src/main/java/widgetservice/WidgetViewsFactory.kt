/*
 * Feeds a home-screen collection widget its rows: studies read from stored JSON, or from the
 * in-app list when nothing is stored, with a category header row before each change of category.
 * One shared singleton holds the rows, so setContext must run before onCreate or onDataSetChanged
 * for loadStudies to fill them. getCount and getViewAt then read that same list. getViewAt picks
 * one of two layouts by row type and fills either a header or a study card, whose status text
 * comes from describeDueTime.
 */
package widgetservice

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import app.preferences.PreferenceStore
import app.util.AppLog
import app.util.UiUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.net.result.StudyResult
import time.TimeUtil
import java.util.Calendar
import kotlin.math.abs

object WidgetViewsFactory : RemoteViewsService.RemoteViewsFactory {

    /**
     * Display rows in order: header copies with type -1 between the real studies, rebuilt in full
     * by loadStudies.
     */
    private var studies: MutableList<StudyResult.Study> = mutableListOf()

    /**
     * Holds the application context; loadStudies does nothing until setContext has set it.
     */
    private lateinit var appContext: Context

    fun setContext(context: Context) {
        this.appContext = context.applicationContext
    }

    /**
     * Takes seconds. Both days are cut to midnight and the base moved 8 hours on, so the day
     * difference is never whole: 1 day ahead gives 明天, 3 gives 3天后, 1 or 2 days back give
     * 延迟1天 and 延迟2天, 5 back gives 延迟5天.
     */
    fun describeDueTime(last_time: Long, next_time: Long): String {
        val start = Calendar.getInstance()
        // Inputs are seconds scaled to milliseconds, and both dates are read in the device's
        // default time zone.
        start.timeInMillis = last_time * 1000
        val end = Calendar.getInstance()
        end.timeInMillis = next_time * 1000
        UiUtils.resetTimeOfDay(start)
        UiUtils.resetTimeOfDay(end)
        start.add(Calendar.HOUR_OF_DAY, 8)
        // Float division: n days ahead gives n - 1/3, which toInt truncates to n - 1.
        val diff = ((end.timeInMillis - start.timeInMillis) / (24 * 3600 * 1000f))
        if (diff >= 0) {
            return if (diff <= 1) {
                "明天"
            } else {
                "${diff.toInt() + 1}天后"
            }
        } else {
            return if (diff >= -2) {
                "延迟1天"
            } else {
                "延迟${abs(diff).toInt()}天"
            }
        }
    }

    /**
     * Returning null lets the host show its default loading view.
     */
    override fun getLoadingView(): RemoteViews? {
        return null
    }

    /**
     * Ids are row positions, so an id names a slot in the list, not a particular study.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Both lifecycle entry points reload the shared list; onDataSetChanged runs when the host is
     * told the widget data changed.
     */
    override fun onCreate() {
        loadStudies()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun onDataSetChanged() {
        loadStudies()
        AppLog.debug("TTTTT", "widget onDataSetChanged")
    }

    override fun getViewAt(position: Int): RemoteViews {
        val item = studies[position]
        // Header rows are marked by type -1, which loadStudies sets; the 2 from getViewTypeCount
        // matches these two layouts.
        val layoutId = if (item.type == -1) R.layout.widget_list_head_item else R.layout.widget_list_main_item
        val rv = RemoteViews(appContext.packageName, layoutId)
        if (item.type == -1) {
            with(rv) {
                setTextViewText(R.id.widget_list_main_head_text, if (TextUtils.isEmpty(item.category.category_name)) "其他" else item.category.category_name)
            }
        } else {
            with(rv) {
                setTextViewText(R.id.tv_study_title, item.title)
                if (item.is_learned > 0) {
                    setTextViewText(R.id.iv_warning, describeDueTime(System.currentTimeMillis() / 1000, item.next_time.toLong()))
                    setTextColor(R.id.iv_warning, Color.rgb(200, 200, 200))
                } else {
                    setTextColor(R.id.iv_warning, Color.rgb(245, 38, 122))
                    setTextViewText(R.id.iv_warning, "首次开启")
                }
                // Later setters on the same view replace earlier ones when the RemoteViews are
                // applied, so the checks below work in priority order: learned or not first, then
                // progress 0, then all done last.
                if (item.is_learned > 0) {
                    setTextViewText(R.id.iv_warning, describeDueTime(System.currentTimeMillis() / 1000, item.next_time.toLong()))
                    setTextColor(R.id.iv_warning, Color.rgb(200, 200, 200))
                    setTextViewText(R.id.iv_progress, "${item.progress}/${item.node_count}")
                    setTextColor(R.id.tv_study_title, Color.rgb(200, 200, 200))
                    setImageViewResource(R.id.iv_preview_bg, R.drawable.shape_study_card_s)
                } else {
                    setTextColor(R.id.tv_study_title, Color.rgb(60, 60, 60))
                    // Unlearned items show one more than their progress, so progress 2 of 5 shows
                    // 3/5.
                    setTextViewText(R.id.iv_progress, "${item.progress + 1}/${item.node_count}")

                    // postpone is in seconds; a postpone date of today shows 今天复习, and any other
                    // date shows its day offset from now.
                    if (TimeUtil.isToday(item.postpone * 1000L)) {
                        setTextViewText(R.id.iv_warning, "今天复习")
                        setTextColor(R.id.iv_warning, Color.rgb(89, 84, 213))
                    } else {
                        setTextViewText(R.id.iv_warning, describeDueTime(System.currentTimeMillis() / 1000, item.postpone.toLong()))
                        setTextColor(R.id.iv_warning, Color.rgb(245, 38, 122))
                    }

                    setImageViewResource(R.id.iv_preview_bg, R.drawable.shape_study_urgent_bg)
                }
                // A progress of 0 sets the status to 首次开启, whatever is_learned was.
                if (item.progress == 0) {
                    setTextColor(R.id.iv_warning, Color.rgb(245, 38, 122))
                    setTextViewText(R.id.iv_warning, "首次开启")
                    setTextViewText(R.id.iv_progress, "${item.progress + 1}/${item.node_count}")
                }
                // Checked last, so 全部完成 wins even over progress 0 when node_count is also 0.
                if (item.progress == item.node_count) {
                    setTextColor(R.id.iv_warning, Color.rgb(252, 177, 28))
                    setTextViewText(R.id.iv_warning, "全部完成")
                    setTextViewText(R.id.iv_progress, "${item.progress}/${item.node_count}")
                }

                // The card background carries the study id and type, and the row root carries only
                // the item action; each extra set is merged into the list's click template when
                // tapped.
                val intent = Intent()
                intent.putExtra("action", "study")
                intent.putExtra("study_id", item.id)
                intent.putExtra("study_type", item.type)
                setOnClickFillInIntent(R.id.iv_preview_bg, intent)

                val intent2 = Intent()
                intent2.putExtra("action", "item")
                setOnClickFillInIntent(R.id.widget_list_main_item_root, intent2)
            }

        }
        return rv
    }

    private var currentCategoryId: Int = -1

    /**
     * Rebuilds the rows from scratch on each call; when neither source yields a list, the rows
     * stay empty.
     */
    fun loadStudies() {
        if (::appContext.isInitialized) {
            val gson = Gson()
            val type = object : TypeToken<List<StudyResult.Study>>() {}.type
            val json = PreferenceStore.getWidgetStudyList(appContext)
            // Stored JSON wins; when it is empty, the first 20 studies of the in-app list are used
            // instead.
            val originalData: List<StudyResult.Study>? = if (PreferenceStore.getWidgetStudyList(appContext).isEmpty()) {
                App.taskCreateViewModel.studyList.value?.take(20)
            } else {
                gson.fromJson(json, type)
            }
            AppLog.debug("TTTTT", "originalData size = ${originalData?.size}")
            studies.clear()
            // Reset to -1 so the first study gets a header, unless its category id is itself -1.
            currentCategoryId = -1
            // A header row is inserted before the first study of each category
            originalData?.forEach {
                // Headers mark changes of category, not categories: ids 1,1,2,1 give H1 a b H2 c
                // H1 d, so the input must be grouped for each category to get one header.
                if (it.category.category_id != currentCategoryId) {
                    currentCategoryId = it.category.category_id
                    // A header is a copy of its study with type -1, node_count -999 and is_learned
                    // -1.
                    studies.add(it.copy(type = -1, node_count = -999, is_learned = -1))
                }
                studies.add(it)
            }
        }
    }

    override fun getCount(): Int {
        return studies.size
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * Only the rows are cleared; appContext stays set, so a later onCreate can load them again.
     */
    override fun onDestroy() {
        studies.clear()
    }
}
