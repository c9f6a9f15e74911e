/*
 * Records the no-picture checkbox in storage under nopic. It writes yes when the box is ticked and
 * an empty string when cleared, so the off state is an empty value rather than no.
 */
package com.lorvetix.mockserver;

import android.view.View;
import android.widget.CheckBox;

final class NoPicCheckListener implements View.OnClickListener {
	
	@Override
	public void onClick(View v){
    	CheckBox visible = (CheckBox) this.loginActivity.findViewById(R.id.login_cb_visible);
        boolean vis = visible.isChecked();
        if(vis)
        {
        	this.loginActivity.storage.updateValue("nopic","yes");
        }
        else
        {
        	this.loginActivity.storage.updateValue("nopic","");
        }
	}
	
	private final Lorvetix_login loginActivity;

	NoPicCheckListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}
}
