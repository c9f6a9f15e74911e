/*
 * Wraps SQLiteOpenHelper so callers can create and drop tables, query, insert, update and delete
 * in a database whose name and version the caller supplies. Each method opens the database, runs
 * one operation, and turns any exception into a log entry plus a failure value: false, -1 or null.
 */
package com.lorvetix.mock;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class LorvetixDB extends SQLiteOpenHelper {
	
	/*constructor*/
	public LorvetixDB(Context context,String DATABASE_NAME,int DATABASE_VERSION) {
		// A null cursor factory means the platform's default cursors are used.
		super(context,DATABASE_NAME,null, DATABASE_VERSION);
	}

	/**
	 * Creates no tables; tables only appear later through CTable.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * Runs when the version passed in rises: it drops one fixed table name and recreates nothing,
	 * and any error is only logged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion) {
		try {
			String sql="DROP TABLE IF EXISTS 表名称"; //一条SQL语句 
			db.execSQL(sql); 
		}
		catch(Exception err) {
			Log.e("onUpgrade", err.toString());
		}
	}
 

	/*
	 * TABLE_NAME 是一个表格名称，用来删除表
	 * */
	public boolean DTable(String TABLE_NAME) { //成功返回TRUE 不成功返回 FALSE
		try {
			SQLiteDatabase db =this.getWritableDatabase();
			// The name is joined into the SQL text, so it must be a bare identifier; IF EXISTS
			// makes dropping a missing table still return true.
			String sql="DROP TABLE IF EXISTS "+TABLE_NAME; //一条SQL语句
			db.execSQL(sql);
			return true;
		}
		catch(Exception err) {
			Log.e("DTable", err.toString());
			return false;
		}
	}
	
	/*
	 * CTsql 是CREATE TABLE SQL语句
	 * 此类方法为打开数据库，执行任意SQL语句
	 * */
	public boolean CTable(String CTsql) { //成功返回TRUE 不成功返回 FALSE
		try {
			SQLiteDatabase db =this.getWritableDatabase();
			// Runs any single statement, not only CREATE TABLE; creating a table that already
			// exists throws, so the result is false.
			db.execSQL(CTsql);
			return true;
		}
		catch(Exception err) {
			Log.e("CTable", err.toString());
			return false;
		}
	}
	/*
	 * 游标尽量一次使用一次关闭
	 * */
	public Cursor select(String TName,String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String orderBy) {
		try {
			SQLiteDatabase db =this.getReadableDatabase();
			// The caller owns the returned cursor and must close it; null means the query threw,
			// for example because the table is missing.
			return db.query(TName,columns, selection, selectionArgs, groupBy, having, orderBy);
		}
		catch(Exception err) {
			Log.e("select", err.toString());
			return null;
		}
 
	}
 
	public long insert(String table, String nullColumnHack,
			ContentValues values) {
		try {
			SQLiteDatabase db =this.getWritableDatabase();
			// SQLiteDatabase.insert itself returns -1 on failure, the same value the catch
			// returns.
			return db.insert(table, nullColumnHack, values);
		}
		catch(Exception err) {
			Log.e("insert", err.toString());
			return -1;
		}
	}
	/*
	 * String table 是表名称
	 * String whereClause  是自定义SQL语句 //例如：auth_code=?
	 * String[] whereArgs 是若干参数   //例如： String [] args = {"7FGPC"};
	 * 
	 * String whereClause   与 String[] whereArgs
	 * 一起等效于 String sql="auth_code='7FGPC'"; 配合.会自动转换'
	 * */
	
	//删除 delete
	public boolean delete(String table,String whereClause,
			String[] whereArgs) {
		try {
			SQLiteDatabase db =this.getWritableDatabase();
			// The affected-row count is discarded, so true only means nothing threw; a where
			// clause that matches no rows still returns true.
			db.delete(table, whereClause, whereArgs);
			return true;
		}
		catch(Exception err) {
			Log.e("delete", err.toString());
			return false;
		}
	}
	//这是自定义更新，更新多条数据
	public boolean update(String table, ContentValues values,String whereClause, String[] whereArgs) {
		try {
			SQLiteDatabase db =this.getWritableDatabase();
			// As with delete, this returns true even when no row matched.
			db.update(table, values,whereClause,whereArgs);
			return true;
		}
		catch(Exception err) {
			Log.e("update", err.toString());
			return false;
		}
	}

}
