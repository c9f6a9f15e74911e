package com.lorvetix.mockserver;

import android.content.DialogInterface;

final class OverlayDismissClickListener implements DialogInterface.OnClickListener {
	final BmapItemizedOverlay overlay;

	OverlayDismissClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
