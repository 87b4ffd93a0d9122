/*
 * Home-screen widget provider that shows a list of studies. The list comes from a JSON cache in
 * PreferenceStore or, while that cache is empty, from the first 20 entries of
 * App.taskCreateViewModel.studyList. Enabling the widget schedules an exact alarm for 00:05. Each
 * alarm broadcast requests home data, redraws every widget at once and re-arms the alarm.
 * HomeDataCallback sorts the fetched studies, caches the first 20 as JSON and broadcasts
 * ACTION_APPWIDGET_UPDATE so onUpdate redraws from the new cache. Item clicks come back as
 * ACTION_ITEM_CLICK broadcasts, and startStudyFromWidget swaps the started study into the cache.
 */
package com.melvelor.memoryhelper.little

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews
import app.preferences.PreferenceStore
import app.util.AppLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.WelcomeActivity
import com.melvelor.memoryhelper.net.datasource.BaseDataSource.PanelRequestCallback
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.HomeResult.HomeTaskResult
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.net.result.StudyResult.Study
import github.leavesc.reactivehttp.exception.BaseException
import java.util.Calendar
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import widgetservice.WidgetViewsFactory

class MyAppWidgetProvider : AppWidgetProvider() {

    /**
     * Besides the system, this is called directly with a single id from the alarm branch of
     * onReceive and from startStudyFromWidget, so it must read the current cache on every call.
     */
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            // With no cached list and no fallback entries (App.taskCreateViewModel.studyList empty
            // or not set yet), the loading layout is shown instead of the list.
            if (getCachedStudies(context).isNotEmpty()) {
                // Binds the list to WidgetService and passes this widget's id as an extra.
                val intent = Intent(context, WidgetService::class.java).apply {
                    putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    // 以 Intent 内容生成 data URI，使不同小组件的 Intent 可区分
                    data = Uri.parse(toUri(Intent.URI_INTENT_SCHEME))
                }

                val views = RemoteViews(
                    context.packageName,
                    R.layout.app_widget
                ).apply {
                    setRemoteAdapter(R.id.widget_list, intent)
                    // 设置 PendingIntent 模板
                    val clickIntent = Intent(context, MyAppWidgetProvider::class.java).apply {
                        action = ACTION_ITEM_CLICK
                    }
                    WidgetViewsFactory.onDataSetChanged()
                    // One template with request code 0 is shared by every row and every widget,
                    // and FLAG_UPDATE_CURRENT reuses it. FLAG_MUTABLE lets row fill-in intents
                    // merge their extras into it, and onReceive reads "action", "study_id" and
                    // "study_type" from the merged intent.
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        clickIntent,
                        PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                    setPendingIntentTemplate(R.id.widget_list, pendingIntent)
                }

                // 通知数据更新
                appWidgetManager.notifyAppWidgetViewDataChanged(
                    appWidgetId,
                    R.id.widget_list
                )
                appWidgetManager.updateAppWidget(appWidgetId, views)
            } else {
                // The loading layout gets no remote adapter and no click template.
                val views = RemoteViews(
                    context.packageName,
                    R.layout.layout_widget_loading
                )
                appWidgetManager.updateAppWidget(appWidgetId, views)
            }
        }
    }

    /**
     * Runs when the first instance of this widget is added and arms the first 00:05 alarm.
     */
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        setAlarm(context)
        AppLog.debug(Tag, "onEnabled: 定时任务已设置")
    }

    /**
     * Builds a PendingIntent with the same request code, component and action as setAlarm, so it
     * matches the armed alarm and cancel removes it.
     */
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, MyAppWidgetProvider::class.java).apply {
            action = ACTION_ALARM_UPDATE
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, alarmIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager.cancel(pendingIntent)
        AppLog.debug(Tag, "onDisabled: 定时任务已取消")
    }

    /**
     * super runs first so the standard widget broadcasts still reach onUpdate, onEnabled and
     * onDisabled. A null intent or any other action is then ignored here.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent?.action == ACTION_ITEM_CLICK) {
            //widget点击事件
            val action = intent.getStringExtra("action")!!
            // A click broadcast must carry an "action" string extra, or the !! above throws. Any
            // value containing "item" opens the app, and every other value is handled as a click
            // on a study.
            if (action.contains("item")) {
                AppLog.debug(Tag, "点击了 item")
                try {
                    val launchIntent = Intent(context, WelcomeActivity::class.java)
                    // The context here is a receiver context, not an activity, so starting an
                    // activity needs a new task.
                    launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context?.startActivity(launchIntent)
                } catch (e: Exception) {
                    AppLog.error(Tag, "启动 WelcomeActivity 失败: ${e.message}")
                }
            } else {
                // Missing extras become -1 and are passed to startStudyFromWidget unchanged.
                val studyId = intent.getIntExtra("study_id", -1)
                val studyType = intent.getIntExtra("study_type", -1)
                AppLog.debug(Tag, "点击了 $studyId")
                startStudyFromWidget(context!!, studyType, studyId)
            }
        } else if (intent?.action == ACTION_ALARM_UPDATE) {
            // 处理 AlarmManager 定时任务
            AppLog.debug(Tag, "接收到 AlarmManager 广播，开始更新小组件")

            val appWidgetManager = AppWidgetManager.getInstance(context)
            val appWidgetIds = appWidgetManager.getAppWidgetIds(
                ComponentName(
                    context!!,
                    MyAppWidgetProvider::class.java
                )
            )

            // 通知所有小组件更新
            for (appWidgetId in appWidgetIds) {
                // Each widget gets its full views from the cached list at once. One home-data
                // request is made per widget id, and HomeDataCallback later sends the update
                // broadcast that runs onUpdate.
                MemoryDataSource(
                    null,
                    context
                ).getHomeDatas(PreferenceStore.getUserId(context), HomeDataCallback(context))
                onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
            }

            // The alarm is exact and one-shot, so it is re-armed on every alarm broadcast.
            // setAlarm moves a 00:05 that has already passed to the next day, so this arms the
            // following night.
            setAlarm(context)
        }
    }

    /**
     * Handles the home-data response. On success it rebuilds the cached widget list and asks every
     * widget instance to redraw. The context must be non-null because of the !! below.
     */
    class HomeDataCallback(private val context: Context?) :
        PanelRequestCallback<HomeTaskResult> {
        override fun onSuccess(t: HomeTaskResult) {
            super.onSuccess(t)
            AppLog.debug(Tag, "getHomeDatas onSuccess = $t")
            if (t != null) {
                // Kotlin's sortedWith is stable, so the last sort decides the main order and the
                // earlier ones only break ties. The result is category sort_no descending, then
                // category id ascending with id 0 last, then created_at ascending. Example:
                // A(sort_no 2, cat 0), B(sort_no 2, cat 5) and C(sort_no 3, cat 7) end up as C, B,
                // A.
                val studies = t.study.sortedWith(CreatedAtComparator())
                    .sortedWith { a, b -> compareByCategoryId(a, b) }
                    .sortedWith(CategorySortComparator())
                    .toMutableList()
                // Only the first 20 entries after sorting are cached, the same cap as the fallback
                // in getCachedStudies and the write in startStudyFromWidget.
                val list = studies.take(20)
                val gson = Gson()
                val json = gson.toJson(list)
                PreferenceStore.setWidgetStudyList(context!!, json)
                // 获取 AppWidgetManager
                val appWidgetManager = AppWidgetManager.getInstance(context)
                // 获取指定 AppWidgetProvider 类的组件名
                val componentName =
                    ComponentName(context!!, MyAppWidgetProvider::class.java)
                // 获取所有已添加的小组件的 ID
                val appWidgetIds =
                    appWidgetManager.getAppWidgetIds(componentName)
                // 创建 Intent，指定要触发的 AppWidgetUpdate 操作
                val updateIntent =
                    Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                // 将小组件的 ID 添加到 Intent 中
                updateIntent.putExtra(
                    AppWidgetManager.EXTRA_APPWIDGET_IDS,
                    appWidgetIds
                )
                // 设置 Intent 的组件为当前应用的 AppWidgetProvider
                updateIntent.component = componentName
                // 发送广播，触发 AppWidgetProvider 的 onUpdate 方法
                context?.sendBroadcast(updateIntent)
            }
        }

        /**
         * The cache is left as it was, so widgets keep the list they were drawn with before the
         * request.
         */
        override fun onFail(exception: BaseException) {
            super.onFail(exception)
            AppLog.debug(Tag, "getHomeDatas onFail = $exception")
        }

        /**
         * Orders by created_at, smallest first. It is the innermost tie-break of the chain above.
         */
        class CreatedAtComparator : Comparator<Study> {
            override fun compare(a: Study, b: Study): Int {
                return compareValues(a.created_at, b.created_at)
            }
        }

        companion object {
            /**
             * Category id 0 sorts after every other id, and other ids sort ascending. Example: (0,
             * 4) gives 1, so 4 comes first; (3, 7) gives -4, so 3 comes first.
             */
            fun compareByCategoryId(a: Study, b: Study): Int {
                val categoryIdA = a.category.category_id
                val categoryIdB = b.category.category_id
                return if (categoryIdA == categoryIdB) {
                    0
                } else if (categoryIdA == 0) {
                    1
                } else if (categoryIdB == 0) {
                    -1
                } else {
                    categoryIdA - categoryIdB
                }
            }
        }

        class CategorySortComparator : Comparator<Study> {
            override fun compare(a: Study, b: Study): Int {
                // Negating both values turns an ascending compare into a descending one: sort_no 5
                // (-5) sorts before sort_no 2 (-2).
                return compareValues(-a.category.sort_no, -b.category.sort_no)
            }
        }
    }


    /**
     * Uses the same request code, component and action on every call, so FLAG_UPDATE_CURRENT
     * yields the same PendingIntent and a new alarm replaces the old one instead of adding a
     * second.
     */
    private fun setAlarm(context: Context) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val alarmIntent = Intent(context, MyAppWidgetProvider::class.java).apply {
            action = ACTION_ALARM_UPDATE
        }
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, alarmIntent,
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        // 设置为 0 点 5 分
        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 5)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // 如果当前时间已过 0:05，则设置为明天
            if (before(Calendar.getInstance())) {
                // Example: at 14:30, today's 00:05 is already past, so the target becomes 00:05
                // tomorrow. At 00:03 it stays today at 00:05.
                add(Calendar.DAY_OF_MONTH, 1)
            }
        }

        // RTC_WAKEUP with setExactAndAllowWhileIdle fires at that wall-clock time even while the
        // device is idle. It fires once, which is why the alarm branch of onReceive calls setAlarm
        // again.
        alarmManager.setExactAndAllowWhileIdle(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            pendingIntent
        )
        AppLog.debug(
            Tag,
            "AlarmManager 设置完成，目标时间: ${calendar.time}"
        )
    }

    /**
     * Returns a new mutable list that callers may edit in place. While the cached string is empty,
     * it returns up to 20 entries of studyList, or an empty list if studyList has no value.
     */
    private fun getCachedStudies(context: Context): MutableList<StudyResult.Study> {
        val gson = Gson()

        // Gson needs the full generic type to rebuild Study elements, because List<Study> alone is
        // erased at runtime.
        val typeToken = object : TypeToken<List<StudyResult.Study>>() {}.type

        // 读取缓存的列表并反序列化；缓存为空时取排序后的前 20 条
        val studies: MutableList<StudyResult.Study> = if (PreferenceStore.getWidgetStudyList(context)
                .isEmpty()
        ) {
            val sortStudies =
                App.taskCreateViewModel.studyList.value.orEmpty()
            sortStudies.take(20).toMutableList()
        } else {
            gson.fromJson(
                PreferenceStore.getWidgetStudyList(
                        context
                    ), typeToken
            )
        }
        return studies
    }

    /**
     * Asks the server to start the study. On success it puts the returned study in place of the
     * cached entry with the same task_id, so list order and position are kept, then saves the
     * cache again and redraws every widget. studyType is sent as its decimal string.
     */
    fun startStudyFromWidget(context: Context, studyType: Int, studyId: Int) {
        MemoryDataSource(null, context).startStudy(
            studyType.toString(), studyId,
            object : PanelRequestCallback<StudyResult.Study> {
                override fun onSuccess(t: StudyResult.Study) {
                    super.onSuccess(t)
                    AppLog.debug(Tag, "widget startStudy onSuccess = $t")
                    val gson = Gson()
                    val dispayStudies = getCachedStudies(context)

                    // If no cached entry has that task_id (index -1), the cache and the widgets
                    // are left unchanged.
                    var adapterPostion = dispayStudies.indexOfFirst { it.task_id == t!!.task_id }
                    if (adapterPostion >= 0) {
                        AppLog.debug(Tag, "widget startStudy adapterPostion = $adapterPostion")
                        dispayStudies.removeAt(adapterPostion)
                        dispayStudies.add(adapterPostion, t!!)

                        // 持久化前 20 条
                        val json = gson.toJson(dispayStudies.take(20))

                        PreferenceStore.setWidgetStudyList(context, json)

                        // 延迟 0.5 秒后通知 RemoteViews 重新加载数据
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(500)
                            WidgetViewsFactory.onDataSetChanged()
                        }

                        // 通过 AppWidgetManager 更新小组件界面
                        val appWidgetManager = AppWidgetManager.getInstance(context)
                        val componentName =
                            ComponentName(context, MyAppWidgetProvider::class.java)
                        val appWidgetIds = appWidgetManager.getAppWidgetIds(componentName)
                        for (appWidgetId in appWidgetIds) {
                            appWidgetManager.notifyAppWidgetViewDataChanged(
                                appWidgetId,
                                R.id.widget_list
                            )
                            // onUpdate calls getCachedStudies again, so each widget is redrawn
                            // from the list just written.
                            onUpdate(context, appWidgetManager, intArrayOf(appWidgetId))
                        }
                    }
                    // Sent after every successful start, even when no cached entry matched.
                    // Setting the package limits delivery to receivers in this app.
                    val appWidgetIntent = Intent("com.memoryhelper.APP_WIDGET_ACTION").apply {
                        `package` = context.packageName
                    }
                    context.sendBroadcast(appWidgetIntent)
                }

                override fun onFail(exception: BaseException) {
                    super.onFail(exception)
                    AppLog.debug(Tag, "widget startStudy onFail = $exception")
                }
            })
    }

    companion object {
        private const val Tag = "TTTTT"
        /**
         * Both custom actions are only compared as strings in onReceive. The PendingIntents that
         * carry them name this class explicitly.
         */
        private const val ACTION_ITEM_CLICK = "com.memoryhelper.ACTION_ITEM_CLICK"
        private const val ACTION_ALARM_UPDATE = "com.memoryhelper.ACTION_ALARM_UPDATE"
    }
}
