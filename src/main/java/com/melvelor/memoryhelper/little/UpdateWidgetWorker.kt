/*
 * Refreshes the home-screen widgets once a day at 16:20 local time. Each run requests fresh home
 * data, which HomeDataCallback writes into the widgets when it arrives. Each run also forces a
 * full provider update, then schedules its own next run under one unique work name. The chain
 * continues only while doWork reaches scheduleOneTimeUpdate.
 */
package com.melvelor.memoryhelper.little

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import app.preferences.PreferenceStore
import app.util.AppLog

import com.melvelor.memoryhelper.net.datasource.MemoryDataSource

import java.util.Calendar
import java.util.concurrent.TimeUnit

class UpdateWidgetWorker(context: Context, params: WorkerParameters) :Worker(context, params) {
    /**
     * Returns the milliseconds from now until the next 16:20:00.000 in the device's time zone. At
     * 09:00 that is 7 h 20 min = 26,400,000 ms. At 18:00 the target moves to tomorrow, giving 22 h
     * 20 min = 80,400,000 ms.
     */
    fun getDelayToUpdateMillis(): Long {
        val currentTime = Calendar.getInstance()
        val updateTime = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 16)
            set(Calendar.MINUTE, 20)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }

        // At exactly 16:20:00.000 before() is false, so the next run is a full day later, not
        // immediate.
        if (currentTime.before(updateTime)) {
            return updateTime.timeInMillis - currentTime.timeInMillis
        } else {
            // 如果当前时间已经过了16:20，设置明天的16:20为下一次更新时间
            updateTime.add(Calendar.DATE, 1) // 增加一天
            return updateTime.timeInMillis - currentTime.timeInMillis
        }
    }

    fun scheduleOneTimeUpdate() {
        val delayMillis = getDelayToUpdateMillis()
        val updateWork = OneTimeWorkRequestBuilder<UpdateWidgetWorker>()
            .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
            .build()

        // Enqueuing under one fixed name with REPLACE leaves at most one pending update request at
        // a time.
        WorkManager.getInstance(applicationContext).enqueueUniqueWork(
            "WidgetOneTimeUpdate",
            ExistingWorkPolicy.REPLACE, // 如果已有相同工作在排队，则替换
            updateWork
        )
    }

    override fun doWork(): Result {
        AppLog.debug("TTTTT", "UpdateWidgetWorker 执行开始")
        val context = applicationContext
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val thisWidget = ComponentName(context, MyAppWidgetProvider::class.java)

        val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
        for (widgetId in allWidgetIds) {
            // 更新每个实例化的widget
            // One home-data request is issued for each placed widget.
            MemoryDataSource(null, context).getHomeDatas(PreferenceStore.getUserId(context), HomeDataCallback(context))
            // The provider's full update keeps the widget's list adapter and click template.
            MyAppWidgetProvider().onUpdate(context, appWidgetManager, intArrayOf(widgetId))
        }

        // Rescheduling happens only after the loop, so an exception thrown in the loop ends the
        // run before the next one is queued.
        scheduleOneTimeUpdate()

        // Success is returned whatever the request outcome, so WorkManager never retries a run.
        return Result.success()
    }
}
