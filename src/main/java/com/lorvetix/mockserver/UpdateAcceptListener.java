package com.lorvetix.mockserver;

import android.content.DialogInterface;

final class UpdateAcceptListener implements DialogInterface.OnClickListener {
	final BmapItemizedOverlay overlay;
	private final String url;
	private final String version;

	UpdateAcceptListener(BmapItemizedOverlay overlay, String url, String version) {
		this.overlay = overlay;
		this.url = url;
		this.version = version;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new FileDownloader(overlay, url, "下载新版本 " + version, UidHelper.getStoragePath());
	}
}
