/*
 * Runs on the thread that created FileDownloader and turns the message codes sent by the download
 * code into user feedback. Code 4660 (0x1234) only logs a network error. Code 4661 reads the
 * owner's downloadedBytes and contentLength and posts or replaces a progress notification, using
 * the owner's title, iconRes and the static appContext.
 */
package com.lorvetix.mockserver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class DownloadHandler extends Handler {
	final FileDownloader owner;

	DownloadHandler(FileDownloader owner) {
		this.owner = owner;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 4660:
			Log.i("StartUp_HD_HD_ERR", "下载网络异常！");
			break;
		case 4661:
			try {
				// Multiplying by 100L keeps the product in long range, e.g. 3,000,000 of 6,000,000
				// bytes gives 50; a contentLength of 0 throws ArithmeticException, which the catch
				// below only logs.
				int percent = (int) (owner.downloadedBytes * 100L / owner.contentLength);
				Notification notification = new Notification(owner.iconRes, owner.title, System.currentTimeMillis());
				NotificationManager notificationManager = (NotificationManager) FileDownloader.appContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				Bundle bundle = new Bundle();
				Intent intent = new Intent();
				intent.putExtras(bundle);
				PendingIntent pendingIntent = PendingIntent.getActivity(FileDownloader.appContext, 0, intent,
						PendingIntent.FLAG_UPDATE_CURRENT);
				notification.setLatestEventInfo(FileDownloader.appContext, owner.title, "下载进度："
						+ String.valueOf(percent) + "%", pendingIntent);
				// The fixed id 384753 makes each update replace the same notification;
				// FileDownloader cancels the same id when the download finishes.
				notificationManager.notify(384753, notification);
				if (percent == 100)
					notificationManager.cancel(384753);
			} catch (Exception e) {
				Log.i("StartUp_HD_OK", e.toString());
			}
		}
		// Codes other than 4660 and 4661 pass straight to the base handler.
		super.handleMessage(message);
	}
}
