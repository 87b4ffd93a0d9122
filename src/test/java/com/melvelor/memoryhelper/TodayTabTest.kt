/*
 * Seeds a device account on the server with categories and backdated items. It then opens
 * MainActivity on the today tab and reads the pager's three pages: on time, overdue and pending.
 * Items are backdated by shifting the server's clock while creating them. Pages are located by
 * matching child fragments to the ViewPager2's RecyclerView holders, and rows are read through
 * texts. Setting changes are written to PreferenceStore and posted to App.taskCreateViewModel,
 * which is what the open screen reacts to.
 */
package com.melvelor.memoryhelper

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dialog.ImageDialog
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.CategoryResult
import com.melvelor.memoryhelper.net.result.HomeResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import com.melvelor.memoryhelper.today.LoginActivity
import com.melvelor.memoryhelper.today.StudyDetailActivity
import com.melvelor.memoryhelper.today.TaskCreateActivity
import com.melvelor.memoryhelper.today.TaskTabFragment
import com.melvelor.memoryhelper.today.TodayFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The today tab's list, reviews from the list, the create button and the daily check. */
@Config(qualifiers = "w360dp-h1600dp")
class TodayTabTest : AppTestBase() {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86 400 000.
     */
    private val day = 24L * 3600 * 1000
    /**
     * The id from the last register call; create and the category calls make their items for this
     * account.
     */
    private var uid = 0


    /** An item on the default curve (days 1,2,4,7…), made `daysAgo` days back and begun then if `start`. */
    private fun create(title: String, category: Int? = null, daysAgo: Int = 0, start: Boolean = false) {
        // Shifts the server's clock back so the item is made daysAgo days earlier. For example,
        // daysAgo = 4 gives −345 600 000 ms. The clock is reset to 0 right after so later requests
        // use the present.
        server.nowOffsetMillis = -daysAgo * day
        // The sixth argument is 1 when start is set and null otherwise. A null item is left
        // unstarted and lands on the pending page.
        call<MemoryRegisterResult.RegisterInfoResult> { ds.createStudy(CreateStudyBody(uid, title, 0, category, 1, if (start) 1 else null, "", "", ""), it) }
        server.nowOffsetMillis = 0
    }

    /** A device account, as the launch leaves it. */
    private fun register(): MemoryRegisterResult.RegisterInfoResult {
        // The device id is stored as the same value as the user id, as the launch leaves a device
        // account.
        val user = call<MemoryRegisterResult.RegisterInfoResult> { ds.deviceRegister(it) }!!
        uid = user.user_id
        PreferenceStore.setPrivateAgree(app, true)
        PreferenceStore.setUserId(app, "$uid")
        PreferenceStore.setUserDeviceId(app, "$uid")
        PreferenceStore.setUserToken(app, user.token)
        return user
    }

    /**
     * English: 苹果 not begun, 香蕉 begun today (next review in a day); maths: 樱桃 due yesterday;
     * no category: 葡萄 due today, 西瓜 due three days ago.
     */
    private fun seed() {
        // The account goes into the view model directly, so the today tab loads without
        // registering again.
        App.todayViewModel.registerInfo.value = register()
        // The ARGB literal is a Long above Int's range; toInt keeps its 32 bits.
        val en = call<CategoryResult.CategoryBean> { ds.createCategory("$uid", 0xFF3366CC.toInt(), "英语", it) }!!.category_id
        val ma = call<CategoryResult.CategoryBean> { ds.createCategory("$uid", 0xFFCC6633.toInt(), "数学", it) }!!.category_id
        create("苹果", en)
        create("香蕉", en, start = true)
        // Made and begun two days ago, its first node (one day later) fell yesterday, so it is
        // overdue by one day.
        create("樱桃", ma, daysAgo = 2, start = true)
        create("葡萄", daysAgo = 1, start = true)
        // Made four days ago, its first node fell three days ago. That matches the overdue page's
        // three-days-late text.
        create("西瓜", daysAgo = 4, start = true)
    }

    private fun open(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun today(main: MainActivity) = main.supportFragmentManager.findFragmentByTag("TodayFragment") as TodayFragment

    private fun shows(t: TodayFragment, id: Int) = t.requireView().findViewById<View>(id).visibility == View.VISIBLE

    private fun tabs(t: TodayFragment) = texts(t.requireView().findViewById(R.id.ll_today_tabs))

    /** The page at a position of the pager (按时, 延期, 待启 when all three show). */
    private fun page(t: TodayFragment, position: Int): TaskTabFragment {
        // ViewPager2 keeps its pages in an inner RecyclerView. The holder at position must be
        // bound, or the !! throws. The page is the child fragment whose view sits inside that
        // holder's item view.
        val vp = t.requireView().findViewById<ViewPager2>(R.id.vp_today_list)
        val rv = vp.getChildAt(0) as RecyclerView
        val holder = rv.findViewHolderForAdapterPosition(position)!!
        return t.childFragmentManager.fragments.first { it.view?.parent == holder.itemView } as TaskTabFragment
    }

    private fun list(p: TaskTabFragment) = p.requireView().findViewById<RecyclerView>(R.id.rv_tab_list)

    /** Each shown row's texts (headers give one text). */
    private fun rows(p: TaskTabFragment): List<List<String>> = rows(list(p))

    /**
     * Item rows carry more than one text and headers carry one, so only item titles are kept.
     */
    private fun titles(p: TaskTabFragment) = rows(p).filter { it.size > 1 }.map { it[0] }

    private fun row(p: TaskTabFragment, title: String): View {
        val rv = list(p)
        // Only laid-out children are searched, so a row scrolled out of view throws
        // NoSuchElementException.
        return (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it).firstOrNull() == title && texts(it).size > 1 }
    }

    private fun chip(p: TaskTabFragment, name: String) {
        val rv = p.requireView().findViewById<RecyclerView>(R.id.rv_tab_category)
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { texts(it) == listOf(name) }.performClick()
    }

    /**
     * Reads the account's home data from the server; the tests use it for ids and progress.
     */
    private fun home() = call<HomeResult.HomeTaskResult> { ds.getHomeDatas("$uid", it) }!!.study

    private fun shownList(main: MainActivity): TodayFragment {
        val t = today(main)
        // A list compares its old and new rows off the main thread, so each page's rows land a little later.
        waitFor { shows(t, R.id.rl_today_normal) && tabs(t).size == 3 && (0..2).all { titles(page(t, it)).isNotEmpty() } }
        frame(300)
        return t
    }

    @Test
    fun listPutsEachItemOnItsPageWithCountsAndChipsFilter() {
        seed()
        val controller = open()
        val t = shownList(controller.get())
        // On time holds the two items due today or tomorrow, overdue holds the two late ones, and
        // pending holds the unstarted one: 2, 2, 1.
        assertEquals(listOf("按时 2", "延期 2", "待启 1"), tabs(t))
        // Rows are grouped under their category's header.
        assertEquals(listOf(listOf("英语"), listOf("香蕉", "明天复习", "艾宾浩斯曲线 1/8"),
            listOf("其他"), listOf("葡萄", "今天复习", "艾宾浩斯曲线 2/8")), rows(page(t, 0)))
        // Uncategorised items come after every category.
        assertEquals(listOf(listOf("数学"), listOf("樱桃", "应在昨天复习", "艾宾浩斯曲线 2/8"),
            listOf("其他"), listOf("西瓜", "应在3天前复习", "艾宾浩斯曲线 2/8")), rows(page(t, 1)))
        assertEquals(listOf(listOf("英语"), listOf("苹果", "开启首轮复习", "艾宾浩斯曲线 1/8")), rows(page(t, 2)))

        // Chips: all, each category shown on the page, then the uncategorised ones.
        val inProgress = page(t, 0)
        assertEquals(listOf("全部", "英语", "其他"), texts(inProgress.requireView().findViewById(R.id.rv_tab_category)))
        // Chip filtering is applied asynchronously, so each result is polled.
        chip(inProgress, "其他"); waitFor { titles(inProgress) == listOf("葡萄") }
        chip(inProgress, "英语"); waitFor { titles(inProgress) == listOf("香蕉") }
        chip(inProgress, "全部"); waitFor { titles(inProgress) == listOf("香蕉", "葡萄") }

        // A tab label turns its page; a row opens the item.
        t.requireView().findViewById<TextView>(R.id.tv_tab_pending).performClick()
        // The pending label must turn the pager to position 2.
        assertEquals(2, t.requireView().findViewById<ViewPager2>(R.id.vp_today_list).currentItem)
        row(page(t, 2), "苹果").performClick()
        val detail = shadowOf(t.requireActivity()).nextStartedActivity
        assertEquals(StudyDetailActivity::class.java.name, detail.component!!.className)
        // The started intent must carry the item's server id under "id".
        assertEquals(home().first { it.title == "苹果" }.id, detail.getIntExtra("id", 0))

        // The phone turns: the screen is made again with each page's items.
        val again = shownList(controller.recreate().get())
        assertEquals(listOf("樱桃", "西瓜"), titles(page(again, 1)))
    }

    @Test
    fun settingsMoveItemsBetweenPagesAndTheForgottenPageComesBack() {
        seed()
        // Hidden before opening, so every begun item counts as on time: 4 begun and 1 pending,
        // with only two tabs.
        PreferenceStore.setForgottenTabVisible(app, false)
        val main = open().get()
        val t = today(main)
        waitFor { shows(t, R.id.rl_today_normal) && titles(page(t, 0)).isNotEmpty() }
        frame(300)
        // Without the forgotten page every begun item is on time.
        assertEquals(listOf("按时 4", "待启 1"), tabs(t))
        assertEquals(listOf("苹果"), titles(page(t, 1)))

        // The forgotten page comes back (the forgotten-days setting screen): it lists the forgotten items.
        PreferenceStore.setForgottenTabVisible(app, true)
        // The preference is stored and the value is posted to the shared view model, so the open
        // screen rebuilds its pages.
        App.taskCreateViewModel.forgottenTabVisible.postValue(true)
        frame(300); frame(300)
        assertEquals(listOf("按时 2", "延期 2", "待启 1"), tabs(t))
        assertEquals(listOf("樱桃", "西瓜"), titles(page(t, 1)))
        assertEquals(listOf("苹果"), titles(page(t, 2)))

        // Forgotten after two days: yesterday's item is on time again.
        PreferenceStore.setForgottenDays(app, 2)
        App.taskCreateViewModel.forgottenDays.postValue(2)
        waitFor { titles(page(t, 1)).size == 1 }
        assertEquals(listOf("按时 3", "延期 1", "待启 1"), tabs(t))
        assertEquals(listOf("西瓜"), titles(page(t, 1)))

        // Hide learned: today's finished item leaves the list.
        PreferenceStore.setHiddenStatus(app, true)
        // The item begun today has already been reviewed today and leaves the on-time page. The
        // titles are sorted so that their order is not part of the check.
        App.taskCreateViewModel.hideLearned.postValue(true)
        waitFor { tabs(t) == listOf("按时 2", "延期 1", "待启 1") && titles(page(t, 0)).size == 2 }
        assertEquals(listOf("樱桃", "葡萄"), titles(page(t, 0)).sorted())
    }

    private fun icon(p: TaskTabFragment, title: String) = row(p, title).findViewById<View>(R.id.icon_image).performClick()

    private fun study(title: String) = home().first { it.title == title }

    @Test
    fun theRowIconCompletesTodaysReviewOrOffersTheMakeUpForYesterdays() {
        seed()
        val t = shownList(open().get())

        // Due today: completed at once; the next node is two days on.
        icon(page(t, 0), "葡萄")
        // Completing node 1 moves the item to node 2. The next gap on the curve 1, 2, 4, 7 is two
        // days, so the row shows two days and the progress becomes 2.
        waitFor { row(page(t, 0), "葡萄").let { texts(it) } == listOf("葡萄", "2天后复习", "艾宾浩斯曲线 2/8") }
        assertEquals(2, study("葡萄").progress)

        // Due yesterday: the make-up dialog; 补签 completes yesterday's node on its day.
        icon(page(t, 1), "樱桃")
        // The make-up dialog is the last ImageDialog still showing.
        val dialog = ShadowDialog.getShownDialogs().last { it is ImageDialog && it.isShowing }
        assertTrue(dialogTexts(dialog).containsAll(listOf("补签", "完成")))
        // Choosing the make-up completes yesterday's node. The item moves to on time, 3, 1, 1,
        // with its next review tomorrow.
        dialog.findViewById<TextView>(R.id.btn_negative).performClick()
        waitFor { tabs(t) == listOf("按时 3", "延期 1", "待启 1") && "樱桃" in titles(page(t, 0)) }
        frame(300)
        assertEquals(listOf("樱桃", "明天复习", "艾宾浩斯曲线 2/8"), texts(row(page(t, 0), "樱桃")))
        val cherry = study("樱桃")
        assertEquals(2, cherry.progress)
        // learned_at is in epoch seconds. Converted in the system zone, it must fall on
        // yesterday's local date.
        assertEquals(java.time.LocalDate.now().minusDays(1),
            java.time.Instant.ofEpochSecond(cherry.learned_at.toLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate())

        // Not begun: the first round starts from the pending page.
        icon(page(t, 2), "苹果")
        // Starting the pending item moves it to on time: 4, 1, 0, with progress 1.
        waitFor { tabs(t) == listOf("按时 4", "延期 1", "待启 0") && "苹果" in titles(page(t, 0)) }
        frame(300)
        assertEquals(listOf("苹果", "明天复习", "艾宾浩斯曲线 1/8"), texts(row(page(t, 0), "苹果")))
        assertEquals(1, study("苹果").progress)
        // An empty pending page shows nothing but its empty message.
        assertEquals(listOf("暂无【待启】任务"), texts(page(t, 2).requireView()))
    }

    @Test
    fun aReviewLateByMoreThanADayCompletesWithoutTheMakeUp() {
        seed()
        val t = shownList(open().get())
        assertEquals(listOf("西瓜", "应在3天前复习", "艾宾浩斯曲线 2/8"), texts(row(page(t, 1), "西瓜")))

        // Three days late, the icon offers no make-up: it completes the review today.
        icon(page(t, 1), "西瓜")
        // More than one day late, no make-up dialog is shown; the review completes directly and
        // progress becomes 2.
        assertTrue(ShadowDialog.getShownDialogs().none { it is ImageDialog })
        waitFor { study("西瓜").progress == 2 }
        waitFor { tabs(t) == listOf("按时 3", "延期 1", "待启 1") }
    }

    /** The square plus at the end of the date bar. */
    private fun createButton(t: TodayFragment) =
        (t.requireView().findViewById<View>(R.id.tv_today_month).parent.parent as android.view.ViewGroup).getChildAt(1)

    private fun shownMessageDialog() = ShadowDialog.getShownDialogs().last { it is MessageDialog && it.isShowing } as MessageDialog

    @Test
    fun createButtonOpensTheCreateScreenWhileTheFreeQuotaLasts() {
        seed()
        val main = open().get()
        val t = shownList(main)
        // Five of twenty made: straight to the create screen.
        createButton(t).performClick()
        waitFor { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(TaskCreateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Past six: the remaining count is shown first, and 创建 goes on.
        create("桃子"); create("李子")
        createButton(t).performClick()
        waitFor { ShadowDialog.getShownDialogs().any { it is MessageDialog && it.isShowing } }
        assertTrue(dialogTexts(shownMessageDialog()).contains("非付费用户可免费创建20条记忆任务，目前还剩13条"))
        shownMessageDialog().findViewById<TextView>(R.id.positiveButton).performClick()
        assertEquals(TaskCreateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun quotaReachedOffersOnlyVipWhichAskADeviceAccountToLogIn() {
        // A quota of 5 equals the five seeded items, so 0 remain and the dialog offers no create
        // button.
        server.freeQuota = 5
        seed()
        val main = open().get()
        val t = shownList(main)
        createButton(t).performClick()
        waitFor { ShadowDialog.getShownDialogs().any { it is MessageDialog && it.isShowing } }
        val quota = shownMessageDialog()
        assertTrue(dialogTexts(quota).contains("非付费用户可免费创建5条记忆任务，目前还剩0条"))
        assertTrue(!dialogTexts(quota).contains("创建"))
        quota.findViewById<TextView>(R.id.negativeButton).performClick()
        // A device account must log in before buying.
        val login = shownMessageDialog()
        assertTrue(dialogTexts(login).contains("购买会员需要注册/登录账号，否则会员信息会丢失"))
        login.findViewById<TextView>(R.id.positiveButton).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Exactly one activity, the login screen, is started.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * The widget's list is stored as a JSON array string. Titles are sorted so the check ignores
     * order.
     */
    private fun widgetTitles() = com.google.gson.JsonParser.parseString(PreferenceStore.getWidgetStudyList(app))
        .asJsonArray.map { it.asJsonObject["title"].asString }.sorted()

    @Test
    fun aNewDayReloadsTheListRechecksVipAndSavesTheListForTheWidget() {
        seed()
        val controller = open()
        val main = controller.get()
        val t = shownList(main)
        assertEquals(listOf("樱桃", "苹果", "葡萄", "西瓜", "香蕉"), widgetTitles())

        // Overnight: a new item, the quota used up, and the user became VIP.
        create("桃子")
        server.freeQuota = 0
        server.setVip(uid, true)
        // Moving lastResumeTime back a day between pause and resume makes the fragment treat the
        // resume as a new day.
        controller.pause()
        t.lastResumeTime -= day
        controller.resume()
        // After the simulated new day, the list, the VIP state and the widget list are each polled
        // until they show the overnight changes.
        waitFor { titles(page(t, 2)).sorted() == listOf("桃子", "苹果") }
        waitFor { App.taskCreateViewModel.editMode.value == true }
        waitFor { widgetTitles() == listOf("桃子", "樱桃", "苹果", "葡萄", "西瓜", "香蕉") }

        // VIP goes straight to the create screen, quota or not.
        createButton(t).performClick()
        assertEquals(TaskCreateActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDeviceAccountWithNothingDueIsAskedToLogInAndAnEmailAccountSeesTheEmptyState() {
        // The launch registers the device, then the main screen opens on the today tab.
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Accepts the consent dialog, so the launcher registers a device account.
        confirm()
        waitFor { shadowOf(welcome).peekNextStartedActivity() != null }
        val main = open().get()
        val t = today(main)
        // A device account with nothing due sees the login prompt instead of the list or the empty
        // state.
        waitFor { shows(t, R.id.rl_today_unlogin) }
        assertEquals(listOf("想做点什么？\n\r点击下面的按钮登录吧", "登录"), texts(t.requireView().findViewById(R.id.rl_today_unlogin)))
        t.requireView().findViewById<View>(R.id.tv_login_today).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // An e-mail account (as the login screen stores it) with nothing due sees the empty state.
        val account = call<MemoryRegisterResult.RegisterInfoResult> { ds.register("ann@example.com", "secret1", it) }!!
        PreferenceStore.setUserEmail(app, "ann@example.com")
        PreferenceStore.setUserPwd(app, "secret1")
        PreferenceStore.setUserId(app, "${account.user_id}")
        PreferenceStore.setUserToken(app, account.token)
        App.todayViewModel.registerInfo.value = account
        val again = today(open().get())
        waitFor { shows(again, R.id.rl_today_empty) }
        assertTrue(!shows(again, R.id.rl_today_unlogin) && !shows(again, R.id.rl_today_normal))
    }

    @Test
    fun withoutNetworkTheRetryLoadsTheListAndPullingDownReloadsIt() {
        seed()
        // A fresh process holds no user info, and the server cannot be reached.
        App.todayViewModel.registerInfo.value = null
        // A server is started and stopped at once, leaving an address with nothing listening, so
        // every request fails to connect.
        val closed = standin.StandInServer.start().also { it.stop() }.url()
        System.setProperty("memoryhelper.baseUrl", closed)
        val main = open().get()
        val t = today(main)
        waitFor { shows(t, R.id.rl_today_netless) }
        assertTrue(!shows(t, R.id.rl_today_normal))

        // Back online: retry registers the device again (same account) and loads its list.
        System.setProperty("memoryhelper.baseUrl", server.url())
        // The retry must come back with the same account id and the same three page counts as
        // before.
        t.requireView().findViewById<View>(R.id.tv_netless_again).performClick()
        shownList(main)
        assertEquals(uid, App.todayViewModel.registerInfo.value!!.user_id)
        assertEquals(listOf("按时 2", "延期 2", "待启 1"), tabs(t))

        // Pull to refresh shows an item made elsewhere.
        create("桃子")
        // Pulling down on the pending page's refresh layout reloads it, so the item made elsewhere
        // appears and pending rises to 2.
        pullDown(page(t, 2).requireView().findViewById(R.id.swipeRefreshLayout))
        waitFor { titles(page(t, 2)).sorted() == listOf("桃子", "苹果") }
        assertEquals(listOf("按时 2", "延期 2", "待启 2"), tabs(t))
    }
}
