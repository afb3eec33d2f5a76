/*
 * Wraps the player table defined in MySQLiteHelper. open() fetches a writable connection into
 * bj21_db. createPlayer inserts a full row, updatePlayer rewrites every data column, and the other
 * update methods change one to five columns of the row whose user_id matches. createPlayer,
 * CheckPlayer and GetPlayer read rows back through cursorToPlayer into Player objects. Every read
 * and write goes through bj21_db, so open() must be called first, and close() ends its use. All
 * values except user_id are passed and stored as strings, and the last-login column is stamped
 * with the local time on create and on full update.
 */
package com.elvemex.memorymatch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppDataSource {

	// Database fields
	private SQLiteDatabase bj21_db;
	/**
	 * The helper owns the database file named in MySQLiteHelper. bj21_db stays null until open()
	 * asks the helper for a writable connection.
	 */
	private MySQLiteHelper dbHelper;
	// set create all available columns
	private String[] allColumns = { MySQLiteHelper.COLUMN_USER_ID,
			MySQLiteHelper.COLUMN_DEVICE_ID,
			MySQLiteHelper.COLUMN_USER_LEVEL,
			MySQLiteHelper.COLUMN_USER_LEVEL_PROGRESS,
			MySQLiteHelper.COLUMN_USER_COH,
			MySQLiteHelper.COLUMN_USER_ID_SERVER,
			MySQLiteHelper.COLUMN_USER_LAST_LOGIN,
			MySQLiteHelper.COLUMN_USER_RATE,
			MySQLiteHelper.COLUMN_NEXT_RATE_LEVEL,
			MySQLiteHelper.COLUMN_CARD_BACK,
			MySQLiteHelper.COLUMN_DECK_COLOR,
			MySQLiteHelper.COLUMN_SOUND_STATE,
			MySQLiteHelper.COLUMN_NICK_NAME,
			MySQLiteHelper.COLUMN_FACE_ICON,
			MySQLiteHelper.COLUMN_LEVEL_UNLOCKED,
			MySQLiteHelper.COLUMN_REMARK01,
			MySQLiteHelper.COLUMN_REMARK02,
			MySQLiteHelper.COLUMN_REMARK03,
			MySQLiteHelper.COLUMN_REMARK04,
			MySQLiteHelper.COLUMN_REMARK05,
			MySQLiteHelper.COLUMN_REMARK06,
			MySQLiteHelper.COLUMN_REMARK07,
			MySQLiteHelper.COLUMN_REMARK08,
			MySQLiteHelper.COLUMN_REMARK09,
			MySQLiteHelper.COLUMN_NEW_PLAYER };

	/**
	 * Only builds the helper; no database file is opened or created until open() runs.
	 */
	public AppDataSource(Context context) {
		// call constructor of class MySQLiteHelper
		dbHelper = new MySQLiteHelper(context);
	}

	// Database connection - open
	public void open() throws SQLException {
		// On first use, getWritableDatabase creates the file and runs MySQLiteHelper.onCreate to
		// build the table. It throws an SQLiteException, a subclass of SQLException, if the
		// database cannot be opened for writing.
		bj21_db = dbHelper.getWritableDatabase();
	}
	// close when exit
	public void close() {
		// Closing the helper closes the database it handed out, so bj21_db must not be used again
		// until open() is called anew.
		dbHelper.close();
	}
	//Create Player
	public Player createPlayer(String remark01, String remark02, String remark03,
			String remark04,String remark05,String remark06,String remark07,
			String remark08, String remark09, String remark10,String remark11,
			String remark12,String remark13,String remark14,String remark15,
			String remark16, String remark17, String remark18,String remark19,
			String remark20,String remark21,String remark22,String remark23) {
		// Parameter numbers do not follow column names. remark01 to remark05 fill device_id
		// through user_id_server, and the last-login column takes getDateTime() instead of a
		// parameter, so remark06 fills user_rate. remark14 to remark22 land in columns remark01 to
		// remark09, so remark14 goes to column remark01.
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLUMN_DEVICE_ID, remark01);
		values.put(MySQLiteHelper.COLUMN_USER_LEVEL, remark02);
		values.put(MySQLiteHelper.COLUMN_USER_LEVEL_PROGRESS, remark03);
		values.put(MySQLiteHelper.COLUMN_USER_COH, remark04);
		values.put(MySQLiteHelper.COLUMN_USER_ID_SERVER, remark05);
		values.put(MySQLiteHelper.COLUMN_USER_LAST_LOGIN, getDateTime());		
		values.put(MySQLiteHelper.COLUMN_USER_RATE, remark06);
		values.put(MySQLiteHelper.COLUMN_NEXT_RATE_LEVEL, remark07);
		values.put(MySQLiteHelper.COLUMN_CARD_BACK, remark08);
		values.put(MySQLiteHelper.COLUMN_DECK_COLOR, remark09);
		values.put(MySQLiteHelper.COLUMN_SOUND_STATE, remark10);
		values.put(MySQLiteHelper.COLUMN_NICK_NAME, remark11);
		values.put(MySQLiteHelper.COLUMN_FACE_ICON, remark12);
		values.put(MySQLiteHelper.COLUMN_LEVEL_UNLOCKED, remark13);
		values.put(MySQLiteHelper.COLUMN_REMARK01, remark14);
		values.put(MySQLiteHelper.COLUMN_REMARK02, remark15);
		values.put(MySQLiteHelper.COLUMN_REMARK03, remark16);
		values.put(MySQLiteHelper.COLUMN_REMARK04, remark17);
		values.put(MySQLiteHelper.COLUMN_REMARK05, remark18);
		values.put(MySQLiteHelper.COLUMN_REMARK06, remark19);
		values.put(MySQLiteHelper.COLUMN_REMARK07, remark20);
		values.put(MySQLiteHelper.COLUMN_REMARK08, remark21);
		values.put(MySQLiteHelper.COLUMN_REMARK09, remark22);
		values.put(MySQLiteHelper.COLUMN_NEW_PLAYER, remark23);
		// Every column put here except last login is declared not null, so a null argument makes
		// SQLite reject the row. insert reports that by returning -1 rather than by throwing;
		// otherwise it returns the new user_id.
		long insertId = bj21_db.insert(MySQLiteHelper.TABLE_BJ21, null,
				values);
		// Reading the row back by its new id returns what was actually stored, including the
		// generated user_id and the timestamp, rather than echoing the arguments.
		Cursor cursor = bj21_db.query(MySQLiteHelper.TABLE_BJ21,
				allColumns, MySQLiteHelper.COLUMN_USER_ID + " = "
						+ insertId, null, null, null, null);
		// When insertId is -1 no row matches, moveToFirst returns false, and the position reads in
		// cursorToPlayer throw.
		cursor.moveToFirst();
		Player newPlayer = cursorToPlayer(cursor);
		cursor.close();
		return newPlayer;
	}
	
	/**
	 * Formats the current moment as day/month/four-digit year followed by 24-hour
	 * hours:minutes:seconds, in the device time zone and default locale. createPlayer and
	 * updatePlayer both store this form.
	 */
	private String getDateTime() {
		// SimpleDateFormat is not thread-safe, so building one per call keeps concurrent callers
		// from sharing an instance.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd/MM/yyyy HH:mm:ss", Locale.getDefault());
		Date date = new Date();
		return dateFormat.format(date);
	}
	
	/**
	 * Overwrites every column of the matching row except user_id with the 23 strings. It uses the
	 * same argument-to-column shift as createPlayer: re06 fills user_rate and re14 fills column
	 * remark01. Last login is restamped with the current time.
	 */
	public void updatePlayer(long user_id,String re01, String re02, String re03,
			String re04,String re05,String re06,String re07,
			String re08, String re09, String re10,String re11,
			String re12,String re13,String re14,String re15,
			String re16, String re17, String re18,String re19,
			String re20,String re21,String re22,String re23) {
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLUMN_DEVICE_ID, re01);
		values.put(MySQLiteHelper.COLUMN_USER_LEVEL, re02);
		values.put(MySQLiteHelper.COLUMN_USER_LEVEL_PROGRESS, re03);
		values.put(MySQLiteHelper.COLUMN_USER_COH, re04);
		values.put(MySQLiteHelper.COLUMN_USER_ID_SERVER, re05);
		values.put(MySQLiteHelper.COLUMN_USER_LAST_LOGIN, getDateTime());		
		values.put(MySQLiteHelper.COLUMN_USER_RATE, re06);
		values.put(MySQLiteHelper.COLUMN_NEXT_RATE_LEVEL, re07);
		values.put(MySQLiteHelper.COLUMN_CARD_BACK, re08);
		values.put(MySQLiteHelper.COLUMN_DECK_COLOR, re09);
		values.put(MySQLiteHelper.COLUMN_SOUND_STATE, re10);
		values.put(MySQLiteHelper.COLUMN_NICK_NAME, re11);
		values.put(MySQLiteHelper.COLUMN_FACE_ICON, re12);
		values.put(MySQLiteHelper.COLUMN_LEVEL_UNLOCKED, re13);
		values.put(MySQLiteHelper.COLUMN_REMARK01, re14);
		values.put(MySQLiteHelper.COLUMN_REMARK02, re15);
		values.put(MySQLiteHelper.COLUMN_REMARK03, re16);
		values.put(MySQLiteHelper.COLUMN_REMARK04, re17);
		values.put(MySQLiteHelper.COLUMN_REMARK05, re18);
		values.put(MySQLiteHelper.COLUMN_REMARK06, re19);
		values.put(MySQLiteHelper.COLUMN_REMARK07, re20);
		values.put(MySQLiteHelper.COLUMN_REMARK08, re21);
		values.put(MySQLiteHelper.COLUMN_REMARK09, re22);
		values.put(MySQLiteHelper.COLUMN_NEW_PLAYER, re23);
		// update returns the number of rows changed, and that count is dropped here. An id that
		// has no row changes nothing and raises no error; the same holds for every update method
		// below.
		bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
				MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
	}
	
	//Update player level and Coh
		public void updatePlayerChipAndLevel(long user_id, String re01,
				String re02, String re03, String re04, String re05) {
			// Writes level, level progress, the COLUMN_USER_COH column, level unlocked and
			// remark02 in one statement, so the five columns change together.
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_USER_LEVEL, re01);
			values.put(MySQLiteHelper.COLUMN_USER_LEVEL_PROGRESS, re02);
			values.put(MySQLiteHelper.COLUMN_USER_COH, re03);
			values.put(MySQLiteHelper.COLUMN_LEVEL_UNLOCKED, re04);
			values.put(MySQLiteHelper.COLUMN_REMARK02, re05);

			// The single-purpose updates below follow this pattern: a ContentValues holding only
			// the columns to change, matched on user_id, so every other column keeps its stored
			// value.
			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player remark03
			public void updatePlayerRemark03(long user_id, String re01) {
				ContentValues values = new ContentValues();
				values.put(MySQLiteHelper.COLUMN_REMARK03, re01);

				bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
						MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
			}
	
	public void updatePlayerLevel(long user_id, String re01) {
		ContentValues values = new ContentValues();
		values.put(MySQLiteHelper.COLUMN_USER_LEVEL, re01);

		bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
				MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
	}
	
	//Update player next level to rate
		public void updatePlayerNextRateLevel(long user_id, String re01) {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_NEXT_RATE_LEVEL, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player status of hacking
		public void updatePlayerIshack(long user_id, String re01) {
			// Stores re01 in column remark08, which cursorToPlayer reads back at index 22 into
			// set_remark08.
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_REMARK08, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player last login time and remark09
		public void updatePlayerLastLogin(long user_id, String re01, String re02) {
			// Unlike createPlayer and updatePlayer, this method takes the last-login value from
			// the caller. It is stored in whatever form re01 arrives, not necessarily the
			// dd/MM/yyyy HH:mm:ss form the other writers produce.
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_USER_LAST_LOGIN, re01);
			values.put(MySQLiteHelper.COLUMN_REMARK09, re02);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player current chip
		public void updatePlayerChipOnHand(long user_id, String re01, String re02) {
			// Changes the COLUMN_USER_COH column and remark01 together in one update.
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_USER_COH, re01);
			values.put(MySQLiteHelper.COLUMN_REMARK01, re02);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player rate status
		public void updatePlayerRateStatus(long user_id, String re01) {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_USER_RATE, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player card back
		public void updatePlayerCardBack(long user_id, String re01) {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_CARD_BACK, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player deck color
				public void updatePlayerDeckColor(long user_id, String re01) {
					ContentValues values = new ContentValues();
					values.put(MySQLiteHelper.COLUMN_DECK_COLOR, re01);

					bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
							MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
				}
		
		//Update player new player status
		public void updatePlayerNewPlayer(long user_id, String re01) {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_NEW_PLAYER, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
			
		//Update player sound state
		public void updatePlayerSound(long user_id, String re01) {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_SOUND_STATE, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		//Update player face icon
		public void updatePlayerFace(long user_id, String re01) {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_FACE_ICON, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player nick name
		public void updatePlayerNickName(long user_id, String re01) {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_NICK_NAME, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
		
		//Update player server id
		public void updatePlayerServerID(long user_id, String re01) {
			ContentValues values = new ContentValues();
			values.put(MySQLiteHelper.COLUMN_USER_ID_SERVER, re01);

			bj21_db.update(MySQLiteHelper.TABLE_BJ21, values,
					MySQLiteHelper.COLUMN_USER_ID + "=" + user_id, null);
		}
	
	//Delete player
	public void deletePlayer(long id) {
		System.out.println("Comment deleted with id: " + id);
		// Deleting an id that has no row removes nothing. Because user_id is autoincrement, a
		// deleted id is not handed out again by later inserts.
		bj21_db.delete(MySQLiteHelper.TABLE_BJ21,
				MySQLiteHelper.COLUMN_USER_ID + " = " + id, null);
	}
	
	//Check if player exists
	public boolean CheckPlayer(long id) {
		Cursor cursor = bj21_db.query(MySQLiteHelper.TABLE_BJ21,
				allColumns, MySQLiteHelper.COLUMN_USER_ID + " = "
						+ id, null, null, null, null);

		// user_id is the primary key, so the count is 0 or 1.
		boolean has_row = cursor.getCount() > 0;
		cursor.close();
		return has_row;
	}
	
	//Check and get player info
		public Player GetPlayer(long id) {
			// The row must exist, which CheckPlayer can confirm first. Otherwise moveToFirst
			// returns false and the reads in cursorToPlayer throw.
			Cursor cursor = bj21_db.query(MySQLiteHelper.TABLE_BJ21,
				allColumns, MySQLiteHelper.COLUMN_USER_ID + " = "
						+ id, null, null, null, null);
			cursor.moveToFirst();	
			Player getplayer = cursorToPlayer(cursor);
			cursor.close();
			return getplayer;
		}
	
	//Fill all columns into a player
	private Player cursorToPlayer(Cursor cursor) {
		// Reads columns by position, so indices 0 to 24 must match the order of allColumns.
		// Adding, removing or reordering a column in one place but not the other shifts every
		// later value into the wrong setter. Only user_id is read as a long; the schema stores
		// every other column as text.
		Player msg = new Player();
		// Set all available column
		msg.set_user_id(cursor.getLong(0));
		msg.set_device_id(cursor.getString(1));
		msg.set_user_level(cursor.getString(2));
		msg.set_user_level_progress(cursor.getString(3));
		msg.set_user_chip_on_hand(cursor.getString(4));
		msg.set_user_id_server(cursor.getString(5));
		msg.set_user_last_login(cursor.getString(6));
		msg.set_user_rate(cursor.getString(7));
		msg.set_next_rate_level(cursor.getString(8));
		msg.set_card_back(cursor.getString(9));
		msg.set_deck_color(cursor.getString(10));
		msg.set_sound_state(cursor.getString(11));
		msg.set_nick_name(cursor.getString(12));
		msg.set_face_icon(cursor.getString(13));
		msg.set_level_unlocked(cursor.getString(14));
		msg.set_remark01(cursor.getString(15));
		msg.set_remark02(cursor.getString(16));
		msg.set_remark03(cursor.getString(17));
		msg.set_remark04(cursor.getString(18));
		msg.set_remark05(cursor.getString(19));
		msg.set_remark06(cursor.getString(20));
		msg.set_remark07(cursor.getString(21));
		msg.set_remark08(cursor.getString(22));
		msg.set_remark09(cursor.getString(23));
		// Index 24 is the last of the 25 names in allColumns.
		msg.set_new_player(cursor.getString(24));
		return msg;
	}

}
