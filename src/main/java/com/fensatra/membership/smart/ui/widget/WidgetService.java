/*
 * Connects the widget's collection view to a WidgetProvider, passing on the request intent so the
 * provider can read the widget id and the "type" and "size" extras.
 */
package com.fensatra.membership.smart.ui.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        int appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        return new WidgetProvider(this.getApplicationContext(), intent);
    }

}
