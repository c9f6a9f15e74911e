/*
 * Runs an account login screen. It fills the form from the static settings in LorvetixDBSet and
 * saves checkbox choices through dbSet.ETable. A login makes two background posts in a chain.
 * login_Thread sends the form, and if the reply holds the welcome marker, get_uid starts
 * getuid_Thread, whose HTML reply is scraped for a UID and a formhash. Each worker thread writes
 * HD_response and signals mHDHandler on the main thread. Each step assigns a new mHDHandler before
 * starting its thread, so the reply goes to the most recently built handler. Registration runs
 * through reguser_dlg and reguser_wait, which pass their reply in msg.obj instead of HD_response.
 */
package com.lorvetix.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lorvetix.http.BasicHttpClient;
import com.lorvetix.mockserver.CryptoUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Lorvetix_login extends Activity {
	
	/**
	 * Extras of the launching intent; onCreate reads gtype from them, so callers must supply a
	 * bundle.
	 */
	Bundle bunde;
	/**
	 * When set to "reguser", onCreate opens the registration dialog at once.
	 */
	String gtype="";
	
	/**
	 * The login click captures the account and password here, and both worker threads and get_uid
	 * read them later.
	 */
	String user="";
	String pass="";
	String uid="";
	/**
	 * Built during field initialisation with this activity as its context, before onCreate runs.
	 */
	LorvetixDBSet dbSet=new LorvetixDBSet(this);
	ProgressDialog mywaitDialog=null;
	/**
	 * Progress flag: post_login resets it to 0, and the handlers set it to 1 once a reply is
	 * handled; waitdlg polls it.
	 */
	int mywaiti=0;
	/**
	 * The launching intent, reused as the result intent by exitdialog and get_uid so the caller
	 * receives extras on it.
	 */
	Intent intent;
	
	public ProgressDialog myDialog = null;

	/**
	 * Text read from the tuijian.txt asset by in_tuij, then posted by reguser_wait and Postjifen.
	 */
	String tuijian="";
	/**
	 * Filled with the QQ value entered at registration, stored under "qiandao", and posted by
	 * Postjifen.
	 */
	String QQ="";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loginpage);
		this.setTitle(R.string.hello);
		
		try{
			intent = this.getIntent();
			bunde=intent.getExtras();
			// If the intent carries no extras, bunde is null and this line throws into the outer
			// catch, so none of the listeners below get wired.
			gtype=bunde.getString("gtype");

			// Loads the static settings the first time, when no uid has been read yet.
			if (LorvetixDBSet.uid==null){dbSet.init("");}
			// The password is restored only when the saved-password flag is "yes"; otherwise only
			// the account name is filled.
			if (LorvetixDBSet.ispass.equals("yes")){
				EditText EditText_user = (EditText) this.findViewById(R.id.login_edit_account);
				EditText EditText_pass = (EditText) this.findViewById(R.id.login_edit_pwd);
				EditText_user.setText(LorvetixDBSet.user);
				EditText_pass.setText(LorvetixDBSet.pass);
			}else{
				EditText EditText_user = (EditText) this.findViewById(R.id.login_edit_account);
				EditText EditText_pass = (EditText) this.findViewById(R.id.login_edit_pwd);
				EditText_user.setText(LorvetixDBSet.user);
				EditText_pass.setText("");
			}
			
			LorvetixDBSet.aulogin.equals("yes");
			

			// With no saved-password flag, blanks pass_ in every userlogin row (the where clause
			// is null) so the history list cannot refill a password.
			if (LorvetixDBSet.ispass.equals("")){
				LorvetixDB myToDoDB=new LorvetixDB(this,"an_db",1);
				String[] whereValue={"logok"};
				ContentValues cu=new ContentValues();
				cu.put("pass_", "");
				myToDoDB.update("userlogin", cu, null, null);
				myToDoDB.close();
				CheckBox c_=(CheckBox)this.findViewById(R.id.login_cb_savepwd);
				c_.setChecked(false);
			}

			// Auto-login is shown off both when the flag was never set and when it was set to
			// "no".
			if (LorvetixDBSet.aulogin.equals("")||LorvetixDBSet.aulogin.equals("no")){
				CheckBox c_=(CheckBox)this.findViewById(R.id.login_cb_autorun);
				c_.setChecked(false);
			}

			
			//设置历史登陆点非点事件
			ImageButton historyButton = (ImageButton)this.findViewById(R.id.ImageButton02);
			// Lists saved accounts, newest first by id_, from rows whose type_ is "logok", as
			// written by get_uid. Cursor columns 3 and 4 are read as the account and the password.
			historyButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					LorvetixDB myToDoDB=new LorvetixDB(Lorvetix_login.this,"an_db",1);
					final List<String> lists1=new ArrayList<String>();
					final List<String> lists2=new ArrayList<String>();
					
					String selection="type_=?";
					String[] selectionArgs={"logok"};
					Cursor myCursor=myToDoDB.select("userlogin", null, selection, selectionArgs, null, null, "id_ DESC");
										
					if (myCursor!=null){
						myCursor.moveToFirst();
						while(!myCursor.isAfterLast())
						{
							try{
								lists1.add(myCursor.getString(3));
								lists2.add(myCursor.getString(4));
								myCursor.moveToNext();
								}catch(Exception e){
									Log.e("Lorvetix_login","myCursor.getString..err");
								}
						}
						myCursor.close();
					}
					myToDoDB.close();
					
					// The chooser opens only when there is at least one saved account; otherwise
					// the click does nothing.
					if (lists1.size()>0){
						
						// Copies into an array because setItems takes an array. The lists stay
						// parallel, so a picked index selects both the name and its password.
						final String[] item=new String[lists1.size()];
						for(int i=0;i<lists1.size();i++){
							item[i]=lists1.get(i);
						}
						
						new AlertDialog.Builder(Lorvetix_login.this)
						.setTitle("选择帐户")
						.setItems(item, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								EditText login_edit_account = (EditText) Lorvetix_login.this.findViewById(R.id.login_edit_account);
	    						login_edit_account.setText(lists1.get(which));

	    						EditText login_edit_pwd = (EditText) Lorvetix_login.this.findViewById(R.id.login_edit_pwd);
	    						login_edit_pwd.setText(lists2.get(which));
							}
						})
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface d, int which) {
								d.dismiss();
							}
						})
						.show();
	
					}
					
				}
			});
			
			
			// 设置登陆按钮
			Button loginButton = (Button)this.findViewById(R.id.login_btn_login);
			// Blank checks use trimmed text, but the untrimmed user and pass fields are what get
			// posted.
			loginButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					EditText EditText_user = (EditText) Lorvetix_login.this.findViewById(R.id.login_edit_account);
					EditText EditText_pass = (EditText) Lorvetix_login.this.findViewById(R.id.login_edit_pwd);
					user=EditText_user.getText().toString();
					pass=EditText_pass.getText().toString();
					if (user.trim().equals("")){
						Toast.makeText(Lorvetix_login.this, "对不起，帐号不能为空！", Toast.LENGTH_LONG).show();
					}else if(pass.trim().equals("")){
						Toast.makeText(Lorvetix_login.this, "对不起，密码不能为空！", Toast.LENGTH_LONG).show();
					}else
					{
						post_login("");
					}
				}
			});
			
			//保存密码
			CheckBox savePwdBox = (CheckBox)this.findViewById(R.id.login_cb_savepwd);
			// Turning off saved passwords also clears the password box and unticks auto-login,
			// since auto-login relies on a saved password. Only the auto-login box is unticked
			// here; its stored flag is left as it was.
			savePwdBox.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					CheckBox c_=(CheckBox)Lorvetix_login.this.findViewById(R.id.login_cb_savepwd);
					if (c_.isChecked()){
						dbSet.ETable("ispass", "yes");
					}else{
						dbSet.ETable("ispass", "");
						EditText EditText_pass = (EditText) Lorvetix_login.this.findViewById(R.id.login_edit_pwd);
						EditText_pass.setText("");
						CheckBox c_m=(CheckBox)Lorvetix_login.this.findViewById(R.id.login_cb_autorun);
						c_m.setChecked(false);
					}
					c_=null;
				}
			});
			
			
			//修改HD图片
			CheckBox visibleBox = (CheckBox)this.findViewById(R.id.login_cb_visible);
			// Stores the "nopic" flag as "yes" or "" to match the checkbox state.
			visibleBox.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					CheckBox c_=(CheckBox)Lorvetix_login.this.findViewById(R.id.login_cb_visible);
					if (c_.isChecked()){
						dbSet.ETable("nopic", "yes");
					}else{
						dbSet.ETable("nopic", "");
					}
					c_=null;
				}
			});
			
			
			//自动登陆
			CheckBox autorunBox = (CheckBox)this.findViewById(R.id.login_cb_autorun);
			// Turning auto-login on also ticks the save-password box. setChecked does not fire
			// that box's click listener, so ispass is not written by this step.
			autorunBox.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					CheckBox c_=(CheckBox)Lorvetix_login.this.findViewById(R.id.login_cb_autorun);
					if (c_.isChecked()){
						dbSet.ETable("aulogin", "yes");
						
						CheckBox c_m=(CheckBox)Lorvetix_login.this.findViewById(R.id.login_cb_savepwd);
						c_m.setChecked(true);
					}else{
						dbSet.ETable("aulogin", "no");
					}
					c_=null;
				}
			});
			
			//注册用户
			Button reguserButton = (Button)this.findViewById(R.id.login_bu_reguser);
			reguserButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					reguser_dlg();
				}
			});
			
			// 找回密码
			CheckBox repasswordBox = (CheckBox)this.findViewById(R.id.login_cb_repassword);
			// The checkbox is used as a link: it is reset to unticked and a VIEW intent opens the
			// password recovery page. Any failure to launch it is swallowed.
			repasswordBox.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					CheckBox repasswordBox=(CheckBox)Lorvetix_login.this.findViewById(R.id.login_cb_repassword);
					repasswordBox.setChecked(false);
					
					try
					{
						Intent intent = new Intent();  
						intent.setAction("android.intent.action.VIEW");  
						Uri content_url = Uri.parse("http://wx.site.example/repass.php"); 
						intent.setData(content_url); 
						startActivity(intent);
					}catch (Exception e){}
					
				}
			});
			
			//reg
			ImageButton regButton = (ImageButton)this.findViewById(R.id.login_reg);
			// Option 0 clears the stored session keys (ison, uid, user, pass and the c_ copies).
			// Option 1 deletes every userlogin row, which empties the history chooser.
			regButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					
					final String[] item={"退出当前","清空登陆帐号"};
					new AlertDialog.Builder(Lorvetix_login.this)
					.setTitle("操作类型")
					.setItems(item, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							
							if(which==0){
								dbSet.ETable("ison", "");
								dbSet.ETable("uid", "");
								dbSet.ETable("user", "");
								dbSet.ETable("pass", "");
								dbSet.ETable("c_ison", "");
								dbSet.ETable("c_uid", "");
								dbSet.ETable("c_uname", "");
								Toast.makeText(Lorvetix_login.this, "退出当前成功！", Toast.LENGTH_LONG).show();
							}
							
							if(which==1){
								LorvetixDB myToDoDB=new LorvetixDB(Lorvetix_login.this,"an_db",1);
								myToDoDB.delete("userlogin", null, null);
								myToDoDB.close();
							}
							
						}
					})
					.show();
				}
			});
			
			// back
			ImageButton backButton = (ImageButton)this.findViewById(R.id.login_back);
			backButton.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					exitdialog();
				}
			});
			

			// Runs after all listeners are wired, so the registration dialog opens over a fully
			// set-up screen.
			if (gtype.equals("reguser")){
				reguser_dlg();
			}
			
		}catch(OutOfMemoryError e){
			Toast.makeText(this, "App登陆页面异常OutOfMemoryError", Toast.LENGTH_LONG).show();
		}catch(Exception e){
			Toast.makeText(this, "App登陆页面异常Exception", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * A logged-in session (uid neither "" nor "0") returns result code 99 with formhash "back".
	 * Otherwise it returns RESULT_OK with exitall "yes", so the caller can tell a plain back from
	 * leaving without an account.
	 */
	protected void exitdialog(){
        if(!LorvetixDBSet.uid.equals("") && !LorvetixDBSet.uid.equals("0")) {
        	Bundle bundle = new Bundle();
 			bundle.putString("formhash","back");
 			intent.putExtras(bundle);
 			setResult(99,intent);
            this.finish();
        }else{
			Bundle bundle = new Bundle();
 			bundle.putString("exitall","yes");
 			intent.putExtras(bundle);
 			setResult(RESULT_OK,intent);
        	this.finish();
        }
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled; key repeats are ignored. The method returns false
        // on every path, so other keys are not reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK
            && event.getRepeatCount() == 0) {
        	exitdialog();return false;
        }
        return false;
    }
	
	
	/**
	 * Message code the worker threads send; the login handlers react only to HD_OK.
	 */
	protected final static int HD_ERR=0x1234;
	protected final static int HD_OK=HD_ERR+1;
	/**
	 * Set to null by a worker before it posts and replaced by the reply. The handler reads it on
	 * the main thread after the message arrives.
	 */
	public String HD_response;
	/**
	 * Created lazily and shared by the login, getuid and registration posts. On a welcome reply it
	 * is handed to LorvetixPost.client.
	 */
	BasicHttpClient client;
	public Handler mHDHandler = null;
	private Thread mHDThread = null;
	

	/**
	 * The Url argument is ignored and "" is returned; the result arrives later through the
	 * handler. The handler is assigned before the thread starts because login_Thread sends to
	 * whatever mHDHandler holds.
	 */
	public String post_login(String Url){
		mywaiti=0;
		ProgressBar  progressBar1=(ProgressBar)this.findViewById(R.id.progressBar1);
		progressBar1.setVisibility(View.VISIBLE);
		
		mHDHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case HD_OK: {
					// onDestroy interrupts mHDThread, and this check then skips handling the
					// reply.
					if (!mHDThread.isInterrupted()) {

						String sr=HD_response;
						if (sr==null){
							mywaiti=1;
							Toast.makeText(Lorvetix_login.this, "网络返回空值，请检查网络信号！", Toast.LENGTH_LONG).show();
							break;
						}
						
						try{
							Log.i("post_login","返回数据"+sr);
						// indexOf greater than 0 means a marker at the very start of the reply
						// would not count. The welcome branch hands off to get_uid, which replaces
						// mHDHandler and starts the second post.
						if (sr.indexOf("欢迎您回来")>0){
							LorvetixPost.client=client;//设置post client；
							//post处理
							get_uid("");

						}else if (sr.indexOf("充值登陆成功！")>0){
							mywaiti=1;
							Toast.makeText(Lorvetix_login.this, "充值登陆成功！", Toast.LENGTH_LONG).show();
						}else if (sr.indexOf("登录失败")>0){
							mywaiti=1;
							Toast.makeText(Lorvetix_login.this, "登录失败，用户或密码错误，连续四次失败将被锁定！", Toast.LENGTH_LONG).show();
						}else{
							mywaiti=1;
							Toast.makeText(Lorvetix_login.this, "登录异常，请检查您的网络！\n"+sr, Toast.LENGTH_LONG).show();
						}
						// Hidden after every branch, including the welcome branch, even though
						// get_uid's post is still running.
						ProgressBar  progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
						progressBar1.setVisibility(View.GONE);
						}catch(Exception e){
							Log.e("post_login",e.toString());
							Toast.makeText(Lorvetix_login.this, e.toString(), Toast.LENGTH_LONG).show();
						}
						mywaiti=1;
					}

					break;
				}
				}

				super.handleMessage(msg);

			}

		};

		mHDThread = new login_Thread();
		mHDThread.start();
		return "";
	}
	
	/**
	 * Url is ignored. The handler built here parses the getuid reply, saves the account and
	 * session keys, records a login history row, and finishes the activity with RESULT_OK.
	 */
	public String get_uid(String Url){
		mHDHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {

				case HD_OK: {
					
					ProgressBar  progressBar1=(ProgressBar)findViewById(R.id.progressBar1);
					progressBar1.setVisibility(View.GONE);	
					
					String sr=HD_response;
					if (sr==null){
						mywaiti=1;
						Toast.makeText(Lorvetix_login.this, "网络返回空值，请检查网络信号！", Toast.LENGTH_LONG).show();
						break;
					}
					
					try{

						String s_Result=sr;
						
						// Line breaks are removed so the patterns below, whose dot does not match
						// line terminators, can match across lines of the HTML.
						s_Result = s_Result.replace("\n", "");
						s_Result = s_Result.replace("\r", "");
						s_Result = s_Result.replace("&amp;", "&");
						s_Result = s_Result.replace("&nbsp;", "");
						
						Log.i("get_uid",s_Result);
						
						// Lazily captures "(UID...)". Inner tags are stripped, then "(UID: " and
						// ")" are removed. For example "(UID: <b>123</b>)" becomes "(UID: 123)"
						// and then "123". Every match overwrites uid and re-stores it, so the last
						// one wins.
						Pattern p=Pattern.compile("\\(UID(.+?)\\)");
						Matcher m = p.matcher(s_Result);
						while (m.find()) {
							String s = m.group();
							Pattern p1=Pattern.compile("<(.+?)>");
							Matcher m1=p1.matcher(s);
							String s1=m1.replaceAll("").trim(); //去标签
							uid=s1;//获得到uid;
							uid=uid.replace("(UID: ", "");
							uid=uid.replace(")", "");
							dbSet.ETable("user", user);
							dbSet.ETable("pass", pass);
							dbSet.ETable("uid", uid);
							
							dbSet.ETable("c_uid", uid);
							dbSet.ETable("c_uname", user);
							
							Log.i("get_uid",uid);
							
							LorvetixPost apost=new LorvetixPost(Lorvetix_login.this);
							dbSet.ETable("uidmd5",apost.Setuidmd5(uid));
						}

						
						// Without a UID the raw reply is shown in a toast, and the activity stays
						// open.
						if (uid.equals("")){
							mywaiti=1;
							Toast.makeText(Lorvetix_login.this, HD_response, Toast.LENGTH_LONG).show();
							break;
						}
						//查找formhash
						String formhash="";
						// Takes the first "formhash=...&". For example "formhash=ab12&" gives
						// "ab12". ison is set to "yes" only when a formhash is found.
						Pattern p1=Pattern.compile("formhash=(.+?)&");
						m = p1.matcher(s_Result);
						if (m.find()) {
							String s = m.group();
							s=s.replace("formhash=", "");
							s=s.replace("&", "");
							Pattern p11=Pattern.compile("<(.+?)>");
							Matcher m1=p11.matcher(s);
							String s1=m1.replaceAll("").trim(); //去标签
							formhash=s1;//获得到formhash;
							dbSet.ETable("formhash", formhash);
							
							dbSet.ETable("ison", "yes");
							
						}
						//查找formhash，结束
						
						
						
						
						mywaiti=1;

						
						//add user
						
						LorvetixDB myToDoDB=new LorvetixDB(Lorvetix_login.this,"an_db",1);
						// Removes any older row for this account before inserting, so the history
						// list keeps one row per account, and it is the newest.
						String where="user_ = ?";
						String[] whereValue={user};
						myToDoDB.delete("userlogin", where, whereValue);
						myToDoDB.close();
						
						ContentValues cv = new ContentValues();
						cv.put("uid_", uid);
						cv.put("type_", "logok");
						cv.put("user_", user);
						cv.put("pass_", pass);
						cv.put("ispass_", "");
						cv.put("aulogin_", "");
						cv.put("visible_", "");
						cv.put("mobile_", "");
						cv.put("mark_", "");
						dbSet.ITable("userlogin", cv);
						
						
						Toast.makeText(Lorvetix_login.this, "恭喜，您登录成功了！", Toast.LENGTH_LONG).show();

					    Bundle bundle = new Bundle();
					    // The appended "x" makes the extra non-empty even when no formhash was
					    // found.
					    bundle.putString("formhash",formhash+"x");
					    intent.putExtras(bundle);

						setResult(RESULT_OK,intent);
						finish();

					}catch(Exception e){
						Log.e("get_login",e.toString());
						Toast.makeText(Lorvetix_login.this, e.toString(), Toast.LENGTH_LONG).show();
					}
					
					mywaiti=1;
					break;
				}
				}

				super.handleMessage(msg);

			}

		};
		mHDThread = new getuid_Thread();
		// 启动线程
		mHDThread.start();
		return "";
	}
	
	
	/**
	 * Second post of the login chain. It sends the account with a device fingerprint built from
	 * the IMEI, the CPU serial and the Wi-Fi MAC value, plus the MD5 of those joined with a fixed
	 * suffix.
	 */
	class getuid_Thread extends Thread {
		public void run() {
			super.run();
			try
			{
				//get login info
		        TelephonyManager phoneMgr=(TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		        String PhoneModel = android.os.Build.MODEL; 
		        String SdkVersion = android.os.Build.VERSION.SDK;
		        String OsVersion = android.os.Build.VERSION.RELEASE;
		        String IMEI=phoneMgr.getDeviceId();
		        String myandroidid=Secure.getString(getContentResolver(), Secure.ANDROID_ID);
		        String PhoneNumber=IMEI;
		        String cpu=GetCpuInfo();
		        String wifi=GetWifiInfo();
				String keyString=PhoneNumber+cpu+wifi+"SALT_PLACEHOLDER";
				String RecordKey=CryptoUtils.md5(keyString);
				//Post请求
				String url="http://wx.site.example/login.php?mod=applogin&action=login";
				List<NameValuePair> params = new ArrayList<NameValuePair>();  
		        // Only the account name is URL-encoded as GBK before being added; the password
		        // goes in as typed.
		        params.add(new BasicNameValuePair("UserName",URLEncoder.encode(user, "gbk")));  
		        params.add(new BasicNameValuePair("UserPass",pass));  
		        params.add(new BasicNameValuePair("Hard",PhoneNumber+"/"+cpu+"/"+wifi));    
		        params.add(new BasicNameValuePair("HardMd5",RecordKey));  
		        params.add(new BasicNameValuePair("Remark",LorvetixDBSet.vercun));    
		        params.add(new BasicNameValuePair("cookietime","2592000"));  
	        
				// Cleared before the post so that an exception leaves the handler seeing null.
				HD_response=null;
				if (client==null) client=new BasicHttpClient();
				String response =client.httpPost(url, params);
				HD_response=response;
				
				Message m=new Message();
				m.what=HD_OK;
		    	mHDHandler.sendMessage(m);
				
			}catch(Exception e){
				Log.e("getuid_Thread",e.toString());
				e.printStackTrace();
				// The handler reports a null response, so a failed attempt is not silent.
				HD_response=null;
				mHDHandler.sendEmptyMessage(HD_OK);
			}
		}
	}
	
	
	/**
	 * First post of the login chain. It submits the login form with an empty formhash. cookietime
	 * 2592000 is 30 × 86400 seconds, i.e. thirty days.
	 */
	class login_Thread extends Thread
	{
		public void run()
		{
			super.run();
			try
			{
				String suser=user;
				String url="http://www.site.example/member.php?mod=logging&action=login&loginsubmit=yes&loginhash=&mobile=yes";
				List<NameValuePair> params = new ArrayList<NameValuePair>();  
		        params.add(new BasicNameValuePair("formhash",""));  
		        params.add(new BasicNameValuePair("referer","http://www.site.example"));  
		        params.add(new BasicNameValuePair("fastloginfield","username"));    
		        params.add(new BasicNameValuePair("username",suser));  
		        params.add(new BasicNameValuePair("password",pass));  
		        params.add(new BasicNameValuePair("submit","登录"));  
		        params.add(new BasicNameValuePair("questionid","0"));  
		        params.add(new BasicNameValuePair("answer",""));  
		        params.add(new BasicNameValuePair("cookietime","2592000"));  
		        
				HD_response=null;
				if (client==null) client=new BasicHttpClient();
				String response =client.httpPost(url, params);
				HD_response=response;
				
				Message m=new Message();
				m.what=HD_OK;
		    	mHDHandler.sendMessage(m);
				
			}catch(Exception e){
				Log.e("login_Thread",e.toString());
				e.printStackTrace();
				// The handler reports a null response, so a failed attempt is not silent.
				HD_response=null;
				mHDHandler.sendEmptyMessage(HD_OK);
			}
		}
	}

	/**
	 * Registers in two requests on the shared client. It GETs the register page, picks form field
	 * names from its input tags, then POSTs the user, password and email under those names. It
	 * returns the full reply on success, the scraped error text on failure, or a fixed message on
	 * network failure or exception.
	 */
	public String reguser(String user,String pass,String email){
		try {
			String url="http://www.site.example/member.php?mod=register&mobile=yes";
			if (client==null) client=new BasicHttpClient();
			String response=client.httpGet(url);

			if (response!=null){
				
				String s_Result=response;
				s_Result = s_Result.replace("\n", "");
				s_Result = s_Result.replace("\r", "");
				s_Result = s_Result.replace("&amp;", "&");
				s_Result = s_Result.replace("&nbsp;", "");
				
				String formhash="";
				String uname="";
				String pname="";
				String pname_="";
				String ename="";
				Pattern p=Pattern.compile("<input(.+?)/>");
				Matcher m = p.matcher(s_Result);
				// Each input tag is tested by substring. A tag can feed more than one field name,
				// and later tags overwrite earlier ones, except for pname.
				while (m.find()) {
					String s = m.group();

					//查找注册formhash
					if (s.indexOf("formhash")>0){
						Pattern p_=Pattern.compile("value=\"(.+?)\"");
						Matcher m_ = p_.matcher(s);
						if (m_.find()) {
							String s_ = m_.group();
							formhash=s_;
							formhash=formhash.replace("value=\"", "");
							formhash=formhash.replace("\"", "");
						}
					}
					//查找注册用户名
					if (s.indexOf("username")>0){
						Pattern p_=Pattern.compile("name=\"(.+?)\"");
						Matcher m_ = p_.matcher(s);
						if (m_.find()) {
							String s_ = m_.group();
							uname=s_;
							uname=uname.replace("name=\"", "");
							uname=uname.replace("\"", "");
						}
					}
					//查找注册user password
					if (s.indexOf("password")>0 && pname.equals("") ){
						Pattern p_=Pattern.compile("name=\"(.+?)\"");
						Matcher m_ = p_.matcher(s);
						if (m_.find()) {
							String s_ = m_.group();
							pname=s_;
							pname=pname.replace("name=\"", "");
							pname=pname.replace("\"", "");
						}
					}
					//查找注册user password2
					if (s.indexOf("password2")>0 ){
						Pattern p_=Pattern.compile("name=\"(.+?)\"");
						Matcher m_ = p_.matcher(s);
						if (m_.find()) {
							String s_ = m_.group();
							pname_=s_;
							pname_=pname_.replace("name=\"", "");
							pname_=pname_.replace("\"", "");
						}
					}
					
					//查找注册email
					if (s.indexOf("email")>0){
						Pattern p_=Pattern.compile("name=\"(.+?)\"");
						Matcher m_ = p_.matcher(s);
						if (m_.find()) {
							String s_ = m_.group();
							ename=s_;
							ename=ename.replace("name=\"", "");
							ename=ename.replace("\"", "");
						}
					}
					

				}
				List<NameValuePair> params = new ArrayList<NameValuePair>();  
		        params.add(new BasicNameValuePair("regsubmit","yes"));  
		        params.add(new BasicNameValuePair("formhash",formhash));  
		        params.add(new BasicNameValuePair("referer","http://www.site.example"));    
		        params.add(new BasicNameValuePair("activationauth",""));  
		        params.add(new BasicNameValuePair("agreebbrule",""));  
		        
		        // Fields are posted under the scraped names. If a name was not found, the value
		        // goes under an empty name.
		        params.add(new BasicNameValuePair(uname,user));  
		        params.add(new BasicNameValuePair(pname,pass));  
		        params.add(new BasicNameValuePair(pname_,pass));
		        
		        params.add(new BasicNameValuePair(ename,email));
		        if (client==null) client=new BasicHttpClient();
				response =client.httpPost(url, params);

				if (response==null) return "注册失败，网络异常！";
				String rserr="";
				//显示注册失败的原因
				s_Result=response;
				s_Result = s_Result.replace("\n", "");
				s_Result = s_Result.replace("\r", "");
				s_Result = s_Result.replace("&amp;", "&");
				s_Result = s_Result.replace("&nbsp;", "");
				// Each messagetext div is stripped of tags, spaces and the redirect hint, with
				// "Email" relabelled "QQ". The last match becomes the error text.
				p=Pattern.compile("<div id=\"messagetext(.+?)</div>");
				m = p.matcher(s_Result);
				while (m.find()) {
					String s = m.group();
					Pattern p1=Pattern.compile("<(.+?)>");
					Matcher m1=p1.matcher(s);
					String s1=m1.replaceAll("").trim(); //去标签
					s1=s1.replace(" ", "");
					s1=s1.replace("点击此链接进行跳转", "");
					s1=s1.replace("Email","QQ");
					rserr=s1;
				}
				
				QQ=email;
				dbSet.ETable("qiandao", QQ);
				
				// Unless the thank-you marker is present, the reply is replaced by the scraped
				// error text, which may be empty.
				if (response.indexOf("感谢您的注册")>=0) {
					Log.i("感谢您的注册",user+"/"+email);
				}else{
					Log.i("注册时失败了",response);
					response=rserr;
				}
	        
			}else{
				response="注册失败，网络异常！";
			}
			return response;
	    } catch (Exception e) {
	    	Log.e("Post_reguser",e.toString());
	    	e.printStackTrace();
	    	return "失败";
	    }

	}

    @Override
    protected void onPause() {
    	Log.i("Lorvetix_login","onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
    	Log.i("Lorvetix_login","onResume");
        super.onResume();
    }

	@Override
	protected void onDestroy() {
		Log.i("Lorvetix_login","onDestroy");
		
        try{
        	// Sets the interrupt flag that post_login's handler checks, so a reply arriving after
        	// the activity is gone is ignored.
        	if (mHDThread!=null) mHDThread.interrupt();
        }catch(Exception e){
        	Log.e("Lorvetix_login","onDestroy");
		}
        
		super.onDestroy();
	}


	/**
	 * Shows the registration form, prefilled from the newest baoming row of type "注册". Positions 4
	 * to 7 of that row hold the name, password, confirmation and QQ, stored in the realname,
	 * gender, mobile and qq columns.
	 */
	public void reguser_dlg(){
		try{
			LayoutInflater factory = LayoutInflater.from(Lorvetix_login.this);
		    final View dlgView = factory.inflate(R.layout.chongz_login,null);
			final EditText EditText_name = (EditText) dlgView.findViewById(R.id.EditText_name);
			final EditText EditText_pass = (EditText) dlgView.findViewById(R.id.EditText_pass);
			final EditText EditText_mobile = (EditText) dlgView.findViewById(R.id.EditText_mobile);
			final EditText EditText_qq = (EditText) dlgView.findViewById(R.id.EditText_qq);
	
			String selection="type_=?";
			String[] selectionArgs={"注册"};
			List<String> lists=dbSet.GetListTable("baoming", null,selection, selectionArgs, null,null, "id_ DESC");
			if (lists!=null){
				String MB_realname = lists.get(4);
				String MB_gender = lists.get(5);
				String MB_mobile = lists.get(6);
				String MB_qq = lists.get(7);
				
				EditText_name.setText(MB_realname);
				EditText_pass.setText(MB_gender);
				EditText_mobile.setText(MB_mobile);
				EditText_qq.setText(MB_qq);
			}

			
			new AlertDialog.Builder(Lorvetix_login.this)
			.setTitle("注册信息")
			.setView(dlgView)
			.setNeutralButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					d.dismiss();
				}
			})
			.setNegativeButton("注册", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface d, int which) {
					
			        final String MB_message="";
					String MB_realname = EditText_name.getText().toString();//用户名
			        String MB_gender = EditText_pass.getText().toString();//密码
			        String MB_mobile = EditText_mobile.getText().toString();//确认密码
			        String MB_qq = EditText_qq.getText().toString();//qq
			        
			        //保存注册信息
					LorvetixDB myToDoDB=new LorvetixDB(Lorvetix_login.this,"an_db",1);
					String where="type_ = ?";
					String[] whereValue={"注册"};
					// The entries are saved, replacing any earlier registration row, before
					// validation, so they survive a rejected attempt and refill the form next
					// time.
					myToDoDB.delete("baoming", where, whereValue);
					myToDoDB.close();
					
					ContentValues cv = new ContentValues();
					cv.put("uid_", LorvetixDBSet.uid);
					cv.put("type_", "注册");
					cv.put("fid_", "0");
					cv.put("realname_", MB_realname);
					cv.put("gender_", MB_gender);
					cv.put("mobile_", MB_mobile);
					cv.put("qq_", MB_qq);
					cv.put("message_", MB_message);
					dbSet.ITable("baoming", cv);
					
			        if (MB_realname.trim().equals("")){
			        	Toast.makeText(Lorvetix_login.this,"对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
			        }else if(MB_gender.trim().equals("")){
			        	Toast.makeText(Lorvetix_login.this,"对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
			        }else if(MB_gender.equals(MB_mobile)==false){
			        	Log.i("对不起，密码与确认密码不一样",MB_gender.length()+"/"+MB_mobile.length());
			        	Toast.makeText(Lorvetix_login.this,"对不起，密码与确认密码不一样！", Toast.LENGTH_LONG).show();
			        }else if(MB_qq.trim().equals("")){
			        	Toast.makeText(Lorvetix_login.this,"对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
			        }else{
			        	d.dismiss();

			        	// Only the name, the password and the QQ go on; the confirmation is used
			        	// solely for the check above.
			        	reguser_wait(MB_realname ,MB_gender,MB_qq);

			        }
			        
				  }
			})
			.show();
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	/**
	 * Reads the tuijian.txt asset into tuijian, then GETs a report carrying the phone model, IMEI,
	 * SDK and OS versions and that text. It runs network I/O, and reguser_wait calls it from a
	 * worker thread. The reply is only logged.
	 */
	public void in_tuij(){
		
		try{
			//读入assets下的tuijian.txt
			String Result = "";
			InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open("tuijian.txt") );
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			
			
			// readLine already drops line terminators, so the lines are joined end to end; the
			// replace calls below strip any that remain.
			while((line = bufReader.readLine()) != null)
				Result += line;
			bufReader.close();
			
			Result=Result.replace("\n", "");
			Result=Result.replace("\r", "");
			Result=Result.trim();
			this.tuijian=Result;
		    TelephonyManager phoneMgr=   
		            (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);   
		        
		          String PhoneModel = android.os.Build.MODEL; 
		          String SdkVersion = android.os.Build.VERSION.SDK;
		          String OsVersion = android.os.Build.VERSION.RELEASE;
		          String IMEI=phoneMgr.getDeviceId();
		          String PhoneNumber=IMEI;
			String url = "http://wx.site.example/chengz.php?"+
			"PhoneModel="+URLEncoder.encode(PhoneModel, "gbk")+
			"&PhoneNumber="+PhoneNumber+
			"&SdkVersion="+SdkVersion+
			"&OsVersion="+OsVersion+
			"&appVersion="+
			"&lognum=yes"+"&tuijian="+URLEncoder.encode(Result, "gbk");
			
			
			BasicHttpClient client = new BasicHttpClient();
			String response = client.httpGet(url);
			Log.i("in_tuij","in_tuij/"+response);
			
		}catch(Exception e){
			e.printStackTrace();
		}
	
	}
	
	
	/**
	 * Handles a registration reply delivered in msg.obj as a string. null means the request
	 * failed. The thank-you marker means success and puts the new name into the login box; any
	 * other text is shown as the reason.
	 */
	public void reguser_wait(final String MB_realname ,final String MB_gender,final String MB_qq){
		
  		myDialog = new ProgressDialog(Lorvetix_login.this);
		myDialog.setTitle("");
		myDialog.setMessage("在操作中，等待一下哦");
	    myDialog.show();
	    
	    mHDHandler = new Handler() {
			public void handleMessage(Message msg) {
				String XFstr=(String)msg.obj;
				Log.i("Lorvetix_login", "handleMessage处理！");
				
				try{

					if (XFstr==null){
						Toast.makeText(Lorvetix_login.this, "对不起，网络异常了！", Toast.LENGTH_LONG).show();
					}else{
						QQ=MB_qq;
						dbSet.ETable("qiandao", QQ);
						if (XFstr.indexOf("感谢您的注册")>=0){
							Toast.makeText(Lorvetix_login.this, "恭喜，注册成功了，请登陆吧！", Toast.LENGTH_LONG).show();
							EditText EditText_user = (EditText) Lorvetix_login.this.findViewById(R.id.login_edit_account);
							EditText_user.setText(MB_realname);
							
						}else{
							Toast.makeText(Lorvetix_login.this, "对不起，"+XFstr, Toast.LENGTH_LONG).show();
						}
						Log.i("Postlogin",XFstr);
										
					}

				}catch(Exception e){
					e.printStackTrace();
				}
				
				super.handleMessage(msg);
			}
		};

		final Thread t1=new Thread() {
			public void run() {
				try{
					
					// Runs first so that tuijian is filled before it is added to the registration
					// post.
					in_tuij();
					
				    TelephonyManager phoneMgr=   
				            (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);   
				        
				          String PhoneModel = android.os.Build.MODEL; 
				          String SdkVersion = android.os.Build.VERSION.SDK;
				          String OsVersion = android.os.Build.VERSION.RELEASE;
				          String IMEI=phoneMgr.getDeviceId();
				          String myandroidid=Secure.getString(getContentResolver(), Secure.ANDROID_ID);
				          String PhoneNumber=IMEI;
				        
				        String cpu=GetCpuInfo();
				        String wifi=GetWifiInfo();

						String keyString=PhoneNumber+cpu+wifi+"SALT_PLACEHOLDER";
						String RecordKey=CryptoUtils.md5(keyString);
					String url = "http://wx.site.example/login.php?mod=appreguser&action=login";
					List<NameValuePair> params = new ArrayList<NameValuePair>();  
			        params.add(new BasicNameValuePair("UserName",URLEncoder.encode(MB_realname, "gbk")));  
			        params.add(new BasicNameValuePair("UserPass",MB_gender));  
			        params.add(new BasicNameValuePair("QQ",MB_qq));   
			        params.add(new BasicNameValuePair("Hard",PhoneNumber+"/"+cpu+"/"+wifi));    
			        params.add(new BasicNameValuePair("HardMd5",RecordKey));  
			        params.add(new BasicNameValuePair("Remark",LorvetixDBSet.vercun));    
			        params.add(new BasicNameValuePair("tuijian",tuijian));  
					
					HD_response=null;
					if (client==null) client=new BasicHttpClient();
					String response =client.httpPost(url, params);
		        
					// Message code 0 with the reply as obj. On failure the catch sends a null obj,
					// which the handler reports as a network error.
					Message m = mHDHandler.obtainMessage(0, response);
					mHDHandler.sendMessage(m);
				}catch(Exception e){
					e.printStackTrace();
					mHDHandler.sendMessage(mHDHandler.obtainMessage(0, null));
				}
				finally{
					myDialog.dismiss();
				}
				

			}
		};

		t1.start();

	}
	
	/**
	 * The dlg argument is ignored. The loop checks mywaiti, sleeps one second and counts. It ends
	 * once mywaiti is non-zero or after the 23rd sleep, since r > 22 first holds at r = 23, and
	 * then the dialog is dismissed.
	 */
	public void waitdlg(final int dlg){
		
		mywaitDialog = ProgressDialog.show(Lorvetix_login.this, "", "正在加载数据，等待一下哦", true);

		new Thread() {   
			 public void run() 
			 {   
					int r=0;
					
					try 
					{   
						
						  while (true) {  
							  	if (mywaiti!=0) break;
								sleep(1000);  //暂停1秒，单位毫秒  
								r++;
								if (r>22) {
									break;
								}
							}  
							
					} 
					catch (Exception e) 
					{   
						e.printStackTrace();   
					}   
					finally 
					{    
						mywaitDialog.dismiss();
					}  
				}   
		}.start();   
	}
	
	/**
	 * Posts a coin award record. It aborts with a toast when the stored uidmd5 differs from
	 * LorvetixPost.Setuidmd5(""). The reply is only logged, and the balance is queried again with
	 * GetwzJifen afterwards.
	 */
	public void Postjifen(String type,String jifen){
		LorvetixPost apost=new LorvetixPost(this);
		if (LorvetixDBSet.uidmd5.equals(apost.Setuidmd5(""))==false){
			Toast.makeText(Lorvetix_login.this, "对不起md5异常，请重新登陆一次！", Toast.LENGTH_LONG).show();
			return ;
		}
		mHDHandler = new Handler() {
			public void handleMessage(Message msg) {
				final String XFstr=(String)msg.obj;
				Log.i("Lorvetix_login", "handleMessage处理！");
				
				try{
					Log.i("Postjifen",XFstr);
				}catch(Exception e){
					e.printStackTrace();
				}
				
				super.handleMessage(msg);
			}
		};

		final Thread t1=new Thread() {
			public void run() {
				try{
					
					//生成时间型订单
					Calendar calendar = Calendar.getInstance(); 
					Date d1=calendar.getTime(); 
					SimpleDateFormat timeFormat=new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
					String tctime=timeFormat.format(d1);
					SimpleDateFormat timeFormat1=new SimpleDateFormat ("yyyyMMddHHmmss");
					String torder=timeFormat1.format(d1);
					torder=LorvetixDBSet.uid+torder;
					
					String Type=URLEncoder.encode(type, "gbk");
					String UserName=URLEncoder.encode(LorvetixDBSet.user, "gbk");
					String UserID=LorvetixDBSet.uid;
					String JiFen=jifen;
					String StartTime=tctime;
					// The description joins the GBK-encoded name, the type and an encoded "获得…金币"
					// phrase carrying the amount.
					String ShuoMin=UserName+Type+URLEncoder.encode(("获得"+JiFen+"金币"), "gbk");
					String Status="0";
					String Remark=LorvetixDBSet.vercun;
					String b1="";
					String b2=LorvetixDBSet.hardware;
					
					// Two checksums: the MD5 of type, uid and amount with a fixed suffix, and the
					// MD5 of the formatted start time with the same suffix.
					String RecordKey=CryptoUtils.md5(type+UserID+JiFen+"SALT_PLACEHOLDER");
					String Ptimekey=CryptoUtils.md5(tctime+"SALT_PLACEHOLDER");
					
					String url="http://wx.site.example/wangz.php";
					List<NameValuePair> params = new ArrayList<NameValuePair>();  
			        params.add(new BasicNameValuePair("mod","intowzJifen"));  
			        params.add(new BasicNameValuePair("Type",Type));  
			        params.add(new BasicNameValuePair("UserName",UserName));  
			        params.add(new BasicNameValuePair("UserID",UserID));  
			        params.add(new BasicNameValuePair("JiFen",JiFen));  
			        params.add(new BasicNameValuePair("StartTime",StartTime));  
			        params.add(new BasicNameValuePair("ShuoMin",ShuoMin));  
			        params.add(new BasicNameValuePair("Status",Status));  
			        params.add(new BasicNameValuePair("Remark",Remark));  
			        params.add(new BasicNameValuePair("RecordKey",RecordKey));  
			        params.add(new BasicNameValuePair("b1",b1));  
			        params.add(new BasicNameValuePair("b2",b2));  
			        params.add(new BasicNameValuePair("Ptimekey",Ptimekey));
			        
			        params.add(new BasicNameValuePair("tuijian",tuijian));
			        params.add(new BasicNameValuePair("QQ",QQ));
					

			        // Uses its own client, not the shared login client.
			        BasicHttpClient client = new BasicHttpClient();
					String response =client.httpPost(url, params);
					Message m = mHDHandler.obtainMessage(0, response);
					mHDHandler.sendMessage(m);
					
					//再查询一下
					LorvetixPost apost =new LorvetixPost(Lorvetix_login.this);
					apost.GetwzJifen();

					
				}catch(Exception e){
					e.printStackTrace();
				}
				

			}
		};

		t1.start();

	}

	
	/**
	 * Runs "cat /proc/cpuinfo" and reads at most 99 lines (i runs from 1 to 99). The first line
	 * containing "Serial" yields the trimmed text after its first colon, so "Serial : X" gives
	 * "X". If no such line exists or an IOException occurs, the fixed sixteen-character default is
	 * returned.
	 */
	public static String GetCpuInfo() {
		String cpuAddress = "0000000000000000";  
		try {               	
			//终端命令行对于Linux下的执行 cat /proc/cpuinfo   
			//定义一个输入流读取 终端反馈的流  
			Process pp = Runtime.getRuntime().exec("cat /proc/cpuinfo");   
			InputStreamReader ir = new InputStreamReader(pp.getInputStream());                  
			LineNumberReader input = new LineNumberReader(ir);                  
			//逐行循环读取数据  
			for (int i = 1; i < 100; i++) {          
			  	String str = input.readLine();                          
				//读到末尾则跳出循环   
				if (str == null) {                              
					break;                       
				}                                 
				//如果查到SERI找到相应的CPU地址   
				if (str.indexOf("Serial") > -1) {         
				  	//从地址位置处切割出CPU地址并去空格  
					cpuAddress = str.substring(str.indexOf(":") + 1, str.length()).trim();  
					break;  
				}  
			}  
			input.close();
			pp.destroy();
		} catch (IOException ex) { 	    	
			//赋予默认值  
		    ex.printStackTrace();    
		}
			return cpuAddress;							
  	} 
	
	/**
	 * Returns the trimmed value from WifiInfo.getMacAddress. The result is "" when that value is
	 * null or when any exception occurs, for example a missing Wi-Fi service.
	 */
	public String GetWifiInfo(){
        //返回wifi的mac地址
	    String[] other = { "", "" }; 
		
	    try {  	
	    	WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE); 
	    	WifiInfo wifiInfo = wifiManager.getConnectionInfo(); 
	    	if (wifiInfo.getMacAddress()!=null) other[0] = wifiInfo.getMacAddress();
	    	else other[0] = "";
	    }catch (Exception e) {
    		e.printStackTrace();
    	}

	    //去掉多余空格
		other[0]=other[0].trim();
    	return other[0];
	}
	

}
