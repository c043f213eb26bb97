/*
 * Keeps login names and passwords in the user table, with insertUser leaving one row per name.
 * Each public method assigns a new DatabaseProvider to the shared static db field, runs one SQL
 * string built from escapeSql-quoted values, and closes the provider. insertUser calls
 * getInsertORUpdate to detect an existing name and deleteUser to remove it before inserting. Reads
 * map each row into a UserInfoEntity and return an empty list when nothing matches.
 */
package com.talvifen.android.jocmgrtwo.entity;

import android.content.Context;
import android.database.Cursor;

import com.talvifen.android.frameworks.db.DatabaseProvider;
import com.talvifen.android.frameworks.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UserInfoDao {

    private static final String TAG = UserInfoDao.class.getSimpleName();
    /**
     * Cached list, replaced wholesale by getUserInfo on every getInstance call.
     */
    private static List<UserInfoEntity> userInfoDaoList;
    static DatabaseProvider db;

    private static List<UserInfoEntity> getInstance(Context context) {
        if (userInfoDaoList == null) {
            userInfoDaoList = new ArrayList<UserInfoEntity>();
        }
        // The list allocated just above is discarded here, so the result is always a fresh read of
        // the whole table.
        userInfoDaoList = getUserInfo(context);
        return userInfoDaoList;
    }

    /**
     * 转义单引号,用于拼接在引号内的SQL字符串值
     */
    private static String escapeSql(String value) {
        // A quote is doubled, e.g. a'b becomes a''b. A null value yields the text null inside the
        // quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 插入用户信息,已存在同名用户时先删除
     */
    public static void insertUser(Context context, String name, String pass) {

        db = new DatabaseProvider(context);
        db.getWritableDatabase();
        // 删除重复的数据
        List<UserInfoEntity> list = getInsertORUpdate(context, name);
        Log.e(TAG, "list.size() = " + list.size());
        // Any existing rows with this name, however many, are removed so the insert below leaves a
        // single row for it.
        if (list.size() > 0) {
            deleteUser(context,name);
        }
        String sql = "insert into user (name,password) values ('"+escapeSql(name)+"','"+escapeSql(pass)+"')";
        // The nested calls above assign their own providers to the static db field. This execSQL
        // therefore runs on the provider they last set, not the one created at the start of this
        // method.
        db.execSQL(sql);
        db.closeDatabase();
    }


    /**
     * 查询userinfo所有类型
     */
    public static List<UserInfoEntity> getUserInfo(Context context){
        List<UserInfoEntity> users = new ArrayList<UserInfoEntity>();
        db = new DatabaseProvider(context);
        // No filter, so every saved user is returned, highest id first.
        String sql = "Select * From user order by id desc";
        Cursor cs = db.rawQuery(sql, null);
        try{
            // cs is used without a null check, so a null cursor throws inside the try and ends in
            // the catch with an empty list.
            cs.moveToFirst();
            while(!cs.isAfterLast()){
                int id = cs.getInt(cs.getColumnIndex("id"));

                String name = cs.getString(cs.getColumnIndex("name"));

                String password = cs.getString(cs.getColumnIndex("password"));

                Log.e(TAG, "name = " + name);

                UserInfoEntity userInfo = new UserInfoEntity(id, name, password);
                users.add(userInfo);
                cs.moveToNext();
            }
        }catch(Exception e){
            Log.e("TAG", "ERROR(查询主动通知所有类型) ="+e.getMessage());
        }
        finally{
            if(cs!=null){
                cs.close();
            }
            db.closeDatabase();
        }
        return users;
    }

    /**
     * 确定UserInfo 是否 插入还是更新
     */
    public static List<UserInfoEntity> getInsertORUpdate(Context context, String name) {
        List<UserInfoEntity> users = new ArrayList<UserInfoEntity>();
        db = new DatabaseProvider(context);
        // Exact name match. insertUser uses only the size of this list to decide whether to delete
        // first.
        String sql = "Select * From user where name='"+escapeSql(name)+"'";
        Cursor cs = db.rawQuery(sql, null);
        try{
            cs.moveToFirst();
            while(!cs.isAfterLast()){
                int id = cs.getInt(cs.getColumnIndex("id"));

                String name1 = cs.getString(cs.getColumnIndex("name"));

                String password = cs.getString(cs.getColumnIndex("password"));

                Log.e(TAG, "name = " + name1);

                UserInfoEntity userInfo = new UserInfoEntity(id, name1, password);
                users.add(userInfo);
                cs.moveToNext();
            }
        }catch(Exception e){
            Log.e("TAG", "ERROR(查询主动通知所有类型) ="+e.getMessage());
        }
        finally{
            if(cs!=null){
                cs.close();
            }
            db.closeDatabase();
        }
        return users;
    }
    /**
     * 根据用户名修改密码
     */
    public static void updateUser(Context context, String UserName,
                                  String UserPW) {
        db = new DatabaseProvider(context);
        db.getWritableDatabase();
        // Sets the password on every row with this name. No row is added when the name is absent.
        String sql = "UPDATE user SET password = '"+escapeSql(UserPW)+"' WHERE name = '"+escapeSql(UserName)+"'";
        db.execSQL(sql);
        db.closeDatabase();
    }

    /**
     * 根据UserName 删除数据库里的用户信息
     */
    public static void deleteUser(Context context, String UserName) {
        db = new DatabaseProvider(context);
        db.getWritableDatabase();
        // Deletes all rows with this exact name, so duplicates go together.
        String sql = "DELETE FROM user WHERE name = '"+escapeSql(UserName)+"'";
        db.execSQL(sql);
        db.closeDatabase();
    }
}
