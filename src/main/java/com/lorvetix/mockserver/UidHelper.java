/*
 * Holds a SettingsStore for the given context and provides two helpers: a storage root that
 * prefers mounted external storage, and a salted MD5 id built with CryptoUtils.md5.
 */
package com.lorvetix.mockserver;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;

import com.lorvetix.http.BasicHttpClient;

import java.util.ArrayList;
import java.util.List;

public final class UidHelper {
	SettingsStore prefs;
	public static BasicHttpClient helper;
	public Handler handler = null;
	public Thread thread = null;
	public WindowManager windowManager = null;
	public View floatView = null;
	public List pendingList = new ArrayList();
	Context context;

	public UidHelper(Context context) {
		prefs = new SettingsStore(context);
		this.context = context;
	}

	/**
	 * 返回存储路径
	 */
	public static String getStoragePath() {
		// Stays /data/local/ when external storage is not mounted or the check throws; both
		// results end with a slash.
		String path = "/data/local/";
		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
				path = Environment.getExternalStorageDirectory().toString() + "/";
		} catch (Exception e) {
			e.printStackTrace();
		}
		return path;
	}

	/**
	 * 计算uid加盐后的MD5，参数非空时保存结果
	 */
	public final String getUid(String dir) {
		try {
			String str = "";
			// An empty dir hashes the stored SettingsStore.uid and saves nothing; a non-empty dir
			// is hashed and the result saved under uidmd5. A null dir throws NullPointerException,
			// which is caught below and returns "".
			if (dir.equals("")) {
				str = CryptoUtils.md5(SettingsStore.uid + "SALT_PLACEHOLDER");
			} else {
				str = CryptoUtils.md5(dir + "SALT_PLACEHOLDER");
				prefs.updateValue("uidmd5", str);
			}
			return str;
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return "";
	}
}
