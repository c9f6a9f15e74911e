/*
 * Sends a registration request on a background thread and posts the server's reply to the
 * activity's handler as a what-0 message. First it reads the IMEI, CPU serial and MAC address to
 * build a slash-joined hardware string plus a salted hash of them from CryptoUtils.md5. These are
 * sent along with the user's name, password, QQ number and the activity's recommendation value.
 * The wait dialog is dismissed whether the request succeeds or fails.
 */
package com.lorvetix.mockserver;

import android.content.Context;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.lorvetix.http.BasicHttpClient;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class RegisterRequestThread extends Thread {
		
		private final String userName;
		private final String userPass;
		private final String qqNumber;
		
		RegisterRequestThread(Lorvetix_login activity, String username, String pwd, String qq) {
			this.loginActivity = activity;
			this.userName = username;
			this.userPass = pwd;
			this.qqNumber = qq;
		}
		
		@Override
		public void run() {
			try {
				// Runs before any parameters are built. The activity's recommendation field is
				// sent below as tuijian.
				this.loginActivity.loadRecommendation();
		        
				TelephonyManager tm = (TelephonyManager)this.loginActivity.getSystemService(Context.TELEPHONY_SERVICE); 
				 
				String model = android.os.Build.MODEL; 
				String sdk = android.os.Build.VERSION.SDK; 
				String release = android.os.Build.VERSION.RELEASE; 
				
				String IMEI = tm.getDeviceId();
				String androidID = Settings.Secure.getString(this.loginActivity.getContentResolver(), 
						Settings.Secure.ANDROID_ID); 
				String cpuSerial = Lorvetix_login.readCpuSerial();
				String macAddress = this.loginActivity.getMacAddress();
				// The hash input is the three identifiers joined with a fixed suffix, while Hard
				// sends the same three joined by slashes. For example, IMEI a, serial b and MAC c
				// give a/b/c.
				String toHash = IMEI + cpuSerial + macAddress + "YOUR_HASH_SALT";
				String md5Valid = CryptoUtils.md5(toHash);
				
				String url = "";
			    List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			    // Only the user name is URL-encoded, using GBK, before it is added. The other
			    // values are passed unchanged.
			    nvps.add(new BasicNameValuePair("UserName", URLEncoder.encode(this.userName, "gbk")));
			    nvps.add(new BasicNameValuePair("UserPass", this.userPass));
			    nvps.add(new BasicNameValuePair("QQ", this.qqNumber));
			    nvps.add(new BasicNameValuePair("Hard", IMEI + "/" + cpuSerial + "/" + macAddress));
			    nvps.add(new BasicNameValuePair("HardMd5", md5Valid));
			    nvps.add(new BasicNameValuePair("Remark", SettingsStore.verCun));
			    nvps.add(new BasicNameValuePair("tuijian", this.loginActivity.recommendation));
			    
			    // response is cleared before the request, and the reply itself travels in the
			    // message rather than in this field.
			    this.loginActivity.response = null;
			    // The activity's HTTP client is created only if none exists yet, and is reused by
			    // later requests.
			    if (this.loginActivity.httpClient == null) {
			        this.loginActivity.httpClient = new BasicHttpClient();
			    }
			    url = "http://portal.example/login.php?mod=appreguser&action=login";
			    String str = this.loginActivity.httpClient.httpPost(url, nvps);
				
			    Message message = this.loginActivity.handler.obtainMessage(0, str);
			    this.loginActivity.handler.sendMessage(message);
			    
			} catch (Exception e){
				e.printStackTrace();
				// On any failure the same what-0 message is sent with a null payload, so the
				// receiver can tell a failure from a reply.
				this.loginActivity.handler.sendMessage(this.loginActivity.handler.obtainMessage(0, null));
			} finally {
				//执行结束后对话框消失
		        this.loginActivity.waitDialog.dismiss();
			}
		}
		
		private final Lorvetix_login loginActivity;
		
}
