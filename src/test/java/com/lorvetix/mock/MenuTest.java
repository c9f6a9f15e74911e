package com.lorvetix.mock;

import static com.lorvetix.mockserver.LoginFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;

import com.lorvetix.mockserver.AppFlowTest;
import com.lorvetix.mockserver.BmapItemizedOverlay;
import com.lorvetix.mockserver.SettingsStore;
import com.lorvetix.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The menu opened from the main screen, the screens its rows open, and the notice check. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	StubServer server;

	@Before
	public void up() throws Exception {
		server = StubServer.start();
	}

	@After
	public void down() {
		server.stop();
	}

	static Intent menuIntent() throws Exception {
		BmapItemizedOverlay overlay = Robolectric.buildActivity(BmapItemizedOverlay.class, AppFlowTest.startApp())
				.setup().get();
		overlay.findViewById(com.lorvetix.mockserver.R.id.ImageView_gongneng).performClick();
		Intent menu = shadowOf(overlay).getNextStartedActivity();
		assertEquals(Lorvetix.class.getName(), menu.getComponent().getClassName());
		return menu;
	}

	@Test
	public void menuListsItsRowsAndARowOpensItsPage() throws Exception {
		Lorvetix screen = Robolectric.buildActivity(Lorvetix.class, menuIntent()).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_main);
		assertEquals(6, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(Lorvetix_gsf.class.getName(), page.getComponent().getClassName());
		Lorvetix_gsf gsf = Robolectric.buildActivity(Lorvetix_gsf.class, page).setup().get();
		assertEquals(page.getStringExtra("gurl"), shadowOf((WebView) gsf.findViewById(R.id.webview_liu)).getLastLoadedUrl());
		assertEquals(page.getStringExtra("title"), gsf.getTitle().toString());
		list.performItemClick(null, 3, 0);
		assertEquals(Lorvetix_login.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aNewNoticeIsStoredOnceAndShown() throws Exception {
		int uid = server.addAccount("carol", "pw");
		server.addNotice(uid, "dave 回复了您的帖子");
		Intent menu = menuIntent();
		Robolectric.buildActivity(Lorvetix.class, menu).setup(); // opened while logged out
		// a login through the main part's store reaches the menu's settings
		new SettingsStore(RuntimeEnvironment.getApplication()).updateValue("uid", String.valueOf(uid));
		for (int open = 1; open <= 2; open++) {
			Lorvetix screen = Robolectric.buildActivity(Lorvetix.class, menu).setup().get();
			waitFor(() -> screen.dlgViewXF != null);
			String shown = ((Button) screen.dlgViewXF.findViewById(R.id.Buttonx)).getText().toString();
			assertTrue(shown, shown.startsWith("提醒：dave 回复了您的帖子"));
			Cursor c = new LorvetixDB(screen, "an_db", 1).select("xiaoxi", null, "uid_=?", new String[] { "" + uid }, null, null, null);
			assertEquals(1, c.getCount());
			c.close();
			if (open == 2) {
				// reading it removes it
				screen.dlgViewXF.findViewById(R.id.Buttonx).performClick();
				c = new LorvetixDB(screen, "an_db", 1).select("xiaoxi", null, null, null, null, null, null);
				assertEquals(0, c.getCount());
				c.close();
			}
		}
	}
}
