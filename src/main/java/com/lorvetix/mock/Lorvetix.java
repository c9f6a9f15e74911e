/*
 * Main menu screen that fills a six-row image-and-text list and routes each row tap, by the title
 * at index 2 of the row's string list, to another activity or to a text dialog. After login,
 * unless the stored "noXfxx" setting is "yes", setXFxiaoxi creates a main-thread Handler and
 * starts HD_Thread. That thread runs setXXnew, which fetches a notice page, parses each notice
 * block with regular expressions into a row of the local "xiaoxi" table, and posts the newest
 * unread row, joined with "|", back to the Handler. The Handler shows that row as an overlay
 * window; its buttons delete rows or turn overlays off, and onPause removes it. dispatchTouchEvent
 * turns horizontal swipes into a reminder-text refresh, and the remaining methods build dialogs
 * and grid or gallery adapters.
 */
package com.lorvetix.mock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.lorvetix.asynclist.ImageAndText;
import com.lorvetix.asynclist.ImageAndTextListAdapter;
import com.lorvetix.http.BasicHttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Activity that holds the menu list, the overlay window state shared between the worker thread's
 * Handler and the click callbacks, and several dialog and adapter helpers.
 */
public class Lorvetix extends Activity{
	//多线程异步刷新界面处理类
	public Handler mHDHandler = null;
	/**
	 * Set by setXFxiaoxi and interrupted in onDestroy; it stays null when the overlay check never
	 * starts.
	 */
	private Thread mHDThread = null;	//线程
	public String HD_response;
	protected static final int HD_ERR=0x1234;
	protected static final int HD_OK=0x1235;
	
	/**
	 * Created in setXFxiaoxi before the worker thread starts, so it is already assigned when
	 * setXXnew posts its message; handleMessage then runs on the thread that created it.
	 */
	public Handler mXFHandler = null;
	/**
	 * Both this and dlgViewXF are assigned only inside handleMessage; onPause and the overlay's
	 * click handlers use them to detach the overlay again.
	 */
	public WindowManager wmXF; // 悬浮层的设置对象
	public View dlgViewXF; //悬浮提醒信息
	//共用的httpClient客户端
	BasicHttpClient client = LorvetixPost.client;
	/**
	 * Built during field initialization, before onCreate runs, with this activity as its context.
	 */
	LorvetixDBSet dbSet = new LorvetixDBSet(this) ;	//信息处理类
	private AlertDialog fileSharedlg = null;	//分享发布对话框
	
	public ProgressDialog myDialog = null;	//信息提示dialog
	private ProgressDialog mProgressDialog = null;	//带百分比的进度条
	static boolean isrun = false;	//设置检测信息的变量
	Intent intent;
	Bundle bunde;
	String gtype = "";
	private ImageAndTextListAdapter listAdapter;
	/**
	 * Backing list passed to the adapter before any rows are added, so the adapter must be told
	 * about the additions through notifyDataSetChanged.
	 */
	private List<ImageAndText> list = new ArrayList<ImageAndText>();
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
       	// Window features must be requested before setContentView; the platform rejects a request
       	// made after the content is set.
       	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.main);  	    
    	try
	    {
	    	setTitle(R.string.hello);//设置页面标题
	    	
	    	intent = getIntent(); 		//获取Intent对象
			bunde = intent.getExtras(); 	//获取Bundle对象
			// The launching Intent must carry extras: if getExtras returns null, this line throws
			// and the outer catch shows the Exception toast, skipping the rest of the setup,
			// including the listeners.
			gtype = bunde.getString("gtype"); 	//从Bundle对象中取数据
			
		
    	 	ListView list_main=(ListView)findViewById(R.id.list_main);
			
			
			
	         // The adapter receives the list view as well as the data list.
	         listAdapter = new ImageAndTextListAdapter(this, list, list_main);
		 	 list_main.setAdapter(listAdapter);
	        
		 	// In each row's string list, index 2 is the title the click listener compares and
		 	// index 3 is the subtitle shown under it. The int array gives the row layout and the
		 	// image and two text view ids.
		 	List<String> lists = new ArrayList<String>();
		 	 lists.add("主xml布局");
		 	lists.add("主img异步");
	         lists.add("系统公告");
	         lists.add("系统最新动态、通知、公告！");
			list.add(new ImageAndText( null,
                  R.drawable.menu_about, lists,
					new int[] {R.layout.image_text,R.id.list_image,R.id.list_text,R.id.list_text1} ));
			List<String> lists1 = new ArrayList<String>();
			lists1.add("主xml布局");
			lists1.add("主img异步");
	         lists1.add("常见问题");
	         lists1.add("平常最多咨询的问题在这里！");
			list.add(new ImageAndText( null,
                  R.drawable.menu_help, lists1,
					new int[] {R.layout.image_text,R.id.list_image,R.id.list_text,R.id.list_text1} ));
	         List<String> lists2 = new ArrayList<String>();
	         lists2.add("主xml布局");
	         lists2.add("主img异步");
	         	 lists2.add("意见建议");
			lists2.add("出错、异常请告诉我们吧。");
	         list.add(new ImageAndText( null,
                   R.drawable.menu_normalmode, lists2,
	 					new int[] {R.layout.image_text,R.id.list_image,R.id.list_text,R.id.list_text1} ));
	         List<String> lists3 = new ArrayList<String>();
	         lists3.add("主xml布局");
	         lists3.add("主img异步");
	         lists3.add("账号管理");
			lists3.add("登陆信息、管理登陆等。");
	         list.add(new ImageAndText( null,
                   R.drawable.menu_bookmark, lists3,
	 					new int[] {R.layout.image_text,R.id.list_image,R.id.list_text,R.id.list_text1} ));
	         List<String> lists4 = new ArrayList<String>();
	         lists4.add("主xml布局");
	         lists4.add("主img异步");
	         lists4.add("检查更新");
	         lists4.add("在线更新软件的最新版本！");
	         list.add(new ImageAndText( null,
                  R.drawable.menu_fullscreen, lists4,
	 					new int[] {R.layout.image_text,R.id.list_image,R.id.list_text,R.id.list_text1} ));
	         List<String> lists5 = new ArrayList<String>();
	         lists5.add("主xml布局");
	         lists5.add("主img异步");
	         lists5.add("关于我们");
	         lists5.add("公司的介绍，服务的范围。");
	         list.add(new ImageAndText( null,
                   R.drawable.menu_checknet,  lists5,
	 					new int[] {R.layout.image_text,R.id.list_image,R.id.list_text,R.id.list_text1} ));
			// The six add calls above changed the list after it was attached, so this refreshes
			// the view once for all of them.
			listAdapter.notifyDataSetChanged();
			//登录后检查论坛的新提醒，除非已选择"停止所有的悬浮"
			if (LorvetixDBSet.uid == null) dbSet.init("");
			// The overlay check starts only for a non-empty uid and when "noXfxx" is not "yes".
			// For example, uid "" skips it, and so does a uid of "42" once the user has chosen to
			// stop all overlays from the long-press menu.
			if (!LorvetixDBSet.uid.equals("") && !dbSet.GetIniName("noXfxx", "").equals("yes")) setXFxiaoxi("");
			
		
	       list_main.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
				@Override
				public void onItemSelected(AdapterView arg0, View arg1, int index,long arg3) {
				}
				@Override
				public void onNothingSelected(AdapterView arg0) {
				}
	        });
	       list_main.setOnItemClickListener(new AdapterView.OnItemClickListener(){
				@Override
				public void onItemClick(AdapterView arg0, View arg1, int index, long arg3) {
					try {
						// The title at index 2 decides the action. The following if blocks are
						// independent, but each compares against a different literal, so at most
						// one of them runs per tap.
						String gStr = list.get(index).getlists().get(2);
						if (gStr.equals("常见问题"))
						{
							// Pages opened through Lorvetix_gsf all get gtype "geturl", a screen
							// title and a page address in gurl, and are started with request code
							// 0.
							Intent intent1 = new Intent();
							intent1.setClass(Lorvetix.this, Lorvetix_gsf.class);
							Bundle bundle1 = new Bundle();
							bundle1.putString("gtype", "geturl");
							bundle1.putString("title", "常见问题-充值营业厅");
							bundle1.putString("gurl", "http://wx.portal.example/wangz.php?mod=bangzhu&");
							intent1.putExtras(bundle1);
							startActivityForResult(intent1, 0);
						}
						if (gStr.equals("系统公告"))
						{
							Intent intent1 = new Intent();
							intent1.setClass(Lorvetix.this, Lorvetix_gsf.class);
							Bundle bundle1 = new Bundle();
							bundle1.putString("gtype", "geturl");
							bundle1.putString("title", "系统公告-充值营业厅");
							bundle1.putString("gurl", "http://wx.portal.example/wangz.php?mod=gonggao&");
							intent1.putExtras(bundle1);
							startActivityForResult(intent1, 0);
						}
						if (gStr.equals("意见建议"))
						{
							Intent intent1 = new Intent();
							intent1.setClass(Lorvetix.this, Lorvetix_gsf.class);
							Bundle bundle1 = new Bundle();
							bundle1.putString("gtype", "geturl");
							bundle1.putString("title", "意见留言-充值营业厅");

							bundle1.putString("gurl", "http://wx.portal.example/wangz.php?mod=yijian&");

							intent1.putExtras(bundle1);
							startActivityForResult(intent1, 0);
						}
						if (gStr.equals("账号管理"))
						{
							Intent intent1 = new Intent();
							// Account management goes to the login activity instead, with gtype
							// "login" and no address.
							intent1.setClass(Lorvetix.this, Lorvetix_login.class);
							Bundle bundle1 = new Bundle();
							bundle1.putString("gtype", "login");
							intent1.putExtras(bundle1);
							startActivityForResult(intent1, 0);
						}

						if (gStr.equals("关于我们"))
						{
							Intent intent1 = new Intent();
							intent1.setClass(Lorvetix.this, Lorvetix_gsf.class);
							Bundle bundle1 = new Bundle();
							bundle1.putString("gtype", "geturl");
							bundle1.putString("title", "关于我们-充值营业厅");
							bundle1.putString("gurl", "http://wx.portal.example/wangz.php?mod=about&");
							intent1.putExtras(bundle1);
							startActivityForResult(intent1, 0);
						}
						if (gStr.equals("检查更新"))
						{
							Intent intent1 = new Intent();
							intent1.setClass(Lorvetix.this, Lorvetix_gsf.class);
							Bundle bundle1 = new Bundle();
							bundle1.putString("gtype", "geturl");
							bundle1.putString("title", "检查更新-充值营业厅");
							bundle1.putString("gurl", "http://wx.portal.example/wangz.php?mod=kupdate&");
							intent1.putExtras(bundle1);
							startActivityForResult(intent1, 0);
						}
						if (gStr.equals("版本信息"))
						{
							// Change log text kept as one concatenated string; tongyidlg shows it
							// in a scrolling text view inside an alert dialog.
							String str = "版本1.04\n" +
									"1、处理无法修改活动封面。\n" +
									"2、增加分享到微博。\n" +
									"3、增加时时拍照上传功能。\n" +
									"4、修改自动更新文件清理。\n" +
									"5、添加打开文件和删除文件。\n" +
									"\n" +
									"版本1.05\n" +
									"1、封面修改时的修复。\n" +
									"2、增加修改用户头像的相片，查看消息和贴子。\n" +
									"3、修复用户发布重复问题。\n" +
									"4、增加登陆时可设无图小流量版。\n" +
									"5、增加了悬浮窗口的提示。\n"+
									"\n" +
									"版本1.06\n" +
									"1、增加话费、游戏充值功能。\n" +
									"2、报名活动，请点击同城，查找活动报名。\n" +
									"\n" +
									"版本1.07\n" +
									"1、增加手机赚钱功能。\n" +
									"2、修改了首页更简单、更快捷。\n" +
									"3、增加了挂机赚钱，每天都有很多金币可拿。\n" +
									"4、增加了分享功能，可以分享到微博、QQ、其它程序等。\n" +
									"4、修改了小屏幕手机无法点击充值按钮问题。\n" +
									"\n" +
									"版本1.08\n" +
									"1、忧化了充值用户无法登陆的问题。\n" +
									"2、增加了更多的赚币任务。\n" +
									"3、增加了挂机赚钱信息的显示（挂机可以赚更多）\n" +
									"4、增加了用户恶意刷币功能。\n" +
									"5、忧化了一些显示算法。\n" +
									"\n" +
									"版本1.09\n" +
									"1、修改了个人金币界面。\n" +
									"2、增加了兑换记录列表。\n" +
									"3、修改了互推任务赚金币。\n" +
									"4、增加了春节前推广任务，现在推广一人可以得1元人民币，快推广吧赚翻了。\n" +
									"\n" +
									"版本2.01\n" +
									"1、修复了下载软件过多而获取不到金币的现象。\n" +
									"2、增加了下载赚币的数量，上手就可拿下一个Q币。\n" +
									"3、增加了任务发布功能，您也可以在这里发布任务广告。\n" +
									"4、增加了城赚推广平台，在平台里实现您拿手机也能赚50+元。\n" +
									"\n" +
									"版本2.02\n" +
									"1、修复了点击下载任务没有反应的bug。\n" +
									"2、增加了推荐人填写，用户安装后可填您的推荐号。\n" +
									"3、修复了启动画面卡死的现象。\n" +
									"4、忧化了一些程序算法。\n" +
									"\n" +
									"版本2.03\n" +
									"1、新增了游戏中心，玩游戏也可以赚币。\n" +
									"2、修改了推广域名网址，域名更短更方便。\n" +
									"3、新增了猜骰子游戏，猜中就有8倍奖励。\n" +
									"4、忧化了一些界面的bug。\n" +
									"\n" +
									"版本2.04\n" +
									"1、新增了更多应用列表下载任务。\n" +
									"2、忧化了推广包，只要注册就能查到。\n" +
									"3、修改了开机黑屏现象和部分界面。\n" +
									"4、新增了单挑地主，抽奖等游戏。\n" +
									"\n" +
									"版本2.05\n" +
									"1、新增了应用列表5下载任务。\n" +
									"2、修改了分享菜单加入最常用的功能。\n" +
									"3、增加了本地帐号加密功能。\n" +
									"4、新增了石头剪刀，21点等游戏。\n" +
									"\n" +
									"版本2.06\n" +
									"1、新增了应用列表6下载任务。\n" +
									"2、忧化了做任务的次数。\n" +
									"3、增加了远程防攻击功能。\n" +
									"4、修改了任务顺序，选择无图片不显示任务图片。\n" +
									"\n" +
									"版本2.07\n" +
									"1、更新了推广包有时不成功。\n" +
									"2、增加了更多兑换。\n" +
									"3、更改了用户界面，更简单。\n" +
									"4、更新挂机方式、将增加签到活跃奖等。\n" +
									"\n" +
									"版本2.08\n" +
									"1、增加了用户可以自动生成推广包。\n" +
									"2、修改忧化了列表任务，更新了下载方式。\n" +
									"3、更新挂机,新增了推荐编号等。\n" +
									"4、增加了公告功能。\n" +
									"\n" +
									"版本2.11\n" +
									"1、修复了挂机点击无反应的问题。\n" +
									"2、修复了用户被盗后修改密码的问题。\n" +
									"3、更新推广功能，注册成功就能显示出来等。\n" +
									"\n" +
									"";
							tongyidlg("版本信息", str);
						}

					} catch (Exception e) {
						// Any failure while building or starting an Intent is only printed, so a
						// bad tap leaves the menu as it was.
						e.printStackTrace();
					}
				}
	        });

			
			// 获取返回按钮图标
		      ImageButton ImageButton_back= (ImageButton) findViewById(R.id.ImageButton_back);		      	
		      ImageButton_back.setOnClickListener(new View.OnClickListener()
		      {
		          @Override
		          public void onClick(View v)
		          {
		        	  // The back button closes this activity directly, without the confirmation
		        	  // that exitdialog offers.
		        	  finish();
		        	  return;
		          }
		      });
			
	    }catch(OutOfMemoryError e){
	    	// OutOfMemoryError is an Error, not an Exception, so it needs its own catch to get a
	    	// toast instead of ending the process.
	    	Toast.makeText(Lorvetix.this, "Anzhuor页面异常OutOfMemoryError", Toast.LENGTH_LONG).show();
	    	e.printStackTrace();
	    }catch(Exception e){
	    	Toast.makeText(Lorvetix.this, "Anzhuor页面异常Exception", Toast.LENGTH_LONG).show();
	    	e.printStackTrace();
	    }
	}
	/**
	 * Shared with onChangeItem: titleIndex is the last chosen tab, and title1 to title3 cache each
	 * tab's TextView the first time that tab is chosen.
	 */
	private int titleIndex;//标题索引
	private TextView title1;
	private TextView title2;
	private TextView title3;
	private GridView mGridView;
	private GridView toolbarGrid;
	
	private ViewFlipper mViewFlipper; //切换器
	private GridView mTitleGridView;

	private LinearLayout mLayout;//主布局
	private PopupWindow popup;

	/**
	 * Touch coordinates kept between events so the ACTION_UP handling can compare them with the
	 * matching ACTION_DOWN.
	 */
	private float downx = 0;
	private float downy = 0;
	private float upx = 0;
	private float upy = 0;
	private boolean isup = false;
	private boolean ismove = false;
	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		// Only the coordinates stored in the fields matter; the local x and y copies are not read
		// afterwards.
		switch (event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				float x1 = event.getX();
				float y1 = event.getY();

				downx = event.getX();
				downy = event.getY();
				// Clearing isup on each ACTION_DOWN keeps the swipe test below from passing until
				// the gesture's ACTION_UP is recorded.
				isup = false;
				ismove = false;
				break;
			case MotionEvent.ACTION_UP:
				float x = event.getX();
				float y = event.getY();
				upx = event.getX();
				upy = event.getY();
				isup = true;
				break;
			case MotionEvent.ACTION_MOVE:
				float x0 = event.getX();
				float y0 = event.getY();
				break;
		}

		// A swipe means a horizontal travel over 50 pixels with a vertical drift under 50. For
		// example, down at (300,200) and up at (200,220) gives 100 > 50 and 20 < 50, so it is a
		// left swipe.
		if ((downx - upx) > 50 && isup && Math.abs(downy - upy) < 50)
		{
			Log.i("MotionEvent", "左边");
			ismove = true;
			tixing(0);
		}
		else if ((upx - downx) > 50 && isup && Math.abs(downy - upy) < 50)
		{
			Log.i("MotionEvent", "右边");
			ismove = true;
			tixing(0);
		}
		else {
			// Non-swipe events go through normal dispatch. A detected swipe returns true instead,
			// so child views never receive that ACTION_UP.
			return super.dispatchTouchEvent(event);
		}


		return true;
	}
	/**
	 * Marks the chosen tab by giving it a transparent background and resetting the other cached
	 * tabs to R.drawable.no, then puts that tab's four entries into mGridView. mGridView must
	 * already be set; indexes other than 0 to 2 change nothing.
	 */
	private void onChangeItem(View arg1,int arg2){
		titleIndex = arg2;
		switch (titleIndex){
		case 0:		//title1菜单效果
			title1 = (TextView)arg1;
			title1.setBackgroundColor(Color.TRANSPARENT);
			// The tabs not chosen yet have not been cached, so they are still null and are
			// skipped.
			if(title2!=null){
				title2.setBackgroundResource(R.drawable.no);
			}
			if(title3!=null){
				title3.setBackgroundResource(R.drawable.no);
			}
			mGridView.setAdapter(getMenuAdapter(new String[]{"常用1", "常用2","常用3", "常用4"},
					new int[]{
						R.drawable.menu_test,R.drawable.menu_bookmark,
						R.drawable.menu_about,R.drawable.menu_checknet}));
			break;
		case 1:		//title2菜单效果
			title2 = (TextView)arg1;
			title2.setBackgroundColor(Color.TRANSPARENT);
			if(title1!=null){
				title1.setBackgroundResource(R.drawable.no);
			}
			if(title3!=null){
				title3.setBackgroundResource(R.drawable.no);
			}
			mGridView.setAdapter(getMenuAdapter(new String[]{"设置1", "设置2","设置3", "设置4"},
					new int[]{
						R.drawable.menu_edit,R.drawable.menu_delete,
						R.drawable.menu_fullscreen,R.drawable.menu_help}));
			break;
		case 2:		//title3菜单效果
			title3 = (TextView)arg1;
			title3.setBackgroundColor(Color.TRANSPARENT);
			if(title2!=null){
				title2.setBackgroundResource(R.drawable.no);
			}
			if(title1!=null){
				title1.setBackgroundResource(R.drawable.no);
			}
			mGridView.setAdapter(getMenuAdapter(new String[]{"工具1", "工具2","工具3", "关闭"},
					new int[]{R.drawable.menu_copy,R.drawable.menu_cut,R.drawable.menu_normalmode,
					R.drawable.menu_quit}));
			
			break;
		default:
			break;
		}
	}
	

	/**
	 * Builds one map per entry, keyed "itemImage" and "itemText", and binds those keys to
	 * item_image and item_text in R.layout.item_menu. The loop follows the name array, so an image
	 * array shorter than the name array throws ArrayIndexOutOfBoundsException.
	 */
	private SimpleAdapter getMenuAdapter(String[] menuNameArray,int[] imageResourceArray) {
		ArrayList<HashMap<String, Object>> data = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < menuNameArray.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", imageResourceArray[i]);
			map.put("itemText", menuNameArray[i]);
			data.add(map);
		}
		SimpleAdapter simperAdapter = new SimpleAdapter(this,
				data,// 数据来源
				R.layout.item_menu,//gridcell的XML布局
				new String[] { "itemImage", "itemText" },// 动态数组中的数据源的键对应到定义布局的View中
				new int[] { R.id.item_image, R.id.item_text });
		return simperAdapter;
	}

	public void waitdlg(int dlg)
	{
		// Indeterminate dialog that a background thread dismisses about 3000 ms later; the finally
		// block dismisses it even if the sleep is interrupted.
		myDialog = ProgressDialog.show(this, "", "正在加载数据，等待一下哦", true);
		Thread thread = new Thread() {
			public void run() {
					try {
						Thread.sleep(3000);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						myDialog.dismiss();
					}
				};
			};

			thread.start();
	}
	
	public void Progressdlg(int dlg)
	{   
		// Horizontal progress dialog with a maximum of 100. The thread adds 1 every 100 ms, so it
		// reaches 100 after about 100 × 100 ms = 10 seconds and then dismisses the dialog.
		mProgressDialog = new ProgressDialog(this);    
	    mProgressDialog.setTitle("程序正在加载……");    
	    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);    
	    mProgressDialog.setMax(100);    
	    // The cancel button only dismisses the dialog; the counting thread keeps running until it
	    // reaches 100.
	    mProgressDialog.setButton2("取消",new DialogInterface.OnClickListener() {    		    	
	        public void onClick(DialogInterface dialog, int whichButton) { 
	        		dialog.dismiss();
	        }    
	    });    
	    mProgressDialog.show();    
	    Thread thread = new Thread() {
	        int Progress = 0;	
		public void run() {
				try {
					while (Progress < 100) {    
				    	//设置当前进度 
				        Progress++;
				        mProgressDialog.incrementProgressBy(1);    
				    	//休眠100毫秒    
				        Thread.sleep(100);    
				    }    
				    //当完成的进度到达100时，隐藏ProgressDialog 
				    mProgressDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// A second dismiss also runs after the loop's own dismiss; this finally block
					// still closes the dialog when the sleep throws.
					mProgressDialog.dismiss();
				}
			};
		};

		thread.start();
	}
	
	/**
	 * Shows neirong in the TextView of R.layout.tongyi inside an info dialog. The positive button
	 * has an empty handler and relies on AlertDialog dismissing itself on a button click.
	 */
	public void tongyidlg(String title,String neirong){
		LayoutInflater factory = LayoutInflater.from(this);
		final View textEntryView = factory.inflate(R.layout.tongyi, null);
		//信息内容
		TextView etPl = (TextView)textEntryView.findViewById(R.id.TextView_tongyi);
		etPl.setText(neirong);
		
		new AlertDialog.Builder(this)
		.setTitle(title)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setView(textEntryView)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {//注册按钮事件
			public void onClick(DialogInterface dialog, int which) {
				//关闭、返回等
			}
		}).show();//显示对话框
	}
	
	/**
	 * Asks for confirmation before finishing the activity; "取消" only closes the dialog.
	 */
	protected void exitdialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确认退出吗？");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();
	}
	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
		//如果是返回键,直接关闭页面
		   if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			   // A first back press, with repeat count 0, finishes the page. Every key returns
			   // false without calling super.onKeyDown, so the default key handling is not reached
			   // from here.
			   finish();
			   return false;
		 }
		   return false;
	   }
	@Override
	protected void onPause() {
		Log.i("Lorvetix", "onPause");
		//在没有任何事件的时候，避免占用。
		try {
			if(wmXF != null){
				// removeView throws when the overlay is not attached, for example after one of its
				// buttons already removed it; the catch absorbs that so super.onPause still runs.
				wmXF.removeView(dlgViewXF);//移除悬浮窗口
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}
	@Override
	protected void onResume() {
		Log.i("Lorvetix", "onResume");
		super.onResume();
	}
	//定时器异步处理
	Runnable timesrunnable;
	/**
	 * Handler bound to the main thread; onDestroy removes any pending timesrunnable callbacks from
	 * it.
	 */
	private Handler timesHandler = new Handler();
	@Override
	protected void onDestroy() {
		Log.i("Lorvetix", "onDestroy");
		try {
			// The catch also covers the case where setXFxiaoxi never ran, so mHDThread is null
			// when it is interrupted.
			timesHandler.removeCallbacks(timesrunnable);//停止定时器
			mHDThread.interrupt();//线程中断
		} catch (Exception e) {
			Log.e("Lorvetix", "onDestroy");
		}
		super.onDestroy();
	}
	
	public void tixing(int num)
	{
		try {
			final List<String> txText= new ArrayList<String>();
			txText.add("欢迎来到城赚安卓版，如果您发现异常或问题，请通过投诉给我们留言吧！");
			//随机选取一条提醒内容
			Integer n = Integer.valueOf((int)(Math.random()*txText.size()));
			TextView TextView_tixing = (TextView) findViewById(R.id.TextView_tixing); 
			TextView_tixing.setText(txText.get(n));
			// A nonzero num picks that index directly. An index outside the list throws
			// IndexOutOfBoundsException, the catch prints it, and the random text stays shown.
			if(num!=0){
				TextView_tixing.setText(txText.get(num));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//分享发布对话框
	public void Sharedlg(){		
		// Builds a six-row chooser of icon and text, bound through the "link" and "img" keys to
		// R.layout.listview_tab_riji, and shows it in an alert dialog.
		ListView listview = new ListView(this);//声明listview对象
		//填充listview
		//新建List
		List listt = new ArrayList();
		//新建Map
		Map<String, Object> map = new HashMap<String, Object>();
		Map<String, Object> map1 = new HashMap<String, Object>();
		Map<String, Object> map2 = new HashMap<String, Object>();
		Map<String, Object> map3 = new HashMap<String, Object>();
		Map<String, Object> map4 = new HashMap<String, Object>();
		Map<String, Object> map5 = new HashMap<String, Object>();
		map.put("img",R.drawable.menu_checkupdate);
		map.put("link", "我要聊天聊朋友？");
		
		map1.put("img",R.drawable.menu_quit);
		map1.put("link", "我要发布同城活动？");
		
		map2.put("img",R.drawable.menu_bookmark);
		map2.put("link", "我要发布格子商品？");
		
		map3.put("img",R.drawable.menu_fullscreen);
		map3.put("link", "个人帐户登陆管理！");
		
		map4.put("img",R.drawable.menu_checknet);
		map4.put("link", "手机赚钱、挂机/任务！");
		map5.put("img",R.drawable.menu_add_to_bookmark);
		map5.put("link", "公告/聊天/交流/投诉！");
		//往内存中添加6条数据
		listt.add(map);
		listt.add(map1);
		listt.add(map2);
		listt.add(map3);
		listt.add(map4);
		listt.add(map5);
		
		//配置适配器
		SimpleAdapter adapter = new SimpleAdapter(this,
				listt,
				R.layout.listview_tab_riji, 
				new String[] {"link","img"},
				new int[] {R.id.link_tab_riji,R.id.img_tab_riji}
				);
		//listview加载适配器
			listview.setAdapter(adapter); 
			// Positions 0 to 2 close the dialog and start an activity whose extras carry a "ptype"
			// of "liaoyou", "huodong" or "gezi". Positions 3 and 4 only close it, and position 5
			// has no branch.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override  
			    public void onItemClick(AdapterView<?> arg0,  
			            View arg1, int arg2, long arg3) {
					if(arg2==0)
					{
						// fileSharedlg is assigned below, before show(), and clicks can only
						// happen after the dialog is shown, so it is set by the time this runs.
						fileSharedlg.dismiss();
						Intent intent1 = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("ptype", "liaoyou");
						intent1.putExtras(bundle);
				    	startActivityForResult(intent1, 0);
					}
					if(arg2==1)
					{
						fileSharedlg.dismiss();
						Intent intent1 = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("ptype", "huodong");
						intent1.putExtras(bundle);
				    	startActivityForResult(intent1, 0);
					}
					if(arg2==2)
					{
						fileSharedlg.dismiss();
						Intent intent1 = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("ptype", "gezi");
						intent1.putExtras(bundle);
				    	startActivityForResult(intent1, 0);
					}
					if(arg2==3)
					{
						fileSharedlg.dismiss();
					}
					if(arg2==4)
					{
						fileSharedlg.dismiss();
					}
				}
			});
			// The negative button's handler is empty; AlertDialog closes itself when the button is
			// pressed.
			fileSharedlg = new AlertDialog.Builder(this)
				.setTitle("发布、分享快乐！")
				.setView(listview)
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {    			    	   
					}
				}).create();
			fileSharedlg.show();//显示对话框
	}

	// 设置悬浮信息 应运行在子线程,不要在主线程调用
	public boolean setXXnew() {
		// Runs on HD_Thread because it does network and database work. Every exception is caught
		// and printed, and everything except a null response ends with a return of true.
		try {
			String gurl = "http://www.forum.example/home.php?mod=space&uid=" + LorvetixDBSet.uid+"&do=notice&mobile=no";
			// The client is shared from LorvetixPost and created here only if that is null. A null
			// response returns false before any database work or message.
			if (client == null) {
				client = new BasicHttpClient();
			} 
			String response = client.httpGet(gurl);
			// A null response returns false before any database work or Handler message.
			if(response == null){ return false;}
			String s_Result = response ;
			//去除特殊符号、
			s_Result = s_Result.replace("\n", ""); 
			s_Result = s_Result.replace("\r", "");
			s_Result = s_Result.replace("&amp;", "&");
			s_Result = s_Result.replace("&nbsp;", "");
			s_Result = s_Result.replace("&rsaquo;", "");
			String pic = "";//图片地址
			// The non-greedy group ends each match at the first following </dl>, so each notice
			// block is one match and is handled separately.
			Pattern p = Pattern.compile("<dl class=\"cl(.+?)</dl>");
	    	Matcher m = p.matcher(s_Result);
	    	// Counts the matched blocks; nothing after the loop reads the count.
	    	int r = 0;
	    	while(m.find()) {
	    		String s = m.group();
	    		r++;
	    		String tzurl = "";//提醒地址
	    		String tztid = "";
	    		String tztitle = "";//提醒标题
	    		String tztime = "";//提醒时间
	    		String tztype = "";//提醒类型
	    		String tzuid = "";//作者号
	    		String tzpid = "";
	    		
	    		// indexOf > 0 also works here because each block starts with "<dl", so a keyword
	    		// can never sit at position 0. A later match overrides an earlier one, and a block
	    		// with no keyword keeps an empty type.
	    		if(s.indexOf("申请加入您举办的活动") > 0){
	    			tztype = "活动";
	    		}
	    		if(s.indexOf("取消了参加") > 0){
	    			tztype = "活动";
	    		}
	    		if(s.indexOf("购买您的商品") > 0){
	    			tztype = "商品";
	    		}
	    		if(s.indexOf("您购买的商品") > 0){
	    			tztype = "商品";
	    		}
	    		if(s.indexOf("已交易成功") > 0){
	    			tztype = "商品";
	    		}
	    		//uid
	    		Pattern p_ = Pattern.compile("uid=(.+?)&");
		    	Matcher m_ = p_.matcher( s );
		    	if(m_.find()) {
		    		String s_ = m_.group();
		    		s_ = s_.replace("uid=","");
			    	s_ = s_.replace("&","");
			    	tzuid = s_;	    		
		    	}
		    	//图片
				p_ = Pattern.compile("<img src=\"(.+?)\"");
		    	m_ = p_.matcher( s );
		    	if(m_.find()) {
		    		String s_ = m_.group();
		    		s_ = s_.replace("<img src=\"","");
			    	s_ = s_.replace("\"","");
			    	pic = s_;
		    	}
    		    //帖子地址
		    	p_ = Pattern.compile("href=\"forum.php(.+?)\"  target=\"_blank\" class=\"lit\">查看");
		    	m_ = p_.matcher( s );
		    	if(m_.find()) {
		    		String s_ = m_.group();
		    		s_ = s_.replace("href=\"","");
			    	s_ = s_.replace("\"  target=\"_blank\" class=\"lit\">查看","");
			    	tzurl = s_;
		    	}
		    	//帖子tid
		    	p_ = Pattern.compile("tid=(.+?)&");
		    	m_ = p_.matcher( s );
		    	if(m_.find()) {
		    		String s_ = m_.group();
		    		 
		    		// Tags inside the match are stripped before the prefix and "&" are removed, so
		    		// markup caught between "tid=" and "&" does not end up in the id.
		    		Pattern p1 = Pattern.compile("<(.+?)>");
		    		String s1 = p1.matcher(s_).replaceAll("").trim();
		    		s1 = s1.replace("tid=","");
			    	s1 = s1.replace("&","");
			    	tztid = s1;
		    	}
		    	// When the block has no tid parameter, the id is taken from a "thread-…-" path
		    	// instead; for example, "thread-456-1-1.html" matches "thread-456-" and gives
		    	// "456".
		    	if(tztid.equals("")){
		    		p_ = Pattern.compile("thread-(.+?)-");
			    	m_ = p_.matcher( s );
			    	if(m_.find()) {
			    		String s_ = m_.group();
			    		Pattern p1 = Pattern.compile("<(.+?)>");
			    		String s1 = p1.matcher(s_).replaceAll("").trim();
			    		s1 = s1.replace("thread-","");
				    	s1 = s1.replace("-","");
				    	tztid = s1;
			    	}
		    	}
		    	
		    	//帖子pid
		    	p_ = Pattern.compile("pid=(.+?)&");
		    	m_ = p_.matcher( s );
		    	if(m_.find()) {
		    		String s_ = m_.group();
		    		 
		    		Pattern p1 = Pattern.compile("<(.+?)>");
		    		String s1 = p1.matcher(s_).replaceAll("").trim();
		    		s1 = s1.replace("pid=","");
			    	s1 = s1.replace("&","");
			    	tzpid = s1;
		    	}
		    	
		    	//提醒的内容
		    	p_ = Pattern.compile("<dd class=\"ntc_body(.+?)</dd>");
		    	m_ = p_.matcher( s );
		    	if(m_.find()) {
		    		String s_ = m_.group();
		    		 
		    		// The notice text is the ntc_body element with every tag removed and the ends
		    		// trimmed.
		    		Pattern p1 = Pattern.compile("<(.+?)>");
		    		String s1 = p1.matcher(s_).replaceAll("").trim();
			    	tztitle = s1;
		    	}
		    	//提醒的时间
		    	p_ = Pattern.compile("<span(.+?)</span>");
		    	m_ = p_.matcher( s );
		    	if(m_.find()) {
		    		String s_ = m_.group();
		    		 
		    		Pattern p1 = Pattern.compile("<(.+?)>");
		    		String s1 = p1.matcher(s_).replaceAll("").trim();
			    	tztime = s1;
		    	}
	    		//先删除已读的系统提醒信息
				LorvetixDB myToDoDB = new LorvetixDB(Lorvetix.this, "an_db",
						1);
				String where = "isread_ = ?";
				String[] whereValue = { "yes" };
				// Runs once per matched block and deletes every row already marked read before the
				// new row is inserted.
				myToDoDB.delete("xiaoxi", where, whereValue);
				myToDoDB.close();
	    		//增加更新提醒
				ContentValues cv = new ContentValues();
				cv.put("uid_", LorvetixDBSet.uid);
				cv.put("type_", "huifu");
				cv.put("isread_", "no");
				cv.put("zhuzhe_", "");
				cv.put("zhuzheid_", tzuid);
				cv.put("tid_", tztid);
				cv.put("title_", tztitle);		//主题内容
				cv.put("class_", tztype);//提醒的内容类型 活动等
				cv.put("url_", tzurl);
				cv.put("pic_", pic);
				cv.put("time_", tztime);		//回复时间
				cv.put("pid_", tzpid);
				cv.put("b1_", "");
				cv.put("b2_", "");
				cv.put("b3_", "");
				cv.put("b4_", "");
				cv.put("b5_", "");
				cv.put("mark_", "");//备注
				dbSet.ITable("xiaoxi", cv);
				Log.i("Lorvetix", "成功添加新提醒到数据库！");
	    	}
	    	//查询未读的提醒信息
	    	String sendstr = "";
	    	LorvetixDB myToDoDB = new LorvetixDB(Lorvetix.this, "an_db",
					1);
	    	String selection = "isread_=?";
			String[] selectionArgs = { "no" };
	    	// Newest unread row first, by descending id_. If the table has no unread rows,
	    	// moveToFirst fails, isAfterLast is true and the loop body never runs, so sendstr
	    	// stays "".
	    	Cursor myCursor = myToDoDB.select("xiaoxi", null, selection, selectionArgs, null, null, "id_ DESC"); // 最新的置顶
			if (myCursor != null) {
				myCursor.moveToFirst();
				while (!myCursor.isAfterLast()) {
					try {
						// Builds one "|"-joined string of columns 0 to 16 from the first row that
						// reads without error, then breaks. A failing row is skipped by moving on
						// to the next one.
						sendstr = "";
						//开始处理悬浮内容
						sendstr += myCursor.getInt(0); //获得唯一ID
						sendstr += "|"+myCursor.getString(1); //uid
						sendstr += "|"+myCursor.getString(2); //type
						sendstr += "|"+myCursor.getString(3); //isread
						sendstr += "|"+myCursor.getString(4); //zhuzhe
						sendstr += "|"+myCursor.getString(5); //zhuzheid
						sendstr += "|"+myCursor.getString(6); //tid
						sendstr += "|"+myCursor.getString(7); //title
						sendstr += "|"+myCursor.getString(8); //class
						sendstr += "|"+myCursor.getString(9); //url_
						sendstr += "|"+myCursor.getString(10); //pic_
						sendstr += "|"+myCursor.getString(11); //time_					
						sendstr += "|"+myCursor.getString(12); //pid_
						sendstr += "|"+myCursor.getString(13); //b1_
						sendstr += "|"+myCursor.getString(14); //b2_
						sendstr += "|"+myCursor.getString(15); //b3_
						sendstr += "|"+myCursor.getString(16); //b4_
						break;
					}catch (Exception e) {
						myCursor.moveToNext();//移动到下一个指针，并获取直到所有记录
						Log.e("Lorvetix", "myCursor.getString..err");
						continue;
					}
				}
				myCursor.close();//关闭Cursor ,释放内存空间
			}
			myToDoDB.close();		 //关闭数据库
	    	Log.i("Lorvetix", "添加新提醒到数据库结束！");
	    	// The message goes to the main-thread Handler even when sendstr is empty;
	    	// handleMessage then drops it because "".split gives one field.
	    	Message message = mXFHandler.obtainMessage(0, sendstr);
	    	mXFHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return true;
	}
	
	//获取查询网络结果
	public boolean setXFxiaoxi(final String Sstr) {
		// new Handler() binds to the calling thread's Looper, so this method must be called on a
		// thread that has one, as onCreate's main thread does.
		mXFHandler = new Handler() {
			public void handleMessage(Message msg) {
				final String XFstr = (String) msg.obj;
				Log.i("Lorvetix", "handleMessage处理！");
				try {
					// The bar is escaped because split takes a regular expression. split also
					// drops trailing empty strings: with b1_ to b4_ stored as "", a row with a
					// non-empty pid_ gives 13 fields, a row whose pid_ is also empty gives 12, and
					// one whose time_ is empty as well gives 11 and is rejected by the check
					// below.
					final String xf[] = XFstr.split("\\|");//将字符串按照竖线分割成字符串数组
					if(xf.length<12){return;}
					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					Log.i("DisplayMetrics", String.valueOf(dm.widthPixels)+"/"+String.valueOf(dm.heightPixels));

					int h = 82;
					// The overlay is 82 pixels high and 99% of the screen width; for example, 1080
					// × 0.99 = 1069.2, which truncates to 1069.
					int w = (int) (dm.widthPixels * 0.99);
					LayoutInflater factory = LayoutInflater
							.from(getApplicationContext());
					dlgViewXF = factory.inflate(R.layout.wmxfxiaoxi, null);
					// 设置背景
					ImageView ImageView1 = (ImageView) dlgViewXF
							.findViewById(R.id.ImageView1);
					ImageView1.setBackgroundResource(R.drawable.notou);
					ImageView ImageView2 = (ImageView) dlgViewXF
							.findViewById(R.id.ImageView2);
					//设置按钮
					Button Buttonx = (Button) dlgViewXF.findViewById(R.id.Buttonx);
					
					wmXF = (WindowManager) getApplicationContext()
							.getSystemService(Context.WINDOW_SERVICE); // (WM)设置

					WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams(); // 悬浮窗口的样式设置

					// TYPE_SYSTEM_ALERT windows need the SYSTEM_ALERT_WINDOW permission; without
					// it addView throws and the catch below prints the error, so no overlay
					// appears.
					wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;

					wmParams.format = PixelFormat.RGBA_8888;
					// 可以悬浮显示的地方。
					wmParams.gravity = Gravity.TOP | Gravity.TOP;
					wmParams.alpha = 0.95f;//设置窗体透明度
					// NOT_FOCUSABLE leaves key input with the activity, and NOT_TOUCH_MODAL lets
					// touches outside the overlay reach the windows behind it.
					wmParams.flags =  WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					//设置窗体焦点及触摸：

					wmParams.width = w;
					wmParams.height = h;

					// Field 7 is title_, following the column order built in setXXnew.
					Buttonx.setText("提醒：" + xf[7]);
					Buttonx.setGravity(Gravity.LEFT);
					wmXF.addView(dlgViewXF, wmParams);

					 // Tapping the text deletes this notice's row, found by the id_ in field 0,
					 // and detaches the overlay, so the same row is not shown again on the next
					 // check.
					 Buttonx.setOnClickListener(new
					 View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
					 try {
						 //删除这个ID 否则没有刷新的情况
						 LorvetixDB myToDoDB = new LorvetixDB(Lorvetix.this, "an_db",
								 1);
						 String where = "id_ = ?";
						 String[] whereValue = { xf[0] };
						 myToDoDB.delete("xiaoxi", where, whereValue);
						 myToDoDB.close();
						 //如果是短信提醒
						 Log.i("悬浮窗口按钮", "如果是短信提醒" + xf[2]);
						 wmXF.removeView(dlgViewXF);
						 xf[6].equals("");
					 } catch (Exception e) {
						 Toast.makeText(Lorvetix.this, "悬浮异常"+e.toString(),
								 Toast.LENGTH_LONG).show();
						 e.printStackTrace();
					 }
					 }
					 });

					 // The image does the same as the text button: it deletes this row by id and
					 // detaches the overlay.
					 ImageView2.setOnClickListener(new
					 View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
					 try {                                                             
						//删除这个ID 否则没有刷新的情况
						 LorvetixDB myToDoDB = new LorvetixDB(Lorvetix.this, "an_db",
								 1);
						 String where = "id_ = ?";
						 String[] whereValue = { xf[0] };
						 myToDoDB.delete("xiaoxi", where, whereValue);
						 myToDoDB.close();
						 wmXF.removeView(dlgViewXF);
					 } catch (Exception e) {
						 Toast.makeText(Lorvetix.this, "悬浮异常"+e.toString(),Toast.LENGTH_LONG).show();
						 e.printStackTrace();
					 }
					 }
					 });
					 
					 // Long press offers two choices: 0 deletes every unread row, and 1 stores
					 // "noXfxx" = "yes", which onCreate checks before starting any later overlay
					 // check. Returning true consumes the long press so the plain click handler
					 // does not also run.
					 ImageView2.setOnLongClickListener(new View.OnLongClickListener() {
						 @Override
						 public boolean onLongClick(View v) {
							 try {
								 String[] item = { "标示所有为已读", "停止所有的悬浮"};
								 new AlertDialog.Builder(Lorvetix.this)
								 	.setTitle("操作类型")
									.setItems(item, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int which) {
											try {
												if(which == 0)
												{
													 //删除所有未读提醒
													 LorvetixDB myToDoDB = new LorvetixDB(Lorvetix.this, "an_db",
															 1);
													 String where = "isread_ = ?";
													 String[] whereValue = { "no" };
													 myToDoDB.delete("xiaoxi", where, whereValue);
													 myToDoDB.close();
													 wmXF.removeView(dlgViewXF);
												}
												if (which == 1) {
													//停止所有悬浮
													dbSet.ETable("noXfxx", "yes");
													wmXF.removeView(dlgViewXF);
												}
												
											} catch (Exception e) {
												Toast.makeText(Lorvetix.this, "悬浮异常"+e.toString(),
														Toast.LENGTH_LONG).show();
												e.printStackTrace();
											}
										}
									}).show();
							} catch (Exception e) {
								Toast.makeText(Lorvetix.this, "悬浮窗口1："+e.toString(),
										Toast.LENGTH_LONG).show();
								e.printStackTrace();
							}
							return true;
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.handleMessage(msg);
			}
		};
		mHDThread = new HD_Thread();
		mHDThread.start();
		return true;
	}
	
	/**
	 * Worker thread that runs setXXnew off the main thread; it is started only by setXFxiaoxi.
	 */
	class HD_Thread extends Thread {
		public void run() {
			super.run();
			try {
				//设置信息更新 返回提示状态
				setXXnew();
			} catch (Exception e) {
				Log.e("HD_Thread", e.toString());
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * Gallery adapter over drawable ids in imgList; its item and item id are both the position.
	 */
	private class ImageAdapterMe extends BaseAdapter {
		int mGalleryItemBackground;
		private Context mContext;
		private ArrayList<Integer> imgList = new ArrayList<Integer>();
		private ArrayList<Object> imgSizes = new ArrayList<Object>();

		public ImageAdapterMe(Context context) throws IllegalArgumentException,
				IllegalAccessException {

			mContext = context;
	
			// Reads the first attribute of the Gallery styleable as a background resource id, with
			// 0 as the default, and recycles the TypedArray as the platform requires.
			TypedArray attr = obtainStyledAttributes(R.styleable.Gallery);
			mGalleryItemBackground = attr.getResourceId(0, 0);
			attr.recycle();
			int[] i = {165,60};
		}

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call creates a new ImageView stretched to a fixed 165 × 60 gallery cell,
			// without reusing convertView. imgSizes must hold an entry at this position, because
			// the cast below reads it.
			ImageView i = new ImageView(mContext);
			i.setImageResource(imgList.get(position));
			i.setScaleType(ImageView.ScaleType.FIT_XY);
			int[] imgsize = (int[]) imgSizes.get(position);
			i.setLayoutParams(new Gallery.LayoutParams(165, 60));
			return i;
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}

		/**
		 * For each drawable, builds a bitmap 1.5 times as tall: the original on top and its
		 * vertically flipped bottom half drawn 4 pixels lower, faded by the gradient. For a 100 ×
		 * 60 image, the bitmap is 100 × 90, the reflection covers y = 64 to 94, and its last 4
		 * rows fall outside the canvas.
		 */
		@SuppressWarnings("unused")
		public boolean createReflectedImages() {
			// The gap we want between the reflection and the original image
			final int reflectionGap = 4;

			for (Integer imageId : imgList) {

				// Get the image from drawable resource as drawable object
				Bitmap originalImage = BitmapFactory.decodeResource(mContext.getResources(), imageId);

				// Get height and width of image
				int width = originalImage.getWidth();
				int height = originalImage.getHeight();

				// This will not scale but will flip on the Y axis
				Matrix matrix = new Matrix();
				// A y scale of −1 mirrors the copied rows top to bottom, so the reflection starts
				// with the original's bottom edge.
				matrix.preScale(1, -1);

				// Create a Bitmap with the flip matrix applied to it.
				// We only want the bottom half of the image
				Bitmap reflectionImage = Bitmap.createBitmap(originalImage, 0,
						height / 2, width, height / 2, matrix, false);

				// Create a new bitmap with same width but taller to fit
				// reflection
				Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height + height / 2), Bitmap.Config.ARGB_8888);

				// Create a new Canvas with the bitmap that's big enough for
				// the image plus gap plus reflection
				Canvas canvas = new Canvas(bitmapWithReflection);
				// Draw in the original image
				canvas.drawBitmap(originalImage, 0, 0, null);
				Paint deafaultPaint = new Paint();
				deafaultPaint.setAntiAlias(false);
				// Draw in the reflection
				canvas.drawBitmap(reflectionImage, 0, height + reflectionGap,
						null);

				// Create a shader that is a linear gradient that covers the
				// reflection
				Paint paint = new Paint();
				paint.setAntiAlias(false);
				// The gradient runs from alpha 0x70 at the original's bottom edge to 0x00 further
				// down. With DST_IN the already drawn pixels keep only that alpha, so the
				// reflection fades out toward the bottom.
				LinearGradient shader = new LinearGradient(0,
						originalImage.getHeight(), 0,
						bitmapWithReflection.getHeight() + reflectionGap,
						0x70ffffff, 0x00ffffff, Shader.TileMode.MIRROR);
				// Set the paint to use this shader (linear gradient)
				paint.setShader(shader);
				// Set the Transfer mode to be porter duff and destination in
				paint.setXfermode(new PorterDuffXfermode( PorterDuff.Mode.DST_IN));
				// Draw a rectangle using the paint with our linear gradient
				canvas.drawRect(0, height, width,bitmapWithReflection.getHeight() + reflectionGap, paint);

				ImageView imageView = new ImageView(this.mContext);
				imageView.setImageBitmap(bitmapWithReflection);
				imageView.setLayoutParams(new Gallery.LayoutParams(300,400));
			}
			return true;
		}
	}
	
	/**
	 * Builds one TextView per title when constructed and hands them out by position, so the tabs
	 * keep their identity for onChangeItem's background changes.
	 */
	public class MenuTitleAdapter extends BaseAdapter {
		
		private Context mContext;
		private TextView[] title;
		private int fontColor;
		
		public MenuTitleAdapter(Context c,String[] titles,int fontSize,int color) {
			mContext = c;
			fontColor = color;
			title = new TextView[titles.length];
			for(int i=0;i<titles.length;i++){
				title[i] = new TextView(mContext);
				title[i].setText(titles[i]);
				title[i].setTextSize(fontSize);
				title[i].setTextColor(fontColor);
				title[i].setGravity(Gravity.CENTER);
				title[i].setPadding(10, 10, 10, 10);
				title[i].setBackgroundResource(R.drawable.no);
			}
		}

		public int getCount() {
			return title.length;
		}

		public Object getItem(int position) {
			return title[position];
		}

		public long getItemId(int position) {
			// These TextViews are created in code without an id, so this returns View.NO_ID unless
			// an id is set elsewhere.
			return title[position].getId();
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A non-null convertView is returned unchanged, so a recycled view keeps its old text
			// instead of showing the title at this position.
			return convertView==null?title[position]:convertView;
		}
	}
}
