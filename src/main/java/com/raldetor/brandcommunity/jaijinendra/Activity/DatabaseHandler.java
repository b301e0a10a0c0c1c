/*
 * Manages the app's local SQLite database, which has three tables: app_data key/value pairs,
 * user_info profiles and PRODUCTS quiz rows. onCreate builds all three on first open. onUpgrade
 * drops and recreates them, losing their rows, when DATABASE_VERSION is raised. The insert helpers
 * open a writable connection, insert one row and close it. The lookups return null when no row
 * matches, while getAllQuiz returns an empty list.
 */
package com.raldetor.brandcommunity.jaijinendra.Activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.raldetor.brandcommunity.jaijinendra.ModelFile.QuesModel;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.UserInfoModel;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;

    // Database Name
    private static final String DATABASE_NAME = "jaijinendra";

    // Quiz table name
    private static final String TABLE_QUIZ = "PRODUCTS";


    // Quiz Table Columns names
    private static final String ID = "ID";
    private static final String PQ_ID = "PQ_ID";
    private static final String P_UID = "P_UID";
    private static final String P_POLL = "P_POLL";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables


    @Override
    public void onCreate(SQLiteDatabase db) {

        //table app data
        String CREATE_APP_TABLE = "CREATE TABLE app_data(id INTEGER PRIMARY KEY autoincrement,info_key TEXT,info_value TEXT)";
        // info_key has no unique constraint, so each storeKey call adds a new row even for a key
        // already stored.
        db.execSQL(CREATE_APP_TABLE);

        CREATE_APP_TABLE = "CREATE TABLE user_info(id INTEGER PRIMARY KEY autoincrement,name TEXT,email TEXT,reg_id TEXT,panth TEXT,profession TEXT,city TEXT,mob_no TEXT)";
        db.execSQL(CREATE_APP_TABLE);

        // The column order here (ID, PQ_ID, P_UID, P_POLL) is what getAllQuiz relies on, because
        // it selects * and reads cursor indexes 0 to 3.
        String CREATE_TBL_CONTACTS = "CREATE TABLE " + TABLE_QUIZ + "("

                + ID + " INTEGER PRIMARY KEY ," +
                PQ_ID + " TEXT," +
                P_UID + " TEXT," + P_POLL + " TEXT" + ")";

        db.execSQL(CREATE_TBL_CONTACTS);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops every table, so all stored keys, users and quiz rows are lost before onCreate
        // rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS app_data");
        db.execSQL("DROP TABLE IF EXISTS user_info");
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUIZ);
        // Create tables again
        onCreate(db);
    }

    // Adding new quiz entry
    public boolean insertQuiz(String pqId, String pUid, String pPoll) {
        // ID is left out, so SQLite assigns it, since an INTEGER PRIMARY KEY column takes the row
        // id.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put(PQ_ID, pqId);
        values.put(P_UID, pUid);
        values.put(P_POLL, pPoll);
        // Inserting Row
        db.insert(TABLE_QUIZ, null, values);
        Log.e("Insert", "Insert" + values.toString());
        db.close(); // Closing database connection
        return true;
    }

    // Getting all quiz entries
    public List<QuesModel> getAllQuiz() {
        List<QuesModel> product = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_QUIZ;
        // On an empty table moveToFirst returns false and the method returns an empty list.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                QuesModel contact = new QuesModel();
                contact.setIid(cursor.getInt(0));
                contact.setPQ_ID(cursor.getString(1));
                contact.setP_UID(cursor.getString(2));
                contact.setP_POLL(cursor.getString(3));
                // Adding entry to list
                product.add(contact);
            } while (cursor.moveToNext());
        }
        Log.e("getAllQuiz", "=>" + cursor.toString());
        cursor.close();
        // return quiz list
        return product;
    }

    // Delete All
    public void deleteQuiz() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every quiz row but keeps the table.
        db.execSQL("delete from " + TABLE_QUIZ);
        db.close();
    }

    //Delete one
    public Integer deleteQuizQuestion(Integer pqId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // PQ_ID is a TEXT column, so the id is matched as its decimal string. For example, 7
        // deletes every row whose PQ_ID is "7" and returns how many rows went.
        Integer sid = db.delete("PRODUCTS", "PQ_ID = ?", new String[]{Integer.toString(pqId)});
        return sid;
    }

    /**
     * id is assigned by autoincrement; reg_id is stored here but getUser does not read it back.
     */
    public void addUser(String name,String email,String reg_id,String panth,String profession,String city,String mob_no)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name",name);
        values.put("email",email);
        values.put("reg_id",reg_id);
        values.put("panth",panth);
        values.put("profession",profession);
        values.put("city",city);
        values.put("mob_no",mob_no);

        db.insert("user_info",null,values);
        db.close();
    }

    //update app data
    public void storeKey(String key,String info){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("info_key",key);
        values.put("info_value",info);

        db.insert("app_data",null,values);
        db.close();
    }

    /**
     * count(*) always yields one row, so moveToFirst succeeds even on an empty table and the
     * result is 0.
     */
    public int count(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor  = db.rawQuery("SELECT count(*) FROM "+TABLE_QUIZ,null);
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    /**
     * Returns null when no row has this key. If the key was stored more than once, the value comes
     * from whichever matching row the cursor yields first.
     */
    public String getStoreKey(String key){
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("app_data",new String[]{"info_value"},"info_key=?",new String[]{String.valueOf(key)},null,null,null,null);
        String info_value = null;
        if (cursor != null && cursor.getCount()>0)
        {
            cursor.moveToFirst();
            info_value = cursor.getString(0);
        }
        if (cursor != null) cursor.close();
        db.close();

        return info_value;
    }

    /**
     * Selects seven columns in the order the UserInfoModel constructor takes them, parsing the id
     * from its string form. Returns null when no user has that id.
     */
    public UserInfoModel getUser(int id)
    {
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.query("user_info",new String[]{"id","name","email","panth","profession","city","mob_no"},"id=?",new String[]{String.valueOf(id)},null,null,null,null);
        UserInfoModel model = null;
        if (cursor != null && cursor.getCount()>0)
        {
            cursor.moveToFirst();
            model = new UserInfoModel(
                    Integer.parseInt(cursor.getString(0)),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6)
            );

        }

        if (cursor != null) cursor.close();
        db.close();

        return model;

    }

}
