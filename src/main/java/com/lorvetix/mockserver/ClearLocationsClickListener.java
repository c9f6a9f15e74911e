package com.lorvetix.mockserver;

import android.content.DialogInterface;
import android.widget.Toast;

final class ClearLocationsClickListener implements DialogInterface.OnClickListener {
	final BmapItemizedOverlay overlay;

	ClearLocationsClickListener(BmapItemizedOverlay overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DbHelper db = new DbHelper(overlay, "an_db");
		db.delete("bendily", "type_=?", new String[] { "坐标" });
		db.close();
		overlay.settingsStore.updateValue("zuobiaonum", "0");
		SettingsStore.pointlist.clear();
		SettingsStore.dizhilist.clear();
		Toast.makeText(overlay, "已清空所有坐标！", Toast.LENGTH_SHORT).show();
	}
}
