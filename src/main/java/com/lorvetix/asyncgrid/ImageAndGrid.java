package com.lorvetix.asyncgrid;

import com.lorvetix.asynclist.ImageAndText;

import java.util.List;

/**
 * 网格一格的数据：与列表一行（ImageAndText）相同，图片地址、默认图标、文字列表和布局/控件id
 */
public class ImageAndGrid extends ImageAndText {
	public ImageAndGrid(String imageUrl, int ico, List<String> lists, int[] listi) {
		super(imageUrl, ico, lists, listi);
	}
}
