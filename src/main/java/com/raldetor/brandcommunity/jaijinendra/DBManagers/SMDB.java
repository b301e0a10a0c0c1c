/*
 * Provides one SQLiteOpenHelper for a prebuilt database that ships in assets and is copied over
 * the app's database file instead of being built by SQL. Construction decides whether to copy: on
 * first start, marked by a missing app_start value, or when an earlier open set upgrade_db through
 * onUpgrade. SMApplication.sharedPreference must be set up before any SMDB is created.
 */
package com.raldetor.brandcommunity.jaijinendra.DBManagers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.raldetor.brandcommunity.jaijinendra.BackgroundProcess.SMApplication;
import com.raldetor.brandcommunity.jaijinendra.Constant.SMDBConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class SMDB extends SQLiteOpenHelper {

    //----------------------------------------------------------
    //                      VARIABLES
    //----------------------------------------------------------
    private Context context;
    /**
     * Cached instance returned by getInstance; the first context passed is the one kept.
     */
    private static SMDB mDB;

    //----------------------------------------------------------
    //                      CONSTRUCTER
    //----------------------------------------------------------
    public static SMDB getInstance(Context context){
        if(mDB==null){
            mDB = new SMDB(context);
        }
        return mDB;
    }

    public SMDB(Context context) {
        super(context, SMDBConstants.DBName, null, SMDBConstants.DBVersion);
        this.context=context;
        if(SMApplication.sharedPreference.getValue("app_start")==null){
            copyDataBase();
            SMApplication.sharedPreference.putBoolean("upgrade_db",false);
        }else{
            // getInstance reuses the cached object, so a flag set by onUpgrade leads to a copy
            // only when a new SMDB is constructed.
            if(SMApplication.sharedPreference.getBoolean("upgrade_db")){
                copyDataBase();
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Called when the stored version is below SMDBConstants.DBVersion; sets upgrade_db so the next
     * construction recopies the asset before the file is opened.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(!SMApplication.sharedPreference.getBoolean("upgrade_db")) {
            SMApplication.sharedPreference.putBoolean("upgrade_db",true);
        }
    }

    //----------------------------------------------------------
    //    Copying Database from Assets Folder to DeviceDatabase
    //----------------------------------------------------------
    public void copyDataBase() {
        try {

            String destPath = "";
            if (Build.VERSION.SDK_INT >= 4.2) {
                destPath = context.getApplicationInfo().dataDir
                        + "/databases/";
            } else {
                destPath = "/data/data/" + context.getPackageName()
                        + "/databases/";
            }

            InputStream myInput = context.getAssets().open(SMDBConstants.DBName);
            String outFileName = destPath + SMDBConstants.DBName;
            File destFile = new File(outFileName);
            // Opening once creates the file and, with it, the databases directory, so the
            // FileOutputStream below has a place to write.
            if (!destFile.exists()) {

                this.getReadableDatabase();
            }

            FileOutputStream myOutput = new FileOutputStream(outFileName);
            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at end of stream, ending the loop; chunks of up to 1024 bytes are
            // written as read.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();

            // Reached only after a complete copy; on any exception these keys are left unchanged,
            // so the next construction tries again.
            SMApplication.sharedPreference.save("app_start","No");
            SMApplication.sharedPreference.putBoolean("upgrade_db",false);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SMDB Copy","Copying Database Failed");
        }
    }



}
