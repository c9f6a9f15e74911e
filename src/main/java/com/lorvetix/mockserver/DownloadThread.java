/*
 * Background body of FileDownloader: it uses url when it is non-empty and fallbackUrl otherwise,
 * splits the last path segment into the owner's fileName and extension, and then calls
 * downloadFile. Failures post message 0x1234, which is 4660, to the owner's handler so its thread
 * can report them.
 */
package com.lorvetix.mockserver;

import android.os.Message;
import android.util.Log;

final class DownloadThread extends Thread {
	final FileDownloader owner;

	DownloadThread(FileDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		super.run();
		try {
			owner.sourceUrl = owner.fallbackUrl;
			if (!owner.url.equals("")) {
				owner.sourceUrl = owner.url;
			}

			// A last segment without a dot is the whole name, with no extension.
			String name = owner.sourceUrl.substring(owner.sourceUrl.lastIndexOf("/") + 1);
			// E.g. ".../app" becomes "app.", giving extension "" and fileName "app";
			// ".../a.tar.gz" gives extension "gz" and fileName "a.tar".
			if (name.indexOf(".") < 0)
				name = name + ".";
			owner.extension = name.substring(name.lastIndexOf(".") + 1,
					name.length()).toLowerCase();
			owner.fileName = name.substring(0, name.lastIndexOf("."));
			try {
				if (owner.sourceUrl.equals(owner.lastUrl)) {
					owner.downloadFile(owner.sourceUrl);
				}
				// Records this source so a later run can compare against it in the check above.
				owner.lastUrl = owner.sourceUrl;
				owner.downloadFile(owner.sourceUrl);
			} catch (Exception e) {
				e.printStackTrace();
				Message message = new Message();
				message.what = 0x1234;
				owner.handler.sendMessage(message);
			}
		} catch (Exception ex) {
			Log.e("DownSoft", ex.toString());
			Message message = new Message();
			message.what = 0x1234;
			owner.handler.sendMessage(message);
		}
	}
}
