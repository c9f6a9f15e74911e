/*
 * Opens a two-item account menu over the login screen on click, and the chosen item goes to a
 * LogoutClickListener built around this listener.
 */
package com.lorvetix.mockserver;

import android.app.AlertDialog;
import android.view.View;

final class AccountMenuClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v)
    {
		new AlertDialog.Builder(this.loginActivity)
					.setTitle("操作类型")
					.setItems(new String[]{"退出当前","清空登陆帐号"}, 
					new LogoutClickListener(this))
					.show();
    }
	
	final Lorvetix_login loginActivity;

	AccountMenuClickListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}
	
}
