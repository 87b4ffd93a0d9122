package com.melvelor.memoryhelper

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult.RegisterInfoResult
import github.leavesc.reactivehttp.exception.BaseException
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Shared steps of the settings-area tests (issue 9): start the app as a user would, read what it shows. */
abstract class SettingsTestSupport : AppTestBase() {


    fun registerOnServer(email: String, pwd: String): RegisterInfoResult =
        call<RegisterInfoResult> { MemoryDataSource(null, app).register(email, pwd, it) }!!

    /** The launcher with consent already given: logs in with stored credentials or registers the device, then main. */
    fun launchMain(email: String = "", pwd: String = ""): MainActivity {
        PreferenceStore.setPrivateAgree(app, true)
        PreferenceStore.setUserEmail(app, email)
        PreferenceStore.setUserPwd(app, pwd)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        waitFor { shadowOf(welcome).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup().get()
    }

    /** Opens the settings tab and returns its view. */
    fun settingsTab(main: MainActivity): View {
        main.findViewById<View>(R.id.ll_set).performClick()
        waitFor { main.supportFragmentManager.findFragmentByTag("SettingFragment")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("SettingFragment")!!.requireView()
    }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()

    fun <A : Activity> open(started: Intent, type: Class<A>): A {
        assertEquals(type.name, started.component!!.className)
        return Robolectric.buildActivity(type, started).setup().get()
    }

    fun started(activity: Activity): Intent {
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        return shadowOf(activity).nextStartedActivity
    }

    /** Runs the action, waits for a new toast and returns its text (blankj shows it in its own view). */
    fun nextToast(action: () -> Unit): String {
        ShadowToast.reset()
        action()
        waitFor { ShadowToast.getLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()?.toString()?.takeIf { it.isNotEmpty() }
            ?: texts(ShadowToast.getLatestToast().view!!).joinToString(" ")
    }

    fun messageDialog(): MessageDialog = ShadowDialog.getLatestDialog() as MessageDialog

    fun confirm() = messageDialog().findViewById<TextView>(R.id.positiveButton).performClick()
}
