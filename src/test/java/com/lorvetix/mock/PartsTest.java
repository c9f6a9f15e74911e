package com.lorvetix.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvetix.asyncgrid.ImageAndGrid;
import com.lorvetix.asyncgrid.ImageAndGridAdapter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The parts for callers: the root shell and the image grid. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	@Test
	public void rootCommandReturnsTheShellsOutput() {
		RootCmd cmd = new RootCmd();
		assertTrue(cmd.haveRoot());
		String id = cmd.execRootCmd("id -u", null);
		assertEquals("0", id);
		assertEquals("ab", cmd.execRootStr("printf a\\nb", null));
	}

	@Test
	public void gridShowsEachItemsTextAndIcon() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GridView grid = new GridView(activity);
		int[] cell = { R.layout.tab_gezi_grid, R.id.gezi_image, R.id.gezi_text, R.id.gezi_text1 };
		ImageAndGridAdapter adapter = new ImageAndGridAdapter(activity, Arrays.asList(
				new ImageAndGrid(null, R.drawable.menu_help, Arrays.asList("", "", "Help", "h"), cell),
				new ImageAndGrid(null, R.drawable.menu_about, Arrays.asList("", "", "About", "a"), cell)), grid);
		View second = adapter.getView(1, null, grid);
		assertEquals("About", ((TextView) second.findViewById(R.id.gezi_text)).getText().toString());
		assertEquals("a", ((TextView) second.findViewById(R.id.gezi_text1)).getText().toString());
		assertTrue(((android.widget.ImageView) second.findViewById(R.id.gezi_image)).getDrawable() != null);
	}
}
