package com.lorvetix.mockserver;

import android.widget.Button;

/**
 * Reloads the shown settings, writes them on the button and runs again one second later.
 */
final class RefreshRunnable implements Runnable {
	final BmapItemizedOverlay overlay;
	private final Button button;

	RefreshRunnable(BmapItemizedOverlay overlay, Button button) {
		this.overlay = overlay;
		this.button = button;
	}

	@Override
	public final void run() {
		show(overlay, button);
		overlay.handler.postDelayed(this, 1000);
	}

	static void show(BmapItemizedOverlay overlay, Button button) {
		try {
			SettingsStore store = overlay.settingsStore;
			store.loadSettings("Run");
			store.loadSettings("Latitude");
			store.loadSettings("Longitude");
			store.loadSettings("Didian");
			store.loadSettings("zuobiaonum");
			String mode = SettingsStore.runMode.equals("ding") ? "定位中" : "未定位";
			button.setText(mode + " " + SettingsStore.latitude + "/" + SettingsStore.longitude
					+ " " + SettingsStore.placeName + " 坐标:" + SettingsStore.coordNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
