/*
 * Leaves capture without producing a result: clears the selection, closes the popup, stops the
 * render loop and hides the view, the same steps as ShotView.exitCapture under a different toast.
 */
package com.gardebex.view;

import android.view.View;
import android.widget.Toast;

final class ViewOriginClickListener implements View.OnClickListener {
	final ShotView owner;

	ViewOriginClickListener(final ShotView shotview) {
		owner = shotview;
	}

	public final void onClick(View view) {
		Toast.makeText(owner.getContext(), "回到原来视图！", Toast.LENGTH_SHORT).show();
		owner.selection.setEmpty();
		owner.invalidate();
		if (owner.popup != null) {
			owner.popup.dismiss();
			owner.popup = null;
		}
		owner.running = false;
		owner.setVisibility(View.INVISIBLE);
	}
}
