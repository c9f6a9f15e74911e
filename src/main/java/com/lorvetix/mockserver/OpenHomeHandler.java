package com.lorvetix.mockserver;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Opens the main screen with the extras it reads and closes the splash.
 */
final class OpenHomeHandler extends Handler {
	final Lorvetix_mockserver act;

	OpenHomeHandler(Lorvetix_mockserver act) {
		super(Looper.getMainLooper());
		this.act = act;
	}

	@Override
	public final void handleMessage(Message message) {
		Intent intent = new Intent(act, BmapItemizedOverlay.class);
		Bundle bundle = new Bundle();
		bundle.putString("gtype", "");
		bundle.putString("paction", "");
		intent.putExtras(bundle);
		act.startActivity(intent);
		act.finish();
	}
}
