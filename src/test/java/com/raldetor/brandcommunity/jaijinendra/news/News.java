package com.raldetor.brandcommunity.jaijinendra.news;

import android.app.Dialog;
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
import org.robolectric.shadows.ShadowDialog;

/** A logged-in user of the stand-in for this area's tests, list taps and popup buttons. */
final class News {
    private static int mobiles;

    private News() {
    }

    /** The stand-in, and a fresh registered user (ws_new_register_2_1.php) logged in as LoginActivity stores it. */
    static String login(String name, String... profile) {
        AppDriver.backend();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        String mobile = "7" + String.format("%09d", (System.nanoTime() / 1000 + (++mobiles)) % 1_000_000_000L);
        String id = field(api("ws_new_register_2_1.php", "usrName", name, "usrContact", mobile, "usrPassword", "pw",
                "usrProfession", "Service", "usrCity", "Indore", "usrGender", "Male"), "uid");
        if (profile.length > 0) {
            String[] p = new String[profile.length + 2];
            p[0] = "device_id";
            p[1] = id;
            System.arraycopy(profile, 0, p, 2, profile.length);
            api("ws_profile_update_2_1.php", p);
        }
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.USER_ID, id);
        // granted when the app asked for it at the start
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Global.DEVICE_ID = id;
        return id;
    }


    static View row(View root, int listId, int position) {
        AdapterView<?> list = root.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static void tap(View root, int listId, int position) {
        AdapterView<?> list = root.findViewById(listId);
        list.performItemClick(row(root, listId, position), position, position);
        AppDriver.settle();
    }

    static void longTap(View root, int listId, int position) {
        AdapterView<?> list = root.findViewById(listId);
        list.getOnItemLongClickListener().onItemLongClick(list, row(root, listId, position), position, position);
        AppDriver.settle();
    }

    /** Clicks a button of the dialog on screen. */
    static void inDialog(int id) {
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(id).performClick();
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
