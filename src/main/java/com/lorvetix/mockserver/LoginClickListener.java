/*
 * Copies the account and password fields into the activity's shared fields. It starts the login
 * only when both are non-blank, and otherwise shows a toast naming the first empty one.
 */
package com.lorvetix.mockserver;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

final class LoginClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		
		EditText edtName = (EditText) this.loginActivity.findViewById(R.id.login_edit_account);
        EditText edtPwd = (EditText) this.loginActivity.findViewById(R.id.login_edit_pwd);
		
		// These values are stored before validation, so the activity holds what was typed even
		// when login is refused. LoginResultHandler later reads them back to save the credentials.
		this.loginActivity.account = edtName.getText().toString();
        this.loginActivity.password = edtPwd.getText().toString();
        
        if(this.loginActivity.account.trim().equals(""))
        {
            Toast.makeText(this.loginActivity, "对不起，帐号不能为空！", Toast.LENGTH_LONG).show();
        }
        else if(this.loginActivity.password.trim().equals(""))
        {
            Toast.makeText(this.loginActivity, "对不起，密码不能为空！", Toast.LENGTH_LONG).show();
        }
        else
        {
        	this.loginActivity.startLogin();
        }
        
	}
	
	private final Lorvetix_login loginActivity;

	LoginClickListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}
	
}
