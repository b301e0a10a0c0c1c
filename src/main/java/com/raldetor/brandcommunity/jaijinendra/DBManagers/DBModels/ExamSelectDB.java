/*
 * Keeps a local answer table with one row per question id, holding two text answers, and returns
 * all rows as SelectedExamModelData objects. It names the same database file, table and columns as
 * BalExamTestDB, so both classes read and write one shared table, and whichever opens it first
 * creates it. Reads return the stored text unchanged, and each read closes the database when done.
 */
package com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raldetor.brandcommunity.jaijinendra.Model.SelectedExamModelData;

import java.util.ArrayList;
import java.util.List;

public class ExamSelectDB extends SQLiteOpenHelper {
    private final static String TAG = "TAG";
    public static final String DATABASE_NAME = "DBSanmatiSelected.db";
    public static final String TABLE_NAME = "TableSanmatiSelected";
    public static final String X_QID = "x_QuestionID";
    public static final String X_CANS = "x_CorrectAnswer";
    public static final String X_NEWANS = "x_NewAnswer";

    private static final String[] allColumns = {X_QID, X_CANS, X_NEWANS };
    public ExamSelectDB(Context context) {
        // Keep version 1 in step with BalExamTestDB, which opens the same file.
        super(context, DATABASE_NAME, null, 1);

    }
    //------------------------------------------------------------------
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Primary key on question id: a repeated id makes insert fail.
        db.execSQL("CREATE TABLE " + TABLE_NAME + "(x_QuestionID TEXT PRIMARY KEY, x_CorrectAnswer TEXT, x_NewAnswer TEXT)");
    }
    //------------------------------------------------------------------
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Stored answers are lost; the table is recreated empty.
        onCreate(db);
    }
    //------------------------------------------------------------------
    public boolean insertData(String questionId,String correctAns,String newAnswer) {
        Log.d(TAG, "insertData: questionID "+questionId);
        Log.d(TAG, "insertData: correctAns "+correctAns);
        Log.d(TAG, "insertData: newAnswer "+newAnswer);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(X_QID, questionId);
        contentValues.put(X_CANS, newAnswer);
        contentValues.put(X_NEWANS, correctAns);
        long result = db.insert(TABLE_NAME, null, contentValues) ;
        Log.d(TAG, "insertData:  "+result);
        // insert returns -1 on failure, such as a repeated id, and that becomes false.
        boolean flag = result == -1 ? false : true;;
        return flag;
    }
    /**
     * Unlike insertData, this stores checkAns in x_CorrectAnswer and newAns in x_NewAnswer. An
     * unknown id updates no row, and true is returned without checking the count.
     */
    public boolean updateNewData(String id,String checkAns,String newAns) {
        Log.d(TAG, "updateData: id "+id);
        Log.d(TAG, "updateData: newAns "+newAns);
        Log.d(TAG, "updateData: checkAns "+checkAns);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(X_CANS, checkAns);
        contentValues.put(X_NEWANS, newAns);
        db.update(TABLE_NAME, contentValues, (X_QID + "=?"), new String[]{id});
        boolean flag = true;
        return flag;
    }
    /**
     * Clears all rows but keeps the table.
     */
    public void deleteLocalDB(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME);
    }
    //------------------------------------------------------------------
    public List<SelectedExamModelData> getAllQuestions() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cur = db.query(TABLE_NAME, allColumns, null, null,
                null, null, null);
        List<SelectedExamModelData> questionList = new ArrayList<>();
        // The cursor starts before the first row, so moveToNext visits each row; with no rows the
        // list stays empty.
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                SelectedExamModelData mOAList = new SelectedExamModelData();
                // Read as stored text, so text like "007" comes back as
                // "007".
                mOAList.setX_QID(cur.getString(cur.getColumnIndex(X_QID)));
                mOAList.setX_CANS(cur.getString(cur.getColumnIndex(X_CANS)));
                mOAList.setX_NEWANS(cur.getString(cur.getColumnIndex(X_NEWANS)));
                questionList.add(mOAList);
            }
            for (int i = 0; i < questionList.size(); i++) {
                Log.d(TAG, "getAllQuestions: qid "+ questionList.get(i).getX_QID());
                Log.d(TAG, "getAllQuestions: qid "+ questionList.get(i).getX_CANS());
                Log.d(TAG, "getAllQuestions: qid "+ questionList.get(i).getX_NEWANS());
                Log.d(TAG, "getAllQuestions: ------------------------------------------------- ");
            }
        }
        cur.close();
        // Closing ends the open database; the next call opens it again.
        db.close();
        return questionList;
    }
    //------------------------------------------------------------------
    public List<SelectedExamModelData> getAllData() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME , null,null);
        List<SelectedExamModelData> questionList = new ArrayList<>();
        // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            // looping through all rows and adding to list
            do {
                SelectedExamModelData data = new SelectedExamModelData();
                data.setX_QID(cursor.getString(cursor .getColumnIndex(X_QID)));
                data.setX_CANS(cursor.getString(cursor .getColumnIndex(X_CANS)));
                data.setX_NEWANS(cursor.getString(cursor .getColumnIndex(X_NEWANS)));
                questionList.add(data);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return questionList;
    }
}
