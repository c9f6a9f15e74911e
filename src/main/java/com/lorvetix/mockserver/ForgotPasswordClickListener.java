/*
 * Unticks the password-recovery checkbox, then opens the recovery page in whichever app handles a
 * VIEW intent for that address.
 */
package com.lorvetix.mockserver;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;

final class ForgotPasswordClickListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
        CheckBox repwd = (CheckBox) this.loginActivity.findViewById(R.id.login_cb_repassword);
	    repwd.setChecked(false);
		// Any failure to launch, such as no app that can view the address, is caught and ignored,
		// so the click just leaves the box unticked.
		try{
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://portal.example/repass.php");
			intent.setData(content_url);
			this.loginActivity.startActivity(intent);
		} catch(Exception e) {
			
		}
	}
	
	private final Lorvetix_login loginActivity;

	ForgotPasswordClickListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}

}
