/*
 * On the widget action broadcast, reloads the home data of the running app's first fragment.
 */
package widgetreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.util.AppLog
import com.melvelor.memoryhelper.App
import com.melvelor.memoryhelper.today.TodayFragment

class WidgetUpdateReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action == "com.memoryhelper.APP_WIDGET_ACTION") {
            AppLog.debug("TTTTT", "收到广播，应用正在运行")
            // Requires that the main activity exists and that its first fragment is a
            // TodayFragment.
            val fragment = App.mainActivity.supportFragmentManager.fragments[0]
            (fragment as TodayFragment).loadHomeData()
        }
    }
}
