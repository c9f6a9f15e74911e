package com.lorvetix.mockserver;

import android.content.Intent;
import android.view.View;

final class AvatarClickListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;

	AvatarClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		overlay.startActivity(new Intent(overlay, Lorvetix_login.class));
	}
}
