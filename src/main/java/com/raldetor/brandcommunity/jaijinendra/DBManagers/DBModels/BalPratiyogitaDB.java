/*
 * Stores question rows in a table keyed by question id. Each row holds an exam id, question text,
 * three options with positions, an answer, a sequence and an active flag. A nested helper creates
 * the table from DATABASE_CREATE and rebuilds it on upgrade. Callers must call open() first,
 * because setData and deleteAll use the db field, which stays null until open assigns it. They
 * then call close(); after close, open() must run again before more writes.
 */
package com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BalPratiyogitaDB {
    public static final String KEY_ID = "id";
    public static final String KEY_NAME = "name";
    public static final String ID = "id";
    /**
     * Must match the table name written into DATABASE_CREATE, since onUpgrade and the write
     * methods use this constant while creation uses the literal.
     */
    public static final String TABLE = "BalQuestionList";
    public String QID;
    public String EXMID;
    public String QUE;
    public String OPT1;
    public String OPT_POS1;
    public String OPT2;
    public String OPT_POS2;
    public String OPT3;
    public String OPT_POS3;
    public String CANS;
    public String SEQ;
    public String ACTIVE;
    public static final String X_QID = "X_QID";
    public static final String X_EXMID = "X_EXMID";
    public static final String X_QUE = "X_QUE";
    public static final String X_OPT1 = "X_OPT1";
    public static final String X_OPT_POS1 = "X_OPT_POS1";
    public static final String X_OPT2 = "X_OPT2";
    public static final String X_OPT_POS2 = "X_OPT_POS2";
    public static final String X_OPT3 = "X_OPT3";
    public static final String X_OPT_POS3 = "X_OPT_POS3";
    public static final String X_CANS = "X_CANS";
    public static final String X_SEQ = "X_SEQ";
    public static final String X_ACTIVE = "X_ACTIVE";
    private static final String DATABASE_NAME = "SanmatiDB";
    private static final String DATABASE_TABLE = "sample";
    private static final int DATABASE_VERSION = 1;
    /**
     * X_QID is the primary key, so inserting an existing id fails.
     */
    private static final String DATABASE_CREATE ="create table BalQuestionList (" +X_QID+" TEXT PRIMARY KEY, "+X_EXMID+" TEXT, "+X_QUE+" TEXT, "+X_OPT1+" TEXT, "+X_OPT_POS1+" TEXT, "+X_OPT2+" TEXT, "+X_OPT_POS2+" TEXT, "+X_OPT3+" TEXT, "+X_OPT_POS3+" TEXT, "+X_CANS+" TEXT, "+X_SEQ+" TEXT, "+X_ACTIVE+" TEXT);";
    private static final String TAG = "DBAdapter";
    private SQLiteDatabase db;
    private final Context context;
    private DatabaseHelper DBHelper;
    public BalPratiyogitaDB(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }
    private static class DatabaseHelper extends SQLiteOpenHelper {
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                // An SQLException here is printed and rethrown.
                db.execSQL(DATABASE_CREATE);
            } catch (SQLException e) {
                e.printStackTrace();
                throw e;
            }
        }
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion + ", which will destroy all old data");
            // All stored questions are dropped before the table is recreated.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
    //---opens the database---
    public BalPratiyogitaDB open() throws SQLException {
        // getWritableDatabase creates the file and table on first use, through the helper's
        // onCreate.
        db = DBHelper.getWritableDatabase();
        return this;
    }
    //---closes the database---
    public void close() {
        DBHelper.close();
    }
    //---insert a question into the database---
    public boolean setData(String qid, String sid, String title, String des,String pos1, String ctitle, String cpos2, String src, String src_pos3,String datetime, String cattitle ,String active) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(X_QID, qid);
        initialValues.put(X_EXMID, sid);
        initialValues.put(X_QUE, title);
        initialValues.put(X_OPT1, des);
        initialValues.put(X_OPT_POS1, pos1);
        initialValues.put(X_OPT2, ctitle);
        initialValues.put(X_OPT_POS2, cpos2);
        initialValues.put(X_OPT3, src);
        initialValues.put(X_OPT_POS3, src_pos3);
        initialValues.put(X_CANS, datetime);
        initialValues.put(X_SEQ, cattitle);
        initialValues.put(X_ACTIVE, active);
        long result = db.insert(TABLE, null, initialValues) ;
        // False only when insert reports -1, e.g. for a repeated X_QID.
        boolean flag = result == -1 ? false : true;;
        return flag;
    }
    //--Delete All from database-----------------------------------------------------------------------
    public void deleteAll() {
        // Empties the table without dropping it; open() must have been called first.
        db.execSQL("delete from "+ TABLE);
    }
}
