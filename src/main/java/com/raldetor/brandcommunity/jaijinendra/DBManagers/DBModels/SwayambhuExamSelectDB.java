/*
 * Keeps, for each question ID, a correct-answer value and a new answer, and offers insert, update,
 * clear and two full-read methods. The data lives in the same DBSanmatiSelected.db file and
 * TableSanmatiSelected table as SwayambhuBalExamTestDB, so rows written by one helper are read by
 * the other. Both declare version 1 and the same schema, so whichever helper opens the file first
 * creates the table. All reads return an empty list, not null, when the table is empty.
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

public class SwayambhuExamSelectDB extends SQLiteOpenHelper {

    private static final String TAG = "TAG";
    public static final String DATABASE_NAME = "DBSanmatiSelected.db";
    public static final String TABLE_NAME = "TableSanmatiSelected";
    public static final String X_QID = "x_QuestionID";
    public static final String X_CANS = "x_CorrectAnswer";
    public static final String X_NEWANS = "x_NewAnswer";
    /**
     * These are the columns, in this order, that getAllQuestions asks for.
     */
    private static final String[] allColumns = { X_QID , X_CANS , X_NEWANS};

    public SwayambhuExamSelectDB(Context context) {
        super(context, DATABASE_NAME,null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Because the ID is the primary key, each question ID can have only one row.
        db.execSQL("CREATE TABLE "+TABLE_NAME+ "("+X_QID+" TEXT PRIMARY KEY, "+X_CANS+" TEXT, "+X_NEWANS+" TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns false when insert yields -1, as it does for a question ID that already has a row.
     * Otherwise it returns true.
     */
    public boolean insertData(String questionID, String correctAns,String newAnswer) {
        Log.d(TAG, "insertData: questionID "+questionID);
        Log.d(TAG, "insertData: correctAns "+correctAns);
        Log.d(TAG, "insertData: newAnswer "+newAnswer);
        // This connection is left open for SQLiteOpenHelper to reuse. The read methods close it
        // later.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(X_QID,questionID);
        contentValues.put(X_CANS,newAnswer);
        contentValues.put(X_NEWANS,correctAns);
        long result = db.insert(TABLE_NAME,null,contentValues);
        Log.d(TAG, "insertData:  "+result);
        if(result == -1)
            return false;
        else
            return true;
    }
    /**
     * Overwrites both answer columns in the row whose ID matches. It reports true even when no row
     * has that ID.
     */
    public boolean updateNewData(String questionID, String checkAns,String NewAnswer) {
        Log.d(TAG, "updateData: id "+questionID);
        Log.d(TAG, "updateData: newAns "+NewAnswer);
        Log.d(TAG, "updateData: checkAns "+checkAns);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(X_CANS,checkAns);
        contentValues.put(X_NEWANS,NewAnswer);
        db.update(TABLE_NAME,contentValues,"x_QuestionID=?",new String[]{String.valueOf(questionID)});
        return true;
    }
    /**
     * Deletes every row while keeping the table and its schema.
     */
    public void deleteLocalDB(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME);
    }

    /**
     * Returns an empty list when the table is empty. Every read goes through the fixed allColumns
     * projection.
     */
    public List<SelectedExamModelData> getAllQuestions()
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // query all rows of the table
        Cursor cursor = db.query(TABLE_NAME, allColumns,null, null, null, null,null);

        // create an empty list for the rows
        List<SelectedExamModelData> ItemList = new ArrayList<>();

        // only read rows when the cursor has any
        if((cursor.getCount() > 0))
        {
            // The cursor starts before the first row, so each moveToNext visits the next row once.
            while(cursor.moveToNext())
            {
                SelectedExamModelData notesModel = new SelectedExamModelData();

                // Values are read as longs and turned into strings, so a stored "4" is set as "4".
                notesModel.setX_QID(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_QID))));
                notesModel.setX_CANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_CANS))));
                notesModel.setX_NEWANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_NEWANS))));

                // add the extracted row to the list
                ItemList.add(notesModel);
            }
            // This loop is debug output only and leaves the list unchanged.
            for (int i =0;i<ItemList.size();i++){
                Log.d(TAG, "getAllQuestions: qid "+ItemList.get(i).getX_QID());
                Log.d(TAG, "getAllQuestions: qid "+ItemList.get(i).getX_CANS());
                Log.d(TAG, "getAllQuestions: qid "+ItemList.get(i).getX_NEWANS());
                Log.d(TAG, "getAllQuestions: ------------------------------------------------- ");
            }
        }
        cursor.close();
        db.close();

        // finally return our list whether it is empty or not...
        return ItemList;
    }

    /**
     * The same rows as getAllQuestions, read through a raw SELECT * and without logging.
     */
    public  List<SelectedExamModelData> getAllData() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        List<SelectedExamModelData> noteList = new ArrayList<>();
        // moveToFirst is false on an empty table and skips the do-while, so an empty list is
        // returned.
        if (cursor.moveToFirst()) {
            do {
                SelectedExamModelData enquiryModel = new SelectedExamModelData();
                enquiryModel.setX_QID(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_QID))));
                enquiryModel.setX_CANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_CANS))));
                enquiryModel.setX_NEWANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_NEWANS))));

                noteList.add(enquiryModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return noteList;
    }
}
