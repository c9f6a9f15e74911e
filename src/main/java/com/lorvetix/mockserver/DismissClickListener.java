/*
 * Handles a dialog button by closing the dialog whose button was clicked. The login activity
 * itself is not touched.
 */
package com.lorvetix.mockserver;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
	}
	
	private final Lorvetix_login loginActivity;

	DismissClickListener(Lorvetix_login activity) {
		this.loginActivity = activity;
	}

}
