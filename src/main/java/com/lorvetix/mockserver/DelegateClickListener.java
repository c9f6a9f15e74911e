package com.lorvetix.mockserver;

import android.view.View;

final class DelegateClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v){
      	this.loginActivity.showRegisterDialog();
	}
	
	private final Lorvetix_login loginActivity;

	DelegateClickListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}

}
