package com.lorvetix.mockserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The background service fakes the stored position while the run mode is "ding". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestProviderShadow.class)
public class ServiceTest {

	@Test
	public void dingPushesTheStoredPositionAndShowsTheNotification() throws Exception {
		AppFlowTest.startApp();
		Application app = RuntimeEnvironment.getApplication();
		SettingsStore s = new SettingsStore(app);
		s.updateValue("Latitude", "39915000");
		s.updateValue("Longitude", "116404000");
		s.updateValue("Run", "ding");
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location l = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		assertEquals(39.915, l.getLatitude(), 1e-9);
		assertEquals(116.404, l.getLongitude(), 1e-9);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertNotNull(shadowOf(nm).getNotification(MyLocalServer.NOTIFY_ID));

		s.updateValue("Run", "start");
		ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
		assertNull(shadowOf(nm).getNotification(MyLocalServer.NOTIFY_ID));
		assertNull(lm.getLastKnownLocation(LocationManager.GPS_PROVIDER));
	}

	@Test
	public void connectivityChangeStartsTheService() {
		Application app = RuntimeEnvironment.getApplication();
		new ConnectivityReceiver().onReceive(app, new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MyLocalServer.class.getName(), started.getComponent().getClassName());
	}
}
