/*
 * Keeps, for each question ID, a correct-answer value and a new answer in a three-column table.
 * insertData adds a row and returns false when the insert fails, for example on a repeated ID.
 * updateNewData overwrites both answers for an ID, and deleteLocalDB empties the table.
 * getAllQuestions and getAllData both return every row as SelectedExamModelData; they differ in
 * how they step the cursor and in logging. The file and table names match SwayambhuExamSelectDB,
 * so the two helpers read and write the same stored table.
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

public class SwayambhuBalExamTestDB extends SQLiteOpenHelper {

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

    public SwayambhuBalExamTestDB(Context context) {
        super(context, DATABASE_NAME,null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The question ID is a TEXT PRIMARY KEY. A second insertData for the same ID is therefore
        // rejected, and updateNewData must be used to change that row.
        db.execSQL("CREATE TABLE "+TABLE_NAME+ "("+X_QID+" TEXT PRIMARY KEY, "+X_CANS+" TEXT, "+X_NEWANS+" TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns true when insert yields a row ID. It returns false when insert yields -1, which
     * SQLiteDatabase.insert does when a constraint such as the unique question ID fails.
     */
    public boolean insertData(String questionID, String correctAns,String newAnswer) {
        Log.d(TAG, "insertData: questionID "+questionID);
        Log.d(TAG, "insertData: correctAns "+correctAns);
        Log.d(TAG, "insertData: newAnswer "+newAnswer);
        // The connection is not closed here. SQLiteOpenHelper keeps it open and returns it on the
        // next call.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(X_QID,questionID);
        contentValues.put(X_CANS,correctAns);
        contentValues.put(X_NEWANS,newAnswer);

        long result = db.insert(TABLE_NAME,null,contentValues);
        Log.d(TAG, "insertData:  "+result);
        if(result == -1)
            return false;
        else
            return true;
    }

    /**
     * Sets x_CorrectAnswer to checkAns and x_NewAnswer to NewAnswer in the row with this ID. It
     * returns true whether or not any row matched.
     */
    public boolean updateNewData(String questionID, String checkAns,String NewAnswer) {
        Log.d(TAG, "updateData: id "+questionID);
        Log.d(TAG, "updateData: newAns "+NewAnswer);
        Log.d(TAG, "updateData: checkAns "+checkAns);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(X_CANS,checkAns);
        contentValues.put(X_NEWANS,NewAnswer);
        // The ID is passed as a bound argument to the placeholder rather than pasted into the SQL.
        db.update(TABLE_NAME,contentValues,"x_QuestionID=?",new String[]{String.valueOf(questionID)});
        return true;
    }

    /**
     * Removes all rows but keeps the table, so later inserts work without running onCreate again.
     */
    public void deleteLocalDB(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from "+ TABLE_NAME);
    }

    /**
     * Returns an empty list, never null, when the table has no rows.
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
            // A new cursor sits before the first row, so moveToNext alone visits each row once.
            while(cursor.moveToNext())
            {
                SelectedExamModelData notesModel = new SelectedExamModelData();

                // Each column is read with getLong and turned back into a string. A stored "12"
                // therefore comes back as "12".
                notesModel.setX_QID(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_QID))));
                notesModel.setX_CANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_CANS))));
                notesModel.setX_NEWANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_NEWANS))));

                // add the extracted row to the list
                ItemList.add(notesModel);
            }
            // This loop only logs each row and leaves the list unchanged.
            for (int i =0;i<ItemList.size();i++){
                Log.d(TAG, "getAllQuestions: qid "+ItemList.get(i).getX_QID());
                Log.d(TAG, "getAllQuestions: qid "+ItemList.get(i).getX_CANS());
                Log.d(TAG, "getAllQuestions: qid "+ItemList.get(i).getX_NEWANS());
                Log.d(TAG, "getAllQuestions: ------------------------------------------------- ");
            }
        }
        cursor.close();
        // This closes the helper's cached connection, so the next call on this helper opens it
        // again.
        db.close();

        // finally return our list whether it is empty or not...
        return ItemList;
    }

    /**
     * Gives the same rows as getAllQuestions through a raw SELECT * and does not log them.
     */
    public  List<SelectedExamModelData> getAllData() {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        int Value = cursor.getCount();

        List<SelectedExamModelData> noteList = new ArrayList<>();
        // On an empty table moveToFirst returns false and the list stays empty. Otherwise the
        // do-while reads the current row before it advances.
        if (cursor.moveToFirst()) {
            do {
                SelectedExamModelData enquiryModel = new SelectedExamModelData();
                enquiryModel.setX_QID(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_QID))));
                enquiryModel.setX_CANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_CANS))));
                enquiryModel.setX_NEWANS(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_NEWANS))));

                // Adding row to list
                noteList.add(enquiryModel);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return noteList;
    }
}
