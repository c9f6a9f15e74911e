package com.lorvetix.mockserver;

import android.view.View;
import android.widget.Button;

final class RefreshButtonClickListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;

	RefreshButtonClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		RefreshRunnable.show(overlay, (Button) view);
	}
}
