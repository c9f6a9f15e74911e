/*
 * Reacts to any broadcast it is registered for, such as a network change. It checks whether the
 * MyLocalServer service appears among the running services and starts it if not.
 */
package com.lorvetix.mockserver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ConnectivityReceiver extends BroadcastReceiver {

	/**
	 * Matches by substring on a built text line, so words can name a package, class or process.
	 * Only the "Services" type is checked; any other type, or any error, returns false.
	 */
	private static boolean isServiceRunning(String strType, String words,
			Context context) {
		try {

			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (strType.equals("Services")) // 枚举服务
				for (ActivityManager.RunningServiceInfo runningServiceInfo : am
						.getRunningServices(100)) {
					String info = " pid:" + runningServiceInfo.pid
							+ " process:" + runningServiceInfo.process
							+ " service:" + runningServiceInfo.service
							+ " crashCount:" + runningServiceInfo.crashCount
							+ " clicentCount:"
							+ runningServiceInfo.clientCount;
					Log.i(ActivityManager.class.getSimpleName(), info);
					// A match must start after index 0. The line always begins with " pid:", so a
					// real match is never at 0.
					if (info.indexOf(words) > 0) {
						return true;
					}
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			Log.d(ConnectivityReceiver.class.getSimpleName(), "当前网络坏境改变了！"
					+ "action:" + intent.getAction());
			if (!isServiceRunning("Services", "com.lorvetix.mockserver.MyLocalServer",
					context)) {
				// startService has no effect beyond delivery if the service is already running, so
				// a missed match is harmless.
				context.startService(new Intent(context, MyLocalServer.class));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
