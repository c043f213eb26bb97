/*
 * Reads car brand rows from the local SQLite table brandsdata and turns each row into a
 * CarsEntity. getCars returns the level 1 rows, and getCarsType returns the level 2 rows whose pid
 * matches the given id. Both methods open the database through DatabaseProvider into the static db
 * field and walk the cursor from the first row to past the last. They close the cursor and the
 * database in finally, so each call opens and closes its own connection. An error while reading is
 * logged, and the rows read up to that point are returned.
 */
package com.talvifen.android.jocmgrtwo.entity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.talvifen.android.frameworks.db.DatabaseProvider;
import com.talvifen.android.frameworks.util.Log;

import java.util.ArrayList;
import java.util.List;

public class CarsTypeDao {
	/**
	 * Holds the connection of the latest call. Each method assigns it before querying and closes
	 * it in finally, so it is not open between calls.
	 */
	static SQLiteDatabase db;
	private static final String TAG = "CarsTypeDao";

	 /**
	 * 获取一级品牌
	 */
	 public static List<CarsEntity> getCars(Context context) {
		 List<CarsEntity> listCars = new ArrayList<CarsEntity>();
		 	db = DatabaseProvider.openDatabase(context);
		 	  // Filters only on level, with no pid condition, so every top-level brand is
		 	  // returned.
		 	  String sql = "Select * From MAIN.[brandsdata] where level = 1";  
		        // The query runs before the try block, so an exception thrown here reaches the
		        // caller instead of the catch below.
		        Cursor cursor = db.rawQuery(sql,null);  
		        try {  
		            // On an empty result isAfterLast is true at once, so the loop is skipped and
		            // an empty list is returned.
		            cursor.moveToFirst();  
		            while (!cursor.isAfterLast()) {  
		            	   int _id = cursor.getInt(cursor.getColumnIndex("_id"));
		            	   String sid = cursor.getString(cursor.getColumnIndex("sid"));
		            	   String name = cursor.getString(cursor.getColumnIndex("name"));
		            	   String img = cursor.getString(cursor.getColumnIndex("img"));
		            	   String fletter = cursor.getString(cursor.getColumnIndex("fletter"));
		            	   String level = cursor.getString(cursor.getColumnIndex("level"));
		            	   String pid = cursor.getString(cursor.getColumnIndex("pid"));
		            	   Log.e(TAG, "name = "+ name);
		                   // The arguments follow the column order read above: _id, sid, name,
		                   // img, fletter, level, pid.
		                   CarsEntity cars = new CarsEntity(_id,sid, name,img,fletter,level,pid);
		                   listCars.add(cars);  
		                   cursor.moveToNext();
		            }  
		        } catch (Exception e) {
		        	// Any exception thrown inside the loop ends the walk, and listCars keeps the
		        	// entities added before the failure.
		        	Log.e("TAG", "ERROR(查询主动通知所有类型) =" + e.getMessage());
		        }finally{
		            if(cursor != null){
		                cursor.close();
		            }  
		            db.close();  
		        }
		 return listCars;
	 }
	 
	 /**
	 * 获取二级分类
	 */
	public static List<CarsEntity> getCarsType(Context context,String id) {
		 List<CarsEntity> listCarsType = new ArrayList<CarsEntity>();
		 	db = DatabaseProvider.openDatabase(context);
		 	  // The pid is bound through the ? placeholder and not built into the SQL text. For
		 	  // example, an id of "12" returns the level 2 rows whose pid is 12.
		 	  String sql = "Select * From MAIN.[brandsdata] where pid = ? and level = 2";  
		        // String.valueOf on a null id yields the text "null", which is then bound as the
		        // pid.
		        Cursor cursor = db.rawQuery(sql,new String[] { String.valueOf(id) });  
		        try {  
		            cursor.moveToFirst();  
		            while (!cursor.isAfterLast()) {  
		            	   int _id = cursor.getInt(cursor.getColumnIndex("_id"));
		            	   String sid = cursor.getString(cursor.getColumnIndex("sid"));
		            	   String name = cursor.getString(cursor.getColumnIndex("name"));
		            	   String img = cursor.getString(cursor.getColumnIndex("img"));
		            	   String fletter = cursor.getString(cursor.getColumnIndex("fletter"));
		            	   String level = cursor.getString(cursor.getColumnIndex("level"));
		            	   String pid = cursor.getString(cursor.getColumnIndex("pid"));
		            	   Log.e(TAG, "name = "+ name);
		                   CarsEntity cars = new CarsEntity(_id,sid, name,img,fletter,level,pid);
		                   listCarsType.add(cars);  
		                   cursor.moveToNext();
		            }  
		        } catch (Exception e) {
		        	Log.e("TAG", "ERROR(查询主动通知所有类型) =" + e.getMessage());
		        }finally{
		            if(cursor != null){
		                cursor.close();
		            }  
		            db.close();  
		        }
		 return listCarsType;
	}
}
