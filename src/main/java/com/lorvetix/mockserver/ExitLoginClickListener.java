/*
 * Forwards every click on the attached view to the stored login activity's exitLogin, ignoring the
 * clicked view.
 */
package com.lorvetix.mockserver;

import android.view.View;

final class ExitLoginClickListener implements View.OnClickListener {
	ExitLoginClickListener(Lorvetix_login activity) {
		this.activity = activity;
	}

	final Lorvetix_login activity;

	@Override
	public final void onClick(View v) {
		this.activity.exitLogin();
	}
}
