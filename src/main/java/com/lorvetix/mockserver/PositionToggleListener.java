/*
 * Click handler for the mock-location button. When runMode is "ding" it stores "start" under Run,
 * shows a toast saying mock location stopped (noting when the weixin feature is still running) and
 * resets the icon. Otherwise it shows an instructions dialog whose positive button,
 * StartMockLocationListener, turns mock location on and whose negative button does nothing.
 */
package com.lorvetix.mockserver;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

final class PositionToggleListener implements View.OnClickListener {
	final BmapItemizedOverlay overlay;
	private final ImageView imageView;

	PositionToggleListener(BmapItemizedOverlay overlay, ImageView imageView) {
		this.overlay = overlay;
		this.imageView = imageView;
	}

	@Override
	public final void onClick(View view) {
		try {
			if (SettingsStore.runMode.equals("ding")) {
				overlay.settingsStore.updateValue("Run", "start");
				// A runWeixin value other than "0" selects the toast saying the weixin feature is
				// still running.
				if (!SettingsStore.runWeixin.equals("0"))
					Toast.makeText(overlay, "停止了定位，但微信功能还在运行！", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(overlay, "停止了伪装定位！", Toast.LENGTH_SHORT).show();
				imageView.setImageResource(R.drawable.s_tool_dingwei);
			} else {
				TextView message = new TextView(overlay);
				message.setText("1、请先关闭：手机GPS（设置->位置->GPS，去掉勾号）\n"
						+ "2、请先关闭：使用网络定位（设置->位置->网络，去掉勾号）\n"
						+ "3、请先打开：允许模仿位置（设置->开发->模仿位置，打勾）\n"
						+ "4、请先完全关闭要伪装的APP（如：微信，定位后再运行，否则可能还记录原来的GPS！）");

				// The icon is passed to the positive-button listener so it can switch the image
				// once mock location starts.
				new AlertDialog.Builder(overlay)
						.setTitle("伪装定位前说明")
						.setView(message)
						.setPositiveButton("定位",
								new StartMockLocationListener(PositionToggleListener.this, imageView))
						.setNegativeButton("取消",
								new CancelMockLocationListener(PositionToggleListener.this)).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
