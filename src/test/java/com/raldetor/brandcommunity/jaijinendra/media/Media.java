package com.raldetor.brandcommunity.jaijinendra.media;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A logged-in user of the stand-in for the media tests, entries added as the add screens send them, list taps. */
final class Media {
    private static int mobiles;

    private Media() {
    }

    /** The stand-in, and a fresh registered user logged in as LoginActivity stores it; returns the user id. */
    static String login(String name) {
        AppDriver.backend();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Robolectric.setupContentProvider(Gallery.class, "media");
        String mobile = "7" + String.format("%09d", (System.nanoTime() / 1000 + (++mobiles)) % 1_000_000_000L);
        String id = field(api("ws_new_register_2_1.php", "usrName", name, "usrContact", mobile, "usrPassword", "pw",
                "usrProfession", "Service", "usrCity", "Indore", "usrGender", "Male"), "uid");
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.USER_ID, id);
        Global.DEVICE_ID = id;
        return id;
    }

    static View row(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        list.performItemClick(row(screen, listId, position), position, position);
        AppDriver.settle();
    }

    static void choose(Activity screen, int spinner, int position) {
        ((android.widget.Spinner) screen.findViewById(spinner)).setSelection(position);
        AppDriver.settle();
    }

    /** The phone's MediaStore: the picked picture's path. */
    public static class Gallery extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String where, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String where, String[] args) {
            return 0;
        }
    }

    /** Taps the chooser button and picks a picture in the gallery the screen opens. */
    static void pickPicture(Activity screen, int button) {
        try {
            File photo = File.createTempFile("photo", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            Gallery.path = photo.getPath();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        screen.findViewById(button).performClick();
        Intent pick = Shadows.shadowOf(screen).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    static String api(String script, String... params) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=')
                        .append(URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL("http://community.example/" + script).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(script, e);
        }
    }

    static String field(String json, String name) {
        Matcher m = Pattern.compile("\"" + name + "\":\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new AssertionError(name + " not in " + json);
        }
        return m.group(1);
    }
}
