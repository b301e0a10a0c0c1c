/*
 * Stores quiz questions with their four options, the correct and user answers, session and
 * validity details and a submit status. insertQuestion first empties the table through deleteAll
 * and then writes the given question stamped with today's date. getQuestion reads every row back
 * into Question objects. Each data method opens a connection, uses it and closes it, and shares
 * the db field only for that span. Those three methods go through a database opened by SMDB, while
 * onCreate and onUpgrade build the table in this helper's own Question.db file.
 */
package com.raldetor.brandcommunity.jaijinendra.DBManagers.DBModels;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.ConvertNumbers;
import com.raldetor.brandcommunity.jaijinendra.DBManagers.SMDB;
import com.raldetor.brandcommunity.jaijinendra.ModelFile.Question;

import java.sql.SQLException;
import java.util.ArrayList;

public class QuestionTable extends SQLiteOpenHelper {
    /**
     * Every statement uses this table name. The data methods apply it to the SMDB database, so
     * that database needs a table of this name with these columns.
     */
    private String TABLE_NAME="questions_tbl";

    public static final String DATABASE_NAME="Question.db";
    private String ID="_id";
    private String USER_ID="user_id";
    private String QID="question_id";
    private String QUE_DESC="question";
    private String OPTION_A="option_a";
    private String OPTION_B="option_b";
    private String OPTION_C="option_c";
    private String OPTION_D="option_d";
    private String USER_ANSWER="user_answer";
    private String ANSWER="answer";
    private String DATE="date";
    private String SESSION_ID="session_id";
    private String VALID_DATE="validity_date";
    private String SUBMIT_STATUS="submi_status";
    /**
     * Kept so that each data method can build a new SMDB. db is reassigned on every call.
     */
    Context context;
    SQLiteDatabase db;


    public QuestionTable( Context context ){
        // The version is 1. Raising it makes onUpgrade drop and rebuild the table, and every
        // stored row is lost.
        super(context, DATABASE_NAME,null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every column is TEXT, including the _id primary key.
        db.execSQL("CREATE TABLE "+TABLE_NAME+ "("
                +ID+"  TEXT PRIMARY KEY, "
                +USER_ID+" TEXT, "
                +QID+" TEXT, "
                +QUE_DESC+" TEXT, "
                +OPTION_A+" TEXT, "
                +OPTION_B+" TEXT, "
                +OPTION_C+" TEXT, "
                +OPTION_D+" TEXT, "
                +USER_ANSWER+" TEXT, "
                +ANSWER+" TEXT, "
                +DATE+" TEXT, "
                +SESSION_ID+" TEXT, "
                +VALID_DATE+" TEXT, "
                +SUBMIT_STATUS+" TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
        onCreate(db);
    }
    /**
     * Returns null, not an empty list, when the table has no rows, so callers must check for null
     * before iterating.
     */
    public ArrayList<Question> getQuestion() throws SQLException {
        db=new SMDB(context).getReadableDatabase();
        ArrayList<Question> questions=null;
        //Now copy data from cursor to Question model
        String query="SELECT * FROM " + TABLE_NAME;
        Cursor c=db.rawQuery(query,null);
        // moveToFirst puts the cursor on the first row. The loop then runs getCount times and
        // advances with moveToNext after each row.
        if(c.moveToFirst()) {
            questions= new ArrayList<>();

            for (int i = 0; i < c.getCount(); i++) {
                Question q = new Question();

                // question_id is a TEXT column but is read with getInt, so setQid receives an int.
                q.setQid(c.getInt(c.getColumnIndex(QID)));
                q.setUser_id(c.getString(c.getColumnIndex(USER_ID)));
                q.setQue_desc(c.getString(c.getColumnIndex(QUE_DESC)));
                q.setOption_a(c.getString(c.getColumnIndex(OPTION_A)));
                q.setOption_b(c.getString(c.getColumnIndex(OPTION_B)));
                q.setOption_c(c.getString(c.getColumnIndex(OPTION_C)));
                q.setOption_d(c.getString(c.getColumnIndex(OPTION_D)));
                q.setUser_answer(c.getString(c.getColumnIndex(USER_ANSWER)));
                q.setAnswer(c.getString(c.getColumnIndex(ANSWER)));
                q.setDate(c.getString(c.getColumnIndex(DATE)));
                q.setSession_id(c.getString(c.getColumnIndex(SESSION_ID)));
                q.setValid_date(c.getString(c.getColumnIndex(VALID_DATE)));
                q.setSubmit_status(c.getString(c.getColumnIndex(SUBMIT_STATUS)));
                questions.add(q);
                c.moveToNext();
            }

        }
        // The cursor and connection are closed before returning. The returned objects hold the
        // strings and ints already read from them.
        c.close();
        db.close();
        return questions;
    }
    public void insertQuestion(Question q) throws SQLException {
        // deleteAll runs first on its own connection, so any earlier question is gone before the
        // new row is written. If the insert then fails, the table is left empty.
        deleteAll();
        db=new SMDB(context).getWritableDatabase();
        ContentValues values=new ContentValues();
        // The model's id goes into question_id. The _id column is not set.
        values.put(QID, q.getId());
        values.put(QUE_DESC, q.getQue_desc());
        values.put(USER_ID, q.getUser_id());
        values.put(OPTION_A, q.getOption_a());
        values.put(OPTION_B, q.getOption_b());
        values.put(OPTION_C, q.getOption_c());
        values.put(OPTION_D, q.getOption_d());
        values.put(ANSWER, q.getAnswer());
        values.put(USER_ANSWER, q.getUser_answer());
        // The date comes from ConvertNumbers' current date, not from the question.
        values.put(DATE, ConvertNumbers.getTodaysDate());
        values.put(SESSION_ID, q.getSession_id());
        values.put(VALID_DATE, q.getValid_date());
        values.put(SUBMIT_STATUS, q.getSubmit_status());

        // The return value of insert is not checked, so the caller gets no sign that the row was
        // not written.
        db.insert(TABLE_NAME,null,values);
        db.close();
    }
    private void deleteAll() throws SQLException {
        db=new SMDB(context).getWritableDatabase();
        db.delete(TABLE_NAME,null,null);
        db.close();
    }
}
