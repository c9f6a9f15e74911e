package com.lorvetix.mockserver;

import android.content.DialogInterface;

final class DismissClickListener2 implements DialogInterface.OnClickListener {
	final BmapItemizedOverlay overlay;

	DismissClickListener2(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
