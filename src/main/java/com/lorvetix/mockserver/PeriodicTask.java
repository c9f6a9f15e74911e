/*
 * Runs once a second on the server's handler. Each run increments two counters, and every tenth
 * tick (unless runMode is "stop") it either refreshes the server's notification or cancels it,
 * then reloads several weixin settings from the store into SettingsStore statics. When the server
 * is stopped and more than 30 ticks have passed since the last wake, it calls setKeepAwake with
 * true and then false. Each run reposts itself after 1000 ms, so one post keeps the loop going.
 */
package com.lorvetix.mockserver;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

final class PeriodicTask implements Runnable {
	final MyLocalServer server;

	PeriodicTask(MyLocalServer server) {
		this.server = server;
	}

	@Override
	public final void run() {

		++this.server.tickCount;
		++this.server.ticksSinceWake;

		if (this.server.tickCount % 10 == 0 && !SettingsStore.runMode.equals("stop")) {
			// The notification stays while mock location is on ("ding") or any per-app setting
			// parses to a positive integer; otherwise it is removed.
			if (SettingsStore.runMode.equals("ding") ||
					Integer.valueOf(SettingsStore.runWeixin).intValue() > 0 ||
					Integer.valueOf(SettingsStore.qqRun).intValue() > 0 ||
					Integer.valueOf(SettingsStore.momoRun).intValue() > 0 ||
					Integer.valueOf(SettingsStore.miliaoRun).intValue() > 0 ||
					Integer.valueOf(SettingsStore.yujianRun).intValue() > 0 ||
					Integer.valueOf(SettingsStore.youjiaRun).intValue() > 0) {
				this.server.updateNotification();
			} else {
				NotificationManager notificationManager = (NotificationManager) this.server
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(MyLocalServer.NOTIFY_ID);
			}

			try {
				SettingsStore.weixinDaoNum = this.server.store.getValue("weixin_dao_num", "");
				// An unset weixin_dao_num defaults to "1800".
				if (SettingsStore.weixinDaoNum.equals("")) {
					SettingsStore.weixinDaoNum = "1800";
				}
				// Stores the current SettingsStore.timestamp under weixin_dao on every tenth tick.
				this.server.store.saveValue("weixin_dao", String.valueOf(SettingsStore.timestamp));
				String shenye = this.server.store.getValue("weixin_shenye", "");
				Log.i("weixin_shenye", "weixin_shenye=" + shenye);
				SettingsStore.weixinScroll = shenye;

				String zhendong = this.server.store.getValue("weixin_zhendong", "");
				Log.i("weixin_zhendong", "weixin_zhendong=" + zhendong);
				SettingsStore.weixinShake = zhendong;

				String jtmode = this.server.store.getValue("jtmode", "");
				Log.i("jtmode", "jtmode=" + jtmode);
				SettingsStore.jtMode = jtmode;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (this.server.ticksSinceWake > 30 && this.server.stopped) {
			// Resetting here makes the wake toggle fire again only after another 31 ticks.
			this.server.ticksSinceWake = 0;
			this.server.setKeepAwake(true);
			this.server.setKeepAwake(false);
		}

		// Resetting above 100000 keeps the counter small; the modulo-10 check resumes from the
		// restart.
		if (this.server.tickCount > 100000) {
			this.server.tickCount = 0;
		}

		// Without this repost the loop ends after the current run.
		this.server.handler.postDelayed(this, 1000L);
	}
}
