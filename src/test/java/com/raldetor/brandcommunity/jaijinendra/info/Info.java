package com.raldetor.brandcommunity.jaijinendra.info;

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

/** A logged-in user of the stand-in for the area's tests, list taps and the popup's buttons. */
final class Info {
    private static int mobiles;

    private Info() {
    }

    /** The stand-in, and a fresh registered user logged in as LoginActivity stores it. */
    static String login(String name) {
        AppDriver.backend();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String mobile = "7" + String.format("%09d", (System.nanoTime() / 1000 + (++mobiles)) % 1_000_000_000L);
        String json = api("ws_new_register_2_1.php", "usrName", name, "usrContact", mobile, "usrPassword", "pw",
                "usrProfession", "Service", "usrCity", "Indore", "usrGender", "Male");
        Matcher m = Pattern.compile("\"uid\":\"([^\"]*)\"").matcher(json);
        if (!m.find()) {
            throw new AssertionError(json);
        }
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.USER_ID, m.group(1));
        Global.DEVICE_ID = m.group(1);
        return m.group(1);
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
}
