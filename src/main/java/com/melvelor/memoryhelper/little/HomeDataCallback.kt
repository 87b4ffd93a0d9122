/*
 * Receives the home-data response and pushes it into the home-screen widget. On success it stores
 * up to 20 study entries as JSON in preferences, tells the shared list factory that its data
 * changed, and then refreshes every placed widget of this provider. A null response or a failure
 * only logs, so the widget keeps the last list it stored.
 */
package com.melvelor.memoryhelper.little

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import app.preferences.PreferenceStore
import app.util.AppLog

import com.google.gson.Gson
import com.melvelor.memoryhelper.R
import com.melvelor.memoryhelper.net.datasource.BaseDataSource
import com.melvelor.memoryhelper.net.result.HomeResult

import github.leavesc.reactivehttp.exception.BaseException

import widgetservice.WidgetViewsFactory

class HomeDataCallback(private val context: Context) : BaseDataSource.PanelRequestCallback<HomeResult.HomeTaskResult> {
    override fun onSuccess(data: HomeResult.HomeTaskResult?) {
        super.onSuccess(data)
        AppLog.debug("TTTTT", "getHomeDatas onSuccess = $data")
        // With null data the whole block is skipped and nothing is stored or refreshed.
        data?.run {
            // take(20) keeps the first 20 entries, or all of them if there are fewer; an empty
            // list is stored as "[]". The list is saved before any refresh below, so a refresh
            // that reads the stored list sees the new data.
            val str = Gson().toJson(study.take(20))
            PreferenceStore.setWidgetStudyList(context, str)
            WidgetViewsFactory.onDataSetChanged()
            val appWidgetManager = AppWidgetManager.getInstance(context)
            val thisWidget = ComponentName(context, MyAppWidgetProvider::class.java)

            // With no widgets placed the array is empty and the loop does nothing.
            val allWidgetIds = appWidgetManager.getAppWidgetIds(thisWidget)
            for (widgetId in allWidgetIds) {
                // 更新每个实例化的widget
                appWidgetManager.notifyAppWidgetViewDataChanged(widgetId,  R.id.lv_new_list)
                // The provider's full update keeps the widget's list adapter and click template.
                MyAppWidgetProvider().onUpdate(context, appWidgetManager, intArrayOf(widgetId))

            }
        }
    }

    /**
     * Only logs the failure; the previously stored list is left untouched.
     */
    override fun onFail(exception: BaseException) {
        super.onFail(exception)
        AppLog.debug("TTTTT", "getHomeDatas onFail = $exception")
    }
}
