package com.gardebex.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;

import com.lorvetix.mockserver.R;
import com.lorvetix.mockserver.SettingsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A dragged selection on the screenshot, confirmed, is stored as a click point. */
@RunWith(RobolectricTestRunner.class)
public class ShotViewTest {

	@Test
	public void confirmedSelectionStoresItsCentre() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SettingsStore store = new SettingsStore(activity);
		store.createTable();
		store.getValue("pt", "");
		ShotView view = new ShotView(activity);
		view.setScreenBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		activity.setContentView(view);
		ShotView.mode = "point";
		ShotView.saveKey = "pt";
		SettingsStore.jtMode = "";
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 50, 80, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 50, 80, 0));
		view.popup.getContentView().findViewById(R.id.ok_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("30,50", store.getValue("pt", ""));
	}

	@Test
	public void confirmedSelectionInPictureModeSavesTheCrop() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SettingsStore store = new SettingsStore(activity);
		store.createTable();
		store.getValue("pic", "");
		ShotView view = new ShotView(activity);
		view.setScreenBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		activity.setContentView(view);
		ShotView.mode = "tupian";
		ShotView.saveKey = "pic";
		ShotView.savePath = new java.io.File(activity.getFilesDir(), "cut/part.png").getPath();
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 50, 80, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 50, 80, 0));
		view.popup.getContentView().findViewById(R.id.ok_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShotView.savePath, store.getValue("pic", ""));
		android.graphics.BitmapFactory.Options size = new android.graphics.BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeFile(ShotView.savePath, size);
		assertEquals(40, size.outWidth);
		assertEquals(60, size.outHeight);
	}
}
