/*
 * Takes a string from Message.obj on the handler's thread, puts it on the system clipboard through
 * the server's context, and shows it in a toast when it is non-empty.
 */
package com.lorvetix.mockserver;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.util.Log;
import android.widget.Toast;

final class ClipboardHandler extends Handler {
	final MyLocalServer server;

	ClipboardHandler(MyLocalServer server) {
		this.server = server;
	}

	@Override
	public final void handleMessage(Message message) {
		String text = (String) message.obj;
		Log.i("SetWeixinZhaohu", "handleMessage处理！\n" + text);
		try {
			ClipboardManager cm = (ClipboardManager) server.getSystemService(Context.CLIPBOARD_SERVICE);
			cm.setText(text);
			// A null text has already been written to the clipboard by this point; returning here
			// skips both the toast and the super.handleMessage call at the end.
			if (text == null) {
				return;
			}
			if (!text.equals(""))
				Toast.makeText(server, text, Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(message);
	}
}
