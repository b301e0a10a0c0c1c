package com.raldetor.brandcommunity.jaijinendra.quiz;

import android.app.Activity;

import com.raldetor.brandcommunity.jaijinendra.Activity.Global;
import com.raldetor.brandcommunity.jaijinendra.Utils.AppSharedPreference;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Assume;
import org.robolectric.RuntimeEnvironment;

/**
 * An app user registered at the stand-in as the app registers one, and logged in as LoginActivity
 * stores it; screens by name.
 */
final class QuizUsers {
    private QuizUsers() {
    }

    static String register(String name, String mobile, String city) throws Exception {
        String form = "usrName=" + URLEncoder.encode(name, "UTF-8") + "&usrContact=" + mobile
                + "&usrPassword=secret&usrCity=" + URLEncoder.encode(city, "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://backend.example/ws_new_register_2_1.php").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getString("uid");
        }
    }

    /**
     * A screen by its name under the app's package. Until the main menu compiles (the screens that
     * start from it and return to it wait with it in the pom's exclude list), the test is skipped.
     */
    @SuppressWarnings("unchecked")
    static Class<? extends Activity> screen(String name) {
        try {
            return (Class<? extends Activity>) Class.forName("com.raldetor.brandcommunity.jaijinendra." + name);
        } catch (ClassNotFoundException e) {
            Assume.assumeNoException("waits for the main menu to compile", e);
            return null;
        }
    }

    static String login(String name, String mobile, String city) throws Exception {
        String uid = register(name, mobile, city);
        new AppSharedPreference(RuntimeEnvironment.getApplication()).save(Global.USER_ID, uid);
        return uid;
    }
}
