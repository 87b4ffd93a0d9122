/*
 * Drives the launch screen through its three entry paths: accepting the consent dialog, declining
 * it, and starting with credentials already stored. Each test builds the launcher activity and
 * then acts on the dialog or on PreferenceStore. It then polls with waitFor until the asynchronous
 * server reply shows up in the stored token, in the started intent or in the shared view model.
 */
package com.melvelor.memoryhelper

import android.widget.TextView
import app.dialog.MessageDialog
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.net.datasource.MemoryDataSource
import com.melvelor.memoryhelper.net.result.MemoryRegisterResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LaunchTest : AppTestBase() {

    /**
     * Returns the newest dialog only after checking that it carries the agreement text, so a
     * button click can never land on some other dialog.
     */
    private fun consentDialog(): MessageDialog {
        val dialog = ShadowDialog.getLatestDialog() as MessageDialog
        assertTrue(dialogTexts(dialog).contains("用户协议和隐私政策"))
        return dialog
    }

    @Test
    fun agreeingRegistersTheDeviceAndOpensMain() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        consentDialog().findViewById<TextView>(R.id.positiveButton).performClick()

        // Registration answers asynchronously, so the consent and id checks below run only after
        // the token has arrived, not straight after the click.
        waitFor { PreferenceStore.getUserToken(app).isNotEmpty() }
        assertTrue(PreferenceStore.getPrivateAgree(app))
        // A stored id that is not a positive integer fails here, either in toInt or in the
        // comparison.
        assertTrue(PreferenceStore.getUserId(app).toInt() > 0)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun decliningFinishesWithoutContactingTheServer() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        consentDialog().findViewById<TextView>(R.id.negativeButton).performClick()

        // Declining must finish the activity before any request is sent, so no token is stored and
        // consent stays false.
        assertTrue(activity.isFinishing)
        assertTrue(PreferenceStore.getUserToken(app).isEmpty())
        assertTrue(!PreferenceStore.getPrivateAgree(app))
    }

    @Test
    fun returningUserWithStoredAccountLogsIn() {
        // The account is created on the server through the data source before the launcher runs,
        // so the launcher has an account to log in to.
        val account = call<MemoryRegisterResult.RegisterInfoResult> {
            MemoryDataSource(null, app).register("reader@example.com", "secret1", it)
        }
        PreferenceStore.setPrivateAgree(app, true)
        PreferenceStore.setUserEmail(app, "reader@example.com")
        PreferenceStore.setUserPwd(app, "secret1")

        // Consent is already stored, so no dialog is expected and the launcher logs in with the
        // stored email and password.
        Robolectric.buildActivity(WelcomeActivity::class.java).setup()

        waitFor { PreferenceStore.getUserToken(app).isNotEmpty() }
        assertEquals(account!!.user_id.toString(), PreferenceStore.getUserId(app))
        // The same account must appear both in the stored id and in the shared view model's
        // register info.
        assertEquals(account!!.user_id, App.todayViewModel.registerInfo.value!!.user_id)
    }
}
