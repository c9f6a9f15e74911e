package com.lorvetix.asyncgrid;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvetix.mock.R;

/**
 * 网格视图缓存：控件第一次用到时查找并保存
 */
public class ViewCache {
	private View baseView;
	private ImageView imageView;
	private TextView textView;
	private TextView textView1;

	public ViewCache(View baseView) {
		this.baseView = baseView;
	}

	public ImageView getImageView() {
		if (imageView == null) {
			imageView = (ImageView) baseView.findViewById(R.id.gezi_image);
		}
		return imageView;
	}

	public TextView getTextView() {
		if (textView == null) {
			textView = (TextView) baseView.findViewById(R.id.gezi_text);
		}
		return textView;
	}

	public TextView getTextView1() {
		if (textView1 == null) {
			textView1 = (TextView) baseView.findViewById(R.id.gezi_text1);
		}
		return textView1;
	}
}
