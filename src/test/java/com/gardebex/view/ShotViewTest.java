package com.gardebex.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.MotionEvent;

import com.lorvetix.mockserver.R;
import com.lorvetix.mockserver.SettingsStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A selection dragged from (10,20) to (50,80) on a screenshot, then confirmed, in each mode. */
@RunWith(RobolectricTestRunner.class)
public class ShotViewTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	SettingsStore store = new SettingsStore(activity);

	void selectAndConfirm(String mode, String key) {
		store.createTable();
		store.getValue(key, "");
		ShotView view = new ShotView(activity);
		view.setScreenBitmap(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
		activity.setContentView(view);
		ShotView.mode = mode;
		ShotView.saveKey = key;
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_MOVE, 50, 80, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 2, MotionEvent.ACTION_UP, 50, 80, 0));
		view.popup.getContentView().findViewById(R.id.ok_ll).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmedSelectionStoresItsCentreRotatedInMode5() {
		SettingsStore.jtMode = "";
		selectAndConfirm("point", "pt");
		assertEquals("30,50", store.getValue("pt", ""));
		// with jtmode "5" the screen is turned: the point is rotated against the screen width
		SettingsStore.jtMode = "5";
		SettingsStore.screenWidth = "200";
		selectAndConfirm("point", "pt");
		assertEquals("50,170", store.getValue("pt", ""));
	}

	@Test
	public void confirmedSelectionInPictureModeSavesTheCrop() {
		ShotView.savePath = new File(activity.getFilesDir(), "cut/part.png").getPath();
		selectAndConfirm("tupian", "pic");
		assertEquals(ShotView.savePath, store.getValue("pic", ""));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(ShotView.savePath, size);
		assertEquals(40, size.outWidth);
		assertEquals(60, size.outHeight);
	}
}
