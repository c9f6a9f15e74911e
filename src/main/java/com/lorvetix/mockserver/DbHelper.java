package com.lorvetix.mockserver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvetix.mock.LorvetixDB;

/**
 * The main part's names for LorvetixDB, opened the same way (version 1).
 */
public class DbHelper extends LorvetixDB {
	public DbHelper(Context context, String name) {
		super(context, name, 1);
	}

	public Cursor query2(String table, String selection, String[] args, String orderBy) {
		return select(table, null, selection, args, null, null, orderBy);
	}

	public long insert2(String table, ContentValues values) {
		return insert(table, null, values);
	}

	public boolean update2(String table, ContentValues values, String where, String[] args) {
		return update(table, values, where, args);
	}

	public boolean delete2(String table, String where, String[] args) {
		return delete(table, where, args);
	}

	public boolean createTable(String sql) {
		return CTable(sql);
	}
}
