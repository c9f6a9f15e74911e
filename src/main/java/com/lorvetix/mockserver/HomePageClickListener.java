package com.lorvetix.mockserver;

import android.content.Intent;
import android.view.View;

import com.lorvetix.mock.Lorvetix;

final class HomePageClickListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;

	HomePageClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(overlay, Lorvetix.class);
		intent.putExtra("gtype", overlay.gtype);
		overlay.startActivity(intent);
	}
}
