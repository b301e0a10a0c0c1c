/*
 * On process start, installs MultiDex and creates the app-wide preference wrapper in a static
 * field. Other code reads it as SMApplication.sharedPreference, which stays null until onCreate
 * has run.
 */
package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

public class SMApplication extends MultiDexApplication {
    public static AppSharedPreference sharedPreference;

    @Override
    public void onCreate() {
        super.onCreate();

        MultiDex.install(this);
        sharedPreference = new AppSharedPreference(getApplicationContext());
    }


}
