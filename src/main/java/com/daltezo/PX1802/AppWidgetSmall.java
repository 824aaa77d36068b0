/*
 * Sets up the compact widget the same way, on its own layout. The MagicColor label opens
 * StartActivity, and the open and close buttons send OPEN and CLOSE intents to MagicColorService.
 * Every id in the update gets the same RemoteViews, and then the service is started with a
 * Discover action. onReceive only reads the action after the base class has dispatched the
 * broadcast.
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
public class AppWidgetSmall extends AppWidgetProvider {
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
		// The base call routes update broadcasts to onUpdate, so removing it would stop the widget
		// from ever being filled.
		super.onReceive(context, intent);
		String action = intent.getAction();
		String msg = "onReceive,Action:"+action;

	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {

		super.onUpdate(context, appWidgetManager, appWidgetIds);

		String msg = "onUpdate,Count:" + appWidgetIds.length;

		//更新界面
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.widget_layout_small);

		// 设置点击事件，MagicColor
		PendingIntent pendingIntentColorTemp1 = PendingIntent.getActivity(
				context, 0, new Intent(context, StartActivity.class), 0);
		remoteViews.setOnClickPendingIntent(R.id.tvMagicColor,
				pendingIntentColorTemp1);

		// 设置点击事件，开灯
		Intent serviceIntent = new Intent(context, MagicColorService.class);
		// The action strings carry the AppWidgetMain prefix, so the service receives the same
		// OPEN, CLOSE and Discover actions from both widgets and cannot tell them apart by action.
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
		
		// A single update call covers every id passed in.
		appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);

		Intent discoverIntent = new Intent(context, MagicColorService.class);
		discoverIntent
				.setAction("com.daltezo.PX1802.AppWidgetMain.Discover");
		context.startService(discoverIntent);

	}

}
