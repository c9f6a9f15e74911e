/*
 * Handles the registration dialog's button. It reads four fields and stores them as the 注册 row in
 * the baoming table, then validates them. Registration is started through the activity, and
 * dialog.dismiss is called, only when every check passes.
 */
package com.lorvetix.mockserver;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

final class RegisterSubmitListener implements DialogInterface.OnClickListener {
	
	private final EditText realNameField;
	private final EditText passwordField;
	private final EditText confirmField;
	private final EditText qqField;

	RegisterSubmitListener(Lorvetix_login activity, EditText realNameField, EditText passwordField, EditText confirmField, EditText qqField) {
		this.loginActivity = activity;
		this.realNameField = realNameField;
		this.passwordField = passwordField;
		this.confirmField = confirmField;
		this.qqField = qqField;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
	    String realName = this.realNameField.getText().toString();
		String password = this.passwordField.getText().toString();
		String confirm = this.confirmField.getText().toString();
		String qq = this.qqField.getText().toString();
		
		// The row is replaced before validation, so incomplete or mismatched input is still saved.
		// Deleting by type first means this listener leaves a single 注册 row.
		DbHelper db = new DbHelper(this.loginActivity,"an_db");
	    db.delete("baoming", "type_ = ?", new String[]{"注册"});
	    db.close();
	    
	    ContentValues con = new ContentValues();
        con.put("uid_", SettingsStore.uid);
        con.put("type_", "注册");
        con.put("fid_", "0");
        con.put("realname_", realName);
        // Columns are reused here: the password is stored in gender_ and the confirmation in
        // mobile_.
        con.put("gender_", password);
        con.put("mobile_", confirm);
        con.put("qq_", qq);
        con.put("message_", "");
        this.loginActivity.storage.insertRow("baoming", con);
		
		// Checks run in order and only the first failure is reported. Password and confirmation
		// must match exactly, spaces included, so abc against "abc " fails. The other fields only
		// need to be non-blank.
		if(realName.trim().equals("")) {
			Toast.makeText(this.loginActivity, "对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
		} else if(password.trim().equals("")) {
			Toast.makeText(this.loginActivity, "对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
		} else if(!password.equals(confirm)) {
			Log.i("对不起，密码与确认密码不一样", "password mismatch");
			Toast.makeText(this.loginActivity, "对不起，密码与确认密码不一样！", Toast.LENGTH_LONG).show();
		} else if(qq.trim().equals("")) {
			Toast.makeText(this.loginActivity, "对不起，请把信息填写完整！", Toast.LENGTH_LONG).show();
		} else {
			dialog.dismiss();
			// The real name field is what gets passed to register as the account name.
			this.loginActivity.register(realName,password,qq);
		}
	}
	
	private final Lorvetix_login loginActivity;
	
}
