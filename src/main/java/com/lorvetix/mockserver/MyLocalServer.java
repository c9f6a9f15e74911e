package com.lorvetix.mockserver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

/**
 * The background service: runs PeriodicTask every second, shows notification 4325 and, while the
 * run mode is "ding", sets the stored position as the GPS provider's test location.
 */
public class MyLocalServer extends Service {
	static final int NOTIFY_ID = 4325;
	static final String CHANNEL_ID = "mockserver";

	int tickCount = 0;
	int ticksSinceWake = 0;
	boolean stopped = false;
	SettingsStore store;
	Handler handler = new ClipboardHandler(this);
	private PowerManager.WakeLock wakeLock = null;
	private boolean pushing = false; // 是否已注册测试GPS

	private final Runnable locationTask = new Runnable() {
		@Override
		public void run() {
			pushLocation();
			handler.postDelayed(this, 1000L);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		store = new SettingsStore(this);
		store.loadSettings("");
		handler.postDelayed(new PeriodicTask(this), 1000L);
		handler.post(locationTask);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		pushing = false;
		try {
			((LocationManager) getSystemService(Context.LOCATION_SERVICE))
					.removeTestProvider(LocationManager.GPS_PROVIDER);
		} catch (Exception e) {
			// none registered
		}
		setKeepAwake(false);
		super.onDestroy();
	}

	/**
	 * While the run mode is "ding" the stored E6 position is set as the GPS test location; when
	 * the mode leaves "ding" the test provider is removed.
	 */
	final void pushLocation() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		try {
			if (SettingsStore.runMode.equals("ding")) {
				Location loc = new Location(LocationManager.GPS_PROVIDER);
				loc.setLatitude(Integer.valueOf(SettingsStore.latitude).intValue() / 1e6);
				loc.setLongitude(Integer.valueOf(SettingsStore.longitude).intValue() / 1e6);
				loc.setAccuracy(1.0f);
				loc.setTime(System.currentTimeMillis());
				loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
				if (!pushing) {
					lm.addTestProvider(LocationManager.GPS_PROVIDER, false, true, false, false,
							true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
					lm.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
					pushing = true;
				}
				lm.setTestProviderLocation(LocationManager.GPS_PROVIDER, loc);
			} else if (pushing) {
				pushing = false;
				lm.removeTestProvider(LocationManager.GPS_PROVIDER);
			}
		} catch (Exception e) {
			// e.g. not the selected mock location app, or no position stored
			Log.e("MyLocalServer", "pushLocation: " + e);
		}
	}

	final void updateNotification() {
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "运行状态",
					NotificationManager.IMPORTANCE_LOW));
			builder = new Notification.Builder(this, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(this);
		}
		String text = "模式:" + SettingsStore.runMode + " 位置:" + SettingsStore.latitude + ","
				+ SettingsStore.longitude + " " + SettingsStore.placeName;
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		builder.setSmallIcon(getApplicationInfo().icon != 0 ? getApplicationInfo().icon
				: android.R.drawable.ic_menu_mylocation)
				.setContentTitle(getApplicationInfo().loadLabel(getPackageManager()))
				.setContentText(text).setOngoing(true);
		if (intent != null)
			builder.setContentIntent(android.app.PendingIntent.getActivity(this, 0, intent,
					android.app.PendingIntent.FLAG_IMMUTABLE));
		nm.notify(NOTIFY_ID, builder.build());
	}

	final void setKeepAwake(boolean on) {
		try {
			if (on) {
				if (wakeLock == null) {
					PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
					wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "mockserver:keep");
				}
				if (!wakeLock.isHeld())
					wakeLock.acquire();
			} else if (wakeLock != null && wakeLock.isHeld()) {
				wakeLock.release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
