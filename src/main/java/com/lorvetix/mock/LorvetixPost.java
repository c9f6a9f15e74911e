package com.lorvetix.mock;

import android.content.Context;
import android.util.Log;

import com.lorvetix.http.BasicHttpClient;
import com.lorvetix.mockserver.SettingsStore;
import com.lorvetix.mockserver.UidHelper;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 登录后共用的请求：uid校验串和金币余额查询
 */
public class LorvetixPost {
	//登录成功后共用的httpClient客户端
	public static BasicHttpClient client;
	Context context;

	public LorvetixPost(Context context) {
		this.context = context;
	}

	/**
	 * uid加盐后的MD5。uid非空时按它计算并保存为uidmd5；为空时按已保存的uid计算，用来和 uidmd5 比对。
	 */
	public String Setuidmd5(String uid) {
		if (uid.equals("")) {
			new SettingsStore(context).loadSettings("uid");//以数据库中的uid为准
		}
		return new UidHelper(context).getUid(uid);
	}

	/**
	 * 向金币服务器查询当前账号的金币余额，成功时存入 w_jifen 并返回，否则返回 null。会联网，请在线程中调用。
	 */
	public String GetwzJifen() {
		try {
			LorvetixDBSet dbSet = new LorvetixDBSet(context);
			if (LorvetixDBSet.uid == null) dbSet.init("uid");
			if (LorvetixDBSet.user == null) dbSet.init("user");
			String url = "http://wx.app.example/wangz.php";
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("mod", "getwzJifen"));
			params.add(new BasicNameValuePair("UserName", URLEncoder.encode(LorvetixDBSet.user, "gbk")));
			params.add(new BasicNameValuePair("UserID", LorvetixDBSet.uid));
			BasicHttpClient hc = client;
			if (hc == null) hc = new BasicHttpClient();
			String response = hc.httpPost(url, params);
			Log.i("GetwzJifen", "返回数据" + response);
			// The reply is the balance as a plain number; anything else (null, "ERR:...") stores nothing.
			if (response == null) return null;
			String jifen = response.trim();
			if (!jifen.matches("-?\\d+")) return null;
			dbSet.init("w_jifen");//确保 w_jifen 行存在，ETable 只更新已有的行
			dbSet.ETable("w_jifen", jifen);
			return jifen;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
