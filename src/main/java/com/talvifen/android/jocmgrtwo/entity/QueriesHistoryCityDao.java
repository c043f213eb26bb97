/*
 * Keeps a history of the city chosen for each licence plate in the queries_history_city table,
 * using static methods that each open a DatabaseProvider, run one SQL string built by
 * concatenation, then close it. insertCity calls getInsertORUpdate and deleteCity first, so a
 * plate keeps a single row holding its latest province and city id. getCity reads the whole table
 * back as entities, highest id first. Text values pass through escapeSql before being spliced into
 * the SQL.
 */
package com.talvifen.android.jocmgrtwo.entity;

import android.content.Context;
import android.database.Cursor;

import com.talvifen.android.frameworks.db.DatabaseProvider;
import com.talvifen.android.frameworks.util.Log;

import java.util.ArrayList;
import java.util.List;

public class QueriesHistoryCityDao {
	/**
	 * Shared by every method, and each call replaces it with a new provider, so a nested call such
	 * as deleteCity inside insertCity leaves its own provider here for the caller's later steps.
	 */
	private static DatabaseProvider db;
	private static final String TAG="QueriesHistoryCityDao";
	/**
	 * 将城市写入
	 * @param context		上下文对象
	 * @param licensePlateNumber_tmp	车牌号
	 * @param province_tmp	省份
	 * @param citys_id_tmp	城市id
	 */

	
	public static void insertCity(Context context,String licensePlateNumber_tmp,String province_tmp,
			int citys_id_tmp) {
		db = new DatabaseProvider(context);
		db.getWritableDatabase();
		/**查询插入和更新*/
		List<QueriesHistoryCityEntity> list = QueriesHistoryCityDao.getInsertORUpdate(context,licensePlateNumber_tmp);
		Log.e(TAG, "list.size() = "+list.size());
		if(list.size()>0){
			/**删除当前车牌的数据*/
			QueriesHistoryCityDao.deleteCity(context, licensePlateNumber_tmp);
		}
		
		// citys_id is quoted like the text columns; for example plate a'1, province p and city 5
		// give values ('a''1','p','5').
		String sql = "insert into queries_history_city (licensePlateNumber,province,citys_id) values ('"
				+ escapeSql(licensePlateNumber_tmp)+ "','"
				+escapeSql(province_tmp)+ "','"
				+citys_id_tmp+ "')";
		Log.e(TAG, "sql = "+sql);
		db.execSQL(sql);
		db.closeDatabase();
	}
	
	/**
	 * 获取所有查询过的历史城市，封装成list集合
	 * 
	 * @param context
	 *            上下文对象
	 * @return 历史城市的list
	 */
	public static List<QueriesHistoryCityEntity> getCity(Context context) {
		List<QueriesHistoryCityEntity> listItems = new ArrayList<QueriesHistoryCityEntity>();
		db = new DatabaseProvider(context);
		String sql = "Select * From queries_history_city order by id desc";
		Cursor cursor = db.rawQuery(sql, null);

		try {
			/** Cursor.moveToFirst() 方法让游标从头开始。 */
			cursor.moveToFirst();
			// On an empty result moveToFirst leaves the cursor past the last row, so the loop is
			// skipped and an empty list is returned.
			while (!cursor.isAfterLast()) {
				/**
				 * Put sth in here(得到查询到的数据)
				 * Cursor.moveToFirst()已经查询到了一组数据Cursor.moveToNext()继续查询每一组数据。
				 */
				int id = cursor.getInt(cursor.getColumnIndex("id"));
				String licensePlate = cursor.getString(cursor.getColumnIndex("licensePlateNumber"));
				String province = cursor.getString(cursor.getColumnIndex("province"));
				int citys_id = cursor.getInt(cursor.getColumnIndex("citys_id"));
	
				Log.e(TAG, "licensePlateNumber_tmp = "+licensePlate);
				/**从整个取出的数据后添加到链表里*/
				QueriesHistoryCityEntity queriesHistoryCity=new QueriesHistoryCityEntity(id,
						licensePlate,province,citys_id);
				listItems.add(queriesHistoryCity);
				/** Cursor.moveToNext() 方法让游标从下一个开始 */
				cursor.moveToNext();

			}
		} catch (Exception e) {
			// A failure while reading is only logged; the rows gathered before it are still
			// returned.
			Log.e("TAG", "ERROR(查询主动通知所有类型) =" + e.getMessage());
		} finally {
			if (cursor != null) {
				// 自动关闭清理游标避免内存泄露
				cursor.close();
			}
			db.closeDatabase();
		}
		return listItems;

	}
	/**
	 * 查询是插入还是更新
	 * @param context
	 * @param licensePlateNumber_tmp
	 * @return 该车牌已有的记录
	 */
	public static List<QueriesHistoryCityEntity> getInsertORUpdate(Context context,String licensePlateNumber_tmp) {
		
		List<QueriesHistoryCityEntity> listItems = new ArrayList<QueriesHistoryCityEntity>();
		db = new DatabaseProvider(context);
		// Exact match on the escaped plate; a null plate matches rows stored as the text null.
		String sql = "Select * From queries_history_city where licensePlateNumber='"+escapeSql(licensePlateNumber_tmp)+"'";
		Cursor cursor = db.rawQuery(sql, null);

		try {
			if (cursor != null) {
				/** Cursor.moveToFirst() 方法让游标从头开始。 */
				cursor.moveToFirst();
				while (!cursor.isAfterLast()) {
					/**
					 * Put sth in here(得到查询到的数据)
					 * Cursor.moveToFirst()已经查询到了一组数据Cursor.moveToNext()继续查询每一组数据。
					 */
					int id = cursor.getInt(cursor.getColumnIndex("id"));
					String licensePlate = cursor.getString(cursor.getColumnIndex("licensePlateNumber"));
					String province = cursor.getString(cursor.getColumnIndex("province"));
					int citys_id = cursor.getInt(cursor.getColumnIndex("citys_id"));
		
					Log.e(TAG, "licensePlateNumber_tmp = "+licensePlate);
					/**从整个取出的数据后添加到链表里*/
					QueriesHistoryCityEntity queriesHistoryCity=new QueriesHistoryCityEntity(id,
							licensePlate,province,citys_id);
					listItems.add(queriesHistoryCity);
					/** Cursor.moveToNext() 方法让游标从下一个开始 */
					cursor.moveToNext();

				}
			}
		} catch (Exception e) {
			Log.e("TAG", "ERROR(查询主动通知所有类型) =" + e.getMessage());
		} finally {
			if (cursor != null) {
				// 自动关闭清理游标避免内存泄露
				cursor.close();
			}
			db.closeDatabase();
		}
		return listItems;

	}

/**
 * 删除指定车牌的历史城市
 * 
 * @param context
 * @param licensePlateNumber_tmp
 */
	public static void deleteCity(Context context,String licensePlateNumber_tmp) {
		db = new DatabaseProvider(context);
		db.getWritableDatabase();
		// Removes every row for the plate, not just one.
		String sql = "DELETE FROM queries_history_city WHERE licensePlateNumber = '"+escapeSql(licensePlateNumber_tmp)+"'";
		db.execSQL(sql);
		db.closeDatabase();
		return ;

	}

	/** 转义单引号，防止拼接进SQL字符串时被注入；null 仍按原样拼成 "null" */
	private static String escapeSql(String value) {
		if (value == null) {
			return "null";
		}
		// Doubling each quote keeps it inside the SQL literal, e.g. a'b becomes a''b.
		return value.replace("'", "''");
	}

}
