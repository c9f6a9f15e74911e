package com.lorvetix.mockserver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lorvetix.mock.LorvetixDBSet;

import java.util.ArrayList;
import java.util.List;

public final class SettingsStore {
	String tableName = "setini";
	String idColumn = "id_";
	String nameColumn = "name_";
	String textColumn = "text_";

	Context context;

	public SettingsStore(Context context) {
		this.context = context;
	}

	private String queryValue(String selection, String[] selectionArgs, String val) {
		String returnVal = "";
		DbHelper dbhelper = new DbHelper(context, "an_db");
		Cursor mycursor = dbhelper.select(tableName, selection, selectionArgs, null);
		if (mycursor == null) {
			insertValue(selectionArgs[0], val);
			dbhelper.close();
		} else {
			mycursor.moveToFirst();
			if (!mycursor.isAfterLast()) {
				returnVal = mycursor.getString(2);
				mycursor.close();
				dbhelper.close();
			} else {
				insertValue(selectionArgs[0], val);
				mycursor.close();
				dbhelper.close();
			}
		}
		return returnVal;
	}

	private boolean insertValue(String key, String jiazhi) {
		boolean bStatus = false;
		DbHelper dbhelper = new DbHelper(context, "an_db");
		ContentValues cv = new ContentValues();
		cv.put(nameColumn, key);
		cv.put(textColumn, jiazhi);
		long eid = dbhelper.insert(tableName, cv);
		dbhelper.close();
		if (eid != -1) {
			bStatus = true;
			loadSettings("");
		}
		return bStatus;
	}

	private static String applySetting(String key, String value) {
		String RetVal = "";
		try {
			if (key.equals("RunWeixin")) {
				runWeixin = value;
				if (value.equals(""))
					runWeixin = "0";
			} else if (key.equals("zuobiaonum")) {
				coordNum = value;
			} else if (key.equals("ThreadNum")) {
				threadNum = value;
			} else if (key.equals("event")) {
				event = value;
			} else if (key.equals("clike1")) {
				clike1 = value;
			} else if (key.equals("clike2")) {
				clike2 = value;
			} else if (key.equals("min35")) {
				min35 = value;
			} else if (key.equals("max35")) {
				max35 = value;
			} else if (key.equals("min36")) {
				min36 = value;
			} else if (key.equals("max36")) {
				max36 = value;
			} else if (key.equals("rongcha")) {
				rongcha = value;
			} else if (key.equals("jtmode")) {
				jtMode = value;
			} else if (key.equals("weixin_shenye")) {
				weixinScroll = value;
			} else if (key.equals("weixin_zhendong")) {
				weixinShake = value;
			} else if (key.equals("weixin_dao")) {
				weixinDao = value;
			} else if (key.equals("weixin_dao_num")) {
				weixinDaoNum = value;
			} else if (key.equals("weixin_zhaohu_num")) {
				weixinGreetNum = value;
			} else if (key.equals("weixin_pfanhui")) {
				weixinPReply = value;
			} else if (key.equals("weixin_pfasong")) {
				weixinPSend = value;
			} else if (key.equals("weixin_tfanhui")) {
				weixinTReply = value;
			} else if (key.equals("weixin_ttongyi")) {
				weixinTAgree = value;
			} else if (key.equals("weixin_tzhaohu")) {
				weixinTGreet = value;
			} else if (key.equals("baiduapiconv")) {
				baiduApiConv = value;
			} else if (key.equals("weixin_zhtext")) {
				weixinZhText = value;
			} else if (key.equals("weixin_userlist")) {
				weixinUserList = value;
			} else if (key.equals("weixin_isuser")) {
				weixinIsUser = value;
			} else if (key.equals("weixin_usernum")) {
				weixinUserNum = value;
			} else if (key.equals("weixin_plogin")) {
				weixinPLogin = value;
			} else if (key.equals("weixin_pastelong")) {
				weixinPasteLong = value;
			} else if (key.equals("weixin_paste")) {
				weixinPaste = value;
			} else if (key.equals("weixin_listclick")) {
				weixinListClick = value;
			} else if (key.equals("QQ_run")) {
				qqRun = value;
			} else if (key.equals("QQ_pfanhui")) {
				qqPReply = value;
			} else if (key.equals("miliao_run")) {
				miliaoRun = value;
			} else if (key.equals("miliao_pfanhui")) {
				miliaoPReply = value;
			} else if (key.equals("miliao_pwoshou")) {
				miliaoPWoShou = value;
			} else if (key.equals("momo_run")) {
				momoRun = value;
			} else if (key.equals("momo_pfanhui")) {
				momoPReply = value;
			} else if (key.equals("yujian_run")) {
				yujianRun = value;
			} else if (key.equals("yujian_pfanhui")) {
				yujianPReply = value;
			} else if (key.equals("youjia_run")) {
				youjiaRun = value;
			} else if (key.equals("youjia_pfanhui")) {
				youjiaPReply = value;
			} else if (key.equals("event")) {
				event = value;
			} else if (key.equals("event")) {
				event = value;
			} else if (key.equals("event")) {
				event = value;
			} else if (key.equals("event")) {
				event = value;
			} else if (key.equals("event")) {
				event = value;
			} else if (key.equals("event")) {
				event = value;
			} else if (key.equals("event")) {
				event = value;
			} else if (key.equals("event")) {
				event = value;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RetVal;
	}// applySetting

	public static String screenWidth = "";
	public static String screenHeight = "";
	public static String account;
	public static String uid;
	public static String password;
	public static String isPassLogin;
	public static String autoLogin;
	public static String isOn;
	public static String isUpdate;
	public static String verCun;
	public static String hardware;
	public static String uidMd5;
	public static String points;
	public static String latitude = "0";
	public static String longitude = "0";
	public static String coordNum = "0";
	public static String mapZoom = "0";
	public static String placeName = "";
	public static String runMode = "";
	public static String runWeixin = "0";
	public static String threadNum = "0";
	public static String event = "";
	public static String clike1 = "";
	public static String clike2 = "";
	public static String min35 = "";
	public static String max35 = "";
	public static String min36 = "";
	public static String max36 = "";
	public static String rongcha = "";
	public static String jtMode = "";
	public static long timestamp = 0;
	public static String weixinScroll = "";
	public static String weixinShake = "";
	public static String weixinDao = "0";
	public static String weixinDaoNum = "0";
	public static String weixinGreetNum = "0";
	public static String weixinPReply = "";
	public static String weixinPSend = "";
	public static String weixinTReply = "";
	public static String weixinTAgree = "";
	public static String weixinTGreet = "";
	public static String baiduApiConv = "";
	public static String weixinZhText = "";
	public static String weixinUserList = "";
	public static String weixinIsUser = "";
	public static String weixinUserNum = "";
	public static String weixinPLogin = "";
	public static String weixinPasteLong = "";
	public static String weixinPaste = "";
	public static String weixinListClick = "";
	
	public static String qqRun = "0";
	public static String qqPReply = "";
	public static String miliaoRun = "0";
	public static String miliaoPReply = "";
	public static String miliaoPWoShou = "";
	public static String momoRun = "0";
	public static String momoPReply = "";
	public static String yujianRun = "0";
	public static String yujianPReply = "";
	public static String youjiaRun = "0";
	public static String youjiaPReply = "";
	public static List pointlist = new ArrayList();
	public static List dizhilist = new ArrayList();

	public final List queryRows(String talbe, String selection, String[] selectionArgs,
			String orderBy) {
		List rowValues = null;
		List RetVal = null;
		DbHelper dbhelper = new DbHelper(context, "an_db");
		rowValues = new ArrayList();
		Cursor mycursor = dbhelper.select(talbe, selection, selectionArgs, orderBy);
		if (mycursor == null) {
			dbhelper.close();
		} else {
			mycursor.moveToFirst();
			if (!mycursor.isAfterLast()) {
				try {
					rowValues.add(String.valueOf(mycursor.getInt(0)));
					rowValues.add(mycursor.getString(1));
					rowValues.add(mycursor.getString(2));
					rowValues.add(mycursor.getString(3));
					rowValues.add(mycursor.getString(4));
					rowValues.add(mycursor.getString(5));
					rowValues.add(mycursor.getString(6));
					rowValues.add(mycursor.getString(7));
					rowValues.add(mycursor.getString(8));
					rowValues.add(mycursor.getString(9));
					rowValues.add(mycursor.getString(10));
					rowValues.add(mycursor.getString(11));
					rowValues.add(mycursor.getString(12));
					rowValues.add(mycursor.getString(13));
					rowValues.add(mycursor.getString(14));
					rowValues.add(mycursor.getString(15));
					rowValues.add(mycursor.getString(16));
					rowValues.add(mycursor.getString(17));
					rowValues.add(mycursor.getString(18));
					rowValues.add(mycursor.getString(19));
				} catch (Exception e) {
					Log.e("STable", "myCursor.getString..err");
				}
				mycursor.close();
				dbhelper.close();
				RetVal = rowValues;
			} else {
				mycursor.close();
				dbhelper.close();
			}
		}
		return RetVal;
	}

	
	
	
	public final boolean createTable() {
		boolean bStatus = false;
		DbHelper dbhelper = new DbHelper(context, "an_db");
		StringBuilder sb = new StringBuilder();
		sb.append("CREATE TABLE ").append(tableName).append(" (")
				.append(idColumn).append(" INTEGER primary key autoincrement,  ")
				.append(nameColumn).append(" text,  ").append(textColumn)
				.append(" text)");
		bStatus = dbhelper.CTable(sb.toString());
		if (bStatus) {
			dbhelper.close();
			bStatus = true;
		} else {
			dbhelper.close();
			bStatus = false;
		}
		return bStatus;
	}

	public final boolean execSql(String sqlStr) {
		boolean bStatus = false;
		DbHelper dbhelper = new DbHelper(context, "an_db");
		bStatus = dbhelper.CTable(sqlStr);
		if (bStatus) {
			dbhelper.close();
			bStatus = true;
		} else {
			dbhelper.close();
			bStatus = false;
		}
		return bStatus;
	}

	public final boolean insertRow(String talbe, ContentValues values) {
		boolean bStatus = false;
		DbHelper dbhelper = new DbHelper(context, "an_db");
		long eid = dbhelper.insert(talbe, values);
		dbhelper.close();
		if (eid != -1)
			bStatus = true;
		return bStatus;
	}

	public final boolean updateValue(String key, String jiazhi) {
		boolean bStatus = false;
		DbHelper dbhelper = new DbHelper(context, "an_db");
		String[] values = { key };
		ContentValues cv = new ContentValues();
		cv.put(textColumn, jiazhi);
		bStatus = dbhelper.update(tableName, cv, "name_ = ?", values);
		if (bStatus) {
			dbhelper.close();
			// Keys that only applySetting knows, such as event, get their field set here.
			applySetting(key, jiazhi);
			loadSettings(key);
			if (LorvetixDBSet.uid != null)
				new LorvetixDBSet(context).init(key);
		} else {
			dbhelper.close();
			bStatus = false;
		}
		return bStatus;
	}

	public final String getValue(String key, String val) {
		String RetVal = "";
		try {
			String[] values = { key };
			RetVal = queryValue("name_=?", values, val);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RetVal;
	}

	public final boolean loadSettings(String key) {
		boolean bStatus = false;
		if (key.equals("")) {
			account = queryValue("name_=?", new String[] { "user" }, "");
			uid = queryValue("name_=?", new String[] { "uid" }, "");
			password = queryValue("name_=?", new String[] { "pass" }, "");
			isPassLogin = queryValue("name_=?", new String[] { "ispass" }, "yes");
			autoLogin = queryValue("name_=?", new String[] { "aulogin" }, "yes");
			isOn = queryValue("name_=?", new String[] { "ison" }, "");
			isUpdate = queryValue("name_=?", new String[] { "isupdate" }, "");
			verCun = queryValue("name_=?", new String[] { "vercun" }, "");
			hardware = queryValue("name_=?", new String[] { "hardware" }, "");
			uidMd5 = queryValue("name_=?", new String[] { "uidmd5" }, "");
			screenWidth = queryValue("name_=?", new String[] { "wMetrics" }, "");
			screenHeight = queryValue("name_=?", new String[] { "hMetrics" }, "");
			points = queryValue("name_=?", new String[] { "w_jifen" }, "");
			latitude = queryValue("name_=?", new String[] { "Latitude" }, "0");
			longitude = queryValue("name_=?", new String[] { "Longitude" }, "0");
			runWeixin = queryValue("name_=?", new String[] { "RunWeixin" }, "0");
			if (runWeixin.equals(""))
				runWeixin = "0";
			threadNum = queryValue("name_=?", new String[] { "ThreadNum" }, "0");
			if (threadNum.equals(""))
				threadNum = "0";
			coordNum = queryValue("name_=?", new String[] { "zuobiaonum" }, "0");
			if (coordNum.equals(""))
				coordNum = "0";
			mapZoom = queryValue("name_=?", new String[] { "MapZoom" }, "0");
			if (mapZoom.equals(""))
				mapZoom = "0";
			runMode = queryValue("name_=?", new String[] { "Run" }, "");
			if (runMode.equals(""))
				runMode = "start";
			placeName = queryValue("name_=?", new String[] { "Didian" }, "");
			if (placeName.equals(""))
				placeName = "";
			bStatus = true;
		} else if (key.equals("user")) {
			account = queryValue("name_=?", new String[] { "user" }, "");
			bStatus = true;
		} else if (key.equals("uid")) {
			uid = queryValue("name_=?", new String[] { "uid" }, "");
			bStatus = true;
		} else if (key.equals("pass")) {
			password = queryValue("name_=?", new String[] { "pass" }, "");
			bStatus = true;
		} else if (key.equals("ispass")) {
			isPassLogin = queryValue("name_=?", new String[] { "ispass" }, "yes");
			bStatus = true;
		} else if (key.equals("aulogin")) {
			autoLogin = queryValue("name_=?", new String[] { "aulogin" }, "yes");
			bStatus = true;
		} else if (key.equals("ison")) {
			isOn = queryValue("name_=?", new String[] { "ison" }, "");
			bStatus = true;
		} else if (key.equals("isupdate")) {
			isUpdate = queryValue("name_=?", new String[] { "isupdate" }, "");
			bStatus = true;
		} else if (key.equals("vercun")) {
			verCun = queryValue("name_=?", new String[] { "vercun" }, "");
			bStatus = true;
		} else if (key.equals("hardware")) {
			hardware = queryValue("name_=?", new String[] { "hardware" }, "");
			bStatus = true;
		} else if (key.equals("uidmd5")) {
			uidMd5 = queryValue("name_=?", new String[] { "uidmd5" }, "");
			bStatus = true;
		} else if (key.equals("wMetrics")) {
			screenWidth = queryValue("name_=?", new String[] { "wMetrics" }, "");
			bStatus = true;
		} else if (key.equals("hMetrics")) {
			screenHeight = queryValue("name_=?", new String[] { "hMetrics" }, "");
			bStatus = true;
		} else if (key.equals("w_jifen")) {
			points = queryValue("name_=?", new String[] { "w_jifen" }, "");
			bStatus = true;
		} else if (key.equals("Latitude")) {
			latitude = queryValue("name_=?", new String[] { "Latitude" }, "0");
			bStatus = true;
		} else if (key.equals("Longitude")) {
			longitude = queryValue("name_=?", new String[] { "Longitude" }, "0");
			bStatus = true;
		} else if (key.equals("RunWeixin")) {
			runWeixin = queryValue("name_=?", new String[] { "RunWeixin" }, "0");
			if (runWeixin.equals(""))
				runWeixin = "0";
			bStatus = true;
		} else if (key.equals("ThreadNum")) {
			threadNum = queryValue("name_=?", new String[] { "ThreadNum" }, "0");
			if (threadNum.equals(""))
				threadNum = "0";
			bStatus = true;
		} else if (key.equals("zuobiaonum")) {
			coordNum = queryValue("name_=?", new String[] { "zuobiaonum" }, "0");
			if (coordNum.equals(""))
				coordNum = "0";
			bStatus = true;
		} else if (key.equals("MapZoom")) {
			mapZoom = queryValue("name_=?", new String[] { "MapZoom" }, "0");
			if (mapZoom.equals(""))
				mapZoom = "0";
			bStatus = true;
		} else if (key.equals("Run")) {
			runMode = queryValue("name_=?", new String[] { "Run" }, "");
			if (runMode.equals(""))
				runMode = "start";
			bStatus = true;
		} else if (key.equals("Didian")) {
			placeName = queryValue("name_=?", new String[] { "Didian" }, "");
			if (placeName.equals(""))
				placeName = "";
			bStatus = true;
		} else {
			// any other key reloads every setting
			bStatus = loadSettings("");
		}
		return bStatus;
	}

	public final String saveValue(String key, String jiazhi) {
		boolean bStatus = false;
		String RetVal = "";
		try {
			DbHelper dbhelper = new DbHelper(context, "an_db");
			String[] values = { key };
			ContentValues cv = new ContentValues();
			cv.put(textColumn, jiazhi);
			bStatus = dbhelper.update(tableName, cv, "name_ = ?", values);
			if (bStatus) {
				RetVal = applySetting(key, jiazhi);
				dbhelper.close();
				RetVal = jiazhi;
			} else
				dbhelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return RetVal;
	}// saveValue

}
