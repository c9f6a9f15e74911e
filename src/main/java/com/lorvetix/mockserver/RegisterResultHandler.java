/*
 * Handles the reply to a registration request. A null payload is reported as a network error.
 * Otherwise the QQ number given at construction is stored as qiandao, and the reply text decides
 * between a success toast, which also fills the account field, and an error toast that shows the
 * reply.
 */
package com.lorvetix.mockserver;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

final class RegisterResultHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		String str = (String) msg.obj;
		Log.i("Lorvetix_login", "handleMessage处理！");
		try{
			if(str == null){
				Toast.makeText(this.loginActivity, "对不起，网络异常了！", Toast.LENGTH_LONG).show();
                return;
            }
			// The QQ number is saved whenever any reply arrives, whether or not the registration
			// succeeded.
			this.loginActivity.qq = this.qq;
            this.loginActivity.storage.updateValue("qiandao", this.loginActivity.qq);
			// Success is detected only by a fixed thank-you phrase appearing anywhere in the
			// reply. Any other text is treated as an error message.
			if(str.indexOf("感谢您的注册") >= 0) {
				Toast.makeText(this.loginActivity,"恭喜，注册成功了，请登陆吧！",Toast.LENGTH_LONG).show();
				((EditText) this.loginActivity.findViewById(R.id.login_edit_account)).setText(this.accountName);
			} else {
				Toast.makeText(this.loginActivity, "对不起，" + str, Toast.LENGTH_LONG).show();
			}
		    Log.i("Postlogin", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}
	
	private final Lorvetix_login loginActivity;
	private final String qq;
	private final String accountName;

	RegisterResultHandler(Lorvetix_login activity, String qq, String account) {
		this.loginActivity = activity;
		this.qq = qq;
		this.accountName = account;
	}
	
}
