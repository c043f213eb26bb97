/*
 * Reads and writes rows of the socketpush table, each holding one pushed notification with state,
 * date, content, type, userID and news columns. Every method assigns a new DatabaseProvider to the
 * shared static db2 field, opens it, and runs one SQL string built by concatenation, with each
 * text value passed through escapeSql. The select variants differ only in their WHERE clause. Each
 * maps every row into a new SocketPushInfo in the same way and returns the list, which is empty
 * when nothing matches. The query methods release the cursor and provider in a finally block.
 */
package com.talvifen.android.jocmgrtwo.entity;

import android.content.Context;
import android.database.Cursor;

import com.talvifen.android.entity.SocketPushInfo;
import com.talvifen.android.frameworks.db.DatabaseProvider;
import com.talvifen.android.frameworks.util.Log;

import java.util.ArrayList;

/**
 * 处理推送信息的dao
 */
public class SocketPushDao {
	private static final String TAG = SocketPushDao.class.getSimpleName();
	/**
	 * Every method overwrites this with a new provider, and no method reads a value left by an
	 * earlier call.
	 */
	static DatabaseProvider db2;
	/**已经读过的消息*/
	public final static String NEWS_1 = "1";
	/**未读过的消息*/
	public final static String NEWS_2 = "2";


	/**
	 * 系统消息
	 */
	public final static String TYPE_1 = "1";
	/**
	 * 报警消息
	 */
	public final static String TYPE_2 = "2";

	/**
	 * 转义单引号,用于拼接在引号内的SQL字符串值
	 */
	private static String escapeSql(String value) {
		// Doubles each single quote so the value stays inside its quoted SQL literal, e.g. O'Neil
		// becomes O''Neil. A null argument returns null, and Java string concatenation then writes
		// the text null between the quotes, so the query compares against that text rather than
		// SQL NULL.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 查询主动通知所有类型
	 */
	public static ArrayList<SocketPushInfo> selectSocketPush(Context context,String personId){
		// Rows are added in cursor order, which the ORDER BY below makes highest id first.
		ArrayList<SocketPushInfo> listPush = new ArrayList<SocketPushInfo>();
		db2 = new DatabaseProvider(context);
		db2.openReadableDatabase();
		// Filters only by userID, so every notification of that user comes back whatever its
		// state, type or news value.
		String sql = "Select * From socketpush where userID = '"+escapeSql(personId)+"' order by id desc";
		Cursor cs = db2.rawQuery(sql, null);
		try{
			if(cs!=null){
				// On an empty result moveToFirst fails and isAfterLast is already true, so the
				// loop is skipped and the empty list is returned.
				cs.moveToFirst();
				while(!cs.isAfterLast()){
					SocketPushInfo socketInfo = new SocketPushInfo();
					// getColumnIndex returns -1 for an absent column and the getter then throws.
					// The catch below keeps the rows already added, so the caller gets a partial
					// list.
					int id = cs.getInt(cs.getColumnIndex("id"));
					socketInfo.id = id;

					String state = cs.getString(cs.getColumnIndex("state"));
					socketInfo.state = state;

					String date = cs.getString(cs.getColumnIndex("date"));
					socketInfo.date = date;

					String content = cs.getString(cs.getColumnIndex("content"));
					socketInfo.content = content;

					String type = cs.getString(cs.getColumnIndex("type"));
					socketInfo.type = type;

					String userId = cs.getString(cs.getColumnIndex("userID"));
					socketInfo.userID = userId;

					String news = cs.getString(cs.getColumnIndex("news"));
					socketInfo.news = news;

					listPush.add(socketInfo);
					cs.moveToNext();
				}
			}}catch(Exception e){
				// The error is logged, not rethrown, so a caller cannot tell a failed read from a
				// shorter result.
				Log.e("TAG", "ERROR(查询主动通知所有类型) ="+e.getMessage());
			}
		finally{
			if(cs!=null){
				cs.close();
			}
			// Runs on both the normal and the exception path, so cursor and provider are released
			// even when a row fails to map.
			db2.closeDatabase();
		}
		return listPush;
	}

	/**
	 * 查询主动通知 1系统消息 2报警消息 3或者不管什么样消息
	 * @param type 按state字段查询
	 */
	public static ArrayList<SocketPushInfo> selectSocketPush(Context context,String type,String personId){
		ArrayList<SocketPushInfo> listPush = new ArrayList<SocketPushInfo>();
		db2 = new DatabaseProvider(context);
		db2.openReadableDatabase();
		// The argument named type is compared with the state column, not the type column.
		String sql = "Select * From socketpush where state = '"+escapeSql(type)+"' and userID = '"+escapeSql(personId)+"' order by id desc";
		Cursor cs = db2.rawQuery(sql, null);
		try{
			if(cs!=null){
				cs.moveToFirst();
				while(!cs.isAfterLast()){
					SocketPushInfo socketInfo = new SocketPushInfo();
					int id = cs.getInt(cs.getColumnIndex("id"));
					socketInfo.id = id;

					String state = cs.getString(cs.getColumnIndex("state"));
					socketInfo.state = state;

					String date = cs.getString(cs.getColumnIndex("date"));
					socketInfo.date = date;

					String content = cs.getString(cs.getColumnIndex("content"));
					socketInfo.content = content;

					String atype = cs.getString(cs.getColumnIndex("type"));
					socketInfo.type = atype;

					String userId = cs.getString(cs.getColumnIndex("userID"));
					socketInfo.userID = userId;

					String news = cs.getString(cs.getColumnIndex("news"));
					socketInfo.news = news;

					listPush.add(socketInfo);
					cs.moveToNext();
				}
			}}catch(Exception e){
				Log.e("TAG", "ERROR(查询主动通知所有类型) ="+e.getMessage());
			}
		finally{
			if(cs!=null){
				cs.close();
			}
			db2.closeDatabase();
		}
		return listPush;
	}

	/**
	 * 查询主动通知 1系统消息 2报警消息 3以及news 已读 未读消息
	 * @param news 未读和已读消息
	 */
	public static ArrayList<SocketPushInfo> selectSocketPush(Context context,String type,String type1,String type2,String personId,String news){
		ArrayList<SocketPushInfo> listPush = new ArrayList<SocketPushInfo>();
		db2 = new DatabaseProvider(context);
		db2.openReadableDatabase();
		// Matches any of three state values, restricted to one user and one news value. For
		// example, states "1", "2", "3" with news NEWS_2 return every unread row of that user with
		// one of those states, highest id first.
		String sql = "Select * From socketpush where (state = '"+escapeSql(type)+"' or state = '"+escapeSql(type1)+"' or state = '"+escapeSql(type2)+"') and userID = '"+escapeSql(personId)+"'"+"and news = '"+escapeSql(news)+"'order by id desc";
		Cursor cs = db2.rawQuery(sql, null);
		try{
			if(cs!=null){
				cs.moveToFirst();
				while(!cs.isAfterLast()){
					SocketPushInfo socketInfo = new SocketPushInfo();
					int id = cs.getInt(cs.getColumnIndex("id"));
					socketInfo.id = id;

					String state = cs.getString(cs.getColumnIndex("state"));
					socketInfo.state = state;

					String date = cs.getString(cs.getColumnIndex("date"));
					socketInfo.date = date;

					String content = cs.getString(cs.getColumnIndex("content"));
					socketInfo.content = content;

					String atype = cs.getString(cs.getColumnIndex("type"));
					socketInfo.type = atype;

					String userId = cs.getString(cs.getColumnIndex("userID"));
					socketInfo.userID = userId;

					String newss = cs.getString(cs.getColumnIndex("news"));
					socketInfo.news = newss;

					listPush.add(socketInfo);
					cs.moveToNext();
				}
			}}catch(Exception e){
				Log.e("TAG", "ERROR(查询主动通知所有类型) ="+e.getMessage());
			}
		finally{
			if(cs!=null){
				cs.close();
			}
			db2.closeDatabase();
		}
		return listPush;
	}
	/**
	 * 查询主动通知 1系统消息 2报警消息 3以及news 已读 未读消息
	 * @param news 未读和已读消息
	 */
	public static ArrayList<SocketPushInfo> selectSocketPush(Context context,String type,String type1,String type2,String type3,String personId,String news){
		ArrayList<SocketPushInfo> listPush = new ArrayList<SocketPushInfo>();
		db2 = new DatabaseProvider(context);
		db2.openReadableDatabase();
		// Same query as the three-state overload with a fourth alternative state in the OR group.
		String sql = "Select * From socketpush where (state = '"+escapeSql(type)+"' or state = '"+escapeSql(type1)+"' or state = '"+escapeSql(type2)+
				"' or state = '"+escapeSql(type3)+"') and userID = '"+escapeSql(personId)+"'"+"and news = '"+escapeSql(news)+"' order by id desc";
		Cursor cs = db2.rawQuery(sql, null);
		try{
			if(cs!=null){
				cs.moveToFirst();
				while(!cs.isAfterLast()){
					SocketPushInfo socketInfo = new SocketPushInfo();
					int id = cs.getInt(cs.getColumnIndex("id"));
					socketInfo.id = id;

					String state = cs.getString(cs.getColumnIndex("state"));
					socketInfo.state = state;

					String date = cs.getString(cs.getColumnIndex("date"));
					socketInfo.date = date;

					String content = cs.getString(cs.getColumnIndex("content"));
					socketInfo.content = content;

					String atype = cs.getString(cs.getColumnIndex("type"));
					socketInfo.type = atype;

					String userId = cs.getString(cs.getColumnIndex("userID"));
					socketInfo.userID = userId;

					String newss = cs.getString(cs.getColumnIndex("news"));
					socketInfo.news = newss;

					listPush.add(socketInfo);
					cs.moveToNext();
				}
			}}catch(Exception e){
				Log.e("TAG", "ERROR(查询主动通知所有类型) ="+e.getMessage());
			}
		finally{
			if(cs!=null){
				cs.close();
			}
			db2.closeDatabase();
		}
		return listPush;
	}

	/**
	 * 只负责查询 已经读过消息的 具体内容
	 * @param type 1系统消息 2报警消息 3
	 */
	public static ArrayList<SocketPushInfo> contentSocketPush(Context context,String type,String personId){
		ArrayList<SocketPushInfo> listPush = new ArrayList<SocketPushInfo>();
		db2 = new DatabaseProvider(context);
		db2.openReadableDatabase();
		// Filters on the type column, not state, and has no ORDER BY, so row order is whatever the
		// database returns.
		String sql = "Select * From socketpush where type ='"+escapeSql(type)+"' and userID = '"+escapeSql(personId)+"'";
		Cursor cs = db2.rawQuery(sql, null);
		try{
			if(cs!=null){
				cs.moveToFirst();
				while(!cs.isAfterLast()){
					SocketPushInfo socketInfo = new SocketPushInfo();
					int id = cs.getInt(cs.getColumnIndex("id"));
					socketInfo.id = id;

					String state = cs.getString(cs.getColumnIndex("state"));
					socketInfo.state = state;

					String date = cs.getString(cs.getColumnIndex("date"));
					socketInfo.date = date;

					String content = cs.getString(cs.getColumnIndex("content"));
					socketInfo.content = content;

					String atype = cs.getString(cs.getColumnIndex("type"));
					socketInfo.type = atype;

					String userId = cs.getString(cs.getColumnIndex("userID"));
					socketInfo.userID = userId;

					String news = cs.getString(cs.getColumnIndex("news"));
					socketInfo.news = news;

					listPush.add(socketInfo);
					cs.moveToNext();
				}
			}}catch(Exception e){
				Log.e("TAG", "ERROR(查询主动通知所有类型) ="+e.getMessage());
			}
		finally{
			if(cs!=null){
				cs.close();
			}
			db2.closeDatabase();
		}
		return listPush;
	}

	/**
	 * 插入报警信息
	 * @param type  1系统消息 2报警消息
	 */
	public static boolean insertSocketPush(Context context,String logo,String state,String date,String content,String type,String userID,String news){
		db2 = new DatabaseProvider(context);
		db2.openWritableDatabase();
		// No id value is supplied, and all seven values are written as quoted text.
		String sql = "insert into socketpush ('logo','state','date','content','type','userID','news') values('"+escapeSql(logo)+"','"+
				escapeSql(state)+"','"+escapeSql(date)+"','"+escapeSql(content)+"','"+escapeSql(type)+"','"+escapeSql(userID)+"','"+escapeSql(news)+"')";
		try{
			// Returns false only when execSQL throws. In that case the message is logged and the
			// provider closed before returning.
			db2.execSQL(sql);
		}
		catch(Exception e){
			Log.e("TAG", "ERROR ="+e.getMessage());
			db2.closeDatabase();
			return false;
		}
		return true;
	}


	/**
	 * 更新指定推送消息的type
	 */
	public static void updateSocketPush(Context context,int id,String type,String personId){
		db2 = new DatabaseProvider(context);
		db2.openWritableDatabase();
		// id is appended unquoted as a number. Both id and userID must match, so a row of another
		// user with the same id is left unchanged. An SQL failure propagates to the caller because
		// there is no try here.
		String sql = "update socketpush set type = '"+escapeSql(type)+"' where id = "+id+" and userID = '"+escapeSql(personId)+"'";
		db2.execSQL(sql);
	}


	/**
	 * 根据content删除推送消息
	 * @param id 要删除消息的content
	 */
	public static void deleteSocketPush(Context context,String id){
		db2 = new DatabaseProvider(context);
		db2.getWritableDatabase();
		// Removes every row whose content equals the argument, across all users, since no userID
		// condition is added. The parameter named id carries that content text.
		String sql = "DELETE FROM socketpush WHERE content = '"+escapeSql(id)+"'";
		db2.execSQL(sql);
		db2.closeDatabase();
	}
}
