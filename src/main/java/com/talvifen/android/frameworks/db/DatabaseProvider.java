/*
 * Wraps a DatabaseBaseHelper around one static SQLiteDatabase handle, which the open methods set
 * and which query, insert, update, delete, execSQL and the transaction methods use. Each of those
 * data methods first checks the handle. When it is null, closed or in the wrong mode, the method
 * reopens it, readable for reads or writable for writes, and then runs. Because the handle is
 * static, every DatabaseProvider instance shares it. The static openDatabase replaces it with a
 * handle on a database file copied from a raw resource. closeDatabase clears it, and the next data
 * call then reopens it.
 */
package com.talvifen.android.frameworks.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import com.talvifen.android.frameworks.config.IDatabaseConfig;
import com.talvifen.android.frameworks.util.Log;
import com.talvifen.android.jocmgrtwo.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DatabaseProvider implements IDatabaseConfig {
	private static final String TAG = "DatabaseProvider";

	private DatabaseBaseHelper databaseHelper;

	private Context context;
	/**
	 * Static, so opening or closing through one instance changes the connection that all instances
	 * and openDatabase see.
	 */
	private static SQLiteDatabase db;

	private SQLiteDatabase.CursorFactory cursorFactory;

	/**
	 * Construct database provider.
	 * 
	 * @param context
	 *            the context which database used.
	 */
	public DatabaseProvider(Context context) {
		databaseHelper = new DatabaseBaseHelper(context);
		this.setContext(context);
	}

	/**
	 * Construct database provider and set the cursor factory.
	 * 
	 * @param context
	 *            the context which database used.
	 * @param factory
	 *            the cursor factory.
	 */
	public DatabaseProvider(Context context, SQLiteDatabase.CursorFactory factory) {
		databaseHelper = new DatabaseBaseHelper(context, factory);
		this.setContext(context);
		this.setCursorFactory(factory);
	}

	/**
	 * Returns the helper's database without storing it in the shared handle. It returns null when
	 * a SQLiteException prevents opening, so callers must check for null.
	 */
	public SQLiteDatabase getReadableDatabase() {
		SQLiteDatabase db = null;
		try {
			Log.d(TAG, "getReadableDatabase");
			db = databaseHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			Log.e(TAG, "database cannot be opened!");
			Log.e("Database", "database cannot be opened!");
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * Writable counterpart of getReadableDatabase: it also returns null on failure and also leaves
	 * the shared handle unchanged.
	 */
	public SQLiteDatabase getWritableDatabase() {
		SQLiteDatabase db = null;
		try {
			Log.d(TAG, "getWritableDatabase");
			db = databaseHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			Log.e(TAG, "database cannot be opened!");
			Log.e("Database", "database cannot be opened!");
			e.printStackTrace();
		}
		return db;
	}

	/**
	 * open database with read only.
	 * 
	 * @return true:the database opened. false: the database didn't open.
	 */
	public boolean openReadableDatabase() {
		try {
			Log.d(TAG, "openReadableDatabase");
			// Stores the result in the shared handle that the data methods use. On failure the
			// previous handle stays in place and the method returns false.
			db = databaseHelper.getReadableDatabase();
		} catch (SQLiteException e) {
			Log.e(TAG, "database cannot be opened!");
			Log.e("Database", "database cannot be opened!");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * open database with readable and writeable.
	 * 
	 * @return true:the database opened. false: the database didn't open.
	 */
	public boolean openWritableDatabase() {
		try {
			Log.d(TAG, "openWritableDatabase");
			db = databaseHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			Log.e(TAG, "database cannot be opened!");
			Log.e("Database", "database cannot be opened!");
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * close opened database.
	 * 
	 * @return true:close success. false:close faild.
	 */
	public boolean closeDatabase() {
		Log.d(TAG, "close database");
		// Returns false when nothing is open. Otherwise it closes the shared handle and nulls it,
		// so the next data call reopens the database.
		if (db == null) {
			Log.e("Database", "database is null!");
			return false;
		} else {
			db.close();
			db = null;
			return true;
		}
	}

	/**
	 * The three transaction methods act on the shared handle. They must be called in the order
	 * begin, setTransactionSuccessful, end, while the same handle stays open. Each returns false
	 * without acting when the handle is null or closed. Without setTransactionSuccessful,
	 * endTransaction rolls the work back.
	 */
	public boolean beginTransaction() {
		Log.d(TAG, "beginTransaction");
		if (db == null || !db.isOpen()) {
			Log.e("Database", "database is null or didn't open!");
			return false;
		} else {
			db.beginTransaction();
			return true;
		}
	}

	public boolean setTransactionSuccessful() {
		Log.d(TAG, "setTransactionSuccessful");
		if (db == null || !db.isOpen()) {
			Log.e("Database", "database is null or didn't open!");
			return false;
		} else {
			db.setTransactionSuccessful();
			return true;
		}
	}

	public boolean endTransaction() {
		Log.d(TAG, "endTransaction");
		if (db == null || !db.isOpen()) {
			Log.e("Database", "database is null or didn't open!");
			return false;
		} else {
			db.endTransaction();
			return true;
		}
	}

	/**
	 * Query specified SQL.
	 * 
	 * @param sql
	 *            the sql to execute query.
	 * @return the cursor result.
	 */
	public Cursor rawQuery(String sql) {
		Cursor cursor = null;
		// A writable handle also counts as not read-only, so in that case the read reopens through
		// openReadableDatabase as well. If that reopen fails, the rawQuery call below throws, and
		// the catch leaves the returned cursor null.
		if (db == null || !db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or isn't read only or didn't open!");
			openReadableDatabase();
		}
		try {
			cursor = db.rawQuery(sql, null);
			Log.d("Database", "query success!");
		} catch (Exception e) {
			Log.e(TAG, "query faild!");
			Log.e("Database", "query faild!");
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * Query specified SQL.
	 * 
	 * @param sql
	 *            the sql to execute query.
	 * @param selectionArgs
	 *            selection arguments.
	 * @return the cursor result.
	 */
	public Cursor rawQuery(String sql, String[] selectionArgs) {
		Cursor cursor = null;
		if (db == null || !db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or isn't read only or didn't open!");
			openReadableDatabase();
		}
		try {
			// Binds selectionArgs, in order, to the ? placeholders in sql.
			cursor = db.rawQuery(sql, selectionArgs);
			Log.d("Database", "query success!");
		} catch (Exception e) {
			Log.e(TAG, "query faild!");
			Log.e("Database", "query faild!");
			e.printStackTrace();
		}
		return cursor;
	}

	public void execSQL(String sql, Object[] bindArgs) {
		// Writes reopen through openWritableDatabase when the handle is null, closed or read-only.
		if (db == null || db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or is read only or didn't open!");
			openWritableDatabase();
		}
		try {
			db.execSQL(sql, bindArgs);
			Log.d("Database", "execute success!");
		} catch(SQLException e) {
			Log.e(TAG, "execute error!");
			Log.e("Database", "execute error!");
			e.printStackTrace();
			// Unlike execSQL(String), this overload rethrows the SQLException after logging it, so
			// the caller sees the failure.
			throw e;
		}
	}

	public void execSQL(String sql) {
		if (db == null || db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or is read only or didn't open!");
			openWritableDatabase();
		}
		try {
			db.execSQL(sql);
			Log.d("Database", "execute success!");
		} catch (SQLException e) {
			Log.e(TAG, "execute error!");
			Log.e("Database", "execute error!");
			// The exception is logged and swallowed, so the caller gets no signal that the
			// statement failed.
			e.printStackTrace();
		}
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		if (db == null || !db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or isn't read only or didn't open!");
			openReadableDatabase();
		}
		// There is no catch here. An open failure or a bad query throws to the caller instead of
		// returning null as rawQuery does.
		Cursor cursor = db.query(table, columns, selection, selectionArgs,
				groupBy, having, orderBy, limit);
		Log.d("Database", "query success!");
		return cursor;
	}

	/**
	 * The shorter overloads pass null for each omitted clause, and SQLiteDatabase.query leaves a
	 * null clause out of the SQL. For example, query("t", "10") returns all columns of table t, at
	 * most 10 rows.
	 */
	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having, String limit) {
		return query(table, columns, selection, selectionArgs, groupBy, having,
				null, limit);
	}

	public Cursor query(String table, String[] columns, String selection,
			String[] selectionArgs, String limit) {
		return query(table, columns, selection, selectionArgs, null, null,
				null, limit);
	}

	public Cursor query(String table, String[] columns, String limit) {
		return query(table, columns, null, null, null, null, null, limit);
	}

	public Cursor query(String table, String limit) {
		return query(table, null, null, null, null, null, null, limit);
	}

	public long insert(String table, String nullColumnHack,
			ContentValues values) {
		if (db == null || db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or is read only or didn't open!");
			openWritableDatabase();
		}
		// db.insert returns the new row ID, or -1 on error. The success message is logged in
		// either case.
		long result = db.insert(table, nullColumnHack, values);
		Log.d("Database", "insert success!");
		return result;
	}

	public long insert(String table, ContentValues values) {
		if (db == null || db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or is read only or didn't open!");
			openWritableDatabase();
		}
		long result = db.insert(table, null, values);
		Log.d("Database", "insert success!");
		return result;
	}

	public long insert(String sql) {
		long result = -1;
		if (db == null || db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or is read only or didn't open!");
			openWritableDatabase();
		}
		try {
			// Compiles sql and runs it with executeInsert, which yields the inserted row ID.
			// result stays -1 if compiling or executing throws a SQLException.
			SQLiteStatement statement = db.compileStatement(sql);
			result = statement.executeInsert();
			Log.d("Database", "insert success!");
		} catch (SQLException e) {
			Log.e(TAG, "insert error!");
			Log.e("Database", "insert error!");
			e.printStackTrace();
		}
		return result;
	}

	public int update(String table, ContentValues values, String whereClause,
			String[] whereArgs) {
		if (db == null || db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or is read only or didn't open!");
			openWritableDatabase();
		}
		// Returns the number of rows changed; a null whereClause updates every row.
		int result = db.update(table, values, whereClause, whereArgs);
		Log.d("Database", "update success!");
		return result;
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		if (db == null || db.isReadOnly() || !db.isOpen()) {
			Log.e("Database",
					"database is null or is read only or didn't open!");
			openWritableDatabase();
		}
		// Returns the number of rows removed; a null whereClause deletes every row.
		int result = db.delete(table, whereClause, whereArgs);
		Log.d("Database", "delete success!");
		return result;
	}

	public DatabaseBaseHelper getDatabaseHelper() {
		return databaseHelper;
	}

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public SQLiteDatabase.CursorFactory getCursorFactory() {
		return cursorFactory;
	}

	public void setCursorFactory(SQLiteDatabase.CursorFactory cursorFactory) {
		this.cursorFactory = cursorFactory;
	}

    public final static String PACKAGE_NAME = "com.talvifen.android.jocmgrtwo.activity";
    // 保存在手机里的名称
    public final static String DATABASE_FILENAME = "cars.db";

    /**
     * On a device whose data directory is /data, this yields
     * /data/data/com.talvifen.android.jocmgrtwo.activity.
     */
    public final static String DATABASE_PATH = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME;

    /**
     * Returns a handle on DATABASE_PATH/cars.db, first copying the raw resource R.raw.cars there
     * if the file is missing. It also stores the handle in the shared field, so later instance
     * calls act on this file. It returns null if any step throws.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        SQLiteDatabase result = null;
        try {
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dirFile = new File(DATABASE_PATH);
            if (!dirFile.exists()) {
                // mkdir creates only the last directory level. If it fails, the FileOutputStream
                // below throws and the method returns null.
                dirFile.mkdir();
            }
            // The copy runs only when the file is absent, so an existing file, including any
            // changes written to it earlier, is kept as it is.
            if (!(new File(databaseFilename)).exists()) {
                InputStream is = context.getResources().openRawResource(
                        R.raw.cars);
                FileOutputStream fos = new FileOutputStream(databaseFilename);
                byte[] buffer = new byte[8192];
                int count = 0;
                // Copies in 8192-byte chunks. read returns -1 at the end of the stream, which ends
                // the loop.
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
            }
            // Opens the file read-write with default cursors, bypassing DatabaseBaseHelper, so
            // neither onCreate nor onUpgrade runs on this file.
            db = SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
            result = db;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
