/*
 * Closes the confirm popup when a touch lands outside it; ShotView installs it on the popup's
 * content view at each finger lift.
 */
package com.gardebex.view;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
	final ShotView owner;

	OutsideTouchListener(ShotView shotview) {
		owner = shotview;
	}

	public final boolean onTouch(View view, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
			System.out.println(" 点击了外部，销毁啦！！！");
			owner.popup.dismiss();
			owner.popup = null;
		}
		return true;
	}
}
