/*
 * Dialog button handler whose click does nothing, so the button only closes the dialog; it keeps
 * its LocationInputClickListener owner but never reads it.
 */
package com.lorvetix.mockserver;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {
	final LocationInputClickListener owner;

	EmptyClickListener(LocationInputClickListener owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
