/*
 * Stores and reads per-user string entries in the yuqing table that OperHelper creates. add keeps
 * each username and lishi pair unique: it first counts matching rows with selectByusername and
 * inserts only when the count is zero. selectAll returns every entry for one user, and deleteAll
 * removes them all.
 */
package com.elnevo.syyq.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elnevo.syyq.empty.User_Lishi;

import java.util.ArrayList;
import java.util.List;

public class Dao_YuQing {
	
	private OperHelper helper;
	
	/**
	 * selectAll clears and refills this single list and returns it, so a list obtained from an
	 * earlier call changes on the next call.
	 */
	ArrayList<User_Lishi> home_list=new ArrayList<User_Lishi>();
	ArrayList<User_Lishi> report_list=new ArrayList<User_Lishi>();
	
	Context context;
	public Dao_YuQing(Context context) {
		this.context=context;
		helper=new OperHelper(context);
	}
	
	public void add(String username,String lishi){
		
		SQLiteDatabase db=helper.getWritableDatabase();
		int num=selectByusername(username,lishi);
		if(num==0){
			// NULL in the id column lets the autoincrement key assign the id. The two values
			// follow the table's column order, username and then lishi.
			db.execSQL("INSERT INTO yuqing VALUES (NULL,?,?)", new String[]{username,lishi});
		}
		db.close();
		
	}
	
	public int selectByusername(String username,String lishi){
		
		int num=0;
		SQLiteDatabase db=helper.getWritableDatabase();
		Cursor cursor=db.rawQuery("select * from yuqing where username=? and lishi=?", new String[]{username,lishi});
		if(cursor!=null){
			// Stepping through the cursor counts the matching rows; add treats any nonzero count
			// as already stored.
			while(cursor.moveToNext()){
				num++;
			}
		}
		return num;
	}
	
	public List<User_Lishi> selectAll(String username){
		home_list.clear();
		SQLiteDatabase db=helper.getWritableDatabase();
		Cursor cursor=db.rawQuery("select * from yuqing where username=?", new String[]{username});
		if(cursor!=null){
			while(cursor.moveToNext()){
				String r_username=cursor.getString(cursor.getColumnIndex("username"));
				String r_lishi=cursor.getString(cursor.getColumnIndex("lishi"));
				home_list.add(new User_Lishi(r_username, r_lishi));
			}
		}
		db.close();
		return home_list;
	}
	
	public void deleteAll(String username){
		SQLiteDatabase db=helper.getWritableDatabase();
		db.execSQL("delete from yuqing where username=?", new String[]{username});
		db.close();
	}

}
