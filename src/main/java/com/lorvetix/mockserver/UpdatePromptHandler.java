package com.lorvetix.mockserver;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

/**
 * Reads "version|url"; when version is newer than overlay.versionName asks whether to download.
 */
final class UpdatePromptHandler extends Handler {
	final BmapItemizedOverlay overlay;

	UpdatePromptHandler(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what != CheckUpdateThread.UPDATE || !(msg.obj instanceof String))
			return;
		String[] parts = ((String) msg.obj).trim().split("\\|");
		if (parts.length < 2 || parts[1].trim().equals("") || !newer(parts[0].trim(), overlay.versionName))
			return;
		try {
			new AlertDialog.Builder(overlay).setIcon(R.drawable.icon).setTitle("软件更新")
					.setMessage("发现新版本 " + parts[0].trim() + "，是否下载更新？")
					.setPositiveButton("更新", new UpdateAcceptListener(overlay, parts[1].trim(), parts[0].trim()))
					.setNegativeButton("取消", new OverlayDismissClickListener(overlay)).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decimal versions ("1.05" < "1.10") compare as numbers; others with more dots part by part.
	 * False on bad input.
	 */
	static boolean newer(String version, String current) {
		try {
			if (version.split("\\.").length <= 2 && current.split("\\.").length <= 2)
				return new java.math.BigDecimal(version).compareTo(new java.math.BigDecimal(current)) > 0;
			String[] a = version.split("\\."), b = current.split("\\.");
			for (int i = 0; i < Math.max(a.length, b.length); i++) {
				int x = i < a.length ? Integer.parseInt(a[i]) : 0;
				int y = i < b.length ? Integer.parseInt(b[i]) : 0;
				if (x != y)
					return x > y;
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return false;
	}
}
