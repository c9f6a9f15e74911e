package com.lorvetix.mockserver;

import android.content.Intent;
import android.view.View;

import com.lorvetix.mock.Lorvetix_wz_appjoy;

final class TaskPlatformClickListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;

	TaskPlatformClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(overlay, Lorvetix_wz_appjoy.class);
		intent.putExtra("gtype", overlay.gtype);
		overlay.startActivity(intent);
	}
}
