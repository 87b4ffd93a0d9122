/*
 * Walks the launch as a user sees it. It shows the consent dialog, accepts it, waits for the
 * device to register, and then builds main from the launcher's started intent. show prints each
 * screen's texts and draws its view into a PNG under target. Native graphics mode makes that
 * drawing produce real pixels.
 */
package com.melvelor.memoryhelper

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import app.preferences.PreferenceStore
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The README's start command (not part of the test run): launches the manifest's launcher against
 * the stand-in server, agrees to the consent dialog and opens the main screen, printing the texts
 * of each screen and writing a PNG of it to target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {

    @Test
    fun start() {
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        // Right after the launcher's setup, the consent dialog is the latest dialog shown.
        val consent = ShadowDialog.getLatestDialog()
        show("WelcomeActivity + consent dialog", consent.window!!.decorView, "start-welcome.png")
        consent.findViewById<TextView>(R.id.positiveButton).performClick()
        waitFor { shadowOf(welcome).peekNextStartedActivity() != null }
        println("Device registered: user id " + PreferenceStore.getUserId(app))

        val intent = shadowOf(welcome).nextStartedActivity
        val main: Activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { true }
        show(main.javaClass.simpleName, main.window.decorView, "start-main.png")
    }

    private fun show(title: String, root: View, png: String) {
        println("=== $title ===")
        texts(root).forEach { println("  $it") }
        // A view that was never laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions. Such a view is measured at exactly 1080 by 1920 first.
        if (root.width == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, root.measuredWidth, root.measuredHeight)
        }
        // ARGB_8888 keeps alpha. PNG compression is lossless, so the quality argument of 100 has
        // no effect.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the working directory. If target does not exist,
        // outputStream throws.
        val file = File("target", png)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (picture: ${file.path})")
    }
}
