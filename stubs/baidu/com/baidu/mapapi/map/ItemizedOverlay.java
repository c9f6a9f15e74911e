// Plain stand-in for the Baidu map SDK class of this name: no package registry serves that SDK.
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of items shown on a MapView. The MapView calls onTap(GeoPoint, MapView) with the tapped
 * point, and that calls onTap(int) for an item hit by the tap.
 */
public class ItemizedOverlay<T extends OverlayItem> {
	private final List<T> items = new ArrayList<T>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
	}

	public void addItem(T item) {
		items.add(item);
	}

	/** Called for a tap on item index; true when handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Called for every tap on the map; true when a hit item's onTap(int) handled it. */
	public boolean onTap(GeoPoint p, MapView mapView) {
		int near = MapView.HIT_PIXELS * MapView.E6_PER_PIXEL;
		for (int i = 0; i < items.size(); i++) {
			GeoPoint q = items.get(i).getPoint();
			if (Math.abs(q.getLatitudeE6() - p.getLatitudeE6()) <= near
					&& Math.abs(q.getLongitudeE6() - p.getLongitudeE6()) <= near) {
				return onTap(i);
			}
		}
		return false;
	}
}
