package com.lorvetix.asynclist;

import android.view.View;

/**
 * 行视图缓存：adapter 把它作为行视图的 tag 保存
 */
public class ViewCache {
	final View baseView;

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}
}
