/*
 * Click handler that asks the login activity it holds to open its register dialog.
 */
package com.lorvetix.mockserver;

import android.view.View;

final class RegisterClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v){
      	this.loginActivity.showRegisterDialog();
	}
	
	/**
	 * Set once by the constructor and used on every click.
	 */
	private final Lorvetix_login loginActivity;

	RegisterClickListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}

}
