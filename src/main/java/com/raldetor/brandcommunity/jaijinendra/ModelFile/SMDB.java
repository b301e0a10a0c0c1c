package com.raldetor.brandcommunity.jaijinendra.ModelFile;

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

/**
 * Opens the database shipped in the app assets. The schema comes from that copied file, which is
 * why onCreate does nothing.
 */
public class SMDB extends SQLiteOpenHelper {
    private Context context;
    private static SMDB mDB;

    public static SMDB getInstance(Context ctx) {
        if (mDB == null) {
            mDB = new SMDB(ctx);
        }
        return mDB;
    }

    /**
     * Copies the asset database over the local one when app_start was never saved or when
     * upgrade_db is true. A successful copy then clears upgrade_db so later constructions open the
     * existing file.
     */
    public SMDB(Context context) {
        super(context, SMDBConstants.DBName, null, SMDBConstants.DBVersion);
        this.context = context;
        if (SMApplication.sharedPreference.getValue("app_start") == null) {
            copyDataBase();
            SMApplication.sharedPreference.putBoolean("upgrade_db", false);
        } else if (SMApplication.sharedPreference.getBoolean("upgrade_db")) {
            copyDataBase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Requests a copy by setting upgrade_db; the next construction copies before the file is
        // opened.
        if (!SMApplication.sharedPreference.getBoolean("upgrade_db")) {
            SMApplication.sharedPreference.putBoolean("upgrade_db", true);
        }
    }

    /**
     * Replaces the whole database file, so any rows written locally are lost on each copy.
     */
    public void copyDataBase() {
        String outFileName;
        if (Build.VERSION.SDK_INT >= 4.2) {
            outFileName = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            outFileName = "/data/data/" + context.getPackageName() + "/databases/";
        }
        try {
            InputStream myInput = context.getAssets().open(SMDBConstants.DBName);
            String outFilename = outFileName + SMDBConstants.DBName;
            File f = new File(outFilename);
            if (!f.exists()) {
                // creates the databases directory and an empty file before overwriting it
                getReadableDatabase();
            }
            FileOutputStream myOutput = new FileOutputStream(outFilename);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
            myOutput.close();
            myInput.close();
            // Saved only after a full copy. On a first run whose copy throws, app_start stays
            // unset and the next construction copies again.
            SMApplication.sharedPreference.save("app_start", "No");
            SMApplication.sharedPreference.putBoolean("upgrade_db", false);

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("SMDB Copy", "Copying Database Failed");
        }
    }
}
