/*
 * Runs the map screen. onCreate wires the toolbar and refresh button to listener objects that
 * receive this activity, schedules a refresh task, and listens to the accelerometer through a
 * shake listener. It also starts an update check and marks the stored position on the map. Saved
 * points live in the "bendily" table, and the options menu reads them back through Setbendily into
 * the shared SettingsStore point and address lists, indexed by SettingsStore.coordNum. onDestroy
 * cancels the timer and sensor listener, may switch the run state to stop, then exits the process.
 */
package com.lorvetix.mockserver;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.content.ContentValues;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.lorvetix.mock.LorvetixDBSet;
import com.lorvetix.mock.OverItemT;

import java.util.ArrayList;
import java.util.List;

public class BmapItemizedOverlay extends Activity {

	static boolean debugEnabled = true;
	Intent intent;
	Bundle extras;
	View overlayView = null;
	String gtype = "";
	String paction = "";
	SettingsStore settingsStore = new SettingsStore(this);
	String Status = "0";
	boolean Running = false;
	String Label = "";
	private SensorManager sensorManager; // 获取系统级传感器的管理
	float offsetX = 0, offsetY = 0, offsetZ = 0;
	private float lastValue = 0;
	boolean sensorReady = false;
	private boolean locationReady = false;
	String mode = "";
	int k_num = 0;
	int l_num = 0;
	int m_num = 0;
	int n_num = 0;
	int o_num = 0;
	int p_num = 0;
	boolean enabled = true;
	private Geocoder geocoder = null;// 通过经纬度获取地址信息的工具类
	Handler handler = new Handler();
	String ystrAddress = "";
	String locateState = "";
	int i = 0;
	String versionName = "1.00";
	String backupVersion = "1.00";
	ArrayList templist = new ArrayList();
	String text = "";
	Vibrator vibrator;
	Runnable refreshTask;
	
	/**
	 * Radius in metres; 6378137 m is the WGS-84 equatorial radius.
	 */
	private final double EARTH_RADIUS = 6378137.0;

	/**
	 * Refills the shared static lists from "bendily" rows of type mType, and also x_ = bx when bx
	 * is non-empty, newest id first. Columns 3 and 4 become a Point and column 5 the matching
	 * dizhilist entry. Returns the row count as text, or "" when the query gives null.
	 */
	public final String Setbendily(String mType, String bx) {
		String count = "";
		Point p = null;
		// Both lists are static and shared, so each call replaces whatever an earlier call or
		// another screen put there.
		SettingsStore.pointlist.clear();
		SettingsStore.dizhilist.clear();
		DbHelper db = new DbHelper(this, "an_db");
		String cq = "type_=?";
		String[] cs = new String[] { mType };
		// With an empty bx only the type filters; otherwise x_ must also match exactly, as text.
		if (!bx.equals("")) {
			cq = "type_=? AND x_=?";
			cs = new String[] { mType, bx };
		}
		Cursor cu = db.select("bendily", cq, cs, "id_ DESC");
		if (cu != null) {
			int i = 0;
			cu.moveToFirst();
			while (!cu.isAfterLast()) {
				// The counter rises before parsing, so a row whose x or y is not an integer is
				// still counted but adds nothing to the lists. The returned count can then exceed
				// the list sizes.
				i++;
				try {
					String x = cu.getString(3);
					String y = cu.getString(4);
					String map = cu.getString(5);
					// Columns are read as text and parsed as whole numbers: x "116" and y "39"
					// give Point(116, 39), while "116.5" throws and the row is skipped.
					p = new Point(Integer.valueOf(x).intValue(),
							Integer.valueOf(y).intValue());
					SettingsStore.pointlist.add(p);
					SettingsStore.dizhilist.add(map);

				} catch (Exception err) {

					err.printStackTrace();
				}

				try {
					cu.moveToNext();
				} catch (Exception err) {
					cu.moveToNext();
					Log.e("Setbendily", "myCursor.getString..err");
				}
			}
			// The count is kept as text because callers build toast messages from it.
			count = String.valueOf(i);
			Log.i("Getbendily", "myCursor=" + cu.getCount() + "" + "/" + count);
			cu.close();
		}
		db.close();
		return count;
	}

	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
	public LorvetixDBSet dbSet = new LorvetixDBSet(this);
	public boolean isbiaoji = false;
	public int Didianx = 0;
	public int Didiany = 0;

	/**
	 * Inserts one "bendily" row; x and y land in columns 3 and 4 and address in column 5, where
	 * the two-argument Setbendily reads them.
	 */
	public final boolean Setbendily(String mType, String x, String y, String address, String time,
			String a, String b, String c) {
		ContentValues cv = new ContentValues();
		cv.put("type_", mType);
		cv.put("uid_", SettingsStore.uid);
		cv.put("x_", x);
		cv.put("y_", y);
		cv.put("dizhi_", address);
		cv.put("time_", time);
		cv.put("a_", a);
		cv.put("b_", b);
		cv.put("c_", c);
		DbHelper db = new DbHelper(this, "an_db");
		// SQLite's insert reports failure as -1, which becomes false here.
		long id = db.insert("bendily", cv);
		db.close();
		return id != -1;
	}

	/**
	 * Refills the shared lists with rows of mType (and x_ = x when x is non-empty); returns the
	 * count. y is not used by the query.
	 */
	public final String Getbendily(String mType, String x, String y) {
		return Setbendily(mType, x);
	}

	/**
	 * Looks up the address of Didianx/Didiany (E6) and stores it as "Didian". Returns "" when
	 * nothing is found.
	 */
	public final String GetlocationName() {
		String name = "";
		try {
			if (geocoder == null)
				geocoder = new Geocoder(this);
			// Didianx is scaled as latitude and Didiany as longitude, both in millionths of a
			// degree: 39900000 becomes 39.9. Only the first match is asked for.
			List<Address> list = geocoder.getFromLocation(Didianx / 1E6, Didiany / 1E6, 1);
			// Only a non-null first address line is stored, so a failed lookup leaves the saved
			// "Didian" value unchanged.
			if (list != null && !list.isEmpty() && list.get(0).getAddressLine(0) != null) {
				name = list.get(0).getAddressLine(0);
				settingsStore.updateValue("Didian", name);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_bmapmanager);
		try {
			intent = this.getIntent();
			extras = intent.getExtras();
			// If the launching intent has no extras, extras is null. The catch below then shows
			// the error toast and skips the remaining setup.
			gtype = extras.getString("gtype");
			paction = extras.getString("paction");
			if (gtype == null)
				gtype = "";
			if (paction == null)
				paction = "";
			// Settings are loaded only when no uid is in memory yet.
			if (SettingsStore.uid == null)
				settingsStore.loadSettings("");

			// When auto login is off, the saved login state and uid are cleared on every open of
			// this screen.
			if (SettingsStore.autoLogin.equals("no")) {
				settingsStore.updateValue("ison", "");
				settingsStore.updateValue("uid", "");
			}
			final Button btn_refresh = (Button) findViewById(R.id.Buttonx);
			refreshTask = new RefreshRunnable(this, btn_refresh);
			// The first refresh runs one second after creation. onDestroy removes it from this
			// same handler.
			handler.postDelayed(refreshTask, 1000);

			btn_refresh.setOnClickListener(new RefreshButtonClickListener(this));
			ImageView ImageView_tou = (ImageView) findViewById(R.id.ImageView_tou);
			ImageView_tou
					.setOnClickListener(new AvatarClickListener(this));
			ImageView ImageView_refresh = (ImageView) findViewById(R.id.ImageView_refresh);
			ImageView_refresh
					.setOnClickListener(new RefreshImageClickListener(this));
			ImageView ImageView_option = (ImageView) findViewById(R.id.ImageView_option);
			ImageView_option
					.setOnClickListener(new OptionClickListener(this));
			ImageView ImageView_sousuo = (ImageView) findViewById(R.id.ImageView_sousuo);
			ImageView_sousuo
					.setOnClickListener(new LocationInputClickListener(this));

			ImageView ImageView_dingwei = (ImageView) findViewById(R.id.ImageView_dingwei);
			// The locate icon shows the active image only while the run mode is "ding".
			if (SettingsStore.runMode.equals("ding"))
				ImageView_dingwei.setImageResource(R.drawable.s_tool_dingwei1);
			else
				ImageView_dingwei.setImageResource(R.drawable.s_tool_dingwei);
			ImageView_dingwei
					.setOnClickListener(new PositionToggleListener(this, ImageView_dingwei));

			ImageView ImageView_toufang = (ImageView) findViewById(R.id.ImageView_toufang);
			ImageView_toufang.setOnClickListener(new NoopClickListener(this));

			ImageView ImageView_renwu = (ImageView) findViewById(R.id.ImageView_renwu);
			ImageView_renwu
					.setOnClickListener(new TaskPlatformClickListener(this));
			ImageView ImageView_gongneng = (ImageView) findViewById(R.id.ImageView_gongneng);
			ImageView_gongneng
					.setOnClickListener(new HomePageClickListener(this));
			sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			vibrator = (Vibrator) this.getSystemService(Service.VIBRATOR_SERVICE);
			// sensorListener is a field initialised when the object is built, so it already exists
			// when it is registered here.
			sensorManager.registerListener(sensorListener,
					sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
 
			// A stopped run state is switched to start whenever this screen opens.
			if (SettingsStore.runMode.equals("stop"))
				settingsStore.updateValue("Run", "start");// 启动
			i = 1;

			UpdatePromptHandler handler = new UpdatePromptHandler(this);
			CheckUpdateThread thread = new CheckUpdateThread(this, handler);
			thread.start();

			MapView mapView = (MapView) findViewById(R.id.bmapView);
			// Stored latitude and longitude are in millionths of a degree, like Didianx. A
			// non-numeric value throws and ends up in the Exception toast.
			mapView.getOverlays().add(new OverItemT(getResources().getDrawable(R.drawable.g_map_point), mapView, this,
					Double.parseDouble(SettingsStore.latitude) / 1E6, Double.parseDouble(SettingsStore.longitude) / 1E6,
					"当前位置", SettingsStore.placeName));
		} catch (OutOfMemoryError oom) {
			oom.printStackTrace();
			Toast.makeText(this, "Geomock地图页面异常OutOfMemoryError",
					Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Geomock地图页面异常Exception", Toast.LENGTH_LONG)
					.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.clear();
		// Item ids 0 to 2 are the cases handled in onOptionsItemSelected.
		menu.add(0, 0, 0, "多点定位");
		menu.add(0, 1, 1, "下个位置");
		menu.add(0, 2, 2, "消空多点");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch (item.getItemId()) {
		case 0:
			try {
				// Reloads the "坐标" rows, then shows count, one-based position, address and point
				// for index coordNum. With three rows and coordNum "0" the text starts "3/1/地址:".
				// An out-of-range or non-numeric index throws, so only the reminder toast appears.
				Toast.makeText(
						this,
						"" + Setbendily("坐标", "")
								+ "/"
								+ String.valueOf(Integer
										.valueOf(SettingsStore.coordNum) + 1)
								+ "/"
								+ "地址:"
								+ ((String) SettingsStore.dizhilist.get(Integer
										.valueOf(SettingsStore.coordNum))) + "/"
								+ "坐标:"
								+ SettingsStore.pointlist
										.get(Integer
												.valueOf(SettingsStore.coordNum))
								+ "", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(this, "提醒:点击红点可添加坐标！", Toast.LENGTH_LONG).show();

			break;
		case 1:
			try {

				// Stores coordNum plus one under "zuobiaonum" before showing the entry for the
				// current coordNum.
				settingsStore.saveValue(
						"zuobiaonum",
						String.valueOf(Integer.valueOf(SettingsStore.coordNum) + 1));
				Toast.makeText(
						this,
						"" + Setbendily("坐标", "")
								+ "/"
								+ String.valueOf(Integer
										.valueOf(SettingsStore.coordNum) + 1)
								+ "/"
								+ "地址:"
								+ ((String) SettingsStore.dizhilist.get(Integer
										.valueOf(SettingsStore.coordNum))) + "/"
								+ "坐标:"
								+ SettingsStore.pointlist
										.get(Integer
												.valueOf(SettingsStore.coordNum))
								+ "", Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 2:
			try {

				// Clearing happens only in ClearLocationsClickListener after the user confirms.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon);
				builder.setTitle("温馨提示");
				builder.setMessage("确认要清空所有的坐标吗？");
				builder.setPositiveButton("确认",
						new ClearLocationsClickListener(this));
				builder.setNegativeButton("取消",
						new OverlayDismissClickListener(this));
				builder.create().show();

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		Log.i("BmapItemizedOverlay", "onDestroy");
		try {

			// Stops the pending refresh so it cannot run against a destroyed activity.
			handler.removeCallbacks(refreshTask);
			locateState = "no";
			if (sensorManager != null) {
				sensorManager.unregisterListener(sensorListener);

			}
			
			// The stop switch happens only when runWeixin is "0" and the mode is currently
			// "start".
			if(SettingsStore.runWeixin.equals("0")&&SettingsStore.runMode.equals("start"))
				settingsStore.updateValue("Run","stop");
			if (SettingsStore.runMode.equals("stop")) {
				NotificationManager mNM = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
				mNM.cancel(MyLocalServer.NOTIFY_ID);
			}
			// Exiting kills the whole process, including anything else running in it. The super
			// call below is reached only if an earlier step throws.
			System.exit(0);

		} catch (Exception e) {
			Log.e("BmapItemizedOverlay", "onDestroy");
			e.printStackTrace();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Only the first back press acts. Every key returns false, so the system may handle it
			// too.
			setResult(RESULT_CANCELED, intent);
			finish();
			return false;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Created with this activity so the shake listener can reach its fields.
	 */
	private SensorEventListener sensorListener = new ShakeListener(this);

	Handler uiHandler = new ShakeHandler(this);

}
