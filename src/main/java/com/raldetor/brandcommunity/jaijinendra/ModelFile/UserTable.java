/*
 * Reads and writes rows of the user_data table in the SQLite file managed by SMDB. Each method
 * builds a new SMDB, opens the database, runs one insert, delete or select, and closes the
 * database again. Because of this, no connection is kept between calls. Column names come from the
 * public instance fields, so the insert and the query stay consistent only while those fields are
 * left unchanged.
 */
package com.raldetor.brandcommunity.jaijinendra.ModelFile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.sql.SQLException;

public class UserTable {
    private Context context;
    private SQLiteDatabase db;
    private static final String TABLE_NAME = "user_data";

    /**
     * These are public and non-final; changing one alters the column name used by both
     * insertNewItems and getUserDetails.
     */
    public String ID = "user_id";
    public String FIRST_NAME = "first_name";
    public String LAST_NAME = "lname";
    public String MOBILE_NO = "mobile_no";
    public String VILLAGE="village";
    public String CITY_NAME = "city_name";
    public String STATE_NAME = "state_name";
    public String ADDRESS="address";
    public String PIN_CODE="pin_code";
    public String ISACTIVE="isActive";
    public String DATE_MODIFICATION = "date";
    public UserTable(Context ctx)
    {
        context = ctx;
    }
    /**
     * Writes one user row using CONFLICT_REPLACE, so a row that clashes on a unique or primary key
     * column is removed and replaced rather than causing an error.
     */
    public void insertNewItems(UserNwe uDM) throws SQLException
    {
        // Using the constructor instead of getInstance runs SMDB's check on every call, copying
        // the asset database when app_start is unset or upgrade_db is true.
        SMDB mDB = new SMDB(context);
        db = mDB.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ID, uDM.getId());
        cv.put(FIRST_NAME,uDM.getFnm());
        cv.put(LAST_NAME,uDM.lnm);
        cv.put(MOBILE_NO, uDM.getMobile());
        cv.put(CITY_NAME,uDM.getCity());
        cv.put(STATE_NAME,uDM.getState());
        cv.put(PIN_CODE,uDM.getPin());
        cv.put(ISACTIVE,uDM.getIsActive());
        cv.put(DATE_MODIFICATION, uDM.getDate());
        db.insertWithOnConflict(TABLE_NAME, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

    /**
     * Passing null as the where clause removes every row in user_data.
     */
    public void deleteAll() throws SQLException
    {
        SMDB mDB = new SMDB(context);
        db = mDB.getWritableDatabase();
        db.delete(TABLE_NAME,null,null);
        db.close();
    }

    /**
     * The parameter ID shadows the column-name field, so this.ID names the column and ID is the
     * value searched for. Returns null when no row matches.
     */
    public UserNwe getUserDetails(String ID)
    {
        SMDB mDB = new SMDB(context);
        db = mDB.getReadableDatabase();
        // The table name is concatenated into the SQL, while the user id is bound through the ?
        // placeholder.
        String query = "SELECT * FROM '" + TABLE_NAME + "' where "+this.ID+" =?";
        Cursor c = db.rawQuery(query, new String[]{ID});
        UserNwe user = null;
        if (c.moveToFirst())
        {
            if(c.getCount()>0)
            {
                user = new UserNwe();
                user.setId(c.getString(c.getColumnIndex(this.ID)));
                user.setFnm(c.getString(c.getColumnIndex(this.FIRST_NAME)));
                // lnm is read and written directly as a field, whereas the other values go through
                // accessors.
                user.lnm = c.getString(c.getColumnIndex(this.LAST_NAME));
                user.setMobile(c.getString(c.getColumnIndex(MOBILE_NO)));
                user.setCity(c.getString(c.getColumnIndex(CITY_NAME)));
                user.setState(c.getString(c.getColumnIndex(STATE_NAME)));
                user.setPin(c.getString(c.getColumnIndex(PIN_CODE)));
                user.setIsActive(c.getString(c.getColumnIndex(ISACTIVE)));
                user.setDate(c.getString(c.getColumnIndex(DATE_MODIFICATION)));
            }
            c.close();
        }
        db.close();
        return user;
    }

}
