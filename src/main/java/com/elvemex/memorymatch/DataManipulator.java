/*
 * Keeps a one-table SQLite store, rate_status with an integer ID and a text status, in its own
 * file memorymatch.db, separate from MySQLiteHelper's database. The constructor opens it for
 * writing and precompiles the insert. After that, insert adds rows, selectRec and selectAll read,
 * and delete empties the table. db and context are static, so each new instance replaces the
 * connection every instance uses.
 */
package com.elvemex.memorymatch;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

public class DataManipulator{
    private SQLiteStatement insertStmt;
    private static final String INSERT = "insert into "
            + DataManipulator.TABLE_NAME + " (ID,status) values (?,?)";
    static final String TABLE_NAME = "rate_status";
    private static Context context;
    static SQLiteDatabase db;
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "memorymatch.db";

    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE_NAME
                        + " (ID INTEGER PRIMARY KEY, status TEXT)");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            // Raising DATABASE_VERSION drops the table and its rows before rebuilding it.
            onCreate(db);
        }
    }

    public DataManipulator(Context context1){
        context = context1;
        OpenHelper openHelper = new OpenHelper(DataManipulator.context);
        this.db = openHelper.getWritableDatabase();
        this.insertStmt = this.db.compileStatement(INSERT);
    }

    /**
     * executeInsert returns the new row id and throws on a duplicate ID. ID must be integer text
     * because it is bound to the INTEGER PRIMARY KEY column.
     */
    public long insert(String ID,String status) {
        this.insertStmt.bindString(1,ID);
        this.insertStmt.bindString(2, status);
        return this.insertStmt.executeInsert();
    }

    /**
     * Returns "empty" when there are no rows. Otherwise it returns the first row's ID and status
     * joined with no separator: ID 7 and status "a" give "7a".
     */
    public String selectRec() {
        String ret = "empty";
        Cursor cursor = this.db.rawQuery("SELECT ID, status FROM " + TABLE_NAME, null);
        cursor.moveToFirst();

        if (cursor !=null && cursor.getCount() != 0) {
            ret = cursor.getString(0)+cursor.getString(1);
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return ret;
    }

    public String selectAll() {
        Cursor cursor = this.db.rawQuery("SELECT ID, status FROM " + TABLE_NAME, null);

        // Returns the row count as text, e.g. "0" for an empty table.
        String ret = String.valueOf(cursor.getCount());
        cursor.close();
        return ret;
    }

    public void delete(int delete_id) {
        // A null where clause deletes every row in the table.
        this.db.delete(TABLE_NAME, null,null);
    }
}
