/*
 * Handles the negative button of the mock-location instructions dialog built by
 * PositionToggleListener; its click does nothing, so the button only closes the dialog.
 */
package com.lorvetix.mockserver;

import android.content.DialogInterface;

final class CancelMockLocationListener implements DialogInterface.OnClickListener {
	final PositionToggleListener parent;

	CancelMockLocationListener(PositionToggleListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
