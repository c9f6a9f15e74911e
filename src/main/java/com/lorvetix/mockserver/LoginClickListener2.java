package com.lorvetix.mockserver;

import android.view.View;

final class LoginClickListener2 implements View.OnClickListener {
	LoginClickListener2(Lorvetix_login activity) {
		this.activity = activity;
	}

	final Lorvetix_login activity;

	@Override
	public final void onClick(View v) {
		this.activity.exitLogin();
	}
}
