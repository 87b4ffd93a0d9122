/*
 * Drives the VIP screen, the WeChat pay result, the hide, forgotten-days and reminder settings
 * screens, and the calendar reminder through Robolectric against the test server. Each test signs
 * in or registers an account, then works through the activities with clicks. It checks what the
 * server recorded, what PreferenceStore now holds, and what the main screen shows. Settings
 * screens are often built on their own and still change the today tabs of an already launched
 * MainActivity, so their effect reaches it only through stored preferences and reloads.
 */
package com.melvelor.memoryhelper

import android.Manifest
import android.app.AlarmManager
import android.app.AlertDialog
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.provider.CalendarContract
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import android.widget.TimePicker
import androidx.recyclerview.widget.RecyclerView
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.HomeResult
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult.RegisterInfoResult
import com.melvelor.memoryhelper.net.result.StudyResult
import com.melvelor.memoryhelper.net.result.VipVerifyResult
import com.melvelor.memoryhelper.today.*
import com.melvelor.memoryhelper.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import com.umeng.message.PushAgent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The VIP screen and pay result, the preferences and their effect on the today list, the reminder. */
class VipAndPreferencesTest : SettingsTestSupport() {

    /**
     * Registers and signs in, opens the VIP screen from the settings tab, and waits for the
     * server's plans. MainActivity is returned too because later steps read its settings tab.
     */
    private fun vipScreen(): Pair<MainActivity, VipActivity> {
        registerOnServer("ann@example.com", "secret1")
        val main = launchMain("ann@example.com", "secret1")
        settingsTab(main).findViewById<View>(R.id.rl_vip_tips).performClick()
        val vip = open(started(main), VipActivity::class.java)
        waitFor { vip.plans != null }
        return main to vip
    }

    @Test
    fun vipScreenListsTheServersPlansAndSaysWhenWeChatIsMissing() {
        val (_, vip) = vipScreen()
        // The first eleven texts appear in layout order: the header, then each of the three plans
        // as name, currency sign and price, then a yearly note.
        assertEquals(listOf("会员特权", "学习者", "¥", "30", "进阶记忆者", "¥", "98", "高级记忆者", "¥", "298", "约99元/年"),
            texts(vip.window.decorView).take(11))
        // No WeChat package is installed, so the pay tap ends in a toast and no order reaches the
        // server.
        assertEquals("未安装微信", nextToast { vip.findViewById<View>(R.id.rl_pay).performClick() })
        assertEquals(emptyList<String>(), server.orders())
    }

    @Test
    fun anOrderIsCreatedForTheChosenPlanAndTheAccountStaysUnpaid() {
        val (_, vip) = vipScreen()
        // Registering a package under this name lets the pay tap get past the missing-app check.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        vip.findViewById<View>(R.id.ll_vip_1).performClick()
        vip.findViewById<View>(R.id.iv_alipay_select).performClick()
        vip.findViewById<View>(R.id.rl_pay).performClick()

        val uid = PreferenceStore.getUserId(app)
        waitFor { server.orders().isNotEmpty() }
        // The server records an order as user id, the first plan's id and 2, joined by commas.
        assertEquals(listOf("$uid,${vip.plans!![0].id},2"), server.orders())
        // Creating an order alone does not make the account VIP: verifying still returns is_vip 0.
        assertEquals(0, call<VipVerifyResult.VipResult> { ds.verityPay(uid, it) }!!.is_vip)
    }

    @Test
    fun thePayResultVerifiesWithTheServerAndReturnsToMain() {
        val (main, _) = vipScreen()
        val settings = settingsTab(main)
        val uid = PreferenceStore.getUserId(app).toInt()
        // The pay entry activity is built directly. The server is set to VIP before onResp so that
        // the verify call it triggers sees a paid account.
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        server.setVip(uid, true)
        assertEquals("支付成功", nextToast { entry.onResp(PayResp().apply { errCode = 0 }) })
        // On success it starts MainActivity and finishes itself.
        assertEquals(MainActivity::class.java.name, started(entry).component!!.className)
        assertTrue(entry.isFinishing)
        // The settings tab of the earlier MainActivity updates asynchronously, so the test waits
        // for the label.
        waitFor { text(settings, R.id.tv_vip) == "付费会员" }
        assertEquals("到期时间：永久", text(settings, R.id.tv_vip_time))  // vip_expired 0: permanent

        // With the same success code but the server saying not VIP, the labels go back to the
        // upgrade text. The shown state follows the server's verify result, not the pay response.
        server.setVip(uid, false)
        Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get().onResp(PayResp().apply { errCode = 0 })
        waitFor { text(settings, R.id.tv_vip) == "升级VIP" }
        assertEquals("查看会员更多权益", text(settings, R.id.tv_vip_time))
    }

    // ------------------------------------------------------------------ preferences and the today list

    /** A device account with an item overdue by two days, one reviewed today and one not started. */
    private fun todayWithThreeItems(): MainActivity {
        val me = call<RegisterInfoResult> { ds.deviceRegister(it) }!!
        PreferenceStore.setUserToken(app, me.token)
        fun create(title: String) = call<RegisterInfoResult> {
            ds.createStudy(CreateStudyBody(me.user_id, title, 0, 0, 1, null, "", "", ""), it)
        }
        fun start(title: String) = call<StudyResult.Study> { cb ->
            ds.startStudy("1", call<HomeResult.HomeTaskResult> { ds.getHomeDatas(me.user_id.toString(), it) }!!.study.first { it.title == title }.id, cb)
        }
        // Shifting the server clock back three days for creating and starting this item makes its
        // next review past due. The clock is reset before the other two items, giving counts of
        // one on time, one delayed and one not started.
        server.nowOffsetMillis = -3 * 24 * 3600 * 1000L
        create("overdue"); start("overdue")
        server.nowOffsetMillis = 0
        create("reviewed"); start("reviewed")
        create("new")
        val main = launchMain()
        waitFor { tabs(main) == listOf("按时 1", "延期 1", "待启 1") }
        return main
    }

    /**
     * Only visible tabs are returned, in fixed order, so a hidden tab drops out of the list
     * instead of showing a zero.
     */
    private fun tabs(main: MainActivity) = listOf(R.id.tv_tab_inprogress, R.id.tv_tab_forgotten, R.id.tv_tab_pending)
        .map { main.findViewById<TextView>(it) }.filter { it.visibility == View.VISIBLE }.map { it.text.toString() }

    @Test
    fun hidingLearnedItemsTakesTodaysReviewedItemOffTheTodayList() {
        val main = todayWithThreeItems()
        settingsTab(main).findViewById<View>(R.id.rl_like_setting).performClick()
        val like = open(started(main), LikeSettingActivity::class.java)
        like.findViewById<View>(R.id.rl_yincang).performClick()
        val hide = open(started(like), YincangActivity::class.java)
        // Turning on the switch stores the hidden status. The item reviewed today then leaves the
        // on-time count, 1 to 0, while the other tabs keep 1.
        hide.findViewById<Switch>(R.id.switch_yincang).performClick()

        assertTrue(PreferenceStore.getHiddenStatus(app))
        waitFor { tabs(main) == listOf("按时 0", "延期 1", "待启 1") }
    }

    @Test
    fun forgottenDaysAndTabChangeTheTodayTabs() {
        val main = todayWithThreeItems()
        // The screen runs alone. MainActivity only sees its changes through PreferenceStore.
        val screen = Robolectric.buildActivity(YanqiSettingActivity::class.java).setup().get()
        // Opens the days dialog, types into its first EditText, presses OK and waits for the
        // dialog to close.
        fun enterDays(days: String) {
            screen.findViewById<View>(R.id.rl_forgotten_days).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            all(shadowOf(dialog).view).filterIsInstance<EditText>().first().setText(days)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            waitFor { !dialog.isShowing }
        }
        // Zero is refused with a toast, and the stored value stays at its default of 1.
        assertEquals("请输入有效的正整数", nextToast { enterDays("0") })
        assertEquals(1, PreferenceStore.getForgottenDays(app))
        enterDays("3")
        assertEquals(3, PreferenceStore.getForgottenDays(app))
        assertEquals("3", text(screen.window.decorView, R.id.tv_forgotten_days_value))
        // With three forgotten days, the item two days overdue counts as on time, so the tabs
        // become 2, 0 and 1.
        waitFor { tabs(main) == listOf("按时 2", "延期 0", "待启 1") }

        // Turning off the forgotten tab removes it from the visible tabs.
        screen.findViewById<Switch>(R.id.switch_forgotten_tab).performClick()
        assertTrue(!PreferenceStore.getForgottenTabVisible(app))
        waitFor { tabs(main) == listOf("按时 2", "待启 1") }
    }

    @Test
    fun reminderTimeIsStoredAndTaggedForPush() {
        val tags = PushAgent.getInstance(app).tagManager
        val screen = Robolectric.buildActivity(NoticeSelectActivity::class.java).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.rv_notice)
        // Three time rows are shown, and only the first starts checked.
        waitFor { rows.childCount == 3 }
        fun checked() = (0 until 3).filter { rows.getChildAt(it).findViewById<View>(R.id.icon_view).visibility == View.VISIBLE }
        assertEquals(listOf(0), checked())

        rows.getChildAt(1).performClick()
        waitFor { checked() == listOf(1) }
        assertEquals(1, PreferenceStore.getNoticeSelection(app))
        screen.findViewById<Switch>(R.id.switch_notice).performClick()
        assertTrue(PreferenceStore.getNoticeStatus(app))
        // Choosing row 1 stores selection 1, and switching reminders on adds the push tag "12:00".
        assertTrue(tags.tags.contains("12:00"))

        // Another time drops the tags and turns reminders off until switched on again.
        rows.getChildAt(2).performClick()
        assertEquals(2, PreferenceStore.getNoticeSelection(app))
        assertTrue(!PreferenceStore.getNoticeStatus(app) && !screen.findViewById<Switch>(R.id.switch_notice).isChecked)
        assertTrue(tags.tags.none { it in listOf("7:00", "12:00", "21:00") })
    }

    @Test
    fun theReminderSwitchAddsACalendarEventAndAnAlarmAndThePickerStoresTheTime() {
        // The content resolver shadow records inserts, so the calendar event can be read back.
        val screen = Robolectric.buildActivity(NotifyActivity::class.java).setup().get()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val events = shadowOf(app.contentResolver)
        screen.findViewById<Switch>(R.id.switch_notify).performClick()
        // Without the calendar permissions the switch asks for them, and schedules once they are granted.
        assertTrue(PreferenceStore.getNotifyStatus(app))
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
            shadowOf(screen).lastRequestedPermission.requestedPermissions.toList())
        // No alarm exists before the permissions are granted.
        assertEquals(null, alarms.peekNextScheduledAlarm())
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
        // The permission result is delivered by hand, with both permissions granted under request
        // code 300.
        screen.onRequestPermissionsResult(300, arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR),
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        val event = events.insertStatements.first { it.uri == CalendarContract.Events.CONTENT_URI }.contentValues
        assertEquals("您的记忆助手复习时间到了", event.getAsString(CalendarContract.Events.TITLE))
        assertTrue(alarms.peekNextScheduledAlarm()!!.triggerAtTime > System.currentTimeMillis() + 110 * 60 * 1000)

        assertEquals("12:00", text(screen.window.decorView, R.id.tv_notify_time))
        screen.findViewById<View>(R.id.tv_notify_time).performClick()
        val picker = ShadowDialog.getLatestDialog()
        val wheel = all(picker.window!!.decorView).filterIsInstance<TimePicker>().first()
        // The picker opens on the stored 12:00, so its hour is 12.
        assertEquals(12, wheel.hour)
        wheel.hour = 21
        wheel.minute = 5
        all(picker.window!!.decorView).filterIsInstance<Button>().first { it.text == "确定" }.performClick()
        // 21 and 5 are stored as "21:05", with the minute padded to two digits, and the label
        // shows the same text.
        assertEquals("21:05", PreferenceStore.getNotifyTime(app))
        assertEquals("21:05", text(screen.window.decorView, R.id.tv_notify_time))
        assertTrue(!picker.isShowing)
    }

    /**
     * Flattens a view tree depth first, parent before children, so dialogs can be searched for an
     * EditText, TimePicker or Button.
     */
    private fun all(v: View): List<View> =
        listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { all(v.getChildAt(it)) } else emptyList()
}
