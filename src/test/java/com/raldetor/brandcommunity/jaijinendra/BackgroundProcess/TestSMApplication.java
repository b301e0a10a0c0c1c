package com.raldetor.brandcommunity.jaijinendra.BackgroundProcess;

import com.google.firebase.provider.FirebaseInitProvider;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The application Robolectric runs in tests and in the start command: the app's SMApplication,
 * with the manifest's FirebaseInitProvider and PicassoProvider created first, as Android does when the process starts
 * (Robolectric creates manifest providers only when they are queried).
 */
public class TestSMApplication extends SMApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(FirebaseInitProvider.class, getPackageName() + ".firebaseinitprovider");
        Robolectric.setupContentProvider(PicassoProvider.class, getPackageName() + ".com.squareup.picasso");
        super.onCreate();
    }
}
