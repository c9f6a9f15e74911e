// Plain stand-in for the Baidu map SDK class of this name: no package registry serves that SDK.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A plain view standing for a map: it draws only a background, keeps its overlays, and turns a
 * tap into a GeoPoint around its centre that it hands to each overlay.
 */
public class MapView extends View {
	/** Microdegrees per pixel. */
	static final int E6_PER_PIXEL = 100;
	/** Items within this many pixels of a tap count as tapped. */
	static final int HIT_PIXELS = 24;

	private final List<ItemizedOverlay<?>> overlays = new ArrayList<ItemizedOverlay<?>>();
	private final int centerLatitudeE6 = 39915000;
	private final int centerLongitudeE6 = 116404000;

	public MapView(Context context) {
		super(context);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<ItemizedOverlay<?>> getOverlays() {
		return overlays;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xEE, 0xEE, 0xE6));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		}
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return super.onTouchEvent(event);
		}
		int dx = Math.round(event.getX()) - getWidth() / 2;
		int dy = Math.round(event.getY()) - getHeight() / 2;
		// Screen y grows downward, latitude grows northward.
		GeoPoint p = new GeoPoint(centerLatitudeE6 - dy * E6_PER_PIXEL, centerLongitudeE6 + dx * E6_PER_PIXEL);
		for (ItemizedOverlay<?> overlay : new ArrayList<ItemizedOverlay<?>>(overlays)) {
			overlay.onTap(p, this);
		}
		return true;
	}
}
