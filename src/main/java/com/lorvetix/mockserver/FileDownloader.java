/*
 * Downloads one URL to a folder on external storage and then asks the system to open the saved
 * file. The constructor stores its arguments, creates a DownloadHandler bound to the calling
 * thread and starts a DownloadThread. That thread fills in fileName and extension and calls
 * downloadFile, which streams the bytes and updates the counters that the handler reads.
 * downloadFile posts 4661 for each whole-percent progress step and 4660 on errors. An empty url
 * stops the constructor before the handler and the thread are created.
 */
package com.lorvetix.mockserver;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class FileDownloader {
	String lastUrl = "";
	private String tempFilePath = "";
	String sourceUrl = "";
	String extension = "";
	String fileName = "";
	String fallbackUrl = "";
	/**
	 * contentLength and downloadedBytes are written on the download thread and read by
	 * DownloadHandler to compute the percentage.
	 */
	int contentLength = 0;
	int downloadedBytes = 0;
	/**
	 * Limits progress messages to one per change in the whole percentage.
	 */
	private int lastPercent = 0;
	public Handler handler = null;
	private Thread downloadThread = null;
	String url = "";
	String title = "";
	String savedPath = "";
	int iconRes = 0;
	/**
	 * Static, so DownloadHandler reaches it without an instance; each new FileDownloader
	 * overwrites it.
	 */
	static Context appContext;

	public FileDownloader(Context activity, String url, String title, String savedPath) {
		appContext = activity;
		this.url = url;
		this.title = title;
		this.savedPath = savedPath;
		iconRes = R.drawable.icon;
		// With an empty url, handler and downloadThread stay null and nothing is downloaded.
		if (this.url.equals("")) {
			Log.i("urldown", "下载网址为空");
			return;
		}
		handler = new DownloadHandler(FileDownloader.this);
		downloadThread = new DownloadThread(FileDownloader.this);
		downloadThread.start();
	}

	final void downloadFile(String downloadUrl) {
		// Only URLs that URLUtil.isNetworkUrl accepts (http or https) go on; others post 4660 and
		// return.
		if (!URLUtil.isNetworkUrl(downloadUrl)) {
			Message message = new Message();
			message.what = 4660;
			handler.sendMessage(message);
			return;
		}
		InputStream inputStream = null;
		FileOutputStream fileOutputStream = null;
		try {
			URL url1 = new URL(downloadUrl);
			URLConnection conn = url1.openConnection();
			conn.connect();
			inputStream = conn.getInputStream();
			contentLength = conn.getContentLength();
			Log.i("conn.getContentLength", String.valueOf(contentLength));
			// -1 means the server sent no length; this posts an error but the download still goes
			// ahead.
			if (contentLength < 0) {
				Message msg3 = new Message();
				msg3.what = 4660;
				handler.sendMessage(msg3);
			}
			if (inputStream == null) {
				Message msg2 = new Message();
				msg2.what = 4660;
				handler.sendMessage(msg2);
			}
			// # 创建临时文件并写文件操作
			String filePath = "/WZGPS/" + fileName + "." + extension;
			// Everything up to the last slash, i.e. the external storage root plus "/WZGPS/",
			// created below if it is missing.
			String dirPath = Environment.getExternalStorageDirectory().toString()
					+ filePath.substring(0, filePath.lastIndexOf("/") + 1);
			File fileDir = new File(dirPath);
			if (!fileDir.exists()) {
				fileDir.mkdirs();
			}
			File localFile = new File(Environment.getExternalStorageDirectory(), filePath);
			tempFilePath = localFile.getAbsolutePath();
			Log.i("currentTempFilePath", tempFilePath);

			// Opening the stream this way overwrites any earlier file of the same name.
			fileOutputStream = new FileOutputStream(localFile);
			byte[] data = new byte[128];
			int bytesRead;
			while ((bytesRead = inputStream.read(data)) > 0) {
				fileOutputStream.write(data, 0, bytesRead);
				// The check follows the write, so the chunk just read is already on disk when a
				// stop is seen; the partial file is deleted after the loop.
				if (downloadThread.isInterrupted()) {
					break;
				}
				downloadedBytes += bytesRead;
				// E.g. 640 of 12,800 bytes gives 5; contentLength 0 throws ArithmeticException,
				// which the generic catch turns into a 4660 message.
				int percent = (int) (downloadedBytes * 100L / contentLength);
				// Without a length (a chunked reply) no progress is reported.
				if (contentLength > 0 && percent != lastPercent) {
					lastPercent = percent;
					Message msg = new Message();
					msg.what = 4661;
					handler.sendMessage(msg);
				}
			}
			if (downloadThread.isInterrupted()) {
				File tempFile = new File(tempFilePath);
				if (tempFile.exists()) {
					tempFile.delete();
				}
				return;
			} else {
				NotificationManager notificationManager = (NotificationManager) appContext
						.getSystemService(Context.NOTIFICATION_SERVICE);
				// Removes the progress notification once all bytes are written.
				notificationManager.cancel(384753);
				try {
					Intent intent = new Intent();
					// NEW_TASK is required because appContext may not be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setAction(Intent.ACTION_VIEW);
					String fileName = localFile.getName();
					// # 获取文件扩展名
					String fileExtension = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length())
							.toLowerCase();
					String mimeType = "*";
					if (fileExtension.equals("m4a") || fileExtension.equals("mp3") || fileExtension.equals("mid") ||
							fileExtension.equals("xmf") || fileExtension.equals("ogg") || fileExtension.equals("wav")) {
						mimeType = "audio";
					} else if (fileExtension.equals("3gp") || fileExtension.equals("mp4")) {
						mimeType = "video";
					} else if (fileExtension.equals("jpg") || fileExtension.equals("gif") ||
							fileExtension.equals("png") || fileExtension.equals("jpeg") ||
							fileExtension.equals("bmp")) {
						mimeType = "image";
					} else if (fileExtension.equals("apk")) {
						mimeType = "application/vnd.android.package-archive";
					}
					if (!fileExtension.equals("apk")) {
						mimeType = mimeType + "/*";
					}
					Uri fileUri = Uri.fromFile(localFile);
					intent.setDataAndType(fileUri, mimeType);
					appContext.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			// IO failures and every other exception both end in the same 4660 message.
			Message msg1 = new Message();
			msg1.what = 4660;
			handler.sendMessage(msg1);
		} catch (Exception exception) {
			Message msg = new Message();
			msg.what = 4660;
			handler.sendMessage(msg);
		} finally {
			// Both streams are closed on every path, including the early return after an
			// interrupt.
			try {
				if (fileOutputStream != null)
					fileOutputStream.close();
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
