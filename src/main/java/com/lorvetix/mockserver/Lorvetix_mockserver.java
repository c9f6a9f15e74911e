/*
 * Runs the full-screen splash screen. onCreate starts an InitThread and creates an
 * OpenHomeHandler, and a touch wakes the loader if it is waiting on the thread's monitor. The
 * helpers read device details, the CPU serial from /proc/cpuinfo and the Wi-Fi MAC, and probe
 * running tasks or services. checkRecordFile accepts an encrypted record from storage only if its
 * check value matches and its time is under 90 seconds old.
 */
package com.lorvetix.mockserver;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.http.util.EncodingUtils;

public class Lorvetix_mockserver extends Activity {
	private Thread loadThread; // 加载线程
	SettingsStore s = new SettingsStore(this);
	String versionName = "1.00";
	String backupVersion = "1.00";
	ArrayList templist = new ArrayList();
	String text = "";
	public Handler handler = null; // 事件处理
	private Thread workerThread = null;
	String decodedValue = "";
	
	/**
	 * Scans at most 99 lines and takes the text after the first colon on the first line containing
	 * "Serial", trimmed. "Serial\t\t: 00ab" gives "00ab". If no line matches or reading fails, the
	 * sixteen-zero default is returned.
	 */
	public static String readCpuSerial() {
		String str = "", strCPU = "", cpuAddress = "0000000000000000";
		try {
			// 读取CPU信息
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());
			LineNumberReader input = new LineNumberReader(ir);
			// 查找CPU序列号
			for (int i = 1; i < 100; i++) {
				str = input.readLine();
				if (str != null) {
					// 查找到序列号所在行
					if (str.indexOf("Serial") >= 0) {
						// 提取序列号
						strCPU = str.substring(str.indexOf(":") + 1,
								str.length());
						// 去空格
						cpuAddress = strCPU.trim();
						break;
					}
				} else {
					// 文件结尾
					break;
				}
			}
			input.close();
			pp.destroy();

		} catch (IOException ex) {
			// 保留默认值
			ex.printStackTrace();
		}
		return cpuAddress;
	}

	/**
	 * Sizes the buffer from available() and decodes it as UTF-8. A missing or unreadable file
	 * yields "".
	 */
	private static String readFileText(String fileName) {
		String res = "";
		try {
			FileInputStream fin = new FileInputStream(fileName);
			int length = fin.available();
			byte[] buffer1 = new byte[length];
			fin.read(buffer1);
			res = EncodingUtils.getString(buffer1, "UTF-8");
			fin.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return res;
	}

	/**
	 * "Task" scans up to 40 tasks and "Services" up to 100 services, returning true when words
	 * appears after the first character of the logged line.
	 */
	public final boolean queryRunningInfo(String strType, String words) {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if (strType.equals("Task")) // 枚举任务
			for (android.app.ActivityManager.RunningTaskInfo runningInfo : am.getRunningTasks(40)) {
				String info = "  taskInfo数目:" + runningInfo.numRunning
						+ " activity数目: " + runningInfo.numActivities
						+ " activity类名:" + runningInfo.baseActivity.getClassName()
						+ " activity名称:" + runningInfo.baseActivity.getPackageName();
				Log.i(ActivityManager.class.getSimpleName(), info);
				if (info.indexOf(words) > 0)
					return true;
			}
		if (strType.equals("Process")) // 枚举进程
			for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
				PackageManager localPM = this.getApplicationContext().getPackageManager();
				Intent launchIntent = localPM.getLaunchIntentForPackage(appProcess.processName);
				if (launchIntent != null)
					try {
						localPM.getApplicationInfo(appProcess.processName, PackageManager.GET_META_DATA);
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
			}
		if (strType.equals("Services")) // 枚举服务
			for (ActivityManager.RunningServiceInfo runningServiceInfo : am.getRunningServices(100)) {
				String info = " pid:" + runningServiceInfo.pid + " process:"
						+ runningServiceInfo.process + " service:"
						+ runningServiceInfo.service + " crashCount:"
						+ runningServiceInfo.crashCount + " clicentCount:"
						+ runningServiceInfo.clientCount;
				Log.i(ActivityManager.class.getSimpleName(), info);
				// 根据服务信息判断是否是指定的服务
				if (info.indexOf(words) > 0) {
					return true;

				}
			}
		return false;
	}

	/**
	 * Returns "" when Wi-Fi reports no address or the lookup throws, never null.
	 */
	public static final String getMacAddress(Context context) {
		String[] mACInfo = new String[] { "", "" };
		try {
			WifiManager localWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo localWifiInfo = localWifiManager.getConnectionInfo();
			if (localWifiInfo.getMacAddress() != null) {
				mACInfo[0] = localWifiInfo.getMacAddress();
			} else {
				mACInfo[0] = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String result = mACInfo[0].trim();
		return result;
	}

	/**
	 * Creates the target's parent folder first, taken up to the last "/": "/a/b/c.db" makes
	 * "/a/b/". One read of up to 1,024,000 bytes is written out.
	 */
	public final void copyAsset(String assetFile, String toFile) {

		try {

			String ffpath = toFile.substring(0,
					toFile.lastIndexOf("/") + 1);
			File file = new File(ffpath);
			if (!file.exists()) {
				file.mkdirs();
			}

			InputStream in = getAssets().open(assetFile);
			OutputStream os = null;

			os = new FileOutputStream(toFile);
			byte[] buff = new byte[1024 * 1000];
			int read = 0;
			read = in.read(buff);
			os.write(buff, 0, read);
			os.flush();
			in.close();
			os.close();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * On success this sets decodedValue. Any failure, including a missing file, bad decryption, a
	 * short record or an unparsable time, leaves it unchanged because every error is caught here.
	 */
	public final void checkRecordFile() {
		try {

			String datapath = getString(R.string.app_path);
			String FileName = datapath + "/" + "gsfshah";
			String TEX = readFileText(UidHelper.getStoragePath() + ""
					+ FileName);
			Log.i("ReadFileSdcard", "txt=" + TEX);
			if (TEX.equals("")) {
			} else {
				String localKey = CryptoUtils.aesDecrypt("YOUR_AES_KEY",
						TEX);
				Log.i("aes", localKey);
				// 解析字符
				String[] recode_arr = localKey.split("\\|");
				if (recode_arr.length >= 2) {
					String codes_appid = URLDecoder.decode(recode_arr[0],
							"gbk");
					String codes_title = URLDecoder.decode(recode_arr[1],
							"gbk");
					String codes_Stime = URLDecoder.decode(recode_arr[2],
							"gbk");
					String codes_points = URLDecoder.decode(recode_arr[3],
							"gbk");
					// The record counts as genuine only when the MD5 of app id, time and salt
					// equals the stored check value.
					String RecordKey = CryptoUtils.md5(codes_appid
							+ codes_Stime + "YOUR_SALT");
					Log.i("比较加密", "RecordKey=" + RecordKey + "，keystr="
							+ codes_points);
					if (RecordKey.equals(codes_points)) {
						Date curDate = Calendar.getInstance().getTime();
						// 比较时间,90秒之内
						Log.i("比较时间","Stime=" + codes_Stime+ "，Now="+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(curDate));
						Date Stime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(codes_Stime);
						long xianzha = curDate.getTime() - Stime.getTime();
						Log.i("比较时间", "xianzha=" +  xianzha);
						// 1 * 60 * 1500 is 90,000 ms. A record stamped 10:00:00 and read at
						// 10:01:00 (60,000 ms) is accepted, while one read at 10:02:00 or stamped
						// in the future is not.
						if (xianzha > 0 && xianzha < (1 * 60 * 1500)) {
							decodedValue = URLDecoder.decode(recode_arr[4],"gbk");
						}
						Log.i("GetWZGPSAes", "TEX=" + TEX);
					}
				}
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏设置,隐藏窗口所有装饰
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Fullscreen is set before setContentView, and the title feature must be requested before
		// any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash);
		// 启动加载线程
		loadThread = new InitThread(this);
		loadThread.start();
		// 创建处理消息的handler对象
		handler = new OpenHomeHandler(this);
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Returning false keeps the options menu from being shown on the splash screen.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 按下时唤醒等待中的加载线程
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// notifyAll requires holding the thread object's monitor, otherwise it throws
			// IllegalMonitorStateException.
			synchronized (loadThread) {
				loadThread.notifyAll();
			}
		}
		// 消费触摸屏事件
		return true;
	}
}
