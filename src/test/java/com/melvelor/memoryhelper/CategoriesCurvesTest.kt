/*
 * Drives the category list, curve list and curve editor screens under Robolectric against the test
 * server, and checks both what the screens show and what the server holds afterwards. Every test
 * first calls login, which registers a device account and puts its id and token in
 * PreferenceStore. The helpers and the activities then act for the same user, and uid holds that
 * shared state. Fixtures are created directly through request helpers. A screen is then built,
 * waited on until its progress dialog closes, and driven by clicks, typed text and adapter
 * callbacks. Results are read back through serverCategories, serverCurves or mine, which also
 * parses the custom curve's node JSON.
 */
package com.melvelor.memoryhelper

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.CategoryResult.CategoryBean
import com.melvelor.memoryhelper.net.result.CurveResult.CurveResultItem
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.today.CategoryActivity
import com.melvelor.memoryhelper.today.CurveCreateActivity
import com.melvelor.memoryhelper.today.CurveListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Categories (manage and pick), curves (manage, pick, switch) and the curve editor. */
class CategoriesCurvesTest : AppTestBase() {
    /**
     * Stays empty until login runs, so every helper that sends uid must be called after login.
     */
    private var uid = ""


    private fun login() {
        // The !! makes a failed registration fail the test here, instead of later with an empty
        // uid.
        val user = call<MemoryRegisterResult.RegisterInfoResult> { ds.deviceRegister(it) }!!
        uid = user.user_id.toString()
        // Storing the id and token in preferences makes the activities, which send their own
        // requests, use the same account as the helpers.
        PreferenceStore.setUserId(app, uid)
        PreferenceStore.setUserToken(app, user.token)
    }

    /**
     * The default style is the palette colour the edit test later reads back as "5954D5". Passing
     * 0 gives a colour outside the palette.
     */
    private fun category(name: String, style: Int = 0xFF5954D5.toInt()) =
        call<CategoryBean> { ds.createCategory(uid, style, name, it) }!!

    private fun curve(name: String, vararg days: Int) = call<CurveResultItem> {
        // Each day d becomes time (d - 1) * 1440, and nodes are numbered from 1. For example,
        // curve("三天", 1, 3) yields {"no":1,"time":0},{"no":2,"time":2880}, so day 1 is always time
        // 0.
        val nodes = days.mapIndexed { i, d -> """{"no":${i + 1},"time":${(d - 1) * 1440}}""" }.joinToString(",")
        ds.createCurve(uid, name, """{"name":"$name","nodes":[$nodes]}""", it)
    }!!

    private fun serverCategories() = call<List<CategoryBean>> { ds.getCategoryList(uid, it) }!!
    private fun serverCurves() = call<List<CurveResultItem>> { ds.getCurveList(uid, it) }!!
    /**
     * Each poll first calls frame(50), so the condition is checked only after the UI has had that
     * step to update. Checks that look only at the server use waitFor directly.
     */
    private fun shows(condition: () -> Boolean) = waitFor { frame(50); condition() }
    /**
     * Keeps the first column of each row, which these tests compare as the item's name.
     */
    private fun names(rv: RecyclerView) = rows(rv).map { it.first() }
    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * from defaults to 1, and passing null leaves the extra out, which the category pick test
     * relies on. The wait keeps polling while the dialog is null, because null == false is false.
     */
    private fun categories(from: Int? = 1): CategoryActivity {
        val intent = Intent(app, CategoryActivity::class.java)
        if (from != null) intent.putExtra("from", from)
        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        shows { activity.progressDialog.dialog?.isShowing == false }   // the list has loaded
        return activity
    }

    /**
     * Both list screens get a list() extension of their own, because each holds its RecyclerView
     * under a different id.
     */
    private fun CategoryActivity.list() = findViewById<RecyclerView>(R.id.rv_category)

    /** Types a name, taps a palette colour and submits; waits until the list shows [expected]. */
    private fun CategoryActivity.submit(name: String, colour: Int, expected: List<String>) {
        type(this, R.id.et_category_name, name)
        frame(50)
        // colour is an adapter position in the palette, not a colour value. An unbound position
        // gives a null holder, and the !! then fails the test.
        findViewById<RecyclerView>(R.id.rv_category_color).findViewHolderForAdapterPosition(colour)!!.itemView.performClick()
        click(this, R.id.tv_category_submit)
        shows { names(list()) == expected }
    }

    /**
     * The tests open the curve list with from 0 for picking, 1 for managing and 2 for switching.
     */
    private fun curves(from: Int): CurveListActivity {
        val intent = Intent(app, CurveListActivity::class.java).putExtra("from", from)
        val activity = Robolectric.buildActivity(CurveListActivity::class.java, intent).setup().get()
        shows { activity.progressDialog.dialog?.isShowing == false }   // the list has loaded
        return activity
    }

    private fun CurveListActivity.list() = findViewById<RecyclerView>(R.id.rv_curve)

    /**
     * Building the editor from the intent the list started gives it the same extras the list
     * passed.
     */
    private fun editor(intent: Intent) = Robolectric.buildActivity(CurveCreateActivity::class.java, intent).setup().get()

    /** Opens the curve list and taps its second curve, which opens in the editor. */
    private fun openSecondCurve(): CurveCreateActivity {
        val screen = curves(1)
        // Index 1 is the first custom curve, because the built-in curve is always listed first at
        // index 0.
        screen.list().getChildAt(1).performClick()
        return editor(shadowOf(screen).nextStartedActivityForResult.intent)
    }
    /**
     * Column 1 of a node row holds the day label. Column 0 holds the node number, as the bad-days
     * test shows with ("1", "首次复习").
     */
    private fun CurveCreateActivity.nodes() = rows(findViewById(R.id.rv_curve_date)).map { it[1] }

    /** Enters a day in the shared input and submits; waits until it is saved and the node list is [expected]. */
    private fun CurveCreateActivity.enterDay(day: String, expected: List<String>) {
        type(this, R.id.et_curve_name, day)
        click(this, R.id.tv_curve_submit)
        // The wait also requires that no dialog is showing, so the save's progress dialog has
        // closed before the next step runs.
        shows { nodes() == expected && ShadowDialog.getLatestDialog()?.isShowing != true }
    }

    /**
     * Reverses the encoding in curve: time 2880 gives 2880 / 1440 + 1 = 3. The integer division
     * drops any remainder.
     */
    private fun nodeDays(c: CurveResultItem) = c.noderesult.nodes.map { it.time / 1440 + 1 }
    /**
     * single fails unless exactly one curve has is_custom == 1, so callers must keep one custom
     * curve per account. The list returns nodes as a raw JSON string, so it is parsed into
     * noderesult here.
     */
    private fun mine() = serverCurves().single { it.is_custom == 1 }.also { it.noderesult = parse(it.nodes) }
    private fun parse(nodes: String) = com.google.gson.Gson().fromJson(nodes, com.melvelor.memoryhelper.net.result.CurveNodeResult::class.java)

    @Test
    fun categoriesAreAddedAndEditedWithAPaletteColourAndShownAfterReopening() {
        login()
        // Style 0 lies outside the palette, so when this category is edited later, the palette
        // selection starts at position 0.
        category("旧", style = 0)   // a colour outside the palette
        val screen = categories()
        assertEquals(listOf("旧"), names(screen.list()))

        click(screen, R.id.ll_category_add)
        screen.submit("英语", 3, listOf("旧", "英语"))
        // Masking with 0xFFFFFF drops the alpha byte, and %06X keeps leading zeros. Palette
        // position 3 is stored as FE438D.
        assertEquals("FE438D", String.format("%06X", serverCategories().last().style and 0xFFFFFF))

        // Editing shows the stored name and colour; a colour outside the palette starts at the first one.
        screen.list().getChildAt(1).performClick()
        assertEquals("英语", screen.findViewById<EditText>(R.id.et_category_name).text.toString())
        // The selection matches position 3, the colour chosen when the category was added.
        assertEquals(3, screen.colorAdapter.selectedPosition)
        screen.submit("英文", 5, listOf("旧", "英文"))
        screen.list().getChildAt(0).performClick()
        // Row 0 is "旧", whose style 0 is not in the palette, so the selection falls back to
        // position 0.
        assertEquals(0, screen.colorAdapter.selectedPosition)
        type(screen, R.id.et_category_name, "其他")
        // This submit taps no colour, unlike the submit helper, so the fallback first colour is
        // saved and reads back as 5954D5 below.
        click(screen, R.id.tv_category_submit)
        shows { names(screen.list()) == listOf("其他", "英文") }

        val stored = serverCategories()
        assertEquals(listOf("其他" to "5954D5", "英文" to "2FC4A7"),
            stored.map { it.category_name to String.format("%06X", it.style and 0xFFFFFF) })
        // A fresh CategoryActivity loads from the server again, which shows the edits were stored
        // and not only displayed.
        assertEquals(listOf("其他", "英文"), names(categories().list()))
    }

    @Test
    fun reorderIsSavedAndKeptByLaterEditsAndAdds() {
        login()
        listOf("a", "b", "c").forEach { category(it) }
        val screen = categories()
        // tv_right toggles edit mode, and its label reads "完成" while the mode is on.
        click(screen, R.id.tv_right)
        frame(50)
        assertEquals("完成", screen.findViewById<TextView>(R.id.tv_right).text.toString())
        val rv = screen.list()
        // Calls the touch-helper callback instead of simulating a drag. Moving position 0 to 2
        // turns a, b, c into b, c, a.
        screen.itemTouchHelperCallback.onMove(rv, rv.findViewHolderForAdapterPosition(0)!!, rv.findViewHolderForAdapterPosition(2)!!)
        // The second tap leaves edit mode, and the server order is expected to change only after
        // it.
        click(screen, R.id.tv_right)
        waitFor { serverCategories().map { it.category_name } == listOf("b", "c", "a") }

        screen.list().getChildAt(0).performClick()   // b, now first
        // Editing b and adding d must keep the saved order, with the new category appended last.
        screen.submit("b2", 0, listOf("b2", "c", "a"))
        click(screen, R.id.ll_category_add)
        screen.submit("d", 1, listOf("b2", "c", "a", "d"))
        assertEquals(listOf("b2", "c", "a", "d"), serverCategories().map { it.category_name })
        assertEquals(listOf("b2", "c", "a", "d"), names(categories().list()))
    }

    @Test
    fun selectAllAfterATapDeletesEveryCategoryOnceAndDeletedOnesStayGone() {
        login()
        listOf("a", "b", "c").forEach { category(it) }
        val screen = categories()
        click(screen, R.id.tv_right)
        frame(50)
        // A row that was already selected before select all must still be deleted, and deleted
        // only once.
        screen.list().getChildAt(0).performClick()   // a row selected before select all
        click(screen, R.id.rl_select_all)
        click(screen, R.id.tv_group_delete)
        shows { names(screen.list()).isEmpty() }
        assertEquals(emptyList<String>(), serverCategories().map { it.category_name })

        // Leaves edit mode before adding, so the add button acts normally again.
        click(screen, R.id.tv_right)
        click(screen, R.id.ll_category_add)
        screen.submit("d", 0, listOf("d"))
        assertEquals(listOf("d"), serverCategories().map { it.category_name })
    }

    @Test
    fun pickModeMarksTheCurrentCategoryAndReturnsTheTappedOne() {
        login()
        val english = category("英语")
        category("数学")
        // Presets the shared selection, so the pick screen opened with from = null can mark it.
        App.taskCreateViewModel.selectedCategory.value = english
        val screen = categories(from = null)
        // view_selected is visible only on the row that matches the current selectedCategory.
        val marks = (0 until 2).map { screen.list().getChildAt(it).findViewById<View>(R.id.view_selected).visibility }
        assertEquals(listOf(View.VISIBLE, View.GONE), marks)

        screen.list().getChildAt(1).performClick()
        // A tap in pick mode writes the category to the shared view model and finishes the screen.
        assertEquals("数学", App.taskCreateViewModel.selectedCategory.value!!.category_name)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun curveListShowsCyclesAndTipsAndSwipeDeletesOnlyAfterConfirm() {
        login()
        curve("三天", 1, 3)
        val screen = curves(1)
        // For days 1 and 3 the cycle is 3 - 1 = 2 days with 2 rounds, one per node. The built-in
        // curve's days 1, 2, 4, 7, 15, 30, 90, 180 give 179 days and 8 rounds.
        assertEquals(listOf(listOf("艾宾浩斯曲线", "记忆周期179天      总共8轮"), listOf("三天", "记忆周期2天      总共2轮")),
            rows(screen.list()))
        click(screen, R.id.iv_right)
        assertEquals("注意事项", dialogTexts(messageDialog()).first())
        messageDialog().dismiss()

        // Calls onSwiped directly. A swipe only opens a confirmation dialog naming the curve; it
        // does not delete.
        screen.touchHelperCallback.onSwiped(screen.list().findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.START)
        assertEquals("确定删除《三天》吗？", dialogTexts(messageDialog())[1])
        // The negative button cancels, and the row stays listed.
        messageDialog().findViewById<TextView>(R.id.negativeButton).performClick()
        frame(50)
        assertEquals(listOf("艾宾浩斯曲线", "三天"), names(screen.list()))

        screen.touchHelperCallback.onSwiped(screen.list().findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.START)
        // After confirming, the row leaves the list and the server no longer returns the curve.
        confirm()
        shows { names(screen.list()) == listOf("艾宾浩斯曲线") }
        assertEquals(listOf("艾宾浩斯曲线"), serverCurves().map { it.curve_name })
    }

    @Test
    fun addOpensTheEditorWhichCreatesACurveAndTheListRefreshesOnReturn() {
        login()
        val screen = curves(1)
        // The list's add button starts the editor for a result.
        click(screen, R.id.tv_add_curve)
        val started = shadowOf(screen).nextStartedActivityForResult
        val editor = editor(started.intent)
        // A new curve starts with default nodes; only the first six labels are checked.
        assertEquals(listOf("首次复习", "第 2 天", "第 4 天", "第 7 天", "第 15 天", "第 30 天"), editor.nodes().take(6))

        // Adding a node before the curve has a name is refused with a toast.
        click(editor, R.id.tv_add_curve)             // nodes need a name first
        assertEquals("请先输入曲线名称", ShadowToast.getTextOfLatestToast())
        // tv_create_curve opens name entry. The same et_curve_name field later takes node days.
        click(editor, R.id.tv_create_curve)
        type(editor, R.id.et_curve_name, "我的")
        click(editor, R.id.tv_curve_submit)
        waitFor { serverCurves().size == 2 }
        // The saved curve keeps all eight default days.
        assertEquals(listOf(1, 2, 4, 7, 15, 30, 90, 180), nodeDays(mine()))
        assertEquals("我的", editor.findViewById<TextView>(R.id.tv_create_curve).text.toString())
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        // The list does not refresh by itself in this test, so the result is delivered manually
        // with the recorded request code.
        shadowOf(screen).callOnActivityResult(started.requestCode, Activity.RESULT_OK, null)
        shows { names(screen.list()) == listOf("艾宾浩斯曲线", "我的") }
    }

    @Test
    fun tappingACurveOpensItToAddEditAndDeleteNodesAndRename() {
        login()
        curve("三天", 1, 3)
        val editor = openSecondCurve()
        // The header shows the kind of curve and then its name.
        assertEquals(listOf("自定义曲线", "三天"), texts(editor.window.decorView).take(2))

        click(editor, R.id.tv_add_curve)
        type(editor, R.id.et_curve_name, "10")
        // The tip reports the typed day and the position the node would take: day 10 after days 1
        // and 3 becomes node 3.
        assertEquals("第10天，第3节点", editor.findViewById<TextView>(R.id.tv_curve_name_tip).text.toString())
        editor.enterDay("10", listOf("首次复习", "第 3 天", "第 10 天"))
        // Tapping node row 1 loads its day, 3, into the input for editing.
        editor.findViewById<RecyclerView>(R.id.rv_curve_date).getChildAt(1).performClick()
        assertEquals("3", editor.findViewById<EditText>(R.id.et_curve_name).text.toString())
        type(editor, R.id.et_curve_name, "10")
        click(editor, R.id.tv_curve_submit)
        // Changing 3 to a day that already exists is refused. The editor stays on that node, so
        // the next entry of 5 replaces 3.
        assertEquals("已存在相同天数的节点", ShadowToast.getTextOfLatestToast())
        editor.enterDay("5", listOf("首次复习", "第 5 天", "第 10 天"))
        assertEquals(listOf(1, 5, 10), nodeDays(mine()))

        // icon_view is the node's delete control. The confirmation names the node by its 1-based
        // position.
        editor.findViewById<RecyclerView>(R.id.rv_curve_date).getChildAt(1).findViewById<View>(R.id.icon_view).performClick()
        assertEquals("确定删除第2节点吗？", dialogTexts(messageDialog())[1])
        confirm()
        shows { editor.nodes() == listOf("首次复习", "第 10 天") && ShadowDialog.getLatestDialog()?.isShowing != true }
        assertEquals(listOf(1, 10), nodeDays(mine()))

        // For an existing curve, tv_create_curve fills the input with the current name.
        click(editor, R.id.tv_create_curve)
        assertEquals("三天", editor.findViewById<EditText>(R.id.et_curve_name).text.toString())
        type(editor, R.id.et_curve_name, "十天")
        click(editor, R.id.tv_curve_submit)
        waitFor { mine().curve_name == "十天" }
        // Renaming leaves the nodes as they were.
        assertEquals(listOf(1, 10), nodeDays(mine()))
    }

    @Test
    fun badDaysAreRefusedAndAFailedSaveOrDeleteKeepsTheServersNodes() {
        login()
        curve("三天", 1, 3)
        val editor = openSecondCurve()
        val rv = editor.findViewById<RecyclerView>(R.id.rv_curve_date)
        click(editor, R.id.tv_add_curve)
        type(editor, R.id.et_curve_name, "0")
        // 0 is refused with a toast, and the server nodes stay 1 and 3.
        assertEquals("请输入大于1的数字", nextToast { click(editor, R.id.tv_curve_submit) })
        type(editor, R.id.et_curve_name, "99999999999")
        // This input exceeds what an Int can hold. It is still refused with the upper-bound
        // message.
        assertEquals("请输入不大于1491309的数字", nextToast { click(editor, R.id.tv_curve_submit) })
        settle()
        assertEquals(listOf(1, 3), nodeDays(mine()))

        // Without the server, an added day is not kept and a deleted one stays.
        server.stop()
        click(editor, R.id.tv_add_curve)
        type(editor, R.id.et_curve_name, "10")
        assertEquals("修改曲线失败", nextToast { click(editor, R.id.tv_curve_submit) })
        // A second submit of day 10 fails the same way instead of reporting a duplicate, so the
        // failed add kept no local node.
        assertEquals("修改曲线失败", nextToast { click(editor, R.id.tv_curve_submit) })
        rv.getChildAt(1).findViewById<View>(R.id.icon_view).performClick()
        assertEquals("修改曲线失败", nextToast { confirm() })
        click(editor, R.id.tv_add_curve)
        type(editor, R.id.et_curve_name, "3")
        // Day 3 is still present locally because its delete failed, so entering 3 hits the
        // duplicate check.
        assertEquals("已存在相同天数的节点", nextToast { click(editor, R.id.tv_curve_submit) })
        frame(50)
        // Only the server's two nodes are listed after all the failures.
        assertEquals(listOf(listOf("1", "首次复习"), listOf("2", "第 3 天")), rows(rv))
    }

    @Test
    fun aUsedCurveKeepsItsNodesAndTheBuiltInCurveKeepsItsName() {
        login()
        val used = curve("三天", 1, 3)
        // Creating a study item on this curve makes it a used curve. The returned value is not
        // read.
        call<MemoryRegisterResult.RegisterInfoResult> {
            ds.createStudy(CreateStudyBody(uid.toInt(), "apple", 0, 0, used.curve_id, null, "", "", ""), it)
        }
        val screen = curves(1)
        screen.list().getChildAt(1).performClick()
        val editor = editor(shadowOf(screen).nextStartedActivityForResult.intent)
        // For a used curve the tip shows, while the add button and each node's delete icon are
        // hidden.
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.tv_curve_tips).visibility)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.tv_add_curve).visibility)
        val node = editor.findViewById<RecyclerView>(R.id.rv_curve_date).getChildAt(1)
        assertEquals(View.GONE, node.findViewById<View>(R.id.icon_view).visibility)
        // Tapping a node opens an explanation dialog instead of starting an edit.
        node.performClick()
        assertEquals("本自定义曲线已经关联了开启的任务，只能修改名称，无法编辑节点", dialogTexts(messageDialog())[1])
        click(editor, R.id.tv_create_curve)
        type(editor, R.id.et_curve_name, "改名")
        click(editor, R.id.tv_curve_submit)
        waitFor { mine().curve_name == "改名" }
        assertEquals(listOf(1, 3), nodeDays(mine()))

        // The list screen is still alive, so row 0, the built-in curve, can be opened from it.
        screen.list().getChildAt(0).performClick()
        val builtIn = editor(shadowOf(screen).nextStartedActivityForResult.intent)
        assertEquals(listOf("系统曲线", "艾宾浩斯曲线"), texts(builtIn.window.decorView).take(2))
        click(builtIn, R.id.tv_create_curve)        // ignored: the name field stays empty
        assertEquals("", builtIn.findViewById<EditText>(R.id.et_curve_name).text.toString())
        // The built-in curve's name on the server is unchanged.
        assertEquals("艾宾浩斯曲线", serverCurves().first().curve_name)
    }

    @Test
    fun pickModeReturnsTheTappedCurveAndSwitchModeAsksFirst() {
        login()
        curve("三天", 1, 3)
        App.taskCreateViewModel.selectedCurve.value = null
        val pick = curves(0)
        // With no selection, the pick screen marks the first curve, the built-in one.
        assertEquals(listOf(View.VISIBLE, View.GONE),
            (0 until 2).map { pick.list().getChildAt(it).findViewById<View>(R.id.icon_view).visibility })
        pick.list().getChildAt(1).performClick()
        assertEquals("三天", App.taskCreateViewModel.selectedCurve.value!!.curve_name)
        assertTrue(pick.isFinishing)

        val cancelled = curves(2)
        // Switch mode marks the curve already chosen, which is 三天 after the pick above.
        assertEquals(View.VISIBLE, cancelled.list().getChildAt(1).findViewById<View>(R.id.icon_view).visibility)
        cancelled.list().getChildAt(0).performClick()
        assertEquals("切换曲线任务会重置为初始状态，确定切换曲线吗？", dialogTexts(messageDialog())[1])
        // Cancelling the switch finishes the screen and keeps the earlier choice.
        messageDialog().findViewById<TextView>(R.id.negativeButton).performClick()
        assertTrue(cancelled.isFinishing)
        assertEquals("三天", App.taskCreateViewModel.selectedCurve.value!!.curve_name)

        val switch = curves(2)
        // A fresh switch screen is not finishing before any tap, so the later isFinishing result
        // comes from the confirm.
        assertFalse(switch.isFinishing)
        switch.list().getChildAt(0).performClick()
        confirm()
        assertEquals("艾宾浩斯曲线", App.taskCreateViewModel.selectedCurve.value!!.curve_name)
        assertTrue(switch.isFinishing)
    }
}
