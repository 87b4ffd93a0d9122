/*
 * Hands the widget host the one shared WidgetViewsFactory for every intent, first giving it this
 * service as its context.
 */
package com.melvelor.memoryhelper.little

import android.content.Intent
import android.widget.RemoteViewsService

import widgetservice.WidgetViewsFactory

class WidgetService: RemoteViewsService() {
    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        WidgetViewsFactory.setContext(this)
        return WidgetViewsFactory
    }
}
