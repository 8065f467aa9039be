/*
 * Opens the SQLite database named happy at version 1 and creates the yuqing table that Dao_YuQing
 * reads and writes.
 */
package com.elnevo.syyq.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OperHelper extends SQLiteOpenHelper {

		
	public OperHelper(Context context) {
		super(context, "happy", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		db.execSQL("CREATE TABLE IF NOT EXISTS yuqing(id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "username VARCHAR(50), "
				+ "lishi VARCHAR(500))");
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops the table and rebuilds it empty, so stored entries are lost.
		db.execSQL("DROP TABLE IF EXISTS yuqing");
		onCreate(db);
	}

}
