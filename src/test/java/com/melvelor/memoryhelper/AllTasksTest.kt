/*
 * Drives the task-browsing screens under Robolectric against a server that the test fills through
 * direct requests. Each test checks both what the screens show and what the server lists
 * afterwards. Every test starts with seed(), which registers a device user and stores its id and
 * token in PreferenceStore so the screens act as that user. seed() also fills uid, english and
 * maths for the later helpers. tasks, listed and bin query the server directly, so checks after
 * deletes and resets don't depend on the screen under test. Titles are mostly compared sorted;
 * only the recycle bin's day grouping checks row order.
 */
package com.melvelor.memoryhelper

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.MemoryStudyTaskResult.MemoryStudyTaskItem
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.net.result.TaskHomeResult
import com.melvelor.memoryhelper.today.NewTaskCategoryActivity
import com.melvelor.memoryhelper.today.StudyDetailActivity
import com.melvelor.memoryhelper.today.TaskCategoryActivity
import com.melvelor.memoryhelper.today.TaskSearchActivity
import com.melvelor.memoryhelper.today.recycling.RecyclingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.LocalDate
import unnamed.TaskCategoryResult

/** Folders, a folder's tasks, search, a category's task list and the recycle bin. */
@Config(qualifiers = "w360dp-h1600dp")
class AllTasksTest : AppTestBase() {
    /**
     * Empty and 0 until seed() runs, so every test must call seed() before anything else.
     */
    private var uid = ""
    private var english = 0
    private var maths = 0


    /**
     * A device account with 英语: apple and avocado (not started), banana (in progress), cherry
     * (finished: its curve has one node); 数学: algebra (in progress), geometry (not started).
     */
    private fun seed() {
        // The !! stops the test at once if registration yields no data.
        val user = call<MemoryRegisterResult.RegisterInfoResult> { ds.deviceRegister(it) }!!
        uid = user.user_id.toString()
        PreferenceStore.setUserId(app, uid)
        PreferenceStore.setUserToken(app, user.token)
        english = call<CategoryResult.CategoryBean> { ds.createCategory(uid, 0xFF3366CC.toInt(), "英语", it) }!!.category_id
        maths = call<CategoryResult.CategoryBean> { ds.createCategory(uid, 0, "数学", it) }!!.category_id
        // A curve with a single node, so an item on it is finished as soon as it is started; this
        // gives cherry its finished status.
        val once = call<CurveResult.CurveResultItem> {
            ds.createCurve(uid, "一次", """{"name":"一次","nodes":[{"no":1,"time":0}]}""", it)
        }!!.curve_id
        // Four items in 英语 and two in 数学 give the counts that the folder rows and tabs assert.
        create("apple", english)
        create("avocado", english)
        create("banana", english, start = true)
        create("cherry", english, curve = once, start = true)
        create("algebra", maths, start = true)
        create("geometry", maths)
    }

    /**
     * Items are created with no first review time and with curve 1 by default; a started item on
     * that curve shows 1/8, as banana does in the recycle bin.
     */
    private fun create(title: String, category: Int, curve: Int = 1, start: Boolean = false) {
        call<MemoryRegisterResult.RegisterInfoResult> {
            ds.createStudy(CreateStudyBody(uid.toInt(), title, 0, category, curve, null, "", "", ""), it)
        }
        // id(title) searches after the create, so the item already exists when it is looked up.
        if (start) call<StudyResult.Study> { ds.startStudy("1", id(title), it) }
    }

    private fun tasks(keyword: String? = null) =
        call<List<MemoryStudyTaskItem>> { ds.getStudyTasks(uid, null, null, keyword, it) }.orEmpty()

    /**
     * Search matches parts of titles, so the exact title is picked from the results; first throws
     * if that title is absent.
     */
    private fun id(title: String) = tasks(title).first { it.title == title }.id

    /** Titles the server lists for a category and status (0 all, 10 not started, 20 in progress, 30 finished). */
    private fun listed(category: Int, status: Int = 0) =
        call<List<TaskCategoryResult.CategoryData>> { ds.fetchTaskCategoryRequest(uid, status, category, 0, it) }
            .orEmpty().map { it.title }.sorted()

    /**
     * Only page 1 is read, and its day groups are flattened into one sorted list of titles.
     */
    private fun bin() = call<List<TaskHomeResult.TaskDateResult>> { ds.fetchRecyclingListRequest(uid, 1, it) }
        .orEmpty().flatMap { d -> d.list.map { it.title } }.sorted()

    /**
     * Only known titles are kept, so headers, category names and progress texts in the rows drop
     * out.
     */
    private fun titlesIn(rv: RecyclerView, titles: Collection<String>) =
        rows(rv).flatten().filter { it in titles }.sorted()

    /** A finger drag from the bottom to far past the end, released without a fling. */
    private fun dragToEnd(rv: RecyclerView) {
        frame()
        val t = SystemClock.uptimeMillis()
        // All events share the down time t, and x stays at 50 px.
        fun ev(action: Int, time: Long, y: Float) = MotionEvent.obtain(t, time, action, 50f, y, 0)
        rv.dispatchTouchEvent(ev(MotionEvent.ACTION_DOWN, t, 400f))
        // The first 100 px move starts the drag, and the jump to -100000 scrolls the list as far
        // as it will go.
        rv.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, t + 500, 300f))
        rv.dispatchTouchEvent(ev(MotionEvent.ACTION_MOVE, t + 1000, -100000f))
        // Released one second after the last move at the same y, so the velocity is zero and no
        // fling follows.
        rv.dispatchTouchEvent(ev(MotionEvent.ACTION_UP, t + 2000, -100000f))
    }

    /**
     * The seeded titles, which titlesIn uses to filter row texts.
     */
    private val seeded = listOf("apple", "avocado", "banana", "cherry", "algebra", "geometry")

    @Test
    fun foldersShowEachCategorysCountsAndOpenItsTasksOrTheSearch() {
        seed()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_all_study).performClick()
        val rv = { main.findViewById<RecyclerView>(R.id.rv_task_all) }
        // Two rows, one for each category.
        waitFor { rv() != null && rv().childCount == 2 }

        // name, total, completion rate (done nodes / all nodes), not started, in progress, finished
        assertEquals(listOf("英语", "4 项", "完成率8%", "2", "待开启", "1", "进行中", "1", "已完成"), texts(row(rv(), "英语")!!))
        assertEquals(listOf("数学", "2 项", "完成率6%", "1", "待开启", "1", "进行中", "0", "已完成"), texts(row(rv(), "数学")!!))

        row(rv(), "英语")!!.performClick()
        // started(main) is the intent that the tap launched; the folder gets its category id and
        // item count as extras.
        val folder = started(main)
        assertEquals(NewTaskCategoryActivity::class.java.name, folder.component!!.className)
        assertEquals(english, folder.getIntExtra("id", 0))
        assertEquals(4, folder.getIntExtra("total", 0))

        main.findViewById<TextView>(R.id.tv_right).performClick()
        val search = started(main)
        assertEquals(TaskSearchActivity::class.java.name, search.component!!.className)
        // The search opened from the folders screen gets 6, every seeded item, as its total.
        assertEquals(6, search.getIntExtra("total", 0))
    }

    private fun openFolder(): NewTaskCategoryActivity {
        val intent = Intent(app, NewTaskCategoryActivity::class.java)
            .putExtra("title", "英语").putExtra("id", english).putExtra("total", 4)
        // Opens the 英语 folder directly, with the extras that a folder row sends.
        return Robolectric.buildActivity(NewTaskCategoryActivity::class.java, intent).setup().get()
    }

    /** The list on the pager's current page. */
    private fun page(a: NewTaskCategoryActivity): RecyclerView? {
        val pager = a.findViewById<ViewPager2>(R.id.vp_task_category)
        // ViewPager2's first child is its internal RecyclerView. The holder for the current page
        // holds that tab's list, and it is null until the page has been laid out.
        val pages = pager.getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(pager.currentItem)?.itemView?.findViewById(R.id.rv_tab_list)
    }

    @Test
    fun folderTabsCountAndFilterItsTasksByStatus() {
        seed()
        val a = openFolder()
        val counts = listOf(R.id.tv_tab_all_count, R.id.tv_tab_pending_count, R.id.tv_tab_in_progress_count, R.id.tv_tab_finished_count)
        // Counts arrive from the server, so the test waits for the all count before it reads the
        // others.
        waitFor { a.findViewById<TextView>(R.id.tv_tab_all_count).text == "4" }
        // All 4; not started apple and avocado; in progress banana; finished cherry.
        assertEquals(listOf("4", "2", "1", "1"), counts.map { a.findViewById<TextView>(it).text.toString() })

        // Ends on the all tab again, so coming back to a tab that was already shown is checked
        // too.
        val tabs = listOf(R.id.tab_all to listOf("apple", "avocado", "banana", "cherry"), R.id.tab_pending to listOf("apple", "avocado"),
            R.id.tab_in_progress to listOf("banana"), R.id.tab_finished to listOf("cherry"),
            R.id.tab_all to listOf("apple", "avocado", "banana", "cherry"))
        for ((tab, expected) in tabs) {
            // Earlier answers land before the next tab is chosen.
            settle()
            a.findViewById<View>(tab).performClick()
            // The pager turns the page on a later frame.
            waitFor { frame(); page(a)?.let { titlesIn(it, seeded) } == expected }
        }
        // Cherry's row: title, curve name, 1/1 nodes and the all-done text.
        assertEquals(listOf("cherry", "一次", "1/1", "已全部完成"), texts(row(page(a)!!, "cherry")!!))

        row(page(a)!!, "cherry")!!.performClick()
        val detail = started(a)
        assertEquals(StudyDetailActivity::class.java.name, detail.component!!.className)
        // The detail screen gets the task's server id.
        assertEquals(id("cherry"), detail.getIntExtra("id", 0))

        // Recreated (as on rotation), the screen comes back from its saved pages.
        val again = Robolectric.buildActivity(NewTaskCategoryActivity::class.java, a.intent).setup().recreate().get()
        waitFor { again.findViewById<TextView>(R.id.tv_tab_all_count).text == "4" }
        waitFor { frame(); page(again)?.let { titlesIn(it, seeded) } == listOf("apple", "avocado", "banana", "cherry") }
    }

    @Test
    fun folderSelectModeResetsAndDeletesTheChosenTasksAndPullRefreshes() {
        seed()
        // The folders tab stays listed while tasks change in a folder.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.ll_all_study).performClick()
        // Looked up by fragment tag, so the checks below read the folders list that stays in
        // MainActivity while the folder screen changes tasks.
        val folders = { main.supportFragmentManager.findFragmentByTag("AllStudyFragmentTAG")?.view }
        waitFor { folders()?.findViewById<RecyclerView>(R.id.rv_task_all)?.childCount == 2 }
        val a = openFolder()
        waitFor { page(a)?.let { titlesIn(it, seeded) } == listOf("apple", "avocado", "banana", "cherry") }
        // tv_right turns on select mode; the frame lets the rows update before they are tapped.
        a.findViewById<TextView>(R.id.tv_right).performClick()
        frame()
        row(page(a)!!, "banana")!!.performClick()
        row(page(a)!!, "cherry")!!.performClick()
        // The counter shows the two selected items.
        assertEquals("2", a.findViewById<TextView>(R.id.tv_recovery_count).text.toString())
        a.findViewById<View>(R.id.new_task_recovery_tv).performClick()
        confirm()
        // After confirming, the reset leaves all four not started (status 10), and the pending tab
        // then counts 4.
        waitFor { listed(english, 10) == listOf("apple", "avocado", "banana", "cherry") }
        waitFor { a.findViewById<TextView>(R.id.tv_tab_pending_count).text == "4" }
        assertEquals("全部删除", a.findViewById<TextView>(R.id.tv_delete_text).text.toString())

        a.findViewById<TextView>(R.id.tv_right).performClick()
        a.findViewById<TextView>(R.id.tv_right).performClick()
        frame()
        val apple = row(page(a)!!, "apple")!!
        apple.performClick()
        a.findViewById<View>(R.id.new_task_delete_tv).performClick()
        confirm()
        // Deleting moves apple to the recycle bin; it is not removed for good.
        waitFor { bin() == listOf("apple") }
        assertEquals(listOf("avocado", "banana", "cherry"), listed(english))
        waitFor { titlesIn(page(a)!!, seeded) == listOf("avocado", "banana", "cherry") }
        // A late tap on the row that went away opens nothing.
        apple.performClick()
        assertNull(shadowOf(a).peekNextStartedActivity())
        // The folders list still shows both categories and keeps its empty view hidden.
        assertEquals(2, folders()!!.findViewById<RecyclerView>(R.id.rv_task_all).adapter!!.itemCount)
        assertEquals(View.GONE, folders()!!.findViewById<View>(R.id.rl_today_empty).visibility)
        waitFor { a.findViewById<TextView>(R.id.tv_tab_all_count).text == "3" }
        a.findViewById<TextView>(R.id.tv_right).performClick()
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.ll_bottom).visibility)

        // Created on the server directly, so only the pull to refresh can bring it into the list;
        // the filter adds "date" to the known titles.
        create("date", english)
        pullDown(page(a)!!.parent as SwipeRefreshLayout)
        waitFor { titlesIn(page(a)!!, seeded + "date") == listOf("avocado", "banana", "cherry", "date") }
    }

    private fun searchScreen(category: Int? = null): TaskSearchActivity {
        val intent = Intent(app, TaskSearchActivity::class.java).putExtra("total", 5)
        // An id limits the search to that category; total is passed but not asserted.
        category?.let { intent.putExtra("id", it) }
        return Robolectric.buildActivity(TaskSearchActivity::class.java, intent).setup().get()
    }

    private fun search(a: TaskSearchActivity, keyword: String): RecyclerView {
        val input = a.findViewById<EditText>(R.id.edittext_search)
        input.setText(keyword)
        // The search runs on the keyboard's search action, just as when the user types and presses
        // search.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        return a.findViewById(R.id.search_result_list)
    }

    @Test
    fun searchListsTheTitlesThatContainTheKeywordAndOpensOne() {
        seed()
        val a = searchScreen()
        // E matches algebra, apple, cherry and geometry but not avocado or banana, so matching
        // ignores case; the screen must list exactly what the server returns for the same keyword.
        val rv = search(a, "E")
        waitFor { titlesIn(rv, seeded) == listOf("algebra", "apple", "cherry", "geometry") }
        assertEquals(tasks("E").map { it.title }.sorted(), titlesIn(rv, seeded))

        row(rv, "apple")!!.performClick()
        val detail = started(a)
        assertEquals(StudyDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(id("apple"), detail.getIntExtra("id", 0))

        // opened from a category's list, the search stays in that category
        val inCategory = search(searchScreen(english), "e")
        // Within 英语, e leaves only apple and cherry.
        waitFor { titlesIn(inCategory, seeded) == listOf("apple", "cherry") }
    }

    private fun categoryList(total: Int): TaskCategoryActivity {
        val intent = Intent(app, TaskCategoryActivity::class.java)
            .putExtra("title", "英语").putExtra("id", english).putExtra("total", total)
        return Robolectric.buildActivity(TaskCategoryActivity::class.java, intent).setup().get()
    }

    @Test
    fun categoryTaskListSelectsAndDeletesOpensAnItemAndSearches() {
        seed()
        val a = categoryList(4)
        val rv = a.findViewById<RecyclerView>(R.id.rv_task_category)
        waitFor { titlesIn(rv, seeded) == listOf("apple", "avocado", "banana", "cherry") }

        row(rv, "apple")!!.performClick()
        assertEquals(id("apple"), started(a).getIntExtra("id", 0))

        // On this screen tv_right_2 turns on select mode, while tv_right opens the search.
        a.findViewById<TextView>(R.id.tv_right_2).performClick()
        frame()
        row(rv, "banana")!!.performClick()
        // The delete button shows the number of selected items.
        assertEquals("删除(1)", a.findViewById<TextView>(R.id.tv_group_delete).text.toString())
        a.findViewById<TextView>(R.id.tv_group_delete).performClick()
        waitFor { bin() == listOf("banana") }
        waitFor { titlesIn(rv, seeded) == listOf("apple", "avocado", "cherry") }
        frame()
        // A second delete in the same select mode acts only on the new choice.
        row(rv, "cherry")!!.performClick()
        a.findViewById<TextView>(R.id.tv_group_delete).performClick()
        waitFor { bin() == listOf("banana", "cherry") }
        waitFor { titlesIn(rv, seeded) == listOf("apple", "avocado") }

        a.findViewById<TextView>(R.id.tv_right).performClick()
        val search = started(a)
        assertEquals(TaskSearchActivity::class.java.name, search.component!!.className)
        // A search opened from this list carries the category id.
        assertEquals(english, search.getIntExtra("id", 0))
    }

    @Test
    fun pagesOf40LoadOnScrollToTheEndAndStopAfterTheLast() {
        seed()
        server.setVip(uid.toInt(), true)
        // VIP comes first, then 41 items, one more than a page of 40.
        repeat(41) { create("word $it", english) }

        val found = search(searchScreen(), "word")
        // The first page holds 40; one drag loads the 41st, and a second drag finds nothing more,
        // so the count stays the same.
        waitFor { found.adapter?.itemCount == 40 }
        dragToEnd(found)
        waitFor { found.adapter?.itemCount == 41 }
        dragToEnd(found)
        frame()
        assertEquals(41, found.adapter?.itemCount)

        // 45 = the 4 seeded 英语 items + the 41 words, so a page of 40 and then 5.
        val list = categoryList(45).findViewById<RecyclerView>(R.id.rv_task_category)
        waitFor { list.adapter?.itemCount == 40 }
        dragToEnd(list)
        waitFor { list.adapter?.itemCount == 45 }
        dragToEnd(list)
        frame()
        assertEquals(45, list.adapter?.itemCount)
    }

    @Test
    fun recycleBinGroupsByDayRecoversDeletesClearsAndOpensAnItem() {
        seed()
        // Ids are read while the items are still listed.
        val (apple, banana, algebra) = listOf(id("apple"), id("banana"), id("algebra"))
        // The server's clock is set back one day for apple's delete, so apple lands under
        // yesterday's header.
        server.nowOffsetMillis = -86_400_000L
        call<Any> { ds.deletesTask(uid, "$apple", it) }
        server.nowOffsetMillis = 0
        call<Any> { ds.deletesTask(uid, "$banana,$algebra", it) }
        val today = LocalDate.now()

        val a = Robolectric.buildActivity(RecyclingActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rv_recycling)
        // Two day headers and three items make 5 rows; the first text of each row is a date or a
        // title, with the newest day first.
        waitFor { rv.childCount == 5 }
        assertEquals(listOf("$today", "algebra", "banana", "${today.minusDays(1)}", "apple"), rows(rv).map { it[0] })
        // Banana's row: title, category, curve name, 1/8 progress and its next-review text.
        assertEquals(listOf("banana", "英语", "艾宾浩斯曲线", "1/8", "明天复习"), texts(row(rv, "banana")!!))

        row(rv, "apple")!!.performClick()
        val detail = started(a)
        assertEquals(StudyDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(apple, detail.getIntExtra("id", 0))

        // Turns on select mode and ticks one row's selector; the frame lets the rows show their
        // selectors first.
        fun select(title: String) {
            a.findViewById<TextView>(R.id.tv_right).performClick()
            frame()
            row(rv, title)!!.findViewById<View>(R.id.item_iv_category_select).performClick()
        }
        select("banana")
        assertEquals("1", a.findViewById<TextView>(R.id.huishou_select_num_tv).text.toString())
        // Recovery returns banana to 英语, while apple stays in the bin.
        a.findViewById<View>(R.id.huishou_recovery_tv).performClick()
        waitFor { bin() == listOf("algebra", "apple") }
        assertEquals(listOf("avocado", "banana", "cherry"), listed(english))
        waitFor { rows(rv).map { it[0] } == listOf("$today", "algebra", "${today.minusDays(1)}", "apple") }

        select("apple")
        // Deleting from the bin removes apple for good, so a search no longer finds it.
        a.findViewById<View>(R.id.huishou_delete_tv).performClick()
        confirm()
        waitFor { bin() == listOf("algebra") }
        assertEquals(emptyList<String>(), tasks("apple").map { it.title })
        waitFor { rows(rv).map { it[0] } == listOf("$today", "algebra") }

        // With nothing selected, the delete button changes to clearing the whole bin.
        a.findViewById<TextView>(R.id.tv_right).performClick()
        assertEquals("清空回收站", a.findViewById<TextView>(R.id.huishou_delete_tv).text.toString())
        a.findViewById<View>(R.id.huishou_delete_tv).performClick()
        confirm()
        waitFor { bin().isEmpty() && a.findViewById<View>(R.id.ll_empty).visibility == View.VISIBLE }
        assertEquals(0, rv.adapter!!.itemCount)
        // Clearing the bin leaves live items alone: cherry is still finished in 英语.
        assertEquals(listOf("cherry"), listed(english, 30))
    }

    @Test
    fun recycleBinLoadsPagesOf20OnScrollUntilAnEmptyPage() {
        seed()
        server.setVip(uid.toInt(), true)
        repeat(22) { create("word $it", maths) }
        // Deletes every listed task in one request, with the ids joined by commas.
        call<Any> { ds.deletesTask(uid, tasks().joinToString(",") { "${it.id}" }, it) }

        val a = Robolectric.buildActivity(RecyclingActivity::class.java).setup().get()
        val rv = a.findViewById<RecyclerView>(R.id.rv_recycling)
        // 6 seeded + 22 = 28 items, all deleted today, so there is one day header: the first page
        // of 20 plus the header gives 21 rows.
        waitFor { rv.adapter!!.itemCount == 21 }
        // Offline, the next page fails; back online, the next scroll to the end asks it again.
        System.setProperty("memoryhelper.baseUrl", standin.StandInServer.start().also { it.stop() }.url())
        rv.scrollBy(0, 100000)
        settle()
        System.setProperty("memoryhelper.baseUrl", server.url())
        // A small scroll up first, so the next jump reaches the end again as a fresh arrival.
        rv.scrollBy(0, -100)
        rv.scrollBy(0, 100000)
        // All 28 items plus the single header make 29 rows.
        waitFor { rv.adapter!!.itemCount == 29 }
        // Two more scrolls to the end after the last page; the count stays at 29.
        rv.scrollBy(0, 100000)
        frame()
        rv.scrollBy(0, 100000)
        frame()
        assertEquals(29, rv.adapter!!.itemCount)
    }
}
