package com.lorvetix.mockserver;

import android.view.View;
import android.widget.Button;

final class RefreshImageClickListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;

	RefreshImageClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		RefreshRunnable.show(overlay, (Button) overlay.findViewById(R.id.Buttonx));
	}
}
