/*
 * Tests creating a study item through TaskCreateActivity, then viewing and editing it in
 * StudyDetailActivity. It also covers reset, delete, attaching an image and previewing the item's
 * schedule, all under Robolectric against the test server. seed registers a device account, stores
 * its id and token in PreferenceStore, and records the ids of two categories and a three-node
 * curve in fields the tests read later. Items are made through the screens or directly with
 * create, found again by title with task, and read in full with info. Detail screens are opened
 * from MainActivity's today list, so the same main activity can be checked again after each
 * change.
 */
package com.melvelor.memoryhelper

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.databinding.ActivityCreateTaskBinding
import com.melvelor.memoryhelper.databinding.ActivityStudyDetailBinding
import com.melvelor.memoryhelper.databinding.FragmentTodayBindingImpl
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.CurveResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.net.result.MemoryStudyTaskResult.MemoryStudyTaskItem
import com.melvelor.memoryhelper.net.result.StudyDetailResult
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.net.result.TaskHomeResult
import com.melvelor.memoryhelper.today.CategoryActivity
import com.melvelor.memoryhelper.today.CurveListActivity
import com.melvelor.memoryhelper.today.PreviewCurveActivity
import com.melvelor.memoryhelper.today.StudyDetailActivity
import com.melvelor.memoryhelper.today.TaskCreateActivity
import com.melvelor.memoryhelper.today.TaskTurnActivity
import com.melvelor.memoryhelper.today.TodayFragment
import com.necer.calendar.Miui9Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File
import java.time.LocalDate
import java.time.ZoneId

/** Create an item, its detail (edit, reset, delete, images), its schedule and a curve's nodes. */
class CreateDetailTest : AppTestBase() {
    /**
     * These fields are filled by seed and stay 0 until it runs.
     */
    private var uid = 0
    private var english = 0
    private var maths = 0
    private var threeDays = 0


    /** A device account with the categories 英语 and 数学 and a curve 三天 (days 1, 3, 6). */
    private fun seed() {
        val user = call<MemoryRegisterResult.RegisterInfoResult> { ds.deviceRegister(it) }!!
        uid = user.user_id
        PreferenceStore.setUserId(app, uid.toString())
        PreferenceStore.setUserToken(app, user.token)
        // 英语 gets a non-zero colour, while 数学 gets style 0.
        english = call<CategoryResult.CategoryBean> { ds.createCategory("$uid", 0xFF3366CC.toInt(), "英语", it) }!!.category_id
        maths = call<CategoryResult.CategoryBean> { ds.createCategory("$uid", 0, "数学", it) }!!.category_id
        threeDays = call<CurveResult.CurveResultItem> {
            // Times 0, 2880 and 7200 give days 1, 3 and 6 under time / 1440 + 1. That is what the
            // schedule test reads as gaps of 2 and 3 days.
            ds.createCurve("$uid", "三天", """{"name":"三天","nodes":[{"no":1,"time":0},{"no":2,"time":2880},{"no":3,"time":7200}]}""", it)
        }!!.curve_id
    }

    /**
     * curve defaults to 1, which the detail screen shows as the built-in curve. The category is
     * always 英语, and the remark and answer are built from the title, for example "备注apple".
     */
    private fun create(title: String, curve: Int = 1, start: Boolean = false): Int {
        call<MemoryRegisterResult.RegisterInfoResult> {
            ds.createStudy(CreateStudyBody(uid, title, 0, english, curve, null, "备注$title", "答案$title", ""), it)
        }
        // The id is found again by title, so titles must be unique within the account.
        val id = task(title)!!.id
        // Starting the item completes its first round, so the detail shows progress 1/8.
        if (start) call<StudyResult.Study> { ds.startStudy("1", id, it) }
        return id
    }

    private fun task(title: String): MemoryStudyTaskItem? =
        call<List<MemoryStudyTaskItem>> { ds.getStudyTasks("$uid", null, null, title, it) }.orEmpty().firstOrNull { it.title == title }

    private fun info(id: Int) = call<StudyDetailResult.StudyDetail> { ds.getStudyInfo("1", id, it) }!!

    private fun openMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits until the view model holds the curve list, which shows the main screen finished
        // its first load. The schedule test later reads that list.
        waitFor { App.taskCreateViewModel.curveList.value != null }
        return main
    }

    private fun todayList(main: MainActivity): View =
        (main.fragmentMgr.findFragmentByTag("TodayFragment") as TodayFragment).requireView().findViewById(R.id.vp_today_list)

    private fun openDetail(main: MainActivity, title: String): StudyDetailActivity {
        // The today list loads asynchronously, so the row is awaited before the click that starts
        // the detail screen.
        waitFor { row(todayList(main), title) != null }
        row(todayList(main), title)!!.performClick()
        val detail = open(started(main), StudyDetailActivity::class.java)
        // The detail fills its fields after its own request, so the title text is the sign it has
        // loaded.
        waitFor { (detail.binding as ActivityStudyDetailBinding).tvStudyTitle.text.toString() == title }
        return detail
    }

    @Test
    fun createdItemWithChosenCategoryCurveAndFirstDayReachesTheTodayList() {
        seed()
        val main = openMain()
        // mboundView1 is the today fragment's control that starts TaskCreateActivity.
        val today = main.fragmentMgr.findFragmentByTag("TodayFragment") as TodayFragment
        (today.binding as FragmentTodayBindingImpl).mboundView1.performClick()
        val create = open(started(main), TaskCreateActivity::class.java)
        val b = create.binding as ActivityCreateTaskBinding
        // A new item starts with no category and the default forgetting curve.
        assertEquals(listOf("未分类", "艾宾浩斯遗忘曲线"), listOf(b.tvGroup.text.toString(), b.tvMemoryCurve.text.toString()))
        b.etTaskTitle.setText("photosynthesis")
        b.etTaskRemark.setText("biology")
        b.etTaskAnswer.setText("light to sugar")
        // High priority is stored as 2, and middle as 1 in the edit test.
        b.tvPriorityHigh.performClick()

        b.llCategory.performClick()
        // Picking in CategoryActivity updates the create screen's label at once, without any
        // activity result being delivered.
        val categories = open(started(create), CategoryActivity::class.java)
        waitFor { row(categories.window.decorView, "英语") != null }
        row(categories.window.decorView, "英语")!!.performClick()
        assertEquals("英语", b.tvGroup.text.toString())

        b.llCurve.performClick()
        val curves = open(started(create), CurveListActivity::class.java)
        waitFor { row(curves.window.decorView, "三天") != null }
        row(curves.window.decorView, "三天")!!.performClick()
        assertEquals("三天", b.tvMemoryCurve.text.toString())

        val firstDay = LocalDate.now().plusDays(2)
        b.llStartTime.performClick()
        val calendar = ShadowDialog.getLatestDialog()
        waitFor { true }
        calendar.findViewById<Miui9Calendar>(R.id.miui9Calendar).jumpDate(firstDay.toString())
        calendar.findViewById<TextView>(R.id.positiveButton).performClick()
        assertEquals(firstDay.toString(), b.tvTimeFirst.text.toString())

        // The current result is kept so the reload can be detected by reference with !==.
        val loaded = App.taskCreateViewModel.homeTaskResult.value
        create.binding.root.findViewById<TextView>(R.id.tv_right).performClick()
        waitFor { create.isFinishing }
        val stored = task("photosynthesis")!!
        assertEquals(english, stored.category.category_id)
        assertEquals(threeDays, stored.curve_id)
        assertEquals(2, stored.priority)
        // postpone holds the first day as epoch seconds at local midnight.
        assertEquals(firstDay.atStartOfDay(ZoneId.systemDefault()).toEpochSecond().toInt(), stored.postpone)
        assertEquals("biology", info(stored.id).remarks)
        // The category and curve just used are remembered in preferences.
        assertTrue(PreferenceStore.getLastCategory(app).contains("英语"))
        assertTrue(PreferenceStore.getLastCurve(app).contains("三天"))

        // The list reloads, but the item is not due before its first day; on that day it is listed.
        waitFor { App.taskCreateViewModel.homeTaskResult.value !== loaded }
        assertTrue(row(todayList(main), "photosynthesis") == null)
        // Moves the server clock forward two days, then bumps reloadEvent so the today list loads
        // again.
        server.nowOffsetMillis = 2L * 24 * 3600 * 1000
        App.taskCreateViewModel.reloadEvent.value = App.taskCreateViewModel.reloadEvent.value!! + 1
        waitFor { row(todayList(main), "photosynthesis") != null }
    }

    @Test
    fun emptyTitleIsRefusedOnCreateAndOnEdit() {
        seed()
        val create = Robolectric.buildActivity(TaskCreateActivity::class.java).setup().get()
        // tv_right submits the form. An empty title is refused with a toast, and the screen stays
        // open.
        create.binding.root.findViewById<TextView>(R.id.tv_right).performClick()
        assertEquals("请输入记忆内容", ShadowToast.getTextOfLatestToast())
        assertFalse(create.isFinishing)

        val id = create("apple")
        val main = openMain()
        val detail = openDetail(main, "apple")
        val d = detail.binding as ActivityStudyDetailBinding
        d.ivStudyEdit.performClick()
        d.tvStudyTitle.text = ""
        d.tvStudyBtnSave.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "标题不能为空" }
        assertEquals("apple", info(id).title)
        // The refused edit neither changes the title nor creates another item.
        assertEquals(1, call<List<MemoryStudyTaskItem>> { ds.getStudyTasks("$uid", null, null, null, it) }!!.size)
    }

    @Test
    fun detailFromTheTodayListShowsTheItemAndSavesAnEdit() {
        seed()
        val id = create("apple")
        val main = openMain()
        val detail = openDetail(main, "apple")
        val d = detail.binding as ActivityStudyDetailBinding
        // "进度 0/8" comes from the built-in curve's eight nodes, and "开启首轮复习" marks an item not yet
        // started.
        waitFor { texts(d.root).containsAll(listOf("备注apple", "答案apple", "英语", "艾宾浩斯曲线", "进度 0/8", "优先级 低", "开启首轮复习")) }

        d.ivStudyEdit.performClick()
        d.tvStudyTitle.text = "apple pie"
        d.tvStudyAnswer.text = "baked"
        detail.findViewById<TextView>(R.id.tv_priority_middle).performClick()
        d.tvStudyCategory.performClick()
        val pick = shadowOf(detail).nextStartedActivityForResult
        val categories = Robolectric.buildActivity(CategoryActivity::class.java, pick.intent).setup().get()
        waitFor { row(categories.window.decorView, "数学") != null }
        row(categories.window.decorView, "数学")!!.performClick()
        // The result arrives as cancelled, yet the label changes. The detail therefore takes the
        // pick from the shared selection rather than from the result data.
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_CANCELED, null)
        assertEquals("数学", d.tvStudyCategory.text.toString())
        d.tvStudyBtnSave.performClick()

        // Waits for both the server title and the edit layout being hidden, so the save has fully
        // finished.
        waitFor { info(id).title == "apple pie" && d.saveStudyLayout.visibility == View.GONE }
        val saved = info(id)
        assertEquals(listOf("baked", "1", "$maths"), listOf(saved.answer, "${saved.priority}", "${saved.category.category_id}"))
        waitFor { texts(d.root).containsAll(listOf("apple pie", "baked", "数学", "优先级 中")) }
        waitFor { row(todayList(main), "apple pie") != null }
    }

    @Test
    fun resetAndDeleteTakeEffectOnTheServerAndInTheList() {
        seed()
        val id = create("banana", start = true)
        val main = openMain()
        val detail = openDetail(main, "banana")
        val d = detail.binding as ActivityStudyDetailBinding
        // An item started today shows progress 1/8 and review tomorrow.
        waitFor { texts(d.root).containsAll(listOf("进度 1/8", "明天复习")) }

        d.ivStudyReset.performClick()
        // After the reset is confirmed, the server progress returns to 0 and the today row shows
        // the not-started label again.
        confirm()
        waitFor { texts(d.root).containsAll(listOf("进度 0/8", "开启首轮复习")) }
        assertEquals(0, info(id).progress)
        waitFor { texts(row(todayList(main), "banana")!!).contains("开启首轮复习") }

        d.ivStudyDelete.performClick()
        confirm()
        waitFor { detail.isFinishing }
        assertTrue(task("banana") == null)
        // The recycle bin is grouped by day, so the titles are flattened across groups before
        // comparing.
        val bin = call<List<TaskHomeResult.TaskDateResult>> { ds.fetchRecyclingListRequest("$uid", 1, it) }.orEmpty()
        assertEquals(listOf("banana"), bin.flatMap { day -> day.list.map { it.title } })
        assertTrue(row(todayList(main), "banana") == null)

        // The recycle bin opens the detail with from = 2: shown, without the actions.
        val binned = Robolectric.buildActivity(StudyDetailActivity::class.java, Intent(app, StudyDetailActivity::class.java)
            .putExtra("id", id).putExtra("taskid", id).putExtra("type", "1").putExtra("from", 2)).setup().get()
        val b = binned.binding as ActivityStudyDetailBinding
        waitFor { b.tvStudyTitle.text.toString() == "banana" }
        // rlDetailBottom, which holds the actions, is hidden for an item opened from the bin.
        assertEquals(View.GONE, b.rlDetailBottom.visibility)
    }

    @Test
    fun addedImageIsSavedWithTheItemAndShownAgain() {
        seed()
        val id = create("cherry")
        val main = openMain()
        val detail = openDetail(main, "cherry")
        val grid = (detail.binding as ActivityStudyDetailBinding).rvStudyPhoto
        // Before any image is added, the grid has a single cell, whose fiv view is tapped to pick
        // an image.
        waitFor { grid.childCount == 1 }
        grid.getChildAt(0).findViewById<View>(R.id.fiv).performClick()

        val pick = shadowOf(detail).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val uri = Uri.parse("content://media/external/images/media/7")
        // Registers three bytes so the content resolver returns them for the picked uri.
        shadowOf(app.contentResolver).registerInputStream(uri, ByteArrayInputStream(byteArrayOf(1, 2, 3)))
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(uri))

        // images holds a file name under filesDir, and the copied file must match the picked bytes
        // exactly.
        waitFor { info(id).images.isNotEmpty() }
        val name = info(id).images
        assertTrue(File(app.filesDir, name).readBytes().contentEquals(byteArrayOf(1, 2, 3)))
        detail.finish()
        val again = openDetail(main, "cherry")
        val grid2 = (again.binding as ActivityStudyDetailBinding).rvStudyPhoto
        // The reopened detail shows two cells: the stored image and one more.
        waitFor { grid2.childCount == 2 }
    }

    @Test
    fun scheduleShowsOneRowPerNodeOfTheCurve() {
        seed()
        create("started", curve = threeDays, start = true)
        create("waiting", curve = threeDays)
        val main = openMain()
        // Opens an item's detail, then its curve preview, and returns the texts of each node row.
        val rows = fun(title: String): List<List<String>> {
            val detail = openDetail(main, title)
            (detail.binding as ActivityStudyDetailBinding).ivStudyPreview.performClick()
            val preview = open(started(detail), PreviewCurveActivity::class.java)
            val rv = preview.findViewById<RecyclerView>(R.id.rv_curve_date)
            // Waits for three rows, one for each node of 三天.
            waitFor { rv.adapter != null && rv.childCount == 3 }
            return (0 until rv.childCount).map { texts(rv.getChildAt(it)) }
        }
        // Started today: the first node done, the next ones planned 2 and 3 days apart.
        val started = rows("started")
        // Nodes on days 1, 3 and 6 give gaps of 2 and 3 days. Started today, the later rounds fall
        // 2 and 5 days ahead.
        assertTrue(started[0].contains("第1天，准时完成"))
        assertTrue(started[1].containsAll(listOf("间隔2天", "第3天，未开始，2天后复习")))
        assertTrue(started[2].containsAll(listOf("间隔3天", "第6天，未开始，5天后复习")))
        // Not started: no schedule yet, the rows follow the curve alone.
        val waiting = rows("waiting")
        assertTrue(waiting[0].contains("第1天，未开始"))
        assertTrue(waiting[2].containsAll(listOf("间隔3天", "第6天，未开始")))

        // The node list of the chosen curve.
        App.taskCreateViewModel.selectedCurve.value = App.taskCreateViewModel.curveList.value!!.first { it.curve_id == threeDays }
        // TaskTurnActivity reads the chosen curve from the shared view model and shows one row per
        // node.
        val turn = Robolectric.buildActivity(TaskTurnActivity::class.java).setup().get()
        val rv = turn.findViewById<RecyclerView>(R.id.rv_task_turn)
        waitFor { rv.childCount == 3 }
        assertEquals(listOf("首轮", "第 2 轮", "第 3 轮"), (0 until 3).flatMap { texts(rv.getChildAt(it)) })
    }
}
