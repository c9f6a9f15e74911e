/*
 * Stores application settings as name/value rows in a setini table of the an_db database and
 * mirrors them into public static fields. STable reads the text_ value of the first row whose
 * name_ matches and inserts the supplied default when none exists. init reloads one named field
 * or, for any other name, every known field. Writes go through ITable, ETable, SetIniName and
 * delete, and most of them call init afterwards so the static copies follow the table. Each method
 * opens its own LorvetixDB helper and closes it before returning.
 */
package com.lorvetix.mock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Point;
import android.util.Log;

import com.lorvetix.mockserver.SettingsStore;

import java.util.ArrayList;
import java.util.List;

public class LorvetixDBSet {
  /**
   * Static cache of setini values filled by init, shared by every instance and by any code that
   * reads these fields.
   */
  public static String user;
  public static String uid;
  public static String pass;
  public static String ispass;
  public static String aulogin;
  public static String ison;
  public static String isupdate;
  public static String vercun;
  public static String hardware;
  public static String uidmd5;
  public static String wMetrics="";
  public static String hMetrics="";
  public static String w_jifen;
  public static String Didian = "";
  public static String Latitude = "0";
  public static String Longitude = "0";
  public static String MapZoom = "0";
  public static String Run = "";
  public static String RunWeixin = "0";
  public static String zuobiaonum = "0";
  public static List<Point> pointlist = new ArrayList<>();//全局坐标，暂时存储到内存中
  public static List<String> dizhilist = new ArrayList<>();//全局坐标地址，暂时存储到内存中

  //全局参数装载

  public static String event="";
  public static String clike1="";
  public static String clike2="";
  public static String min35="";
  public static String max35="";
  public static String min36="";
  public static String max36="";
  public static String rongcha="";
  public static String jtmode="";
  public static long weixindao=0;
  public static String weixin_shenye="";
  public static String weixin_zhendong="";
  public static String weixin_dao="0";
  public static String weixin_dao_num="0";
  public static String weixin_zhaohu_num="0";
  public static String weixin_pfanhui="";
  public static String weixin_pfasong="";
  public static String weixin_tfanhui="";
  public static String weixin_ttongyi="";
  public static String weixin_tzhaohu="";

  public static String baiduapiconv="";

  /**
   * Schema of the key/value table: id_ is an autoincrement key, name_ is the lookup key, and text_
   * is the value at column index 2, which STable reads by position.
   */
  String TABLE_NAME = "setini";
  String FIELD_id = "id_";
  String FIELD_NAME ="name_";
  String FIELD_TEXT ="text_";
  Context context;

  public LorvetixDBSet(Context context) {
    this.context = context;
  }

  public boolean CTable(){ //建立一个setini表格
    // Every method builds its own helper with the same name and version 1; passing a higher
    // version would trigger the helper's onUpgrade.
    LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
    String CTsql = "CREATE TABLE "+ TABLE_NAME +" (" + FIELD_id + " INTEGER primary key autoincrement,  " +
            FIELD_NAME + " text,  " +
            FIELD_TEXT + " text)";
    // Plain CREATE TABLE, so a second call fails because the table exists and returns false; both
    // branches close the helper.
    if(myToDoDB.CTable(CTsql)){ myToDoDB.close();return true; }else{ myToDoDB.close();return false; }
  }

  public boolean CTable(String cstr){
    LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
    // Runs the caller's statement through the same helper; any single SQL statement is accepted.
    if(myToDoDB.CTable(cstr)){ myToDoDB.close();return true; }else{ myToDoDB.close();return false; }
  }

  /**
   * A known key reloads only its own field and returns; any other name, including "", falls
   * through to reload every field. The method returns true on every path, so the result says
   * nothing about whether a read worked.
   */
  public boolean init(String name_) {
    if (name_.equals("user")){
      String[] selectionArgs = {"user"};
      String selection = FIELD_NAME+"=?";
      user = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("uid")){
      String[] selectionArgs = {"uid"};
      String selection = FIELD_NAME+"=?";
      uid = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("pass")){
      String[] selectionArgs = {"pass"};
      String selection = FIELD_NAME+"=?";
      pass = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("ispass")){
      String[] selectionArgs = {"ispass"};
      String selection = FIELD_NAME+"=?";
      // "yes" is only the value stored when the row is missing; see STable for what the field
      // receives on that first call.
      ispass = STable(selection,selectionArgs,"yes");
      return true;
    }
    if (name_.equals("aulogin")){
      String[] selectionArgs = {"aulogin"};
      String selection = FIELD_NAME+"=?";
      aulogin = STable(selection,selectionArgs,"yes");
      return true;
    }
    if (name_.equals("ison")){
      String[] selectionArgs = {"ison"};
      String selection = FIELD_NAME+"=?";
      ison = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("isupdate")){
      String[] selectionArgs = {"isupdate"};
      String selection = FIELD_NAME+"=?";
      isupdate = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("vercun")){
      String[] selectionArgs = {"vercun"};
      String selection = FIELD_NAME+"=?";
      vercun = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("hardware")){
      String[] selectionArgs = {"hardware"};
      String selection = FIELD_NAME+"=?";
      hardware = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("uidmd5")){
      String[] selectionArgs = {"uidmd5"};
      String selection = FIELD_NAME+"=?";
      uidmd5 = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("wMetrics")){
      String[] selectionArgs = {"wMetrics"};
      String selection = FIELD_NAME+"=?";
      wMetrics = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("hMetrics")){
      String[] selectionArgs = {"hMetrics"};
      String selection = FIELD_NAME+"=?";
      hMetrics = STable(selection,selectionArgs,"");
      return true;
    }
    if (name_.equals("w_jifen")){
      String[] selectionArgs = {"w_jifen"};
      String selection = FIELD_NAME+"=?";
      w_jifen = STable(selection,selectionArgs,"");
      return true;
    }

    if (name_.equals("Latitude")){ //纬度
      String[] selectionArgs = {"Latitude"};
      String selection = FIELD_NAME+"=?";
      // Latitude and Longitude keep whatever STable returns, including "" when the row is first
      // created, because no replacement follows.
      Latitude = STable(selection,selectionArgs,"0");
      return true;
    }
    if (name_.equals("Longitude")){ //经度
      String[] selectionArgs = {"Longitude"};
      String selection = FIELD_NAME+"=?";
      Longitude = STable(selection,selectionArgs,"0");
      return true;
    }
    if (name_.equals("RunWeixin")){ //是否启用微信
      String[] selectionArgs = {"RunWeixin"};
      String selection = FIELD_NAME+"=?";
      RunWeixin = STable(selection,selectionArgs,"0");
      // STable returns "" when it has just created the row, so this puts back the intended "0".
      if(RunWeixin.equals("")){
        RunWeixin = "0";
      }
      return true;
    }
    if (name_.equals("zuobiaonum")){ //坐标数量
      String[] selectionArgs = {"zuobiaonum"};
      String selection = FIELD_NAME+"=?";
      zuobiaonum = STable(selection,selectionArgs,"0");
      if(zuobiaonum.equals("")){
        zuobiaonum = "0";
      }
      return true;
    }
    if (name_.equals("MapZoom")){       //当前Map层级
      String[] selectionArgs = {"MapZoom"};
      String selection = FIELD_NAME+"=?";
      MapZoom = STable(selection,selectionArgs,"0");
      if(MapZoom.equals("")){
        MapZoom = "0";
      }
      return true;
    }
    if (name_.equals("Run")){            //运行状态，默认 start
      String[] selectionArgs = {"Run"};
      String selection = FIELD_NAME+"=?";
      Run = STable(selection,selectionArgs,"");
      // An empty stored value and a newly created row both end up as "start" here.
      if(Run.equals("")){
        Run = "start";
      }
      return true;
    }
    if (name_.equals("Didian")){  //当前经纬度的具体地址名称
      String[] selectionArgs = {"Didian"};
      String selection = FIELD_NAME+"=?";
      Didian = STable(selection,selectionArgs,"");
      if(Didian.equals("")){
        Didian = "";
      }
      return true;
    }

    //会初始化全局建表字段

    String[] selectionArgs = {"user"};
    String selection = FIELD_NAME+"=?";
    user = STable(selection,selectionArgs,"");
    selectionArgs = new String[]{ "uid" };
    selection = FIELD_NAME+"=?";
    uid = STable(selection,selectionArgs,"");
    selectionArgs = new String[]{ "pass" };
    selection = FIELD_NAME+"=?";
    pass = STable(selection,selectionArgs,"");

    selectionArgs = new String[]{ "ispass" };
    selection = FIELD_NAME+"=?";
    // First-load trace: the row is missing, so ITable stores "yes" and its nested reload sets
    // ispass to "yes". This assignment then overwrites it with the "" that STable returns, and the
    // stored "yes" only shows up on the next reload.
    ispass = STable(selection,selectionArgs,"yes");

    selectionArgs = new String[]{ "aulogin" };
    selection = FIELD_NAME+"=?";
    aulogin = STable(selection,selectionArgs,"yes");

    selectionArgs = new String[]{ "ison" };
    selection = FIELD_NAME+"=?";
    ison = STable(selection,selectionArgs,"");

    selectionArgs = new String[]{ "isupdate" };
    selection = FIELD_NAME+"=?";
    isupdate = STable(selection,selectionArgs,"");

    selectionArgs = new String[]{ "vercun" };
    selection = FIELD_NAME+"=?";
    vercun = STable(selection,selectionArgs,"");

    selectionArgs = new String[]{ "hardware" };
    selection = FIELD_NAME+"=?";
    hardware = STable(selection,selectionArgs,"");

    selectionArgs = new String[]{ "uidmd5" };
    selection = FIELD_NAME+"=?";
    uidmd5 = STable(selection,selectionArgs,"");

    selectionArgs = new String[]{ "wMetrics" };
    selection = FIELD_NAME+"=?";
    wMetrics = STable(selection,selectionArgs,"");

    selectionArgs = new String[]{ "hMetrics" };
    selection = FIELD_NAME+"=?";
    hMetrics = STable(selection, selectionArgs, "");

    selectionArgs = new String[]{ "w_jifen" };
    selection = FIELD_NAME+"=?";
    w_jifen = STable(selection,selectionArgs,"");

    selectionArgs = new String[]{ "Latitude" }; //纬度
    selection = FIELD_NAME+"=?";
    Latitude = STable(selection,selectionArgs,"0");

    selectionArgs = new String[]{ "Longitude" }; //经度
    selection = FIELD_NAME+"=?";
    Longitude = STable(selection,selectionArgs,"0");

    selectionArgs = new String[]{ "RunWeixin" }; //是否启用微信
    selection = FIELD_NAME+"=?";
    RunWeixin = STable(selection,selectionArgs,"0");
    if(RunWeixin.equals("")){
      RunWeixin = "0";
    }

	selectionArgs = new String[]{ "zuobiaonum" }; //坐标数量
    selection = FIELD_NAME+"=?";
    zuobiaonum = STable(selection,selectionArgs,"0");
	if(zuobiaonum.equals("")){
      zuobiaonum = "0";
    }
	
	
    selectionArgs = new String[]{ "MapZoom" }; //当前Map层级
    selection = FIELD_NAME+"=?";
    MapZoom = STable(selection,selectionArgs,"0");
	if(MapZoom.equals("")){
      MapZoom = "0";
    }
	
	
    selectionArgs = new String[]{ "Run" }; //运行状态，默认 start
    selection = FIELD_NAME+"=?";
    Run = STable(selection,selectionArgs,"");
	if(Run.equals("")){
      Run = "start";
    }
	
    selectionArgs = new String[]{ "Didian" }; //当前经纬度的具体地址名称
    selection = FIELD_NAME+"=?";
    Didian = STable(selection,selectionArgs,"");
	if(Didian.equals("")){
      Didian = "";
    }


    return true;
  }

	/**
	 * Inserts without checking for an existing row, so the same name can appear twice; STable then
	 * reads whichever matching row the query returns first.
	 */
	public boolean ITable(String name_, String text_) { //插入简单的一条数据
		LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
		ContentValues cv = new ContentValues();
		cv.put(FIELD_NAME, name_);
		cv.put(FIELD_TEXT, text_);
		long rowId = myToDoDB.insert(TABLE_NAME, null, cv);
		myToDoDB.close();
		if (rowId!=-1){
			// A successful insert triggers a full reload of the static fields.
			init("");
			return true;
		}else{ return false; }
	}

	/**
	 * Writes to any table and leaves the static fields untouched.
	 */
	public boolean ITable(String table, ContentValues cv) { //插入自定义数组的数据
		LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
		long rowId = myToDoDB.insert(table, null, cv); //插入一条数据语句
		myToDoDB.close();
		if (rowId!=-1){ return true; }else{ return false; }
	}

	public boolean ETable(String name_, String text_) {	// 更新单条内容
		LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
		String where = FIELD_NAME+" = ?";
		String[] whereValue = new String[] {name_};
		ContentValues cv = new ContentValues();
		cv.put(FIELD_TEXT,text_);
		// Reloads only the field named name_; when SettingsStore.uid is set, it also calls
		// loadSettings for the same name. Because update reports true even when no row matched, a
		// missing known key ends up with its default inserted by init, not text_.
		if( myToDoDB.update(TABLE_NAME, cv,where, whereValue) ){ myToDoDB.close();init(name_); if (SettingsStore.uid != null) new SettingsStore(context).loadSettings(name_); return true; }else{myToDoDB.close();return false;}
	}

	public boolean delete(String name_) { //删除 delete
		LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
		String where = FIELD_NAME+" = ?";
		String[] whereValue = new String[] {name_};
		// The full reload after deleting recreates any known key with its default; for example,
		// deleting "Run" leaves a new Run row with text_ "" and sets Run to "start".
		if( myToDoDB.delete(TABLE_NAME, where, whereValue) ){ myToDoDB.close(); init("");return true; }else{myToDoDB.close();return false;}
	}

	public boolean DTable(String TABLE_NAME) { //删除表格
		LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
		// The parameter shadows the table-name field, so any table can be dropped. If setini
		// itself is dropped, every query in the following init("") fails, and each field gets ""
		// unless init substitutes a default.
		if( myToDoDB.DTable(TABLE_NAME) ){ myToDoDB.close(); init("");return true; }else{myToDoDB.close();return false;}
	}

	//默认读名称为name_字段的text_内容
	public String GetIniName(String FieldName,String Moren) {
		String iniText;
		try {
			String[] selectionArgs = {FieldName};
			String selection = FIELD_NAME + "=?";
			// Returns "" rather than Moren on the call that first creates the key, because STable
			// stores the default but returns "".
			iniText = STable(selection, selectionArgs, Moren);
		}catch (Exception e){
			e.printStackTrace();
			iniText = "";
		}
		return  iniText;
	}

	//默认写名称为name_字段的text_内容
	public String SetIniName(String FieldName,String Text) {
		String iniText;
		try {
			LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
			String where = FIELD_NAME + " = ?";
			String[] whereValue = new String[]{FieldName};
			ContentValues cv = new ContentValues();
			cv.put(FIELD_TEXT, Text);
			// Returns Text whenever update reports success, which includes a name with no row, and
			// does not refresh the static fields.
			if (myToDoDB.update(TABLE_NAME, cv, where, whereValue)) {
				myToDoDB.close();
				iniText = Text;
			} else {
				myToDoDB.close();
				iniText = "";
			}
			return iniText;
		}catch (Exception e){
			e.printStackTrace();
			iniText = "";
		}
		// Reached only after an exception.
		iniText = "";
		return  iniText;
	}
	
	// 默认读名称为name_字段的text_内容
	public String STable(String selection,String[] selectionArgs,String moren) {
		// Reads the first matching row. When no row matches or the query fails, it inserts
		// selectionArgs[0] with moren and returns "" rather than moren, so selectionArgs must hold
		// the name in its first slot.
		LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
		Cursor myCursor = myToDoDB.select(TABLE_NAME, null, selection, selectionArgs,null, null, null);
		if (myCursor==null) {
			// A null cursor means the query threw, for example because setini does not exist; in
			// that case the insert fails too.
			ITable(selectionArgs[0], moren);
			myToDoDB.close();
			return "";
		} else {
			myCursor.moveToFirst();
			if (!myCursor.isAfterLast()) {
				// Index 2 is text_ in the table built by CTable().
				String data = myCursor.getString(2);
				myCursor.close();
				myToDoDB.close();
				return data;
			} else {
				ITable(selectionArgs[0], moren);
				myCursor.close();
				myToDoDB.close();
				return "";
			}
		}
	}

	/**
	 * Returns the first row of any query as up to 20 strings, or null when the query failed or
	 * matched nothing. If the row has fewer columns, the first failing read is logged and the list
	 * keeps only the values added before it.
	 */
	public List<String> GetListTable(String TName,String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
		LorvetixDB myToDoDB = new LorvetixDB(context, "an_db", 1);
		List<String> lists = new ArrayList<>();
		Cursor myCursor = myToDoDB.select(TName,columns, selection, selectionArgs, groupBy, having, orderBy);
		if (myCursor==null) {
			myToDoDB.close();
			lists = null;
			return lists;
		} else {
			myCursor.moveToFirst();
			if (!myCursor.isAfterLast()) {
				try {
					// Column 0 is read as an integer and then turned into text; for example, 7
					// becomes "7".
					lists.add(String.valueOf(myCursor.getInt(0)));
					lists.add(myCursor.getString(1));
					lists.add(myCursor.getString(2));
					lists.add(myCursor.getString(3));
					lists.add(myCursor.getString(4));
					lists.add(myCursor.getString(5));
					lists.add(myCursor.getString(6));
					lists.add(myCursor.getString(7));
					lists.add(myCursor.getString(8));
					lists.add(myCursor.getString(9));
					lists.add(myCursor.getString(10));
					lists.add(myCursor.getString(11));
					lists.add(myCursor.getString(12));
					lists.add(myCursor.getString(13));
					lists.add(myCursor.getString(14));
					lists.add(myCursor.getString(15));
					lists.add(myCursor.getString(16));
					lists.add(myCursor.getString(17));
					lists.add(myCursor.getString(18));
					lists.add(myCursor.getString(19));
				}catch (Exception err2){
					Log.e("STable","myCursor.getString..err");
				}
				myCursor.close();
				myToDoDB.close();
				return lists;
			} else {
				myCursor.close();
				myToDoDB.close();
				lists = null;
				return lists;
			}
		}
	}

}
