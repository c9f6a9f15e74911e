package com.lorvetix.mockserver;

import android.os.Handler;
import android.os.Message;
import android.widget.PopupMenu;

/**
 * On a shake runs options menu item 1 ("下个位置") of the overlay and vibrates.
 */
final class ShakeHandler extends Handler {
	final BmapItemizedOverlay overlay;

	ShakeHandler(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != ShakeListener.SHAKE)
			return;
		try {
			// A throwaway menu supplies a real MenuItem with id 1 for onOptionsItemSelected.
			overlay.onOptionsItemSelected(new PopupMenu(overlay, overlay.getWindow().getDecorView())
					.getMenu().add(0, 1, 1, "下个位置"));
			if (overlay.vibrator != null)
				overlay.vibrator.vibrate(300);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
