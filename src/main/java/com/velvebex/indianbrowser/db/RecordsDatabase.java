/*
 * Stores history, bookmark, tab and download rows in four tables of one SQLite file. The
 * constructor opens a writable handle at once, which creates the file and runs onCreate on first
 * use. The insert, delete and update methods share that handle, while clearTable and getAllData
 * fetch one from the helper. History, bookmark and tab rows share the same layout, so one set of
 * methods serves all three by table name.
 */
package com.velvebex.indianbrowser.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class RecordsDatabase extends SQLiteOpenHelper
{
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "BrowserData.db";

    public static final String TABLE_HISTORY = "HISTORY";
    public static final String TABLE_BOOKMARK = "BOOKMARK";
    public static final String TABLE_TABS = "TAB";
    public static final String TABLE_DOWNLOAD_INFO = "DOWNLOADINFO";

    public static final String COLUMN_ID = "id";
    public static final String COLUMN_TITLE = "TITLE";
    public static final String COLUMN_URL = "URL";

    public static final String COLUMN_SIZE_PROGRESS = "PROGRESSSIZE";
    public static final String COLUMN_SIZE_TOTAL = "TOTALSIZE";
    public static final String COLUMN_SIZE_DOWNLOADING = "DOWNLOADINGSIZE";
    public static final String COLUMN_FILE_NAME = "FILE";

    /**
     * HISTORY, BOOKMARK and TAB have identical columns, which lets insertData, deleteRow and
     * getAllData accept any of them by name. AUTOINCREMENT keeps a deleted id from ever being
     * handed out again.
     */
    public static final String CREATE_HISTORY = "CREATE TABLE " + TABLE_HISTORY + "( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, " + COLUMN_TITLE + " text, " + COLUMN_URL + " text)";

    public static final String CREATE_BOOKMARK = "CREATE TABLE " + TABLE_BOOKMARK + "( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, " + COLUMN_TITLE + " text, " + COLUMN_URL + " text)";

    public static final String CREATE_TABS = "CREATE TABLE " + TABLE_TABS + "( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, " + COLUMN_TITLE + " text, " + COLUMN_URL + " text)";

    public static final String CREATE_DOWNLOAD_INFO = "CREATE TABLE " + TABLE_DOWNLOAD_INFO + "( " +
            COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT Not Null, " + COLUMN_FILE_NAME + " text, " + COLUMN_URL + " text, " + COLUMN_SIZE_PROGRESS + " INTEGER , " + COLUMN_SIZE_TOTAL + " INTEGER , "+ COLUMN_SIZE_DOWNLOADING + " INTEGER )";

    /**
     * Writable handle opened once in the constructor and used by the insert, delete and update
     * methods.
     */
    SQLiteDatabase db;
    Context context;

    public RecordsDatabase(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        db = this.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL(CREATE_HISTORY);
        db.execSQL(CREATE_BOOKMARK);
        db.execSQL(CREATE_TABS);
        db.execSQL(CREATE_DOWNLOAD_INFO);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HISTORY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOKMARK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TABS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_DOWNLOAD_INFO);
        onCreate(db);
    }

    /**
     * Writes only TITLE and URL, so tableName must be HISTORY, BOOKMARK or TAB. The new id is not
     * returned, and SQLiteDatabase.insert reports a failed insert as -1 rather than throwing.
     */
    public void insertData(String title, String url, String tableName) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, title);
        contentValues.put(COLUMN_URL, url);
        db.insert(tableName, null, contentValues);
    }

    /**
     * Returns the new row id, which updateDownloadingSize needs to find this row later. A failed
     * insert normally comes back as -1 from insert itself; only if insert throws does the catch
     * path return the initial 0.
     */
    public long insertDownloadData(String file, String url, int progressSize, int totalSize,int downloadingSize) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_FILE_NAME, file);
        contentValues.put(COLUMN_URL, url);
        contentValues.put(COLUMN_SIZE_PROGRESS, progressSize);
        contentValues.put(COLUMN_SIZE_TOTAL, totalSize);
        contentValues.put(COLUMN_SIZE_DOWNLOADING, downloadingSize);
        long id = 0;
        try {
            id = db.insert(RecordsDatabase.TABLE_DOWNLOAD_INFO, null, contentValues);
            return id;
        } catch (SQLException e) {
            Log.e("Exception","SQLException==>"+e.getMessage());
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Returns how many rows were removed: 1 when the id exists, 0 otherwise. The id is bound to
     * the ? placeholder.
     */
    public int deleteRow(int id,String tableName) {
        return db.delete(tableName, COLUMN_ID + " = ? ", new String[]{String.valueOf(id)});
    }

    /**
     * Removes every row but keeps the table, so later inserts into it still work.
     */
    public void clearTable(String table) {
        SQLiteDatabase db= this.getWritableDatabase();
        db.execSQL("delete from " + table);
    }

    /**
     * Returns every row and column of the table; the caller owns the cursor and has to close it.
     */
    public Cursor getAllData(String tableName) {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "Select * from " + tableName;
        return db.rawQuery(selectQuery, null);
    }

    /**
     * Overwrites the title and URL of one tab. For id 3 the where clause becomes id=3, and an id
     * with no row changes nothing.
     */
    public void updateTab(String title, String url , int id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TITLE, title);
        contentValues.put(COLUMN_URL, url);
        db.update(TABLE_TABS, contentValues, "id=" + id, null);
    }

    /**
     * Changes only DOWNLOADINGSIZE and leaves the file name, URL and other sizes as inserted.
     * downloadId is matched against the id column that insertDownloadData returns.
     */
    public void updateDownloadingSize(int downloadingProgress,int downloadId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_SIZE_DOWNLOADING, downloadingProgress);
        db.update(TABLE_DOWNLOAD_INFO, contentValues, "id=" + downloadId, null);
    }
}
