package com.lorvetix.mockserver;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

final class RegisterSubmitListener implements DialogInterface.OnClickListener {
	
	private final EditText realNameField;
	private final EditText genderField;
	private final EditText mobileField;
	private final EditText qqField;

	RegisterSubmitListener(Lorvetix_login activity, EditText realNameField, EditText genderField, EditText mobileField, EditText qqField) {
		this.loginActivity = activity;
		this.realNameField = realNameField;
		this.genderField = genderField;
		this.mobileField = mobileField;
		this.qqField = qqField;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
	    String msg = this.realNameField.getText().toString();
		String msg1 = this.genderField.getText().toString();
		String msg2 = this.mobileField.getText().toString();
		String msg3 = this.qqField.getText().toString();
		
		DbHelper db = new DbHelper(this.loginActivity,"an_db");
	    db.delete2("baoming", "type_ = ?", new String[]{"注册"});
	    db.close();
	    
	    ContentValues con = new ContentValues();
        con.put("uid_", SettingsStore.uid);
        con.put("type_", "注册");
        con.put("fid_", "0");
        con.put("realname_", msg);
        con.put("gender_", msg1);
        con.put("mobile_", msg2);
        con.put("qq_", msg3);
        con.put("message_", "");
        this.loginActivity.storage.insertRow("baoming", con);
		
		if(msg.trim().equals("")) {
			Toast.makeText(this.loginActivity, "对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
		} else if(msg1.trim().equals("")) {
			Toast.makeText(this.loginActivity, "对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
		} else if(!msg1.equals(msg2)) {
			Log.i("对不起，密码与确认密码不一样", "password mismatch");
			Toast.makeText(this.loginActivity, "对不起，密码与确认密码不一样！", Toast.LENGTH_LONG).show();
		} else if(msg3.trim().equals("")) {
			Toast.makeText(this.loginActivity, "对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
		} else {
			dialog.dismiss();
			this.loginActivity.login(msg,msg1,msg3);
		}
	}
	
	private final Lorvetix_login loginActivity;
	
}
