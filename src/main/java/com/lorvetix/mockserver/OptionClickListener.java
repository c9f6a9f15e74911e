package com.lorvetix.mockserver;

import android.view.View;

final class OptionClickListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;

	OptionClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		overlay.openOptionsMenu();
	}
}
