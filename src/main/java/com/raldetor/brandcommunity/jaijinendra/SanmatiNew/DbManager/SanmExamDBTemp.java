/*
 * Holds a separate SQLite table of the same shape in its own database file: one row per question
 * id, with two answer columns. insertData adds rows, updateNewData changes them by id, chckId
 * tests whether an id exists, getAllQuestions and getAllData read every row, and deleteLocalDB
 * clears them. insertData fails for an id that already has a row, because of the primary key.
 * updateNewData changes nothing for an id that has no row. chckId reports which of these two cases
 * applies. The table is dropped and rebuilt when the version number is raised.
 */
package com.raldetor.brandcommunity.jaijinendra.SanmatiNew.DbManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;

import java.util.ArrayList;
import java.util.List;

public class SanmExamDBTemp extends SQLiteOpenHelper {
    /**
     * This file name differs from the other helper's, so the two tables are stored, read and
     * cleared independently.
     */
    public static final String DATABASE_NAME = "DBSanmTempNew.db";
    public static final String TABLE_NAME = "TableSanmTempNew";
    public static final String X_QID = "x_QuestionID";              //Question ID
    public static final String X_CANS = "x_CorrectAnswer";   //Correct Answer
    public static final String X_NEWANS = "x_NewAnswer";    //Selected Answer
    private static final String[] allColumns =
            {X_QID, X_CANS, X_NEWANS};
    private static final String TAG = "TAG";

    public SanmExamDBTemp(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // x_QuestionID is the primary key, so each question id can hold at most one row.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(x_QuestionID TEXT PRIMARY KEY, x_CorrectAnswer TEXT, x_NewAnswer TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(sqLiteDatabase);
    }

    // Insert Data
    public boolean insertData(String qid, String correctAns, String newAns) {
        Log.d(TAG, "insertData: questionID " + qid);
        Log.d(TAG, "insertData: correctAns " + correctAns);
        Log.d(TAG, "insertData: newAnswer " + newAns);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(X_QID, qid);
        // Values are stored in parameter order: correctAns goes to x_CorrectAnswer and newAns to
        // x_NewAnswer.
        contentValues.put(X_CANS, correctAns);
        contentValues.put(X_NEWANS, newAns);
        // insert returns the new row id, or -1 when the row is rejected, for example because the
        // question id already exists; -1 maps to false.
        long result = db.insert(TABLE_NAME, null, contentValues);
        Log.d(TAG, "insertData:  " + result);
        if (result == -1)
            return false;
        else
            return true;
    }

    // Update New Data
    public boolean updateNewData(String qid, String checkAns, String newAns) {
        Log.d(TAG, "updateData: id " + qid);
        Log.d(TAG, "updateData: newAns " + newAns);
        Log.d(TAG, "updateData: checkAns " + checkAns);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(X_CANS, checkAns);
        contentValues.put(X_NEWANS, newAns);
        // update returns how many rows have this qid, which is 0 when none does; that count is
        // logged and then compared with -1 to choose the return value.
        long result = db.update(TABLE_NAME, contentValues,  "x_QuestionID" + " = ?", new String[]{String.valueOf(qid)});
        Log.d(TAG, "updateNewData: update "+result);
        if (result == -1)
            return false;
        else
            return true;
    }

    //Delete Local DB
    public void deleteLocalDB() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Removes every row but keeps the table in place for later inserts.
        sqLiteDatabase.execSQL("delete from " + TABLE_NAME);
    }

    //Fetch All Questions
    public List<SelectedExamModelData> getAllQuestions() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.query(TABLE_NAME, allColumns, null, null, null, null, null);
        List<SelectedExamModelData> dummy = new ArrayList<>();
        // An empty table skips the loop and returns an empty list, never null.
        if (c.getCount() > 0) {
            while (c.moveToNext()) {
                SelectedExamModelData data = new SelectedExamModelData();
                // Each TEXT column is read with getLong and turned back into a string, so SQLite's
                // conversion applies: "7" comes back as "7", and text that is not a number comes
                // back as "0".
                data.setX_QID(String.valueOf(c.getLong(c.getColumnIndex(X_QID))));
                data.setX_CANS(String.valueOf(c.getLong(c.getColumnIndex(X_CANS))));
                data.setX_NEWANS(String.valueOf(c.getLong(c.getColumnIndex(X_NEWANS))));
                dummy.add(data);
            }
            for (int i = 0; i < dummy.size(); i++) {
                Log.d(TAG, "getAllQuestions: qid " + dummy.get(i).getX_QID());
                Log.d(TAG, "getAllQuestions: qid " + dummy.get(i).getX_CANS());
                Log.d(TAG, "getAllQuestions: qid " + dummy.get(i).getX_NEWANS());
                Log.d(TAG, "getAllQuestions: " + "------------------------------------------------- ");
            }
        }
        // make sure to close the cursor
        c.close();
        // Closing the database here means the next call on this helper opens it again.
        db.close();
        return dummy;
    }

    // Getting All Data
    public List<SelectedExamModelData> getAllData() {
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null, null);
        List<SelectedExamModelData> dummy = new ArrayList<>();
        // moveToFirst is false on an empty table, so rows are read only when at least one exists.
        if (cursor.moveToFirst()) {
            do {
                SelectedExamModelData data = new SelectedExamModelData();
                data.setX_QID(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_QID))));
                data.setX_CANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_CANS))));
                data.setX_NEWANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_NEWANS))));
                dummy.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return dummy;
    }

    //Check ID exist or not
    public boolean chckId(String id){
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        // The id is bound as a query argument, so it is matched as a value and not parsed as SQL.
        Cursor cursor = sqLiteDatabase.rawQuery("Select * from " + TABLE_NAME + " where x_QuestionID" + " = ?", new String[]{String.valueOf(id)});
        // Any matching row means the id exists, and the primary key allows at most one. The cursor
        // is closed on both paths before returning.
        if (cursor.getCount() > 0) {
            cursor.close();
            return true;
        } else {
            cursor.close();
            return false;
        }
    }
}
