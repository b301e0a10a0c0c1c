/*
 * Defines the user_data table for UserDB.db at version 1, and stores, wipes or looks up a single
 * UserNwe record keyed by user_id. The column names are public instance fields. The same fields
 * supply the CREATE TABLE text, the ContentValues keys and the cursor column lookups, so renaming
 * one changes all three together. The three data methods open their database through SMDB rather
 * than through this helper, and each closes it before returning, so no connection is held between
 * calls.
 */
package com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldetor.brandcommunity.jaijinendra.DBManagers.SMDB;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.UserNwe;

import java.sql.SQLException;

public class UserTable extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "UserDB.db";
    private Context context;
    private SQLiteDatabase db;
    private static final String TABLE_NAME = "user_data";

    public String ID = "user_id";
    public String FIRST_NAME= "first_name";
    public String LAST_NAME = "lname";
    public String MOBILE_NO = "mobile_no";
    public String VILLAGE = "village";
    public String CITY_NAME = "city_name";
    public String STATE_NAME = "state_name";
    public String ADDRESS = "address";
    public String PIN_CODE = "pin_code";
    public String ISACTIVE = "isActive";
    public String DATE_MODIFICATION = "date";

    public UserTable(Context context) {
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // user_id is the TEXT primary key, which is what lets insertNewItems replace a row by id
        // instead of adding a second one.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(" +
                ID + "  TEXT PRIMARY KEY, " +
                FIRST_NAME + " TEXT, " +
                LAST_NAME + " TEXT, " +
                MOBILE_NO + " TEXT, " +
                CITY_NAME + " TEXT, " +
                STATE_NAME + " TEXT, " +
                PIN_CODE + " TEXT, " +
                ISACTIVE + " TEXT, " +
                DATE_MODIFICATION + " TEXT" +
                ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops user_data with all its rows and rebuilds it empty; nothing is
        // carried over.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
    public void insertNewItems(UserNwe userNwe) throws SQLException {

        db = new SMDB(context).getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put(ID, userNwe.getId());
        values.put(FIRST_NAME, userNwe.getFnm());
        values.put(LAST_NAME, userNwe.lnm);
        values.put(MOBILE_NO, userNwe.getMobile());
        values.put(CITY_NAME, userNwe.getCity());
        values.put(STATE_NAME, userNwe.getState());
        values.put(PIN_CODE, userNwe.getPin());
        values.put(ISACTIVE, userNwe.getIsActive());
        values.put(DATE_MODIFICATION, userNwe.getDate());


        // CONFLICT_REPLACE removes an existing row with the same user_id before inserting, so two
        // calls with id "7" leave one row holding the second call's values.
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }


    public void deleteAll() throws SQLException {
        db = new SMDB(context).getWritableDatabase();
        // A null where clause removes every row of user_data; the table itself stays.
        db.delete(TABLE_NAME, null, null);
        db.close();
    }

    public UserNwe getUserDetails(String user_id) {
        UserNwe userNwe = null;
        db = new SMDB(context).getReadableDatabase();
        // The id is bound to the ? argument, not spliced into the SQL text; String.valueOf turns a
        // null id into the text "null".
        String query = "SELECT * FROM '" + TABLE_NAME + "'" + " where " + ID + " =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(user_id)});
        // Only the first matching row is read, and with user_id as primary key there is at most
        // one; when nothing matches, userNwe stays null and null is returned.
        if (cursor.moveToFirst()) {


            if (cursor.getCount() > 0) {
                userNwe = new UserNwe();
                userNwe.setId(cursor.getString(cursor.getColumnIndex(ID)));
                userNwe.setFnm(cursor.getString(cursor.getColumnIndex(FIRST_NAME)));
                userNwe.lnm = cursor.getString(cursor.getColumnIndex(LAST_NAME));
                userNwe.setMobile(cursor.getString(cursor.getColumnIndex(MOBILE_NO)));
                userNwe.setCity(cursor.getString(cursor.getColumnIndex(CITY_NAME)));
                userNwe.setState(cursor.getString(cursor.getColumnIndex(STATE_NAME)));
                userNwe.setPin(cursor.getString(cursor.getColumnIndex(PIN_CODE)));
                userNwe.setIsActive(cursor.getString(cursor.getColumnIndex(ISACTIVE)));
                userNwe.setDate(cursor.getString(cursor.getColumnIndex(DATE_MODIFICATION)));
            }
            cursor.close();

        }
        db.close();
        return userNwe;
    }



}
