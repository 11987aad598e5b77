/*
 * Stores downloaded meter-reading tasks in one SQLite table, mtr_task_details, keyed by the tskdId
 * string, and moves each row through a cycle kept in the submitted column. addData writes rows
 * with submitted 0 (TASK_UNREAD), updateData and updateDisconnectionData record a reading and set
 * both status and submitted to 1 (TASK_READ), and updateRecord sets submitted to 2 (TASK_SYNCED)
 * with a submit time. The query methods filter on task id, scheme name and task type against these
 * numbers to split pending, read-but-not-uploaded and synced rows, and return open cursors the
 * caller must close. Most write methods close the helper's database after their single statement.
 */
package com.ixvavel.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

public class DBSyncUserData extends SQLiteOpenHelper {

    /**
     * The string values, not the constant names, are the column names stored on disk, so changing
     * a value changes the schema and every query built from it.
     */
    public static final String ID = "tskdId";
    public static final String TASK_ID = "tskId";
    public static final String SCHEME_NAME = "scName";
    public static final String METER_NO = "cMtrNo";
    public static final String PERIOD = "period";
    public static final String OLD_ACCOUNT = "cLegacyAccNo";
    public static final String NEW_ACC_NUMBER = "defaultAccNumber";
    public static final String TABLE_NAME = "mtr_task_details";
    public static final String COLUMN_STATUS = "status";
    public static final String LONG = "longitude";
    public static final String LAT = "latitude";
    public static final String CUST_STREET = "custStreet";
    public static final String LAND_NO = "custLandNo";
    public static final String BUILDING_NAME = "custBuildingName";
    public static final String ALTERNATE_REG_NO = "cusomerRegNo";
    public static final String MOBILE = "cMobileNumber";
    /**
     * The 0, 1 and 2 written to the submitted and status columns; queries splice them into the SQL
     * as bare numbers.
     */
    public static final int TASK_READ = 1;
    public static final int TASK_UNREAD = 0;
    public static final int TASK_SYNCED = 2;
    public static final String DOWNLOADED_DATE = "downloadedData";
    public static final String SUBMITTED_DATE = "submittedDate";
    /**
     * The database file name; a different name opens a separate, empty database.
     */
    public static final String DB_NAME = "pickpayJAN14";
    public static final String SUBMITTED = "submitted";
    public static final String DISTANCE_ERROR = "distance";
    public static final String ACCOUNT_ID = "cAccountNumber";
    public static final String RESULT_STATUS = "resultStatus";
    public static final String READ_DATE = "readData";
    public static final String UPLOAD_REMARK = "uploadRemark";
    public static final String ACCOUNT_BAL = "cAccBal";
    public static final String PREVIOUS_METER_READING = "mtrPreviousReading";
    public static final String ACCOUNT_NAME = "accountName";
    public static final String CURRENT_METER_READING = "mtrCurrentReading";
    public static final String READING_TYPE = "readingType";
    public static final String REASON = "reason";
    public static final String EXCEPTION_TYPE = "exceptionType";
    public static final String READ_LONG_CUST = "longCust";
    public static final String READ_LAT_CUST = "latCust";
    public static final String MTR_TYPE = "mtrType";
    public static final String PERIOD_NAME = "periodName";
    public static final String PROPOSE_CHANGE_LOCATION = "changeLocation";
    public static final String TASK_READ_AND_UNREAD = " NOT 2";
    public static final String TASK_TYPE = "tskType";
    public static final String PROPOSE_CHANGE_CUSTOMER_TYPE = "changeCustType";
    /**
     * Raising this makes the next open run onUpgrade, which drops every task row.
     */
    private static final int DB_VERSION = 1;

    public DBSyncUserData(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * tskdId is a VARCHAR primary key, so a second insert with the same id fails and db.insert
     * returns -1 instead of throwing. Status and submitted are TINYINT, and the read and submit
     * times are NUMERIC columns filled with epoch milliseconds. IF NOT EXISTS lets the statement
     * run again without error.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // DOWNLOADED_DATE is filled by SQLite on insert.
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                + ID + " VARCHAR PRIMARY KEY,"
                + SCHEME_NAME + " VARCHAR, "
                + METER_NO + " VARCHAR, "
                + OLD_ACCOUNT + " VARCHAR, "
                + NEW_ACC_NUMBER + " VARCHAR, "
                + ACCOUNT_NAME + " VARCHAR, "
                + CURRENT_METER_READING + " VARCHAR, "
                + PREVIOUS_METER_READING + " VARCHAR, "
                + READING_TYPE + " VARCHAR, "
                + MTR_TYPE + " VARCHAR, "
                + REASON + " VARCHAR, "
                + TASK_ID + " VARCHAR, "
                + LONG + " VARCHAR, "
                + LAT + " VARCHAR, "
                + CUST_STREET + " VARCHAR, "
                + LAND_NO + " VARCHAR, "
                + BUILDING_NAME + " VARCHAR, "
                + ALTERNATE_REG_NO + " VARCHAR, "
                + MOBILE + " VARCHAR, "
                + ACCOUNT_BAL + " VARCHAR, "
                + ACCOUNT_ID + " VARCHAR, "
                + EXCEPTION_TYPE + " VARCHAR, "
                + RESULT_STATUS + " TINYINT, "
                + READ_DATE + " NUMERIC, "
                + UPLOAD_REMARK + " VARCHAR, "
                + DISTANCE_ERROR + " NUMERIC, "
                + DOWNLOADED_DATE + " DATETIME DEFAULT CURRENT_TIMESTAMP, "
                + SUBMITTED + " TINYINT, "
                + SUBMITTED_DATE + " NUMERIC, "
                + PERIOD + " NUMERIC, "
                + READ_LAT_CUST + " VARCHAR, "
                + READ_LONG_CUST + " VARCHAR, "
                + PERIOD_NAME + " VARCHAR, "
                + PROPOSE_CHANGE_LOCATION + " VARCHAR, "
                + TASK_TYPE + " VARCHAR, "
                + PROPOSE_CHANGE_CUSTOMER_TYPE + " VARCHAR, " +
                COLUMN_STATUS + " TINYINT);";
        Log.d("Sql", CREATE_CUSTOMER_TABLE);
        db.execSQL(CREATE_CUSTOMER_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping the table discards every downloaded and not yet uploaded reading.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    /**
     * Writes one downloaded task row with SUBMITTED = 0. The return value comes from checkIfExist,
     * whether the row is now in the table, and it is not the insert result.
     */
    public boolean addData(String accNum, String id, String scheme, String meterNo, String oldAccount, String newAccountNo, String accountName
            , int status, String previousReading, String taskId, String latitude, String longitude, String custStreet, String landNo, String buildingName, String regNo, String mobile, String taskType, String accBal, String period, String periodName, String resultStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id becomes the tskdId primary key; a duplicate id makes the insert return -1 and
        // leaves the existing row as it was.
        values.put(DBSyncUserData.ID, id);
        values.put(DBSyncUserData.SCHEME_NAME, scheme);
        values.put(DBSyncUserData.METER_NO, meterNo);
        values.put(DBSyncUserData.OLD_ACCOUNT, oldAccount);
        values.put(DBSyncUserData.NEW_ACC_NUMBER, newAccountNo);
        values.put(DBSyncUserData.ACCOUNT_NAME, accountName);
        values.put(DBSyncUserData.COLUMN_STATUS, status);
        values.put(DBSyncUserData.TASK_ID, taskId);
        values.put(DBSyncUserData.PREVIOUS_METER_READING, previousReading);
        values.put(DBSyncUserData.LAT, latitude);
        values.put(DBSyncUserData.LONG, longitude);
        values.put(DBSyncUserData.CUST_STREET, custStreet);
        values.put(DBSyncUserData.LAND_NO, landNo);
        values.put(DBSyncUserData.BUILDING_NAME, buildingName);
        values.put(DBSyncUserData.ALTERNATE_REG_NO, regNo);
        values.put(DBSyncUserData.MOBILE, mobile);
        values.put(DBSyncUserData.TASK_TYPE, taskType);
        values.put(DBSyncUserData.ACCOUNT_ID, accNum);
        values.put(DBSyncUserData.RESULT_STATUS, resultStatus);
        values.put(DBSyncUserData.ACCOUNT_BAL, accBal);
        // Every new row starts at submitted 0, while the status column takes whatever status the
        // caller passes.
        values.put(DBSyncUserData.SUBMITTED, TASK_UNREAD);
        values.put(DBSyncUserData.PERIOD, period);
        values.put(DBSyncUserData.PERIOD_NAME, periodName);

        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        db.close(); // Closing database connection

        // checkIfExist opens its own connection; the second insert only runs if it is true, and
        // goes through db, which was closed above.
        if (checkIfExist(id)) {
            db.insert(TABLE_NAME, null, values);
            db.close(); // Closing database connection
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets only the upload remark on the row matched by tskdId; returns true when at least one row
     * changed and false for an unknown id.
     */
    public boolean updateUploadRemark(String id, String remark) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBSyncUserData.UPLOAD_REMARK, remark);
        Log.d("@@@", id + " " + remark);
        int r = db.update(TABLE_NAME, values, "tskdId=?", new String[]{id});
        Log.d("@@@", "AFFECTED ROWS " + r + ".................................");
        db.close();
        return r > 0 ? true : false;
    }

    /**
     * Deletes every row of the given task type whatever its submitted state and returns how many
     * went; this method leaves the database open.
     */
    public int deleteDb(String type) {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.delete(TABLE_NAME, TASK_TYPE + " = ?", new String[]{type});
    }

    /**
     * Same pattern as updateUploadRemark: one column, matched by tskdId, true only when a row
     * changed.
     */
    public boolean updatePhoneNumber(String id, String phoneNumber) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(DBSyncUserData.MOBILE, phoneNumber);
        Log.d("@@@", id + "...........updating.............." + phoneNumber);
        int r = db.update(TABLE_NAME, values, "tskdId=?", new String[]{id});
        Log.d("@@@", "AFFECTED ROWS " + r + ".................................");
        db.close();
        return r > 0 ? true : false;
    }

    /**
     * Sets the status column on the row whose tskdId equals the given number; returns true whether
     * or not any row matched.
     */
    public boolean updateNameStatus(int accountNumber, int status) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATUS, status);
        db.update(TABLE_NAME, values, "tskdId=" + accountNumber, null);
        db.close();
        return true;
    }

    /**
     * Synced rows (submitted 2) for one task, scheme and type, newest legacy account number first;
     * batchId is matched against scName.
     */
    public Cursor getDataCompleted(String taskId, String batchId, String taskType) {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + SCHEME_NAME + "= ?" + " AND " + SUBMITTED + " = " + TASK_SYNCED + " AND " + TASK_TYPE + " = ? ORDER BY " + OLD_ACCOUNT + " DESC;";
        return db.rawQuery(q, new String[]{taskId, batchId, taskType});

    }

    /**
     * Rows not yet synced (submitted 0 or 1) for a scheme and task; the arguments bind as batchId
     * then taskId because scName comes first in the WHERE clause. A row with a null submitted is
     * left out, since NULL != 2 is not true.
     */
    public Cursor getData(String taskId, String batchId) {

        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + SCHEME_NAME + "= ?" + " AND " + TASK_ID + " = ?" + " AND " + SUBMITTED + " != " + TASK_SYNCED + " ORDER BY " + OLD_ACCOUNT + " DESC;";
        Cursor c = db.rawQuery(q, new String[]{batchId, taskId});
        Log.d("@@@", q);
        return c;
    }

    /**
     * Same filter as the two-argument getData, but across every scheme of the task.
     */
    public Cursor getData(String taskId) {

        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + SUBMITTED + " != " + TASK_SYNCED + " ORDER BY " + OLD_ACCOUNT + " DESC;";
        return db.rawQuery(q, new String[]{taskId});

    }

    /**
     * Rows with submitted 1 (read but not uploaded) of one task type, across all tasks and
     * schemes.
     */
    public Cursor getDataOnline(String taskType) {

        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + SUBMITTED + " = " + TASK_READ + " AND " + TASK_TYPE + " = ? ORDER BY " + OLD_ACCOUNT + " DESC;";
        return db.rawQuery(q, new String[]{taskType});

    }

    /**
     * Gives synced task groups for a list. tskdId is text, so DESC sorts it as a string: with ids
     * "9" and "10", "9" comes first.
     */
    public Cursor getDistinctDataCompleted(String taskType) {

        SQLiteDatabase db = this.getReadableDatabase();
        // One row per task, scheme and period-name combination among synced rows of type taskType.
        String q = "SELECT distinct " + TASK_ID + "," + SCHEME_NAME + "," + PERIOD_NAME + " FROM " + TABLE_NAME + " WHERE " + TASK_TYPE + "=? AND " + SUBMITTED + " = " + DBSyncUserData.TASK_SYNCED + " ORDER BY " + ID + " DESC;";
        return db.rawQuery(q, new String[]{taskType});
    }

    /**
     * Same grouping as getDistinctDataCompleted, but with no submitted filter, so every task group
     * of the type appears whatever its state.
     */
    public Cursor getDistinctData(String taskType) {

        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT distinct " + TASK_ID + "," + SCHEME_NAME + "," + PERIOD_NAME + " FROM " + TABLE_NAME + " WHERE " + TASK_TYPE + "=? ORDER BY " + ID + " DESC;";
        return db.rawQuery(q, new String[]{taskType});

    }

    /**
     * Counts rows not yet synced.
     */
    public int getTotalCountDataPerTask(String taskId, String batchId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + SCHEME_NAME + "= ?" + " AND " + SUBMITTED + " != " + TASK_SYNCED + " ;";
        Cursor c = db.rawQuery(q, new String[]{taskId, batchId});
        // getCount makes the cursor run the whole query; the row data itself is never read.
        int size = c.getCount();
        c.close();
        return size;

    }

    /**
     * Counts rows with a reading that are not yet uploaded: status 1 and submitted 1 for that task
     * and scheme.
     */
    public int getTotalReadAccCountPerTask(String taskId, String batchId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + COLUMN_STATUS + "=" + DBSyncUserData.TASK_READ + " AND " + SCHEME_NAME + "= ?" + " AND " + SUBMITTED + " = " + TASK_READ + " ;";
        Cursor c = db.rawQuery(q, new String[]{taskId, batchId});
        int size = c.getCount();
        c.close();
        return size;
    }

    /**
     * Counts synced rows (submitted 2) for the task and scheme, whatever their status.
     */
    public int getTotalCountDataPerTaskCompleted(String taskId, String batchId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + SCHEME_NAME + "= ?" + " AND " + SUBMITTED + " = " + TASK_SYNCED + " ;";
        Cursor c = db.rawQuery(q, new String[]{taskId, batchId});
        int size = c.getCount();
        c.close();
        return size;
    }

    /**
     * Counts synced rows whose status is also 1, so rows synced without a read status are not
     * counted.
     */
    public int getTotalReadAccCountPerTaskSynced(String taskId, String batchId) {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + COLUMN_STATUS + "=" + DBSyncUserData.TASK_READ + " AND " + SCHEME_NAME + "= ?" + " AND " + SUBMITTED + " = " + TASK_SYNCED + " ;";
        Cursor c = db.rawQuery(q, new String[]{taskId, batchId});
        int size = c.getCount();
        c.close();
        return size;
    }

    /**
     * Rows ready to upload: status 1 and submitted still 1 for one task, scheme and type.
     * updateRecord is the method that moves a row on to 2.
     */
    public Cursor getUnsyncedData(String taskId, String batchId, String taskType) {

        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + COLUMN_STATUS + " = " + TASK_READ + " AND " + SCHEME_NAME + " = ? AND " + SUBMITTED + " = " + TASK_READ + " AND " + TASK_TYPE + " = ? ;";
        Cursor c = db.rawQuery(q, new String[]{taskId, batchId, taskType});
        Log.d("@@@", q);
        return c;
    }

    /**
     * Same upload filter as the three-argument version, over every scheme and type of the task.
     */
    public Cursor getUnsyncedData(String taskId) {

        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + COLUMN_STATUS + " = " + TASK_READ + " AND " + SUBMITTED + " = " + TASK_READ + ";";
        Cursor c = db.rawQuery(q, new String[]{taskId});
        Log.d("@@@", q);
        return c;
    }

    /**
     * Read rows of the task whether uploaded or not (submitted 1 or 2); rows still at submitted 0
     * are left out.
     */
    public Cursor getCrisisUnsyncedData(String taskId) {

        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + "=?" + " AND " + COLUMN_STATUS + " = " + TASK_READ + " AND (" + SUBMITTED + " = " + TASK_READ + " OR " + SUBMITTED + " = " + TASK_SYNCED + ");";
        Cursor c = db.rawQuery(q, new String[]{taskId});
        Log.d("@@@", q);
        return c;
    }

    /**
     * Rows with status 1 but submitted still 0 for the task, scheme and type. updateData and
     * updateDisconnectionData set both columns to 1 together, so such rows get their status from
     * addData's status argument or from updateNameStatus.
     */
    public Cursor getSyncedData(String taskId, String batchId, String taskType) {

        SQLiteDatabase db = this.getReadableDatabase();

        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + TASK_ID + " = ?" + " AND " + COLUMN_STATUS + " = " + TASK_READ + " AND " + SUBMITTED + " = " + TASK_UNREAD + " AND " + SCHEME_NAME + " =? AND " + TASK_TYPE + " = ? ;";
        return db.rawQuery(q, new String[]{taskId, batchId, taskType});
    }


    public boolean isColumnExists(String tableName, String columnToCheck) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE_NAME + ")", null);

        // getColumnIndex gives us the index (0 to ...) of the column - otherwise we get a -1
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String current = cursor.getString(cursor.getColumnIndex("name"));
                if (columnToCheck.equalsIgnoreCase(current)) {
                    cursor.close();
                    return true;
                }
            }
            cursor.close();
        }
        return false;
    }

    /**
     * True when a row with that id is in the table.
     */
    public boolean checkIfExist(String id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + ID + " = ?" + " ORDER BY " + ID + " ASC;";
        Cursor c = db.rawQuery(q, new String[]{id});
        // moveToFirst is false on an empty result, so any matching row gives true; the cursor is
        // closed on both paths before returning.
        if (c.moveToFirst()) {
            c.close();
            return true;
        } else {
            c.close();
            return false;
        }
    }

    /**
     * Stores a field reading on the row with this tskdId, sets status and submitted to 1 and
     * stamps readData with the current epoch milliseconds. It returns true even when r is 0
     * because no row matched.
     */
    public boolean updateData(final String taskDetailid, String currentReading, String longitude, String latitude, String meterType, String eventType, String reason, float distanceError, String change, String isActive) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(CURRENT_METER_READING, currentReading);
        values.put(DBSyncUserData.READ_LONG_CUST, longitude);
        values.put(DBSyncUserData.READ_LAT_CUST, latitude);
        values.put(MTR_TYPE, meterType);
        values.put(DBSyncUserData.EXCEPTION_TYPE, meterType);
        values.put(READING_TYPE, eventType);
        values.put(REASON, reason);
        values.put(COLUMN_STATUS, TASK_READ);
        values.put(SUBMITTED, TASK_READ);
        values.put(READ_DATE, System.currentTimeMillis());
        values.put(DBSyncUserData.DISTANCE_ERROR, distanceError);
        values.put(DBSyncUserData.PROPOSE_CHANGE_LOCATION, change);
        values.put(DBSyncUserData.PROPOSE_CHANGE_CUSTOMER_TYPE, isActive);

        int r = db.update(TABLE_NAME, values, "tskdId=?", new String[]{taskDetailid});
        Log.d("@@@", "AFFECTED ROWS " + r + ".................................");
        db.close();
        return true;

    }

    /**
     * Works like updateData for disconnection tasks, but also writes resultStatus and
     * exceptionType and sets changeLocation to an empty string.
     */
    public boolean updateDisconnectionData(String taskDetailid, String longitude, String latitude, String meterType, String reason, float distanceError, String currentReading, String resultStatus, String exceptionType, String isActive) {
        // TextUtils.isEmpty is true for both null and "", so either one throws before the database
        // is opened.
        if (TextUtils.isEmpty(taskDetailid)) {
            throw new NullPointerException("TASK ID MUST NOT BE NULL");
        }

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(READ_LONG_CUST, longitude);
        values.put(READ_LAT_CUST, latitude);
        values.put(CURRENT_METER_READING, currentReading);
        values.put(MTR_TYPE, meterType);
        values.put(REASON, reason);
        values.put(COLUMN_STATUS, TASK_READ);
        values.put(SUBMITTED, TASK_READ);
        values.put(RESULT_STATUS, resultStatus);
        values.put(READ_DATE, System.currentTimeMillis());
        values.put(DISTANCE_ERROR, distanceError);
        values.put(PROPOSE_CHANGE_LOCATION, "");
        values.put(DBSyncUserData.EXCEPTION_TYPE, exceptionType);
        values.put(DBSyncUserData.PROPOSE_CHANGE_CUSTOMER_TYPE, isActive);

        int r = db.update(TABLE_NAME, values, "tskdId=?", new String[]{taskDetailid});
        db.close();
        Log.d("@@@", "AFFECTED ROWS " + r + ".................................");
        return true;

    }


    /**
     * The last step of the cycle: submitted becomes 2 and submittedDate gets the current epoch
     * milliseconds, so the pending and upload queries stop returning the row. Returns true whether
     * or not the id matched.
     */
    public boolean updateRecord(String taskDetailid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SUBMITTED, TASK_SYNCED);
        values.put(SUBMITTED_DATE, System.currentTimeMillis());

        db.update(TABLE_NAME, values, "tskdId=?", new String[]{taskDetailid});

        db.close();
        return true;

    }

    /**
     * Deletes by tskdId and returns true only if a row went. getReadableDatabase hands back a
     * writable connection unless the file can only be opened read-only.
     */
    public boolean deleteRecord(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        return db.delete(TABLE_NAME, "tskdId=?", new String[]{id}) > 0;
    }

    /**
     * A cursor with the single mtrPreviousReading column for that row; it is empty when the id is
     * unknown.
     */
    public Cursor getMtrReading(String tskdID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT " + PREVIOUS_METER_READING + " FROM " + TABLE_NAME + " WHERE " + ID + " = ?" + " ORDER BY " + ID + " ASC;";
        return db.rawQuery(q, new String[]{tskdID});
    }

    /**
     * Substring search with the term bound once for each of the four columns, so "12" matches any
     * row whose defaultAccNumber, cMtrNo, cLegacyAccNo or accountName contains 12. SQLite's LIKE
     * ignores ASCII case, and String.valueOf turns a null search into the text "null".
     */
    public Cursor accountSearch(String search) {
        SQLiteDatabase db = this.getReadableDatabase();
        String term = String.valueOf(search);
        String q = "SELECT * FROM " + TABLE_NAME + " WHERE " + NEW_ACC_NUMBER + " LIKE  '%' || ? || '%' OR " + METER_NO + " LIKE '%' || ? || '%' OR " + OLD_ACCOUNT + " LIKE '%' || ? || '%' OR " + ACCOUNT_NAME + " LIKE '%' || ? || '%'  " +
                " ORDER BY " + OLD_ACCOUNT + " ASC;";
        return db.rawQuery(q, new String[]{term, term, term, term});
    }

    /**
     * Each distinct tskId once, ordered by tskdId ascending.
     */
    public Cursor getUniqueTaskData() {
        SQLiteDatabase db = this.getReadableDatabase();
        String q = "SELECT distinct(" + TASK_ID + ") " + " FROM " + TABLE_NAME + " ORDER BY " + ID + " ASC;";

        return db.rawQuery(q, null);
    }

    /**
     * Deletes the task's rows whose status is not 1, keeping rows that already have a reading; a
     * row with a null status also stays, since NULL != 1 is not true. Returns true if any row
     * went.
     */
    public boolean deleteRecordByTaskId(String id) {
        SQLiteDatabase db = this.getReadableDatabase();

        return db.delete(TABLE_NAME, TASK_ID + "=?" + " AND " + COLUMN_STATUS + "!=" + TASK_READ, new String[]{id}) > 0;
    }

    /**
     * Replaces the meter number on the row matched by tskdId; returns true when a row changed.
     */
    public boolean updateMtr(String id, String mtrNo) {
        SQLiteDatabase db = this.getReadableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(METER_NO, mtrNo);
        return db.update(TABLE_NAME, contentValues, ID + "=?", new String[]{id}) > 0;
    }

}
