package com.lorvetix.mockserver;

import android.view.View;

final class NoopClickListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;

	NoopClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
	}
}
