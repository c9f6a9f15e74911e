package com.lorvetix.mockserver;

import android.os.Handler;
import android.os.Message;

import com.lorvetix.http.BasicHttpClient;

/**
 * Asks the update server for "version|url" and hands the reply (or null) to the handler as
 * msg.obj with what = UPDATE.
 */
final class CheckUpdateThread extends Thread {
	static final int UPDATE = 0x1236;
	final BmapItemizedOverlay overlay;
	private final Handler handler;

	CheckUpdateThread(BmapItemizedOverlay overlay, Handler handler) {
		this.overlay = overlay;
		this.handler = handler;
	}

	@Override
	public final void run() {
		String reply = null;
		try {
			reply = new BasicHttpClient().httpGet("http://wx.app.example/update.php");
		} catch (Exception e) {
			e.printStackTrace();
		}
		Message msg = handler.obtainMessage(UPDATE, reply);
		handler.sendMessage(msg);
	}
}
