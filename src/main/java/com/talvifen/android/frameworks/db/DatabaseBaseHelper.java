/*
 * Opens or creates the app's SQLite file through SQLiteOpenHelper at schema version 3, and builds
 * the schema from SQL strings held in IDatabaseConfig. onCreate runs SQL_TABLE_CREATE on a new
 * file, and onUpgrade runs SQL_TABLE_UPGRADE when the stored version is lower. Each list of
 * statements runs inside one transaction, so when a statement throws, that whole list is rolled
 * back.
 */
package com.talvifen.android.frameworks.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvifen.android.frameworks.config.IDatabaseConfig;
import com.talvifen.android.frameworks.util.Log;

public class DatabaseBaseHelper extends SQLiteOpenHelper implements
		IDatabaseConfig {

	private static final String TAG = "DatabaseBaseHelper";

	/**
	 * Both constructors pass this file name to SQLiteOpenHelper. It is a different file from the
	 * cars.db that DatabaseProvider.openDatabase copies.
	 */
	private final static String DATABASE_FILENAME = "jocmgrtwo.db";

	public DatabaseBaseHelper(Context context) {
		// SQLiteOpenHelper compares version 3 with the version stored in the file, and a lower
		// stored version triggers onUpgrade.
		super(context, DATABASE_FILENAME, null, 3);
	}

	public DatabaseBaseHelper(Context context, SQLiteDatabase.CursorFactory cursorFactory) {
		super(context, DATABASE_FILENAME, cursorFactory, 3);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i("Database", "Create database.");
		Log.i("Database", "Begin transaction.");
		db.beginTransaction();
		try {
			for (String item : IDatabaseConfig.SQL_TABLE_CREATE) {
				db.execSQL(item);
			}
			db.setTransactionSuccessful();
			Log.i("Database", "Database created.");
		} catch (SQLException e) {
			Log.e(TAG, "Create database error.SQLException.");
			Log.e("Database", "Create database error.SQLException.");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Create database error.Unknow Exception.");
			Log.e("Database", "Create database error.Unknow Exception.");
			e.printStackTrace();
		} finally {
			db.endTransaction();
			Log.i("Database", "Transaction end.");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i("Database", "Upgrade database.");
		Log.i("Database", "Begin transaction.");
		db.beginTransaction();
		try {
			// oldVersion and newVersion are not consulted, so every upgrade runs the full
			// SQL_TABLE_UPGRADE list.
			for (String item : IDatabaseConfig.SQL_TABLE_UPGRADE) {
				db.execSQL(item);
			}
			db.setTransactionSuccessful();
			Log.i("Database", "Database upgraded.");
		} catch (SQLException e) {
			Log.e(TAG, "Upgrade database error.SQLException.");
			Log.e("Database", "Upgrade database error.SQLException.");
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Upgrade database error.Unknow Exception.");
			Log.e("Database", "Upgrade database error.Unknow Exception.");
			e.printStackTrace();
		} finally {
			db.endTransaction();
			Log.i("Database", "Transaction end.");
		}
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}
}
