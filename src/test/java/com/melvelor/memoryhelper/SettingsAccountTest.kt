/*
 * Walks the account flows through the real screens: register, login, logout, the login entry page,
 * the settings rows, and the help, about and agreement pages. Most tests start the app through
 * SettingsTestSupport and follow started intents from screen to screen. They fill forms with fill
 * and check toasts, dialogs and PreferenceStore. Server-side effects are checked by calling
 * MemoryDataSource directly with the same credentials.
 */
package com.melvelor.memoryhelper

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.request.CreateStudyBody
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult.RegisterInfoResult
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.TaskNumberResult
import com.melvelor.memoryhelper.today.*
import com.melvelor.memoryhelper.today.recycling.RecyclingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.CountDownLatch

/** Log in, register, log out, the login entry page, the settings tab, help/about/web pages. */
class SettingsAccountTest : SettingsTestSupport() {

    /**
     * Sets both fields and the consent checkbox. agree defaults to true, so most calls pass the
     * consent check and reach validation or the server.
     */
    private fun fill(screen: Activity, email: String, pwd: String, agree: Boolean = true) {
        screen.findViewById<EditText>(R.id.et_emial).setText(email)
        screen.findViewById<EditText>(R.id.et_pwd).setText(pwd)
        screen.findViewById<CheckBox>(R.id.cb_private).isChecked = agree
    }

    private fun login(screen: LoginActivity) = screen.findViewById<View>(R.id.ll_login_login).performClick()

    @Test
    fun registeringFromTheSettingsTabShowsTheAccount() {
        val main = launchMain()
        val settings = settingsTab(main)
        // Before any login, the mail row shows the sign-in prompt and the logout row is hidden.
        assertEquals("登录或注册", text(settings, R.id.tv_setting_mail))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.rl_setting_logout).visibility)

        settings.findViewById<View>(R.id.tv_setting_mail).performClick()
        val loginScreen = open(started(main), LoginActivity::class.java)
        loginScreen.findViewById<View>(R.id.tv_create_login).performClick()
        val registerScreen = open(started(loginScreen), RegistActivity::class.java)
        fill(registerScreen, "ann@example.com", "secret1")
        registerScreen.findViewById<View>(R.id.ll_login_regist).performClick()
        // The register screen finishes once the server has answered, so the settings checks wait
        // for that.
        waitFor { registerScreen.isFinishing }

        assertEquals("ann@example.com", text(settings, R.id.tv_setting_mail))
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.rl_setting_logout).visibility)
        // The password is kept locally after registering, which the stored-credentials launch
        // later depends on.
        assertEquals("secret1", PreferenceStore.getUserPwd(app))
        // The server stored the account: it logs in with that password.
        assertEquals(PreferenceStore.getUserId(app),
            call<RegisterInfoResult> { MemoryDataSource(null, app).login("ann@example.com", "secret1", it) }!!.user_id.toString())
    }

    @Test
    fun registeringATakenEmailShowsTheServersMessage() {
        // The account already exists, so the second registration is refused by the server.
        registerOnServer("ann@example.com", "secret1")
        val screen = Robolectric.buildActivity(RegistActivity::class.java).setup().get()
        // Consent is left unchecked, so the first click shows the agreement dialog instead of
        // sending a request.
        fill(screen, "ann@example.com", "other", agree = false)
        screen.findViewById<View>(R.id.ll_login_regist).performClick()
        assertTrue(dialogTexts(messageDialog()).contains("用户协议和隐私政策"))

        // Clicking the consent row checks consent, so the next click reaches the server and its
        // refusal comes back as a toast.
        screen.findViewById<View>(R.id.rl_private).performClick()
        assertEquals("该邮箱已注册", nextToast { screen.findViewById<View>(R.id.ll_login_regist).performClick() })
        // A refused registration leaves the screen open.
        assertTrue(!screen.isFinishing)
    }

    @Test
    fun loggingOutRegistersTheDeviceAndOpensTheLoginScreen() {
        val account = registerOnServer("ann@example.com", "secret1")
        val main = launchMain("ann@example.com", "secret1")
        val settings = settingsTab(main)
        assertEquals("ann@example.com", text(settings, R.id.tv_setting_mail))

        settings.findViewById<View>(R.id.rl_setting_logout).performClick()
        assertTrue(dialogTexts(messageDialog()).contains("确定要退出登录吗？"))
        // Confirming logout clears the password and registers a new device account. Its id, token
        // and empty email replace the old user in both PreferenceStore and the view model.
        confirm()

        assertEquals(LoginActivity::class.java.name, started(main).component!!.className)
        assertEquals("登录或注册", text(settings, R.id.tv_setting_mail))
        assertEquals(View.GONE, settings.findViewById<View>(R.id.rl_setting_logout).visibility)
        assertEquals("", PreferenceStore.getUserPwd(app))
        val device = App.todayViewModel.registerInfo.value!!
        assertEquals("", device.email)
        assertEquals(device.user_id.toString(), PreferenceStore.getUserId(app))
        assertEquals(device.token, PreferenceStore.getUserToken(app))
        // The active user must be the new device account, not the email account that logged out.
        assertTrue(device.user_id != account.user_id)
    }

    @Test
    fun leavingTheAppBeforeTheLogoutOrTheTodayListIsAnsweredDoesNotCrash() {
        registerOnServer("ann@example.com", "secret1")
        // Left before the logout is answered; then after it, while the today list asks for the new account's items.
        for (answered in listOf(false, true)) {
            val main = launchMainController("ann@example.com", "secret1")
            settingsTab(main.get()).findViewById<View>(R.id.rl_setting_logout).performClick()
            confirm()
            // The user closes the dialog and leaves the app; a crash in a reply ends in the thread's handler.
            messageDialog().dismiss()
            // Replies that throw on another thread go to the default handler. Collecting them here
            // turns a crash after destroy into an assertion failure.
            val crashes = ArrayList<Throwable>()
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes.add(e) }
            val release = CountDownLatch(1)
            // Fires when the device account, with its empty email, is posted. It starts a thread
            // that holds the server object's lock until release is counted down.
            if (answered) App.todayViewModel.registerInfo.observeForever { info ->
                // Once the device account is in, the server holds the today list's request until the app is left.
                if (info?.email != "") return@observeForever
                val held = CountDownLatch(1)
                Thread { synchronized(server) { held.countDown(); release.await() } }.start()
                // Waiting for held makes sure the lock is taken before the observer returns, so
                // the today request cannot get through first.
                held.await()
            }
            try {
                // In the answered round, logout must complete before the activity is destroyed.
                if (answered) waitFor { PreferenceStore.getUserPwd(app).isEmpty() }
                main.pause().stop().destroy()
                // Releasing only after destroy lets the held request answer into a screen that no
                // longer exists.
                release.countDown()
                waitFor { PreferenceStore.getUserPwd(app).isEmpty() }
                settle()
            } finally {
                release.countDown()
                Thread.setDefaultUncaughtExceptionHandler(handler)
            }
            // Any throwable caught during either round fails the test.
            assertEquals(listOf<Throwable>(), crashes)
        }
    }

    @Test
    fun loggingInShowsTheAccountAndOffersToImportTheDevicesItems() {
        registerOnServer("ann@example.com", "secret1")
        val main = launchMain()
        val device = PreferenceStore.getUserId(app)
        // One item is created under the device account before login, which makes the import offer
        // report a count of one.
        call<RegisterInfoResult> { MemoryDataSource(null, app).createStudy(CreateStudyBody(device.toInt(), "apple", 0, 0, 1, null, "", "", ""), it) }
        val settings = settingsTab(main)

        settings.findViewById<View>(R.id.tv_setting_mail).performClick()
        val screen = open(started(main), LoginActivity::class.java)
        fill(screen, "ann@example.com", "secret1")
        login(screen)
        waitFor { screen.isFinishing }
        assertEquals("ann@example.com", text(settings, R.id.tv_setting_mail))
        assertEquals("ann@example.com", PreferenceStore.getUserEmail(app))

        // The import dialog appears only after login completes. The wait checks for a showing
        // MessageDialog with the import title rather than taking whichever dialog is latest.
        waitFor { (ShadowDialog.getLatestDialog() as? MessageDialog)?.takeIf { it.isShowing }?.let { dialogTexts(it).contains("导入数据") } == true }
        assertTrue(dialogTexts(messageDialog()).contains("本地已创建1条记忆任务，是否导入本邮箱账号"))
        // Confirming moves the device's item to the email account.
        confirm()
        val account = PreferenceStore.getUserId(app)
        // The transfer is asynchronous, so the account's count is polled on the server. The
        // device's count must then be 0.
        waitFor { call<TaskNumberResult.TaskNumber> { MemoryDataSource(null, app).getTaskNumber(account, it) }!!.consumed == 1 }
        assertEquals(0, call<TaskNumberResult.TaskNumber> { MemoryDataSource(null, app).getTaskNumber(device, it) }!!.consumed)
    }

    @Test
    fun loginChecksTheFormAndShowsTheServersMessages() {
        registerOnServer("ann@example.com", "secret1")
        val screen = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // With consent unchecked, the agreement dialog comes before any form check.
        fill(screen, "ann@example.com", "secret1", agree = false)
        login(screen)
        assertTrue(dialogTexts(messageDialog()).contains("用户协议和隐私政策"))

        // Each case fails one check: empty email, an email without a top-level part, empty
        // password, and finally a wrong password that only the server can reject.
        fill(screen, "", "secret1")
        assertEquals("请输入邮箱", nextToast { login(screen) })
        fill(screen, "ann@example", "secret1")
        assertEquals("邮箱格式有误", nextToast { login(screen) })
        fill(screen, "ann@example.com", "")
        assertEquals("请输入6~16位数字、字母或字符", nextToast { login(screen) })
        fill(screen, "ann@example.com", "wrong")
        assertEquals("邮箱或密码错误", nextToast { login(screen) })
        assertTrue(!screen.isFinishing)
        // A refused login leaves no token stored.
        assertEquals("", PreferenceStore.getUserToken(app))

        // Forgotten password: the server's answer for an unknown and a known address.
        fill(screen, "bob@example.com", "")
        assertEquals("该邮箱未注册", nextToast { screen.findViewById<View>(R.id.tv_forget_login).performClick() })
        fill(screen, "ann@example.com", "")
        assertEquals("重置密码邮件已发送，请查收邮箱", nextToast { screen.findViewById<View>(R.id.tv_forget_login).performClick() })
    }

    @Test
    fun loginPreOpensTheLoginScreen() {
        val screen = Robolectric.buildActivity(LoginPreActivity::class.java).setup().get()
        // The entry page starts the login screen and finishes itself.
        screen.findViewById<View>(R.id.ll_loginpre_login).performClick()
        assertEquals(LoginActivity::class.java.name, started(screen).component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun settingsRowsAvatarContactFeedbackAndRating() {
        registerOnServer("ann@example.com", "secret1")
        val main = launchMain("ann@example.com", "secret1")
        val settings = settingsTab(main)
        // Maps each settings row id to the activity it must start. The loop clicks every row and
        // compares the started class.
        val rows = mapOf(R.id.rl_setting_type to CategoryActivity::class.java, R.id.rl_setting_line to CurveListActivity::class.java,
            R.id.rl_setting_huishou to RecyclingActivity::class.java, R.id.rl_like_setting to LikeSettingActivity::class.java,
            R.id.rl_setting_help to HelpActivity::class.java, R.id.rl_setting_about to AboutUsActivity::class.java)
        for ((row, screen) in rows) {
            settings.findViewById<View>(row).performClick()
            assertEquals(screen.name, started(main).component!!.className)
        }

        val photo = settings.findViewById<ImageView>(R.id.iv_setting_photo)
        photo.performClick()
        // Picking an option in the avatar dialog stores the sex and switches the photo to the
        // matching mipmap.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sex_woman).performClick()
        assertEquals("woman", PreferenceStore.getUserSex(app))
        assertEquals(R.mipmap.ic_avatar_woman, shadowOf(photo.drawable).createdFromResId)

        // The contact row reads the group name from the server, so the name set here must show in
        // the dialog.
        server.contactName = "记忆交流二群"
        settings.findViewById<View>(R.id.rl_setting_join_qq).performClick()
        // The group name is fetched, so the dialog appears after a reply and is polled for.
        waitFor { ShadowDialog.getLatestDialog() is MessageDialog }
        assertTrue(dialogTexts(messageDialog()).any { it.contains("加入QQ群：记忆交流二群") })
        messageDialog().dismiss()

        settings.findViewById<View>(R.id.rl_setting_feedback).performClick()
        assertTrue(dialogTexts(messageDialog()).any { it.contains("邮箱：") })
        messageDialog().dismiss()

        // The rating row opens the store page through an ACTION_VIEW intent.
        settings.findViewById<View>(R.id.rl_setting_star).performClick()
        val market = started(main)
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.melvelor.memoryhelper", market.dataString)
    }

    @Test
    fun helpAboutAndAgreementPagesOpen() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        // The about page shows exactly three texts. The last one is built from the installed
        // package's versionName.
        assertEquals(listOf("关于我们", app.getString(R.string.app_name), "版本 " + app.packageManager.getPackageInfo(app.packageName, 0).versionName),
            texts(about.window.decorView))
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get()
        assertTrue(texts(help.window.decorView).contains("帮助中心"))

        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val agreement = login.findViewById<TextView>(R.id.tv_xieyi)
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)[0].onClick(agreement)
        val page = open(started(login), WebViewActivity::class.java)
        assertEquals("使用条款", text(page.window.decorView, R.id.tv_title))
        // The web view's last loaded URL shows that the policy page was requested, not just that
        // the title was set.
        assertEquals("https://api.service.example/page/policy", shadowOf(page.findViewById<WebView>(R.id.webview_web)).lastLoadedUrl)
    }
}
