/*
 * Defines the player table bj21_player in the file ninepersonalty.db, which AppDataSource reads
 * and writes. The column names are public constants so both classes name columns the same way.
 * SQLiteOpenHelper runs onCreate once, when the file does not yet exist, to build the table from
 * DATABASE_CREATE. It runs onUpgrade when DATABASE_VERSION is raised above the version stored in
 * the file.
 */
package com.elvemex.memorymatch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/*SQLite database helper*/
public class MySQLiteHelper extends SQLiteOpenHelper {

	/**
	 * user_id is integer primary key autoincrement, so SQLite assigns it on insert and never
	 * reuses an id, even after its row is deleted.
	 */
	public static final String TABLE_BJ21 = "bj21_player";
	
	// bj21_player Table Columns names
	public static final String COLUMN_USER_ID = "user_id";
	/**
	 * Every column except user_id and last login is declared text not null. Level, progress and
	 * the other number-like values are therefore stored as strings, and an insert must supply all
	 * of them.
	 */
	public static final String COLUMN_DEVICE_ID = "device_id";
	public static final String COLUMN_USER_LEVEL = "user_level";
	public static final String COLUMN_USER_LEVEL_PROGRESS = "user_level_progress";
	public static final String COLUMN_USER_COH = "user_coh";
	public static final String COLUMN_USER_ID_SERVER = "user_id_server";
	/**
	 * Declared DATETIME, which SQLite gives numeric affinity. A formatted date string such as the
	 * one AppDataSource writes is not a number, so it stays stored as text. This is the only data
	 * column that allows null.
	 */
	public static final String COLUMN_USER_LAST_LOGIN = "user_last_login";
	public static final String COLUMN_USER_RATE = "user_rate";
	public static final String COLUMN_NEXT_RATE_LEVEL = "next_rate_level";
	public static final String COLUMN_CARD_BACK = "card_back";
	public static final String COLUMN_DECK_COLOR = "deck_color";
	public static final String COLUMN_SOUND_STATE = "sound_state";
	public static final String COLUMN_NICK_NAME = "nick_name";
	public static final String COLUMN_FACE_ICON = "face_icon";
	public static final String COLUMN_LEVEL_UNLOCKED = "level_unlocked";
	public static final String COLUMN_REMARK01 = "remark01";
	public static final String COLUMN_REMARK02 = "remark02";
	public static final String COLUMN_REMARK03 = "remark03";
	public static final String COLUMN_REMARK04 = "remark04";
	public static final String COLUMN_REMARK05 = "remark05";
	public static final String COLUMN_REMARK06 = "remark06";
	public static final String COLUMN_REMARK07 = "remark07";
	public static final String COLUMN_REMARK08 = "remark08";
	public static final String COLUMN_REMARK09 = "remark09";
	public static final String COLUMN_NEW_PLAYER = "new_player";

	// DB name
	private static final String DATABASE_NAME = "ninepersonalty.db";
	// version start from 1
	private static final int DATABASE_VERSION = 1;

	// create new table when install
	private static final String DATABASE_CREATE = "create table " 
			+ TABLE_BJ21 + "(" + COLUMN_USER_ID
			+ " integer primary key autoincrement, " + COLUMN_DEVICE_ID
			+ " text not null, " + COLUMN_USER_LEVEL + " text not null, " 
			+ COLUMN_USER_LEVEL_PROGRESS + " text not null, " 
			+ COLUMN_USER_COH + " text not null, "
			+ COLUMN_USER_ID_SERVER + " text not null, "
			+ COLUMN_USER_LAST_LOGIN + " DATETIME, "
			+ COLUMN_USER_RATE + " text not null, "
			+ COLUMN_NEXT_RATE_LEVEL + " text not null, "
			+ COLUMN_CARD_BACK + " text not null, "
			+ COLUMN_DECK_COLOR + " text not null, "
			+ COLUMN_SOUND_STATE + " text not null, "
			+ COLUMN_NICK_NAME + " text not null, "
			+ COLUMN_FACE_ICON + " text not null, "
			+ COLUMN_LEVEL_UNLOCKED + " text not null, "
			+ COLUMN_REMARK01 + " text not null, " 
			+ COLUMN_REMARK02 + " text not null, "
			+ COLUMN_REMARK03 + " text not null, "
			+ COLUMN_REMARK04 + " text not null, "
			+ COLUMN_REMARK05 + " text not null, "
			+ COLUMN_REMARK06 + " text not null, "
			+ COLUMN_REMARK07 + " text not null, "
			+ COLUMN_REMARK08 + " text not null, "
			+ COLUMN_REMARK09 + " text not null, " 
			+ COLUMN_NEW_PLAYER + " text not null"
			+ " );";
	// constructor
	public MySQLiteHelper(Context context) {
		// The name and version passed here decide which file is opened and whether onCreate or
		// onUpgrade runs.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// run only when database creation
	@Override
	public void onCreate(SQLiteDatabase database) {
		// run the create table sql
		database.execSQL(DATABASE_CREATE);
	}

	// run when the version number updated
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		Log.w(MySQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		// Dropping the table discards every player row, so any version bump resets the stored
		// player data.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_BJ21);		
		// re-run Create
		onCreate(db);
	}

}
