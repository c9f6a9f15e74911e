package com.lorvetix.mockserver;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Stores the entered position: "Latitude"/"Longitude" as E6 integers and "Didian". With no
 * place name the name is looked up from the coordinates.
 */
final class LocationSaveListener implements DialogInterface.OnClickListener {
	final LocationInputClickListener owner;
	private final EditText name, lat, lon;

	LocationSaveListener(LocationInputClickListener owner, EditText name, EditText lat, EditText lon) {
		this.owner = owner;
		this.name = name;
		this.lat = lat;
		this.lon = lon;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		BmapItemizedOverlay overlay = owner.overlay;
		double la = Double.NaN, lo = Double.NaN;
		try {
			la = Double.parseDouble(lat.getText().toString().trim());
			lo = Double.parseDouble(lon.getText().toString().trim());
		} catch (NumberFormatException e) {
			// left NaN: refused below
		}
		if (Double.isNaN(la) || Double.isNaN(lo)) {
			Toast.makeText(overlay, "请输入正确的经纬度数字！", Toast.LENGTH_SHORT).show();
			return;
		}
		int la6 = (int) Math.round(la * 1E6);
		int lo6 = (int) Math.round(lo * 1E6);
		String didian = name.getText().toString().trim();
		overlay.settingsStore.updateValue("Latitude", String.valueOf(la6));
		overlay.settingsStore.updateValue("Longitude", String.valueOf(lo6));
		overlay.settingsStore.updateValue("Didian", didian);
		if (didian.equals("")) {
			overlay.Didianx = la6;
			overlay.Didiany = lo6;
			overlay.GetlocationName();
		}
		Toast.makeText(overlay, "已设置位置：" + la6 + "/" + lo6 + " " + SettingsStore.placeName,
				Toast.LENGTH_SHORT).show();
	}
}
