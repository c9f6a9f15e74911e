package com.lorvetix.mockserver;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lorvetix.mock.LorvetixDB;

/**
 * LorvetixDB opened at version 1, with shorter select and insert calls for the main part.
 */
public class DbHelper extends LorvetixDB {
	public DbHelper(Context context, String name) {
		super(context, name, 1);
	}

	public Cursor select(String table, String selection, String[] args, String orderBy) {
		return select(table, null, selection, args, null, null, orderBy);
	}

	public long insert(String table, ContentValues values) {
		return insert(table, null, values);
	}
}
