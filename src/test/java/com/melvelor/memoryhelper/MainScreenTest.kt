/*
 * Exercises the main activity in three ways: switching tabs through the fragment manager, the
 * update offer, and a start of every declared screen with its callers' extras. The update offer
 * follows the server's reported version and a per-version counter in PreferenceStore. openMain
 * stores consent first, so MainActivity opens without the consent flow. Registration and the
 * version check answer asynchronously, so every check polls with waitFor.
 */
package com.melvelor.memoryhelper

import android.app.Activity
import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import app.dialog.MessageDialog2
import app.preferences.PreferenceStore
import com.melvelor.memoryhelper.today.*
import com.melvelor.memoryhelper.today.recycling.RecyclingActivity
import com.melvelor.memoryhelper.wxapi.WXPayEntryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class MainScreenTest : AppTestBase() {

    /**
     * Consent must be stored before setup, because these tests expect the main screen to start
     * without asking for it.
     */
    private fun openMain(): MainActivity {
        PreferenceStore.setPrivateAgree(app, true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @Test
    fun theFourTabsSwitchAndRegisterFirstWhenNoUserIsHeld() {
        val main = openMain()
        val tabs = listOf(
            R.id.ll_calender to "CalenderFragment",
            R.id.ll_all_study to "AllStudyFragmentTAG",
            R.id.ll_set to "SettingFragment",
            R.id.ll_today to "TodayFragment"
        )
        // Each tab is clicked in turn, and exactly one visible fragment with the matching tag must
        // remain. A tab that leaves the previous fragment visible fails the list comparison.
        for ((tab, tag) in tabs) {
            main.findViewById<LinearLayout>(tab).performClick()
            waitFor { main.supportFragmentManager.findFragmentByTag(tag)?.isVisible == true }
            val shown = main.supportFragmentManager.fragments.filter { it.isVisible }
            assertEquals(listOf(tag), shown.map { it.tag })
            assertNotNull(shown[0].view)
        }
        // The calendar tab needed a user, so the device was registered on the way.
        assertTrue(PreferenceStore.getUserToken(app).isNotEmpty())
        assertNotNull(App.todayViewModel.registerInfo.value)
    }

    @Test
    fun aNewerServerVersionIsOfferedAtMostThreeTimesAndUpgradeOpensTheMarket() {
        // Any version above the app's own should be offered. This one is declined three times to
        // use up its counter.
        server.version = "1.0.1"
        // Each round declines with the negative button, finishes the activity and resets the
        // dialog record, so the next round's wait sees only a new dialog.
        repeat(3) {
            val main = openMain()
            waitFor { ShadowDialog.getShownDialogs().any { it is MessageDialog2 } }
            ShadowDialog.getShownDialogs().first { it is MessageDialog2 }
                .findViewById<TextView>(R.id.negativeButton).performClick()
            main.finish()
            ShadowDialog.reset()
        }
        openMain()
        // After three declines the stored count for this version is 3, and the offer is expected
        // to stop from then on.
        waitFor { PreferenceStore.getVersionCode(app, "1.0.1") == 3 }
        // Waits a fixed 1.5 seconds so that a late version check has time to show a dialog before
        // the test asserts that none appeared.
        val end = System.currentTimeMillis() + 1500
        waitFor { System.currentTimeMillis() > end }
        assertTrue(ShadowDialog.getShownDialogs().none { it is MessageDialog2 })

        // A different version string has its own counter, so the offer returns even though the
        // previous version's offers were used up.
        server.version = "1.1.0"
        val main = openMain()
        waitFor { ShadowDialog.getShownDialogs().any { it is MessageDialog2 } }
        ShadowDialog.getShownDialogs().first { it is MessageDialog2 }
            .findViewById<TextView>(R.id.positiveButton).performClick()
        val market = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, market.action)
        assertEquals("market://details?id=com.melvelor.memoryhelper", market.dataString)
    }

    @Test
    fun serverVersionsWithFewerMoreOrLetteredPartsAreOffered() {
        // Single-part, four-part and lettered versions must each compare as newer, so the
        // comparison has to cope with uneven lengths and non-digit parts.
        for (version in listOf("2", "1.0.0.1", "1.1.x")) {
            server.version = version
            val main = openMain()
            waitFor { ShadowDialog.getShownDialogs().any { it is MessageDialog2 } }
            main.finish()
            ShadowDialog.reset()
        }
    }

    @Test
    fun everyDeclaredScreenOpensWithTheExtrasItsCallersGive() {
        // Screens are reached after the launch has registered the device.
        openMain().findViewById<LinearLayout>(R.id.ll_calender).performClick()
        // The calendar tab starts device registration; the screens are built only once a user id
        // is stored, as they would be after a real launch.
        waitFor { PreferenceStore.getUserId(app).isNotEmpty() }
        val study = Intent().putExtra("id", 1).putExtra("taskid", 1).putExtra("type", "1")
            .putExtra("position", 0).putExtra("from", 1)
        // Each screen is paired with the extras its callers put in. Screens that take no extras
        // get an empty Intent.
        val screens: List<Pair<Class<out Activity>, Intent>> = listOf(
            MainActivity::class.java to Intent(),
            WebViewActivity::class.java to Intent().putExtra("url", "about:blank").putExtra("title", "使用条款"),
            LoginActivity::class.java to Intent(),
            LoginPreActivity::class.java to Intent(),
            RegistActivity::class.java to Intent(),
            VipActivity::class.java to Intent(),
            WXPayEntryActivity::class.java to Intent(),
            HelpActivity::class.java to Intent(),
            AboutUsActivity::class.java to Intent(),
            LikeSettingActivity::class.java to Intent(),
            YincangActivity::class.java to Intent(),
            NoticeSelectActivity::class.java to Intent(),
            YanqiSettingActivity::class.java to Intent(),
            NotifyActivity::class.java to Intent(),
            CategoryActivity::class.java to Intent().putExtra("from", 1),
            CurveListActivity::class.java to Intent().putExtra("from", 1),
            CurveCreateActivity::class.java to Intent(),
            TaskTurnActivity::class.java to Intent(),
            PreviewCurveActivity::class.java to Intent().putExtra("id", 1).putExtra("curveId", 1),
            TaskCreateActivity::class.java to Intent(),
            StudyDetailActivity::class.java to study,
            NewTaskCategoryActivity::class.java to Intent().putExtra("id", 0).putExtra("title", "其他").putExtra("total", 0),
            TaskCategoryActivity::class.java to Intent().putExtra("id", 0).putExtra("title", "其他").putExtra("total", 0),
            TaskSearchActivity::class.java to Intent().putExtra("title", "搜索任务").putExtra("total", 0),
            RecyclingActivity::class.java to Intent()
        )
        // Each screen is built through a full setup, with the listed extras merged into an
        // explicit intent for that class.
        for ((screen, extras) in screens) {
            val intent = Intent(app, screen).putExtras(extras)
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            // The class's simple name is the assertion message, so a failure names the screen that
            // did not start.
            assertNotNull(screen.simpleName, activity.window.decorView.rootView)
            waitFor { true }
        }
    }
}
