package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import androidx.core.content.FileProvider;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * The application Robolectric runs in tests and in the start command: the app's SMApplication,
 * with the manifest's FirebaseInitProvider and PicassoProvider created first, as Android does when the process starts
 * (Robolectric creates manifest providers only when they are queried). FileProvider keeps the
 * storage roots it read first for the whole JVM, while each test has its own folders: they are
 * forgotten here.
 */
public class TestSMApplication extends SMApplication {
    @Override
    public void onCreate() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
        super.onCreate();
    }
}
