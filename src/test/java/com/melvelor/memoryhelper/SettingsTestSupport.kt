/*
 * Shared launch and reading steps for the settings tests. launchMainController stores consent and
 * credentials, runs WelcomeActivity until it starts its next activity, and then builds
 * MainActivity from that same intent. Login or device registration has therefore already happened
 * when main appears.
 */
package com.melvelor.memoryhelper

import android.view.View
import android.widget.TextView
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult.RegisterInfoResult
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** Shared steps of the settings tests: start the app as a user would, read what it shows. */
abstract class SettingsTestSupport : AppTestBase() {


    /**
     * Registers straight through the data source. The !! throws if the reply carries no account.
     */
    fun registerOnServer(email: String, pwd: String): RegisterInfoResult =
        call<RegisterInfoResult> { MemoryDataSource(null, app).register(email, pwd, it) }!!

    /** The launcher with consent already given: logs in with stored credentials or registers the device, then main. */
    fun launchMain(email: String = "", pwd: String = ""): MainActivity = launchMainController(email, pwd).get()

    fun launchMainController(email: String = "", pwd: String = ""): ActivityController<MainActivity> {
        // Empty credentials make the launcher register a device account; stored ones make it log
        // in.
        PreferenceStore.setPrivateAgree(app, true)
        PreferenceStore.setUserEmail(app, email)
        PreferenceStore.setUserPwd(app, pwd)
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        waitFor { shadowOf(welcome).peekNextStartedActivity() != null }
        // Main is built from the launcher's own started intent, so any extras it set are passed
        // on.
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(welcome).nextStartedActivity).setup()
    }

    /** Opens the settings tab and returns its view. */
    fun settingsTab(main: MainActivity): View {
        main.findViewById<View>(R.id.ll_set).performClick()
        // The fragment appears some time after the click, so this waits until its view exists,
        // which requireView needs.
        waitFor { main.supportFragmentManager.findFragmentByTag("SettingFragment")?.view != null }
        return main.supportFragmentManager.findFragmentByTag("SettingFragment")!!.requireView()
    }

    /**
     * Returns the TextView's text as a String and throws if the id is not found under root.
     */
    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()
}
