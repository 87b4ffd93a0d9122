/*
 * Serves as the base for screens, attaching fixed transition animation pairs to every start,
 * finish and back press. It locks orientation to portrait unless the device reports a large
 * screen. When destroyed, it clears its context reference and drops pending handler work.
 */
package com.melvelor.memoryhelper

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity: AppCompatActivity()  {
    var activityContext : Context? = null
    /**
     * Bound to the looper of the thread that creates the activity; anything posted here is
     * discarded in onDestroy.
     */
    var handler: Handler = Handler()
    var animationEnabled = true

    override fun finish() {
        super.finish()
        // Same exit pair as onBackPressed, so leaving a screen animates alike either way.
        overridePendingTransition(2130772022, 2130772025)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(2130772022, 2130772025)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityContext = this
        if(isLargeScreen(this)){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        activityContext = null
        // A null token removes every pending callback and message, not just ones with a given
        // token.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
    }

    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        // Same entering pair as startActivityForResult.
        overridePendingTransition(2130772023, 2130772024)
    }
    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        super.startActivityForResult(intent, requestCode)
        overridePendingTransition(2130772023, 2130772024)
    }

    fun dpToPx(dp:Float): Float {
        // For example, 10dp at density 2.0 gives 20.5; the 0.5 offset stays in the result because
        // it is never truncated to an integer.
        return dp * resources.displayMetrics.density+ 0.5f
    }

    fun isLargeScreen(context:Context):Boolean{
        var screenLayout:Int = context.resources.configuration.screenLayout
        // Infix and binds tighter than >=, so only the masked size class is compared; both LARGE
        // and XLARGE count as large.
        return screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }
}
