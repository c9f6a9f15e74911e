package com.lorvetix.mockserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorvetix.stub.StubServer;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The main screen: state on the button, entering a position, the toggle, points, the update. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	static BmapItemizedOverlay open() throws Exception {
		return Robolectric.buildActivity(BmapItemizedOverlay.class, AppFlowTest.startApp()).setup().get();
	}

	static void enter(BmapItemizedOverlay overlay, String name, String lat, String lon) {
		overlay.findViewById(R.id.ImageView_sousuo).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		LinearLayout fields = (LinearLayout) shadowOf(dialog).getView();
		((EditText) fields.getChildAt(0)).setText(name);
		((EditText) fields.getChildAt(1)).setText(lat);
		((EditText) fields.getChildAt(2)).setText(lon);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void enteredPositionIsStoredAndShownAndTheToggleStartsAndStops() throws Exception {
		BmapItemizedOverlay overlay = open();
		enter(overlay, "天安门", "39.915", "116.404");
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		SettingsStore store = new SettingsStore(overlay);
		assertEquals("39915000", store.getValue("Latitude", ""));
		assertEquals("116404000", store.getValue("Longitude", ""));
		String shown = ((Button) overlay.findViewById(R.id.Buttonx)).getText().toString();
		assertTrue(shown, shown.contains("39915000") && shown.contains("天安门"));

		overlay.findViewById(R.id.ImageView_dingwei).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("ding", SettingsStore.runMode);
		overlay.findViewById(R.id.ImageView_dingwei).performClick();
		assertEquals("start", SettingsStore.runMode);
	}

	@Test
	public void emptyOrNonNumericPositionIsRefused() throws Exception {
		BmapItemizedOverlay overlay = open();
		enter(overlay, "x", "north", "116.4");
		assertEquals("0", new SettingsStore(overlay).getValue("Latitude", "0"));
		enter(overlay, "x", "", "");
		assertEquals("0", new SettingsStore(overlay).getValue("Latitude", "0"));
		assertEquals("请输入正确的经纬度数字！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedPointsAreCountedSteppedAndCleared() throws Exception {
		BmapItemizedOverlay overlay = open();
		overlay.Setbendily("坐标", "1000000", "2000000", "A", "t", "", "", "");
		overlay.Setbendily("坐标", "3000000", "4000000", "B", "t", "", "", "");
		assertEquals("2", overlay.Setbendily("坐标", ""));
		shadowOf(overlay).clickMenuItem(1);
		assertEquals("1", SettingsStore.coordNum);
		shadowOf(overlay).clickMenuItem(2);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", overlay.Setbendily("坐标", ""));
		assertEquals("0", new SettingsStore(overlay).getValue("zuobiaonum", ""));
	}

	@Test
	public void newerVersionBringsThePromptAndTheDownload() throws Exception {
		assertEquals("下载进度：50%", downloadTheUpdate(true));
	}

	@Test
	public void anUpdateSentWithoutItsLengthDownloadsWithNoProgress() throws Exception {
		assertNull(downloadTheUpdate(false));
	}

	/** Accepts the offered update; returns the progress shown at 800 of its 1600 bytes, or null. */
	static String downloadTheUpdate(boolean withLength) throws Exception {
		StubServer server = StubServer.start();
		try {
			server.sendLength = withLength;
			server.setLatestVersion("2.00");
			BmapItemizedOverlay overlay = open();
			AlertDialog prompt = null;
			for (int i = 0; i < 100 && prompt == null; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
				prompt = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			}
			server.holdDownloadsAt(800);
			prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			File apk = new File(Environment.getExternalStorageDirectory(), "WZGPS/app-2.00.apk");
			for (int i = 0; i < 100 && apk.length() < 800; i++)
				Thread.sleep(50);
			Thread.sleep(200);
			shadowOf(Looper.getMainLooper()).idle();
			NotificationManager nm = overlay.getSystemService(NotificationManager.class);
			Notification progress = shadowOf(nm).getNotification(384753);
			server.resumeDownloads();
			for (int i = 0; i < 100 && apk.length() < 1600; i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(1600, apk.length());
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(nm).getNotification(384753));
			return progress == null ? null : String.valueOf(progress.extras.getCharSequence(Notification.EXTRA_TEXT));
		} finally {
			server.stop();
		}
	}

	static void tapMapCenter(BmapItemizedOverlay overlay) {
		View map = overlay.findViewById(R.id.bmapView);
		int x = map.getWidth() / 2, y = map.getHeight() / 2;
		map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void tapOnTheMapSetsThePositionAndTheMarkerIsSavedAsAPoint() throws Exception {
		BmapItemizedOverlay overlay = open();
		tapMapCenter(overlay);
		SettingsStore store = new SettingsStore(overlay);
		assertEquals("39915000", store.getValue("Latitude", ""));
		assertEquals("116404000", store.getValue("Longitude", ""));
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		String shown = ((Button) overlay.findViewById(R.id.Buttonx)).getText().toString();
		assertTrue(shown, shown.contains("39915000/116404000"));

		// reopened, the marker stands at the stored position; tapping it offers to save it, and
		// places no mark even while marking is on
		BmapItemizedOverlay again = open();
		again.isbiaoji = true;
		tapMapCenter(again);
		assertTrue(again.isbiaoji);
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(again).clickMenuItem(0);
		assertTrue(ShadowToast.showedToast("1/1/地址:" + SettingsStore.placeName + "/坐标:Point(39915000, 116404000)"));
	}
}
