/*
 * Copies the auto-login checkbox into the activity's storage under aulogin, as yes or no, each
 * time the box is clicked.
 */
package com.lorvetix.mockserver;

import android.view.View;
import android.widget.CheckBox;

final class AutoLoginCheckListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v){
		CheckBox autorun = (CheckBox) this.loginActivity.findViewById(R.id.login_cb_autorun);
      	boolean res2 = autorun.isChecked();
      	// Turning auto-login on also ticks the save-password box. It does this only by setting the
      	// checkbox, so no ispass value is written from this branch.
      	if(res2)
      	{
      		this.loginActivity.storage.updateValue("aulogin","yes");
      	
      		CheckBox cb_savePwd = (CheckBox) this.loginActivity.findViewById(R.id.login_cb_savepwd);
      		cb_savePwd.setChecked(true);
      		
      	}
      	else
      	{
      		this.loginActivity.storage.updateValue("aulogin","no");
      	}
	}
	
	private final Lorvetix_login loginActivity;

	AutoLoginCheckListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}

}
