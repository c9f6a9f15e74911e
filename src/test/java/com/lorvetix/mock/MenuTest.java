package com.lorvetix.mock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.lorvetix.mockserver.AppFlowTest;
import com.lorvetix.mockserver.BmapItemizedOverlay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The menu opened from the main screen, and the page screen its rows open. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void menuListsItsRowsAndARowOpensItsPage() throws Exception {
		BmapItemizedOverlay overlay = Robolectric.buildActivity(BmapItemizedOverlay.class, AppFlowTest.startApp())
				.setup().get();
		overlay.findViewById(com.lorvetix.mockserver.R.id.ImageView_gongneng).performClick();
		Intent menu = shadowOf(overlay).getNextStartedActivity();
		assertEquals(Lorvetix.class.getName(), menu.getComponent().getClassName());
		Lorvetix screen = Robolectric.buildActivity(Lorvetix.class, menu).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.list_main);
		assertEquals(6, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(Lorvetix_gsf.class.getName(), page.getComponent().getClassName());
		Lorvetix_gsf gsf = Robolectric.buildActivity(Lorvetix_gsf.class, page).setup().get();
		assertEquals(page.getStringExtra("gurl"), shadowOf((WebView) gsf.findViewById(R.id.webview_liu)).getLastLoadedUrl());
		assertEquals(page.getStringExtra("title"), gsf.getTitle().toString());
	}
}
