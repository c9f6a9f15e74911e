package com.lorvetix.mockserver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.lorvetix.http.BasicHttpClient;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class Lorvetix_login extends Activity {
	SettingsStore storage = new SettingsStore(this);
	String account = "";
	String password = "";
	String response;
	String uid = "";
	int counter = 0;
	Intent intent;
	BasicHttpClient httpClient;
	Handler handler = null;
	ProgressDialog waitDialog = null;
	String recommendation = "";
	String qq = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginpage);
		try {
			intent = this.getIntent();
			if (SettingsStore.uid == null) {
				storage.loadSettings("");
			}
			EditText edtName = (EditText) this.findViewById(R.id.login_edit_account);
			EditText edtPwd = (EditText) this.findViewById(R.id.login_edit_pwd);
			edtName.setText(SettingsStore.account);
			if ("yes".equals(SettingsStore.isPassLogin)) {
				edtPwd.setText(SettingsStore.password);
			} else {
				edtPwd.setText("");
			}
			if ("".equals(SettingsStore.isPassLogin)) {
				DbHelper db = new DbHelper(this, "an_db");
				ContentValues con = new ContentValues();
				con.put("pass_", "");
				db.update("userlogin", con, null, null);
				db.close();
				((CheckBox) this.findViewById(R.id.login_cb_savepwd)).setChecked(false);
			}
			if ("".equals(SettingsStore.autoLogin) || "no".equals(SettingsStore.autoLogin)) {
				((CheckBox) this.findViewById(R.id.login_cb_autorun)).setChecked(false);
			}

			this.findViewById(R.id.login_btn_login).setOnClickListener(new LoginClickListener(this));
			this.findViewById(R.id.login_cb_savepwd).setOnClickListener(new SavePasswordCheckListener(this));
			this.findViewById(R.id.login_cb_visible).setOnClickListener(new NoPicCheckListener(this));
			this.findViewById(R.id.login_cb_autorun).setOnClickListener(new AutoLoginCheckListener(this));
			this.findViewById(R.id.login_bu_reguser).setOnClickListener(new RegisterClickListener(this));
			this.findViewById(R.id.login_cb_repassword).setOnClickListener(new ForgotPasswordClickListener(this));
			this.findViewById(R.id.login_reg).setOnClickListener(new AccountMenuClickListener(this));
			this.findViewById(R.id.login_back).setOnClickListener(new ExitLoginClickListener(this));

			if ("reguser".equals(intent.getStringExtra("gtype"))) {
				showRegisterDialog();
			}
		} catch (Exception e) {
			Log.e("Lorvetix_login", e.toString());
			Toast.makeText(this, "App登陆页面异常Exception", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 登陆：显示进度条，设置登陆结果处理后启动登陆线程
	 */
	public void startLogin() {
		counter = 0;
		this.findViewById(R.id.progressBar1).setVisibility(View.VISIBLE);
		handler = new LoginResultHandler(this);
		new LoginThread(this).start();
	}

	public void exitLogin() {
		setResult(RESULT_CANCELED);
		finish();
	}

	/**
	 * 注册对话框：用户名、密码、确认密码、QQ
	 */
	public void showRegisterDialog() {
		View dlgView = LayoutInflater.from(this).inflate(R.layout.chongz_login, null);
		EditText realNameField = (EditText) dlgView.findViewById(R.id.EditText_name);
		EditText passwordField = (EditText) dlgView.findViewById(R.id.EditText_pass);
		EditText confirmField = (EditText) dlgView.findViewById(R.id.EditText_mobile);
		EditText qqField = (EditText) dlgView.findViewById(R.id.EditText_qq);
		List lists = storage.queryRows("baoming", "type_=?", new String[] { "注册" }, "id_ DESC");
		if (lists != null && lists.size() > 7) {
			realNameField.setText((String) lists.get(4));
			passwordField.setText((String) lists.get(5));
			confirmField.setText((String) lists.get(6));
			qqField.setText((String) lists.get(7));
		}
		new AlertDialog.Builder(this)
				.setTitle("注册信息")
				.setView(dlgView)
				.setPositiveButton("注册", new RegisterSubmitListener(this, realNameField, passwordField, confirmField, qqField))
				.setNegativeButton("取消", new DismissClickListener(this))
				.show();
	}

	/**
	 * 提交注册，结果由RegisterResultHandler处理
	 */
	public void register(String name, String pass, String qq) {
		waitDialog = ProgressDialog.show(this, "", "在操作中，等待一下哦", true);
		handler = new RegisterResultHandler(this, qq, name);
		new RegisterRequestThread(this, name, pass, qq).start();
	}

	/**
	 * 读入assets下的tuijian.txt作为推荐人
	 */
	public void loadRecommendation() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(getAssets().open("tuijian.txt")));
			String result = "";
			String line;
			while ((line = reader.readLine()) != null)
				result += line;
			reader.close();
			recommendation = result.trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getMacAddress() {
		return Lorvetix_mockserver.getMacAddress(this);
	}

	public static String readCpuSerial() {
		return Lorvetix_mockserver.readCpuSerial();
	}
}
