/*
 * Fills the home-screen widget layout on each update and wires its taps. The icon opens
 * StartActivity, and the open and close buttons send intents with OPEN and CLOSE actions to
 * MagicColorService. The same RemoteViews is pushed to every widget id in the update, and then the
 * service is started with a Discover action. The other callbacks only defer to AppWidgetProvider.
 */
package com.daltezo.PX1802;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.daltezo.PX1802.Service.MagicColorService;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidgetMain extends AppWidgetProvider {
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		super.onDeleted(context, appWidgetIds);
	}

	@Override
	public void onDisabled(Context context) {
		super.onDisabled(context);
	}

	@Override
	public void onEnabled(Context context) {
		super.onEnabled(context);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		super.onReceive(context, intent);
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);

		String msg = "onUpdate,Count:" + appWidgetIds.length;

		//更新界面
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout_main);
		
		// 设置点击事件,图标
		PendingIntent pendingIntentColorTemp1 = PendingIntent.getActivity(
				context, 0, new Intent(context, StartActivity.class), 0);
		remoteViews.setOnClickPendingIntent(R.id.btnIcon,
				pendingIntentColorTemp1);

		// 设置点击事件，开灯
		Intent serviceIntent = new Intent(context, MagicColorService.class);
		// Both service PendingIntents use request code 0 and flags 0. They stay distinct only
		// because their actions differ, since PendingIntent matching compares the intent action.
		serviceIntent.setAction("com.daltezo.PX1802.AppWidgetMain.OPEN");

		PendingIntent pendingIntentOpen = PendingIntent.getService(context, 0,
				serviceIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.btnOpen,
				pendingIntentOpen);
		
		
		// 设置点击事件，关灯
		serviceIntent = new Intent(context, MagicColorService.class);
		serviceIntent.setAction("com.daltezo.PX1802.AppWidgetMain.CLOSE");

		PendingIntent pendingIntentClose = PendingIntent.getService(context, 0,
				serviceIntent, 0);
		remoteViews.setOnClickPendingIntent(R.id.btnClose,
				pendingIntentClose);
		
		// One layout object serves all ids, so every instance of this widget gets identical
		// buttons.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

		Intent discoverIntent = new Intent(context, MagicColorService.class);
		discoverIntent
				.setAction("com.daltezo.PX1802.AppWidgetMain.Discover");
		// One Discover start happens per onUpdate call, not per widget id, after the views have
		// been pushed.
		context.startService(discoverIntent);

	}

}
