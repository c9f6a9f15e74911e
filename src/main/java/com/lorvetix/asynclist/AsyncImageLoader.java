/*
 * Downloads images off the UI thread and hands them back through a callback, keeping each result
 * in a per-instance map of soft references keyed by URL. loadDrawable returns a still-reachable
 * cached drawable at once. Otherwise it starts a thread that calls loadImageFromUrl, stores the
 * result (even null) in the map, and posts it to a Handler whose handleMessage calls
 * ImageCallback.imageLoaded on the calling thread. loadImageFromUrl reads the whole response into
 * memory, measures the image, then decodes it with a sample size taken from its height, or from
 * height plus width when the data is large. A static counter shared by all instances caps how many
 * cleared entries are reloaded at once.
 */
package com.lorvetix.asynclist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 异步图片加载包
 */
public class AsyncImageLoader {
	
	/**
	 * Shared by every loader instance; raised when a cached entry's drawable has been cleared, and
	 * lowered each time a finished load reaches the handler.
	 */
	private  static  int tdnum=0;
    // SoftReference是软引用，是为了更好的为了系统回收变量
    private ConcurrentHashMap<String, SoftReference<Drawable>> imageCache = new ConcurrentHashMap<String, SoftReference<Drawable>>();
   
	public Drawable loadDrawable(final String imageUrl,        
	        final ImageCallback imageCallback) {
	       // 如果缓存过就会从缓存中取出数据
	       if (imageCache.containsKey(imageUrl)) {
	        SoftReference<Drawable> softReference = imageCache.get(imageUrl);
	        Drawable drawable = softReference.get();
	        if (drawable != null) {
	        	
	         return drawable;
	        }else{
	        	 tdnum++;
	        	 // Once the counter passes 20, null is returned and no thread is started, so the
	        	 // caller keeps showing its placeholder.
	        	 if(tdnum>20){//超过20个图片就放弃显示图片
	        		 Log.i("asynclist_AsyncImage_containsKey","tdnum>20");
	        		 return drawable;
	        	 }
	        	
	        }
	       }
	       
	       // Built without a Looper argument, so it binds to the calling thread's Looper;
	       // loadDrawable must be called from a thread that has one, such as the UI thread, and
	       // the callback runs there.
	       final Handler handler = new Handler() {   //等线程加载完图片更新列表UI
	        public void handleMessage(Message message) {
	        	tdnum=tdnum-1;
	         imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
	        }
	       };
	       // 新建一个线程在网络上读取图片
	       new Thread() {
	      
	          public void run() {
	          Drawable drawable = null;
	          drawable = loadImageFromUrl(imageUrl);
	          // A failed load stores a reference to null, so a later call sees a cleared entry and
	          // starts the download again.
	          imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
	          Message message = handler.obtainMessage(0, drawable);
	          handler.sendMessage(message);
	       }
	      }.start();
	       // Null tells the caller that the image, if any, will arrive later through the callback.
	       return null;
	}

	// 从网络上获取图片
	public static Drawable loadImageFromUrl(String url) {
	
		BitmapDrawable bitmapDrawable =null;
		if(url==null){
			return(null);
		}

		try {
			
			if(url.indexOf("http://")<0 && url.indexOf("https://")<0){
				return(null);
			}else{

		 
			      URL imageUrl = new URL(url);
			      InputStream inputStream = (InputStream)imageUrl.getContent();
			
			      ByteArrayOutputStream outstream = new ByteArrayOutputStream();
			      byte[] imageBuffer = new byte[1024];  
			      int count;    
			      try {
					// An error while reading gives null, so no partial image is decoded or cached.
					while( (count = inputStream.read( imageBuffer )) != -1){
						 outstream.write( imageBuffer, 0, count );
					}
					outstream.close();
				} catch (Exception e) {
					Log.e("Asyncimageloader","outstream.write");
					return(null);
				} finally {
				    inputStream.close();
				}
			 
			      
			      byte[] imageByteArr = outstream.toByteArray();
		 
		   
		      Bitmap bm=null;
			 BitmapFactory.Options options1 = new BitmapFactory.Options();
	        options1.inJustDecodeBounds = true;

	            // With inJustDecodeBounds set, this pass only fills outWidth and outHeight and
	            // allocates no pixels.
	            BitmapFactory.decodeByteArray(imageByteArr, 0, imageByteArr.length,options1);

	            options1.inJustDecodeBounds = false;
	            float numberbmp1=options1.outHeight/(float)200;
	            // Example: a 900x600 image gives 900/200 = 4.5, truncated to 4; any height under
	            // 400 gives 1, meaning full size.
	            int desiredScale=(int)numberbmp1>0?(int)numberbmp1:1;
	            options1.inSampleSize = desiredScale;//这个值是高和宽的缩放倍数

	            //先判断该Bitmap的大小，如过大于约50K，则进一步缩小。
	            
	            int sb=imageByteArr.length;
	            Log.i("Asyncimageloader_asynclist","size:"+String.valueOf(sb));
	            // Above 51024 bytes of encoded data the scale is recomputed from height plus
	            // width, so the same 900x600 image gives 1500/100 = 15.
	            if(sb>51024){
	            float numberbmp2=(options1.outHeight+options1.outWidth)/(float)100;
	            desiredScale=(int)numberbmp2>0?(int)numberbmp2:1;
	            options1.inSampleSize = desiredScale;//这个值是高和宽的缩放倍数
	            }

	            bm = BitmapFactory.decodeByteArray(imageByteArr, 0, imageByteArr.length,options1);
		    	 
			      bitmapDrawable = new BitmapDrawable(bm);  
			      
		     
		 }
		} catch ( OutOfMemoryError e) {   
			Log.e("Asyncimageloader","OutOfMemoryError");
		}catch (MalformedURLException e) {
			Log.e("Asyncimageloader","MalformedURLException");
		}  catch (IOException e) {
			Log.e("Asyncimageloader","IOException");
		} 

	           // Each caught error leaves bitmapDrawable null, so the callback receives null.
	           return bitmapDrawable;
	}

/* ImageCallback接口用于下载完图片后更新列表中的图片显示 */
    public interface ImageCallback {
       public void imageLoaded(Drawable imageDrawable, String imageUrl);
    }
    
   
}
