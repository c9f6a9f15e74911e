package com.lorvetix.mockserver;

import android.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Asks for a place name and the latitude / longitude in degrees; LocationSaveListener stores them.
 */
final class LocationInputClickListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;

	LocationInputClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(View view) {
		LinearLayout layout = new LinearLayout(overlay);
		layout.setOrientation(LinearLayout.VERTICAL);
		EditText name = field(layout, "地点名称", SettingsStore.placeName, false);
		EditText lat = field(layout, "纬度，如 39.915", "", true);
		EditText lon = field(layout, "经度，如 116.404", "", true);
		new AlertDialog.Builder(overlay).setTitle("输入伪装位置").setView(layout)
				.setPositiveButton("确定", new LocationSaveListener(this, name, lat, lon))
				.setNegativeButton("取消", new EmptyClickListener(this)).show();
	}

	private EditText field(LinearLayout layout, String hint, String text, boolean number) {
		EditText edit = new EditText(overlay);
		edit.setHint(hint);
		edit.setText(text);
		if (number)
			edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
					| InputType.TYPE_NUMBER_FLAG_SIGNED);
		layout.addView(edit);
		return edit;
	}
}
