/*
 * Seeds a device account on the test server with four items on two curves, then drives
 * MainActivity's calendar tab. It checks the counts drawn in the month grid, the list for a tapped
 * day, opening an item, and refreshing after changes. seed and create talk to the server directly
 * through call, shifting the server clock so items look created in the past. nodeDays gives each
 * item's review days relative to today, and expectedMarks turns these into per-day counts for the
 * two months that carry them. drawnMarks captures what the grid actually painted by intercepting
 * drawText. Taps and swipes are synthesized MotionEvents at cell positions derived from gridStart.
 */
package com.melvelor.memoryhelper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.MemoryStudyTaskResult.MemoryStudyTaskItem
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.today.CalenderFragment
import com.melvelor.memoryhelper.today.StudyDetailActivity
import com.necer.calendar.Miui9Calendar
import org.joda.time.Days
import org.joda.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The calendar tab's month counts, a day's review list, opening an item, back to today. */
@Config(qualifiers = "w360dp-h1000dp")
class CalendarTabTest : AppTestBase() {
    /**
     * One day in milliseconds, 86,400,000; as a Long, -daysAgo * day is computed in Long.
     */
    private val day = 24L * 3600 * 1000
    /**
     * JUnit builds a new instance for each test, so every test has its own today.
     */
    private val today = LocalDate()
    private var uid = 0
    private val ids = HashMap<String, Int>()


    /** Creates an item on the curve `daysAgo` days back (server clock), first review on `firstDay` if given. */
    private fun create(title: String, curve: Int, daysAgo: Int = 0, start: Boolean = false, firstDay: LocalDate? = null) {
        // Moves the server clock back before creating, so creation and any started first review
        // are stamped in the past; daysAgo = 3 gives an offset of -259,200,000 ms. The offset is
        // reset to 0 before returning.
        server.nowOffsetMillis = -daysAgo * day
        // LocalDate.toDate is local midnight, sent as whole epoch seconds.
        val first = firstDay?.let { (it.toDate().time / 1000).toInt() }
        call<MemoryRegisterResult.RegisterInfoResult> { ds.createStudy(CreateStudyBody(uid, title, 0, null, curve, first, "", "", ""), it) }
        // The task list is filtered by title on the server and also matched exactly here, and the
        // item's id is taken from the result.
        val id = call<List<MemoryStudyTaskItem>> { ds.getStudyTasks("$uid", null, null, title, it) }!!.first { it.title == title }.id
        if (start) call<StudyResult.Study> { ds.startStudy("1", id, it) }
        server.nowOffsetMillis = 0
        ids[title] = id
    }

    /**
     * A device account with the curve 三天 (nodes on days 0, 2, 5 from the first) and four items:
     * A on the default curve begun yesterday; B on 三天, not begun, due today; C on 三天 from day +10;
     * D on the default curve created 3 days ago and not begun (overdue).
     */
    private fun seed() {
        // Storing the agreement, user id and token in the preferences makes the MainActivity
        // opened later load this account.
        val user = call<MemoryRegisterResult.RegisterInfoResult> { ds.deviceRegister(it) }!!
        uid = user.user_id
        PreferenceStore.setPrivateAgree(app, true)
        PreferenceStore.setUserId(app, "$uid")
        PreferenceStore.setUserToken(app, user.token)
        val threeDays = call<CurveResult.CurveResultItem> {
            // Node times are in minutes: 2880 / 1440 = 2 days and 7200 / 1440 = 5 days, which
            // gives the days 0, 2 and 5.
            ds.createCurve("$uid", "三天", """{"name":"三天","nodes":[{"no":1,"time":0},{"no":2,"time":2880},{"no":3,"time":7200}]}""", it)
        }!!.curve_id
        create("单词A", 1, daysAgo = 1, start = true)
        create("单词B", threeDays)
        create("单词C", threeDays, firstDay = today.plusDays(10))
        create("单词D", 1, daysAgo = 3)
    }

    /** Day offsets (from today) of each item's review nodes, by the curve rules. */
    private val defaultCurve = listOf(0, 1, 3, 6, 14, 29, 89, 179)
    private fun nodeDays(dOffset: Int = -3) = mapOf(
        "单词A" to defaultCurve.map { it - 1 },
        "单词B" to listOf(0, 2, 5),
        "单词C" to listOf(10, 12, 15),
        "单词D" to defaultCurve.map { it + dOffset },
    )

    /** The expected marks of the grid shown: the asked month and the next one carry counts. */
    private fun expectedMarks(cal: Miui9Calendar, nodes: Map<String, List<Int>>): Map<LocalDate, String> {
        // The range runs from the first of the shown month to the end of the next one; for
        // example, a firstDate of 1 March gives 30 April.
        val from = cal.firstDate
        val to = from.plusMonths(2).minusDays(1)
        val counts = HashMap<LocalDate, Int>()
        // distinct counts an item only once on a day, even if two of its nodes land there.
        nodes.values.forEach { offs -> offs.map { today.plusDays(it) }.distinct().forEach { counts[it] = (counts[it] ?: 0) + 1 } }
        val grid = gridStart(cal)
        // Only the 42 grid cells that fall in the range and have a count are kept, each labelled
        // with its count followed by the mark suffix.
        return (0 until 42).map { grid.plusDays(it) }.filter { !it.isBefore(from) && !it.isAfter(to) && counts[it] != null }
            .associateWith { "${counts[it]}项" }
    }

    /**
     * Joda numbers Monday as 1 and Sunday as 7, and % 7 turns Sunday into 0, so the grid starts on
     * the Sunday on or before the 1st. If the 1st is a Wednesday (3), the grid starts three days
     * earlier.
     */
    private fun gridStart(cal: Miui9Calendar): LocalDate = cal.firstDate.minusDays(cal.firstDate.dayOfWeek % 7)

    /** The marks the painter drew: after the 7 weekday names, each day's number, then its mark if any. */
    private fun drawnMarks(cal: Miui9Calendar): Map<LocalDate, String> {
        val drawn = ArrayList<String>()
        // The bitmap takes the view's size, so the calendar must already be laid out; only the
        // drawText(String, …) overload is recorded.
        val canvas = object : Canvas(Bitmap.createBitmap(cal.width, cal.height, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) { drawn.add(text) }
        }
        cal.draw(canvas)
        val out = HashMap<LocalDate, String>()
        var date = gridStart(cal).minusDays(1)
        // Starting one day before the grid makes the first day number advance date onto gridStart;
        // each later number advances it again, and a mark text belongs to the date last reached.
        for (t in drawn.drop(7)) if (t.endsWith("项")) out[date] = t else date = date.plusDays(1)
        return out
    }

    private fun touch(cal: View, vararg points: Pair<Float, Float>) {
        // All events share one downTime and are 10 ms apart. The first is DOWN, the last UP and
        // the rest MOVE, so two equal points make a tap. The 400 ms frame lets paging or selection
        // settle.
        val t0 = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.size - 1 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            cal.dispatchTouchEvent(MotionEvent.obtain(t0, t0 + i * 10L, action, x, y, 0))
        }
        frame(400)
    }

    /** Taps the cell of the date in the grid shown. */
    private fun tap(cal: Miui9Calendar, date: LocalDate) {
        // The index is a cell number in the 7-by-6 grid under a 32 dp weekday header. Index 10,
        // for example, is column 3, row 1, so x = width / 7 × 3.5 and y = header + rowHeight ×
        // 1.5.
        val index = Days.daysBetween(gridStart(cal), date).days
        val header = 32 * cal.resources.displayMetrics.density
        val x = cal.width / 7f * (index % 7 + 0.5f)
        val y = header + (cal.height - header) / 6 * (index / 7 + 0.5f)
        touch(cal, x to y, x to y)
    }

    /** A swipe to the left: the next month. */
    private fun swipeToNextMonth(cal: Miui9Calendar) {
        // Drags leftward from 90 % to 10 % of the width at mid height.
        val y = cal.height / 2f
        touch(cal, cal.width * 0.9f to y, cal.width * 0.6f to y, cal.width * 0.3f to y, cal.width * 0.1f to y)
    }

    private fun openCalendar(): Pair<MainActivity, CalenderFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the curve list to load before switching tabs.
        waitFor { App.taskCreateViewModel.curveList.value != null }
        main.findViewById<LinearLayout>(R.id.ll_calender).performClick()
        waitFor { main.fragmentMgr.findFragmentByTag("CalenderFragment")?.isVisible == true }
        // The extra frame lets the calendar lay out, so width and height are non-zero for drawing
        // and tapping.
        frame(400)
        val frag = main.fragmentMgr.findFragmentByTag("CalenderFragment") as CalenderFragment
        return main to frag
    }

    private fun calendar(frag: CalenderFragment) = frag.requireView().findViewById<Miui9Calendar>(R.id.miui9Calendar)
    private fun list(frag: CalenderFragment) = frag.requireView().findViewById<RecyclerView>(R.id.recyclerView)
    private fun title(frag: CalenderFragment) = frag.requireView().findViewById<TextView>(R.id.tv_title).text.toString()

    /** The titles of the day list, in order. */
    private fun rows(frag: CalenderFragment): List<String> = rows(list(frag)).map { it[0] }

    private fun waitForMarks(frag: CalenderFragment, nodes: Map<String, List<Int>>) {
        val cal = calendar(frag)
        try {
            waitFor { drawnMarks(cal) == expectedMarks(cal, nodes) }
        } catch (e: AssertionError) {
            // On timeout, sorted maps are compared so the failure message shows which days differ.
            assertEquals(expectedMarks(cal, nodes).toSortedMap(), drawnMarks(cal).toSortedMap())
        }
    }

    @Test
    fun monthCountsFallOnTheNodeDaysOfThisAndTheNextMonth() {
        seed()
        val (_, frag) = openCalendar()
        val cal = calendar(frag)
        waitForMarks(frag, nodeDays())
        assertEquals(today.withDayOfMonth(1), cal.firstDate)
        assertEquals("${today.monthOfYear}月", title(frag))

        swipeToNextMonth(cal)
        assertEquals(today.plusMonths(1).withDayOfMonth(1), cal.firstDate)
        waitForMarks(frag, nodeDays())
        val next = today.plusMonths(1)
        // The year is shown only when the next month falls in another year, as December does when
        // it pages to January.
        assertEquals(if (next.year == today.year) "${next.monthOfYear}月" else "${next.year}年${next.monthOfYear}月", title(frag))
    }

    @Test
    fun aTappedDayListsExactlyItsReviewsAndARowOpensTheItem() {
        seed()
        // G's first review falls on the last cell of this month's grid, a day of the next month.
        val lastCell = today.withDayOfMonth(1).let { it.minusDays(it.dayOfWeek % 7) }.plusDays(41)
        create("单词G", 1, firstDay = lastCell)
        val g = Days.daysBetween(today, lastCell).days
        val (main, frag) = openCalendar()
        val cal = calendar(frag)
        waitForMarks(frag, nodeDays() + ("单词G" to defaultCurve.map { it + g }))
        // The tab opens on today, with today's reviews: A's second node, B's first, D's third.
        assertEquals(listOf(today), cal.totalCheckedDateList)
        // Today is offset 0 for A (node 2), B (node 1) and D (node 3, -3 + 3). C's nodes start at
        // day 10.
        waitFor { rows(frag) == listOf("单词A", "单词B", "单词D") }
        assertEquals(listOf("单词B", "三天 1/3", "开启首轮复习"), texts(list(frag).getChildAt(1)))
        assertEquals(listOf("单词D", "艾宾浩斯曲线 3/8", "今天复习"), texts(list(frag).getChildAt(2)))

        // Only D has a node at +3 (-3 + 6); A has 2 and 5, and B has 2 and 5.
        tap(cal, today.plusDays(3))
        waitFor { rows(frag) == listOf("单词D") }
        tap(cal, today.plusDays(2))
        waitFor { rows(frag) == listOf("单词A", "单词B") }
        assertEquals(listOf("单词B", "三天 2/3", "未开始"), texts(list(frag).getChildAt(1)))
        // A day of the next month shown in the grid: the calendar pages there and lists that day.
        tap(cal, lastCell)
        waitFor { rows(frag) == listOf("单词G") }
        assertEquals(lastCell.withDayOfMonth(1), cal.firstDate)
        assertEquals(listOf(lastCell), cal.totalCheckedDateList)

        // The row click must start the detail screen for G, carrying its id and the type "1".
        list(frag).getChildAt(0).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(StudyDetailActivity::class.java.name, intent.component!!.className)
        assertEquals(ids["单词G"], intent.getIntExtra("id", 0))
        assertEquals("1", intent.getStringExtra("type"))
        val detail = Robolectric.buildActivity(StudyDetailActivity::class.java, intent).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tv_study_title).text.toString() == "单词G" }
    }

    @Test
    fun theTabRefreshesWhenAnItemIsDeletedOrReviewed() {
        seed()
        val (main, frag) = openCalendar()
        val cal = calendar(frag)
        waitForMarks(frag, nodeDays())
        waitFor { rows(frag).size == 3 }

        // Deleted from the detail opened on a calendar row: the next tap reloads the month.
        list(frag).getChildAt(1).performClick()
        val detail = Robolectric.buildActivity(StudyDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitFor { detail.findViewById<TextView>(R.id.tv_study_title).text.toString() == "单词B" }
        detail.findViewById<View>(R.id.iv_study_delete).performClick()
        confirm()
        waitFor { detail.isFinishing }
        tap(cal, today)
        // Removing B's nodes checks that the tap reloaded the month after the delete.
        waitForMarks(frag, nodeDays() - "单词B")
        waitFor { rows(frag) == listOf("单词A", "单词D") }

        // The overdue D reviewed on the today tab: back on the calendar its nodes count from today.
        main.findViewById<LinearLayout>(R.id.ll_today).performClick()
        frame(400)
        val todayList = main.findViewById<View>(R.id.vp_today_list)
        // The reload the delete asked for lands first, or its older list would overwrite the review.
        settle()
        waitFor { row(todayList, "单词D") != null }
        // Tapping D's icon on the today list reviews it; the wait confirms its progress reached 1.
        row(todayList, "单词D")!!.findViewById<View>(R.id.icon_image).performClick()
        waitFor { App.taskCreateViewModel.studyList.value!!.any { it.title == "单词D" && it.progress == 1 } }
        main.findViewById<LinearLayout>(R.id.ll_calender).performClick()
        frame(400)
        // With dOffset 0, D's nodes now count from today.
        waitForMarks(frag, nodeDays(dOffset = 0) - "单词B")
        // The day list reloads after the marks; its titles stay the same, so wait for D's row.
        waitFor { rows(frag) == listOf("单词A", "单词D") && texts(list(frag).getChildAt(1)) == listOf("单词D", "艾宾浩斯曲线 1/8", "已完成") }
    }

    @Test
    fun theCalendarTabOfAReopenedMainScreenJumpsBackToToday() {
        seed()
        openCalendar()
        // Main opened again (after logging in, say): its calendar view is the second one made.
        val (main, frag) = openCalendar()
        val cal = calendar(frag)
        waitForMarks(frag, nodeDays())
        swipeToNextMonth(cal)
        // The next month's counts arrive before the user moves on, so no late reply overwrites today's.
        settle()
        // The third day of the next month; the assert below checks that it was selected.
        tap(cal, cal.firstDate.plusDays(2))
        assertEquals(listOf(today.plusMonths(1).withDayOfMonth(3)), cal.totalCheckedDateList)

        main.findViewById<LinearLayout>(R.id.ll_today).performClick()
        frame(400)
        main.findViewById<LinearLayout>(R.id.ll_calender).performClick()
        frame(400)
        // Going back to the calendar tab resets the page and the selection to today.
        assertEquals(today.withDayOfMonth(1), cal.firstDate)
        assertEquals(listOf(today), cal.totalCheckedDateList)
        waitForMarks(frag, nodeDays())
        waitFor { rows(frag) == listOf("单词A", "单词B", "单词D") }
        assertEquals("${today.monthOfYear}月", title(frag))
    }
}
