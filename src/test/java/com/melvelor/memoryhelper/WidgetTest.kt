/*
 * Tests the home-screen widget end to end: the row factory from WidgetService, the provider's
 * broadcasts, and the daily AlarmManager refresh. signIn sets the shared uid and category id and
 * binds widget id 7; create and serverStudy depend on those. Rows are built from the factory the
 * way a host would and read back as texts. hostRow puts one row into the widget's ListView so taps
 * go through real click handling. Server data reaches the widget either after MainActivity loads
 * its today list or after the refresh alarm, never at creation.
 */
package com.melvelor.memoryhelper

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.RemoteViewsService.RemoteViewsFactory
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.little.MyAppWidgetProvider
import com.melvelor.memoryhelper.little.WidgetService
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.HomeResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.today.TodayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

/** The home-screen widget — its rows, taps on them, and the daily refresh. */
class WidgetTest : AppTestBase() {
    /**
     * Getters, so each use reads the shadows of the current app.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))
    private val alarms get() = shadowOf(app.getSystemService(AlarmManager::class.java))
    /**
     * The id bound in signIn must match the one passed to the factory and read back from the
     * manager.
     */
    private val widgetId = 7
    /**
     * Set by signIn. create defaults to english, so signIn must run first.
     */
    private var uid = 0
    private var english = 0


    /** A device account signed in on this phone, with the category 英语; a widget placed on the home screen. */
    private fun signIn() {
        val user = call<MemoryRegisterResult.RegisterInfoResult> { ds.deviceRegister(it) }!!
        uid = user.user_id
        PreferenceStore.setUserId(app, uid.toString())
        PreferenceStore.setUserToken(app, user.token)
        english = call<CategoryResult.CategoryBean> { ds.createCategory("$uid", 0xFF3366CC.toInt(), "英语", it) }!!.category_id
        // Binding the id to the provider is what gives getViewFor views once the provider updates.
        widgets.bindAppWidgetId(widgetId, ComponentName(app, MyAppWidgetProvider::class.java))
    }

    /**
     * Category 0 puts an item under the widget's trailing header 其他, as the expectations below
     * show.
     */
    private fun create(title: String, category: Int = english, curve: Int = 1) {
        call<MemoryRegisterResult.RegisterInfoResult> { ds.createStudy(CreateStudyBody(uid, title, 0, category, curve, null, "", "", ""), it) }
    }

    /**
     * Reads the item from the server's home data, not from the widget.
     */
    private fun serverStudy(title: String): StudyResult.Study =
        call<HomeResult.HomeTaskResult> { ds.getHomeDatas("$uid", it) }!!.study.first { it.title == title }

    /** The rows' factory, as the widget host gets it from WidgetService. */
    private fun factory(): RemoteViewsFactory = Robolectric.setupService(WidgetService::class.java)
        .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).also { it.onCreate() }

    /** Row i as the host inflates a collection item. */
    private fun row(f: RemoteViewsFactory, i: Int, parent: ViewGroup = FrameLayout(app)): View =
        f.getViewAt(i).apply { addFlags(RemoteViews.FLAG_WIDGET_IS_COLLECTION_CHILD) }.apply(app, parent)

    private fun isHeader(row: View) = row.findViewById<View>(R.id.widget_list_main_head_text) != null

    /** Each row: a header as "# name", an item as its texts (title, due words, progress). */
    private fun rows(f: RemoteViewsFactory): List<List<String>> =
        (0 until f.count).map { row(f, it) }.map { if (isHeader(it)) listOf("# " + texts(it)[0]) else texts(it) }

    private fun widgetTexts() = texts(widgets.getViewFor(widgetId))

    /** Row i shown inside the widget's list, as the host shows it. */
    private fun hostRow(f: RemoteViewsFactory, i: Int): Pair<ListView, View> {
        val list = widgets.getViewFor(widgetId).findViewById<ListView>(R.id.widget_list)
        val row = row(f, i, list)
        list.adapter = object : BaseAdapter() {
            override fun getCount() = 1
            override fun getItem(position: Int) = row
            override fun getItemId(position: Int) = 0L
            override fun getView(position: Int, convertView: View?, parent: ViewGroup?) = row
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 600, 800)
        return list to row
    }

    /** The phone turns: the home screen draws the widget afresh from its last views, and a row tap opens the app. */
    private fun turnAndTapRow(f: RemoteViewsFactory) {
        // The widget views are rebuilt from the last ones sent before the tap, so row taps must
        // survive that rebuild.
        widgets.reconstructWidgetViewAsIfPhoneWasRotated(widgetId)
        val (list, item) = hostRow(f, 1)
        list.performItemClick(item, 0, 0)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    private fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun todayListFillsTheWidgetUnderCategoryHeadersAtMostTwenty() {
        signIn()
        val f = factory()
        // The launcher places the widget before the app has ever loaded its list.
        MyAppWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(widgetId)))
        // Before the app has loaded anything, the widget shows only its loading text and the
        // factory has no rows.
        assertEquals(listOf("加载中…"), widgetTexts())
        val main = openMain()
        waitFor { widgets.getViewFor(widgetId) != null }
        assertEquals(listOf("加载中…"), widgetTexts())
        assertEquals(0, f.count)

        // The quota of 30 allows all 21 items. The widget keeps 20, ten per category, so rows are
        // 2 headers plus 20 items: 22 in all, and 其他11 is left out.
        server.freeQuota = 30
        for (i in 1..10) { create("英语$i"); create("其他$i", 0) }
        create("其他11", 0)
        (main.fragmentMgr.findFragmentByTag("TodayFragment") as TodayFragment).loadHomeData()

        waitFor { f.count > 0 }
        val shape = rows(f).map { if (it[0].startsWith("#")) it[0] else it[0].take(2) }
        assertEquals(listOf("# 英语") + List(10) { "英语" } + "# 其他" + List(10) { "其他" }, shape)
        // An item not yet started shows the first-open text and progress 1 of the 8 nodes of curve
        // 1.
        assertEquals(listOf("首次开启", "1/8"), rows(f)[1].drop(1))
        assertTrue(widgets.getViewFor(widgetId).findViewById<View>(R.id.widget_list) != null)
    }

    @Test
    fun tappingAnItemOpensTheAppAndTappingItsIconCompletesTheReview() {
        signIn()
        create("光合作用")
        create("细胞分裂")
        openMain()
        val f = factory()
        // Three rows: one header and two items.
        waitFor { f.count == 3 }
        val title = rows(f)[1][0]

        val (list, item) = hostRow(f, 1)
        list.performItemClick(item, 0, 0)
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(WelcomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // Tapping the row opens WelcomeActivity and leaves the review untouched.
        assertEquals(0, serverStudy(title).progress)

        // Tapping the row's icon completes the review. Each wait round advances the main looper
        // 500 ms so delayed work runs, until the due text becomes "明天".
        hostRow(f, 1).second.findViewById<View>(R.id.iv_preview_bg).performClick()
        waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            rows(f).getOrNull(1)?.get(1) == "明天"
        }
        assertEquals(listOf(title, "明天", "1/8"), rows(f)[1])
        assertEquals(1, serverStudy(title).progress)
        assertEquals(1, serverStudy(title).is_learned)
        // The running app was told: its today list was reloaded with the review done.
        waitFor { App.taskCreateViewModel.studyList.value!!.first { it.title == title }.progress == 1 }
        // The other item stays unstarted after the first one's review.
        assertEquals(listOf("首次开启", "1/8"), rows(f)[2].drop(1))
    }

    @Test
    fun enablingSetsTheDailyAlarmAndDisablingCancelsIt() {
        // Enabling schedules exactly one alarm, with the update action, at the next 0:05 and at
        // most a day ahead.
        MyAppWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals("com.memoryhelper.ACTION_ALARM_UPDATE", shadowOf(alarm.operation).savedIntent.action)
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtTime }
        assertEquals(0, at.get(Calendar.HOUR_OF_DAY))
        assertEquals(5, at.get(Calendar.MINUTE))
        val ahead = alarm.triggerAtTime - System.currentTimeMillis()
        assertTrue("next 0:05 is $ahead ms ahead", ahead > 0 && ahead <= 24 * 3600 * 1000L)

        // Disabling cancels it, leaving no scheduled alarms.
        MyAppWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED))
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun dailyAlarmRefreshesTheListFromTheServerInCategoryOrder() {
        signIn()
        val maths = call<CategoryResult.CategoryBean> { ds.createCategory("$uid", 0, "数学", it) }!!.category_id
        // Resorting puts maths before english. The widget headers follow that order, with 其他 last.
        call<Any> { ds.resortCategory("$uid", "$maths,$english", it) }
        server.nowOffsetMillis = -60_000  // a minute before the next item: created_at orders a category's items
        create("其他1", 0)
        create("英语1")
        create("数学1", maths)
        server.nowOffsetMillis = 0
        val f = factory()
        MyAppWidgetProvider().onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED))

        alarms.fireAlarm(alarms.scheduledAlarms.single())
        // Six rows: three headers, each over one item.
        waitFor { f.count == 6 }
        assertEquals(listOf("# 数学", "数学1", "# 英语", "英语1", "# 其他", "其他1"), rows(f).map { it[0] })

        create("英语2")
        // A new item does not appear until the next refresh, so the count stays 6.
        assertEquals(6, f.count)
        alarms.fireAlarm(alarms.scheduledAlarms.single())  // set again for the next day after each run
        waitFor { f.count == 7 }
        assertEquals(listOf("# 数学", "数学1", "# 英语", "英语1", "英语2", "# 其他", "其他1"), rows(f).map { it[0] })
        // Each run sets the next alarm in place of the old one, so exactly one stays scheduled.
        assertEquals(1, alarms.scheduledAlarms.size)

        // After a review from the widget, and after a refresh that cannot reach the server, the rows still work.
        hostRow(f, 1).second.findViewById<View>(R.id.iv_preview_bg).performClick()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); rows(f)[1][1] == "明天" }
        turnAndTapRow(f)
        // A server is started and stopped at once, and its URL becomes the base URL, so the next
        // refresh cannot connect. The rows must still open the app afterwards.
        System.setProperty("memoryhelper.baseUrl", standin.StandInServer.start().also { it.stop() }.url())
        alarms.fireAlarm(alarms.scheduledAlarms.single())
        frame()
        turnAndTapRow(f)
    }

    @Test
    fun dueWordsCountWholeDaysFromToday() {
        signIn()
        // Three nodes give progress out of 3. Node time 2880 is what makes an item started today
        // show as due in two days.
        val twoDayGap = call<CurveResult.CurveResultItem> {
            ds.createCurve("$uid", "隔两天", """{"name":"隔两天","nodes":[{"no":1,"time":0},{"no":2,"time":2880},{"no":3,"time":7200}]}""", it)
        }!!.curve_id
        val day = 24 * 3600 * 1000L
        // Each item is started the given number of days ago. On curve 1, starting 1 day ago makes
        // it due today, so starting 3 days ago makes it 2 days late.
        for ((title, daysAgo, curve) in listOf(Triple("逾期两天", 3, 1), Triple("今天到期", 1, 1), Triple("刚复习", 0, twoDayGap))) {
            server.nowOffsetMillis = -daysAgo * day
            create(title, curve = curve)
            call<StudyResult.Study> { ds.startStudy("1", serverStudy(title).id, it) }
        }
        server.nowOffsetMillis = 0
        create("未开始")
        val f = factory()

        // Sending the update action straight to the provider refreshes the list without firing the
        // alarm.
        MyAppWidgetProvider().onReceive(app, Intent("com.memoryhelper.ACTION_ALARM_UPDATE"))
        // Five rows: the 英语 header and four items.
        waitFor { f.count == 5 }
        val due = rows(f).drop(1).associate { it[0] to it.drop(1) }
        assertEquals(listOf("延迟2天", "2/8"), due["逾期两天"])
        assertEquals(listOf("今天复习", "2/8"), due["今天到期"])
        assertEquals(listOf("2天后", "1/3"), due["刚复习"])
        assertEquals(listOf("首次开启", "1/8"), due["未开始"])
    }
}
