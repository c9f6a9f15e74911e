/*
 * Positive-button handler of the instructions dialog: it writes "ding" under Run through the
 * overlay's settings store, shows a confirmation toast and switches the given icon to the active
 * image, matching the "ding" check in PositionToggleListener.
 */
package com.lorvetix.mockserver;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Toast;

final class StartMockLocationListener implements DialogInterface.OnClickListener {
	final PositionToggleListener parent;
	private final ImageView icon;

	StartMockLocationListener(PositionToggleListener parent, ImageView icon) {
		this.parent = parent;
		this.icon = icon;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			parent.overlay.settingsStore.updateValue("Run", "ding");
			Toast.makeText(parent.overlay, "恭喜，已经启动了伪装定位！", Toast.LENGTH_SHORT).show();
			icon.setImageResource(R.drawable.s_tool_dingwei1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
