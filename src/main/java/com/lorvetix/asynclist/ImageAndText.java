package com.lorvetix.asynclist;

import java.util.List;

/**
 * 列表一行的数据：图片地址、默认图标、文字列表和布局/控件id
 */
public class ImageAndText {
	private String imageUrl;
	private int ico;
	private List<String> lists;
	private int[] listi;

	/**
	 * listi holds the row layout at [0], the ImageView id at [1] and TextView ids from [2] on;
	 * lists holds the texts at the same indexes.
	 */
	public ImageAndText(String imageUrl, int ico, List<String> lists, int[] listi) {
		this.imageUrl = imageUrl;
		this.ico = ico;
		this.lists = lists;
		this.listi = listi;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public int getico() {
		return ico;
	}

	public List<String> getlists() {
		return lists;
	}

	public int[] getlisti() {
		return listi;
	}
}
