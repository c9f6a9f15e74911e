/*
 * Copies the save-password checkbox into storage under ispass. Unticking it also clears the
 * password field and unticks auto-login, the reverse of AutoLoginCheckListener, which ticks this
 * box.
 */
package com.lorvetix.mockserver;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

final class SavePasswordCheckListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v){
        CheckBox savePwd = (CheckBox) this.loginActivity.findViewById(R.id.login_cb_savepwd);
        boolean res = savePwd.isChecked();
        if(res)
        {
         	this.loginActivity.storage.updateValue("ispass","yes");
        }
        else
        {
        	// The off state is stored as an empty string rather than no. Auto-login is unticked
        	// only on the checkbox, so aulogin is not rewritten here.
        	this.loginActivity.storage.updateValue("ispass","");
        	EditText edtPwd = (EditText) this.loginActivity.findViewById(R.id.login_edit_pwd);
	        edtPwd.setText("");
	        
	        CheckBox autorun = (CheckBox) this.loginActivity.findViewById(R.id.login_cb_autorun);
	        autorun.setChecked(false);
        }
	}
	
	private final Lorvetix_login loginActivity;

	SavePasswordCheckListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}

}
