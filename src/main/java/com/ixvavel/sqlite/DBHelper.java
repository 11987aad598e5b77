/*
 * Keeps the signed-in user's id in a one-table SQLite database, "user", which has an integer
 * primary key and a userId column. insertUser clears the table before each insert, so getUserId
 * and getAllCotacts see at most that latest row, while the other methods read, update or delete a
 * row by its id.
 */
package com.ixvavel.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "smartrevenue.db";
    public static final String USER_ID = "userId";
    public static final String COLUMN_ID = "id";
    private HashMap hp;

    public DBHelper(Context context) {
        // Schema version 1; raising it makes the open call run onUpgrade.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "create table user " +
                        "(id integer primary key, userId integer)"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading drops the table, so the stored user is lost and has to be inserted again.
        db.execSQL("DROP TABLE IF EXISTS user");
        onCreate(db);
    }

    /**
     * Returns true whatever db.insert reports; the userId string goes into an integer column,
     * where SQLite's integer affinity stores a numeric string such as "42" as the number 42.
     */
    public boolean insertUser(String user_Id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", user_Id);

        // Only one logged-in user is kept
        db.delete("user",null,null);
        db.insert("user", null, contentValues);
        return true;
    }

    public Cursor getData(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("select * from user where id=" + id + "", null);
    }

    public Cursor getUserId() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Lowest id first with limit 1, so the cursor holds no row or one row; the caller owns the
        // cursor and must close it.
        return db.rawQuery("SELECT * FROM user ORDER BY id Asc limit 1", null);
    }

    public int numberOfRows() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Runs a count over the table; after insertUser this is 1.
        return (int) DatabaseUtils.queryNumEntries(db, "user");
    }

    public boolean updateContact(Integer id, String user_Id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("userId", user_Id);
        db.update("user", contentValues, "id = ? ", new String[]{Integer.toString(id)});
        return true;
    }

    public Integer deleteContact(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete("user",
                "id = ? ",
                new String[]{Integer.toString(id)});
    }

    public ArrayList<String> getAllCotacts() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        // With limit 1 the loop below adds at most one userId; on an empty table moveToFirst
        // leaves the cursor after the last row, so the list comes back empty.
        Cursor res = db.rawQuery("select * from user limit 1", null);
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(USER_ID)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

}
