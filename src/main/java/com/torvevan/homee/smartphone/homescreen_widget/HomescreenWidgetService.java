/*
 * Creates a grid item factory for each widget adapter request, passing along the intent that
 * carries the widget ID.
 */
package com.torvevan.homee.smartphone.homescreen_widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class HomescreenWidgetService extends RemoteViewsService {

	@Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return new HomescreenGridProvider(getApplicationContext(), intent);
    }

}
