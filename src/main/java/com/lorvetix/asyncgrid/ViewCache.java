package com.lorvetix.asyncgrid;

import android.view.View;

/**
 * 网格视图缓存：adapter 把它作为格子视图的 tag 保存
 */
public class ViewCache {
	final View baseView;

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}
}
