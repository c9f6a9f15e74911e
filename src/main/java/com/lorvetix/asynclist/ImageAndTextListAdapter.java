/*
 * Fills list rows from ImageAndText items, using each item's getlisti array for ids: index 0 is
 * the row layout, index 1 the ImageView, and each later index a TextView set from getlists() at
 * the same index. Each adapter owns one AsyncImageLoader. A row shows a cached drawable at once,
 * or the item's getico resource until the loader's callback finds the row by its URL tag and swaps
 * the image in.
 */
package com.lorvetix.asynclist;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * 异步图片加载包
 */
public class ImageAndTextListAdapter extends ArrayAdapter<ImageAndText> {

	private ListView listView;
	public AsyncImageLoader asyncImageLoader;


	public ImageAndTextListAdapter(Activity activity, List<ImageAndText> imageAndTexts,
			ListView listView) {  //在适配器的构造函数加载图片管理类
		super(activity, 0, imageAndTexts);
		this.listView = listView;
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Activity activity = (Activity) getContext();
		View rowView = convertView;

		try {
			// Inflate the views from XML
			ImageAndText imageAndText = getItem(position);
			if (rowView == null) {
				LayoutInflater inflater = activity.getLayoutInflater();
				// The layout id comes from the item, so rows in one list can use different
				// layouts.
				rowView = inflater.inflate(imageAndText.getlisti()[0], 
						null);
				ViewCache viewCache = new ViewCache(rowView);
				rowView.setTag(viewCache);
			} else {
				ViewCache viewCache = (ViewCache) rowView.getTag();
			}
			String imageUrl = imageAndText.getImageUrl();
			int ico = imageAndText.getico();
			ImageView imageView = (ImageView) rowView
					.findViewById(imageAndText.getlisti()[1]);

			imageView.setTag(imageUrl);  //以图片地址作标签，加载完成后据此找到对应的ImageView
			Drawable cachedImage = null;
			if (imageUrl != null) {
				
				cachedImage = asyncImageLoader.loadDrawable(imageUrl,
						new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable,   //图片线程加载完显示图片
									String imageUrl) {
								// findViewWithTag returns the first view in the list whose tag
								// equals the URL; if the row was recycled for another URL, nothing
								// matches and the image stays only in the cache.
								ImageView imageViewByTag = (ImageView) listView
										.findViewWithTag(imageUrl);
								if (imageViewByTag != null) {
									imageViewByTag.setImageDrawable(imageDrawable);
									
								}
							}
						});
			}

			if (cachedImage == null) {
				imageView.setImageResource(ico);
			} else {
				imageView.setImageDrawable(cachedImage);
				System.gc();
			}

			// Set the data on each view
			int[] li = imageAndText.getlisti();
			// Starts at 2 because indices 0 and 1 of getlisti hold the layout and image ids.
			for (int n = 2; n < li.length; n++) {
				TextView title = (TextView) rowView.findViewById(li[n]);
				
					
					title.setText(imageAndText.getlists().get(n));
				
				

			}
		} catch (Exception e) {
			// Any failure while binding is only logged, and the row is returned as far as it got.
			Log.e("asynclist_getView", "imageAndText.getlisti");
		}

		return rowView;
	}
}
