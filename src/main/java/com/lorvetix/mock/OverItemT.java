/*
 * Shows one marker on a Baidu map overlay and keeps a copy of it in the host's mGeoList, which
 * onTap(int) reads back by index to offer saving that spot through a confirmation dialog. Every
 * map tap goes through onTap(GeoPoint, MapView), which hides a popup view and stores the tapped
 * coordinates. When the host's isbiaoji flag is set and no icon was hit, it also hands the point
 * on for a place-name lookup, with istubiao carrying the icon-hit result between the two onTap
 * calls. Getxianpian loads an image on a worker thread, from a local cache or over HTTP, and posts
 * it to a Handler that shows it in an ImageView, caching downloads through ImageToFile. The
 * Context must be a BmapItemizedOverlay, as the casts require, and an Activity for the popup
 * lookup.
 */
package com.lorvetix.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.lorvetix.mockserver.BmapItemizedOverlay;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * Itemized的测试复写
 * 
 */
public class OverItemT extends ItemizedOverlay

{      
	private Context mContext;
	/**
	 * Zero-length array used only as a monitor, so concurrent Getxianpian worker threads load
	 * images one after another.
	 */
	private byte[] lock = new byte[0];
	private Drawable marker; 
	/**
	 * Reset at the end of onTap(GeoPoint, MapView), so it only carries the icon-hit result within
	 * a single tap.
	 */
	boolean istubiao=false;//标记是否点击到图标上
	public OverItemT(Drawable marker,MapView mapView,Context mContext,double mLat1,
			double mLon1,String Title,String Message) {
		
		super(marker,mapView);
		this.marker=marker;
		this.mContext = mContext;

		// Degrees become integer microdegrees, e.g. 39.915 gives 39915000; the cast truncates
		// toward zero.
		GeoPoint p1 = new GeoPoint((int) (mLat1 * 1E6),(int) (mLon1 * 1E6));
		// The host's mGeoList is then cleared and given the same point, so the index that
		// onTap(int) receives (0 for this single item) resolves there.
		addItem(new OverlayItem(p1, Title, Message));

		((BmapItemizedOverlay)mContext).mGeoList.clear();
		((BmapItemizedOverlay)mContext).mGeoList.add(new OverlayItem(p1, Title, Message));
	
		
	}
	/* 点击Item触发的事件 */ 
	 @Override 
	 protected boolean onTap(int i) { 
		 String didian;
		 GeoPoint pt;
		 try
		 {
			 // An index outside mGeoList throws, which is caught below, so no dialog appears and
			 // istubiao stays false.
			 didian=((BmapItemizedOverlay)mContext).mGeoList.get(i).getSnippet();
			 Log.i("onTap", "当前图标 纬度:"+i+"，文字:"+didian);
			 pt =((BmapItemizedOverlay)mContext).mGeoList.get(i).getPoint();


        	//对话框支持
    		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
    		builder.setIcon(R.drawable.icon).setTitle(didian)
    				.setMessage("确认添加"+String.valueOf(pt.getLatitudeE6()) +"/"+ String.valueOf(pt.getLongitudeE6())+"吗？");
    		// On confirm, stores a "坐标" record with the microdegree strings, the snippet and the
    		// current time in milliseconds, then reads the saved records back.
    		builder.setPositiveButton("确认",new DialogInterface.OnClickListener(){
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				dialog.dismiss();
    				Calendar calendar = Calendar.getInstance();// 得到当前的Calendar对象，并将Calendar对象实例化
    			    Date d1 = calendar.getTime();// 获取当前时间
    			    String d2time=String.valueOf(d1.getTime());//取毫秒
    			    ((BmapItemizedOverlay)mContext).Setbendily("坐标",String.valueOf(pt.getLatitudeE6()),String.valueOf(pt.getLongitudeE6()),didian,d2time,"","","");
        			//提示获取保存的
    				((BmapItemizedOverlay)mContext).Getbendily("坐标","","");
        			
        			Toast.makeText(mContext, "恭喜，成功收藏"+String.valueOf(pt.getLatitudeE6()) +"/"+ String.valueOf(pt.getLongitudeE6())+"/"+didian,
        					Toast.LENGTH_SHORT).show(); 
    			}
    		});
    		builder.setNegativeButton("取消",new DialogInterface.OnClickListener(){
    			@Override
    			public void onClick(DialogInterface dialog, int which) {
    				dialog.dismiss();
    				
    			}
    		});
    		AlertDialog b = builder.create();
    		b.show();
    		// Set only after the dialog is shown; if any earlier step throws, the flag stays
    		// false.
    		istubiao=true;
			 
		 }
		 catch (Exception e) {

				e.printStackTrace();
			} 
	  // Returns true even after an exception, so the tap always counts as handled.
	  return true; 
	 }  
	 
	 
		/* 获取当前触屏坐标 */
	    @Override
	    public boolean onTap(GeoPoint p, MapView map) {
	    	// The base handler calls onTap(int) for a tapped icon, which sets istubiao, so it runs
	    	// before the flag is read.
	    	boolean tapped = super.onTap(p, map);
	    	try {
	    	
	    	// If the view cannot be found or the context is not an Activity, the exception skips
	    	// the rest of this block.
	    	RelativeLayout  RelativeLayout_popview=(RelativeLayout)((Activity) mContext).findViewById(R.id.RelativeLayout_popview) ;
			RelativeLayout_popview.setVisibility(View.GONE);//隐去
	    	
	        	Log.i("onTap", "当前位置 纬度:"+p.getLatitudeE6()+"，经度:"+p.getLongitudeE6());
	        	
	        	((BmapItemizedOverlay)mContext).dbSet.ETable("Latitude", String.valueOf(p.getLatitudeE6()));
	        	((BmapItemizedOverlay)mContext).dbSet.ETable("Longitude", String.valueOf(p.getLongitudeE6()));
	        	
	        	Log.i("onTap", "管理员点击 纬度:"+p.getLatitudeE6()+"，经度:"+p.getLongitudeE6());
	        	
	        	// The lookup runs only when the host has armed isbiaoji and the tap missed every
	        	// icon; clearing isbiaoji means one tap consumes each arming.
	        	if(((BmapItemizedOverlay)mContext).isbiaoji && istubiao==false )
		        {
		        	((BmapItemizedOverlay)mContext).isbiaoji=false;
		        	((BmapItemizedOverlay)mContext).Didianx =p.getLatitudeE6();
		        	((BmapItemizedOverlay)mContext).Didiany=p.getLongitudeE6();
		        	
		        	((BmapItemizedOverlay)mContext).GetlocationName();
		        }
	        	
				istubiao=false;

	        } catch (Exception e) {

				e.printStackTrace();
			} 

	        return tapped;
	    }
	 
	    
/**
 * The Handler binds to the calling thread's Looper, so this must be called from a thread that has
 * one, normally the UI thread.
 */
public void Getxianpian(final ImageView Pic,final String purl)
{
	
	final Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			Bitmap bitmap = (Bitmap) msg.obj;
			Log.i("Lorvetix_Getxianpian", "handleMessage处理！\n" + purl);
			// A null bitmap (a URL without "/data/", or a failed decode) leaves the ImageView
			// untouched.
			if (bitmap != null)
			{

				try {
					Pic.setVisibility(View.VISIBLE);
					Pic.setImageBitmap(bitmap);
				} catch (Exception e) {

					e.printStackTrace();
				}
				super.handleMessage(msg);
			}

		}
	};
	// The worker waits 500 ms while holding lock before loading, so queued calls are also spaced
	// out.
	new Thread() {
		public void run() {
			synchronized (lock) {
				try {
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// Only URLs containing "/data/" are loaded; any other URL posts null.
					if (purl.indexOf("/data/")<0) {
						Message msg = mHandler.obtainMessage(
								0, null);
						mHandler.sendMessage(msg);								
					} 
					else {
						String tpath = Environment
								.getExternalStorageDirectory()
								.toString()+"/NNking/"+purl.substring(purl.lastIndexOf("/data/")+1);
						// true 先从本地读取图片，取不到再从网络去读图片
						File dirFile = new File(tpath);
						if (dirFile.exists()) {
							Log.i("Getxianpian_获取本地图片","获取本地图片="+tpath);
							Bitmap image = BitmapFactory
									.decodeFile(tpath);
							Message msg = mHandler
									.obtainMessage(
											0, image);
							mHandler.sendMessage(msg);
						} else {
							//图片后缀名改为.nnk
							tpath=tpath.replace(".jpg", ".nnk");
							tpath=tpath.replace(".JPG", ".nnk");
							tpath=tpath.replace(".png", ".nnk");
							tpath=tpath.replace(".PNG", ".nnk");
							tpath=tpath.replace(".gif", ".nnk");
							tpath=tpath.replace(".GIF", ".nnk");
							dirFile = new File(tpath);
							if (dirFile.exists()) {
								Log.i("Getxianpian_获取本地图片","获取本地图片="+tpath);
								Bitmap image = BitmapFactory
										.decodeFile(tpath);
								Message msg = mHandler
										.obtainMessage(
												0, image);
								mHandler.sendMessage(msg);
							} else {
								// The network is used only when neither cached file exists.
								URL url = new URL(purl);
								final HttpURLConnection coon = (HttpURLConnection) url
										.openConnection();
								coon.setRequestMethod("GET");
								coon.setConnectTimeout(6000);
								// Any response other than 200 posts nothing, so the ImageView
								// keeps its state.
								if (coon.getResponseCode() == 200) 
								{
									ByteArrayOutputStream baos = new ByteArrayOutputStream();
									InputStream inStream = coon
											.getInputStream();
									byte[] buffer = new byte[1024];
									try {
										int len = inStream.read(buffer);
										while ( len != -1) 
										{
											baos.write(buffer, 0, len);
											len = inStream.read(buffer);
										}
									} finally {
										inStream.close();
									}
									baos.close();
									try
									{
										// The whole body is held in memory before decoding, hence
										// the OutOfMemoryError catch.
										byte[] data = baos.toByteArray();
										Bitmap bm = BitmapFactory
												.decodeByteArray(
														data,
														0,
														data.length);
										Message msg = mHandler
												.obtainMessage(0,bm);
										mHandler.sendMessage(msg);
										// 缓存到本地，后缀名改为.nnk
										tpath=Environment
											.getExternalStorageDirectory()
											.toString()+"/NNking/"+purl.substring(purl.lastIndexOf("/data/")+1);
										tpath=tpath.replace(".jpg", ".nnk");
										tpath=tpath.replace(".JPG", ".nnk");
										tpath=tpath.replace(".png", ".nnk");
										tpath=tpath.replace(".PNG", ".nnk");
										tpath=tpath.replace(".gif", ".nnk");
										tpath=tpath.replace(".GIF", ".nnk");
										// Saved as PNG data under the .nnk name that the second
										// lookup checks; a null bm makes ImageToFile write
										// nothing.
										ImageToFile(bm,tpath, "");
									}
									catch (OutOfMemoryError e)
									{
										Log.e("BmapItemizedOverlay/Pic_Thread","OutOfMemoryError");
									}
								}
								coon.disconnect();
							}
						}
					}


				} catch (Exception e) {
					e.printStackTrace();
				}



			}
		}
	}.start();
  }
/**
	 * 将图片以PNG格式保存到 path+name，目录不存在时自动创建
	 * @param bitmap
	 * @param path
	 * @param name
	 * @return 是否保存成功
	 */
	public static boolean ImageToFile(Bitmap bitmap, String path, String name) {
		boolean flasg = false;
		String tpath="";
		if (bitmap != null) {
			try {
				tpath=path+name;
				// Directory is everything up to the last slash, e.g. "/sd/NNking/data/a/b.nnk"
				// plus "" gives "/sd/NNking/data/a/".
				path=tpath.substring(0, tpath.lastIndexOf("/")+1);
				//path
				File dirFile = new File (path);
				if(!dirFile.exists()){
					dirFile.mkdirs();
				}
				//filename
				File myCaptureFile = new File(tpath);
				try (BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(myCaptureFile))) {
					// PNG is lossless, so the quality value 100 is ignored.
					flasg = bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
					bos.flush();
				}
				Log.i("Lorvetix_ImageToFile_path",tpath);
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("Lorvetix_ImageToFile_path",tpath);
			}
		} else
			flasg = false;
		// False for a null bitmap, a failed compression or any failure while creating or writing
		// the file.
		return flasg;
	}
	  
	 // 解析imageview的src
		Html.ImageGetter imageGetter = new Html.ImageGetter() {

			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = null;
				try {
					// The source must be a decimal resource id; any other text throws and the
					// getter returns null.
					int id = Integer.parseInt(source);

					// Bounds are set to the intrinsic size because Html draws the drawable within
					// its bounds.
					drawable =mContext.getResources().getDrawable(id);  
						drawable.setBounds(0, 0,  
	                            drawable.getIntrinsicWidth(),  
	                            drawable.getIntrinsicHeight());
				} 
				catch (Exception e) {
					e.printStackTrace();
					drawable = null;
				}

				return drawable;
			}
			
		};	

}
