/*
 * Stores an amount text for each question ID in DBJJTestAMT.db. Since an insert for an existing ID
 * fails, callers can use CheckIsData to choose between insertAmountData and updateAmountData.
 * removePaymentRecord deletes one ID, and getSwayambhu lists all stored pairs. Its file and table
 * differ from SwayambhuOldTestListDB, so the two sets of amounts do not mix.
 */
package com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raldetor.brandcommunity.jaijinendra.Model.SwayambhuTestListModel;

import java.util.ArrayList;
import java.util.List;

public class SwayambhuTestListDB extends SQLiteOpenHelper {

    private static final String TAG = "TAG";
    public static final String DATABASE_NAME = "DBJJTestAMT.db";
    public static final String TABLE_NAME = "TableJJAmount";
    public static final String X_QID = "x_QID";
    public static final String X_QAMT = "x_Amount";

    /**
     * These are the columns, in this order, that getSwayambhu asks for.
     */
    private static final String[] allColumns = { X_QID , X_QAMT};

    public SwayambhuTestListDB(Context context) {
        super(context, DATABASE_NAME,null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // x_QID is an INTEGER PRIMARY KEY, which makes it the rowid. A qID string like "7" is
        // stored as the number 7, and each ID can hold only one row.
        db.execSQL("CREATE TABLE "+TABLE_NAME+ "("+X_QID+" INTEGER PRIMARY KEY, "+X_QAMT+" TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }

    /**
     * Returns false when insert yields -1, for example for a qID that is already stored. Otherwise
     * it returns true.
     */
    public boolean insertAmountData(String qID, String amount) {
        Log.d(TAG, "insertAmountData: questionID "+qID);
        Log.d(TAG, "insertAmountData: correctAns "+amount);
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        contentValues.put(X_QID,qID);
        contentValues.put(X_QAMT,amount);

        long result = db.insert(TABLE_NAME,null,contentValues);
        Log.d(TAG, "insertAmountData:  "+result);
        if(result == -1)
            return false;
        else
            return true;
    }

    /**
     * Changes only the amount in the row with this qID. It returns true whether or not such a row
     * exists.
     */
    public boolean updateAmountData(String qID, String amount) {
        Log.d(TAG, "updateAmountData: id "+qID);
        Log.d(TAG, "updateAmountData: amount "+amount);

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(X_QAMT,amount);
        db.update(TABLE_NAME,contentValues,"x_QID=?",new String[]{String.valueOf(qID)});
        return true;
    }

    /**
     * Lists every stored pair, and returns an empty list rather than null for an empty table.
     */
    public List<SwayambhuTestListModel> getSwayambhu()
    {
        SQLiteDatabase db = this.getWritableDatabase();

        // query all rows of the table
        Cursor cursor = db.query(TABLE_NAME, allColumns,null, null, null, null,null);

        // create an empty list for the rows
        List<SwayambhuTestListModel> ItemList = new ArrayList<>();

        // only read rows when the cursor has any
        if((cursor.getCount() > 0))
        {
            while(cursor.moveToNext())
            {
                SwayambhuTestListModel notesModel = new SwayambhuTestListModel();

                // The qID is read as a long and turned into text, and the amount is read as text.
                notesModel.setQid(String.valueOf(cursor.getLong(cursor.getColumnIndex(X_QID))));
                notesModel.setAmt(String.valueOf(cursor.getString(cursor.getColumnIndex(X_QAMT))));

                // add the extracted row to the list
                ItemList.add(notesModel);
            }
            // This loop is debug logging only and leaves the list unchanged.
            for (int i =0;i<ItemList.size();i++){
                Log.d(TAG, "getSwayambhu: qid "+ItemList.get(i).getQid());
                Log.d(TAG, "getSwayambhu: amount "+ItemList.get(i).getAmt());
                Log.d(TAG, "getSwayambhu: ------------------------------------------------- ");
            }
        }
        cursor.close();
        // Closing here closes the helper's cached connection, so the next method call opens it
        // again.
        db.close();

        // finally return our list whether it is empty or not...
        return ItemList;
    }

    /**
     * Checks for a row with the bound qID and returns true if the count is above zero.
     */
    public boolean CheckIsData(String qID) {
        boolean  result = false;
        SQLiteDatabase sqldb = getWritableDatabase();
        String selectString = "Select * from " + TABLE_NAME + " where x_QID = ?";

        Cursor cursor = sqldb.rawQuery(selectString, new String[]{String.valueOf(qID)});
        if (cursor.getCount() > 0) {
            result = true;
        }
        cursor.close();
        return result;
    }
    /**
     * Deletes the row whose qID matches. If no row has that qID, nothing is deleted.
     */
    public boolean removePaymentRecord(String qid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // initialize the result
        boolean result = false;
        // delete the row from database based on its id
        if(db.delete(TABLE_NAME, X_QID+"=?", new String[]{String.valueOf(qid)}) != -1)
        {
            result = true;
        }
        return result;
    }
}
