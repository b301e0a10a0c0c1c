package com.raldetor.brandcommunity.jaijinendra.account;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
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

/** Users of the stand-in for the account tests, and the form posts that make them. */
final class Account {
    private static int mobiles;

    private Account() {
    }

    /** The stand-in, and Picasso's provider as the library's manifest declares it (ours lacks it). */
    static void host() {
        com.raldetor.brandcommunity.jaijinendra.AppDriver.backend();
        org.robolectric.Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** A registered user (ws_new_register_2_1.php) with a fresh mobile number; returns the id. */
    static String user(String name, String email, String city) {
        String mobile = "7" + String.format("%09d", (System.nanoTime() / 1000 + (++mobiles)) % 1_000_000_000L);
        return field(api("ws_new_register_2_1.php", "usrName", name, "usrEmail", email, "usrContact", mobile,
                "usrPassword", "pw", "usrProfession", "Service", "usrCity", city, "usrGender", "Male"), "uid");
    }

    /** Logged in as LoginActivity stores it (the menu copies it to Global.DEVICE_ID). */
    static void login(String id) {
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.USER_ID, id);
        Global.DEVICE_ID = id;
    }

    /** The view of the host's tab holding the given fragment. */
    static android.view.View tab(android.app.Activity host, Class<? extends androidx.fragment.app.Fragment> page) {
        for (androidx.fragment.app.Fragment f : ((androidx.appcompat.app.AppCompatActivity) host)
                .getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + page.getSimpleName());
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
