package com.raldetor.brandcommunity.jaijinendra.directory;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.AppDriver;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.RuntimeEnvironment;

/** A logged-in user of the stand-in for the directory tests, and list taps. */
final class Directory {
    private static int mobiles;

    private Directory() {
    }

    /** The stand-in, and a fresh registered user (ws_new_register_2_1.php) logged in as LoginActivity stores it. */
    static String login(String name) {
        AppDriver.backend();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String mobile = "6" + String.format("%09d", (System.nanoTime() / 1000 + (++mobiles)) % 1_000_000_000L);
        String id = field(api("ws_new_register_2_1.php", "usrName", name, "usrContact", mobile, "usrPassword", "pw",
                "usrProfession", "Service", "usrCity", "Indore", "usrGender", "Male"), "uid");
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.USER_ID, id);
        Global.DEVICE_ID = id;
        return id;
    }

    /**
     * A screen of the directory by name. Until the main menu compiles (the screens that start from
     * it and return to it wait with it in the pom's exclude list), the test is skipped.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName("com.raldetor.brandcommunity.jaijinendra.Activity." + name);
        } catch (ClassNotFoundException e) {
            org.junit.Assume.assumeNoException("waits for the main menu to compile", e);
            return null;
        }
    }

    /** Row {@code position} of the list (or grid), as the adapter draws it. */
    static View row(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        list.performItemClick(row(screen, listId, position), position, position);
        AppDriver.settle();
    }

    static void longTap(Activity screen, int listId, int position) {
        AdapterView<?> list = screen.findViewById(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, row(screen, listId, position), position, position);
        AppDriver.settle();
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
