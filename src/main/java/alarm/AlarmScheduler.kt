/*
 * Schedules one exact alarm that broadcasts an intent holding only the given action, and it fires
 * even while the device is idle.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.util.AppLog

object AlarmScheduler {

    fun setAlarm(context: Context,triggerAtMillis:Long,action:String, alarmType: Int) {
        val intent = Intent()
        intent.action = action
        // Request code 0 with FLAG_UPDATE_CURRENT means a later call with the same action replaces
        // the alarm set earlier.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        val alarmManager  = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // triggerAtMillis is the absolute trigger time, in the clock set by alarmType.
        alarmManager .setExactAndAllowWhileIdle(alarmType,triggerAtMillis,pendingIntent)
        AppLog.warn("TTTTT","点击按钮-开启 alarmManager 定时任务啦")
    }

}
