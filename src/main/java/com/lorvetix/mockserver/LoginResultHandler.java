/*
 * Processes a finished login, signalled by message code 4661, and reads the reply from the
 * activity's response field rather than from the message. It hides the progress bar and extracts
 * the user id and form hash from the flattened reply. These are saved together with the
 * credentials through the activity's storage, the account's userlogin row is replaced, and the
 * activity finishes with RESULT_OK. The activity's counter is reset to 1 on every path through
 * this case.
 */
package com.lorvetix.mockserver;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class LoginResultHandler extends Handler {
   
	@Override
	public void handleMessage(Message msg)
    {
    	switch (msg.what)
    	{
    		case 4661:
		        ProgressBar probar = (ProgressBar) loginActivity.findViewById(R.id.progressBar1);
		        probar.setVisibility(View.GONE);
		        // A null reply means the request returned nothing. The user is asked to check the
		        // network and no parsing is attempted.
		        if (loginActivity.response == null) {
                	loginActivity.counter = 1;
                    Toast.makeText(loginActivity,"网络返回空值，请检查网络信号！",Toast.LENGTH_LONG).show();
                	break;
                }
                try
        		{
                	// Line breaks are removed and two HTML entities are stripped or decoded so the
                	// patterns below can match text that spanned lines. For example, a&amp;b
                	// becomes a&b.
                	String reply = loginActivity.response.replace("\n", "");
                	reply = reply.replace("\r", "");
                	reply = reply.replace("&amp;", "&");
                	reply = reply.replace("&nbsp;", "");
                	Log.i("get_uid", reply);
                	
                	// Each (UID...) group is handled in turn, and each match overwrites uid and
                	// the stored values, so the last match wins. Tags inside a group are removed
                	// first, so "(UID: 42)" becomes 42 after the two replaces below.
                	Pattern mp = Pattern.compile("\\(UID(.+?)\\)");
            		Matcher mm = mp.matcher(reply);
            		while(mm.find()){
            			String contentRes = mm.group();
            			
            			Pattern tta = Pattern.compile("<(.+?)>");
            			contentRes = tta.matcher(contentRes).replaceAll("");
            			contentRes = contentRes.trim();
            			loginActivity.uid = contentRes;
            			loginActivity.uid = loginActivity.uid.replace("(UID: ", "");
            			loginActivity.uid = loginActivity.uid.replace(")", "");
            			loginActivity.storage.updateValue("user",loginActivity.account);
            	        loginActivity.storage.updateValue("pass",loginActivity.password);
            			loginActivity.storage.updateValue("uid",loginActivity.uid);
            			loginActivity.storage.updateValue("c_uid",loginActivity.uid);
            			loginActivity.storage.updateValue("c_uname",loginActivity.account);
            	        Log.i("get_uid", loginActivity.uid);
            	        
            	        UidHelper helper = new UidHelper(loginActivity);
                        // UidHelper's transform of the uid is stored under uidmd5, next to the
                        // plain value.
                        loginActivity.storage.updateValue("uidmd5", helper.getUid(loginActivity.uid));
            	        
            	        }
                	// When no UID group matched, uid keeps its earlier value. If that value is
                	// empty, the raw reply is shown as the error and the activity stays open.
                	if (loginActivity.uid.equals("")) {
                		loginActivity.counter = 1;
                		Toast.makeText(loginActivity,loginActivity.response,Toast.LENGTH_LONG).show();
                    	break;
                	}
                
                String authHash = "";
                // The form hash is the text between formhash= and the next &. Only the first match
                // is used, and ison becomes yes only when a match is found. For example,
                // formhash=ab12&x=1 stores ab12.
                Pattern p = Pattern.compile("formhash=(.+?)&");
        		Matcher m = p.matcher(reply);
        		if(m.find()){
        			String contentRes = m.group();
        			contentRes = contentRes.replace("formhash=", "");
        			contentRes = contentRes.replace("&", "");
        			
        			Pattern tta = Pattern.compile("<(.+?)>");
        			contentRes = tta.matcher(contentRes).replaceAll("");
        			authHash = contentRes.trim();
        			
        			loginActivity.storage.updateValue("formhash",authHash);
        			loginActivity.storage.updateValue("ison", "yes");
        		}
                loginActivity.counter = 1;
                
                
                // Rows for this account are deleted from userlogin through a separate DbHelper on
                // an_db before the new row is inserted through storage.
                DbHelper db = new DbHelper(loginActivity,"an_db");
                db.delete("userlogin", "user_ = ?", new String[]{loginActivity.account});
                db.close();
                
                // Only the uid, type, user and password columns carry data. The other columns are
                // written as empty strings.
                ContentValues con = new ContentValues();
 		        con.put("uid_", loginActivity.uid);
 		        con.put("type_", "logok");
 		        con.put("user_", loginActivity.account);
 		        con.put("pass_", loginActivity.password);
 		        con.put("ispass_", "");
 		        con.put("aulogin_", "");
 		        con.put("visible_", "");
 		        con.put("mobile_", "");
 		        con.put("mark_", "");
 		        loginActivity.storage.insertRow("userlogin", con);
                
                Toast.makeText(loginActivity,"恭喜，您登录成功了！",Toast.LENGTH_LONG).show();
                Bundle bundle = new Bundle();
                // The hash goes back to the caller with an x appended, so an empty hash still
                // arrives as the single character x.
                bundle.putString("formhash", authHash + "x");
                //向intent加入bundle对象
                loginActivity.intent.putExtras(bundle);
                loginActivity.setResult(Activity.RESULT_OK, loginActivity.intent);
                loginActivity.finish();
                }
                catch(Exception e)
                {
                	// Any parsing or storage failure is logged and shown as a toast, and the
                	// activity is not finished.
                	Log.e("get_login", e.toString());
                	Toast.makeText(loginActivity, e.toString(), Toast.LENGTH_LONG).show();
                }
                loginActivity.counter = 1;
                break;
                
    		default:
    		    break;
    	}
        // The base Handler call runs for every message code, including codes this switch ignores.
        super.handleMessage(msg);
    }
	
	private final Lorvetix_login loginActivity;

	LoginResultHandler(Lorvetix_login activity) {
		this.loginActivity = activity;
	}
}
