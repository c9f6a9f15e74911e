package com.lorvetix.mockserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.MotionEvent;

import com.lorvetix.mock.LorvetixDBSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, and the settings both parts share. */
@RunWith(RobolectricTestRunner.class)
public class AppFlowTest {

	/** Starts the app from its launcher and returns the intent of the screen the splash opens. */
	public static Intent startApp() throws Exception {
		LorvetixDBSet.uid = null; // as in a new process, the second part's screens reload every setting
		Lorvetix_mockserver splash = Robolectric.buildActivity(Lorvetix_mockserver.class).setup().get();
		splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		Intent next = Launch.follow();
		assertNotNull("the splash opened no screen", next);
		return next;
	}

	@Test
	public void splashPreparesTheAppAndOpensTheMainScreen() throws Exception {
		Intent next = startApp();
		assertEquals(BmapItemizedOverlay.class.getName(), next.getComponent().getClassName());
		assertNotNull(next.getExtras());
		Application app = RuntimeEnvironment.getApplication();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("an_db").getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
		for (String table : new String[] { "setini", "userlogin", "bendily", "xiaoxi", "baoming" }) {
			Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { table });
			assertTrue(table, c.moveToFirst());
			c.close();
		}
		db.close();
		assertFalse(new SettingsStore(app).getValue("wMetrics", "").equals(""));
		// a second start keeps what the first stored
		new SettingsStore(app).updateValue("Didian", "here");
		startApp();
		assertEquals("here", new SettingsStore(app).getValue("Didian", ""));
	}

	@Test
	public void aValueWrittenByOnePartIsReadByTheOther() throws Exception {
		startApp();
		Application app = RuntimeEnvironment.getApplication();
		new SettingsStore(app).updateValue("Run", "ding");
		new LorvetixDBSet(app).init("Run");
		assertEquals("ding", LorvetixDBSet.Run);
		new LorvetixDBSet(app).ETable("uid", "42");
		new SettingsStore(app).loadSettings("uid");
		assertEquals("42", SettingsStore.uid);
	}
}
