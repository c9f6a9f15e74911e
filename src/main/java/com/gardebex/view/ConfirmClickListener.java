/*
 * Turns the confirmed selection into a result: it crops that region from the owner's screen
 * bitmap, previews it in a dialog, then branches on the static ShotView.mode. "tupian" writes the
 * crop as a PNG to savePath and stores that path under saveKey, "point" stores the selection
 * centre as "x,y", and any other mode only writes a fixed file. Any exception ends in an error
 * toast.
 */
package com.gardebex.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvetix.mockserver.UidHelper;
import com.lorvetix.mockserver.SettingsStore;

import java.io.IOException;

final class ConfirmClickListener implements View.OnClickListener {
	final ShotView owner;

	ConfirmClickListener(ShotView shotview) {
		owner = shotview;
	}

	public final void onClick(View view) {
		try {
			// An empty selection has zero width, so createBitmap throws and the catch shows the
			// error toast; view coordinates serve as bitmap pixels because run draws the bitmap
			// unscaled at 0,0.
			owner.cropBitmap = Bitmap.createBitmap(owner.screenBitmap, owner.selection.left,
					owner.selection.top, owner.selection.width(), owner.selection.height());
			ImageView imageView = new ImageView(owner.getContext());
			imageView.setImageBitmap(owner.cropBitmap);
			final AlertDialog preview = new AlertDialog.Builder(owner.getContext()).setTitle("截取到的图片")
					.setView(imageView).setPositiveButton("确定", null).show();
			// Where the activity ends, it ends once the preview is closed, so the preview is seen.
			DialogInterface.OnDismissListener finishOnClose = new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
					((Activity) owner.context).finish();
				}
			};
			if (ShotView.mode.equals("tupian")) {
				// savePath is the whole file path.
				// A file that could not be written is reported below, and nothing is stored.
				if (!ShotView.saveBitmap(owner.cropBitmap, ShotView.savePath, ""))
					throw new IOException("not saved: " + ShotView.savePath);
				owner.storage.saveValue(ShotView.saveKey, ShotView.savePath);
				Toast.makeText(owner.getContext(), "已保存到" + ShotView.savePath, Toast.LENGTH_LONG).show();
				Log.i("savefiled", "savefiled="+ShotView.saveKey+"，savepath=" + ShotView.savePath);
				owner.exitCapture();
				// Attached only after a successful store, so a failed save leaves the activity
				// open; owner.context must be an Activity for the cast.
				preview.setOnDismissListener(finishOnClose);
			} else if (ShotView.mode.equals("point")) {
				if (SettingsStore.jtMode.equals("5")) {
					// Example: selection (100,200,300,400) with screenWidth 1080 has centre
					// (200,300) and stores the point (300, 880).
					ShotView.clickPoint = new Point(
							owner.selection.top + owner.selection.height() / 2,
							Integer.valueOf(SettingsStore.screenWidth)
									- (owner.selection.left + owner.selection.width() / 2));
				} else {
					ShotView.clickPoint = new Point(owner.selection.left + owner.selection.width()
							/ 2, owner.selection.top + owner.selection.height() / 2);
				}
				owner.storage.saveValue(ShotView.saveKey,
						String.valueOf(ShotView.clickPoint.x) + "," + String.valueOf(ShotView.clickPoint.y));
				Toast.makeText(owner.getContext(), "已经保存" + ShotView.clickPoint, Toast.LENGTH_LONG).show();
				Log.i("savefiled", "savefiled=" + ShotView.saveKey + "，savepoint=" + ShotView.clickPoint);
				owner.exitCapture();
				preview.setOnDismissListener(finishOnClose);
			} else {
				// No exitCapture or finish here, so the capture view stays up after the preview.
				final String filename = UidHelper.getStoragePath() + "WZGPS/screenshot_find.png";
				if (!ShotView.saveBitmap(owner.cropBitmap, filename, ""))
					throw new IOException("not saved: " + filename);
				Toast.makeText(owner.getContext(), "截图完成！", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(owner.getContext(), "截图出错了！", Toast.LENGTH_LONG).show();
		}
	}
}
