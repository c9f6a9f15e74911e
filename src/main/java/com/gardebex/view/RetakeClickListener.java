/*
 * Clears the selection and closes the popup while the render loop keeps running; dragState stays
 * in adjust mode, so the next drag starts a fresh rectangle.
 */
package com.gardebex.view;

import android.view.View;
import android.widget.Toast;

final class RetakeClickListener implements View.OnClickListener {
	final ShotView owner;

	RetakeClickListener(final ShotView shotview) {
		owner = shotview;
	}

	public final void onClick(View view) {
		Toast.makeText(owner.getContext(), "重新截图！", Toast.LENGTH_SHORT).show();
		owner.selection.setEmpty();
		owner.invalidate();
		if (owner.popup != null) {
			owner.popup.dismiss();
			owner.popup = null;
		}
	}
}
