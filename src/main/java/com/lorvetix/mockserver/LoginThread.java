/*
 * Runs a login request off the UI thread for a Lorvetix_login activity. It gathers device
 * identifiers, builds form fields from the credentials and a salted MD5 hardware fingerprint,
 * posts them through the activity's shared httpClient and stores the reply in activity.response.
 * Success or failure, it then sends message 0x1235 to the activity's handler, which reads
 * response, so that field is always written before the message goes out.
 */
package com.lorvetix.mockserver;

import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lorvetix.http.BasicHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

final class LoginThread extends Thread {
	LoginThread(Lorvetix_login activity) {
		this.activity = activity;
	}

	final Lorvetix_login activity;

	@Override
	public final void run() {
		super.run();
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String model = Build.MODEL;
			String sdk = Build.VERSION.SDK;
			String release = Build.VERSION.RELEASE;
			String IMEI = tm.getDeviceId();
			String android_id = Settings.Secure.getString(
					activity.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			String pCPU = Lorvetix_login.readCpuSerial();
			String pMac = activity.getMacAddress();
			// The fingerprint joins the three IDs without separators, while the Hard field below
			// sends them joined by slashes, so the server receives both forms.
			String c2dm = IMEI + pCPU + pMac;
			c2dm = CryptoUtils.md5(c2dm + "HARDWARE_SALT_PLACEHOLDER");
			List params = new ArrayList();
			// Only the account name is URL-encoded as GBK; the password is sent as it is.
			params.add(new BasicNameValuePair("UserName", URLEncoder.encode(
					activity.account, "gbk")));
			params.add(new BasicNameValuePair("UserPass", activity.password));
			params.add(new BasicNameValuePair("Hard", IMEI + "/" + pCPU + "/"
					+ pMac));
			params.add(new BasicNameValuePair("HardMd5", c2dm));
			params.add(new BasicNameValuePair("Remark", SettingsStore.verCun));
			params.add(new BasicNameValuePair("cookietime", "2592000"));
			// Clearing response first keeps an earlier reply from being reported if the post
			// throws. The client is created on first use and kept on the activity for later
			// attempts.
			activity.response = null;
			if (activity.httpClient == null) {
				activity.httpClient = new BasicHttpClient();
			}
			String result = activity.httpClient.httpPost(
					"http://wx.login.example/login.php?mod=applogin&action=login",
					params);
			activity.response = result;
			Message msg = new Message();
			msg.what = 0x1235;
			activity.handler.sendMessage(msg);
		} catch (Exception e) {
			Log.e("getuid_Thread", e.toString());
			e.printStackTrace();
			// The handler reports a null result, so a failed attempt is not silent.
			activity.response = null;
			activity.handler.sendEmptyMessage(0x1235);
		}
	}
}
